/*
 * Card brands, each bound to a display string that getId returns as its IdEnum identifier.
 */
package com.telsaria.sherlock.mobile.client.miiles.app.enums;

import com.telsaria.china.IdEnum;

public enum CreditCardNumberType implements IdEnum<String> {

    DEFAULT("Default"),
    MASTERCARD("Mastercard"),
    VISA("Visa"),
    AMEX("American Express"),
    MAESTRO("Maestro");

    CreditCardNumberType(String id) {
        this.id = id;
    }

    /**
     * Set only by the constructor, once per constant.
     */
    private String id;

    @Override
    public String getId() {
        return id;
    }
}
