/*
 * Referral code states exposed through IdEnum. Each id string is identical to its constant name,
 * so getId returns "USED" for USED.
 */
package com.telsaria.sherlock.mobile.client.miiles.dto.referral;

import com.telsaria.china.IdEnum;

public enum ReferralCodeStatus implements IdEnum<String> {

    ACTIVE("ACTIVE"),
    BANNED("BANNED"),
    USED("USED"),
    EXPIRED("EXPIRED");

    private String id;

    ReferralCodeStatus(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
