/*
 * Finds which backend realms serve a corporate account number and caches them per customer type.
 * It first stores the account number in shared preferences. If the realm cache already holds a
 * non-empty list for that number, it returns an empty response without a network call. Otherwise
 * it queries the login service; on OK with at least one realm, it caches the chosen realm's
 * backends, records its country code, and sets FILL_REQUIRED_DETAILS when the user does not exist
 * in that realm. prefs must be injected before execute.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.login;

import android.content.SharedPreferences;

import com.google.common.collect.Iterables;
import com.telsaria.china.log.Logger;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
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

public class FindRealmsCorporateAction extends SecurityRestAction<BaseResponse> {

    @Log
    protected Logger logger;
    @Inject
    protected SharedPreferences prefs;
    private final String accountNumber;

    public FindRealmsCorporateAction(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    @Override
    public BaseResponse execute(RestManager restManager) throws RestError {
        {
            // Stored before the cache check, so the account number is saved even when the lookup
            // is skipped; apply writes asynchronously.
            prefs.edit().putString("CORPORATE_LOGIN_FLOW_ACCOUNT_NUMBER", accountNumber).apply();
        }

        CustomerType customerType = CustomerType.CORPORATE;
        Map<String, List<String>> realmsCacheMap = RestHelper.getAllRealmsCacheByCustomerType(customerType);

        // realms for this account number are already cached
        List<String> cachedRealms = realmsCacheMap.get(accountNumber);
        if (cachedRealms != null && !cachedRealms.isEmpty()) {
            // No realm data is returned on this path; the cache itself is the result callers rely
            // on.
            return new BaseResponse();
        }

        RealmsRequest request = new RealmsRequest();
        request.accountNumber = accountNumber;
        request.customerType = customerType;
        RealmsResponse response = restManager.getService(LoginRestService.class).findRealms(request);
        // When the status is not OK or the list is empty, the response is returned as received and
        // neither the cache nor the country code changes.
        if (response.status == ResponseStatus.OK && !response.realms.isEmpty()) {
            // Prefers the first realm where the user exists and otherwise falls back to the first
            // realm. The fallback needs the list to be non-empty, which is checked above.
            Realm realm = Iterables.find(response.realms, it -> it.userExists, null);
            if (realm == null) {
                realm = response.realms.get(0);
            }

            // Overwrites any earlier entry for this account number, then the whole map is written
            // back for the corporate type.
            realmsCacheMap.put(accountNumber, realm.backend);
            RestHelper.setRealmsCacheByCustomerType(realmsCacheMap, customerType);

            // Example: realms [A(userExists=false), B(userExists=true)] picks B and keeps OK;
            // [A(false), B(false)] picks A, caches it, and reports FILL_REQUIRED_DETAILS.
            if (!realm.userExists) {
                response.status = ResponseStatus.FILL_REQUIRED_DETAILS;
            }

            ProfileUtils.setCountryCodeByCustomerType(customerType, realm.country);
        }

        return response;
    }
}
