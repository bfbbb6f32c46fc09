/*
 * Response pairing an accepted flag with an InitialSettingsDto; the flag is a boxed Boolean, so it
 * can be null as well as true or false.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.policy;

import com.telsaria.sherlock.mobile.client.miiles.dto.InitialSettingsDto;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

public class PolicyAgreementResponse extends BaseResponse {

    public Boolean accepted;

    public InitialSettingsDto initialSettings;
}
