/*
 * Extends the favourite-address record into RECENT_ADDRESS, adding pickup, drop and total usage
 * counters. getPosition prefers the from-coordinates over the plain ones. createRecentAddress
 * builds a recent entry from a FavouriteAddress by copying its fields one by one and setting every
 * counter to zero.
 */
package com.telsaria.sherlock.mobile.client.miiles.orm.entity;

import com.google.android.gms.maps.model.LatLng;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = RecentAddress.TABLE_NAME)
public class RecentAddress extends FavouriteAddress {

    public static final String USAGE_COUNT_COLUMN = "USAGE_COUNT";
    public static final String PICKUP_USAGE_COUNT_COLUMN = "PICKUP_USAGE_COUNT";
    public static final String DROP_USAGE_COUNT_COLUMN = "DROP_USAGE_COUNT";
    public static final String TABLE_NAME = "RECENT_ADDRESS";

    @DatabaseField(columnName = USAGE_COUNT_COLUMN)
    public Integer usageCount;
    @DatabaseField(columnName = PICKUP_USAGE_COUNT_COLUMN)
    public Integer pickupUsageCount;
    @DatabaseField(columnName = DROP_USAGE_COUNT_COLUMN)
    public Integer dropUsageCount;

    /**
     * Each axis is resolved on its own, so a set fromLatitude with a null fromLongitude gives
     * fromLatitude paired with longitude. LatLng takes primitive doubles, so for each axis at
     * least one of the two values must be non-null.
     */
    @Override
    public LatLng getPosition() {
        Double latitude = fromLatitude != null ? fromLatitude : this.latitude;
        Double longitude = fromLongitude != null ? fromLongitude : this.longitude;
        return new LatLng(latitude, longitude);
    }

    /**
     * The copy keeps the favourite's id, so the recent entry carries the same key as its source.
     * FavouriteAddress fields not listed below, fromLatitude and fromLongitude among them, are not
     * copied.
     */
    public static RecentAddress createRecentAddress(FavouriteAddress favorite) {
        RecentAddress recent = new RecentAddress();

        recent.id = favorite.id;
        recent.addressId = favorite.addressId;
        recent.addressSearch = favorite.addressSearch;
        recent.caption = favorite.caption;
        recent.data = favorite.data;
        recent.latitude = favorite.latitude;
        recent.longitude = favorite.longitude;
        recent.note = favorite.note;
        recent.parentId = favorite.parentId;
        recent.source = favorite.source;
        recent.customerType = favorite.customerType;
        recent.lastUsedTs = favorite.lastUsedTs;
        recent.global = favorite.global;
        recent.favouriteName = favorite.favouriteName;
        recent.restrictions = favorite.restrictions;
        recent.favouriteAddressType = favorite.favouriteAddressType;
        // The counters start at 0 rather than null, so arithmetic on these Integer fields does not
        // unbox a null.
        recent.usageCount = 0;
        recent.pickupUsageCount = 0;
        recent.dropUsageCount = 0;

        return recent;
    }
}
