package com.telsaria.sherlock.mobile.client.miiles.app;

import android.app.Activity;
import android.app.Application;
import android.location.Location;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.app.ChinaApplication;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.sherlock.mobile.client.MetasitoryContainer;
import com.telsaria.sherlock.mobile.client.miiles.actions.booking.UpdatePassengerPositionAction;
import com.telsaria.sherlock.mobile.client.miiles.app.analytics.AnalyticsManager;
import com.telsaria.sherlock.mobile.client.miiles.app.analytics.appsflyer.AFManager;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.LocationUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ProfileUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.booking.CoordinateDto;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import org.brooth.jeta.eventbus.BaseMessage;
import org.brooth.jeta.eventbus.Subscribe;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.metasitory.MapMetasitory;

import rx.Subscription;

/**
 * The app's Application. Beside the framework set-up it loads the app's metacode, sets the app
 * logger, starts analytics and attribution, tells one listener when the app is started, resumed,
 * paused or stopped, and shares the passenger position once a login succeeds.
 */
public class SherlockClientApplication extends ChinaApplication implements Application.ActivityLifecycleCallbacks {

    @Inject
    protected ActionExecutor actionExecutor;
    @Inject
    protected AnalyticsManager analyticsManager;
    @Inject
    protected AFManager afManager;
    @Inject
    protected LocationUtils locationUtils;

    private ApplicationLifecycleListener applicationLifecycleListener;

    /**
     * Activities of this app between onStart and onStop, and between onResume and onPause. The
     * callbacks arrive on the main thread.
     */
    private int startedActivities;
    private int resumedActivities;

    private Subscription passengerLocationSubscription;

    /**
     * Events of the whole app, not of one activity: started when its first activity starts,
     * resumed when one resumes, paused when none is resumed, stopped when none is started. They
     * come from inside the activity's super.onStart/onResume/onPause/onStop.
     */
    public interface ApplicationLifecycleListener {
        void onAppStarted();

        void onAppResumed();

        void onAppPaused();

        void onAppStopped();
    }

    /**
     * Published after a successful login; starts sharing the passenger position.
     */
    public static class StartTrackPassengerLocationEvent extends BaseMessage {
    }

    @Override
    public void initMetaHelper() {
        super.initMetaHelper();
        Logger.INSTANCE = ((ClientAppScope_Metacode.MetaScopeImpl<?>) MetaHelper.appMetaScope())
                .com_telsaria_china_log_Logger_ClientAppScope_MetaProducer().getInstance();
    }

    @Override
    public void addMetasitoryContainers(MapMetasitory metasitory) {
        metasitory.loadContainer(new MetasitoryContainer());
    }

    @Override
    public void init() {
        if (isInited()) return;
        super.init();
        getExceptionHandler().setStartRepairActivity(true);

        registerActivityLifecycleCallbacks(this);

        analyticsManager.init(this);
        afManager.start(this);
    }

    /**
     * One listener at a time: a new one replaces the previous.
     */
    public void addApplicationLifecycleListener(ApplicationLifecycleListener listener) {
        applicationLifecycleListener = listener;
    }

    public void removeApplicationLifecycleListener() {
        applicationLifecycleListener = null;
    }

    /**
     * RESUMED while an activity is resumed, STARTED while one is started, CREATED otherwise.
     */
    public Lifecycle.State getCurrentLifecycleState() {
        if (resumedActivities > 0) return Lifecycle.State.RESUMED;
        if (startedActivities > 0) return Lifecycle.State.STARTED;
        return Lifecycle.State.CREATED;
    }

    /**
     * A later event (the next login) replaces the running subscription, so the update interval of
     * the settings just loaded applies.
     */
    @Subscribe
    public void onStartTrackPassengerLocationEvent(StartTrackPassengerLocationEvent event) {
        Logger.INSTANCE.d("onStartTrackPassengerLocationEvent()");
        if (passengerLocationSubscription != null) {
            passengerLocationSubscription.unsubscribe();
        }
        passengerLocationSubscription = locationUtils.createShowPassengerLocationObservable(new LocationUtils.Callback<Location>() {
            @Override
            public void onSuccess(Location location) {
                actionExecutor.execute(new UpdatePassengerPositionAction(
                        new CoordinateDto(location.getLatitude(), location.getLongitude()),
                        ProfileUtils.getLoginCustomerTypes()));
            }

            @Override
            public void onError() {
                // not shared this round
            }
        }).subscribe(location -> {
        }, throwable -> Logger.INSTANCE.e("Passenger location sharing stopped", throwable));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (++startedActivities == 1 && applicationLifecycleListener != null) {
            applicationLifecycleListener.onAppStarted();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (++resumedActivities == 1 && applicationLifecycleListener != null) {
            applicationLifecycleListener.onAppResumed();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (--resumedActivities == 0 && applicationLifecycleListener != null) {
            applicationLifecycleListener.onAppPaused();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedActivities == 0 && applicationLifecycleListener != null) {
            applicationLifecycleListener.onAppStopped();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
