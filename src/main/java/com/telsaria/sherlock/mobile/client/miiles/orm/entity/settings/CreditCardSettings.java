/*
 * Stores card payment options as one row. It records whether an internal payment page is used and
 * its URL, whether a CVC is needed for a newly added profile card, and the card type. It also
 * holds the cse public key with its algorithm code.
 */
package com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings;

import com.telsaria.china.orm.UuidEntity;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CreditCardType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = CreditCardSettings.TABLE_NAME)
public class CreditCardSettings extends UuidEntity {

    public static final String TABLE_NAME = "CREDIT_CARD_SETTINGS";

    public static final String INTERNAL_PAYMENT_PAGE_USED_COLUMN = "INTERNAL_PAYMENT_PAGE_USED";
    public static final String CVC_REQUIRED_NEW_PROFILE_CC_COLUMN = "CVC_REQUIRED_NEW_PROFILE_CC";
    public static final String CREDIT_CARD_TYPE_COLUMN = "CREDIT_CARD_TYPE";
    public static final String INTERNAL_PAYMENT_PAGE_URL_COLUMN = "INTERNAL_PAYMENT_PAGE_URL";
    public static final String CSE_PUBLIC_KEY_COLUMN = "CSE_PUBLIC_KEY";
    public static final String CSE_ALGORITHM_CODE_COLUMN = "CSE_ALGORITHM_CODE";

    @DatabaseField(columnName = INTERNAL_PAYMENT_PAGE_USED_COLUMN)
    public boolean internalPaymentPageUsed;

    @DatabaseField(columnName = CVC_REQUIRED_NEW_PROFILE_CC_COLUMN)
    public boolean cvcRequiredForNewProfileCreditCard;

    /**
     * The library persists an enum by its constant name by default, so renaming a CreditCardType
     * constant would break the loading of rows stored under the old name.
     */
    @DatabaseField(columnName = CREDIT_CARD_TYPE_COLUMN)
    public CreditCardType creditCardType;

    /**
     * These String columns stay null when a row has no value for them.
     */
    @DatabaseField(columnName = INTERNAL_PAYMENT_PAGE_URL_COLUMN)
    public String internalPaymentPageURL;

    @DatabaseField(columnName = CSE_PUBLIC_KEY_COLUMN)
    public String csePublicKey;

    @DatabaseField(columnName = CSE_ALGORITHM_CODE_COLUMN)
    public String cseAlgorithmCode;
}
