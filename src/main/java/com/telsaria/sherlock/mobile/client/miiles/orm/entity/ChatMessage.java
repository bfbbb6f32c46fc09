/*
 * ORMLite entity for one chat message, kept as a row of the CHAT_MESSAGE table with a UUID id from
 * UuidEntity. The class has no behaviour of its own: it is public mapped fields, each tied to a
 * column by a name constant declared below it, so queries that use the same constants stay in step
 * with the annotations.
 */
package com.telsaria.sherlock.mobile.client.miiles.orm.entity;

import com.telsaria.china.orm.UuidEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = ChatMessage.TABLE_NAME)
public class ChatMessage extends UuidEntity {

    @DatabaseField(columnName = TIMESTAMP_COLUMN)
    public Date timestamp;
    @DatabaseField(columnName = TIMESTAMP_LOCAL_COLUMN)
    public Date timestampLocal;
    @DatabaseField(columnName = MESSAGE_TEXT_COLUMN)
    public String messageText;
    @DatabaseField(columnName = DRIVER_NAME_COLUMN)
    public String driverName;
    @DatabaseField(columnName = ACTOR_NAME_COLUMN)
    public String actorName;
    @DatabaseField(columnName = FROM_CLIENT_TO_DRIVER_COLUMN)
    public boolean fromClientToDriver;
    @DatabaseField(columnName = WAS_READ_COLUMN)
    public boolean wasRead;
    /**
     * With foreign = true ORMLite stores only the booking's id in BOOKING_DETAILS_ID. On load it
     * fills in an object with just that id set, unless the object is refreshed.
     */
    @DatabaseField(columnName = BOOKING_DETAILS_ID_COLUMN, foreign = true)
    public BookingDetails bookingDetails;
    /**
     * A primitive boolean, so a row read back with no value here gives false rather than null.
     */
    @DatabaseField(columnName = RECEIVED_COLUMN)
    public boolean received;

    /**
     * The annotations above can use these names before their declaration because they are
     * compile-time constants.
     */
    public static final String TABLE_NAME = "CHAT_MESSAGE";
    public static final String TIMESTAMP_COLUMN = "TIMESTAMP";
    public static final String TIMESTAMP_LOCAL_COLUMN = "TIMESTAMP_LOCAL";
    public static final String MESSAGE_TEXT_COLUMN = "MESSAGE_TEXT";
    public static final String DRIVER_NAME_COLUMN = "DRIVER_NAME";
    public static final String ACTOR_NAME_COLUMN = "ACTOR_NAME";
    public static final String FROM_CLIENT_TO_DRIVER_COLUMN = "FROM_CLIENT_TO_DRIVER";
    public static final String WAS_READ_COLUMN = "WAS_READ";
    public static final String BOOKING_DETAILS_ID_COLUMN = "BOOKING_DETAILS_ID";
    public static final String RECEIVED_COLUMN = "RECEIVED";

}
