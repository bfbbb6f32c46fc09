/*
 * Logs in a corporate customer with a list of authentication field values. execute checks its
 * preconditions and may log the retail account out when the cached corporate realms contain
 * servers the retail realms lack. It then posts the device and credentials to the login service.
 * On an OK reply it stages the profile values in a preferences editor and loads required data,
 * which includes the address list through the override below. It then either applies the editor or
 * clears the current customer type, depending on the final status. onPostLogin runs for every
 * reply, including null or failed ones.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.login;

import android.content.SharedPreferences;

import com.google.common.base.Preconditions;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.address.book.LoadAvailableAddressListAction;
import com.telsaria.sherlock.mobile.client.miiles.app.analytics.AnalyticsManager;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.LoginHelper;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.PhoneNumberUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.RestHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.AuthFieldValue;
import com.telsaria.sherlock.mobile.client.miiles.dto.DeviceDto;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.rest.LoginRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.login.CorporateLoginRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.login.CorporateLoginResponse;

import java.util.List;

import org.brooth.jeta.inject.Inject;

import static java.util.Collections.singletonList;

public class LoginCorporateAction extends BaseLoginAction<CorporateLoginResponse> {

    @Inject
    protected SharedPreferences prefs;

    @Inject
    protected AnalyticsManager analyticsManager;

    private DeviceDto device = AppUtils.getDeviceInfo();
    private List<AuthFieldValue> authentication;

    /**
     * When true, execute only marks the corporate login. It skips storing credentials, phone and
     * email, and loading required data.
     */
    public boolean relogin = false;

    private String phone;
    private String email;

    public LoginCorporateAction(List<AuthFieldValue> authentication) {
        this.authentication = authentication;
    }

    /**
     * phone and email are written only on a non-relogin OK login; with the one-argument
     * constructor both are passed as null to putString.
     */
    public LoginCorporateAction(List<AuthFieldValue> authentication, String phone, String email) {
        this(authentication);
        this.phone = phone;
        this.email = email;
    }

    @Override
    public CorporateLoginResponse execute(RestManager restManager) throws RestError {
        Preconditions.checkNotNull(device);
        Preconditions.checkState(ArrayUtils.isNotEmpty(authentication));
        // Runs before the request is built, so any retail logout it triggers is requested before
        // the corporate login is sent.
        checkRetailServerAndLogout();

        CorporateLoginRequest corporateLoginRequest = new CorporateLoginRequest();
        corporateLoginRequest.device = device;
        corporateLoginRequest.authentication = authentication;

        CorporateLoginResponse response = restManager.getService(LoginRestService.class)
                .loginCorporate(corporateLoginRequest);
        if (response != null && response.status == ResponseStatus.OK) {
            // Applied at once, apart from the editor below, so the customer type is visible while
            // the required data loads; the else branch further down removes it again if the final
            // status is not OK.
            prefs.edit().putString("CURRENT_REALMS_CUSTOMER_TYPE", CustomerType.CORPORATE.getId()).apply();
            // Values put on this editor are saved only by the apply in the OK branch below; on a
            // downgraded status they are discarded.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("LOGGED_IN_CORPORATE", true);
            if (!relogin) {
                for (AuthFieldValue authFieldValue : authentication) {
                    // Only ACCOUNT, PIN and CALLER values are stored; any other key is ignored.
                    switch (authFieldValue.key) {
                        case ACCOUNT:
                            editor.putString("PRIORITY_ACCOUNT_ACCOUNT_NUMBER", authFieldValue.value);
                            break;
                        case PIN:
                            editor.putString("PRIORITY_ACCOUNT_ACCOUNT_PIN", authFieldValue.value);
                            break;
                        case CALLER:
                            editor.putString("PRIORITY_ACCOUNT_NAME", authFieldValue.value);
                            break;
                    }
                }
                editor.putString("PRIORITY_ACCOUNT_MOBILE_PHONE", phone);
                editor.putString("PRIORITY_ACCOUNT_EMAIL", email);
                editor.putBoolean("CORPORATE_PROFILE_ACTIVATED", true);

                // This result can downgrade the login: INVALID_CORPORATE_REQUEST turns the OK
                // response into that failure, while any other status leaves the response as it is.
                BaseResponse accountLoadResponse = loadRequiredData(CustomerType.CORPORATE);

                if (accountLoadResponse != null && accountLoadResponse.status == ResponseStatus.INVALID_CORPORATE_REQUEST) {
                    response.status = ResponseStatus.INVALID_CORPORATE_REQUEST;
                }
            }
            if (response.status == ResponseStatus.OK) {
                // The flag is only staged in the uncommitted editor, so contains still reflects
                // earlier stored state; the sign-in event is sent only when no corporate login was
                // stored before.
                if (!prefs.contains("LOGGED_IN_CORPORATE")) {
                    analyticsManager.corporateSignIn();
                }
                editor.apply();
            } else {
                prefs.edit().remove("CURRENT_REALMS_CUSTOMER_TYPE").apply();
            }

            // Runs even when the status was downgraded, and expects response.authInfo to be
            // non-null.
            analyticsManager.setCallerInfo(response.authInfo.callerId, CustomerType.CORPORATE);
            analyticsManager.loginCorporate(PhoneNumberUtils.getFullNumber(phone), email);
        }
        onPostLogin(response);
        return response;
    }

    @Override
    public BaseResponse loadRequiredData(CustomerType customerType) {
        BaseResponse response = super.loadRequiredData(customerType);
        RestActionResult result = executeAction(new LoadAvailableAddressListAction(customerType));

        if (LoginHelper.isInvalidResponse(result)) {
            return (BaseResponse) result.value;
        } else {
            return response;
        }
    }

    // Logs the retail account out when the corporate realms include servers the retail ones don't
    private void checkRetailServerAndLogout() {
        // Nothing is checked or logged out unless ProfileUtils.checkRetailLogin returns true.
        if(!ProfileUtils.checkRetailLogin()){
            return;
        }
        List<String> currentAddresses = RestHelper.getRealmsCacheByCustomerType(CustomerType.CORPORATE);
        List<String> retailAddresses = RestHelper.getRealmsCacheByCustomerType(CustomerType.RETAIL);

        // Any missing or empty realm list means there is nothing to compare, so no logout.
        if(currentAddresses == null || currentAddresses.isEmpty() ||
                retailAddresses == null || retailAddresses.isEmpty())
            return;

        // Keeps only the corporate servers that are absent from retail. For example, corporate [a,
        // b] and retail [a] leave [b], so retail is logged out; corporate [a] and retail [a, b]
        // leave [], so nothing happens.
        currentAddresses.removeAll(retailAddresses);

        if (!currentAddresses.isEmpty()) {
            Logger.INSTANCE.d("Retail account has different servers: logout");
            actionExecutor.execute(new LogoutAction(singletonList(CustomerType.RETAIL), true));
        }
    }
}
