/*
 * HTTP methods usable for a redirect, GET or POST, each with a string id equal to its name.
 */
package com.telsaria.sherlock.mobile.client.miiles.dto.enums;

import com.telsaria.china.IdEnum;

public enum RedirectMethod implements IdEnum<String> {
    GET("GET"),
    POST("POST");

    private String id;

    private RedirectMethod(String id) {
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }
}
