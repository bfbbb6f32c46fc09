/*
 * Request wrapping a whole ProfileDto, annotated PersonalData on the field as one object.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.profile;

import com.telsaria.china.log.PersonalData;
import com.telsaria.sherlock.mobile.client.miiles.dto.ProfileDto;

public class ChangeProfileRequest {

    @PersonalData
    public ProfileDto profile;
}
