/*
 * Response returning a list of ResourceDto entries beside the fields inherited from BaseResponse.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.resources;

import com.telsaria.sherlock.mobile.client.miiles.dto.resources.ResourceDto;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

import java.util.List;

public class ResourcesResponse extends BaseResponse {

    public List<ResourceDto> resources;

}
