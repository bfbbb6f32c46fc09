package com.telsaria.sherlock.mobile.client.resources;

import android.content.Context;

import java.util.Locale;

/**
 * Finds the flag drawable of a two-letter country code. The drawables are named by the code in
 * lower case, except the Dominican Republic, whose code "do" is a Java keyword. An unknown or null
 * code gives R.drawable.unknown_flag.
 */
public class CountryFlagResourceHelper {

    public static int getCountryFlagResId(Context context, String countryCode) {
        if (countryCode == null || countryCode.isEmpty()) {
            return R.drawable.unknown_flag;
        }
        String name = countryCode.toLowerCase(Locale.ROOT);
        if (name.equals("do")) {
            name = "dominican";
        }
        int resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return resId != 0 ? resId : R.drawable.unknown_flag;
    }
}
