/*
 * Extends LostPropertyRequest, so it carries the booking fields and propertyId plus the new
 * property text.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.lost_property;

public class EditLostPropertyRequest extends LostPropertyRequest {

    public String property;
}
