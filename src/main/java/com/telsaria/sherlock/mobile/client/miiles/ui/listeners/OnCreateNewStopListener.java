/*
 * Callback for creating a new stop from an address, tagged with the customer type it belongs to.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.listeners;

import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;

public interface OnCreateNewStopListener {

    void onCreateNewStop(CustomerType customerType, Address address);
}
