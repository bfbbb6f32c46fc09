/*
 * Request payload extending CustomerRequest with a content string and a map of string parameters;
 * either stays null until set.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.credit_card;

import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.CustomerRequest;

import java.util.Map;

public class CompleteSaveCreditCardRequest extends CustomerRequest {
    public String content;
    public Map<String, String> parameters;
}
