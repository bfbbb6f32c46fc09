/*
 * Sends a phone number with device info to the server's validatePhone call and returns the
 * response unchanged. Unlike the two other registration actions here, it skips the API key fetch
 * and does not override processCaptchaError.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.registration;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.SecurityRestAction;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.PhoneNumberUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.DeviceDto;
import com.telsaria.sherlock.mobile.client.miiles.rest.RegistrationRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.registration.PhoneRequest;

public class ValidatePhoneAction extends SecurityRestAction<BaseResponse> {

    private String phone;
    private DeviceDto device;

    public ValidatePhoneAction(String phone) {
        this.phone = phone;

        device = AppUtils.getDeviceInfo();
    }

    @Override
    public BaseResponse execute(RestManager restManager) throws RestError {
        // Inputs are checked before the request is built: an empty phone throws
        // IllegalStateException and missing device info throws NullPointerException.
        Preconditions.checkState(StringUtils.isNotEmpty(phone));
        Preconditions.checkNotNull(device);

        PhoneRequest request = new PhoneRequest();
        request.device = device;
        // The phone goes through PhoneNumberUtils.getFullNumber, whereas RequestCallAction sends
        // its phone as given.
        request.phone = PhoneNumberUtils.getFullNumber(this.phone);

        RegistrationRestService registrationRestService = restManager.getService(RegistrationRestService.class);
        return registrationRestService.validatePhone(request);
    }
}
