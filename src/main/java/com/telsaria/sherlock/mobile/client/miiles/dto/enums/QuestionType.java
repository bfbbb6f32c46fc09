package com.telsaria.sherlock.mobile.client.miiles.dto.enums;

import com.telsaria.china.IdEnum;

/**
 * Kind of answer a survey question takes. Each id equals its constant name.
 */
public enum QuestionType implements IdEnum<String> {
    STRING("STRING"),
    INTEGER("INTEGER"),
    FLOAT("FLOAT"),
    BOOLEAN("BOOLEAN"),
    SIMPLE("SIMPLE"),
    DATE("DATE"),
    ENUM("ENUM");

    private String id;

    private QuestionType(String id) {
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }
}
