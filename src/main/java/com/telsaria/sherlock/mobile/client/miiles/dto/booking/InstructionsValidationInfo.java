/*
 * Validation result for one instruction: its id and text, plus a pass flag for each of four
 * checks: existence, type, mandatory and value.
 */
package com.telsaria.sherlock.mobile.client.miiles.dto.booking;

import java.io.Serializable;
import java.util.UUID;

public class InstructionsValidationInfo implements Serializable {
    public UUID instructionId;

    public String name; //instruction text

    /**
     * Primitive booleans default to false, so an unset check reads as not passed.
     */
    public boolean parameterExistsPassed;
    public boolean parameterTypePassed;
    public boolean parameterMandatoryPassed;
    public boolean parameterValuePassed;
}
