/*
 * Validates special instructions for one customer type with the server. Only the instructions
 * chosen by JobHelper.getSelectedSpecialInstructions are sent. On an OK status, the full list
 * passed in is set on the response, so callers get back every instruction, whether selected or
 * not.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.data;

import com.google.common.base.Preconditions;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.ClientRestAction;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.JobHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.SpecialInstruction;
import com.telsaria.sherlock.mobile.client.miiles.rest.BookingDataRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.ClientRestManager;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data.ValidateSpecialInstructionsRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data.ValidateSpecialInstructionsResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;

import java.util.List;

public class CheckSpecialInstructionAction extends ClientRestAction<ValidateSpecialInstructionsResponse> {
    private List<SpecialInstruction> instructions;
    private CustomerType customerType;

    public CheckSpecialInstructionAction(List<SpecialInstruction> instructions, CustomerType customerType) {
        this.instructions = instructions;
        this.customerType = customerType;
    }

    @Override
    public ValidateSpecialInstructionsResponse execute(ClientRestManager restManager) throws RestError {
        // The list is checked before the customer type, so an empty list raises
        // IllegalStateException even when customerType is also null.
        Preconditions.checkState(ArrayUtils.isNotEmpty(instructions));
        Preconditions.checkNotNull(customerType);
        ValidateSpecialInstructionsRequest request = new ValidateSpecialInstructionsRequest();
        request.customerType = customerType;
        // The non-empty check above applies to the full list, not to the subset JobHelper returns
        // from it.
        request.instructions = JobHelper.getSelectedSpecialInstructions(instructions);
        BookingDataRestService restService = restManager.getService(BookingDataRestService.class);
        ValidateSpecialInstructionsResponse response = restService.checkSpecialInstruction(request);
        if (response != null && response.status == ResponseStatus.OK) {
            // The unfiltered list is attached here, not the subset that was sent.
            response.instructions = instructions;
        }
        return response;
    }
}
