/*
 * Performs an anonymous login. execute sends the device info captured at construction to the login
 * REST service. When the reply status is OK, it records the anonymous-login flag in shared
 * preferences and loads the data an ANONYMOUS customer needs through the inherited
 * loadRequiredData. The response is returned whatever its status.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.login;

import android.content.SharedPreferences;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.DeviceDto;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.rest.LoginRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseLoginRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;

import org.brooth.jeta.inject.Inject;

public class LoginAnonymousAction
        extends BaseLoginAction<BaseResponse> {
    @Inject
    protected SharedPreferences prefs;

    /**
     * Read once when the action is built, so a later execute sends the device info from that
     * moment.
     */
    private DeviceDto device = AppUtils.getDeviceInfo();

    @Override
    public BaseResponse execute(RestManager restManager) throws RestError {
        Preconditions.checkNotNull(device);

        BaseLoginRequest anonymousLoginRequest = new BaseLoginRequest();
        anonymousLoginRequest.device = device;

        BaseResponse response = restManager.getService(LoginRestService.class)
                .loginAnonymous(anonymousLoginRequest);
        if (response.status == ResponseStatus.OK) {
            // apply updates the in-memory preferences at once and writes to disk later, so the
            // flag is already visible to loadRequiredData.
            prefs.edit().putBoolean("LOGGED_IN_ANONYMOUS", true).apply();
            loadRequiredData(CustomerType.ANONYMOUS);
        }
        return response;
    }
}
