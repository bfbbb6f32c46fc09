/*
 * Stores one stop of a booking in STOP: an order number, an address, arrival details, a contact,
 * notes and optional from-coordinates. getStopLatitude and getStopLongitude pick the point to use
 * in three steps. They try the stop's from-coordinate first, then the address's from-coordinate,
 * then the address's plain coordinate.
 */
package com.telsaria.sherlock.mobile.client.miiles.orm.entity;

import com.telsaria.china.orm.Cascade;
import com.telsaria.china.orm.UuidEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = Stop.TABLE_NAME)
public class Stop extends UuidEntity {

    public static final String NOTES_COLUMN = "NOTES";
    public static final String ADDRESS_ID_COLUMN = "ADDRESS_ID";
    public static final String ARRIVAL_DETAILS_ID_COLUMN = "ARRIVAL_DETAILS_ID";
    public static final String TABLE_NAME = "STOP";
    public static final String BOOKING_DETAILS_ID_COLUMN = "BOOKING_DETAILS_ID";
    public static final String CONTACT_ID_COLUMN = "CONTACT_ID_COLUMN";
    public static final String FROM_LATITUDE = "FROM_LATITUDE";
    public static final String FROM_LONGITUDE = "FROM_LONGITUDE";
    public static final String ORDER_COLUMN = "ORDER";

    @DatabaseField(columnName = ORDER_COLUMN)
    public Integer order;

    @Cascade
    @DatabaseField(columnName = ARRIVAL_DETAILS_ID_COLUMN, foreign = true)
    public ArrivalDetails arrivalDetails;

    @Cascade
    @DatabaseField(columnName = CONTACT_ID_COLUMN, foreign = true)
    public Contact contact;

    @DatabaseField(columnName = FROM_LATITUDE)
    public Double fromLatitude;

    @DatabaseField(columnName = FROM_LONGITUDE)
    public Double fromLongitude;

    @DatabaseField(columnName = NOTES_COLUMN)
    public String notes;

    @DatabaseField(columnName = BOOKING_DETAILS_ID_COLUMN, foreign = true)
    public BookingDetails bookingDetails;

    @Cascade
    @DatabaseField(columnName = ADDRESS_ID_COLUMN, foreign = true)
    public Address address;

    public Stop() {}

    public Stop(Address address) {
        this.address = address;
    }

    public Double getStopLatitude() {
        // For example, with fromLatitude null, address.fromLatitude null and address.latitude
        // 51.5, the result is 51.5. Setting fromLatitude to 52.0 gives 52.0 whatever the address
        // holds. When fromLatitude is null, address must be non-null.
        return fromLatitude == null ? address.fromLatitude == null ? address.latitude : address.fromLatitude : fromLatitude;
    }

    public Double getStopLongitude() {
        // Uses the same three-step order as getStopLatitude for the longitude. Each axis is
        // resolved on its own, so latitude and longitude can come from different sources.
        return fromLongitude == null ? address.fromLongitude == null ? address.longitude : address.fromLongitude : fromLongitude;
    }
}
