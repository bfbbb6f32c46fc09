/*
 * Asks the credentials REST service whether this application version is acceptable. It sends a
 * BaseLoginRequest carrying only device info and returns the ApplicationVersionResponse as
 * received. RestError thrown by the service call propagates to the caller.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.credentials;

import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.sherlock.mobile.client.miiles.actions.SecurityRestAction;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.rest.CredentialsRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseLoginRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.login.ApplicationVersionResponse;

public class CheckApplicationVersionAction extends SecurityRestAction<ApplicationVersionResponse> {

    @Override
    public ApplicationVersionResponse execute(RestManager restManager) throws RestError {
        BaseLoginRequest request = new BaseLoginRequest();
        // Device info is read fresh on every execute call and is not checked for null here, unlike
        // the login actions.
        request.device = AppUtils.getDeviceInfo();
        return restManager.getService(CredentialsRestService.class).checkApplicationVersion(request);
    }
}
