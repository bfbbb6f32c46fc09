/*
 * Wraps the libphonenumber library to format, validate and take apart phone numbers given as free
 * text. Several methods first strip every non-digit and, where a country calling code must be
 * read, prefix '+', so the digits parse as an international number. The region argument, "ZZ" (the
 * library's unknown region) by default, then matters only for input without that prefix. Parse
 * failures are swallowed and reported as false, 0 or null instead of being thrown.
 */
package com.telsaria.sherlock.mobile.client.miiles.app.utils;

import com.google.i18n.phonenumbers.AsYouTypeFormatter;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.Arrays;
import java.util.List;

public class PhoneNumberUtils {
    public static final String DEFAULT_REGION = "ZZ";

    /**
     * Feeds '+' first so the formatter reads the digits as country code plus number. All digits
     * but the last go in through the loop, and the output after the last digit is the full
     * formatted text; its leading '+' is cut off and surrounding whitespace trimmed. Null or blank
     * input is returned unchanged, and input without any digit gives an empty string.
     */
    public static String getFormattedValue(String phone) {
        String result = phone;
        if (StringUtils.isNotBlank(result)) {
            String numberNotFormatted = result.replaceAll("\\D+", "");
            if (numberNotFormatted.isEmpty()) {
                return numberNotFormatted;
            }

            PhoneNumberUtil instance = PhoneNumberUtil.getInstance();
            AsYouTypeFormatter asYouTypeFormatter = instance.getAsYouTypeFormatter(DEFAULT_REGION);
            asYouTypeFormatter.clear();
            asYouTypeFormatter.inputDigit('+');

            for (int i = 0; i < numberNotFormatted.length() - 1; i++) {
                asYouTypeFormatter.inputDigit(numberNotFormatted.charAt(i));
            }

            result = asYouTypeFormatter.inputDigit(numberNotFormatted.charAt(numberNotFormatted.length() - 1));
            result = result.substring(1, result.length()).trim();
        }

        return result;
    }

    public static boolean validatePhoneNumber(String phoneNumber) {
        return validatePhoneNumber(phoneNumber, DEFAULT_REGION);
    }

    /**
     * A non-blank number that the library judges valid passes at once, and a parse failure fails
     * at once. Otherwise the number passes only if regionCode is listed in the app's
     * possible_region_codes resource and the number has a possible length.
     */
    public static boolean validatePhoneNumber(String phoneNumber, String regionCode) {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        Phonenumber.PhoneNumber number;
        try {
            number = util.parse(phoneNumber, regionCode);
        } catch (NumberParseException e) {
            return false;
        }
        if (!StringUtils.isBlank(phoneNumber) && util.isValidNumber(number)) {
            return true;
        }

        String[] possibleRegionCodes = MetaHelper.app().getResources().getStringArray(R.array.possible_region_codes);
        List<String> asList = Arrays.asList(possibleRegionCodes);
        return asList.contains(regionCode) ? util.isPossibleNumber(number) : false;
    }

    public static int getPhoneCodeFromPhoneNumber(String phoneNumber) {
        return getPhoneCodeFromPhoneNumber(phoneNumber, DEFAULT_REGION);
    }

    /**
     * Prefixes '+' to the digits so the leading ones are read as the country calling code. For
     * example "(44) 20 7946 0000" becomes "+442079460000" and yields 44. Returns 0 for null or
     * empty input or when parsing fails.
     */
    public static int getPhoneCodeFromPhoneNumber(String phoneNumber, String defaultCountryCode) {
        int phoneCode = 0;
        if (StringUtils.isNotEmpty(phoneNumber)) {
            String phoneNumberWithoutNonDigitCharacters = "+" +
                    phoneNumber.replaceAll("\\D+", "");
            try {
                PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                Phonenumber.PhoneNumber number = phoneUtil.parse(
                        phoneNumberWithoutNonDigitCharacters,
                        defaultCountryCode
                );
                phoneCode = number.getCountryCode();
            } catch (NumberParseException e) {
                //we don't care about this exception
            }
        }
        return phoneCode;
    }

    /**
     * Null or empty input gives ""; otherwise '+' plus the digits, e.g. "44 20-79" becomes
     * "+442079".
     */
    public static String getFullNumber(String phoneNumber) {
        return StringUtils.isEmpty(phoneNumber) ? "" : "+" + getFullNumberWithoutFormatter(phoneNumber);
    }

    public static String getFullNumberWithoutFormatter(String phoneNumber) {
        return StringUtils.isEmpty(phoneNumber) ? "" : phoneNumber.replaceAll("\\D", "");
    }

    /**
     * When no code can be read, 0 is passed on and the library answers with its unknown region
     * "ZZ".
     */
    public static String getCountryCodeByPhoneNumber(String phoneNumber) {
        int phoneCodeFromPhoneNumber = getPhoneCodeFromPhoneNumber(phoneNumber);
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();

        return phoneUtil.getRegionCodeForCountryCode(phoneCodeFromPhoneNumber);
    }

    /**
     * The reverse lookup: a region code such as "GB" gives 44, and the library returns 0 for a
     * region it does not know.
     */
    public static int getPhoneCodeByCountryCode(String countryCode) {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();

        return phoneUtil.getCountryCodeForRegion(countryCode);
    }

    public static Phonenumber.PhoneNumber getNationalPhoneNumber(String phoneNumber) {
        return getNationalPhoneNumber(phoneNumber, DEFAULT_REGION);
    }

    /**
     * Same '+'-prefixed parse as getPhoneCodeFromPhoneNumber, but it returns the whole parsed
     * model. The result is null for empty input or a parse failure, so callers must check for
     * null.
     */
    public static Phonenumber.PhoneNumber getNationalPhoneNumber(String phoneNumber, String defaultCountryCode) {
        Phonenumber.PhoneNumber phoneNumberModel = null;
        if (StringUtils.isNotEmpty(phoneNumber)) {
            String phoneNumberWithoutNonDigitCharacters = "+" +
                    phoneNumber.replaceAll("\\D+", "");
            try {
                PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                phoneNumberModel = phoneUtil.parse(
                        phoneNumberWithoutNonDigitCharacters,
                        defaultCountryCode
                );
            } catch (NumberParseException e) {
                //we don't care about this exception
            }
        }
        return phoneNumberModel;
    }
}
