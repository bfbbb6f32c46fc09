/*
 * Request payload extending CustomerRequest with a list of SpecialInstruction entities, the same
 * type ValidateSpecialInstructionsResponse returns in its instructions field.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.data;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.SpecialInstruction;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.CustomerRequest;

import java.util.List;

public class ValidateSpecialInstructionsRequest extends CustomerRequest {
    public List<SpecialInstruction> instructions;
}
