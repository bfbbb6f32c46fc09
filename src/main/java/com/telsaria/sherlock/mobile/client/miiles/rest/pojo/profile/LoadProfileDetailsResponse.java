/*
 * Response carrying one ProfileDto, the same type that ChangeProfileRequest carries.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.profile;

import com.telsaria.sherlock.mobile.client.miiles.dto.ProfileDto;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

public class LoadProfileDetailsResponse extends BaseResponse {

    public ProfileDto profile;
}
