/*
 * Declares meeting-point and arrival-origin display rules shared by stop settings;
 * AirportStopSettings inherits these columns, so they are stored in its own table. It is abstract
 * and carries no DatabaseTable annotation, so it has no table of its own.
 */
package com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings;

import com.telsaria.china.orm.UuidEntity;
import com.j256.ormlite.field.DatabaseField;

public abstract class BaseStopSettings extends UuidEntity {

    public static final String MEETING_POINT_REQUIRE_FOR_PREBOOK_COLUMN = "MEETING_POINT_REQUIRE_FOR_PREBOOK";
    public static final String MEETING_POINT_REQUIRE_FOR_ASAP_COLUMN = "MEETING_POINT_REQUIRE_FOR_ASAP";
    public static final String MEETING_POINT_SHOW_FOR_ASAP_COLUMN = "MEETING_POINT_SHOW_FOR_ASAP";
    public static final String MEETING_POINT_SHOW_FOR_PREBOOK_COLUMN = "MEETING_POINT_SHOW_FOR_PREBOOK";
    public static final String ARRIVAL_FROM_SHOW_FOR_PREBOOK_COLUMN = "ARRIVAL_FROM_SHOW_FOR_PREBOOK";
    public static final String ARRIVAL_FROM_REQUIRE_FOR_PREBOOK_COLUMN = "ARRIVAL_FROM_REQUIRE_FOR_PREBOOK";

    /**
     * Each flag is a boxed Boolean that may be null, which is not the same as an explicit false;
     * comparing with Boolean.TRUE avoids an unboxing NullPointerException.
     */
    @DatabaseField(columnName = MEETING_POINT_REQUIRE_FOR_PREBOOK_COLUMN)
    public Boolean meetingPointRequireForPrebook;

    /**
     * Meeting point has separate show and require flags for ASAP and prebooked trips, while
     * arrival origin has only prebook variants.
     */
    @DatabaseField(columnName = MEETING_POINT_REQUIRE_FOR_ASAP_COLUMN)
    public Boolean meetingPointRequireForASAP;

    @DatabaseField(columnName = MEETING_POINT_SHOW_FOR_ASAP_COLUMN)
    public Boolean meetingPointShowForASAP;

    @DatabaseField(columnName = MEETING_POINT_SHOW_FOR_PREBOOK_COLUMN)
    public Boolean meetingPointShowForPrebook;

    @DatabaseField(columnName = ARRIVAL_FROM_SHOW_FOR_PREBOOK_COLUMN)
    public Boolean arrivalFromShowForPrebook;

    @DatabaseField(columnName = ARRIVAL_FROM_REQUIRE_FOR_PREBOOK_COLUMN)
    public Boolean arrivalFromRequireForPrebook;
}
