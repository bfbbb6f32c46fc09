/*
 * ORMLite mapping of the PROMO_CODE table, whose number, discount and description columns are all
 * stored as strings.
 */
package com.telsaria.sherlock.mobile.client.miiles.dto.history;

import com.telsaria.china.orm.UuidEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = PromoCode.TABLE_NAME)
public class PromoCode extends UuidEntity {
    /**
     * Constants shared by the annotations below, so each table and column name is written in one
     * place.
     */
    public static final String TABLE_NAME = "PROMO_CODE";
    public static final String NUMBER_COLUMN = "NUMBER";
    public static final String DISCOUNT_COLUMN = "DISCOUNT";
    public static final String DESCRIPTION_COLUMN = "DESCRIPTION";

    @DatabaseField(columnName = NUMBER_COLUMN)
    public String number;

    @DatabaseField(columnName = DISCOUNT_COLUMN)
    public String discount;

    @DatabaseField(columnName = DESCRIPTION_COLUMN)
    public String description;
}
