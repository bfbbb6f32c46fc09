/*
 * Response holding a list of Airline entities together with a searchString field that has the same
 * name as the one in AirlinesRequest.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.airport;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Airline;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

import java.util.List;

public class AirlinesResponse extends BaseResponse {
    public String searchString;
    public List<Airline> airlines;
}
