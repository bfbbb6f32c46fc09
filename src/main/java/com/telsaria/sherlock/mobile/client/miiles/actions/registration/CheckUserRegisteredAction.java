/*
 * Asks the registration REST service whether a phone number belongs to a registered user, sending
 * the number with this device's information and returning the server's response unchanged.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.registration;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.SecurityRestAction;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.DeviceDto;
import com.telsaria.sherlock.mobile.client.miiles.rest.RegistrationRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.registration.PhoneRequest;

public class CheckUserRegisteredAction extends SecurityRestAction<BaseResponse> {

    private String phone;
    private DeviceDto device;

    public CheckUserRegisteredAction(String phone) {
        this.phone = phone;
        // Device information is read once, when the action is built, not when it executes.
        this.device = AppUtils.getDeviceInfo();
    }

    @Override
    public BaseResponse execute(RestManager manager) throws RestError {
        // An empty phone fails with IllegalStateException and a null device with
        // NullPointerException; both stop execution before the request is built.
        Preconditions.checkState(StringUtils.isNotEmpty(phone));
        Preconditions.checkNotNull(device);
        PhoneRequest request = new PhoneRequest();
        request.device = device;
        request.phone = phone;

        RegistrationRestService service = manager.getService(RegistrationRestService.class);
        return service.checkUserRegistered(request);
    }
}
