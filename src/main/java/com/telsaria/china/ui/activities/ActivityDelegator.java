/*
 * Helper bound to one Activity that bundles UI and system chores: toasts for failed web-service
 * responses, ringing and vibrating, window flags, orientation locking, the soft keyboard, task
 * checks through ActivityManager, dialing, intent resolution and killing the process.
 * ActivityDelegatorProvider creates it and injects its fields; reattachActivity points it at a new
 * activity and injects again. onDestroyEvent clears the reference. Apart from alert, every method
 * dereferences activity unchecked, so callers must use it only while an activity is attached.
 */
package com.telsaria.china.ui.activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.google.inject.Inject;
import com.telsaria.china.R;
import com.telsaria.china.actions.Action;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.app.BeforeKillAppEvent;
import com.telsaria.china.app.ExtendersProvider;
import com.telsaria.china.events.EventBus;
import com.telsaria.china.ws.WsResponse;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.annotation.Nullable;

import roboguice.RoboGuice;
import roboguice.activity.event.OnDestroyEvent;
import roboguice.event.Observes;

public class ActivityDelegator {
    public Activity activity;

    @Inject
    private EventBus bus;
    @Inject
    private ActionExecutor executor;
    @Inject
    private TelephonyManager telephonyManager;
    @Inject
    private ActivityManager activityManager;
    @Inject
    private SharedPreferences prefs;
    @Inject
    private ExtendersProvider extendersProvider;

    /**
     * Created on the first alert that plays a sound, then reused.
     */
    private Ringtone ringtone;
    @Inject
    private Vibrator vibrator;

    /**
     * Holds the orientation requested before holdActivityOrientation(true); it stays 0 until the
     * first hold.
     */
    private int defaultOrientation;

    ActivityDelegator(Activity activity) {
        this.activity = activity;
    }

    public void reattachActivity(Activity activity) {
    	this.activity = activity;
    	RoboGuice.getInjector(activity).injectMembersWithoutViews(this);
    }

    /**
     * Observer for the activity's destruction. Clearing the reference makes isActivityAttached
     * false and turns alert into a no-op.
     */
    protected void onDestroyEvent(@Observes OnDestroyEvent event) {
    	activity = null;
    }

    public boolean isActivityAttached() {
        return activity != null;
    }

    public <T> T executeAction(Action<T> action) {
        return executor.execute(action);
    }

    public ActionExecutor getActionExecutor() {
        return executor;
    }

    public <T> boolean checkWsResult(WsResponse<T> result) {
        return checkWsResult(result, R.string.networkProblems, R.string.serverError);
    }

    public <T> boolean checkWsResult(WsResponse<T> result, int networkProblemsResId) {
        return checkWsResult(result, networkProblemsResId, R.string.serverError);
    }

    /**
     * Network problems take precedence over a server error. For example, a response with both
     * flags set shows networkProblemsResId and returns false. The method returns true, without a
     * toast, only when neither flag is set.
     */
    public <T> boolean checkWsResult(WsResponse<T> result, int networkProblemsResId, int serverErrorResId) {
        boolean success = false;
        if (result.networkProblems) {
            Toast.makeText(activity, networkProblemsResId, Toast.LENGTH_LONG).show();
        } else if (result.serverError) {
            Toast.makeText(activity, serverErrorResId, Toast.LENGTH_LONG).show();
        } else {
            success = true;
        }

        return success;
    }

    public void alert(final boolean playRing, final long vibrateDuraction) {
        // Reads the field once into a local, because the timer variant calls this from a
        // background thread while destroy may clear the field.
        final Activity attached = activity;
        if (attached == null) return;

        if (playRing) {
            if (ringtone == null) {
                Uri notificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                if (notificationUri == null) {
                    notificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                }
                // Uses the application context so the cached ringtone is not tied to the activity.
                // If getRingtone returns null, the next check skips playback.
                ringtone = RingtoneManager.getRingtone(attached.getApplicationContext(), notificationUri);
            }

            if (ringtone != null) {
                ringtone.play();
            }
        }
        // The pattern waits 1 ms and then vibrates for the given duration; zero or negative
        // durations skip vibration.
        if (vibrateDuraction > 0) {
            // A repeat index of -1 plays the pattern once without repeating.
            vibrator.vibrate(new long[]{1, vibrateDuraction}, -1);
        }

    }

    /**
     * Runs alert on a Timer thread at once and then every interval ms. The caller must cancel the
     * returned Timer to stop it, and schedule throws if interval is not positive.
     */
    public Timer alert(final boolean playRing, final long vibrateDuraction, int interval) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                alert(playRing, vibrateDuraction);
            }
        }, 0, interval);
        return timer;
    }


    public void setFullScreenMode() {
        // requestWindowFeature must be called before the content view is set, so this belongs
        // early in onCreate.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void setKeepScreenOnMode() {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void setWakeupAndKeepOnScreenMode() {
        activity.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    /**
     * Locks to the current landscape or portrait orientation. For example, hold(true) in landscape
     * followed by hold(false) restores the earlier request.
     */
    public void holdActivityOrientation(boolean hold) {
        if (hold) {
            defaultOrientation = activity.getRequestedOrientation();
            boolean isLandscape = (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
            activity.setRequestedOrientation(isLandscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            activity.setRequestedOrientation(defaultOrientation);
        }
    }

  public void showKeyboard(EditText textField) {
    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.showSoftInput(textField, InputMethodManager.SHOW_IMPLICIT);
  }

  public void hideKeyboard(View view) {
    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }

  /**
   * If another task is on top, this activity's task is brought forward first. Then, if this
   * activity is not on top, its own intent is relaunched with CLEAR_TOP and SINGLE_TOP, which
   * finishes the activities above it and hands the intent to this instance. setFlags replaces the
   * flags on that intent object.
   */
  public void closeTopActivities() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (isTaskActive()) {
                moveTaskToFront();
            }
        }
        if (!isTopActivity()) {
            Intent intent = activity.getIntent();
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
        }
    }

    /**
     * True when the most recent running task differs from this activity's task.
     */
    protected boolean isTaskActive() {
        List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
        return taskInfo.size() > 0 && taskInfo.get(0).id != activity.getTaskId();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void moveTaskToFront() {
        activityManager.moveTaskToFront(activity.getTaskId(), 0);
    }

    public boolean isTopActivity() {
        List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
        // Looks only at the top of the most recent task and needs getRunningTasks to return an
        // entry.
        return activity.getComponentName().equals(taskInfo.get(0).topActivity);
    }

    public int getActiveTaskId() {
        return activityManager.getRunningTasks(1).get(0).id;
    }

    public void call(String number, boolean instantDial) {
        // ACTION_CALL places the call immediately, while ACTION_DIAL only opens the dialer with
        // the number filled in.
        Intent callIntent = new Intent(instantDial ? Intent.ACTION_CALL : Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + number));
        activity.startActivity(callIntent);
    }

    /**
     * True if at least one activity resolves ACTION_VIEW for the URI, so callers can avoid
     * starting an intent that nothing handles.
     */
    public boolean isIntentActionHandleable(String uri) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        List<ResolveInfo> list = activity.getApplicationContext().getPackageManager().queryIntentActivities(i, PackageManager.GET_RESOLVED_FILTER);
        return list.size() > 0;
    }

    public boolean isIntentHandleable(Intent intent) {
        List<ResolveInfo> list = activity.getApplicationContext().getPackageManager().queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
        return list.size() > 0;
    }

    public boolean isServiceRunning(Class<? extends Service> clazz) {
        for (ActivityManager.RunningServiceInfo service : activityManager.getRunningServices(Integer.MAX_VALUE)) {
            if (clazz.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public boolean isTelephonyEnabled() {
        if (telephonyManager != null) {
            // Telephony counts as enabled when the SIM is ready, or when the phone is not GSM and
            // the device declares telephony. For example, a CDMA phone passes without a ready SIM,
            // but a GSM phone without one fails.
            return telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY ||
                    ((telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_GSM) && activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY));
        }

        return false;
    }

    /**
     * Sends the user home, finishes this activity and then kills the process, so nothing after
     * this call runs.
     */
    public void forceCloseApp() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
        killApp();
    }

    /**
     * Starts RepairActivity in a new task with the optional MESSAGE extra, then kills the current
     * process.
     */
    public void startRepairActivity(@Nullable String message) {
        Intent intent = new Intent(activity, RepairActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (message != null) {
            intent.putExtra("MESSAGE", message);
        }
        activity.startActivity(intent);
        killApp();
    }

    public void killApp() {
        // Subscribers receive BeforeKillAppEvent before the process is killed.
        bus.publish(new BeforeKillAppEvent());
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public Intent createIntent(Class<? extends Activity> activityClass) {
        // The intent targets the class that extendersProvider returns for activityClass, not
        // activityClass itself.
        return new Intent(activity, extendersProvider.get(activityClass));
    }
}
