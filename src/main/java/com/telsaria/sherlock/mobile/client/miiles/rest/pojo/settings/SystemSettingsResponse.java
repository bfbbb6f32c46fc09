/*
 * Response wrapping one SystemSettings entity beside the fields inherited from BaseResponse.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.settings;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.SystemSettings;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

public class SystemSettingsResponse extends BaseResponse {

    public SystemSettings systemSettings;

}
