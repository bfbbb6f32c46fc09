/*
 * Logs in a retail customer by phone and password. execute validates its inputs and may log the
 * corporate account out when the cached retail realms contain servers the corporate realms lack.
 * It then posts the device, phone and password to the login service. An OK reply without a token
 * becomes INVALID_PASSWORD. With a token, it stages the token in a preferences editor. Unless this
 * is a relogin, it then loads profile details and required data, takes the required-data status,
 * and applies the editor only when that status is OK.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.login;

import android.content.SharedPreferences;

import com.google.common.base.Preconditions;
import com.telsaria.china.log.Logger;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.analytics.AnalyticsManager;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.PhoneNumberUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.RestHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.DeviceDto;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.rest.LoginRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.ProfileRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.login.RetailLoginRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.login.RetailLoginResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.profile.LoadProfileDetailsResponse;

import java.util.List;

import org.brooth.jeta.inject.Inject;

import static java.util.Collections.singletonList;

public class LoginRetailAction extends BaseLoginAction<RetailLoginResponse> {
    @Inject
    protected SharedPreferences prefs;

    @Inject
    protected AnalyticsManager analyticsManager;

    private DeviceDto device = AppUtils.getDeviceInfo();
    private String password;
    /**
     * When true, execute skips profile loading, required data and analytics; the value is also
     * copied into the response.
     */
    public boolean relogin = false;

    private String phone;

    public LoginRetailAction(String password, String phone) {
        this.password = password;
        this.phone = phone;
    }

    @Override
    public RetailLoginResponse execute(RestManager restManager) throws RestError {
        Preconditions.checkNotNull(device);
        // A phone or password failing StringUtils.isNotEmpty raises IllegalStateException before
        // any request is made.
        Preconditions.checkState(StringUtils.isNotEmpty(phone));
        Preconditions.checkState(StringUtils.isNotEmpty(password));
        // Runs before the request is built, so any corporate logout it triggers is requested
        // before the retail login is sent.
        checkCorporateServerAndLogout();

        RetailLoginRequest retailLoginRequest = new RetailLoginRequest();
        retailLoginRequest.device = device;
        retailLoginRequest.password = password;
        retailLoginRequest.phone = phone;

        RetailLoginResponse response = restManager.getService(LoginRestService.class)
                .loginRetail(retailLoginRequest);

        if (response != null && response.status == ResponseStatus.OK) {
            if (response.token != null) {
                // Applied at once, apart from the editor, so the customer type is visible to the
                // loads below; it is removed again if the final status is not OK.
                prefs.edit().putString("CURRENT_REALMS_CUSTOMER_TYPE", CustomerType.RETAIL.getId()).apply();
                SharedPreferences.Editor editor = prefs.edit();
                // Staged only; it is saved by the apply after the required-data status check.
                editor.putString("LOGGED_IN_RETAIL", response.token.toString());

                if (!relogin) {
                    editor.putString("INDIVIDUAL_PROFILE_MOBILE_PHONE", phone);
                    editor.putString("INDIVIDUAL_PROFILE_PASSWORD", password);

                    // A failed profile-details call is logged and ignored, so name and email are
                    // not stored but the login goes on.
                    try {
                        LoadProfileDetailsResponse retailAccountResponse = restManager
                                .getService(ProfileRestService.class)
                                .loadDetails(C.MOCK_OBJECT);
                        if (retailAccountResponse != null && retailAccountResponse.status == ResponseStatus.OK) {
                            editor.putString("INDIVIDUAL_PROFILE_NAME", retailAccountResponse.profile.name);
                            editor.putString("INDIVIDUAL_PROFILE_EMAIL", retailAccountResponse.profile.email);
                        }
                    } catch (RestError e) {
                        Logger.INSTANCE.w("load profile details failed");
                    }
                    editor.putBoolean("RETAIL_PROFILE_ACTIVATED", true);

                    BaseResponse accountLoadResponse = loadRequiredData(CustomerType.RETAIL);

                    // The required-data status replaces the login status outright. For example, an
                    // OK login with a failing data load returns that failure, while a null result
                    // leaves OK in place.
                    if (accountLoadResponse != null) {
                        response.status = accountLoadResponse.status;
                    }
                    if (response.status == ResponseStatus.OK) {
                        editor.apply();
                    } else {
                        prefs.edit().remove("CURRENT_REALMS_CUSTOMER_TYPE").apply();
                    }
                    // Expects response.authInfo to be non-null. On OK the editor was applied just
                    // above, so the new email is read back; otherwise the previously stored email,
                    // or an empty string, is sent.
                    analyticsManager.setCallerInfo(response.authInfo.callerId, CustomerType.RETAIL);
                    analyticsManager.loginRetail(PhoneNumberUtils.getFullNumber(phone)
                            , prefs.getString("INDIVIDUAL_PROFILE_EMAIL", ""));
                }
                // Reached for any OK reply that has a token, relogin or not, but not for null,
                // failed or tokenless replies.
                onPostLogin(response);
                response.relogin = relogin;
            } else {
                // An OK status without a token is treated as a bad password.
                response.status = ResponseStatus.INVALID_PASSWORD;
            }
        }
        return response;
    }

    // Logs the corporate account out when the retail realms include servers the corporate ones don't
    private void checkCorporateServerAndLogout() {
        // Nothing is checked or logged out unless ProfileUtils.checkCorporateLogin returns true.
        if(!ProfileUtils.checkCorporateLogin()){
            return;
        }
        List<String> retailAddresses = RestHelper.getRealmsCacheByCustomerType(CustomerType.RETAIL);
        List<String> corporateAddresses = RestHelper.getRealmsCacheByCustomerType(CustomerType.CORPORATE);

        if(retailAddresses == null || retailAddresses.isEmpty() ||
                corporateAddresses == null || corporateAddresses.isEmpty())
            return;

        // Keeps only the retail servers that are absent from corporate. For example, retail [a, b]
        // and corporate [a] leave [b], so corporate is logged out; retail [a] and corporate [a, b]
        // leave [], so nothing happens.
        retailAddresses.removeAll(corporateAddresses);

        if (!retailAddresses.isEmpty()) {
            Logger.INSTANCE.d("Corporate account has different servers: logout");
            actionExecutor.execute(new LogoutAction(singletonList(CustomerType.CORPORATE), true));
        }
    }
}
