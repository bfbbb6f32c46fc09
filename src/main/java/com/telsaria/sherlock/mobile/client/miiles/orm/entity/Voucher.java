/*
 * Stores a customer's voucher in VOUCHER: the server id, a discount string, a number, an available
 * flag and an expiry date. It also carries the customer fields from BaseCustomerEntity.
 */
package com.telsaria.sherlock.mobile.client.miiles.orm.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;
import java.util.UUID;

@DatabaseTable(tableName = Voucher.TABLE_NAME)
public class Voucher extends BaseCustomerEntity {

    public static final String SERVER_ENTITY_ID_COLUMN = "SERVER_ENTITY_ID";
    public static final String DISCOUNT_COLUMN = "DISCOUNT";
    public static final String NUMBER_COLUMN = "NUMBER";
    public static final String AVAILABLE_COLUMN = "AVAILABLE";
    public static final String EXPIRATION_DATE_COLUMN = "EXPIRATION_DATE";
    public static final String TABLE_NAME = "VOUCHER";

    @DatabaseField(columnName = SERVER_ENTITY_ID_COLUMN)
    public UUID serverEntityId;

    @DatabaseField(columnName = DISCOUNT_COLUMN)
    public String discount;

    @DatabaseField(columnName = NUMBER_COLUMN)
    public String number;

    @DatabaseField(columnName = AVAILABLE_COLUMN)
    public boolean available;

    @DatabaseField(columnName = EXPIRATION_DATE_COLUMN)
    public Date expirationDate;

    public Voucher() {
    }

    /**
     * Copies id, customerType, serverEntityId, discount and number, but not available or
     * expirationDate. The copy reads as not available, with a null expiry date, until those two
     * are set.
     */
    public Voucher(Voucher voucher) {
        this.id = voucher.id;
        this.customerType = voucher.customerType;
        this.serverEntityId = voucher.serverEntityId;
        this.discount = voucher.discount;
        this.number = voucher.number;
    }
}
