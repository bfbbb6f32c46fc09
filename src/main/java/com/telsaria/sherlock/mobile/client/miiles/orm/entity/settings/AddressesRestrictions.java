/*
 * Persists three flags saying whether pickup, drop-off or intermediate addresses are restricted,
 * and answers restriction queries from them. isRestricted picks the flag for one search type and
 * falls back to anyRestrictions for any other type.
 */
package com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings;

import androidx.annotation.NonNull;

import com.telsaria.china.orm.UuidEntity;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = AddressesRestrictions.TABLE_NAME)
public class AddressesRestrictions extends UuidEntity {

    public static final String TABLE_NAME = "ADDRESSES_RESTRICTIONS";
    public static final String PICKUP_RESTRICTED_COLUMN = "PICKUP_RESTRICTED";
    public static final String DROP_RESTRICTED_COLUMN = "DROP_RESTRICTED";
    public static final String INTERMEDIATE_RESTRICTED_COLUMN = "INTERMEDIATE_RESTRICTED";

    /**
     * All three flags start as false, so a freshly built instance restricts nothing until one is
     * set.
     */
    @DatabaseField(columnName = PICKUP_RESTRICTED_COLUMN)
    public boolean pickupRestricted = false;

    @DatabaseField(columnName = DROP_RESTRICTED_COLUMN)
    public boolean dropRestricted = false;

    @DatabaseField(columnName = INTERMEDIATE_RESTRICTED_COLUMN)
    public boolean intermediateRestricted = false;

    public boolean isRestricted(@NonNull AddressSearchType type) {
        switch (type) {
            case PICKUP:
                return pickupRestricted;
            case INTERMEDIATE:
                return intermediateRestricted;
            case DROPOFF:
                return dropRestricted;
            // Any AddressSearchType other than the three stop kinds counts as restricted as soon
            // as at least one flag is set.
            default:
                return anyRestrictions();
        }
    }

    public boolean anyRestrictions() {
        return pickupRestricted || dropRestricted || intermediateRestricted;
    }
}
