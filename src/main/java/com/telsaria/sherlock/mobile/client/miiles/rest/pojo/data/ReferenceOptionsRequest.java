/*
 * Standalone request payload of an entity UUID plus filter and master strings.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data;

import java.util.UUID;

public class ReferenceOptionsRequest {
    public UUID entityId;
    public String filterValue;
    public String masterValue;
}
