/*
 * Response carrying one FlightInfoDto in its flight field, in addition to the fields inherited
 * from BaseResponse.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.airport;

import com.telsaria.sherlock.mobile.client.miiles.dto.address.FlightInfoDto;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

public class FlightInfoResponse extends BaseResponse {
    public FlightInfoDto flight;
}
