/*
 * Client device platforms, each exposing a string id equal to its constant name through IdEnum.
 */
package com.telsaria.sherlock.mobile.client.miiles.dto.enums;

import com.telsaria.china.IdEnum;

public enum DeviceType implements IdEnum<String> {
    IPHONE("IPHONE"),
    ANDROID("ANDROID"),
    WINPHONE("WINPHONE");

    private String id;

    private DeviceType(String id) {
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }
}
