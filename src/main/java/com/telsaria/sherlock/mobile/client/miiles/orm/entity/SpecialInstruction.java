/*
 * Stores one special instruction of a booking in SPECIAL_INSTRUCTION: its type id, code, name and
 * value, with a link to BookingDetails by id. selected and field have no DatabaseField annotation,
 * so they live only in memory and are never written to or read from the table.
 */
package com.telsaria.sherlock.mobile.client.miiles.orm.entity;

import com.telsaria.china.orm.UuidEntity;
import com.telsaria.sherlock.mobile.client.miiles.dto.booking.SpecialInstructionFieldDto;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.UUID;

@DatabaseTable(tableName = SpecialInstruction.TABLE_NAME)
public class SpecialInstruction extends UuidEntity {

    public static final String TYPE_ID_COLUMN = "TYPE_ID";
    public static final String CODE_COLUMN = "CODE";
    public static final String NAME_COLUMN = "NAME";
    public static final String VALUE_COLUMN = "SPECIAL_INSTRUCTION_VALUE";
    public static final String TABLE_NAME = "SPECIAL_INSTRUCTION";
    public static final String BOOKING_DETAILS_ID_COLUMN = "BOOKING_DETAILS_ID";

    @DatabaseField(columnName = BOOKING_DETAILS_ID_COLUMN, foreign = true)
    public BookingDetails bookingDetails;
    @DatabaseField(columnName = TYPE_ID_COLUMN)
    public UUID typeId;
    @DatabaseField(columnName = CODE_COLUMN)
    public String code;
    @DatabaseField(columnName = NAME_COLUMN)
    public String name;
    @DatabaseField(columnName = VALUE_COLUMN)
    public String value;
    /**
     * This has no column, so it starts as true on every new object, including objects ORMLite
     * builds when it reads rows.
     */
    public boolean selected = true;
    public SpecialInstructionFieldDto field;
}
