/*
 * Maps arrival data in the ARRIVAL_DETAILS table through ORMLite: an airline reference, origin,
 * arrival number and time, an arrived flag, a pickup time delay and a ship name.
 */
package com.telsaria.sherlock.mobile.client.miiles.orm.entity;

import com.telsaria.china.orm.Cascade;
import com.telsaria.china.orm.UuidEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = ArrivalDetails.TABLE_NAME)
public class ArrivalDetails extends UuidEntity {

    public static final String TABLE_NAME = "ARRIVAL_DETAILS";
    public static final String AIRLINE_ID_COLUMN = "AIRLINE_ID";
    public static final String ARRIVAL_FROM_COLUMN = "ARRIVAL_FROM";
    public static final String ARRIVAL_NUMBER_COLUMN = "ARRIVAL_NUMBER";
    public static final String ARRIVAL_TIME_COLUMN = "ARRIVAL_TIME";
    public static final String ARRIVED_COLUMN = "ARRIVED";
    public static final String PICKUP_TIME_DELAY_COLUMN = "PICKUP_TIME_DELAY";
    public static final String SHIP_NAME_COLUMN = "SHIP_NAME";

    /**
     * Stored as a foreign key: only the Airline's id goes into AIRLINE_ID, and the Airline's own
     * fields live in the AIRLINE table.
     */
    @Cascade
    @DatabaseField(columnName = AIRLINE_ID_COLUMN, foreign = true)
    public Airline airline;

    @DatabaseField(columnName = ARRIVAL_FROM_COLUMN)
    public String arrivalFrom;

    @DatabaseField(columnName = ARRIVAL_NUMBER_COLUMN)
    public String arrivalNumber;

    @DatabaseField(columnName = ARRIVAL_TIME_COLUMN)
    public Date arrivalTime;

    /**
     * Boxed types let arrived, pickupTimeDelay and shipName stay null, meaning no value was
     * stored.
     */
    @SuppressWarnings("MismatchedQueryAndUpdateOfCollection")
    @DatabaseField(columnName = ARRIVED_COLUMN)
    public Boolean arrived;

    @SuppressWarnings("MismatchedQueryAndUpdateOfCollection")
    @DatabaseField(columnName = PICKUP_TIME_DELAY_COLUMN)
    public Integer pickupTimeDelay;

    @SuppressWarnings("MismatchedQueryAndUpdateOfCollection")
    @DatabaseField(columnName = SHIP_NAME_COLUMN)
    public String shipName;
}
