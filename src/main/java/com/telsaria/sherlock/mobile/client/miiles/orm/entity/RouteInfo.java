/*
 * Records which special route mode a booking uses, in ROUTE_INFO. waitAndReturn,
 * destinationUnknown and asDirected each set their own flag and clear the other two. So, as long
 * as changes go through these methods, at most one flag is true. isSimpleRoute reports the state
 * where none is.
 */
package com.telsaria.sherlock.mobile.client.miiles.orm.entity;

import com.telsaria.china.orm.UuidEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = RouteInfo.TABLE_NAME)
public class RouteInfo extends UuidEntity {

    public static final String WAIT_AND_RETURN_COLUMN = "WAIT_AND_RETURN";
    public static final String DESTINATION_UNKNOWN_COLUMN = "DESTINATION_UNKNOWN";
    public static final String AS_DIRECTED_COLUMN = "AS_DIRECTED";
    public static final String AS_DIRECTED_MINUTES_COLUMN = "AS_DIRECTED_MINUTES";
    public static final String TABLE_NAME = "ROUTE_INFO";

    @DatabaseField(columnName = WAIT_AND_RETURN_COLUMN)
    public boolean waitAndReturn;
    @DatabaseField(columnName = DESTINATION_UNKNOWN_COLUMN)
    public boolean destinationUnknown;
    @DatabaseField(columnName = AS_DIRECTED_COLUMN)
    public boolean asDirected;
    /**
     * Only asDirected stores a real value here; the other three methods reset it to 0. A newly
     * built object that none of them has touched still holds null.
     */
    @DatabaseField(columnName = AS_DIRECTED_MINUTES_COLUMN)
    public Integer asDirectedMinutes;

    public void waitAndReturn(){
        this.waitAndReturn = true;
        this.destinationUnknown = false;
        this.asDirected = false;
        this.asDirectedMinutes = 0;
    }

    public void destinationUnknown(){
        this.waitAndReturn = false;
        this.destinationUnknown = true;
        this.asDirected = false;
        this.asDirectedMinutes = 0;
    }

    /**
     * minutes is stored without any check against RouteSettings.minAsDirectedMinutes. For example,
     * asDirected(30) leaves waitAndReturn and destinationUnknown false, asDirected true and
     * asDirectedMinutes 30.
     */
    public void asDirected(int minutes){
        this.waitAndReturn = false;
        this.destinationUnknown = false;
        this.asDirected = true;
        this.asDirectedMinutes = minutes;
    }

    public void clearState(){
        this.waitAndReturn = false;
        this.destinationUnknown = false;
        this.asDirected = false;
        this.asDirectedMinutes = 0;
    }

    /**
     * True only when all three flags are false, as on a new object or after clearState.
     * asDirectedMinutes is not consulted.
     */
    public boolean isSimpleRoute(){
        return !waitAndReturn && !destinationUnknown && !asDirected;
    }
}
