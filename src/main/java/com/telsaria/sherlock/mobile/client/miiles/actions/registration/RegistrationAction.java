/*
 * Registers a user on the server from a name, email and phone number, with device info read once
 * in the constructor. execute checks its inputs and records the sign-up start in analytics. It
 * then runs LoadSherbookApiKeysAction and rethrows that action's network error if there is one;
 * only after that does it send the registration request. On an OK response it copies the phone
 * into the response and records sign-up completion, and processCaptchaError reloads initial
 * settings for the same phone.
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
import com.telsaria.sherlock.mobile.client.miiles.app.analytics.AnalyticsManager;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.DeviceDto;
import com.telsaria.sherlock.mobile.client.miiles.rest.RegistrationRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.registration.RegistrationRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.registration.RegistrationResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.settings.InitialSettingsResponse;

import org.brooth.jeta.inject.Inject;

public class RegistrationAction extends SecurityRestAction<RegistrationResponse> {

    @Inject
    protected AnalyticsManager analyticsManager;

    private String name;
    private String email;
    private String phone;
    private DeviceDto device;

    public RegistrationAction(String name, String email, String phone) {
        this.name = name;
        this.email = email;
        this.phone = phone;

        device = AppUtils.getDeviceInfo();
    }

    @Override
    public RegistrationResponse execute(RestManager restManager) throws RestError {
        // Both checks run before any analytics or network call: missing device info throws
        // NullPointerException and an empty phone throws IllegalStateException.
        Preconditions.checkNotNull(device);
        Preconditions.checkState(StringUtils.isNotEmpty(phone));

        // This is recorded before the key fetch, so a run that later fails on the keys or on the
        // request still counts as started.
        analyticsManager.signUpStarted(phone, email);

        RestActionResult sherbookKeysResult = executeAction(new LoadSherbookApiKeysAction());
        if (sherbookKeysResult.networkError != null) {
            Logger.INSTANCE.d("Sherbook api keys fetch error: " + sherbookKeysResult.networkError.getClass().getName() + " " + sherbookKeysResult.networkError.getMessage());
            throw sherbookKeysResult.networkError;
        }

        // The four fields are set after createRequest returns, so a subclass override that returns
        // another RegistrationRequest type has them overwritten with this action's values.
        RegistrationRequest request = createRequest();
        request.phone = phone;
        request.name = name;
        request.email = email;
        request.device = device;

        RegistrationRestService restService = restManager.getService(RegistrationRestService.class);
        RegistrationResponse response = restService.registration(request);

        // Only an OK status fills in the response phone and fires signUpCompleted; any other
        // status is returned unchanged.
        if (response.status == ResponseStatus.OK) {
            response.phone = phone;
            analyticsManager.signUpCompleted(phone, email, name);
        }

        return response;
    }

    public RegistrationRequest createRequest() {
        return new RegistrationRequest();
    }

    @Override
    public boolean processCaptchaError() {
        RestActionResult res = executeAction(new LoadInitialSettingsAction(phone));
        // Returns true only when the settings load succeeded and its value, cast to
        // InitialSettingsResponse, has status OK.
        return res.isSuccessful() && ((InitialSettingsResponse) res.value).status == ResponseStatus.OK;
    }
}
