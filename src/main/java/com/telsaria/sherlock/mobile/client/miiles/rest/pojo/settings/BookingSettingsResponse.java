/*
 * Response returning a list of BookingSettings entities, the entity type that
 * GetBookingSettingsAction yields in the booking details service.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.settings;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.BookingSettings;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

import java.util.List;

public class BookingSettingsResponse extends BaseResponse {

    public List<BookingSettings> bookingSettings;

}
