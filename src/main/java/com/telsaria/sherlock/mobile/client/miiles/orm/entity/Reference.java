/*
 * Stores one reference entry of a booking in REFERENCE. It holds a name, a value, a pattern,
 * option flags, a tooltip, a default option and a mandatory flag. It also holds the server's id,
 * the UUID of the entry it depends on, and its BookingDetails link. Two constructors make partial
 * copies instead of full clones.
 */
package com.telsaria.sherlock.mobile.client.miiles.orm.entity;

import com.telsaria.china.orm.UuidEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.UUID;

@DatabaseTable(tableName = Reference.TABLE_NAME)
public class Reference extends UuidEntity {

    public static final String NAME_COLUMN = "NAME";
    public static final String VALUE_COLUMN = "REFERENCE_VALUE";
    public static final String PATTERN_COLUMN = "PATTERN";
    public static final String DEPEND_ON_COLUMN = "DEPEND_ON";
    public static final String TABLE_NAME = "REFERENCE";
    public static final String BOOKING_DETAILS_ID_COLUMN = "BOOKING_DETAILS_ID";
    public static final String SERVER_ENTITY_ID_COLUMN = "SERVER_ENTITY_ID";
    public static final String MUST_BE_IN_LIST_COLUMN = "MUST_BE_IN_LIST";
    public static final String SHOW_OPTIONS_COLUMN = "SHOW_OPTIONS";
    public static final String TOOLTIP_COLUMN = "TOOLTIP";
    public static final String DEFAULT_OPTION_COLUMN = "DEFAULT_OPTION";
    public static final String MANDATORY_COLUMN = "MANDATORY";

    @DatabaseField(columnName = SERVER_ENTITY_ID_COLUMN)
    public UUID serverEntityId;

    @DatabaseField(columnName = NAME_COLUMN)
    public String name;

    @DatabaseField(columnName = VALUE_COLUMN)
    public String value;

    @DatabaseField(columnName = PATTERN_COLUMN)
    public String pattern;

    @DatabaseField(columnName = DEPEND_ON_COLUMN)
    public UUID dependOn;

    @DatabaseField(columnName = MUST_BE_IN_LIST_COLUMN)
    public boolean mustBeInList;

    @DatabaseField(columnName = SHOW_OPTIONS_COLUMN)
    public boolean showOptions;

    @DatabaseField(columnName = TOOLTIP_COLUMN)
    public String tooltip;

    @DatabaseField(columnName = DEFAULT_OPTION_COLUMN)
    public String defaultOption;

    @DatabaseField(columnName = MANDATORY_COLUMN)
    public boolean mandatory;

    @DatabaseField(columnName = BOOKING_DETAILS_ID_COLUMN, foreign = true)
    public BookingDetails bookingDetails;

    public Reference() {}

    /**
     * Copies only id, serverEntityId, name and value. Pattern, the three flags, tooltip,
     * defaultOption, dependOn and bookingDetails keep their defaults (false or null).
     */
    public Reference(Reference original) {
        this.id = original.id;
        this.serverEntityId = original.serverEntityId;
        this.name = original.name;
        this.value = original.value;
    }

    /**
     * Builds on the partial copy above and replaces value with the given one. It also carries over
     * dependOn, which the one-argument copy leaves null. The flags such as mandatory still come
     * out false.
     */
    public Reference(Reference original, String value) {
        this(original);
        this.value = value;
        this.dependOn = original.dependOn;
    }
}
