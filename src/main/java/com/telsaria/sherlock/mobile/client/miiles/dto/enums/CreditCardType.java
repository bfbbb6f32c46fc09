/*
 * Credit card handling variants, each carrying a string id equal to its constant name and exposed
 * through IdEnum.getId.
 */
package com.telsaria.sherlock.mobile.client.miiles.dto.enums;

import com.telsaria.china.IdEnum;

public enum CreditCardType implements IdEnum<String> {
    PLAIN("PLAIN"),
    CSE("CSE"),
    EPP_NEW("EPP_NEW"),
    EPP_ALL("EPP_ALL"),
    CUSTOM("CUSTOM");

    private String id;

    private CreditCardType(String id) {
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }
}
