package com.telsaria.china.meta;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import org.brooth.jeta.inject.Producer;

/**
 * App-scope producers of the application and its system services. Each get() asks the application again; the
 * matching MetaProducerImpl keeps one instance per scope.
 */
public class SystemProviders {
    @Producer
    public static class ApplicationProvider {
        public static Application get(Application application) {
            return application;
        }
    }

    @Producer
    public static class ContextProvider {
        public static Context get(Application application) {
            return application;
        }
    }

    @Producer
    public static class SharedPreferencesProvider {
        public static SharedPreferences get(Application application) {
            return PreferenceManager.getDefaultSharedPreferences(application);
        }
    }

    @Producer
    public static class ResourcesProvider {
        public static Resources get(Application application) {
            return application.getResources();
        }
    }

    @Producer
    public static class AudioManagerProvider {
        public static AudioManager get(Application application) {
            return (AudioManager) application.getSystemService(Context.AUDIO_SERVICE);
        }
    }

    @Producer
    public static class LocationManagerProvider {
        public static LocationManager get(Application application) {
            return (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        }
    }

    @Producer
    public static class VibratorProvider {
        public static Vibrator get(Application application) {
            return (Vibrator) application.getSystemService(Context.VIBRATOR_SERVICE);
        }
    }

    @Producer
    public static class TelephonyManagerProvider {
        public static TelephonyManager get(Application application) {
            return (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
        }
    }

    @Producer
    public static class ActivityManagerProvider {
        public static ActivityManager get(Application application) {
            return (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        }
    }

    @Producer
    public static class ConnectivityManagerProvider {
        public static ConnectivityManager get(Application application) {
            return (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
    }

    @Producer
    public static class NotificationManagerProvider {
        public static NotificationManager get(Application application) {
            return (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        }
    }

    @Producer
    public static class WindowManagerProvider {
        public static WindowManager get(Application application) {
            return (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
        }
    }
}
