/*
 * Response payload returning SpecialInstruction entities and a separate list of
 * InstructionsValidationInfo, mirroring the request's instructions field.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data;

import com.telsaria.sherlock.mobile.client.miiles.dto.booking.InstructionsValidationInfo;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.SpecialInstruction;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

import java.util.List;

public class ValidateSpecialInstructionsResponse extends BaseResponse {
    public List<SpecialInstruction> instructions;
    /**
     * This class keeps no size or order link between this list and instructions.
     */
    public List<InstructionsValidationInfo> validation;
}
