/*
 * Finds the backend realms for a retail phone number and caches them per customer type. It stores
 * the phone in shared preferences. If the retail realm cache already has a non-empty list for that
 * phone, it returns an empty response. Otherwise it queries the login service; on OK with realms,
 * it prefers the first realm where the user exists, else the first realm. It caches that realm's
 * backends under the phone, records its country code, and reports USER_NOT_FOUND when the user is
 * absent from the chosen realm.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.login;

import android.content.SharedPreferences;

import com.google.common.collect.Iterables;
import com.telsaria.china.log.Logger;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.SecurityRestAction;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.RestHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.rest.LoginRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.login.Realm;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.login.RealmsRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.login.RealmsResponse;

import java.util.List;
import java.util.Map;

import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.log.Log;

public class FindRealmsRetailAction extends SecurityRestAction<BaseResponse> {

    @Log
    protected Logger logger;
    @Inject
    protected SharedPreferences prefs;
    private final String phone;

    public FindRealmsRetailAction(String phone) {
        this.phone = phone;
    }

    @Override
    public BaseResponse execute(RestManager restManager) throws RestError {
        {
            // Written before the cache check, so the phone is kept even when the lookup is
            // skipped.
            prefs.edit().putString("RETAIL_LOGIN_FLOW_PHONE", phone).apply();
        }

        CustomerType customerType = CustomerType.RETAIL;

        Map<String, List<String>> realmsCacheMap = RestHelper.getAllRealmsCacheByCustomerType(customerType);

        // realms for this phone are already cached
        List<String> cachedRealms = realmsCacheMap.get(phone);
        if (cachedRealms != null && !cachedRealms.isEmpty()) {
            // Cache hit: no request is made and no realm data is returned.
            return new BaseResponse();
        }

        RealmsRequest request = new RealmsRequest();
        request.phone = phone;
        request.customerType = customerType;
        RealmsResponse response = restManager.getService(LoginRestService.class).findRealms(request);
        // Realm presence is checked before status; if either test fails, the response goes back
        // untouched and nothing is cached.
        if (ArrayUtils.isNotEmpty(response.realms) && response.status == ResponseStatus.OK) {
            // Returns the first realm whose userExists is true, or null when none matches, which
            // triggers the fallback below.
            Realm realm = Iterables.find(response.realms, it -> it.userExists, null);
            if (realm == null) {
                realm = response.realms.get(0);
            }

            realmsCacheMap.put(phone, realm.backend);
            RestHelper.setRealmsCacheByCustomerType(realmsCacheMap, customerType);

            if (!realm.userExists) {
                // Example: realms [A(false), B(false)] picks A and still caches its backends and
                // country, but the caller sees USER_NOT_FOUND.
                response.status = ResponseStatus.USER_NOT_FOUND;
            }

            ProfileUtils.setCountryCodeByCustomerType(customerType, realm.country);
        }

        return response;
    }
}
