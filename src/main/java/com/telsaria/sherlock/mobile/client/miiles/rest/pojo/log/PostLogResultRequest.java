/*
 * Request body carrying only a result string.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.log;

public class PostLogResultRequest {

    public String result;
}
