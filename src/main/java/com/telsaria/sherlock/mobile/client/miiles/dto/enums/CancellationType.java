/*
 * Two cancellation kinds, FREE and COA, each exposing a string id equal to its constant name
 * through IdEnum.
 */
package com.telsaria.sherlock.mobile.client.miiles.dto.enums;

import com.telsaria.china.IdEnum;

public enum  CancellationType implements IdEnum<String> {
    FREE("FREE"),
    COA("COA");

    private String id;

    private CancellationType(String id) {
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }
}
