/*
 * Customer request carrying a content string plus a map from string parameter names to string
 * values.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.job;

import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.CustomerRequest;

import java.util.Map;

public class CompletePaymentRequest extends CustomerRequest {

    public String content;
    public Map<String, String> parameters;
}
