/*
 * Response adding one int, stopContactIndex, which reads as zero when never set.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking;

import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

public class ValidateDeliveryContactPhoneResponse extends BaseResponse {
	public int stopContactIndex;

}
