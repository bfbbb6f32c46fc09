/*
 * Implementers receive the recent address on which the action was taken, with one method for
 * adding and one for removing.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.listeners;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.RecentAddress;

/**
 * Callback for add/remove favourite address actions
 */

public interface OnFavouriteAddressActionListener {
    void onAddFavouriteAddress(RecentAddress address);

    void onRemoveFavouriteAddress(RecentAddress address);
}
