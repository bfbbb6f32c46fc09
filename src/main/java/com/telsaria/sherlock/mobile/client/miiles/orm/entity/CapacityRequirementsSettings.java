/*
 * Stores capacity rules in CAPACITY_REQUIREMENTS_SETTINGS through ORMLite: three required-for
 * flags for airports, trains and ships, capacity units for passengers and bags, and whether large
 * bags may go in the interior.
 */
package com.telsaria.sherlock.mobile.client.miiles.orm.entity;

import com.telsaria.china.orm.UuidEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = CapacityRequirementsSettings.TABLE_NAME)
public class CapacityRequirementsSettings extends UuidEntity {

    public static final String TABLE_NAME = "CAPACITY_REQUIREMENTS_SETTINGS";
    public static final String REQUIRED_FOR_AIRPORTS_COLUMN = "REQUIRED_FOR_AIRPORTS";
    public static final String REQUIRED_FOR_TRAINS_COLUMN = "REQUIRED_FOR_TRAINS";
    public static final String REQUIRED_FOR_SHIPS_COLUMN = "REQUIRED_FOR_SHIPS";
    public static final String PASSENGER_CAPACITY_UNITS_COLUMN = "PASSENGER_CAPACITY_UNITS";
    public static final String BIG_BAG_CAPACITY_UNITS_COLUMN = "BIG_BAG_CAPACITY_UNITS";
    public static final String SMALL_BAG_CAPACITY_UNITS_COLUMN = "SMALL_BAG_CAPACITY_UNITS";
    public static final String BAGS_CAPACITY_UNITS_COLUMN = "BAGS_CAPACITY_UNITS";
    public static final String ALLOW_LARGE_BAGS_IN_INTERIOR_COLUMN = "ALLOW_LARGE_BAGS_IN_INTERIOR";

    /**
     * The three required-for flags and allowLargeBagsInInterior are primitives, so a new object
     * starts with all four false. The boxed unit fields start null and can mark a unit that was
     * never set.
     */
    @SuppressWarnings("MismatchedQueryAndUpdateOfCollection")
    @DatabaseField(columnName = REQUIRED_FOR_AIRPORTS_COLUMN)
    public boolean requiredForAirports;

    @SuppressWarnings("MismatchedQueryAndUpdateOfCollection")
    @DatabaseField(columnName = REQUIRED_FOR_TRAINS_COLUMN)
    public boolean requiredForTrains;

    @SuppressWarnings("MismatchedQueryAndUpdateOfCollection")
    @DatabaseField(columnName = REQUIRED_FOR_SHIPS_COLUMN)
    public boolean requiredForShips;

    /**
     * Passenger, big bag and small bag units are Double, so fractional units such as 0.5 fit,
     * while bagsCapacityUnits is a whole Integer.
     */
    @SuppressWarnings("MismatchedQueryAndUpdateOfCollection")
    @DatabaseField(columnName = PASSENGER_CAPACITY_UNITS_COLUMN)
    public Double passengerCapacityUnits;

    @SuppressWarnings("MismatchedQueryAndUpdateOfCollection")
    @DatabaseField(columnName = BIG_BAG_CAPACITY_UNITS_COLUMN)
    public Double bigBagCapacityUnits;

    @SuppressWarnings("MismatchedQueryAndUpdateOfCollection")
    @DatabaseField(columnName = SMALL_BAG_CAPACITY_UNITS_COLUMN)
    public Double smallBagCapacityUnits;

    @SuppressWarnings("MismatchedQueryAndUpdateOfCollection")
    @DatabaseField(columnName = BAGS_CAPACITY_UNITS_COLUMN)
    public Integer bagsCapacityUnits;

    @DatabaseField(columnName = ALLOW_LARGE_BAGS_IN_INTERIOR_COLUMN)
    public boolean allowLargeBagsInInterior;
}
