/*
 * Holds one login field type paired with its entered string value; serializable.
 */
package com.telsaria.sherlock.mobile.client.miiles.dto;

import com.telsaria.sherlock.mobile.client.miiles.dto.enums.LoginFieldType;

import java.io.Serializable;

public class AuthFieldValue implements Serializable {
    public LoginFieldType key;
    public String value;
}
