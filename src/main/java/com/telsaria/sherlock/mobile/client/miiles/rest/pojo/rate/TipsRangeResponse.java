/*
 * Response returning a list of TipsDto entries as the tips range, beside the fields of
 * BaseResponse.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.rate;

import com.telsaria.sherlock.mobile.client.miiles.dto.rate.TipsDto;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

import java.util.List;

public class TipsRangeResponse extends BaseResponse {

    public List<TipsDto> tipsRange;
}
