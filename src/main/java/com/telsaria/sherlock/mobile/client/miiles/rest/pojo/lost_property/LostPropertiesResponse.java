/*
 * Response returning a list of LostPropertyDto entries on top of whatever BaseResponse supplies;
 * nothing initialises the list, so it stays null until assigned.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.lost_property;

import com.telsaria.sherlock.mobile.client.miiles.dto.lost_property.LostPropertyDto;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

import java.util.List;

public class LostPropertiesResponse extends BaseResponse {

    public List<LostPropertyDto> properties;
}
