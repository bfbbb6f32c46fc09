/*
 * Sends a changed name and email for the user's profile to the server and, only when it answers
 * OK, copies both into the injected SharedPreferences. The values are wrapped in a ProfileDto at
 * construction, and prefs must be injected before execute runs.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.profile;

import android.content.SharedPreferences;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.sherlock.mobile.client.miiles.actions.SecurityRestAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.ProfileDto;
import com.telsaria.sherlock.mobile.client.miiles.rest.ProfileRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.profile.ChangeProfileRequest;

import org.brooth.jeta.inject.Inject;

public class SaveProfileDetailsAction extends SecurityRestAction<BaseResponse> {

    @Inject
    protected SharedPreferences prefs;

    private ProfileDto profile;

    public SaveProfileDetailsAction(String name, String email) {
        this.profile = new ProfileDto(name, email);
    }

    @Override
    public BaseResponse execute(RestManager restManager) throws RestError {
        // The profile is always built by the constructor, so this check passes even when name or
        // email is null.
        Preconditions.checkNotNull(profile);
        ChangeProfileRequest request = new ChangeProfileRequest();
        request.profile = profile;

        BaseResponse response = restManager.getService(ProfileRestService.class).saveProfileDetails(request);

        // On any other status the stored name and email stay as they were; both keys share one
        // editor, so a single apply writes them together.
        if (response.status == ResponseStatus.OK) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("INDIVIDUAL_PROFILE_NAME", profile.name);
            editor.putString("INDIVIDUAL_PROFILE_EMAIL", profile.email);
            editor.apply();
        }

        return response;
    }
}
