/*
 * Response listing passengers as Contact entities, the same type LoadAvailableContactsResponse
 * uses for its contacts field.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.passenger;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

import java.util.List;

public class LoadPassengersResponse extends BaseResponse {

    public List<Contact> passengers;
}
