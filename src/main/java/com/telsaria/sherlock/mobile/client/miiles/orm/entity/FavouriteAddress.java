/*
 * ORMLite entity for an address the customer has kept, stored in the FAVOURITE_ADDRESS table on
 * top of the fields it inherits from Address. It adds the customer type, a user-given name, the
 * time it was last used, a HOME/WORK/DEFAULT kind and a global flag. The boolean helpers turn
 * those fields into the checks that callers use.
 */
package com.telsaria.sherlock.mobile.client.miiles.orm.entity;

import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = FavouriteAddress.TABLE_NAME)
public class FavouriteAddress extends Address {

    @DatabaseField(columnName = CUSTOMER_TYPE_COLUMN)
    public CustomerType customerType;
    @DatabaseField(columnName = FAVOURITE_NAME_COLUMN)
    public String favouriteName;
    @DatabaseField(columnName = LAST_USED_TS_COLUMN)
    public Date lastUsedTs;
    @DatabaseField(columnName = FAVOURITE_ADDRESS_TYPE_COLUMN)
    public FavouriteAddressType favouriteAddressType;
    @DatabaseField(columnName = GLOBAL_COLUMN)
    public boolean global;

    /**
     * DEFAULT marks an ordinary entry, and only HOME and WORK make an address special.
     */
    public static enum FavouriteAddressType {
        DEFAULT, HOME, WORK
    }

    public static final String TABLE_NAME = "FAVOURITE_ADDRESS";
    public static final String CUSTOMER_TYPE_COLUMN = "CUSTOMER_TYPE";
    public static final String FAVOURITE_NAME_COLUMN = "FAVOURITE_NAME";
    public static final String LAST_USED_TS_COLUMN = "LAST_USED_TS";
    public static final String FAVOURITE_ADDRESS_TYPE_COLUMN = "FAVOURITE_ADDRESS_TYPE";
    public static final String GLOBAL_COLUMN = "GLOBAL";

    /**
     * Both a null type and DEFAULT count as not special, so this is true just for HOME or WORK.
     */
    public boolean isSpecialAddress() {
        return !(favouriteAddressType == null || favouriteAddressType == FavouriteAddressType.DEFAULT);
    }

    public boolean isHomeAddress() {
        return favouriteAddressType == FavouriteAddressType.HOME;
    }

    public boolean isWorkAddress() {
        return favouriteAddressType == FavouriteAddressType.WORK;
    }

    /**
     * Depends only on the name being non-blank, not on favouriteAddressType: a HOME address with
     * no name is not a favourite.
     */
    public boolean isFavourite() {
        return StringUtils.isNotBlank(favouriteName);
    }

    /**
     * True when the global flag is set; otherwise the answer comes from isTransportAddress,
     * inherited from Address.
     */
    public boolean isGlobalOrTransport() {
        return global || isTransportAddress();
    }
}
