package com.telsaria.sherlock.mobile.client.miiles.dto;

import com.telsaria.sherlock.mobile.client.miiles.dto.enums.LoginFieldType;

/**
 * Pairs one login field type with the value entered for it.
 */
public class AuthFieldValue {
    public LoginFieldType key;
    public String value;
}
