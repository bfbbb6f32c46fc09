/*
 * Records which discount kinds a booking may accept and whether a voucher is pre-filled;
 * isDiscountUsed reports whether at least one kind is enabled.
 */
package com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings;

import com.telsaria.china.orm.UuidEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = DiscountSettings.TABLE_NAME)
public class DiscountSettings extends UuidEntity {

    public static final String TABLE_NAME = "DISCOUNT_SETTINGS";

    public static final String PROMO_CODES_USED_COLUMN = "PROMO_CODES_USED";
    public static final String LOYALTY_CARDS_USED_COLUMN = "LOYALTY_CARDS_USED";
    public static final String VOUCHERS_USED_COLUMN = "VOUCHERS_USED";
    public static final String AUTO_POPULATE_VOUCHER_COLUMN = "AUTO_POPULATE_VOUCHER";

    @DatabaseField(columnName = PROMO_CODES_USED_COLUMN)
    public boolean promoCodesUsed;

    @DatabaseField(columnName = LOYALTY_CARDS_USED_COLUMN)
    public boolean loyaltyCardsUsed;

    @DatabaseField(columnName = VOUCHERS_USED_COLUMN)
    public boolean vouchersUsed;

    @DatabaseField(columnName = AUTO_POPULATE_VOUCHER_COLUMN)
    public boolean autoPopulateVoucher;


    /**
     * autoPopulateVoucher is left out of the check, so it alone never makes this true; for
     * example, promo codes, loyalty cards and vouchers all off with auto-populate on yields false.
     */
    public boolean isDiscountUsed() {
        return promoCodesUsed || loyaltyCardsUsed || vouchersUsed;
    }
}
