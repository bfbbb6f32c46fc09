/*
 * Holds one money amount in PRICE_FIELD as a numeric value, a display string, a currency and a
 * currency format. Price and PriceDetails refer to rows of this table by id.
 */
package com.telsaria.sherlock.mobile.client.miiles.orm.entity;

import com.telsaria.china.orm.UuidEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.math.BigDecimal;

@DatabaseTable(tableName = PriceField.TABLE_NAME)
public class PriceField extends UuidEntity {

    public static final String CURRENCY_COLUMN = "CURRENCY";
    public static final String FORMATTED_VALUE_COLUMN = "FORMATTED_VALUE";
    public static final String VALUE_COLUMN = "VALUE";
    public static final String CURRENCY_FORMAT_COLUMN = "CURRENCY_FORMAT";
    public static final String TABLE_NAME = "PRICE_FIELD";

    @DatabaseField(columnName = VALUE_COLUMN)
    public BigDecimal value;
    @DatabaseField(columnName = CURRENCY_FORMAT_COLUMN)
    public String currencyFormat;
    @DatabaseField(columnName = FORMATTED_VALUE_COLUMN)
    public String formattedValue;
    @DatabaseField(columnName = CURRENCY_COLUMN)
    public String currency;

    public PriceField() {
    }

    /**
     * Sets only the number and its display text, and leaves currency and currencyFormat null.
     * Nothing here checks that formattedValue matches value.
     */
    public PriceField(BigDecimal value, String formattedValue) {
        this.value = value;
        this.formattedValue = formattedValue;
    }

}
