/*
 * Address subclass that adds a customer type and a favourite name; its full constructor copies
 * selected fields from an existing address.
 */
package com.telsaria.sherlock.mobile.client.miiles.dto.address;

import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;

public class ShortFavouriteAddressDto extends Address {
    public CustomerType customerType;

    public String favouriteName;

    public ShortFavouriteAddressDto() {
    }

    /**
     * address must be non-null, or the first field read throws NullPointerException; note comes
     * from the argument and not from address.
     */
    public ShortFavouriteAddressDto(CustomerType customerType, String favouriteName, String note, Address address) {
        this.customerType = customerType;
        this.favouriteName = favouriteName;
        this.addressId = address.addressId;
        this.caption = address.caption;
        this.source = address.source;
        this.latitude = address.latitude;
        this.longitude = address.longitude;
        this.data = address.data;
        this.note = note;
    }
}
