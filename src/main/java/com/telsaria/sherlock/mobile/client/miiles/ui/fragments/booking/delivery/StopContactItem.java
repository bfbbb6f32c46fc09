/*
 * Wraps a delivery Stop so its contact name and phone can be edited and checked, with a separate
 * country code kept beside the phone. The constructor injects the Android context, makes sure the
 * stop has a contact, and derives the starting country code from the stored phone or from a
 * default resource. getPhoneNumber joins that code's phone code with the typed digits and handles
 * leading zeros. Both validatePhoneNumber overloads and setPhoneCountryCode build on its result.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.delivery;

import android.content.Context;

import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.PhoneNumberUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.PhoneCountryCode;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.jeta.inject.Inject;

public class StopContactItem {

    @Inject
    protected Context context;

    public Stop stop;
    public PhoneCountryCode phoneCountryCode;
    public boolean validName = true;
    public boolean validPhone = true;

    public StopContactItem(Stop stop) {
        // Injection must run first, because initPhoneCountryCode below reads the context it sets.
        MetaHelper.inject(this);

        this.stop = stop;

        // A stop without a contact gets an empty one attached, so the getters and setters never
        // meet a null contact.
        if (stop.contact == null) {
            stop.contact = new Contact();
            stop.contact.name = "";
            stop.contact.phone = "";
        }

        phoneCountryCode = initPhoneCountryCode(stop.contact);
    }

    public String getAddressCaption() {
        return stop.address.getCaption();
    }

    public String getContactName() {
        return stop.contact.name;
    }

    public void setContactName(String name) {
        stop.contact.name = name;
    }

    public String getContactPhone() {
        return stop.contact.phone;
    }

    public void setContactPhone(String name) {
        stop.contact.phone = name;
    }

    public Contact getContact() {
        return stop.contact;
    }
    /**
     * The new country code is kept only while the current number fails validation; once the number
     * validates, the change is ignored.
     */
    public void setPhoneCountryCode(PhoneCountryCode phoneCountryCode) {
        if (!validatePhoneNumber())
            this.phoneCountryCode = phoneCountryCode;
    }

    private PhoneCountryCode initPhoneCountryCode(Contact contact) {
        PhoneCountryCode phoneCountryCode = new PhoneCountryCode(
                context.getString(R.string.defaultCountryCode),
                PhoneNumberUtils.getPhoneCodeByCountryCode(context.getString(R.string.defaultCountryCode)));

        // The default code stays unless the stored phone is non-empty and parses into a number. In
        // that case both the country code and its phone code are taken from that phone.
        if (StringUtils.isNotEmpty(contact.phone)) {
            if (PhoneNumberUtils.getNationalPhoneNumber(contact.phone) != null) {
                phoneCountryCode.countryCode = PhoneNumberUtils.getCountryCodeByPhoneNumber(contact.phone);
                phoneCountryCode.phoneCode = PhoneNumberUtils
                        .getPhoneCodeFromPhoneNumber(contact.phone, phoneCountryCode.countryCode);
            }
        }
        return phoneCountryCode;
    }

    /**
     * Returns String of phone number with countryCode.
     * If phoneNumber starts with zero(s), replaces them with countryCode.
     *
     * @return phoneNumber
     */
    public String getPhoneNumber() {
        String contactPhone = getContactPhone();
        // The first try prefixes the phone code to the digits as typed. With phone code P, input
        // 0123 gives P0123; if that fails, the retry gives P123, input 00123 is retried as plain
        // 123, and other input is retried as typed.
        String phoneNumber = phoneCountryCode.phoneCode + contactPhone;

        boolean isFullNumber = validatePhoneNumber(phoneNumber);
        if (!isFullNumber) {
            if (contactPhone.startsWith("0") && !contactPhone.startsWith("00")) {
                phoneNumber = phoneCountryCode.phoneCode + contactPhone.substring(1, contactPhone.length());
            } else if (contactPhone.startsWith("00")) {
                phoneNumber = contactPhone.substring(2, contactPhone.length());
            } else {
                phoneNumber = contactPhone;
            }
            isFullNumber = validatePhoneNumber(phoneNumber);
        }
        if (isFullNumber) {
            // A valid number is rewritten as the country code digits followed by the national
            // number, so the result carries no prefix of its own.
            PhoneNumber nationalPhoneNumber = PhoneNumberUtils.getNationalPhoneNumber(phoneNumber);
            if (nationalPhoneNumber != null) {
                String countryCodeToStr = String.valueOf(nationalPhoneNumber.getCountryCode());
                String phoneNumberToStr = String.valueOf(nationalPhoneNumber.getNationalNumber());

                // The national number is a long and drops leading zeros, so they are put back
                // after the country code: country code 39, national number 6123 and one leading
                // zero give 3906123.
                if (nationalPhoneNumber.hasItalianLeadingZero()) {
                    for (int i = 0; i < nationalPhoneNumber.getNumberOfLeadingZeros(); i++)
                        countryCodeToStr += "0";
                }
                phoneNumber = countryCodeToStr + phoneNumberToStr;
            }
        } else {
            // When the number is still invalid, the phone code is always prefixed after removing
            // one or two leading zeros.
            if (contactPhone.startsWith("0") && !contactPhone.startsWith("00")) {
                phoneNumber = phoneCountryCode.phoneCode + contactPhone.substring(1, contactPhone.length());
            }
            else if (contactPhone.startsWith("00")) {
                phoneNumber = phoneCountryCode.phoneCode + contactPhone.substring(2, contactPhone.length());
            }
            else {
                phoneNumber = phoneCountryCode.phoneCode + contactPhone;
            }
        }
        return phoneNumber;
    }

    public boolean validateName() {
        // A valid name is non-blank and at most 126 characters long.
        return StringUtils.isNotBlank(getContactName()) && getContactName().length() < 127;
    }

    public boolean validatePhoneNumber() {
        return validatePhoneNumber(getPhoneNumber());
    }

    private boolean validatePhoneNumber(String phoneNumberWithCode) {
        return !StringUtils.isEmpty(phoneNumberWithCode) &&
                PhoneNumberUtils.validatePhoneNumber(
                        PhoneNumberUtils.getFullNumber(phoneNumberWithCode), phoneCountryCode.countryCode);
    }

}
