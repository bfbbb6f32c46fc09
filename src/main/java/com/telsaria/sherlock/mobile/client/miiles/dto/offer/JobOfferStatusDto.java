/*
 * Holds a job offer's current JobOfferState together with its confirmation date and the attached
 * Driver entity. Unlike most DTOs here, it is not Serializable.
 */
package com.telsaria.sherlock.mobile.client.miiles.dto.offer;

import com.telsaria.sherlock.mobile.client.miiles.dto.enums.JobOfferState;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Driver;

import java.util.Date;

public class JobOfferStatusDto {
	public JobOfferState state;
	private Integer delay;
	public Date confirmationDate;
	public Driver driver;

}
