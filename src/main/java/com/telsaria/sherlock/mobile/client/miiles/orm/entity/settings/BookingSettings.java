/*
 * Gathers a customer's booking configuration into one row. Through foreign id columns, that row
 * links to separate rows for the contact, passenger and caller profiles, discounts, card payment,
 * job offers, arrival delays and address restrictions. Inline flags cover price display,
 * passengers, referral codes and ship terminal prebooking, plus an ETA duration. Each foreign
 * field stores only the linked row's id and is marked @Cascade from the project's ORM package. The
 * @Producer annotation pairs the class with the generated producer in BookingSettings_Metacode.
 */
package com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings;

import com.telsaria.china.orm.Cascade;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BaseCustomerEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.brooth.jeta.inject.Producer;

@DatabaseTable(tableName = BookingSettings.TABLE_NAME)
@Producer
public class BookingSettings extends BaseCustomerEntity {

    public static final String TABLE_NAME = "BOOKING_SETTINGS";
    public static final String CONTACT_SETTINGS_ID_COLUMN = "CONTACT_SETTINGS_ID";
    public static final String PASSENGER_SETTINGS_ID_COLUMN = "PASSENGER_SETTINGS_ID";
    public static final String CALLER_SETTINGS_ID_COLUMN = "CALLER_SETTINGS_ID";
    public static final String DISCOUNT_SETTINGS_ID_COLUMN = "DISCOUNT_SETTINGS_ID";
    public static final String CREDIT_CARD_SETTINGS_ID_COLUMN = "CREDIT_CARD_SETTINGS_ID";
    public static final String CAN_ENTER_REFERRAL_CODE_COLUMN = "CAN_ENTER_REFERRAL_CODE";
    public static final String SHOW_PRICE_COLUMN = "SHOW_PRICE";
    public static final String SHOW_PASSENGERS_COLUMN = "SHOW_PASSENGERS";
    public static final String JOB_OFFER_SETTINGS_ID_COLUMN = "JOB_OFFER_SETTINGS_ID";
    public static final String ARRIVAL_PICKUP_DELAY_SETTINGS_ID_COLUMN = "ARRIVAL_PICKUP_DELAY_SETTINGS_ID";
    public static final String SHOW_PRICE_DESTINATION_UNKNOWN_COLUMN = "SHOW_PRICE_DESTINATION_UNKNOWN";
    public static final String SHIP_TERMINAL_PREBOOK_AVAILABLE_COLUMN = "SHIP_TERMINAL_PREBOOK_AVAILABLE";
    public static final String ETA_DURATION_MINUTES_COLUMN = "ETA_DURATION_MINUTES";
    public static final String ADDRESSES_RESTRICTIONS_ID_COLUMN = "ADDRESSES_RESTRICTIONS_ID";

    /**
     * Without foreignAutoRefresh, a queried BookingSettings gets a ProfileSettings with only its
     * id filled in; the other fields keep their defaults until the linked row is refreshed or
     * loaded separately.
     */
    @Cascade
    @DatabaseField(columnName = CONTACT_SETTINGS_ID_COLUMN, foreign = true)
    public ProfileSettings contactSettings;

    /**
     * Passenger and caller settings reuse the ProfileSettings table, so three distinct rows of the
     * same type hang off one booking settings row.
     */
    @Cascade
    @DatabaseField(columnName = PASSENGER_SETTINGS_ID_COLUMN, foreign = true)
    public ProfileSettings passengerSettings;

    @Cascade
    @DatabaseField(columnName = CALLER_SETTINGS_ID_COLUMN, foreign = true)
    public ProfileSettings callerSettings;

    @Cascade
    @DatabaseField(columnName = DISCOUNT_SETTINGS_ID_COLUMN, foreign = true)
    public DiscountSettings discountSettings;

    @Cascade
    @DatabaseField(columnName = CREDIT_CARD_SETTINGS_ID_COLUMN, foreign = true)
    public CreditCardSettings creditCardSettings;

    /**
     * Primitive flags are false on a newly built instance until they are assigned.
     */
    @DatabaseField(columnName = CAN_ENTER_REFERRAL_CODE_COLUMN)
    public boolean canEnterReferralCode;

    @DatabaseField(columnName = SHOW_PRICE_COLUMN)
    public boolean showPrice;

    @DatabaseField(columnName = SHOW_PASSENGERS_COLUMN)
    public boolean showPassengers;

    @Cascade
    @DatabaseField(columnName = JOB_OFFER_SETTINGS_ID_COLUMN, foreign = true)
    public JobOfferSettings jobOfferSettings;

    @Cascade
    @DatabaseField(columnName = ARRIVAL_PICKUP_DELAY_SETTINGS_ID_COLUMN, foreign = true)
    public ArrivalPickupDelaySettings arrivalPickupDelaySettings;

    @DatabaseField(columnName = SHOW_PRICE_DESTINATION_UNKNOWN_COLUMN)
    public boolean showPriceForDestinationUnknown;

    @DatabaseField(columnName = SHIP_TERMINAL_PREBOOK_AVAILABLE_COLUMN)
    public boolean shipTerminalPrebookAvailable;

    /**
     * Boxed Integer, so null stands for no ETA duration set rather than for zero minutes.
     */
    @DatabaseField(columnName = ETA_DURATION_MINUTES_COLUMN)
    public Integer etaDurationMinutes;

    @Cascade
    @DatabaseField(columnName = ADDRESSES_RESTRICTIONS_ID_COLUMN, foreign = true)
    public AddressesRestrictions restrictions;
}
