/*
 * Serializable pair of PriceField values for a tip and a total. The no-argument constructor leaves
 * both null, the one-argument constructor leaves total null, and the two-argument constructor sets
 * both.
 */
package com.telsaria.sherlock.mobile.client.miiles.dto.rate;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.PriceField;

import java.io.Serializable;

public class TipsDto implements Serializable {
    public PriceField tips;
    public PriceField total;

    public TipsDto() {
    }

    public TipsDto(PriceField tips) {
        this.tips = tips;
    }

    public TipsDto(PriceField tips, PriceField total) {
        this.tips = tips;
        this.total = total;
    }
}
