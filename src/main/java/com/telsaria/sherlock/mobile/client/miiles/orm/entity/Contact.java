/*
 * ORMLite entity for a contact person linked to a booking, kept in the CONTACT table, with name,
 * phone and email marked as personal data. Its equals compares ids when both sides have one.
 * Otherwise it falls back to comparing the contact fields after normalising them, so a new,
 * unsaved contact can match a stored one with the same details.
 */
package com.telsaria.sherlock.mobile.client.miiles.orm.entity;

import com.telsaria.china.log.PersonalData;
import com.telsaria.china.orm.BaseEntity;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.PhoneNumberUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.UUID;

@DatabaseTable(tableName = Contact.TABLE_NAME)
public class Contact extends BaseCustomerEntity {

    @PersonalData
    @DatabaseField(columnName = NAME_COLUMN)
    public String name;
    @PersonalData
    @DatabaseField(columnName = PHONE_COLUMN)
    public String phone;
    @PersonalData
    @DatabaseField(columnName = EMAIL_COLUMN)
    public String email;
    @DatabaseField(columnName = BOOKING_DETAILS_ID_COLUMN, foreign = true)
    public BookingDetails bookingDetails;
    @DatabaseField(columnName = INDIVIDUAL_ID_COLUMN)
    public UUID individualId;

    public static final String TABLE_NAME = "CONTACT";
    public static final String NAME_COLUMN = "NAME";
    public static final String PHONE_COLUMN = "PHONE";
    public static final String EMAIL_COLUMN = "EMAIL";
    public static final String BOOKING_DETAILS_ID_COLUMN = "BOOKING_DETAILS_ID";
    public static final String INDIVIDUAL_ID_COLUMN = "INDIVIDUAL_ID";

    public Contact() {
        // for orm lite
    }
    public Contact(String name, String phone, String email) {
        this.name = name;
        this.phone = phone;
        this.email = email;
    }

    /**
     * Sets the customerType field inherited from BaseCustomerEntity after the three-argument
     * constructor has filled in the contact fields.
     */
    public Contact(String name, String phone, String email, CustomerType customerType) {
        this(name, phone, email);
        this.customerType = customerType;
    }

    @Override
    public boolean equals(Object o) {
        // Comparing runtime classes means an instance of a subclass is never equal to a plain
        // Contact.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BaseEntity<UUID> that = (BaseEntity<UUID>) o;
        // When both ids are set, the ids alone decide, through the two-argument equals from the
        // base classes. Matching details then do not make two contacts equal.
        if (that.getId() != null && this.getId() != null) {
            return equals(this.getId(), that.getId());
        } else {
            // With an id missing on either side, name and email are compared through the
            // null-to-empty getters, so null and "" match. Phones are compared after both pass
            // through PhoneNumberUtils.getFullNumberWithoutFormatter.
            Contact thisContact = (Contact) o;
            if (thisContact.getNameValue().equals(this.getNameValue())
                    && PhoneNumberUtils.getFullNumberWithoutFormatter(thisContact.phone).
                        equals(PhoneNumberUtils.getFullNumberWithoutFormatter(this.phone))
                    && thisContact.getEmailValue().equals(this.getEmailValue())) {
                return true;
            }
        }
        // Reached only when the details differ, and then the superclass equals decides.
        return super.equals(o);
    }

    /**
     * Turns a null name into "" so that equals can call equals on the result without a null check.
     */
    public String getNameValue() {
        return name == null ? "" : name;
    }

    /**
     * The email counterpart of getNameValue, for the same null-safe comparison in equals.
     */
    public String getEmailValue() {
        return email == null ? "" : email;
    }
}
