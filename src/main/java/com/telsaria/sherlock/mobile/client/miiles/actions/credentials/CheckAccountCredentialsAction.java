/*
 * Asks the credentials REST service to verify corporate account credentials. It builds a
 * CorporateLoginRequest from the authentication field values passed to the constructor and the
 * device info captured when the action is created. The request is sent through the
 * CredentialsRestService obtained from the RestManager supplied to execute. The server's
 * CorporateLoginResponse is returned unchanged, and RestError propagates to the caller.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.credentials;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.SecurityRestAction;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.AuthFieldValue;
import com.telsaria.sherlock.mobile.client.miiles.dto.DeviceDto;
import com.telsaria.sherlock.mobile.client.miiles.rest.CredentialsRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.login.CorporateLoginRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.login.CorporateLoginResponse;

import java.util.List;

public class CheckAccountCredentialsAction extends SecurityRestAction<CorporateLoginResponse> {

    /**
     * Read once when the action is constructed, not at execute time.
     */
    private DeviceDto device = AppUtils.getDeviceInfo();
    private List<AuthFieldValue> authentication;

    public CheckAccountCredentialsAction(List<AuthFieldValue> authentication) {
        this.authentication = authentication;
    }

    @Override
    public CorporateLoginResponse execute(RestManager restManager) throws RestError {
        // Guava throws NullPointerException here if no device info was available. An empty or null
        // authentication list throws IllegalStateException before any request is built.
        Preconditions.checkNotNull(device);
        Preconditions.checkState(ArrayUtils.isNotEmpty(authentication));
        CorporateLoginRequest request = new CorporateLoginRequest();
        request.authentication = authentication;
        request.device = device;
        return restManager.getService(CredentialsRestService.class).checkAccountCredentials(request);
    }
}
