package com.telsaria.sherlock.mobile.client.miiles.app.encrypter;

import com.telsaria.sherlock.mobile.client.miiles.dto.booking.CreditCardDto;

import java.util.Date;

import adyen.com.adyencse.pojo.Card;

/**
 * Encrypts card data on the device for the CSE card mode with Adyen's client-side encryption and
 * the merchant's public key. Only the encrypted string leaves the device.
 */
public class AdyenEncrypter {

    private final String publicKey;

    public AdyenEncrypter(String publicKey) {
        this.publicKey = publicKey;
    }

    /**
     * Fails with EncrypterException when the card data is incomplete or the key cannot be used.
     */
    public String encrypt(CreditCardDto card) throws EncrypterException {
        try {
            Card adyenCard = new Card.Builder()
                    .setNumber(card.number)
                    .setHolderName(card.holderName)
                    .setCvc(card.securityNumber)
                    .setExpiryMonth(card.expiryMonth)
                    // the form gives YY; the library takes the full year
                    .setExpiryYear(card.expiryYear != null && card.expiryYear.length() == 2 ? "20" + card.expiryYear : card.expiryYear)
                    .setGenerationTime(new Date())
                    .build();
            return adyenCard.serialize(publicKey);
        } catch (adyen.com.adyencse.encrypter.exception.EncrypterException | NullPointerException | IllegalStateException e) {
            throw new EncrypterException("Card data encryption failed", e);
        }
    }
}
