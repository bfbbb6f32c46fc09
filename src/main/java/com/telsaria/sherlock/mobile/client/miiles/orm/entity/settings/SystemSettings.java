/*
 * Maps one row of the SYSTEM_SETTINGS table to an ORMLite entity that holds client configuration:
 * refresh timings, booking limits, address search tuning, feature switches, policy links and a
 * time zone. Each public field is bound to the column named by the matching constant, so queries
 * can use the constants instead of spelling out column names. Three fields point to separate
 * stop-settings rows through foreign id columns. The @Producer annotation pairs this class with
 * SystemSettings_Metacode, whose producer creates blank instances.
 */
package com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings;

import com.telsaria.china.orm.Cascade;
import com.telsaria.china.orm.UuidEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.brooth.jeta.inject.Producer;

@DatabaseTable(tableName = SystemSettings.TABLE_NAME)
@Producer
public class SystemSettings extends UuidEntity {

    /**
     * Column names are public constants so the annotations below and any query code share one
     * spelling; changing a value renames the column that ORMLite reads and writes.
     */
    public static final String TABLE_NAME = "SYSTEM_SETTINGS";
    public static final String AIRPORT_STOP_SETTINGS_ID_COLUMN = "AIRPORT_STOP_SETTINGS_ID";
    public static final String SHIP_TERMINAL_STOP_SETTINGS_ID_COLUMN = "SHIP_TERMINAL_STOP_SETTINGS_ID";
    public static final String TRAIN_STOP_SETTINGS_ID_COLUMN = "TRAIN_STOP_SETTINGS_ID";
    public static final String DRIVER_POSITION_REFRESH_PERIOD_COLUMN = "DRIVER_POSITION_REFRESH_PERIOD";
    public static final String PASSENGER_POSITION_REFRESH_INTERVAL_SEC_COLUMN = "PASSENGER_POSITION_REFRESH_INTERVAL_SEC";
    public static final String JOB_DETAILS_REFRESH_PERIOD_COLUMN = "JOB_DETAILS_REFRESH_PERIOD";
    public static final String MAX_AS_DIRECTED_MINUTES_COLUMN = "MAX_AS_DIRECTED_MINUTES";
    public static final String MAX_PREBOOKING_DAYS_COLUMN = "MAX_PREBOOKING_DAYS";
    public static final String ADDRESS_POSITION_SEARCH_DISTANCE_COLUMN = "ADDRESS_POSITION_SEARCH_DISTANCE";
    public static final String ADDRESS_LOADING_LIMIT_COLUMN = "ADDRESS_LOADING_LIMIT";
    public static final String IN_APP_RATING_COLUMN = "IN_APP_RATING";
    public static final String REFERRAL_PROGRAM_ENABLED_COLUMN = "REFERRAL_PROGRAM_ENABLED";
    public static final String SHOW_DRIVER_DETAILS_COLUMN = "SHOW_DRIVER_DETAILS";
    public static final String SHOW_PASSENGER_LOCATION_TO_DRIVER_COLUMN = "SHOW_PASSENGER_LOCATION_TO_DRIVER";
    public static final String SHOW_REFERRAL_CODE_EXPIRATION_DATE_COLUMN = "SHOW_REFERRAL_CODE_EXPIRATION_DATE";
    public static final String SHOW_REFERRAL_CODE_USAGE_COUNT_COLUMN = "SHOW_REFERRAL_CODE_USAGE_COUNT";
    public static final String TIME_ZONE_ID_COLUMN = "TIME_ZONE_ID";
    public static final String PRIVACY_POLICY_URL_COLUMN = "PRIVACY_POLICY_URL";
    public static final String TERMS_AND_CONDITION_URL_COLUMN = "TERMS_AND_CONDITION_URL";
    public static final String PRICING_POLICY_URL_COLUMN = "PRICING_POLICY_URL";


    /**
     * The numeric settings are boxed Integer, so a NULL column loads as null, and unboxing one
     * into an int without a null check throws NullPointerException.
     */
    @DatabaseField(columnName = DRIVER_POSITION_REFRESH_PERIOD_COLUMN)
    public Integer driverPositionRefreshPeriod;
    @DatabaseField(columnName = PASSENGER_POSITION_REFRESH_INTERVAL_SEC_COLUMN)
    public Integer passengerPositionRefreshIntervalSec;
    @DatabaseField(columnName = JOB_DETAILS_REFRESH_PERIOD_COLUMN)
    public Integer jobDetailsRefreshPeriod;
    @DatabaseField(columnName = MAX_AS_DIRECTED_MINUTES_COLUMN)
    public Integer maxAsDirectedMinutes;
    @DatabaseField(columnName = MAX_PREBOOKING_DAYS_COLUMN)
    public Integer maxPrebookingDays;
    @DatabaseField(columnName = ADDRESS_POSITION_SEARCH_DISTANCE_COLUMN)
    public Integer addressPositionSearchDistance;
    @DatabaseField(columnName = ADDRESS_LOADING_LIMIT_COLUMN)
    public Integer addressLoadingLimit;
    /**
     * Flags are boxed Boolean for the same reason: null means the column held no value, which is
     * distinct from false.
     */
    @DatabaseField(columnName = IN_APP_RATING_COLUMN)
    public Boolean inAppRating;
    @DatabaseField(columnName = REFERRAL_PROGRAM_ENABLED_COLUMN)
    public Boolean referralProgramEnabled;
    @DatabaseField(columnName = SHOW_DRIVER_DETAILS_COLUMN)
    public Boolean showDriverDetails;
    @DatabaseField(columnName = SHOW_PASSENGER_LOCATION_TO_DRIVER_COLUMN)
    public Boolean showPassengerLocationToDriver;
    @DatabaseField(columnName = SHOW_REFERRAL_CODE_EXPIRATION_DATE_COLUMN)
    public Boolean showReferralCodeExpirationDate;
    @DatabaseField(columnName = SHOW_REFERRAL_CODE_USAGE_COUNT_COLUMN)
    public Boolean showReferralCodeUsageCount;
    /**
     * The time zone id and the three policy links are kept as plain text, and this class applies
     * no format check to them.
     */
    @DatabaseField(columnName = TIME_ZONE_ID_COLUMN)
    public String timeZoneID;
    @DatabaseField(columnName = PRIVACY_POLICY_URL_COLUMN)
    public String privacyPolicyUrl;
    @DatabaseField(columnName = TERMS_AND_CONDITION_URL_COLUMN)
    public String termsAndConditionUrl;
    @DatabaseField(columnName = PRICING_POLICY_URL_COLUMN)
    public String pricingPolicyURL;

    /**
     * With foreign = true ORMLite stores only the referenced row's id in this column, so unless
     * the related object is refreshed or loaded separately, a fetched instance carries just that
     * id.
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
