/*
 * Response holding meeting points as a list of CustomerAddressDto objects on top of the
 * BaseResponse fields, with no logic.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.train_station;

import com.telsaria.sherlock.mobile.client.miiles.dto.address.CustomerAddressDto;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

import java.util.List;

public class TerminalMeetingPointsResponse extends BaseResponse {
    public List<CustomerAddressDto> meetingPoints;
}
