/*
 * States of a lost property item, from lost to found, returned or disposed, each with a string id
 * equal to its name through IdEnum.
 */
package com.telsaria.sherlock.mobile.client.miiles.dto.enums;

import com.telsaria.china.IdEnum;

public enum  LostPropertyStatus implements IdEnum<String> {
    LOST("LOST"), NOT_FOUND("NOT_FOUND"), FOUND("FOUND"), RETURNED("RETURNED"), DISPOSED("DISPOSED");

    private String id;

    private LostPropertyStatus(String id) {
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }
}
