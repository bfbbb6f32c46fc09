/*
 * Validates a voucher number for a customer type by wrapping both in a request to the discount
 * service and returning the response unchanged.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.discount;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.DiscountRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.discount.ValidateVoucherRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.discount.ValidateVoucherResponse;

public class ValidateVoucherAction extends ClientRestAction<ValidateVoucherResponse> {

    private CustomerType customerType;
    private String number;

    public ValidateVoucherAction(CustomerType customerType, String number) {
        this.customerType = customerType;
        this.number = number;
    }

    @Override
    public ValidateVoucherResponse execute(ClientRestManager manager) throws RestError {
        // The checks run in order: a null customer type throws NullPointerException first, then a
        // number that StringUtils treats as empty throws IllegalStateException. No service call
        // happens if either check fails.
        Preconditions.checkNotNull(customerType);
        Preconditions.checkState(StringUtils.isNotEmpty(number));

        ValidateVoucherRequest request = new ValidateVoucherRequest();
        request.customerType = customerType;
        request.number = number;
        return manager.getService(DiscountRestService.class).validateVoucher(request);
    }
}
