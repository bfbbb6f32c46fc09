/*
 * Response reporting an offer by its UUID together with its JobService and a JobOfferStatusDto
 * status. offerService is typed with a class from the orm entity package rather than a DTO.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.offer;

import com.telsaria.sherlock.mobile.client.miiles.dto.offer.JobOfferStatusDto;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

import java.util.UUID;

public class JobOfferCheckResponse extends BaseResponse {

    public UUID offerId;

    public JobService offerService;

    public JobOfferStatusDto offerStatus;
}
