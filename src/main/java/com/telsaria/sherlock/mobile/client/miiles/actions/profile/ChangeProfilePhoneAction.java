/*
 * Sends a new phone number for the user's profile to the server and returns the server's response
 * as is; unlike the password change, nothing is stored locally.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.profile;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.SecurityRestAction;
import com.telsaria.sherlock.mobile.client.miiles.rest.ProfileRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.profile.ChangePhoneRequest;

public class ChangeProfilePhoneAction extends SecurityRestAction<BaseResponse> {

    private String phone;

    public ChangeProfilePhoneAction(String phone) {
        this.phone = phone;
    }

    @Override
    public BaseResponse execute(RestManager restManager) throws RestError {
        // Throws IllegalStateException before any request is built when the phone given to the
        // constructor is null or empty.
        Preconditions.checkState(StringUtils.isNotEmpty(phone));
        ChangePhoneRequest request = new ChangePhoneRequest();
        request.phone = phone;
        return restManager.getService(ProfileRestService.class).changeProfilePhone(request);
    }
}
