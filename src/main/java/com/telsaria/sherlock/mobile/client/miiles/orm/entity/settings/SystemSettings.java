package com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings;

import com.telsaria.china.orm.Cascade;
import com.telsaria.china.orm.UuidEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.brooth.jeta.inject.Producer;

/**
 * ORMLite maps this class to SYSTEM_SETTINGS. The column-name constants are public so that queries
 * and the annotations below use the same names.
 */
@DatabaseTable(tableName = SystemSettings.TABLE_NAME)
@Producer
public class SystemSettings extends UuidEntity {

    public static final String TABLE_NAME = "SYSTEM_SETTINGS";
    public static final String AIRPORT_STOP_SETTINGS_ID_COLUMN = "AIRPORT_STOP_SETTINGS_ID";
    public static final String SHIP_TERMINAL_STOP_SETTINGS_ID_COLUMN = "SHIP_TERMINAL_STOP_SETTINGS_ID";
    public static final String TRAIN_STOP_SETTINGS_ID_COLUMN = "TRAIN_STOP_SETTINGS_ID";


    /**
     * These values are boxed, so an absent value stays null rather than 0 or false. Check for null
     * before unboxing.
     */
    public Integer driverPositionRefreshPeriod;
    public Integer passengerPositionRefreshIntervalSec;
    public Integer jobDetailsRefreshPeriod;
    public Integer maxAsDirectedMinutes;
    public Integer maxPrebookingDays;
    public Integer addressPositionSearchDistance;
    public Integer addressLoadingLimit;
    public Boolean inAppRating;
    public Boolean referralProgramEnabled;
    public Boolean showDriverDetails;
    public Boolean showPassengerLocationToDriver;
    public Boolean showReferralCodeExpirationDate;
    public Boolean showReferralCodeUsageCount;
    public String timeZoneID;
    public String privacyPolicyUrl;
    public String termsAndConditionUrl;
    public String pricingPolicyURL;

    /**
     * With foreign = true, this column holds only the id of the referenced row. The ship terminal
     * and train settings below follow the same rule.
     */
    @Cascade
    @DatabaseField(columnName = AIRPORT_STOP_SETTINGS_ID_COLUMN, foreign = true)
    public AirportStopSettings airportStopSettings;

    @Cascade
    @DatabaseField(columnName = SHIP_TERMINAL_STOP_SETTINGS_ID_COLUMN, foreign = true)
    public ShipTerminalStopSettings shipTerminalStopSettings;

    @Cascade
    @DatabaseField(columnName = TRAIN_STOP_SETTINGS_ID_COLUMN, foreign = true)
    public TrainStopSettings trainStopSettings;
}
