/*
 * ORMLite entity for a payment method offered to a customer, kept in the PAYMENT_TYPE table with
 * its credit-card and CVC rules. It implements Comparable so that a sorted list puts credit-card
 * types first, then PayPal types, then the rest. The ranking comes from a private helper that maps
 * each instance to a rank from 1 to 3.
 */
package com.telsaria.sherlock.mobile.client.miiles.orm.entity;

import androidx.annotation.NonNull;

import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = PaymentType.TABLE_NAME)
public class PaymentType extends BaseCustomerEntity implements Comparable<PaymentType> {

    @DatabaseField(columnName = NAME_COLUMN)
    public String name;
    @DatabaseField(columnName = CODE_COLUMN)
    public String code;
    /**
     * The CVC flags, defaultType and this field are Boolean wrappers that can be null;
     * getCompareCode treats null here as false.
     */
    @DatabaseField(columnName = CC_AVAILABLE_COLUMN)
    public Boolean creditCardsAvailable;
    @DatabaseField(columnName = CVC_REQUIRED_FOR_NEW_CC_COLUMN)
    public Boolean cvcRequiredForNewCreditCards;
    @DatabaseField(columnName = AVAILABLE_COLUMN)
    public boolean available;
    @DatabaseField(columnName = PAY_IN_CAR_COLUMN)
    public boolean payInCar;
    @DatabaseField(columnName = CVC_REQUIRED_FOR_EXISTING_CC_COLUMN)
    public Boolean cvcRequiredForExistingCreditCards;
    @DatabaseField(columnName = DEFAULT_TYPE_COLUMN)
    public Boolean defaultType;

    public static final String TABLE_NAME = "PAYMENT_TYPE";
    public static final String NAME_COLUMN = "NAME";
    public static final String CODE_COLUMN = "CODE";
    public static final String CC_AVAILABLE_COLUMN = "CC_AVAILABLE";
    public static final String CVC_REQUIRED_FOR_NEW_CC_COLUMN = "CVC_REQUIRED_FOR_NEW_CC";
    public static final String AVAILABLE_COLUMN = "AVAILABLE";
    public static final String PAY_IN_CAR_COLUMN = "PAY_IN_CAR";
    public static final String CVC_REQUIRED_FOR_EXISTING_CC_COLUMN = "CVC_REQUIRED_FOR_EXISTING_CC";
    public static final String DEFAULT_TYPE_COLUMN = "DEFAULT_TYPE";

    @Override
    public int compareTo(@NonNull PaymentType spinnerItem) {
        // Subtracts two ranks from 1 to 3, so the result lies between -2 and 2 and cannot
        // overflow. For example, a credit-card type against a cash type gives 1-3 = -2, so the
        // card sorts first. Two types of the same rank compare as 0.
        return getCompareCode(this) - getCompareCode(spinnerItem);
    }

    /**
     * The credit-card check runs first, so a type with creditCardsAvailable true ranks 1 even if
     * its code is also recognised by AppUtils.isPayPalPayment.
     */
    private int getCompareCode(PaymentType nt) {
        if (Boolean.TRUE.equals(nt.creditCardsAvailable)) {
            return 1;
        }
        if (AppUtils.isPayPalPayment(nt.code)) {
            return 2;
        }
        return 3;
    }
}
