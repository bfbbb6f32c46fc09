/*
 * Collects Android helpers used across the UI: shutting the app down, checking Play services,
 * resolving intents, looking up running services and tasks, the soft keyboard, toasts, theme
 * attributes and reporting failed REST results. The constructor fills the four injected fields
 * through MetaHelper, so every method that touches application, resources, activityManager or bus
 * depends on that injection having run. Toasts are built on the Application context. The REST
 * checks lead into the toast methods, so a failed check shows a long toast as a side effect before
 * it returns false.
 */
package com.telsaria.china.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.AttrRes;
import androidx.annotation.MainThread;
import androidx.annotation.StringRes;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.telsaria.china.R;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.app.BeforeKillAppEvent;
import com.telsaria.china.events.EventBus;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.PressAndHoldToRunListener;
import com.telsaria.china.ui.activities.PlayServicesWarningActivity;

import java.util.List;

import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;

/**
 * Marked as a producer so the injection scope can hand out one shared instance; the metacode
 * producer creates it lazily in getInstance.
 */
@Producer
public class UiUtils {

    @Inject
    protected Application application;

    @Inject
    protected Resources resources;

    @Inject
    protected ActivityManager activityManager;

    @Inject
    protected EventBus bus;

/*======================================================================================================================
        own methods
======================================================================================================================*/

    /* Inject members of this class */
    public UiUtils() {
        // Must run before any method is used; the injector only assigns the fields when the scope
        // is assignable to ChinaAppScope.
        MetaHelper.inject(this);
    }

    /* Application killing. */
    public void killApp() {
        // The event is published first, since nothing placed after killProcess runs in this
        // process.
        bus.publish(new BeforeKillAppEvent());
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Returns true only when the status is SUCCESS; any other status opens the warning screen and
     * kills the process.
     */
    public boolean isGooglePlayServicesAvailable(Activity activity) {
        int statusCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
        if (statusCode != ConnectionResult.SUCCESS) {
            Intent intent = new Intent(activity, PlayServicesWarningActivity.class);
            // NEW_TASK allows the start outside the normal task stack, and CLEAR_TOP removes
            // activities above an existing warning screen instead of stacking another one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            // The warning screen is requested before the kill, because after the kill nothing is
            // left to make the request.
            killApp();

            return false;
        }

        return true;
    }

    /* Check for possibility executing intent. */
    public boolean isIntentActionHandleable(String url) {
        // The URL is wrapped in an ACTION_VIEW intent, so the answer is whether any installed
        // activity can view that URI, for example a browser for an http address.
        return isIntentHandleable(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public boolean isIntentHandleable(Intent intent) {
        List<ResolveInfo> resolvers = getIntentResolvers(intent);
        // An empty list means no activity matches; startActivity with such an intent would throw
        // ActivityNotFoundException.
        return resolvers.size() > 0;
    }

    public boolean isIntentHandling(Intent intent) {
        // Compares against the package of the top activity in the foremost task; getActiveTask
        // throws if the running-task list is empty.
        String topPackage = getActiveTask().topActivity.getPackageName();

        List<ResolveInfo> resolvers = getIntentResolvers(intent);
        for (ResolveInfo resolver : resolvers) {
            // Returns true as soon as one resolving activity belongs to the foreground package,
            // that is, the app now on screen would handle the intent.
            if (resolver.activityInfo.packageName.equals(topPackage)) return true;
        }

        return false;
    }

    public List<ResolveInfo> getIntentResolvers(Intent intent) {
        PackageManager packageManager = application.getPackageManager();
        // GET_RESOLVED_FILTER fills each ResolveInfo's filter with the matching IntentFilter; only
        // activities are queried, not services or receivers.
        return packageManager.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
    }

    /* Service methods */
    public boolean isServiceRunning(Class<? extends Service> serviceClass) {
        // Integer.MAX_VALUE asks for every running service. The match is on the component class
        // name only, so a service with the same class name in another app also counts.
        List<ActivityManager.RunningServiceInfo> runningServices = activityManager.getRunningServices(Integer.MAX_VALUE);
        boolean serviceRunning = false;
        for (ActivityManager.RunningServiceInfo serviceInfo : runningServices) {
            if (serviceClass.getName().equals(serviceInfo.service.getClassName())) {
                serviceRunning = true;
                break;
            }
        }

        return serviceRunning;
    }

    /* Task and activity methods. */
    public ActivityManager.RunningTaskInfo getActiveTask() {
        // getRunningTasks(1) returns at most the most recent task; get(0) throws
        // IndexOutOfBoundsException when the list is empty.
        List<ActivityManager.RunningTaskInfo> activeTasks = activityManager.getRunningTasks(1);
        return activeTasks.get(0);
    }

    /* Keyboard methods */
    public void showKeyboard(Context context, EditText editText) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is a soft request that the input method may ignore, for example when the
        // EditText does not have focus.
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideKeyboard(Context context, View view) {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only the view's window token is used, so any view attached to the target window will do.
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /* Toast methods */
    @MainThread
    public void showToast(@StringRes int textRes, int length) {
        // The string is resolved through the injected Resources, so textRes must be a valid string
        // id or getString throws.
        String text = resources.getString(textRes);
        showToast(text, length);
    }

    @MainThread
    public void showToast(String text, int length) {
        Toast toast = getToast(text, length);
        toast.show();
    }

    public Toast getToast(String text, int length) {
        // Built on the Application context rather than an Activity, so the toast does not depend
        // on a particular screen still being alive.
        return Toast.makeText(application, text, length);
    }

    /**
     * Plain clicks go to the shared PressAndHoldToRunListener, and only a long press reaches the
     * given listener; the method always returns true.
     */
    public boolean setOnLongClickListener(Button btn, View.OnLongClickListener listener) {
        btn.setOnClickListener(PressAndHoldToRunListener.getInstance());
        btn.setOnLongClickListener(listener);
        return true;
    }

    /* Theme methods */
    public int getStyledResourceId(Context context, @AttrRes int attrId) {
        TypedValue typedValue = new TypedValue();
        // With resolveRefs set to true, attribute references are followed down to the final
        // resource; if the theme lacks the attribute, resourceId keeps the TypedValue default of
        // 0.
        context.getTheme().resolveAttribute(attrId, typedValue, true);
        return typedValue.resourceId;
    }

    /**
     * The shorter overloads fill any missing message id with R.string.networkProblems or
     * R.string.serverError.
     */
    public <T> boolean checkRestResult(RestActionResult<T> result) {
        return checkRestResult(result, R.string.networkProblems, R.string.serverError);
    }

    public <T> boolean checkRestResult(RestActionResult<T> result, int networkProblemsMessageId) {
        return checkRestResult(result, networkProblemsMessageId, R.string.serverError);
    }

    public <T> boolean checkRestResult(RestActionResult<T> result, int networkProblemsMessageId, int serverProblemsMessageId) {
        // A network error takes precedence: if both errors are set, only the network message is
        // shown and false is returned. The result is true, with no toast, only when neither error
        // is set.
        boolean success = true;
        if (result.networkError != null) {
            showToast(networkProblemsMessageId, Toast.LENGTH_LONG);
            success = false;
        } else if (result.serverError != null) {
            showToast(serverProblemsMessageId, Toast.LENGTH_LONG);
            success = false;
        }
        return success;
    }
}
