/*
 * Maps one line of a price breakdown to PRICE_DETAILS: a name, a PriceDetailType, an amount kept
 * as a PriceField row, and the owning Price. The price column is the back-reference that
 * Price.priceDetails reads to build its eager collection.
 */
package com.telsaria.sherlock.mobile.client.miiles.orm.entity;

import com.telsaria.china.orm.Cascade;
import com.telsaria.china.orm.UuidEntity;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.PriceDetailType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = PriceDetails.TABLE_NAME)
public class PriceDetails extends UuidEntity {

    public static final String NAME_COLUMN = "NAME";
    public static final String AMOUNT_PRICE_FIELD_ID_COLUMN = "AMOUNT_PRICE_FIELD_ID";
    public static final String PRICE_DETAIL_TYPE_COLUMN = "PRICE_DETAIL_TYPE";
    public static final String PRICE_ID_COLUMN = "PRICE_ID";
    public static final String TABLE_NAME = "PRICE_DETAILS";

    @DatabaseField(columnName = NAME_COLUMN)
    public String name;
    @Cascade
    @DatabaseField(columnName = AMOUNT_PRICE_FIELD_ID_COLUMN, foreign = true)
    public PriceField amount;
    @DatabaseField(columnName = PRICE_DETAIL_TYPE_COLUMN)
    public PriceDetailType type;
    /**
     * Only the owning price's id is stored in PRICE_ID. A PriceDetails read from the database
     * holds a Price with just its id filled until that object is refreshed.
     */
    @DatabaseField(columnName = PRICE_ID_COLUMN, foreign = true)
    public Price price;
}
