/*
 * Handles an incoming link intent. It takes the booking UUID from the last path segment of the URI
 * and picks a booking action from words in the URI. It then starts the injected main activity with
 * both, clearing activities above it. It finishes itself in every case, so it shows no screen of
 * its own.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.activities.ChinaActivity;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;

import java.util.UUID;

import org.brooth.jeta.inject.Inject;

public class LoadBookingFromEmailActivity extends ChinaActivity {

    @Inject
    protected Class<? extends MainActivity> mainActivityClass;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.INSTANCE.v("onCreate()");
        // Without a URI or a parseable id, nothing is started and the activity only finishes.
        Uri data = getIntent().getData();
        if(data != null) {
            UUID id = getUuidFromUri(data);
            if(id != null) {
                Logger.INSTANCE.i("Go to main activity");
                Intent startIntent = new Intent(this, mainActivityClass);
                startIntent.putExtra("ADDRESS_TYPE", AddressSearchType.PICKUP);
                startIntent.putExtra("LOAD_BOOKING_FROM_EMAIL", getBookingActionExtra(data));
                startIntent.putExtra("BOOKING_HISTORY_ITEM_ID", id);
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing main activity forward and removes the
                // activities above it.
                startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(startIntent);
            }
        }
        finish();
    }

    private UUID getUuidFromUri(Uri uri) {
        String webUri = uri.toString();
        // For web portal repeat links, the "/repeat" segment is removed so the UUID becomes the
        // last segment. Example: ".../webportal/.../<id>/repeat" becomes ".../<id>".
        if(webUri.contains("webportal") && webUri.contains("repeat")){
            webUri = webUri.replace("/repeat", "");
        }
        String[] splittedUri = webUri.split("/");
        UUID id;
        try {
            // UUID.fromString throws IllegalArgumentException on bad text. A URI made only of
            // slashes splits to an empty array and throws ArrayIndexOutOfBoundsException. Both are
            // caught as RuntimeException.
            id = UUID.fromString(splittedUri[splittedUri.length - 1]);
        } catch (RuntimeException e) {
            id = null;
            Logger.INSTANCE.e(e.getMessage());
        }
        return id;
    }

    private String getBookingActionExtra(Uri uri){
        String str = uri.toString();
        // Substrings are checked anywhere in the URI, in this order, and the first match wins. A
        // URI containing both "repeat" and "cancel" yields the repeat action. When none match, the
        // extra is null.
        if(str.contains("repeat"))
            return "REPEAT_BOOKING_ACTION";
        if(str.contains("amend"))
            return "AMEND_BOOKING_ACTION";
        if(str.contains("cancel"))
            return "CANCEL_BOOKING_ACTION";
        if(str.contains("return"))
            return "RETURN_BOOKING_ACTION";
        return null;
    }
}
