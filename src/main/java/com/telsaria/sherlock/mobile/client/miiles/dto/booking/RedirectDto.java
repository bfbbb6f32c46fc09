/*
 * Describes a redirect: the method, target URL, parameter map and an HTML body.
 */
package com.telsaria.sherlock.mobile.client.miiles.dto.booking;

import com.telsaria.sherlock.mobile.client.miiles.dto.enums.RedirectMethod;

import java.io.Serializable;
import java.util.HashMap;

public class RedirectDto implements Serializable {
    public RedirectMethod method;
    public String url;
    /**
     * Declared as HashMap, a concrete type that is itself Serializable.
     */
    public HashMap<String, String> params;
    public String html;
}
