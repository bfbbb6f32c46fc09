/*
 * Response payload adding a list of ServiceItem DTOs to BaseResponse; the list is null until
 * assigned.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data;

import com.telsaria.sherlock.mobile.client.miiles.dto.ServiceItem;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

import java.util.List;

public class LoadCustomerServiceResponse extends BaseResponse {
    public List<ServiceItem> serviceItems;
}
