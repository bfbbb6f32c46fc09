/*
 * Value types an instruction parameter can hold (string, integer, float, date or enum), each with
 * a string id equal to its name.
 */
package com.telsaria.sherlock.mobile.client.miiles.dto.enums;

import com.telsaria.china.IdEnum;

public enum InstructionParameterType implements IdEnum<String> {
    STRING("STRING"),
    INTEGER("INTEGER"),
    FLOAT("FLOAT"),
    DATE("DATE"),
    ENUM("ENUM");

    private String id;

    InstructionParameterType(String id) {
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }
}
