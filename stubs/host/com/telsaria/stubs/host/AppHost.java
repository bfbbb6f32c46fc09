// The host's side of a run in Robolectric (stands in for the device and the user): installs the key store stand-in,
// points the app's own server-URL setting at the stand-in server, follows the activities that the app starts,
// prints what the screen shows and takes screenshots; stands in for Android's crash handler; keeps CleverTap offline.
// Used by the start command and by the tests.
package com.telsaria.stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Process;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.clevertap.android.sdk.CleverTapAPI;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.SettingsActivity;
import com.telsaria.taxidroid.client.miiles.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public final class AppHost {
    private AppHost() {
    }

    /** Types the server's address into the app's developer setting, as a user of that screen would. */
    public static void pointAppAt(String url) {
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity activity = settings.get();
        @SuppressWarnings("deprecation")
        Preference preference = activity.findPreference(activity.getString(R.string.pref_server_uri_key));
        if (preference.getOnPreferenceChangeListener() == null
                || preference.getOnPreferenceChangeListener().onPreferenceChange(preference, url)) {
            ((EditTextPreference) preference).setText(url);
        }
        settings.pause().stop().destroy();
        idle();
    }

    /** Android's own handler of uncaught exceptions, which an app's handler wraps: it logs the crash and ends the process. */
    public static void installPlatformCrashHandler() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            Log.e("AndroidRuntime", "FATAL EXCEPTION: " + thread.getName(), e);
            Process.killProcess(Process.myPid());
        });
    }

    /**
     * Puts the app's CleverTap instance in the SDK's own offline mode before any of its flushes can run: its events wait
     * in its database queue and none is sent.
     */
    public static void keepCleverTapOffline() {
        CleverTapAPI cleverTap = CleverTapAPI.getDefaultInstance(RuntimeEnvironment.getApplication());
        if (cleverTap != null) {
            cleverTap.setOffline(true);
        }
    }

    /** Runs what the main looper has due now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the given time pass on the main looper, a frame (16 ms) at a time, as a screen refreshes. */
    public static void waitFor(long millis) {
        for (long passed = 0; passed < millis; passed += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, millis - passed)));
        }
    }

    /** Opens, as Android would, the next activity that the given one started; null when it started none. */
    @SuppressWarnings("unchecked")
    public static Activity followNext(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (next == null) {
            return null;
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts that the screen shows, top to bottom, one line a view. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName()).append('\n');
        describe(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.append("  [").append(view.getClass().getSimpleName()).append("] ").append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static File screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return file;
    }
}
