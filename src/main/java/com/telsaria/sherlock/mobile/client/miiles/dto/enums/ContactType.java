/*
 * Distinguishes a contact from a passenger; a plain enum with no ids.
 */
package com.telsaria.sherlock.mobile.client.miiles.dto.enums;

public enum ContactType {
    CONTACT,
    PASSENGER
}
