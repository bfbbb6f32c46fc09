/*
 * Response giving an offerId with its JobService; unlike JobOfferCheckResponse it has no status,
 * and its service field is named service.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.offer;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

import java.util.UUID;

public class JobOfferResponse extends BaseResponse {

    public UUID offerId;

    public JobService service;
}
