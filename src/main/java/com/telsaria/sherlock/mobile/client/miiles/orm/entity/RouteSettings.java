/*
 * Stores, in ROUTE_SETTINGS, one availability flag for each of the three route modes that
 * RouteInfo can take, plus a minimum minute count for the as-directed mode. Nothing in this class
 * enforces these values.
 */
package com.telsaria.sherlock.mobile.client.miiles.orm.entity;

import com.telsaria.china.orm.UuidEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = RouteSettings.TABLE_NAME)
public class RouteSettings extends UuidEntity {

    public static final String WAIT_AND_RETURN_AVAILABLE_COLUMN = "WAIT_AND_RETURN_AVAILABLE";
    public static final String DESTINATION_UNKNOWN_AVAILABLE_COLUMN = "DESTINATION_UNKNOWN_AVAILABLE";
    public static final String AS_DIRECTED_AVAILABLE_COLUMN = "AS_DIRECTED_AVAILABLE";
    public static final String MIN_AS_DIRECTED_MINUTES_COLUMN = "MIN_AS_DIRECTED_MINUTES";
    public static final String TABLE_NAME = "ROUTE_SETTINGS";

    @DatabaseField(columnName = WAIT_AND_RETURN_AVAILABLE_COLUMN)
    public boolean waitAndReturnAvailable;
    @DatabaseField(columnName = DESTINATION_UNKNOWN_AVAILABLE_COLUMN)
    public boolean destinationUnknownAvailable;
    @DatabaseField(columnName = AS_DIRECTED_AVAILABLE_COLUMN)
    public boolean asDirectedAvailable;
    /**
     * This is an Integer rather than an int, so a row without a minimum reads back as null.
     * Callers that compare against it must handle that case.
     */
    @DatabaseField(columnName = MIN_AS_DIRECTED_MINUTES_COLUMN)
    public Integer minAsDirectedMinutes;

}
