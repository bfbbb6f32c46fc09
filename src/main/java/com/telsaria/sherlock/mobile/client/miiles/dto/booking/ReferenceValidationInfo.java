/*
 * Validation result for one reference: its id, its caption and flags for the required, pattern and
 * must-be-in-list checks.
 */
package com.telsaria.sherlock.mobile.client.miiles.dto.booking;

import java.util.UUID;

public class ReferenceValidationInfo {
    public UUID referenceId;

    public String name; //reference caption

    public boolean requiredPassed;
    public boolean patternPassed;
    public boolean mustBeInListPassed;
}
