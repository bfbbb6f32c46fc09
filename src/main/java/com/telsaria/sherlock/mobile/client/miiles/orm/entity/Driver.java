/*
 * ORMLite entity for the driver assigned to a trip, kept in the DRIVER table. It holds contact
 * details, the last known position and bearing, and vehicle details. Two helpers derive values
 * from these: a display name for the vehicle built from its colour, make and model, and a Google
 * Maps LatLng built from the coordinates when both are known.
 */
package com.telsaria.sherlock.mobile.client.miiles.orm.entity;

import com.google.android.gms.maps.model.LatLng;
import com.telsaria.china.log.PersonalData;
import com.telsaria.china.orm.UuidEntity;
import com.telsaria.china.utils.StringUtils;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.UUID;

@DatabaseTable(tableName = Driver.TABLE_NAME)
public class Driver extends UuidEntity {

    @PersonalData
    @DatabaseField(columnName = NAME_COLUMN)
    public String name;
    @PersonalData
    @DatabaseField(columnName = PHONE_COLUMN)
    public String phone;
    /**
     * Latitude, longitude and bearing are Double wrappers, so a driver with no known position
     * keeps null here instead of 0.
     */
    @PersonalData
    @DatabaseField(columnName = LATITUDE_COLUMN)
    public Double latitude;
    @PersonalData
    @DatabaseField(columnName = LONGITUDE_COLUMN)
    public Double longitude;
    @PersonalData
    @DatabaseField(columnName = BEARING_COLUMN)
    public Double bearing;
    @PersonalData
    @DatabaseField(columnName = CAR_REG_NUMBER_COLUMN)
    public String carRegNumber;
    @DatabaseField(columnName = CALLSIGN_COLUMN)
    public String callsign;
    @DatabaseField(columnName = CAR_MODEL_COLUMN)
    public String carModel;
    @DatabaseField(columnName = VEHICLE_COLOR_COLUMN)
    public String vehicleColor;
    @DatabaseField(columnName = VEHICLE_MANUFACTURER_COLUMN)
    public String vehicleManufacturer;
    @DatabaseField(columnName = PHOTO_ID_COLUMN)
    public UUID photoId;


    public static final String TABLE_NAME = "DRIVER";
    public static final String NAME_COLUMN = "NAME";
    public static final String PHONE_COLUMN = "PHONE";
    public static final String LATITUDE_COLUMN = "LATITUDE";
    public static final String LONGITUDE_COLUMN = "LONGITUDE";
    public static final String BEARING_COLUMN = "BEARING";
    public static final String CAR_REG_NUMBER_COLUMN = "CAR_REG_NUMBER";
    public static final String CALLSIGN_COLUMN = "CALLSIGN";
    public static final String CAR_MODEL_COLUMN = "CAR_MODEL";
    public static final String VEHICLE_COLOR_COLUMN = "VEHICLE_COLOR";
    public static final String VEHICLE_MANUFACTURER_COLUMN = "VEHICLE_MANUFACTURER";
    public static final String PHOTO_ID_COLUMN = "PHOTO_ID";

    /**
     * Appends colour, manufacturer and model in that order and skips any that are blank. For
     * example, "Red", blank and "Focus" give "Red Focus". Each of the first two parts carries its
     * own trailing space, so "Red", "Ford" and no model give "Red Ford " with a space at the end.
     * All three blank give "".
     */
    public String getVehicleName() {
        StringBuilder vehicleName = new StringBuilder();
        if (StringUtils.isNotBlank(vehicleColor)) {
            vehicleName.append(vehicleColor).append(" ");
        }
        if (StringUtils.isNotBlank(vehicleManufacturer)) {
            vehicleName.append(vehicleManufacturer).append(" ");
        }
        if (StringUtils.isNotBlank(carModel)) {
            vehicleName.append(carModel);
        }
        return vehicleName.toString();
    }

    /**
     * Returns null unless both coordinates are set, so a half-known position never becomes a
     * LatLng with a zero in it. Callers must handle null.
     */
    public LatLng getPosition() {
        if (latitude != null && longitude != null) {
            return new LatLng(latitude, longitude);
        }
        return null;
    }
}
