/*
 * Stores a single flag for whether ship terminal stops are used. Unlike AirportStopSettings, it
 * extends UuidEntity directly, so it has none of the BaseStopSettings meeting-point or arrival
 * columns.
 */
package com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings;

import com.telsaria.china.orm.UuidEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = ShipTerminalStopSettings.TABLE_NAME)
public class ShipTerminalStopSettings extends UuidEntity {

    public static final String TABLE_NAME = "SHIP_TERMINAL_STOP_SETTINGS";
    public static final String SHIP_TERMINALS_USED_COLUMN = "SHIP_TERMINALS_USED";

    @DatabaseField(columnName = SHIP_TERMINALS_USED_COLUMN)
    public boolean shipTerminalsUsed;
}
