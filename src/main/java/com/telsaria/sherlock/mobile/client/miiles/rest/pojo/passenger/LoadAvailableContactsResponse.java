/*
 * Response returning Contact entities from the orm package directly as a list;
 * LoadPassengersResponse uses the same element type.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.passenger;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

import java.util.List;

public class LoadAvailableContactsResponse extends BaseResponse {

    public List<Contact> contacts;
}
