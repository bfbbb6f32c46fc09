/*
 * Runs the inherited phone validation and wraps its result in a delivery-specific response that
 * also records which stop contact the phone belongs to.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.booking;

import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.sherlock.mobile.client.miiles.actions.registration.ValidatePhoneAction;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.booking.ValidateDeliveryContactPhoneResponse;

public class ValidateDeliveryContactPhone extends ValidatePhoneAction {

    private int stopContactIndex;

    public ValidateDeliveryContactPhone(String phone, int stopContactIndex) {
        super(phone);
        this.stopContactIndex = stopContactIndex;
    }

    /**
     * Copies status and errorMessage from the parent's reply and adds stopContactIndex, so a
     * caller validating several stop contacts can tell which reply matches which contact.
     */
    @Override
    public ValidateDeliveryContactPhoneResponse execute(RestManager restManager) throws RestError {
        BaseResponse response = super.execute(restManager);
        ValidateDeliveryContactPhoneResponse delResponse = new ValidateDeliveryContactPhoneResponse();
        delResponse.status = response.status;
        delResponse.errorMessage = response.errorMessage;
        delResponse.stopContactIndex = stopContactIndex;
        return delResponse;
    }
}
