/*
 * Requests a password recovery for a phone number. execute first runs LoadSherbookApiKeysAction so
 * the Sherbook keys are in place, then sends the phone and device information to the registration
 * REST service. It returns the response with the phone attached. processCaptchaError reloads the
 * initial settings for the same phone and reports whether that worked.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.registration;

import com.google.common.base.Preconditions;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.SecurityRestAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.settings.LoadInitialSettingsAction;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.DeviceDto;
import com.telsaria.sherlock.mobile.client.miiles.rest.RegistrationRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.registration.PhoneRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.registration.PhoneResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.settings.InitialSettingsResponse;

public class RecoveryPasswordAction extends SecurityRestAction<PhoneResponse> {

    private String phone;

    private DeviceDto device;

    public RecoveryPasswordAction(String phone) {
        this.phone = phone;
        // Device information is captured at construction, as in CheckUserRegisteredAction.
        this.device = AppUtils.getDeviceInfo();
    }

    @Override
    public PhoneResponse execute(RestManager manager) throws RestError {
        Preconditions.checkState(StringUtils.isNotEmpty(phone));
        Preconditions.checkNotNull(device);

        // Key loading runs as a nested action, and only its network error stops the recovery; that
        // error is logged and rethrown as this action's error, so no recovery request is sent.
        RestActionResult<BaseResponse> apiResp = executeAction(new LoadSherbookApiKeysAction());
        if (apiResp.networkError != null) {
            Logger.INSTANCE.d("Sherbook api keys fetch error: " + apiResp.networkError.getClass().getName()
                                      + " " + apiResp.networkError.getMessage());
            throw apiResp.networkError;
        }

        PhoneRequest request = new PhoneRequest();
        request.device = device;
        request.phone = phone;

        RegistrationRestService service = manager.getService(RegistrationRestService.class);
        PhoneResponse response = service.recoveryPassword(request);
        // The request's phone is copied onto the response so callers receive it with the result.
        response.phone = phone;
        return response;
    }

    @Override
    public boolean processCaptchaError() {
        RestActionResult<InitialSettingsResponse> settings = executeAction(new LoadInitialSettingsAction(phone));
        // True only when the settings action succeeded and its response status is OK.
        return settings.isSuccessful() && settings.value.status == ResponseStatus.OK;
    }
}
