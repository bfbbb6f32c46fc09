/*
 * Response carrying a phone number marked as PersonalData and an initial settings object that the
 * Nullable annotation allows to be absent, so readers must check it.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.settings;

import androidx.annotation.Nullable;

import com.telsaria.china.log.PersonalData;
import com.telsaria.sherlock.mobile.client.miiles.dto.InitialSettingsDto;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

public class InitialSettingsResponse extends BaseResponse {

    @PersonalData
    public String phone;

    @Nullable
    public InitialSettingsDto initialSettings;
}
