/*
 * Asks the server to place a call to the given phone number, sending the number as given together
 * with device info captured in the constructor. execute checks both inputs, then requires
 * LoadSherbookApiKeysAction to finish without a network error before it calls requestCall and
 * returns that response unchanged. processCaptchaError reloads initial settings for the same phone
 * and reports whether that load came back with an OK status.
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
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.settings.InitialSettingsResponse;

public class RequestCallAction extends SecurityRestAction<BaseResponse> {

    private String phone;
    private DeviceDto device;

    public RequestCallAction(String phone) {
        this.phone = phone;

        device = AppUtils.getDeviceInfo();
    }

    @Override
    public BaseResponse execute(RestManager restManager) throws RestError {
        // An empty phone throws IllegalStateException and missing device info throws
        // NullPointerException, both before any network call.
        Preconditions.checkState(StringUtils.isNotEmpty(phone));
        Preconditions.checkNotNull(device);

        // The key fetch must succeed first; its network error is logged with class name and
        // message and then thrown out of execute, so requestCall is never reached.
        RestActionResult sherbookKeysResult = executeAction(new LoadSherbookApiKeysAction());
        if (sherbookKeysResult.networkError != null) {
            Logger.INSTANCE.d("Sherbook api keys fetch error: " + sherbookKeysResult.networkError.getClass().getName() + " " + sherbookKeysResult.networkError.getMessage());
            throw sherbookKeysResult.networkError;
        }

        PhoneRequest request = new PhoneRequest();
        request.device = device;
        request.phone = phone;

        RegistrationRestService registrationRestService = restManager.getService(RegistrationRestService.class);
        return registrationRestService.requestCall(request);
    }

    @Override
    public boolean processCaptchaError() {
        RestActionResult res = executeAction(new LoadInitialSettingsAction(phone));
        return res.isSuccessful() && ((InitialSettingsResponse) res.value).status == ResponseStatus.OK;
    }
}
