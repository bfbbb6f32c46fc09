/*
 * Helper that an Activity delegates common UI and system work to. It holds the activity along with
 * app-scope services injected at construction. It tracks the resumed state through onResume and
 * onPause, and unbinds any position-service connection still pending in onDestroy. Its other
 * methods cover REST result checks with error toasts, alerts through AlertManager, window and
 * orientation flags, task and intent queries, and ways to end the process. detachActivity clears
 * the activity reference, and getPosition checks that reference before it binds and again when the
 * service connects.
 */
package com.telsaria.china.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.AttrRes;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.telsaria.china.R;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.app.BeforeKillAppEvent;
import com.telsaria.china.events.EventBus;
import com.telsaria.china.gps.PositionService;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.services.LocalBinderServiceConnection;
import com.telsaria.china.ui.activities.PlayServicesWarningActivity;
import com.telsaria.china.ui.activities.RepairActivity;
import com.telsaria.china.utils.UiUtils;

import java.util.List;
import java.util.Timer;

import org.brooth.jeta.inject.Inject;

public class BaseUiDelegator {

    public static final String GMS_INTENT_URI = "market://details?id=com.google.android.gms";

    @Inject
    protected ActivityManager activityManager;

    @Inject
    protected EventBus bus;

    @Inject
    protected UiUtils uiUtils;

    @Inject
    protected TelephonyManager telephonyManager;

    @Inject
    protected AlertManager alertManager;

    /**
     * Set to true in onResume and false in onPause, so it is true only while the activity is
     * resumed.
     */
    protected boolean isActive;
    protected Activity activity;
    /**
     * Holds the orientation saved by holdActivityOrientation(true), which
     * holdActivityOrientation(false) restores.
     */
    protected int defaultOrientation;

    /**
     * Non-null only while a getPosition request is bound and still waiting for its service
     * connection.
     */
    protected LocalBinderServiceConnection<PositionService> positionServiceConnection = null;

    //region Initialization/Termination routine
    public BaseUiDelegator(Activity activity) {
        // The activity is stored before injection runs, so the field is already set when
        // MetaHelper.inject(this, activity) is called.
        this.activity = activity;
        MetaHelper.inject(this);
        MetaHelper.inject(this, activity);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
        isActive = true;
    }

    public void onPause() {
        isActive = false;
    }

    public void onStop() {
    }

    public void onDestroy() {
        // Unbinds a request that has not connected yet. The field is then nulled so that a second
        // onDestroy does not unbind the same connection again.
        if (positionServiceConnection != null) {
            activity.getApplicationContext().unbindService(positionServiceConnection);
            positionServiceConnection = null;
        }
    }
    //endregion

    public void getPosition(final PositionService.WaitPositionCallback callback, final boolean wait) {
        // Returns without binding and without calling the callback once the activity has been
        // detached.
        if (!isActivityAttached()) return;
        positionServiceConnection = new LocalBinderServiceConnection<PositionService>() {
            @Override
            public void onServiceConnected(PositionService service) {
                // The activity may have been detached between the bind and the connection; in that
                // case the callback is not called.
                if (!isActivityAttached()) return;
                // With wait set, the service calls the callback itself through
                // getPosition(callback). Without it, the current position is passed to
                // callback.received straight away.
                if (wait) {
                    service.getPosition(callback);
                } else {
                    callback.received(service.getPosition());
                }
                activity.getApplicationContext().unbindService(this);
                // The field is cleared only if it still refers to this connection, so a newer
                // request made in the meantime keeps its own connection.
                if (positionServiceConnection == this) {
                    positionServiceConnection = null;
                }
            }
        };
        // BIND_AUTO_CREATE starts PositionService if it is not already running. The application
        // context is used so that the binding is not tied to the activity.
        activity.getApplicationContext().bindService(new Intent(activity.getApplicationContext(), PositionService.class),
                positionServiceConnection, Context.BIND_AUTO_CREATE);
    }

    public <T> boolean checkRestResult(RestActionResult<T> result) {
        return checkRestResult(result, R.string.networkProblems, R.string.serverError);
    }

    public <T> boolean checkRestResult(RestActionResult<T> result, int networkErrorMessage) {
        return checkRestResult(result, networkErrorMessage, R.string.serverError);
    }

    /**
     * Network errors are checked first. For example, a result with both networkError and
     * serverError set shows only networkErrorMessage and returns false. The method returns true
     * only when both are null.
     */
    public <T> boolean checkRestResult(RestActionResult<T> result, int networkErrorMessage, int serverErrorMessage) {
        if (result.networkError != null) {
            uiUtils.showToast(networkErrorMessage, Toast.LENGTH_LONG);
            return false;
        } else if (result.serverError != null) {
            uiUtils.showToast(serverErrorMessage, Toast.LENGTH_LONG);
            return false;
        } else {
            return true;
        }
    }

    @Deprecated
    public void alert(boolean playRing, long vibrateTime) {
        alertManager.alert(playRing, vibrateTime);
    }

    @Deprecated
    public Timer alert(boolean playRing, long vibrateTime, int milliInterval) {
        return alertManager.alert(playRing, vibrateTime, milliInterval);
    }

    @Deprecated
    public void vibrate() {
        vibrate(100);
    }

    @Deprecated
    public void vibrate(long vibrateTime) {
        alertManager.vibrate(vibrateTime);
    }

    public void setFullScreenMode() {
        // requestWindowFeature has to be called before the activity sets its content view;
        // otherwise Android throws.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void setKeepScreenOnMode() {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void setWakeupAndKeepOnScreenMode() {
        // addFlags keeps the window's existing flags. These four flags together turn the screen
        // on, show the activity over the lock screen, dismiss a non-secure keyguard and keep the
        // screen on.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    }

    @SuppressWarnings("ResourceType")
    public void holdActivityOrientation(boolean hold) {
        // Locks the activity to the current landscape or portrait orientation and saves the
        // previous request. For example, a device held in landscape gets
        // SCREEN_ORIENTATION_LANDSCAPE, and calling with false later restores the saved value.
        if (hold) {
            defaultOrientation = activity.getRequestedOrientation();
            activity.setRequestedOrientation(
                    activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                            ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                            : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            activity.setRequestedOrientation(defaultOrientation);
        }
    }

    public void showKeyboard(View editText) {
        InputMethodManager mgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideKeyboard(View editText) {
        InputMethodManager mgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * First brings this task to the front. If another activity is still on top of it, this
     * activity's intent is restarted so that the activities above it are cleared.
     */
    public void closeTopActivities() {
        moveTaskToFront();
        if (!isTopActivity()) {
            reopenActivity();
        }
    }


    /**
     * Restarts this activity's intent, clearing activities above it
     */
    public void reopenActivity() {
        Intent i = activity.getIntent();
        // setFlags replaces every flag on the activity's own intent. CLEAR_TOP combined with
        // SINGLE_TOP finishes the activities above this one and delivers the intent to the
        // existing instance instead of creating a new one.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(i);
    }

    /**
     * API > 10 (Honeycomb)
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void moveTaskToFront() {
        activityManager.moveTaskToFront(activity.getTaskId(), 0);
    }

    public boolean isTopActivity() {
        // getRunningTasks(1) returns at most the most recent task. Its top activity is compared
        // with this activity's component.
        List<ActivityManager.RunningTaskInfo> t = activityManager.getRunningTasks(1);
        return activity.getComponentName().equals(t.get(0).topActivity);
    }

    public ComponentName getTopActivity() {
        List<ActivityManager.RunningTaskInfo> taskInfoList = activityManager.getRunningTasks(1);
        return taskInfoList.get(0).topActivity;
    }

    public ActivityManager.RunningTaskInfo getActiveTask() {
        return activityManager.getRunningTasks(1).get(0);
    }

    /**
     * Checks if at least one activity can handle a VIEW intent for the uri
     *
     * @param scheme intent uri (e.g. "geo:")
     * @return true if something found and false otherwise
     */
    public boolean isIntentActionHandleable(String scheme) {
        return isIntentHandleable(new Intent(Intent.ACTION_VIEW, Uri.parse(scheme)));
    }

    /**
     * Checks if at least one activity can handle intent
     *
     * @param intent intent to check
     * @return true if something found and false otherwise
     */
    public boolean isIntentHandleable(Intent intent) {
        // True when the package manager returns at least one activity resolver;
        // getBroadcastIntentResolvers gives the same check for receivers.
        return getIntentResolvers(intent).size() > 0;
    }

    public boolean isBroadcastIntentHandleable(Intent intent) {
        return getBroadcastIntentResolvers(intent).size() > 0;
    }

    /**
     * True when some activity that resolves the intent belongs to the same package as the top
     * activity of the most recent running task.
     */
    public boolean isIntentHandling(Intent intent) {
        String packageName = getActiveTask().topActivity.getPackageName();
        for (ResolveInfo resolver : getIntentResolvers(intent))
            if (resolver.activityInfo.packageName.equals(packageName)) return true;
        return false;
    }

    public List<ResolveInfo> getIntentResolvers(Intent intent) {
        return activity.getApplicationContext().getPackageManager().
                queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
    }

    public List<ResolveInfo> getBroadcastIntentResolvers(Intent intent) {
        return activity.getApplicationContext().getPackageManager().
                queryBroadcastReceivers(intent, PackageManager.GET_RESOLVED_FILTER);
    }

    public boolean isServiceRunning(Class<? extends Service> serviceClass) {
        // Integer.MAX_VALUE asks for every running service. The match is on the fully qualified
        // class name.
        for (ActivityManager.RunningServiceInfo service : activityManager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public boolean isTelephonyEnabled() {
        // && binds tighter than ||, so this is true if the SIM is ready. Otherwise it is true only
        // when the phone type is not GSM and the device reports the telephony feature. Examples: a
        // GSM phone without a ready SIM gives false, and a CDMA phone with telephony gives true.
        return telephonyManager != null
                && (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY
                || telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_GSM
                && activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY));
    }

    public void forceCloseApp() {
        // Opens the home screen in a new task, finishes this activity and then ends the process.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
        killApp();
    }

    public void startRepairActivity(boolean canContinue, String errorText) {
        Intent intent = new Intent(activity, RepairActivity.class);
        // These flags start RepairActivity as the root of a fresh task. "SOFT" carries
        // canContinue, and "MESSAGE" is added only when errorText is not null.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        intent.putExtra("SOFT", canContinue);
        if (errorText != null) {
            intent.putExtra("MESSAGE", errorText);
        }
        // Every activity with this affinity is finished before RepairActivity starts and the
        // process is killed.
        ActivityCompat.finishAffinity(activity);
        activity.startActivity(intent);
        killApp();
    }

    /**
     * Publishes BeforeKillAppEvent and kills the app process
     */
    public void killApp() {
        // The event is published before the process kills its own pid, because no code in this
        // process runs after that call.
        bus.publish(new BeforeKillAppEvent());
        Process.killProcess(Process.myPid());
    }

    public Intent createIntent(Class<? extends Activity> clazz) {
        return MetaHelper.createIntent(activity, clazz);
    }

    public int getStyledResourceId(@AttrRes int attr) {
        // resolveRefs=true follows theme references down to the final resource. If the attribute
        // is not found, resourceId keeps the 0 of a new TypedValue.
        TypedValue typedvalueattr = new TypedValue();
        activity.getTheme().resolveAttribute(attr, typedvalueattr, true);
        return typedvalueattr.resourceId;
    }

    public boolean isGooglePlayServicesAvailable() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(activity);
        // Any status other than SUCCESS starts PlayServicesWarningActivity in a new task and then
        // kills the process.
        if (status != ConnectionResult.SUCCESS) {
            Intent intent = new Intent(activity, PlayServicesWarningActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            killApp();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Detach current activity
     */
    public void detachActivity() {
        this.activity = null;
    }

    public boolean isActive() {
        // True only when an activity is attached and it sits between onResume and onPause.
        return activity != null && isActive;
    }

    public boolean isActivityAttached() {
        return activity != null;
    }
}
