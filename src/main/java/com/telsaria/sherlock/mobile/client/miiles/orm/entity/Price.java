/*
 * Maps a stored price to the PRICE table. It holds a prefix string, five amounts and a collection
 * of PriceDetails rows that point back to this price. Each amount is a PriceField in its own
 * table, and this table keeps only that row's id in the matching column.
 */
package com.telsaria.sherlock.mobile.client.miiles.orm.entity;

import com.telsaria.china.orm.Cascade;
import com.telsaria.china.orm.UuidEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;

@DatabaseTable(tableName = Price.TABLE_NAME)
public class Price extends UuidEntity {

    public static final String PREFIX_COLUMN = "PREFIX";
    public static final String TAX_TOTAL_PRICE_FIELD_ID_COLUMN = "TAX_TOTAL_PRICE_FIELD_ID";
    public static final String BASE_TOTAL_FIELD_ID_COLUMN = "BASE_TOTAL_PRICE_FIELD_ID";
    public static final String GROSS_PRICE_FIELD_ID_COLUMN = "GROSS_PRICE_FIELD_ID";
    public static final String NET_PRICE_FIELD_ID_COLUMN = "NET_PRICE_FIELD_ID";
    public static final String DISCOUNT_PRICE_FIELD_ID_COLUMN = "DISCOUNT_PRICE_FIELD_ID";
    public static final String TABLE_NAME = "PRICE";

    @DatabaseField(columnName = PREFIX_COLUMN)
    public String prefix;
    @Cascade
    @DatabaseField(columnName = TAX_TOTAL_PRICE_FIELD_ID_COLUMN, foreign = true)
    public PriceField taxTotal;
    @Cascade
    @DatabaseField(columnName = BASE_TOTAL_FIELD_ID_COLUMN, foreign = true)
    public PriceField baseTotal;
    @Cascade
    @DatabaseField(columnName = GROSS_PRICE_FIELD_ID_COLUMN, foreign = true)
    public PriceField gross;
    @Cascade
    @DatabaseField(columnName = NET_PRICE_FIELD_ID_COLUMN, foreign = true)
    public PriceField net;
    @Cascade
    @DatabaseField(columnName = DISCOUNT_PRICE_FIELD_ID_COLUMN, foreign = true)
    public PriceField discount;
    /**
     * Because eager = true, ORMLite fills this collection whenever a Price is read. It uses the
     * PriceDetails rows whose price column holds this price's id. PriceDetails.PRICE_ID_COLUMN
     * names that child column.
     */
    @ForeignCollectionField(eager = true, columnName = PriceDetails.PRICE_ID_COLUMN)
    public Collection<PriceDetails> priceDetails;

}
