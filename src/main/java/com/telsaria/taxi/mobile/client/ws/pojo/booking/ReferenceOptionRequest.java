/*
 * Request body holding an entity UUID and a master value string.
 */
package com.telsaria.taxi.mobile.client.ws.pojo.booking;

import java.util.UUID;

public class ReferenceOptionRequest {

    public UUID entityId;

    public String masterValue;
}
