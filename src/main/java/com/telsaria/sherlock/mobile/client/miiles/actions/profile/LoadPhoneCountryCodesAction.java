/*
 * Builds the list of countries that have an international dialling code, sorted by display name,
 * without any network call. Each ISO country code from the Java locale data becomes a
 * PhoneCountryCode via libphonenumber. Regions that libphonenumber does not know are dropped.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.profile;

import android.content.Context;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.PhoneCountryCode;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.profile.LoadPhoneCountryCodesResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import org.brooth.jeta.inject.Inject;

public class LoadPhoneCountryCodesAction extends ClientRestAction<LoadPhoneCountryCodesResponse> {

    @Inject
    protected Context context;

    /**
     * A shared libphonenumber instance that maps a two-letter region to its calling code.
     */
    private PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();

    @Override
    public LoadPhoneCountryCodesResponse execute(ClientRestManager restManager) throws RestError {
        LoadPhoneCountryCodesResponse result = new LoadPhoneCountryCodesResponse();
        result.phoneCountryCodes = new ArrayList<>();

        for (String countryCodeStr : Locale.getISOCountries()) {
            // An empty language plus the country code gives a locale whose display country is that
            // country's name in the device's default locale.
            Locale locale = new Locale("", countryCodeStr);
            PhoneCountryCode phoneCountryCode = new PhoneCountryCode();
            phoneCountryCode.countryName = locale.getDisplayCountry();
            phoneCountryCode.countryCode = locale.getCountry();
            // For example "DE" gives 49; a region libphonenumber does not support gives 0, which
            // the check below uses to skip it.
            phoneCountryCode.phoneCode = phoneNumberUtil.getCountryCodeForRegion(phoneCountryCode.countryCode);

            if (phoneCountryCode.phoneCode != 0) {
                result.phoneCountryCodes.add(phoneCountryCode);
            }
        }

        if (ArrayUtils.isNotEmpty(result.phoneCountryCodes)) {
            // Compares lowercased names so that differences in case do not split the order;
            // toLowerCase follows the default locale's rules.
            Collections.sort(result.phoneCountryCodes, new Comparator<PhoneCountryCode>() {
                @Override
                public int compare(PhoneCountryCode code1, PhoneCountryCode code2) {
                    return code1.countryName.toLowerCase().compareTo(code2.countryName.toLowerCase());
                }
            });
        }

        return result;
    }
}
