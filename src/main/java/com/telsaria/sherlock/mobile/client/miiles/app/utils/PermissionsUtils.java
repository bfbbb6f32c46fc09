/*
 * Decides whether the app must show its own screen asking for location or notification
 * permissions, and checks single runtime permissions. Each check method lists the denied
 * permissions. If any are denied and a marker key is absent from the injected preferences, it
 * starts the matching permission activity for a result and returns false; otherwise it returns
 * true. The preferences field is filled once by the static initializer before any method can run.
 * Callers must handle the activity result under the same request codes.
 */
package com.telsaria.sherlock.mobile.client.miiles.app.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.common.collect.Lists;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.GetLocationPermissionsActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.GetNotificationPermissionsActivity;

import java.util.ArrayList;
import java.util.List;

import org.brooth.jeta.inject.Inject;

public class PermissionsUtils {

    /**
     * Filled by the static block below from the injection scope; it is read only to test for the
     * two permission-requested marker keys.
     */
    @Inject
    protected static SharedPreferences prefs;

    static {
        MetaHelper.injectStatic(PermissionsUtils.class);
    }

    public enum PermissionState {
        ASKED, ALLOWED, DENIED
    }

    /**
     * Returns true when nothing is denied, or when the key PERMISSION_REQUESTED_LOCATION already
     * exists, so the screen can open only while that key is absent. It returns false only after
     * launching the screen, and the caller should then wait for the activity result instead of
     * going on.
     */
    public static boolean checkLocationPermissions(Activity activity) {
        ArrayList<String> deniedLocationPermissions = getDeniedLocationPermissions(activity);
        boolean result = deniedLocationPermissions.isEmpty();

        if (!result) {
            if (!prefs.contains("PERMISSION_REQUESTED_LOCATION")) {
                Logger.INSTANCE.i("Show get location permissions screen");
                Intent intent = new Intent(activity, GetLocationPermissionsActivity.class);
                // The first logged-in type is sent; with no login it falls back to CORPORATE, so
                // this extra is never null, unlike in the notification path.
                List<CustomerType> customerTypes = ProfileUtils.getLoginCustomerTypes();
                intent.putExtra(
                        "CUSTOMER_TYPE",
                        ArrayUtils.isNotEmpty(customerTypes) ? customerTypes.get(0) : CustomerType.CORPORATE
                );
                // Passes only what is still denied, e.g. a list holding just ACCESS_FINE_LOCATION
                // when coarse location alone is granted.
                intent.putExtra("PERMISSIONS_EXTRA", deniedLocationPermissions);
                // The caller's result handling has to match request code C.requests.PERMISSION_LOCATION; the zero transition
                // arguments turn off the animation.
                activity.startActivityForResult(intent, C.requests.PERMISSION_LOCATION);
                activity.overridePendingTransition(0, 0);
                return false;
            }
        }

        // permissions already granted or already requested once
        return true;
    }

    /**
     * Checks fine location, then coarse. The list keeps that order, is never null and is empty
     * when both are granted.
     */
    @NonNull
    public static ArrayList<String> getDeniedLocationPermissions(Context context) {
        ArrayList<String> deniedPermissions = Lists.newArrayList();
        if (!isPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            deniedPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (!isPermissionGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            deniedPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        return deniedPermissions;
    }

    /**
     * Same flow as the location check, keyed on PERMISSION_REQUESTED_NOTIFICATION. Below Android
     * 13 nothing is ever reported denied, so it returns true without opening a screen.
     */
    public static boolean checkNotificationPermission(Activity activity) {
        String deniedNotificationPermission = getDeniedNotificationPermission(activity);
        boolean result = deniedNotificationPermission == null;

        if (!result) {
            if (!prefs.contains("PERMISSION_REQUESTED_NOTIFICATION")) {
                Logger.INSTANCE.i("Show get notification permissions screen");
                Intent intent = new Intent(activity, GetNotificationPermissionsActivity.class);
                List<CustomerType> customerTypes = ProfileUtils.getLoginCustomerTypes();
                // With no logged-in type this extra is null rather than a default type.
                intent.putExtra(
                        "CUSTOMER_TYPE",
                        ArrayUtils.isNotEmpty(customerTypes) ? customerTypes.get(0) : null
                );
                intent.putExtra("PERMISSIONS_EXTRA", deniedNotificationPermission);
                // The caller's result handling has to match request code C.requests.PERMISSION_NOTIFICATION.
                activity.startActivityForResult(intent, C.requests.PERMISSION_NOTIFICATION);
                activity.overridePendingTransition(0, 0);
                return false;
            }
        }

        // permission already granted or already requested once
        return true;
    }

    /**
     * POST_NOTIFICATIONS exists as a runtime permission only from API level TIRAMISU on, so
     * earlier levels always get null, which means nothing to ask for.
     */
    public static String getDeniedNotificationPermission(Activity activity) {
        String deniedNotificationPermission = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if(!isPermissionGranted(activity, Manifest.permission.POST_NOTIFICATIONS)) {
                deniedNotificationPermission = Manifest.permission.POST_NOTIFICATIONS;
            }
        }

        return deniedNotificationPermission;
    }

    /**
     * Null means READ_CONTACTS is granted; otherwise the permission name itself is returned.
     */
    public static String getDeniedReadContactsPermission(Activity activity) {
        String deniedReadContactsPermissions = null;

        if(!isPermissionGranted(activity, Manifest.permission.READ_CONTACTS)) {
            deniedReadContactsPermissions = Manifest.permission.READ_CONTACTS;
        }
        
        return deniedReadContactsPermissions;
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Evaluates the result array of a permission request: true only when it is non-empty and every
     * entry is PERMISSION_GRANTED. For example {GRANTED, DENIED} gives false, and an empty array
     * also gives false.
     */
    public static boolean isPermissionGranted(@NonNull int[] grantResults) {
        boolean result = true;
        for (int grantResult : grantResults) {
            result = result && grantResult == PackageManager.PERMISSION_GRANTED;
        }
        return grantResults.length > 0 && result;
    }
}
