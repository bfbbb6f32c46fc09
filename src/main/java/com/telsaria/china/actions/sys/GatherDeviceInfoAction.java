package com.telsaria.china.actions.sys;

import android.app.ActivityManager;
import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.telsaria.china.R;
import com.telsaria.china.actions.Action;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

import org.brooth.jeta.inject.Inject;

public class GatherDeviceInfoAction extends Action<Map<String, Object>> {

    @Inject
    protected Application application;
    @Inject
    protected ActivityManager activityManager;
    @Inject
    protected ConnectivityManager connectivityManager;
    @Inject
    protected LocationManager locationManager;
    @Inject
    protected SharedPreferences prefs;

    @Override
    public Map<String, Object> execute() {
        Map<String, Object> map = Maps.newLinkedHashMap();

        map.put("IMEI", prefs.getString("DEVICE_ID", null));
        map.put("Android Id", prefs.getString("ANDROID_ID", null));
        map.put("App Name", application.getString(R.string.app_name));
        map.put("App UID", android.os.Process.myUid());
        map.put("API Version Code", prefs.getInt("APP_VERSION_CODE", 0));
        map.put("App Version", prefs.getString("APP_VERSION_NAME", null));
        map.put("App Build", prefs.getLong("APP_BUILD_NUMBER", 0));
        map.put("OS ID", Build.VERSION.CODENAME);
        map.put("OS Version", Build.VERSION.RELEASE);
        map.put("DEVICE", Build.DEVICE);
        map.put("DEVICE MODEL", Build.MODEL);
        map.put("HARDWARE", Build.HARDWARE);
        map.put("PRODUCT", Build.PRODUCT);
        map.put("DISPLAY", Build.DISPLAY);
        map.put("FINGERPRINT", Build.FINGERPRINT);
        map.put("LOCALE", Locale.getDefault());
        map.put("GPS enable", locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER));

        NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        map.put("3G available", mobile != null && mobile.isAvailable());
        map.put("3G connected", mobile != null && mobile.isConnected());

        NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        map.put("Wifi available", wifi != null && wifi.isAvailable());
        map.put("Wifi connected", wifi != null && wifi.isConnected());

        map.put("Memory Class (Mb of heap)", activityManager.getMemoryClass());
        map.put("Allowed Max Memory (Mb)", Runtime.getRuntime().maxMemory() / 1024 / 1024);

        map.put("\nFeatures", Lists.newArrayList(
                FluentIterable.from(Arrays.asList(application.getPackageManager().getSystemAvailableFeatures()))
                        .transform(new Function<FeatureInfo, String>() {
                            @Override
                            public String apply(FeatureInfo input) {
                                return input == null ? null : input.name;
                            }
                        }).iterator()));

        map.put("\nSharedPreferences", Maps.transformEntries(prefs.getAll(),
                new Maps.EntryTransformer<String, Object, String>() {
                    @Override
                    public String transformEntry(String key, Object value) {
                        return key + "=" + value;
                    }
                }).values());

        try {
            PackageInfo packageInfo = application.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            if (packageInfo != null) {
                map.put("GMS", packageInfo.versionName);
            }
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            // services package not installed, leave the entry out
        }
        return map;
    }
}
