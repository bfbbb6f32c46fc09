/*
 * Reads and writes the signed-in customer's profile state kept in shared preferences, and asks the
 * action executor about payment options. Login flags, profile presence and contact details come
 * from the default shared preferences, read on each call by key presence or string value. The
 * per-customer-type country-code cache uses the injected preferences and Gson instead. It stores a
 * JSON map keyed by the login phone for retail or the account number for corporate. Payment checks
 * run the settings and available-payment-type actions for one customer type and scan the results.
 */
package com.telsaria.sherlock.mobile.client.miiles.app.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.data.GetAvailablePaymentTypeAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.settings.GetCreditCardSettingsAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.AuthFieldValue;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CreditCardType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.LoginFieldType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.PaymentType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.CreditCardSettings;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.brooth.jeta.inject.Inject;

public class ProfileUtils {
    /**
     * Injected preferences used only by the country-code cache methods; login flags are read from
     * PreferenceManager's default preferences instead.
     */
    @Inject
    protected static SharedPreferences prefs;

    /**
     * Used by getPaymentTypeByCode; the two check methods take their own executor as a parameter
     * instead.
     */
    @Inject
    protected static ActionExecutor actionExecutor;

    /**
     * Converts the country-code cache map to and from JSON.
     */
    @Inject
    protected static Gson prefsGson;

    static {
        MetaHelper.injectStatic(ProfileUtils.class);
    }

    /**
     * Builds one entry per non-null argument, in the order ACCOUNT, CALLER, PIN; if all are null
     * the list is empty. Empty strings are kept, since only null is skipped.
     */
    public static List<AuthFieldValue> buildCorporateAuthFields(String accountNumber, String corporatePhone, String pin) {
        List<AuthFieldValue> accountFields = new ArrayList<>();
        AuthFieldValue accountValue = new AuthFieldValue();
        if (accountNumber != null) {
            accountValue.key = LoginFieldType.ACCOUNT;
            accountValue.value = accountNumber;
            accountFields.add(accountValue);
        }
        if (corporatePhone != null) {
            AuthFieldValue phoneValue = new AuthFieldValue();
            phoneValue.key = LoginFieldType.CALLER;
            phoneValue.value = corporatePhone;
            accountFields.add(phoneValue);
        }
        if (pin != null) {
            AuthFieldValue pinValue = new AuthFieldValue();
            pinValue.key = LoginFieldType.PIN;
            pinValue.value = pin;
            accountFields.add(pinValue);
        }
        return accountFields;
    }

    /**
     * Only the presence of a key matters, not the stored value, so a key holding false still
     * counts as an existing profile.
     */
    public static boolean checkExistProfileInfo() {
        SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(MetaHelper.app());
        return defaultPrefs.contains("RETAIL_PROFILE_ACTIVATED") ||
                defaultPrefs.contains("CORPORATE_PROFILE_ACTIVATED");
    }

    /**
     * CORPORATE is added before RETAIL, so when both are logged in, callers that take the first
     * element, such as the permission screens, get CORPORATE. The list is empty when neither login
     * key exists.
     */
    public static List<CustomerType> getLoginCustomerTypes() {
        SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(MetaHelper.app());
        List<CustomerType> result = new ArrayList<>();
        if (checkAlreadyLogin()) {
            if (defaultPrefs.contains("LOGGED_IN_CORPORATE")) {
                result.add(CustomerType.CORPORATE);
            }
            if (defaultPrefs.contains("LOGGED_IN_RETAIL")) {
                result.add(CustomerType.RETAIL);
            }
        }
        return result;
    }

    /**
     * Uses the stored LOGGED_IN_LAST_ACTIVE id when it maps to a type that is still logged in;
     * otherwise it uses the first logged-in type. At least one login key must exist, because with
     * none the list is empty and get(0) throws IndexOutOfBoundsException.
     */
    public static CustomerType getLastActiveCustomerType() {
        SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(MetaHelper.app());
        List<CustomerType> loginCustomerTypes = getLoginCustomerTypes();
        String lastActiveStr = defaultPrefs.getString("LOGGED_IN_LAST_ACTIVE", "");
        CustomerType lastActive = CustomerType.getById(lastActiveStr);

        return lastActive == null || !loginCustomerTypes.contains(lastActive) ? loginCustomerTypes.get(0) : lastActive;
    }

    public static boolean checkAlreadyLogin() {
        SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(MetaHelper.app());
        return defaultPrefs.contains("LOGGED_IN_RETAIL") || defaultPrefs.contains("LOGGED_IN_CORPORATE");
    }

    public static boolean checkRetailLogin() {
        SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(MetaHelper.app());
        return defaultPrefs.contains("LOGGED_IN_RETAIL");
    }

    public static boolean checkCorporateLogin() {
        SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(MetaHelper.app());
        return defaultPrefs.contains("LOGGED_IN_CORPORATE");
    }

    /**
     * RETAIL reads the INDIVIDUAL_PROFILE_* keys; any other value, null included, reads the
     * PRIORITY_ACCOUNT_* keys. Missing values become empty strings, so the contact's fields are
     * never null, and the given type is stored on it unchanged.
     */
    public static Contact getContactByCustomerType(CustomerType customerType) {
        SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(MetaHelper.app());
        String name;
        String mobile;
        String email;
        if (customerType == CustomerType.RETAIL) {
            name = defaultPrefs.getString("INDIVIDUAL_PROFILE_NAME", "");
            mobile = defaultPrefs.getString("INDIVIDUAL_PROFILE_MOBILE_PHONE", "");
            email = defaultPrefs.getString("INDIVIDUAL_PROFILE_EMAIL", "");
        } else {
            name = defaultPrefs.getString("PRIORITY_ACCOUNT_NAME", "");
            mobile = defaultPrefs.getString("PRIORITY_ACCOUNT_MOBILE_PHONE", "");
            email = defaultPrefs.getString("PRIORITY_ACCOUNT_EMAIL", "");
        }

        Contact customer = new Contact(name, mobile, email);
        customer.customerType = customerType;
        return customer;
    }

    /**
     * True only when settings exist, the payment type list is non-empty, the card type is not
     * EPP_ALL and at least one payment type has creditCardsAvailable set. Both actions run before
     * any check, whatever their results.
     */
    public static boolean checkCreditCardAvailable(ActionExecutor actionExecutor, CustomerType customerType) {
        boolean result = false;

        CreditCardSettings settings = actionExecutor.execute(
                new GetCreditCardSettingsAction(customerType));
        List<PaymentType> paymentTypes = actionExecutor.execute(
                new GetAvailablePaymentTypeAction(customerType));

        if (settings != null && ArrayUtils.isNotEmpty(paymentTypes)) {
            if (settings.creditCardType != CreditCardType.EPP_ALL) {
                for (PaymentType paymentType : paymentTypes) {
                    if (paymentType.creditCardsAvailable) {
                        result = true;
                        break;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Settings must be non-null even though only the payment type codes are examined. The result
     * becomes true as soon as one code is recognised by AppUtils.isPayPalPayment.
     */
    public static boolean checkPayPalAvailable(ActionExecutor actionExecutor, CustomerType customerType) {
        boolean result = false;

        CreditCardSettings settings = actionExecutor.execute(
                new GetCreditCardSettingsAction(customerType));
        List<PaymentType> paymentTypes = actionExecutor.execute(
                new GetAvailablePaymentTypeAction(customerType));

        if (settings != null && ArrayUtils.isNotEmpty(paymentTypes)) {
            for (PaymentType paymentType : paymentTypes) {
                if (AppUtils.isPayPalPayment(paymentType.code)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Returns the first available payment type whose code equals the argument ignoring case, e.g.
     * "cash" matches "CASH". It returns null for a blank code or when nothing matches.
     */
    public static PaymentType getPaymentTypeByCode(CustomerType customerType, String code) {

        if (StringUtils.isBlank(code)) {
            return null;
        }

        PaymentType paymentType = null;

        List<PaymentType> paymentTypes = actionExecutor.execute(
                new GetAvailablePaymentTypeAction(customerType));

        for (PaymentType pt : paymentTypes) {
            if (pt.code.equalsIgnoreCase(code)) {
                paymentType = pt;
                break;
            }
        }

        return paymentType;
    }

    /**
     * Each of the three key builders prefixes the type's id, so every customer type keeps its own
     * default, e.g. an id X gives "X_DEFAULT_PAYMENT_TYPE".
     */
    public static String getPrefsDefaultPaymentType(CustomerType customerType) {
        return customerType.getId() + "_DEFAULT_PAYMENT_TYPE";
    }

    public static String getPrefsDefaultCreditCard(CustomerType customerType) {
        return customerType.getId() + "_DEFAULT_CREDIT_CARD";
    }

    public static String getPrefsDefaultPayPalAccount(CustomerType customerType) {
        return customerType.getId() + "_DEFAULT_PAYPAL_ACCOUNT";
    }

    /**
     * Does a read-modify-write of the whole JSON map: it loads the map for this type, sets the
     * entry for the current login phone or account number, and writes the map back. apply()
     * updates memory at once and disk later. The login-flow phone or account number must already
     * be stored, since it is the map key; otherwise the entry lands under the lookup's default
     * key.
     */
    public static void setCountryCodeByCustomerType(CustomerType customerType, String countryCode) {
        String phoneOrAccount = getCountryCodeCacheKeyByCustomerType(customerType);
        HashMap<String, String> countryCodeCache = getAllCountryCodeCacheByCustomerType(customerType);
        countryCodeCache.put(phoneOrAccount, countryCode);
        prefs.edit().putString(
                customerType.isRetail() ? "RETAIL_LOGIN_COUNTRY_CODE_CACHE" : "CORPORATE_LOGIN_COUNTRY_CODE_CACHE",
                prefsGson.toJson(countryCodeCache)
        ).apply();
    }

    public static String getCountryCodeCacheKeyByCustomerType(CustomerType customerType) {
        return customerType.isRetail()
                ? prefs.getString("RETAIL_LOGIN_FLOW_PHONE", "")
                : prefs.getString("CORPORATE_LOGIN_FLOW_ACCOUNT_NUMBER", "");
    }

    /**
     * Returns a mutable HashMap parsed from the stored JSON; with nothing stored, "{}" gives an
     * empty map. A new map is built on each call, so changes reach storage only through
     * setCountryCodeByCustomerType.
     */
    public static HashMap<String, String> getAllCountryCodeCacheByCustomerType(CustomerType customerType) {
        String json;
        if(customerType.isRetail()) {
            json = prefs.getString("RETAIL_LOGIN_COUNTRY_CODE_CACHE", "{}");
        } else {
            json = prefs.getString("CORPORATE_LOGIN_COUNTRY_CODE_CACHE", "{}");
        }
        Type mapType = new TypeToken<HashMap<String, String>>() {}.getType();
        return prefsGson.fromJson(json, mapType);
    }

    /**
     * Falls back to "RO" for a null type, or when the current phone or account number has no
     * cached entry. For example, after setCountryCodeByCustomerType(RETAIL, "DE") with the same
     * login phone stored, RETAIL gives "DE".
     */
    public static String getCountryCodeByCustomerType(CustomerType customerType) {
        if(customerType == null) {
            return "RO";
        }
        String phoneOrAccount = getCountryCodeCacheKeyByCustomerType(customerType);
        String result = getAllCountryCodeCacheByCustomerType(customerType).get(phoneOrAccount);
        return result != null ? result : "RO";
    }
}
