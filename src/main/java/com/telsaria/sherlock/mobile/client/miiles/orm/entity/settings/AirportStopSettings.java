/*
 * Stores airport-stop options as one table row, adding columns to the meeting-point and arrival
 * fields inherited from BaseStopSettings. The primitive boolean columns cover general use and the
 * requirement of flight number, terminal, airline, arrival origin and pickup delay. The boxed
 * Boolean columns split show and require for prebooked trips and can be null, so readers must
 * treat null separately from false.
 */
package com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = AirportStopSettings.TABLE_NAME)
public class AirportStopSettings extends BaseStopSettings {

    /**
     * The annotations below use these constants, so renaming a column means changing only its
     * constant.
     */
    public static final String TABLE_NAME = "AIRPORT_STOP_SETTINGS";
    public static final String AIRPORTS_USED_COLUMN = "AIRPORTS_USED";
    public static final String FLIGHT_NUMBER_REQUIRED_COLUMN = "FLIGHT_NUMBER_REQUIRED";
    public static final String TERMINAL_REQUIRED_COLUMN = "TERMINAL_REQUIRED";
    public static final String AIRLINE_REQUIRED_COLUMN = "AIRLINE_REQUIRED";
    public static final String ARRIVAL_FROM_REQUIRED_COLUMN = "ARRIVAL_FROM_REQUIRED";
    public static final String PICKUP_TIME_DELAY_REQUIRED_COLUMN = "PICKUP_TIME_DELAY_REQUIRED";
    public static final String AIRLINE_SHOW_FOR_PREBOOK_COLUMN = "AIRLINE_SHOW_FOR_PREBOOK";
    public static final String AIRLINE_REQUIRE_FOR_PREBOOK_COLUMN = "AIRLINE_REQUIRE_FOR_PREBOOK";
    public static final String FLIGHT_NUMBER_SHOW_FOR_PREBOOK_COLUMN = "FLIGHT_NUMBER_SHOW_FOR_PREBOOK";
    public static final String FLIGHT_NUMBER_REQUIRE_FOR_PREBOOK_COLUMN = "FLIGHT_NUMBER_REQUIRE_FOR_PREBOOK";
    public static final String PICKUP_TIME_DELAY_SHOW_FOR_PREBOOK_COLUMN = "PICKUP_TIME_DELAY_SHOW_FOR_PREBOOK";
    public static final String PICKUP_TIME_DELAY_REQUIRE_FOR_PREBOOK_COLUMN = "PICKUP_TIME_DELAY_REQUIRE_FOR_PREBOOK";

    /**
     * Primitive booleans cannot hold null, so these six flags are always either true or false on a
     * loaded instance.
     */
    @DatabaseField(columnName = AIRPORTS_USED_COLUMN)
    public boolean airportsUsed;

    @DatabaseField(columnName = FLIGHT_NUMBER_REQUIRED_COLUMN)
    public boolean flightNumberRequired;

    @DatabaseField(columnName = TERMINAL_REQUIRED_COLUMN)
    public boolean terminalRequired;

    @DatabaseField(columnName = AIRLINE_REQUIRED_COLUMN)
    public boolean airlineRequired;

    @DatabaseField(columnName = ARRIVAL_FROM_REQUIRED_COLUMN)
    public boolean arrivalFromRequired;

    @DatabaseField(columnName = PICKUP_TIME_DELAY_REQUIRED_COLUMN)
    public boolean pickupTimeDelayRequired;

    /**
     * The prebook pairs are boxed Boolean, so a row can leave them null, and unboxing one
     * directly, as in an if test, throws NullPointerException.
     */
    @DatabaseField(columnName = AIRLINE_SHOW_FOR_PREBOOK_COLUMN)
    public Boolean airlineShowForPrebook;

    @DatabaseField(columnName = AIRLINE_REQUIRE_FOR_PREBOOK_COLUMN)
    public Boolean airlineRequireForPrebook;

    @DatabaseField(columnName = FLIGHT_NUMBER_SHOW_FOR_PREBOOK_COLUMN)
    public Boolean flightNumberShowForPrebook;

    @DatabaseField(columnName = FLIGHT_NUMBER_REQUIRE_FOR_PREBOOK_COLUMN)
    public Boolean flightNumberRequireForPrebook;

    @DatabaseField(columnName = PICKUP_TIME_DELAY_SHOW_FOR_PREBOOK_COLUMN)
    public Boolean pickupTimeDelayShowForPrebook;

    @DatabaseField(columnName = PICKUP_TIME_DELAY_REQUIRE_FOR_PREBOOK_COLUMN)
    public Boolean pickupTimeDelayRequireForPrebook;
}
