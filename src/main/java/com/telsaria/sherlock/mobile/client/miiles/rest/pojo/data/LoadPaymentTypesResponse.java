/*
 * Response payload listing PaymentType entities on top of BaseResponse; a null list differs from
 * an empty one for any reader checking it.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.PaymentType;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

import java.util.List;

public class LoadPaymentTypesResponse extends BaseResponse {
    public List<PaymentType> paymentTypes;
}
