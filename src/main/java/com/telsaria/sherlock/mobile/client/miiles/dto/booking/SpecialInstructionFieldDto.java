package com.telsaria.sherlock.mobile.client.miiles.dto.booking;

import com.telsaria.sherlock.mobile.client.miiles.dto.enums.InstructionParameterType;

import java.io.Serializable;
import java.util.List;
import java.util.UUID;

/**
 * A special instruction the server offers for a service. values lists the choices of an ENUM
 * parameter; a preference is preselected with preferenceValue.
 */
public class SpecialInstructionFieldDto implements Serializable {
    private UUID id;
    private String code;
    private String name;
    private boolean parameterExists;
    private boolean parameterMandatory;
    private InstructionParameterType parameterType;
    private List<String> values;
    private boolean preference;
    private String preferenceValue;

    public UUID getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean isParameterExists() {
        return parameterExists;
    }

    public boolean isParameterMandatory() {
        return parameterMandatory;
    }

    public InstructionParameterType getParameterType() {
        return parameterType;
    }

    public List<String> getValues() {
        return values;
    }

    public boolean isPreference() {
        return preference;
    }

    public String getPreferenceValue() {
        return preferenceValue;
    }
}
