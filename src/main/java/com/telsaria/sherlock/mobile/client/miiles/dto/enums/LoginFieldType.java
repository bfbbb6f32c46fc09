/*
 * Kinds of login field (account, PIN and caller), each exposing a string id equal to its constant
 * name.
 */
package com.telsaria.sherlock.mobile.client.miiles.dto.enums;

import com.telsaria.china.IdEnum;

public enum LoginFieldType implements IdEnum<String> {
    ACCOUNT("ACCOUNT"),
    PIN("PIN"),
    CALLER("CALLER");

    private String id;

    private LoginFieldType(String id) {
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }
}
