/*
 * Serializable card details; the ShortCreditCard constructor fills only id, number and type,
 * leaving every other field null.
 */
package com.telsaria.sherlock.mobile.client.miiles.dto.booking;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.ShortCreditCard;

import java.io.Serializable;
import java.util.UUID;

public class CreditCardDto implements Serializable {

    public UUID id;
    public String sessionId;
    public String encryptedDetails;
    public String type;

    public String number;
    public String expiryMonth;
    public String expiryYear;

    public String holderName;
    public String securityNumber;
    public String validFrom;
    public String issueNumber;

    public String billingAddress;
    public String billingPostcode;

    /**
     * creditCard must be non-null; its server entity id becomes this object's id.
     */
    public CreditCardDto(ShortCreditCard creditCard) {
        this.id = creditCard.serverEntityId;
        this.number = creditCard.number;
        this.type = creditCard.type;
    }

    /**
     * Leaves every field null.
     */
    public CreditCardDto() {
    }
}
