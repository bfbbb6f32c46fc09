/*
 * Verifies retail credentials, a phone number and a password, against the credentials REST
 * service. Execute checks its inputs, fills a RetailLoginRequest with the device info captured at
 * construction plus the phone and password, and returns the server's BaseResponse. RestError from
 * the call propagates to the caller.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.credentials;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.SecurityRestAction;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.DeviceDto;
import com.telsaria.sherlock.mobile.client.miiles.rest.CredentialsRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.login.RetailLoginRequest;

public class CheckRetailCredentialsAction extends SecurityRestAction<BaseResponse> {

    /**
     * Captured when the action is created, so a later change in device info is not seen.
     */
    private DeviceDto device = AppUtils.getDeviceInfo();
    private String phone;
    private String password;

    public CheckRetailCredentialsAction(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }

    @Override
    public BaseResponse execute(RestManager restManager) throws RestError {
        // Guava throws NullPointerException for missing device info. An empty phone or password
        // throws IllegalStateException, so no request is sent with blank fields.
        Preconditions.checkNotNull(device);
        Preconditions.checkState(StringUtils.isNotEmpty(phone));
        Preconditions.checkState(StringUtils.isNotEmpty(password));
        RetailLoginRequest request = new RetailLoginRequest();
        request.device = device;
        request.phone = phone;
        request.password = password;
        return restManager.getService(CredentialsRestService.class).checkRetailCredentials(request);
    }
}
