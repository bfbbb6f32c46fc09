/*
 * Shares a CUSTOMER_TYPE column among customer entities; each subclass, such as BookingDetails,
 * gets it in its own table alongside the UuidEntity id.
 */
package com.telsaria.sherlock.mobile.client.miiles.orm.entity;

import com.telsaria.china.orm.UuidEntity;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.j256.ormlite.field.DatabaseField;

public abstract class BaseCustomerEntity extends UuidEntity {
    public static final String CUSTOMER_TYPE_COLUMN = "CUSTOMER_TYPE";

    @DatabaseField(columnName = CUSTOMER_TYPE_COLUMN)
    public CustomerType customerType;
}
