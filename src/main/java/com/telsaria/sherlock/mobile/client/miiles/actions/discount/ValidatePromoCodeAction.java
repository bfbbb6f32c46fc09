/*
 * Validates a promo code for a customer type at a given date. It sends the three constructor
 * values to the discount service and returns the service's response unchanged.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.discount;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.DiscountRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.discount.ValidatePromoCodeRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.discount.ValidatePromoCodeResponse;

import java.util.Date;

public class ValidatePromoCodeAction extends ClientRestAction<ValidatePromoCodeResponse> {

    private CustomerType customerType;
    private String code;
    /**
     * Not checked, so it may be null and is sent as given.
     */
    private Date date;

    public ValidatePromoCodeAction(CustomerType customerType, String code, Date date) {
        this.customerType = customerType;
        this.code = code;
        this.date = date;
    }

    @Override
    public ValidatePromoCodeResponse execute(ClientRestManager manager) throws RestError {
        // A null customer type throws NullPointerException, and a code that StringUtils treats as
        // empty throws IllegalStateException. Both checks run before the request is built.
        Preconditions.checkNotNull(customerType);
        Preconditions.checkState(StringUtils.isNotEmpty(code));

        ValidatePromoCodeRequest request = new ValidatePromoCodeRequest();
        request.customerType = customerType;
        request.code = code;
        request.date = date;
        return manager.getService(DiscountRestService.class).validatePromoCode(request);
    }
}
