/*
 * Keeps the app's local SQLite schema in step with the ORMLite entity classes it imports. onCreate
 * builds a table for each listed entity class through createTable, and onUpgrade runs a chain of
 * versioned steps in ascending order, each gated on the stored old version and mostly written as
 * raw SQL. The constructor then opens the database and runs a long series of guarded ALTER TABLE
 * and CREATE TABLE statements, each applied only when a column or table check reports it missing,
 * so those changes apply whatever version number the stored database carries. Table and column
 * names in the raw SQL must match the names the entity classes map to, or reads through the
 * entities will not find them.
 */
package com.telsaria.sherlock.mobile.client.miiles.orm;

import android.database.sqlite.SQLiteDatabase;

import com.telsaria.china.log.Logger;
import com.telsaria.china.orm.DbManager;
import com.telsaria.sherlock.mobile.client.miiles.dto.history.PromoCode;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Airline;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.ArrivalDetails;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.CapacityRequirementsSettings;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.ChatMessage;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Driver;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.FavouriteAddress;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.FileDescriptor;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.LoyaltyCard;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.PayPalAccount;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.PaymentType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Price;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.PriceDetails;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.PriceField;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.RecentAddress;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Reference;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.RouteInfo;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.RouteSettings;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.ShortCreditCard;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.SpecialInstruction;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.SpecialPlaceType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Voucher;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.AddressesRestrictions;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.AirportStopSettings;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.ArrivalPickupDelaySettings;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.BookingSettings;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.CreditCardSettings;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.DiscountSettings;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.JobOfferSettings;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.ProfileSettings;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.ShipTerminalStopSettings;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.SystemSettings;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.TrainStopSettings;
import com.j256.ormlite.support.ConnectionSource;

import org.brooth.jeta.inject.Producer;

@Producer
public class ClientDbManager extends DbManager {

    /**
     * The name and version go to DbManager; the version is the number the stored database's
     * version is compared against before onUpgrade runs with that stored value as oldVersion.
     */
    public ClientDbManager(String databaseName, int databaseVersion) {
        super(databaseName, databaseVersion);
        // Every guarded statement below runs on this one writable handle, on each construction, so
        // these checks see the schema as it stands once the database is open, after any create or
        // upgrade step.
        SQLiteDatabase db = getOpenHelper().getWritableDatabase();
        // Each block runs only when the negated check says the named column is absent, so running
        // the constructor again on the same database does nothing further. Example: a database
        // that already has SHOW_CUSTOM_BACKGROUND skips this block, and one without it gets the
        // column once and skips it on every later start.
        if (!checkColumnExists(db, "FILE_DESCRIPTOR", "SHOW_CUSTOM_BACKGROUND")) {
            Logger.INSTANCE.d("adding 'showCustomBackground' column to fileDescriptor");
            // No DEFAULT is given, so rows already in the table read NULL in the new column rather
            // than zero or false.
            db.execSQL("ALTER TABLE FILE_DESCRIPTOR ADD COLUMN SHOW_CUSTOM_BACKGROUND SMALLINT");
        }
        if (!checkColumnExists(db, "SERVICE", "VEHICLE_MODEL_TYPE")) {
            Logger.INSTANCE.d("adding 'vehicleModelType' column to jobService");
            db.execSQL("ALTER TABLE SERVICE ADD COLUMN VEHICLE_MODEL_TYPE VARCHAR");
        }
        if (!checkColumnExists(db, "BOOKING_SETTINGS", "SHOW_PASSENGERS")) {
            Logger.INSTANCE.d("adding 'showPassengers' column to bookingSettings");
            db.execSQL("ALTER TABLE BOOKING_SETTINGS ADD COLUMN SHOW_PASSENGERS SMALLINT");
        }
        if (!checkColumnExists(db, "BOOKING_SETTINGS", "ETA_DURATION_MINUTES")) {
            Logger.INSTANCE.d("adding 'etaDurationMinutes' column to bookingSettings");
            db.execSQL("ALTER TABLE BOOKING_SETTINGS ADD COLUMN ETA_DURATION_MINUTES INTEGER");
        }

        // One column stands for all eight added here: if ARRIVAL_FROM_SHOW_FOR_PREBOOK exists, the
        // whole block is skipped. A further train setting column therefore needs its own check,
        // because databases that already have this sentinel would never reach a line added inside
        // this block.
        if (!checkColumnExists(db, "TRAIN_STOP_SETTINGS", "ARRIVAL_FROM_SHOW_FOR_PREBOOK")) {
            Logger.INSTANCE.d("adding new setting columns to TrainStopSettings");
            db.execSQL("ALTER TABLE TRAIN_STOP_SETTINGS ADD COLUMN TRAIN_NUMBER_SHOW_FOR_PREBOOK SMALLINT");
            db.execSQL("ALTER TABLE TRAIN_STOP_SETTINGS ADD COLUMN TRAIN_NUMBER_REQUIRE_FOR_PREBOOK SMALLINT");

            db.execSQL("ALTER TABLE TRAIN_STOP_SETTINGS ADD COLUMN ARRIVAL_FROM_SHOW_FOR_PREBOOK SMALLINT");
            db.execSQL("ALTER TABLE TRAIN_STOP_SETTINGS ADD COLUMN ARRIVAL_FROM_REQUIRE_FOR_PREBOOK SMALLINT");

            db.execSQL("ALTER TABLE TRAIN_STOP_SETTINGS ADD COLUMN MEETING_POINT_SHOW_FOR_ASAP SMALLINT");
            db.execSQL("ALTER TABLE TRAIN_STOP_SETTINGS ADD COLUMN MEETING_POINT_REQUIRE_FOR_ASAP SMALLINT");
            db.execSQL("ALTER TABLE TRAIN_STOP_SETTINGS ADD COLUMN MEETING_POINT_SHOW_FOR_PREBOOK SMALLINT");
            db.execSQL("ALTER TABLE TRAIN_STOP_SETTINGS ADD COLUMN MEETING_POINT_REQUIRE_FOR_PREBOOK SMALLINT");
        }
        // Same sentinel rule for the twelve airport columns: the presence of
        // ARRIVAL_FROM_SHOW_FOR_PREBOOK, the seventh one added, is taken to mean all twelve exist.
        if (!checkColumnExists(db, "AIRPORT_STOP_SETTINGS", "ARRIVAL_FROM_SHOW_FOR_PREBOOK")) {
            Logger.INSTANCE.d("adding new setting columns to AirportStopSettings");
            db.execSQL("ALTER TABLE AIRPORT_STOP_SETTINGS ADD COLUMN PICKUP_TIME_DELAY_SHOW_FOR_PREBOOK SMALLINT");
            db.execSQL("ALTER TABLE AIRPORT_STOP_SETTINGS ADD COLUMN PICKUP_TIME_DELAY_REQUIRE_FOR_PREBOOK SMALLINT");

            db.execSQL("ALTER TABLE AIRPORT_STOP_SETTINGS ADD COLUMN FLIGHT_NUMBER_SHOW_FOR_PREBOOK SMALLINT");
            db.execSQL("ALTER TABLE AIRPORT_STOP_SETTINGS ADD COLUMN FLIGHT_NUMBER_REQUIRE_FOR_PREBOOK SMALLINT");

            db.execSQL("ALTER TABLE AIRPORT_STOP_SETTINGS ADD COLUMN AIRLINE_SHOW_FOR_PREBOOK SMALLINT");
            db.execSQL("ALTER TABLE AIRPORT_STOP_SETTINGS ADD COLUMN AIRLINE_REQUIRE_FOR_PREBOOK SMALLINT");

            db.execSQL("ALTER TABLE AIRPORT_STOP_SETTINGS ADD COLUMN ARRIVAL_FROM_SHOW_FOR_PREBOOK SMALLINT");
            db.execSQL("ALTER TABLE AIRPORT_STOP_SETTINGS ADD COLUMN ARRIVAL_FROM_REQUIRE_FOR_PREBOOK SMALLINT");

            db.execSQL("ALTER TABLE AIRPORT_STOP_SETTINGS ADD COLUMN MEETING_POINT_SHOW_FOR_ASAP SMALLINT");
            db.execSQL("ALTER TABLE AIRPORT_STOP_SETTINGS ADD COLUMN MEETING_POINT_REQUIRE_FOR_ASAP SMALLINT");
            db.execSQL("ALTER TABLE AIRPORT_STOP_SETTINGS ADD COLUMN MEETING_POINT_SHOW_FOR_PREBOOK SMALLINT");
            db.execSQL("ALTER TABLE AIRPORT_STOP_SETTINGS ADD COLUMN MEETING_POINT_REQUIRE_FOR_PREBOOK SMALLINT");
        }

        if (!checkColumnExists(db, "PAYMENT_TYPE", "PAY_IN_CAR")) {
            Logger.INSTANCE.d("adding 'payInCar' column to PaymentType");
            db.execSQL("ALTER TABLE PAYMENT_TYPE ADD COLUMN PAY_IN_CAR SMALLINT");
        }

        if (!checkColumnExists(db, "PAY_PAL_ACCOUNT", "AVAILABLE")) {
            Logger.INSTANCE.d("adding 'available' column to PayPalAccount");
            db.execSQL("ALTER TABLE PAY_PAL_ACCOUNT ADD COLUMN AVAILABLE SMALLINT");
        }

        // The PROFILE_SETTINGS table and the three id columns in BOOKING_SETTINGS that point at
        // its rows are created together under one check, so a database either gains all four
        // pieces here or none.
        if (!checkColumnExists(db, "BOOKING_SETTINGS", "CONTACT_SETTINGS_ID")) {
            Logger.INSTANCE.d("adding contact settings, caller settings and passenger settings column to BookingSettings");
            db.execSQL("CREATE TABLE `PROFILE_SETTINGS` (`MUST_BE_IN_LIST` SMALLINT , `POPULATE_BY_DEFAULT` SMALLINT , `SHOW_OPTIONS` SMALLINT , `TAG` VARCHAR , `USED` SMALLINT , `ID` VARCHAR NOT NULL , PRIMARY KEY (`ID`) ) ");
            db.execSQL("ALTER TABLE BOOKING_SETTINGS ADD COLUMN CONTACT_SETTINGS_ID SMALLINT");
            db.execSQL("ALTER TABLE BOOKING_SETTINGS ADD COLUMN PASSENGER_SETTINGS_ID SMALLINT");
            db.execSQL("ALTER TABLE BOOKING_SETTINGS ADD COLUMN CALLER_SETTINGS_ID SMALLINT");
        }

        // Both credit card columns hang on INTERNAL_PAYMENT_PAGE_USED; the URL column has no check
        // of its own.
        if (!checkColumnExists(db, "CREDIT_CARD_SETTINGS", "INTERNAL_PAYMENT_PAGE_USED")) {
            Logger.INSTANCE.d("adding internalPaymentPageUsed and internalPaymentPageURL to CreditCardSettings");
            db.execSQL("ALTER TABLE CREDIT_CARD_SETTINGS ADD COLUMN INTERNAL_PAYMENT_PAGE_USED SMALLINT");
            db.execSQL("ALTER TABLE CREDIT_CARD_SETTINGS ADD COLUMN INTERNAL_PAYMENT_PAGE_URL VARCHAR");
        }

        // The check looks only at ADDRESS, but the block also adds NOTE to FAVOURITE_ADDRESS, so
        // the two tables are assumed to gain the column together.
        if (!checkColumnExists(db, "ADDRESS", "NOTE")) {
            Logger.INSTANCE.d("adding note to Address");
            db.execSQL("ALTER TABLE ADDRESS ADD COLUMN NOTE VARCHAR");
            db.execSQL("ALTER TABLE FAVOURITE_ADDRESS ADD COLUMN NOTE VARCHAR");
        }

        if (!checkColumnExists(db, "BOOKING_DETAILS", "SHAREABLE")) {
            Logger.INSTANCE.d("adding shareable to BookingDetails");
            db.execSQL("ALTER TABLE BOOKING_DETAILS ADD COLUMN SHAREABLE SMALLINT");
        }

        // This relies on the older AIRLINES table being present whenever AIRLINE is absent; if
        // neither exists, the rename throws an SQLException out of the constructor. After the
        // rename, the check finds AIRLINE and the block never runs again.
        if (!checkTableExists(db, "AIRLINE")) {
            Logger.INSTANCE.d("rename table Airlines into Airline");
            db.execSQL("ALTER TABLE AIRLINES RENAME TO AIRLINE");
        }

        if (!checkColumnExists(db, "FAVOURITE_ADDRESS", "FAVOURITE_ADDRESS_TYPE")) {
            Logger.INSTANCE.d("adding type to FavouriteAddress");
            db.execSQL("ALTER TABLE FAVOURITE_ADDRESS ADD COLUMN FAVOURITE_ADDRESS_TYPE VARCHAR");
        }
        // The log text ties the SERVICE table to JobService; upgrade steps that alter SERVICE
        // follow the same naming.
        if (!checkColumnExists(db, "SERVICE", "ASAP_ONLY")) {
            Logger.INSTANCE.d("adding 'asapOnly' column into JobService table");
            db.execSQL("ALTER TABLE SERVICE ADD COLUMN ASAP_ONLY SMALLINT");
        }
        if (!checkColumnExists(db, "SERVICE", "DELIVERY_COLUMN")) {
            Logger.INSTANCE.d("adding 'delivery' column to Service table");
            db.execSQL("ALTER TABLE SERVICE ADD COLUMN DELIVERY_COLUMN BOOLEAN");
        }
        // CONTACT_ID_COLUMN is added without a DEFAULT, so existing stops read NULL for it.
        if (!checkColumnExists(db, "STOP", "CONTACT_ID_COLUMN")) {
            Logger.INSTANCE.d("adding 'contact' column to Stop table");
            db.execSQL("ALTER TABLE STOP ADD COLUMN CONTACT_ID_COLUMN SMALLINT");
        }
        // SQLite accepts a column with no declared type, so ADDRESS_RESTRICTIONS_ID here and in
        // the next two blocks stores whatever value is written, without type conversion.
        if (!checkColumnExists(db, "ADDRESS", "ADDRESS_RESTRICTIONS_ID")) {
            Logger.INSTANCE.d("adding 'address restrictions' column to Address table");
            db.execSQL("ALTER TABLE ADDRESS ADD COLUMN ADDRESS_RESTRICTIONS_ID");
        }
        if (!checkColumnExists(db, "FAVOURITE_ADDRESS", "ADDRESS_RESTRICTIONS_ID")) {
            Logger.INSTANCE.d("adding 'address restrictions' column to FavouriteAddress table");
            db.execSQL("ALTER TABLE FAVOURITE_ADDRESS ADD COLUMN ADDRESS_RESTRICTIONS_ID");
        }
        // RECENT_ADDRESS must already exist at this point, either from onCreate or from
        // upgradeUpTo170v, or this ALTER TABLE fails.
        if (!checkColumnExists(db, "RECENT_ADDRESS", "ADDRESS_RESTRICTIONS_ID")) {
            Logger.INSTANCE.d("adding 'address restrictions' column to RecentAddress table");
            db.execSQL("ALTER TABLE RECENT_ADDRESS ADD COLUMN ADDRESS_RESTRICTIONS_ID");
        }
        // The check looks only at ADDRESS.FROM_LATITUDE, yet the block adds six columns across
        // ADDRESS, FAVOURITE_ADDRESS and RECENT_ADDRESS; a database that has the sentinel is
        // assumed to have all six.
        if (!checkColumnExists(db, "ADDRESS", "FROM_LATITUDE")) {
            Logger.INSTANCE.d("adding 'from_latitude, from_longitude' column to Address, Favourite Address, Recent Address tables");
            db.execSQL("ALTER TABLE ADDRESS ADD COLUMN FROM_LATITUDE REAL");
            db.execSQL("ALTER TABLE ADDRESS ADD COLUMN FROM_LONGITUDE REAL");
            db.execSQL("ALTER TABLE FAVOURITE_ADDRESS ADD COLUMN FROM_LATITUDE REAL");
            db.execSQL("ALTER TABLE FAVOURITE_ADDRESS ADD COLUMN FROM_LONGITUDE REAL");
            db.execSQL("ALTER TABLE RECENT_ADDRESS ADD COLUMN FROM_LATITUDE REAL");
            db.execSQL("ALTER TABLE RECENT_ADDRESS ADD COLUMN FROM_LONGITUDE REAL");
        }
        // STOP gets its own check because its coordinate columns are tracked apart from the three
        // address tables.
        if (!checkColumnExists(db, "STOP", "FROM_LATITUDE")) {
            Logger.INSTANCE.d("adding 'from_latitude, from_longitude' column to Stop table");
            db.execSQL("ALTER TABLE STOP ADD COLUMN FROM_LATITUDE REAL");
            db.execSQL("ALTER TABLE STOP ADD COLUMN FROM_LONGITUDE REAL");
        }
        // Existing recent addresses read NULL for both counters, not 0, until something writes
        // them; the drop counter rides on the pickup counter's check.
        if (!checkColumnExists(db, "RECENT_ADDRESS", "PICKUP_USAGE_COUNT")) {
            Logger.INSTANCE.d("adding 'pickupUsageCount, dropUsageCount' column to Recent address table");
            db.execSQL("ALTER TABLE RECENT_ADDRESS ADD COLUMN PICKUP_USAGE_COUNT INTEGER");
            db.execSQL("ALTER TABLE RECENT_ADDRESS ADD COLUMN DROP_USAGE_COUNT INTEGER");
        }
        if (!checkColumnExists(db, "RECENT_ADDRESS", "FAVOURITE_ADDRESS_TYPE")) {
            Logger.INSTANCE.d("adding type to RecentAddress");
            db.execSQL("ALTER TABLE RECENT_ADDRESS ADD COLUMN FAVOURITE_ADDRESS_TYPE VARCHAR");
        }
        if (!checkColumnExists(db, "SERVICE", "DELIVERY_COLUMN")) {
            Logger.INSTANCE.d("adding 'delivery' column to Service table");
            db.execSQL("ALTER TABLE SERVICE ADD COLUMN DELIVERY_COLUMN BOOLEAN");
        }
        // The new column is VARCHAR, matching the VARCHAR ID columns that the raw CREATE TABLE
        // statements in this class declare.
        if (!checkColumnExists(db, "PRICE", "BASE_TOTAL_PRICE_FIELD_ID")) {
            Logger.INSTANCE.d("adding 'baseTotal' column to Price table");
            db.execSQL("ALTER TABLE PRICE ADD COLUMN BASE_TOTAL_PRICE_FIELD_ID VARCHAR");
        }
        if (!checkColumnExists(db, "DRIVER", "BEARING")) {
            Logger.INSTANCE.d("adding 'bearing' column to Driver table");
            db.execSQL("ALTER TABLE DRIVER ADD COLUMN BEARING REAL");
        }
        // CURRENCY_FORMAT is added under the CURRENCY check, so the two columns are assumed to
        // exist together.
        if (!checkColumnExists(db, "PRICE_FIELD", "CURRENCY")) {
            Logger.INSTANCE.d("adding 'currency, currencyFormat' column to Price field table");
            db.execSQL("ALTER TABLE PRICE_FIELD ADD COLUMN CURRENCY VARCHAR");
            db.execSQL("ALTER TABLE PRICE_FIELD ADD COLUMN CURRENCY_FORMAT VARCHAR");
        }
        // BOOLEAN is not a native SQLite type; the declared name only sets the column's affinity,
        // and values are stored as SQLite's usual scalar types.
        if (!checkColumnExists(db, "BOOKING_SETTINGS", "CAN_ENTER_REFERRAL_CODE")) {
            Logger.INSTANCE.d("adding 'canEnterReferralCode' column to BookingSettings field table");
            db.execSQL("ALTER TABLE BOOKING_SETTINGS ADD COLUMN CAN_ENTER_REFERRAL_CODE BOOLEAN");
        }
        // Same rule as the train block: one sentinel stands for all seventeen plain settings columns.
        if (!checkColumnExists(db, "SYSTEM_SETTINGS", "JOB_DETAILS_REFRESH_PERIOD")) {
            Logger.INSTANCE.d("adding the plain setting columns to SystemSettings");
            db.execSQL("ALTER TABLE SYSTEM_SETTINGS ADD COLUMN DRIVER_POSITION_REFRESH_PERIOD INTEGER");
            db.execSQL("ALTER TABLE SYSTEM_SETTINGS ADD COLUMN PASSENGER_POSITION_REFRESH_INTERVAL_SEC INTEGER");
            db.execSQL("ALTER TABLE SYSTEM_SETTINGS ADD COLUMN JOB_DETAILS_REFRESH_PERIOD INTEGER");
            db.execSQL("ALTER TABLE SYSTEM_SETTINGS ADD COLUMN MAX_AS_DIRECTED_MINUTES INTEGER");
            db.execSQL("ALTER TABLE SYSTEM_SETTINGS ADD COLUMN MAX_PREBOOKING_DAYS INTEGER");
            db.execSQL("ALTER TABLE SYSTEM_SETTINGS ADD COLUMN ADDRESS_POSITION_SEARCH_DISTANCE INTEGER");
            db.execSQL("ALTER TABLE SYSTEM_SETTINGS ADD COLUMN ADDRESS_LOADING_LIMIT INTEGER");
            db.execSQL("ALTER TABLE SYSTEM_SETTINGS ADD COLUMN IN_APP_RATING SMALLINT");
            db.execSQL("ALTER TABLE SYSTEM_SETTINGS ADD COLUMN REFERRAL_PROGRAM_ENABLED SMALLINT");
            db.execSQL("ALTER TABLE SYSTEM_SETTINGS ADD COLUMN SHOW_DRIVER_DETAILS SMALLINT");
            db.execSQL("ALTER TABLE SYSTEM_SETTINGS ADD COLUMN SHOW_PASSENGER_LOCATION_TO_DRIVER SMALLINT");
            db.execSQL("ALTER TABLE SYSTEM_SETTINGS ADD COLUMN SHOW_REFERRAL_CODE_EXPIRATION_DATE SMALLINT");
            db.execSQL("ALTER TABLE SYSTEM_SETTINGS ADD COLUMN SHOW_REFERRAL_CODE_USAGE_COUNT SMALLINT");
            db.execSQL("ALTER TABLE SYSTEM_SETTINGS ADD COLUMN TIME_ZONE_ID VARCHAR");
            db.execSQL("ALTER TABLE SYSTEM_SETTINGS ADD COLUMN PRIVACY_POLICY_URL VARCHAR");
            db.execSQL("ALTER TABLE SYSTEM_SETTINGS ADD COLUMN TERMS_AND_CONDITION_URL VARCHAR");
            db.execSQL("ALTER TABLE SYSTEM_SETTINGS ADD COLUMN PRICING_POLICY_URL VARCHAR");
        }

    }

    /**
     * Builds the schema from the entity mappings rather than from raw SQL, so the columns a new
     * table gets come from the entity classes; the constructor's checks afterwards find those
     * columns already present and skip their blocks.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource cs) {
        Logger.INSTANCE.d("onCreate");

        createTable(cs, FileDescriptor.class);
        createTable(cs, BookingDetails.class);

        createTable(cs, JobService.class);
        createTable(cs, RouteSettings.class);

        createTable(cs, Driver.class);

        createTable(cs, PaymentType.class);
        createTable(cs, ShortCreditCard.class);
        createTable(cs, Voucher.class);
        createTable(cs, LoyaltyCard.class);
        // PromoCode comes from the dto.history package, not orm.entity, yet it still gets a table
        // here like the entities.
        createTable(cs, PromoCode.class);

        createTable(cs, Contact.class);

        createTable(cs, Price.class);
        createTable(cs, PriceField.class);
        createTable(cs, PriceDetails.class);

        createTable(cs, RouteInfo.class);

        createTable(cs, Reference.class);

        createTable(cs, SpecialInstruction.class);
        createTable(cs, Airline.class);

        createTable(cs, Stop.class);
        createTable(cs, ArrivalDetails.class);

        createTable(cs, Address.class);
        createTable(cs, FavouriteAddress.class);
        createTable(cs, SpecialPlaceType.class);

        // The stop settings tables created here already carry whatever columns their entities map,
        // so the constructor's train and airport sentinels are found and those blocks are skipped.
        createTable(cs, TrainStopSettings.class);
        createTable(cs, AirportStopSettings.class);

        createTable(cs, SystemSettings.class);
        createTable(cs, BookingSettings.class);

        createTable(cs, ArrivalPickupDelaySettings.class);
        createTable(cs, CreditCardSettings.class);
        createTable(cs, JobOfferSettings.class);
        createTable(cs, DiscountSettings.class);

        createTable(cs, PayPalAccount.class);

        createTable(cs, CapacityRequirementsSettings.class);

        createTable(cs, ShipTerminalStopSettings.class);
        createTable(cs, ProfileSettings.class);
        createTable(cs, AddressesRestrictions.class);

        // RecentAddress and ChatMessage are created here directly; older databases get them
        // through upgradeUpTo170v and upgradeUpTo180v instead.
        createTable(cs, RecentAddress.class);

        createTable(cs, ChatMessage.class);
    }

    /**
     * Runs every step whose threshold is above oldVersion, in ascending order, so a database
     * several versions behind replays all missed steps in sequence; newVersion is only logged.
     * Example: oldVersion 125 runs the 130, 140, 150, 160, 170, 180 and 190 steps and nothing
     * below 130.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource cs,
                          int oldVersion, int newVersion) {
        Logger.INSTANCE.d("onUpgrade oldVersion = " + oldVersion + ", newVersion = " + newVersion);

        if (oldVersion < 20) upgradeUpTo20v(sqLiteDatabase);
        if (oldVersion < 30) upgradeUpTo30v(sqLiteDatabase);
        if (oldVersion < 60) upgradeUpTo60v(sqLiteDatabase);
        if (oldVersion < 70) upgradeUpTo70v(sqLiteDatabase);
        // The 80 step also runs for a database stored at exactly version 90. Trace oldVersion 90:
        // the first four checks fail, this one passes and adds PRICE_PREFIX, the 90 step is
        // skipped since 90 < 90 is false, then 100 through 190 run. oldVersion 85 skips this step
        // and runs the 90 step.
        if (oldVersion < 80 || oldVersion == 90) upgradeUpTo80v(sqLiteDatabase);
        if (oldVersion < 90) upgradeUpTo90v(sqLiteDatabase);
        if (oldVersion < 100) upgradeUpTo100v(sqLiteDatabase);
        if (oldVersion < 110) upgradeUpTo110v(sqLiteDatabase);
        if (oldVersion < 120) upgradeUpTo120v(sqLiteDatabase);

        // Steps from 130 on depend on tables created by earlier steps or by onCreate, such as
        // BOOKING_SETTINGS and SYSTEM_SETTINGS, so their order here must stay ascending.
        if (oldVersion < 130) upgradeUpTo130v(sqLiteDatabase);
        if (oldVersion < 140) upgradeUpTo140v(sqLiteDatabase);
        if (oldVersion < 150) upgradeUpTo150v(sqLiteDatabase);
        if (oldVersion < 160) upgradeUpTo160v(sqLiteDatabase);
        if (oldVersion < 170) upgradeUpTo170v(sqLiteDatabase);
        // The only step that takes the ConnectionSource, because it creates its table through the
        // entity mapping rather than raw SQL.
        if (oldVersion < 180) upgradeUpTo180v(cs);
        // A new step goes below this one with a higher threshold, and the version passed to the
        // constructor must be raised past the stored one for onUpgrade to run at all.
        if (oldVersion < 190) upgradeUpTo190v(sqLiteDatabase);
    }

    private void upgradeUpTo20v(SQLiteDatabase sqLiteDatabase) {
        Logger.INSTANCE.v("upgradeUpTo20v");
        // Existing price detail rows read NULL for the new type column.
        sqLiteDatabase.execSQL("ALTER TABLE PRICE_DETAILS ADD COLUMN PRICE_DETAIL_TYPE VARCHAR");
    }

    private void upgradeUpTo30v(SQLiteDatabase sqLiteDatabase) {
        Logger.INSTANCE.v("upgradeUpTo30v");
        // Two unrelated tables change in one step; both statements run whenever oldVersion is
        // below 30.
        sqLiteDatabase.execSQL("ALTER TABLE VOUCHER ADD COLUMN EXPIRATION_DATE VARCHAR");
        sqLiteDatabase.execSQL("ALTER TABLE DISCOUNT_SETTINGS ADD COLUMN AUTO_POPULATE_VOUCHER SMALLINT");
    }

    private void upgradeUpTo60v(SQLiteDatabase sqLiteDatabase) {
        Logger.INSTANCE.v("upgradeUpTo60v");
        sqLiteDatabase.execSQL("ALTER TABLE ROUTE_SETTINGS ADD COLUMN MIN_AS_DIRECTED_MINUTES INTEGER");
    }

    private void upgradeUpTo70v(SQLiteDatabase sqLiteDatabase) {
        Logger.INSTANCE.v("upgradeUpTo70v");
        sqLiteDatabase.execSQL("ALTER TABLE SERVICE ADD COLUMN SHORT_TARIFF_DESCRIPTION VARCHAR");
    }

    /**
     * Reached both for databases below version 80 and for those stored at 90, per the condition in
     * onUpgrade.
     */
    private void upgradeUpTo80v(SQLiteDatabase sqLiteDatabase) {
        Logger.INSTANCE.v("upgradeUpTo80v");
        sqLiteDatabase.execSQL("ALTER TABLE SERVICE ADD COLUMN PRICE_PREFIX VARCHAR");
    }

    private void upgradeUpTo90v(SQLiteDatabase sqLiteDatabase) {
        Logger.INSTANCE.v("upgradeUpTo90v");
        // clear the file descriptor cache
        sqLiteDatabase.delete("FILE_DESCRIPTOR", null, null);
    }

    private void upgradeUpTo100v(SQLiteDatabase sqLiteDatabase) {
        Logger.INSTANCE.v("upgradeUpTo100v");
        sqLiteDatabase.execSQL("ALTER TABLE SERVICE ADD COLUMN AVAILABLE_PAYMENT_TYPES VARCHAR");
    }

    private void upgradeUpTo110v(SQLiteDatabase sqLiteDatabase) {
        Logger.INSTANCE.v("upgradeUpTo110v");
        // The raw column list has to match the PayPalAccount entity mapping; the AVAILABLE column
        // that entity later gained is added by the constructor's check instead of here.
        sqLiteDatabase.execSQL("CREATE TABLE `PAY_PAL_ACCOUNT` (`NAME` VARCHAR , `EMAIL` VARCHAR , `BUSINESS` SMALLINT , `CUSTOMER_TYPE` VARCHAR  ,`SERVER_ENTITY_ID` VARCHAR, `ID` VARCHAR NOT NULL , PRIMARY KEY (`ID`) )");
        // BOOKING_DETAILS gets a VARCHAR id that points at PAY_PAL_ACCOUNT rows, matching that
        // table's VARCHAR primary key.
        sqLiteDatabase.execSQL("ALTER TABLE BOOKING_DETAILS ADD COLUMN PAY_PAL_ACCOUNT_ID VARCHAR");
    }

    private void upgradeUpTo120v(SQLiteDatabase sqLiteDatabase) {
        Logger.INSTANCE.v("upgradeUpTo120v");
        // These two columns are added again, under a check, by upgradeUpTo150v for databases that
        // still lack them.
        sqLiteDatabase.execSQL("ALTER TABLE BOOKING_SETTINGS ADD COLUMN SHOW_PRICE_DESTINATION_UNKNOWN SMALLINT");
        sqLiteDatabase.execSQL("ALTER TABLE PRICE ADD COLUMN PREFIX VARCHAR");
    }

    private void upgradeUpTo130v(SQLiteDatabase db) {
        Logger.INSTANCE.v("upgradeUpTo130v");
        // The capacity settings table is created first, and SERVICE then gets a VARCHAR id column
        // that points at its rows.
        db.execSQL("CREATE TABLE `CAPACITY_REQUIREMENTS_SETTINGS` (`BAGS_CAPACITY_UNITS` INTEGER , `BIG_BAG_CAPACITY_UNITS` DOUBLE PRECISION , `PASSENGER_CAPACITY_UNITS` DOUBLE PRECISION , `REQUIRED_FOR_AIRPORTS` SMALLINT , `REQUIRED_FOR_SHIPS` SMALLINT , `REQUIRED_FOR_TRAINS` SMALLINT , `ALLOW_LARGE_BAGS_IN_INTERIOR` SMALLINT , `SMALL_BAG_CAPACITY_UNITS` DOUBLE PRECISION , `ID` VARCHAR NOT NULL , PRIMARY KEY (`ID`) )");
        db.execSQL("ALTER TABLE SERVICE ADD COLUMN DEFAULT_SMALL_BAGS INTEGER");
        db.execSQL("ALTER TABLE SERVICE ADD COLUMN DEFAULT_BIG_BAGS INTEGER");
        db.execSQL("ALTER TABLE SERVICE ADD COLUMN CAPACITY_REQUIREMENTS_SETTINGS_ID VARCHAR");
        // Booking details gain passenger and bag counts, which existing rows read as NULL.
        db.execSQL("ALTER TABLE BOOKING_DETAILS ADD COLUMN NUMBER_OF_PASSENGERS INTEGER");
        db.execSQL("ALTER TABLE BOOKING_DETAILS ADD COLUMN SMALL_BAGS_NUMBER INTEGER");
        db.execSQL("ALTER TABLE BOOKING_DETAILS ADD COLUMN BIG_BAGS_NUMBER INTEGER");
    }

    private void upgradeUpTo140v(SQLiteDatabase db) {
        Logger.INSTANCE.v("upgradeUpTo140v");
        // The new ship terminal settings table is linked from SYSTEM_SETTINGS by the id column
        // added a few statements below.
        db.execSQL("CREATE TABLE `SHIP_TERMINAL_STOP_SETTINGS` (`SHIP_TERMINALS_USED` SMALLINT , `ID` VARCHAR NOT NULL , PRIMARY KEY (`ID`) )");
        db.execSQL("ALTER TABLE BOOKING_SETTINGS ADD COLUMN SHIP_TERMINAL_PREBOOK_AVAILABLE SMALLINT");
        db.execSQL("ALTER TABLE AIRPORT_STOP_SETTINGS ADD COLUMN AIRPORTS_USED SMALLINT");
        db.execSQL("ALTER TABLE TRAIN_STOP_SETTINGS ADD COLUMN TRAIN_STATIONS_USED SMALLINT");
        db.execSQL("ALTER TABLE SYSTEM_SETTINGS ADD COLUMN SHIP_TERMINAL_STOP_SETTINGS_ID VARCHAR");
        db.execSQL("ALTER TABLE ARRIVAL_DETAILS ADD COLUMN SHIP_NAME VARCHAR");
    }

    private void upgradeUpTo150v(SQLiteDatabase db) {
        // safety check: re-applies the 120 changes if they are missing
        if (!checkColumnExists(db, "BOOKING_SETTINGS", "SHOW_PRICE_DESTINATION_UNKNOWN")) {
            db.execSQL("ALTER TABLE BOOKING_SETTINGS ADD COLUMN SHOW_PRICE_DESTINATION_UNKNOWN SMALLINT");
            db.execSQL("ALTER TABLE PRICE ADD COLUMN PREFIX VARCHAR");
        }
    }

    /**
     * Unlike its neighbours this step logs nothing. The restriction id columns on the address
     * tables come later, from the constructor's checks.
     */
    private void upgradeUpTo160v(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE ADDRESSES_RESTRICTIONS (PICKUP_RESTRICTED BOOLEAN, DROP_RESTRICTED BOOLEAN, INTERMEDIATE_RESTRICTED BOOLEAN, ID VARCHAR NOT NULL, PRIMARY KEY (ID))");
        db.execSQL("ALTER TABLE BOOKING_SETTINGS ADD COLUMN ADDRESSES_RESTRICTIONS_ID VARCHAR");
    }

    private void upgradeUpTo170v(SQLiteDatabase db) {
        Logger.INSTANCE.v("upgradeUpTo170v");
        // Later RecentAddress columns, such as the coordinates, usage counters and address type,
        // are not in this statement; the constructor's checks add them afterwards.
        db.execSQL("CREATE TABLE RECENT_ADDRESS (ADDRESS_ID VARCHAR, CAPTION VARCHAR, LATITUDE REAL, LONGITUDE REAL, ADDRESS_SOURCE VARCHAR, ADDRESS_DATA VARCHAR, PARENT_ID VARCHAR, ADDRESS_SEARCH INTEGER, NOTE VARCHAR, FAVOURITE_NAME VARCHAR, LAST_USED_TS VARCHAR,GLOBAL INTEGER, CUSTOMER_TYPE VARCHAR, USAGE_COUNT INTEGER, ID VARCHAR NOT NULL, PRIMARY KEY (ID))");
    }

    private void upgradeUpTo180v(ConnectionSource cs) {
        Logger.INSTANCE.v("upgradeUpTo180v");
        // The table gets exactly the columns ChatMessage maps, so it needs no matching column list
        // in raw SQL.
        createTable(cs, ChatMessage.class);
    }

    private void upgradeUpTo190v(SQLiteDatabase db) {
        Logger.INSTANCE.v("upgradeUpTo190v");
        // Existing SERVICE rows read NULL for CODE until they are written again.
        db.execSQL("ALTER TABLE SERVICE ADD COLUMN CODE VARCHAR");
    }
}
