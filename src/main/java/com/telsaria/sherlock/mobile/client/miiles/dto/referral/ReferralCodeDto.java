/*
 * Serializable referral code state: id, ReferralCodeStatus, the code text and its expiration date,
 * a count of received vouchers, uses against a maximum, and message and subject text.
 */
package com.telsaria.sherlock.mobile.client.miiles.dto.referral;

import java.io.Serializable;
import java.util.Date;
import java.util.UUID;

public class ReferralCodeDto implements Serializable {

    public UUID id;

    public ReferralCodeStatus status;

    public String code;

    public Date expirationDate;

    public long receivedVouchersCount;

    public String message;

    public String subject;

    public int usageCount;

    public int maxUsageCount;
}
