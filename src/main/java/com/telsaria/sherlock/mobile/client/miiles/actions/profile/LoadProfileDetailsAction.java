/*
 * Fetches the user's profile details from the profile service and returns the server's response
 * without changes.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.profile;

import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.sherlock.mobile.client.miiles.actions.SecurityRestAction;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.rest.ProfileRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.profile.LoadProfileDetailsResponse;

public class LoadProfileDetailsAction extends SecurityRestAction<LoadProfileDetailsResponse> {

    @Override
    public LoadProfileDetailsResponse execute(RestManager restManager) throws RestError {
        // The call takes C.MOCK_OBJECT as its argument; a RestError from the service passes on to
        // the caller.
        return restManager.getService(ProfileRestService.class).loadDetails(C.MOCK_OBJECT);
    }
}
