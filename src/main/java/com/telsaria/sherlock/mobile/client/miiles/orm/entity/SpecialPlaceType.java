/*
 * Maps a kind of special place to SPECIAL_PLACE_TYPE as a name and a code, with the key and other
 * fields that come from UuidEntity.
 */
package com.telsaria.sherlock.mobile.client.miiles.orm.entity;

import com.telsaria.china.orm.UuidEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = SpecialPlaceType.TABLE_NAME)
public class SpecialPlaceType extends UuidEntity {

    public static final String NAME_COLUMN = "NAME";
    public static final String CODE_COLUMN = "CODE";
    public static final String TABLE_NAME = "SPECIAL_PLACE_TYPE";

    @DatabaseField(columnName = NAME_COLUMN)
    public String name;
    @DatabaseField(columnName = CODE_COLUMN)
    public String code;
}
