/*
 * Maps an address row in the ADDRESS table through ORMLite and adds helpers that read it: a map
 * position, city and zone labels from the fields map, and a check of the source against transport
 * kinds. Columns are named by the constants, some of them built from TABLE_NAME, and restrictions
 * is stored as a foreign reference.
 */
package com.telsaria.sherlock.mobile.client.miiles.orm.entity;

import com.google.android.gms.maps.model.LatLng;
import com.telsaria.china.log.PersonalData;
import com.telsaria.china.orm.Cascade;
import com.telsaria.china.orm.UuidEntity;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSource;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.AddressesRestrictions;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.HashMap;
import java.util.UUID;

import org.brooth.jeta.inject.Producer;

@Producer
@DatabaseTable(tableName = Address.TABLE_NAME)
public class Address extends UuidEntity {

    public static final String TABLE_NAME = "ADDRESS";
    /**
     * Derived from TABLE_NAME, so this is ADDRESS_DATA. ADDRESS_ID_COLUMN, ADDRESS_SEARCH_COLUMN
     * and ADDRESS_SOURCE_COLUMN follow the same pattern, so renaming the table renames all four
     * columns.
     */
    public static final String DATA_COLUMN = TABLE_NAME + "_DATA";
    public static final String PARENT_ID_COLUMN = "PARENT_ID";
    public static final String CAPTION_COLUMN = "CAPTION";
    public static final String NOTE_COLUMN = "NOTE";
    public static final String LATITUDE_COLUMN = "LATITUDE";
    public static final String LONGITUDE_COLUMN = "LONGITUDE";
    public static final String FROM_LATITUDE = "FROM_LATITUDE";
    public static final String FROM_LONGITUDE = "FROM_LONGITUDE";
    public static final String ADDRESS_ID_COLUMN = TABLE_NAME + "_ID";
    public static final String ADDRESS_SEARCH_COLUMN = TABLE_NAME + "_SEARCH";
    public static final String ADDRESS_SOURCE_COLUMN = TABLE_NAME + "_SOURCE";
    public static final String ADDRESS_RESTRICTIONS_ID_COLUMN = "ADDRESS_RESTRICTIONS_ID";

    @PersonalData
    @DatabaseField(columnName = DATA_COLUMN)
    public String data;

    @DatabaseField(columnName = PARENT_ID_COLUMN)
    public UUID parentId;

    @PersonalData
    @DatabaseField(columnName = CAPTION_COLUMN)
    public String caption;

    @PersonalData
    @DatabaseField(columnName = NOTE_COLUMN)
    public String note;

    @PersonalData
    @DatabaseField(columnName = LATITUDE_COLUMN)
    public Double latitude;
    @PersonalData
    @DatabaseField(columnName = LONGITUDE_COLUMN)
    public Double longitude;

    @DatabaseField(columnName = FROM_LATITUDE)
    public Double fromLatitude;
    @DatabaseField(columnName = FROM_LONGITUDE)
    public Double fromLongitude;

    /**
     * Has no DatabaseField annotation, so ORMLite neither stores nor loads this map; it is filled
     * only in memory, and getCity and getZone return null while it is null.
     */
    public HashMap<String, String> fields;

    @PersonalData
    @DatabaseField(columnName = ADDRESS_SOURCE_COLUMN)
    public AddressSource source;

    @DatabaseField(columnName = ADDRESS_ID_COLUMN)
    public UUID addressId;

    /**
     * As a foreign field, only the referenced AddressesRestrictions' id is kept in
     * ADDRESS_RESTRICTIONS_ID.
     */
    @Cascade
    @DatabaseField(columnName = ADDRESS_RESTRICTIONS_ID_COLUMN, foreign = true)
    public AddressesRestrictions restrictions;

    @DatabaseField(columnName = ADDRESS_SEARCH_COLUMN)
    public Boolean addressSearch;

    /**
     * Prefers the from pair over the plain pair and uses a pair only when both halves are
     * non-null. With fromLatitude 51.5, fromLongitude -0.1, latitude 52.0 and longitude null, the
     * result is (51.5, -0.1). With only latitude and longitude set, those are used; otherwise the
     * result is null.
     */
    public LatLng getPosition() {
        if (fromLatitude != null && fromLongitude != null)
            return new LatLng(fromLatitude, fromLongitude);
        if (latitude != null && longitude != null)
            return new LatLng(latitude, longitude);
        return null;
    }

    public String getCity() {
        if (fields == null)
            return null;
        // Joins two entries of the map with a slash: city A and county B give A / B.
        return fields.get("city") + " / " + fields.get("county");
    }

    public String getZone() {
        if (fields == null)
            return null;
        return fields.get("regionName");
    }

    @SuppressWarnings("unused")
    public boolean isTransportAddress() {
        // Enum constants are compared by reference, so a null source gives false rather than an
        // exception; seven source values count as transport.
        return source == AddressSource.AIRPORT || source == AddressSource.AIRPORT_TERMINAL
                || source == AddressSource.AIRPORT_MEETING_POINT
                || source == AddressSource.TRAIN
                || source == AddressSource.TRAIN_MEETING_POINT
                || source == AddressSource.SHIP_TERMINAL
                || source == AddressSource.BERTH;
    }

    public String getCaption() {
        return caption;
    }
}
