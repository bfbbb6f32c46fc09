/*
 * Holds two nullable pickup delays, one for airport arrivals and one for train arrivals, as a
 * separate row with its own UUID identity that BookingSettings links to.
 */
package com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings;

import com.telsaria.china.orm.UuidEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = ArrivalPickupDelaySettings.TABLE_NAME)
public class ArrivalPickupDelaySettings extends UuidEntity {

    public static final String TABLE_NAME = "ARRIVAL_PICKUP_DELAY_SETTINGS";
    public static final String AIRPORT_PICKUP_TIME_DELAY_COLUMN = "AIRPORT_PICKUP_TIME_DELAY";
    public static final String TRAIN_PICKUP_TIME_DELAY_COLUMN = "TRAIN_PICKUP_TIME_DELAY";

    /**
     * Integer rather than int, so null can mean that no delay is configured; callers that unbox
     * the value must check for null first.
     */
    @DatabaseField(columnName = AIRPORT_PICKUP_TIME_DELAY_COLUMN)
    public Integer airportPickupTimeDelay;

    @DatabaseField(columnName = TRAIN_PICKUP_TIME_DELAY_COLUMN)
    public Integer trainPickupTimeDelay;
}
