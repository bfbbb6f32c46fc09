/*
 * Maps one booking in BOOKING_DETAILS through ORMLite. Scalar columns hold its number, status,
 * date, flags, counts and notes. Foreign columns point at the driver, contact, payment means,
 * prices, route, service and more. Eager foreign collections carry references, stops, passengers
 * and special instructions. The VERSION column is exposed through VersionedEntity, and the
 * customer type comes from BaseCustomerEntity.
 */
package com.telsaria.sherlock.mobile.client.miiles.orm.entity;

import com.telsaria.china.orm.Cascade;
import com.telsaria.china.orm.VersionedEntity;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.BookingStatus;
import com.telsaria.sherlock.mobile.client.miiles.dto.history.PromoCode;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.brooth.jeta.inject.Producer;

@Producer
@DatabaseTable(tableName = BookingDetails.TABLE_NAME)
public class BookingDetails extends BaseCustomerEntity implements VersionedEntity {

    public static final String TABLE_NAME = "BOOKING_DETAILS";
    public static final String NUMBER_COLUMN = "NUMBER";
    public static final String STATUS_COLUMN = "STATUS";
    public static final String JOB_DATE_COLUMN = "JOB_DATE";
    public static final String DRIVER_ID_COLUMN = "DRIVER_ID";
    public static final String CONTACT_ID_COLUMN = "CONTACT_ID";
    public static final String CREDIT_CARD_ID_COLUMN = "CREDIT_CARD_ID";
    public static final String VOUCHER_ID_COLUMN = "VOUCHER_ID";
    public static final String PROMO_CODE_ID_COLUMN = "PROMO_CODE_ID";
    public static final String PRICE_ID_COLUMN = "PRICE_ID";
    public static final String EXT_PRICE_ID_COLUMN = "EXT_PRICE_ID";
    public static final String ROUTE_INFO_ID_COLUMN = "ROUTE_INFO_ID";
    public static final String SHAREABLE_COLUMN = "SHAREABLE";
    public static final String CANCELLABLE_COLUMN = "CANCELLABLE";
    public static final String AMENDABLE_COLUMN = "AMENDABLE";
    public static final String NOTES_COLUMN = "NOTES";
    public static final String RATE_COLUMN = "RATE";
    public static final String RATE_SKIPPED_COLUMN = "RATE_SKIPPED";
    public static final String NUMBER_OF_PASSENGERS_COLUMN = "NUMBER_OF_PASSENGERS";
    public static final String BIG_BAGS_NUMBER_COLUMN = "BIG_BAGS_NUMBER";
    public static final String SMALL_BAGS_NUMBER_COLUMN = "SMALL_BAGS_NUMBER";
    public static final String ASAP_COLUMN = "ASAP";
    public static final String PAYMENT_TYPE_ID_COLUMN = "PAYMENT_TYPE_ID";
    public static final String PAY_PAL_ACCOUNT_ID_COLUMN = "PAY_PAL_ACCOUNT_ID";
    public static final String ACCOUNT_COLUMN = "ACCOUNT";
    public static final String LOYALTY_CARD_ID_COLUMN = "LOYALTY_CARD_ID";
    public static final String FAVOURITE_NAME_COLUMN = "FAVOURITE_NAME";
    public static final String SERVICE_ID_COLUMN = "SERVICE_ID";
    public static final String FAVOURITE_COLUMN = "FAVOURITE";

    @DatabaseField(columnName = NUMBER_COLUMN)
    public String number;

    @DatabaseField(columnName = STATUS_COLUMN)
    public BookingStatus status;
    /**
     * Despite the blank line, this annotation applies to date below, so the booking's date lives
     * in JOB_DATE.
     */
    @DatabaseField(columnName = JOB_DATE_COLUMN)

    public Date date;
    /**
     * Each foreign field stores only the referenced object's id in its _ID column; the full object
     * sits in its own table.
     */
    @Cascade
    @DatabaseField(columnName = DRIVER_ID_COLUMN, foreign = true)
    public Driver driver;
    @Cascade
    @DatabaseField(columnName = CONTACT_ID_COLUMN, foreign = true)
    public Contact contact;
    @Cascade
    @DatabaseField(columnName = CREDIT_CARD_ID_COLUMN, foreign = true)
    public ShortCreditCard creditCard;
    @Cascade
    @DatabaseField(columnName = VOUCHER_ID_COLUMN, foreign = true)
    public Voucher voucher;

    /**
     * An eager collection: ORMLite loads all related Reference rows as soon as the booking is
     * read, not on first access.
     */
    @ForeignCollectionField(eager = true, columnName = "BOOKING_DETAILS_ID")
    public Collection<Reference> references;
    @Cascade
    @DatabaseField(columnName = PROMO_CODE_ID_COLUMN, foreign = true)
    public PromoCode promoCode;
    @Cascade
    @DatabaseField(columnName = PRICE_ID_COLUMN, foreign = true)
    public Price price;
    /**
     * price and extPrice both point at Price rows and are kept apart by PRICE_ID and EXT_PRICE_ID.
     */
    @Cascade
    @DatabaseField(columnName = EXT_PRICE_ID_COLUMN, foreign = true)
    public Price extPrice;
    @Cascade
    @DatabaseField(columnName = ROUTE_INFO_ID_COLUMN, foreign = true)
    public RouteInfo routeInfo;
    @DatabaseField(columnName = SHAREABLE_COLUMN)
    public Boolean shareable;
    @DatabaseField(columnName = CANCELLABLE_COLUMN)
    public Boolean cancellable;
    @DatabaseField(columnName = AMENDABLE_COLUMN)
    public Boolean amendable;
    @DatabaseField(columnName = NOTES_COLUMN)
    public String notes;
    @DatabaseField(columnName = RATE_COLUMN)
    public Integer rate;
    @DatabaseField(columnName = RATE_SKIPPED_COLUMN)
    public Boolean rateSkipped;
    /**
     * Stops come back ordered by their ORDER column, so list order follows that column rather than
     * insertion order.
     */
    @ForeignCollectionField(eager = true, columnName = "BOOKING_DETAILS_ID", orderColumnName = "ORDER")
    public Collection<Stop> stops;
    @DatabaseField(columnName = NUMBER_OF_PASSENGERS_COLUMN)
    public Integer numberOfPassengers;
    @DatabaseField(columnName = BIG_BAGS_NUMBER_COLUMN)
    public Integer bigBagsNumber;
    @DatabaseField(columnName = SMALL_BAGS_NUMBER_COLUMN)
    public Integer smallBagsNumber;
    @DatabaseField(columnName = ASAP_COLUMN)
    public Boolean asap;
    /**
     * Not annotated, so it is never written to or read from the table; it starts false on every
     * loaded booking.
     */
    public boolean hidden;
    @Cascade
    @DatabaseField(columnName = PAYMENT_TYPE_ID_COLUMN, foreign = true)
    public PaymentType paymentType;
    /**
     * Passengers reuse the Contact type, separate from the single contact reference above.
     */
    @ForeignCollectionField(eager = true, columnName = "BOOKING_DETAILS_ID")
    public Collection<Contact> passengers;
    @ForeignCollectionField(eager = true, columnName = "BOOKING_DETAILS_ID")
    public Collection<SpecialInstruction> instructions;
    @Cascade
    @DatabaseField(columnName = PAY_PAL_ACCOUNT_ID_COLUMN, foreign = true)
    public PayPalAccount payPalAccount;
    @DatabaseField(columnName = ACCOUNT_COLUMN)
    public String account;
    @Cascade
    @DatabaseField(columnName = LOYALTY_CARD_ID_COLUMN, foreign = true)
    public LoyaltyCard loyaltyCard;
    @DatabaseField(columnName = FAVOURITE_NAME_COLUMN)
    public String favouriteName;
    @Cascade
    @DatabaseField(columnName = SERVICE_ID_COLUMN, foreign = true)
    public JobService service;
    /**
     * The column carries a default of false, and the primitive field of a new object also starts
     * false.
     */
    @DatabaseField(columnName = FAVOURITE_COLUMN, defaultValue = "false")
    public boolean favourite;

    /**
     * Casts the collection field to List so callers can reach stops by position.
     */
    public List<Stop> getStops() {
        return (List<Stop>) stops;
    }

    /**
     * NOT NULL and primitive, so a new booking starts at version 0; getVersion reports the stored
     * value to VersionedEntity users.
     */
    @SuppressWarnings("SpellCheckingInspection")
    @DatabaseField(columnName = "VERSION", canBeNull = false)
    public int version;

    @Override
    public int getVersion() {
        return version;
    }
}
