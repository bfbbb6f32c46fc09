/*
 * Request body holding a single free-text searchString and no other fields.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.airport;

public class AirlinesRequest {
    public String searchString;
}
