/*
 * Maps the TRAIN_STOP_SETTINGS table, adding train-specific booking rules to the fields inherited
 * from BaseStopSettings; SystemSettings refers to one such row through its train stop settings id
 * column.
 */
package com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = TrainStopSettings.TABLE_NAME)
public class TrainStopSettings extends BaseStopSettings {
    public static final String TABLE_NAME = "TRAIN_STOP_SETTINGS";
    public static final String TRAIN_NUMBER_REQUIRED_COLUMN = "TRAIN_NUMBER_REQUIRED";
    public static final String ARRIVAL_FROM_REQUIRED_COLUMN = "ARRIVAL_FROM_REQUIRED";
    public static final String TRAIN_NUMBER_REQUIRE_FOR_PREBOOK_COLUMN = "TRAIN_NUMBER_REQUIRE_FOR_PREBOOK";
    public static final String TRAIN_NUMBER_SHOW_FOR_PREBOOK_COLUMN = "TRAIN_NUMBER_SHOW_FOR_PREBOOK";
    public static final String TRAIN_STATIONS_USED_COLUMN = "TRAIN_STATIONS_USED";

    /**
     * These three are primitive boolean, so in Java they are always true or false and are false on
     * a fresh instance.
     */
    @DatabaseField(columnName = TRAIN_NUMBER_REQUIRED_COLUMN)
    public boolean trainNumberRequired;

    @DatabaseField(columnName = ARRIVAL_FROM_REQUIRED_COLUMN)
    public boolean arrivalFromRequired;

    @DatabaseField(columnName = TRAIN_STATIONS_USED_COLUMN)
    public boolean trainStationsUsed;

    /**
     * The prebook flags are boxed Boolean and can be null, which leaves them unset rather than
     * false.
     */
    @DatabaseField(columnName = TRAIN_NUMBER_REQUIRE_FOR_PREBOOK_COLUMN)
    public Boolean trainNumberRequireForPrebook;

    @DatabaseField(columnName = TRAIN_NUMBER_SHOW_FOR_PREBOOK_COLUMN)
    public Boolean trainNumberShowForPrebook;
}
