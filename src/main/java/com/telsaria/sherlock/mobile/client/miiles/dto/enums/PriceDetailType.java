/*
 * Labels for the lines of a price breakdown, such as base amount, fees, taxes, discount, rounding
 * adjustment, subtotal and total, each carrying a string id equal to its constant name.
 */
package com.telsaria.sherlock.mobile.client.miiles.dto.enums;

import com.telsaria.china.IdEnum;

public enum PriceDetailType implements IdEnum<String> {

    TOTAL("TOTAL"),
    BASE("BASE"),
    EXTRA_STOPS("EXTRA_STOPS"),
    TBS_SERVICE_FEE("TBS_SERVICE_FEE"),
    WAITING_TIME("WAITING_TIME"),
    ADMIN_FEE("ADMIN_FEE"),
    ADMIN_FEE_TAX("ADMIN_FEE_TAX"),
    MODIFIER("MODIFIER"),
    EXTRA("EXTRA"),
    TAX("TAX"),
    DISCOUNT("DISCOUNT"),
    ROUNDING_ADJUSTMENT("ROUNDING_ADJUSTMENT"),
    SUBTOTAL("SUBTOTAL");

    private String id;

    private PriceDetailType(String id) {
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }
}
