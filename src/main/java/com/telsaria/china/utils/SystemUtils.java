/*
 * Static helpers for location objects, asset text and notification channels. The Resources field
 * is filled by jeta static injection when the class is first initialised. makeCompleteLocation
 * calls Location.makeComplete through reflection and logs a warning instead of throwing.
 * readFileFromAssets returns an asset's text. createNotificationChannel registers the default
 * channel on Android 8.0 and later.
 */
package com.telsaria.china.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;
import android.location.Location;
import android.os.Build;
import android.util.Log;

import com.telsaria.china.R;
import com.telsaria.china.meta.MetaHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

import org.brooth.jeta.inject.Inject;

public class SystemUtils {

    /**
     * ID of the channel that createNotificationChannel registers; on Android 8.0 and later,
     * notifications must name an existing channel ID.
     */
    public static final String DEFAULT_NOTIFICATION_CHANNEL_ID = "controller chat messages channel";

    @Inject
    protected static Resources resources;

    static {
        // Runs once at class load, so resources is set before any static method here can use it.
        MetaHelper.injectStatic(SystemUtils.class);
    }

    public static void makeCompleteLocation(Location location) {
        try {
            // getMethod finds public methods only; if makeComplete is missing or the call fails,
            // the warning is logged and the location is left as it was.
            Method locationMakeComplete = Location.class.getMethod("makeComplete");
            if (locationMakeComplete != null) {
                locationMakeComplete.invoke(location);
            }
        } catch (Exception e) {
            Log.w(SystemUtils.class.getSimpleName(), "makeCompleteLocation failed. " + e.getMessage());
        }
    }

    public static String readFileFromAssets(Context context, String path) throws IOException {
        StringBuilder contents = new StringBuilder();
        BufferedReader input = null;
        try {
            input = new BufferedReader(new InputStreamReader(context.getAssets().open(path)));

            String line = null;
            // readLine strips line endings and one "\n" is appended per line, so "a\r\nb" becomes
            // "a\nb\n"; bytes are decoded with the platform default charset.
            while ((line = input.readLine()) != null) {
                contents.append(line);
                contents.append("\n");
            }
        } finally {
            // The stream closes even when a read fails, and the IOException still reaches the
            // caller.
            if (input != null) input.close();
        }
        return contents.toString();
    }





    public static void createNotificationChannel(NotificationManager notificationManager) {
        // Channels exist only from API 26, so earlier versions do nothing; registering the same ID
        // again does not create a duplicate channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = resources.getString(R.string.app_notification_channel_name);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(DEFAULT_NOTIFICATION_CHANNEL_ID, name, importance);
            notificationManager.createNotificationChannel(channel);
        }
    }



}
