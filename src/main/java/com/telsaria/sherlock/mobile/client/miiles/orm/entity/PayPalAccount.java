/*
 * ORMLite entity for a PayPal account held by a customer, kept in the PAY_PAL_ACCOUNT table.
 * Equality and hashing are based only on the email address, so accounts with different ids but the
 * same email count as the same account.
 */
package com.telsaria.sherlock.mobile.client.miiles.orm.entity;

import com.telsaria.china.log.PersonalData;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.UUID;

@DatabaseTable(tableName = PayPalAccount.TABLE_NAME)
public class PayPalAccount extends BaseCustomerEntity {

    @DatabaseField(columnName = SERVER_ENTITY_ID_COLUMN)
    public UUID serverEntityId;
    @PersonalData
    @DatabaseField(columnName = NAME_COLUMN)
    public String name;
    @PersonalData
    @DatabaseField(columnName = EMAIL_COLUMN)
    public String email;
    @DatabaseField(columnName = BUSINESS_COLUMN)
    public boolean business;
    @DatabaseField(columnName = AVAILABLE_COLUMN)
    public boolean available;

    public static final String TABLE_NAME = "PAY_PAL_ACCOUNT";
    public static final String SERVER_ENTITY_ID_COLUMN = "SERVER_ENTITY_ID";
    public static final String NAME_COLUMN = "NAME";
    public static final String EMAIL_COLUMN = "EMAIL";
    public static final String BUSINESS_COLUMN = "BUSINESS";
    public static final String AVAILABLE_COLUMN = "AVAILABLE";

    public PayPalAccount() {
        //For ORMlite;
    }

    /**
     * Copies id, customerType, serverEntityId, name, email and business. available is not copied
     * and stays false in the new object.
     */
    public PayPalAccount(PayPalAccount payPalAccount) {
        this.id = payPalAccount.id;
        this.customerType = payPalAccount.customerType;
        this.serverEntityId = payPalAccount.serverEntityId;
        this.name = payPalAccount.name;
        this.email = payPalAccount.email;
        this.business = payPalAccount.business;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || this.getClass() != o.getClass()) return false;
        // Only email is compared; id and the other fields are ignored. this.email must be non-null
        // or the call throws NullPointerException, while a null email on the other side simply
        // gives false.
        return this.email.equals(((PayPalAccount) o).email);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares. A null email gives 0.
        return email != null ? email.hashCode() : 0;
    }
}
