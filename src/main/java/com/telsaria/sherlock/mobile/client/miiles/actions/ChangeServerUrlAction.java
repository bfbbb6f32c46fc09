/*
 * Resets local data after a server address change. It drops the whole database, recreates only the
 * cookie table, and removes eight last-update timestamps kept in SharedPreferences.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions;

import android.content.SharedPreferences;

import com.telsaria.china.actions.Action;
import com.telsaria.china.orm.DbManager;
import com.telsaria.china.rest.PersistentHttpCookie;

import org.brooth.jeta.inject.Inject;

public class ChangeServerUrlAction extends Action<Void> {

    @Inject
    protected SharedPreferences prefs;

    @Inject
    protected DbManager dbManager;

    @Override
    public Void execute() {
        dbManager.dropDatabase();
        // The cookie table is recreated at once because dropDatabase has just removed it; no other
        // table is recreated here.
        dbManager.createTable(PersistentHttpCookie.class);

        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("RETAIL_BOOKING_DETAILS_LAST_UPDATE_DATE");
        editor.remove("CORPORATE_BOOKING_DETAILS_LAST_UPDATE_DATE");
        editor.remove("RETAIL_FAVOURITE_ADDRESS_LAST_UPDATE_DATE");
        editor.remove("CORPORATE_FAVOURITE_ADDRESS_LAST_UPDATE_DATE");
        editor.remove("SPECIAL_PLACE_LAST_UPDATE_DATE");
        editor.remove("TRAIN_STATION_LAST_UPDATE_DATE");
        editor.remove("AIRPORT_LAST_UPDATE_DATE");
        editor.remove("SHIP_TERMINAL_LAST_UPDATE_DATE");
        // apply writes in the background, so execute can return before the file is written,
        // although reads from the same SharedPreferences already see the removals.
        editor.apply();

        return null;
    }
}
