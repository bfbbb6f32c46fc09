/*
 * Customer categories with string ids equal to their names, a nullable reverse lookup by id, and
 * one predicate per category.
 */
package com.telsaria.sherlock.mobile.client.miiles.dto.enums;

import androidx.annotation.Nullable;

import com.telsaria.china.IdEnum;

public enum CustomerType implements IdEnum<String> {
    CORPORATE("CORPORATE"),
    RETAIL("RETAIL"),
    ANONYMOUS("ANONYMOUS");

    private String id;

    private CustomerType(String id) {
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }

    /**
     * Returns null for an unknown or null id; matching is exact and case-sensitive.
     */
    @Nullable
    public static CustomerType getById(String id) {
        for (CustomerType type : CustomerType.values()) {
            if (type.getId().equals(id)) {
                return type;
            }
        }
        return null;
    }

    public boolean isCorporate() {
        // Compares ids with equals, so the result matches an identity check against the constant.
        return id.equals(CORPORATE.id);
    }

    public boolean isRetail() {
        return id.equals(RETAIL.id);
    }

    public boolean isAnonymous() {
        return id.equals(ANONYMOUS.id);
    }
}
