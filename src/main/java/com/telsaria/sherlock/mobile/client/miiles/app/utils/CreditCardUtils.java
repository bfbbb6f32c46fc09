/*
 * Card helpers for payment screens: detecting the brand from a card number's prefix and length,
 * masking numbers for display, mapping brand names to icon resources and enum values, and deciding
 * when a CVC must be asked for. Brand identifiers come from CreditCardNumberType ids. Every method
 * is static and keeps no state.
 */
package com.telsaria.sherlock.mobile.client.miiles.app.utils;

import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.app.enums.CreditCardNumberType;
import com.telsaria.sherlock.mobile.client.miiles.dto.booking.CreditCardDto;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CreditCardType;
import com.telsaria.taxidroid.client.miiles.R;

public class CreditCardUtils {

    /**
     * Upper-cases before comparing, so adyen and Adyen both match; null or empty input gives
     * false.
     */
    public static boolean isAdyenCCProvider(String provider) {
        return StringUtils.isNotEmpty(provider) && "ADYEN".equals(provider.toUpperCase());
    }

    /**
     * The check applies only when the payment options allow cards and require a CVC for existing
     * cards; otherwise the result is false.
     */
    public static boolean checkCvcRequired(JobContext context, CreditCardType creditCardType) {
        boolean needCVVCheck = context.paymentTypePojo.creditCardsAvailable
                && context.paymentTypePojo.cvcRequiredForExistingCreditCards;

        if (needCVVCheck) {
            switch (creditCardType) {
                // A selected card is enough to ask for the CVC.
                case EPP_NEW: {
                    return context.creditCard != null;
                }
                // Only a card that carries an id needs the CVC.
                case CSE: {
                    return context.creditCard.id != null;
                }
                // Never asks for it.
                case EPP_ALL: {
                    return false;
                }
            }
        }

        // Reached for other card types while the check is on, giving true, or when the check is
        // off, giving false.
        return needCVVCheck;
    }

    /**
     * Each rule needs both an exact length and a prefix: 15 digits starting 34 or 37 is Amex, 16
     * digits starting 51 to 55 is Mastercard, and 13 or 16 digits starting 4 is Visa. The prefixes
     * do not overlap, so at most one rule sets the name, and anything else returns null.
     */
    public static String getCreditCardTypeNameByNumber(CreditCardDto creditCard) {
        String cardName = null;
        if (creditCard.number.length() == 15 && (creditCard.number.startsWith("34") || creditCard.number.startsWith("37")))
            cardName = CreditCardNumberType.AMEX.getId();
        if (creditCard.number.length() == 16 && (creditCard.number.startsWith("51")
                || creditCard.number.startsWith("52") || creditCard.number.startsWith("53")
                || creditCard.number.startsWith("54") || creditCard.number.startsWith("55")))
            cardName = CreditCardNumberType.MASTERCARD.getId();
        if ((creditCard.number.length() == 13 || creditCard.number.length() == 16) &&
                creditCard.number.startsWith("4"))
            cardName = CreditCardNumberType.VISA.getId();
        return cardName;
    }

    /**
     * Checks the prefix only, with no length check, so 37 alone already gives AMEX; unmatched
     * input gives DEFAULT.
     */
    public static CreditCardNumberType getCreditCardTypeByNumber(String creditCardNumber) {
        CreditCardNumberType type = CreditCardNumberType.DEFAULT;
        if (creditCardNumber.startsWith("34") || creditCardNumber.startsWith("37")) {
            type = CreditCardNumberType.AMEX;
        } else
        if (creditCardNumber.startsWith("51") || creditCardNumber.startsWith("52")
                || creditCardNumber.startsWith("53") || creditCardNumber.startsWith("54")
                || creditCardNumber.startsWith("55")) {
            type = CreditCardNumberType.MASTERCARD;
        } else
        if (creditCardNumber.startsWith("4")) {
            type = CreditCardNumberType.VISA;
        }

        return type;
    }

    public static String maskedCreditCardNumber(String creditCardNumber) {
        String result;

        // Null or empty input gives a fully masked placeholder.
        if (StringUtils.isEmpty(creditCardNumber)) {
            result = "****-****-****-****";
        } else {
            // Replaces only the first run of twelve consecutive digits, so a sixteen-digit number
            // keeps its last four: 1234567812345678 becomes ****-****-****-5678. Input with
            // separators, or with fewer than twelve digits in a row, is returned unchanged.
            result = creditCardNumber.replaceFirst("\\d\\d\\d\\d\\d\\d\\d\\d\\d\\d\\d\\d", "****-****-****-");
        }

        return result;
    }

    public static boolean isMaskedCreditCardNumber(String creditCardNumber) {
        // Any asterisk counts as masked, which matches the output of maskedCreditCardNumber.
        return creditCardNumber.contains("*");
    }

    /**
     * Matches by substring, and the first hit wins in the order Mastercard, Visa, Amex, Maestro;
     * null, empty or unmatched input gives the default icon.
     */
    public static int getCreditCardNumberTypeResourceId(String type) {
        int number = R.drawable.ic_credit_card_default;

        if (StringUtils.isNotEmpty(type)) {
            if (type.contains(CreditCardNumberType.MASTERCARD.getId())) {
                number = R.drawable.ic_credit_card_mastercard;
            } else if (type.contains(CreditCardNumberType.VISA.getId())) {
                number = R.drawable.ic_credit_card_visa;
            } else if (type.contains(CreditCardNumberType.AMEX.getId())) {
                number = R.drawable.ic_credit_card_amex;
            } else if (type.contains(CreditCardNumberType.MAESTRO.getId())) {
                number = R.drawable.ic_credit_card_maestro;
            }
        }

        return number;
    }

    /**
     * Same substring matching and order as getCreditCardNumberTypeResourceId, but returns the
     * enum, with DEFAULT when nothing matches.
     */
    public static CreditCardNumberType getCreditCardNumberTypeByName(String name) {
        CreditCardNumberType type = CreditCardNumberType.DEFAULT;

        if (StringUtils.isNotEmpty(name)) {
            if (name.contains(CreditCardNumberType.MASTERCARD.getId())) {
                type = CreditCardNumberType.MASTERCARD;
            } else if (name.contains(CreditCardNumberType.VISA.getId())) {
                type = CreditCardNumberType.VISA;
            } else if (name.contains(CreditCardNumberType.AMEX.getId())) {
                type = CreditCardNumberType.AMEX;
            } else if (name.contains(CreditCardNumberType.MAESTRO.getId())) {
                type = CreditCardNumberType.MAESTRO;
            }
        }

        return type;
    }
}
