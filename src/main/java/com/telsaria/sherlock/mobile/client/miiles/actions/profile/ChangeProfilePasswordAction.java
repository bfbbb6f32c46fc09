/*
 * Sends a new profile password to the server and keeps it in the injected SharedPreferences under
 * INDIVIDUAL_PROFILE_PASSWORD, but only when the server answers OK. The password is fixed at
 * construction, and prefs must be injected before execute runs.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.profile;

import android.content.SharedPreferences;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.SecurityRestAction;
import com.telsaria.sherlock.mobile.client.miiles.rest.ProfileRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.profile.ChangePasswordRequest;

import org.brooth.jeta.inject.Inject;

public class ChangeProfilePasswordAction extends SecurityRestAction<BaseResponse> {

    private String password;

    @Inject
    protected SharedPreferences prefs;

    public ChangeProfilePasswordAction(String password) {
        this.password = password;
    }

    @Override
    public BaseResponse execute(RestManager restManager) throws RestError {
        // Throws IllegalStateException before any request is built when the password given to the
        // constructor is null or empty.
        Preconditions.checkState(StringUtils.isNotEmpty(password));
        ChangePasswordRequest request = new ChangePasswordRequest();
        request.password = password;

        BaseResponse response = restManager.getService(ProfileRestService.class).changeProfilePassword(request);

        // Any status other than OK leaves the stored password untouched; apply writes the new
        // value asynchronously rather than blocking this call.
        if (response.status == ResponseStatus.OK) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("INDIVIDUAL_PROFILE_PASSWORD", password);
            editor.apply();
        }

        return response;
    }
}
