/*
 * Response payload holding a list of SpecialInstructionFieldDto entries and a flag named
 * isSingleServiceLoad.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data;

import com.telsaria.sherlock.mobile.client.miiles.dto.booking.SpecialInstructionFieldDto;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

import java.util.List;

public class LoadSpecialInstructionsResponse extends BaseResponse {
    public List<SpecialInstructionFieldDto> instructions;
    /**
     * Primitive boolean, so it reads false whenever the sender never sets it.
     */
    public boolean isSingleServiceLoad;
}
