/*
 * Base application class that sets up logging and the metadata registry on create and then, unless
 * a subclass defers it, runs a one-time init. Init injects the preferences, registers this object
 * for fatal-error and before-kill events, installs the chained exception handler, runs the
 * preferences initializer and enables Crashlytics collection. Either event unregisters all of this
 * object's subscriptions.
 */
package com.telsaria.china.app;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.telsaria.china.log.LogcatTree;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.prefs.SharedPreferencesInitializer;

import org.brooth.jeta.Lazy;
import org.brooth.jeta.eventbus.Subscribe;
import org.brooth.jeta.eventbus.SubscriptionHandler;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.metasitory.MapMetasitory;

import timber.log.Timber;

public abstract class ChinaApplication extends Application {
    @Inject
    protected SharedPreferences prefs;

    @Inject
    protected Lazy<SharedPreferencesInitializer> prefsInitializer;

    protected SubscriptionHandler subscriptionHandler;

    private ChinaExceptionHandler exceptionHandler;

    protected boolean inited = false;

    public ChinaApplication() {
    }

    @Override
    public void onCreate() {
        super.onCreate();

        prepareLoggers();

        initMetaHelper();

        // Subclasses that return false from initInstantly must call init themselves, and the
        // inited flag makes any repeated call do nothing.
        if (initInstantly()) {
            init();
        }
    }

    private void prepareLoggers() {
        Timber.plant(new LogcatTree(this));
    }

    public void init() {
        if (inited) return;

        inited = true;

        // Injection must come before prefsInitializer.get() below, because that field is set only
        // by injection.
        MetaHelper.inject(this);

        Logger.INSTANCE.d("onCreate(UID: %d)", android.os.Process.myUid());

        subscriptionHandler = MetaHelper.registerSubscriber(this);

        initExceptionHandler();

        prefsInitializer.get().init();

        setupCrashlytics();
    }

    public void initMetaHelper() {
        MetaHelper.init(this);
        // The metasitory is cast to MapMetasitory so subclasses can register extra containers
        // through addMetasitoryContainers, which does nothing here.
        addMetasitoryContainers((MapMetasitory) MetaHelper.metasitory());
    }

    public void initExceptionHandler() {
        // Keeps the current default handler so the new handler can pass exceptions on to it.
        exceptionHandler = new ChinaExceptionHandler(Thread.getDefaultUncaughtExceptionHandler());
        Thread.setDefaultUncaughtExceptionHandler(exceptionHandler);
    }

    public void setupCrashlytics() {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
    }

    @Subscribe
    public void onFatalErrorEvent(ChinaExceptionHandler.FatalErrorEvent e) {
        Logger.INSTANCE.v("onFatalErrorEvent()");
        clearBus();
    }

    @Subscribe
    public void onBeforeKillAppEvent(BeforeKillAppEvent e) {
        Logger.INSTANCE.v("onBeforeKillAppEvent()");
        clearBus();
    }

    /**
     * subscriptionHandler is set only in init, and these events reach this object only through
     * subscriptions made there.
     */
    private void clearBus() {
        subscriptionHandler.unregisterAll();
    }

    public void addMetasitoryContainers(MapMetasitory metasitory) {
    }

    public boolean initInstantly() {
        return true;
    }

    public boolean isInited() {
        return inited;
    }

    public ChinaExceptionHandler getExceptionHandler() {
        // Creates and installs the handler on first use if init has not already done so.
        if (exceptionHandler == null) {
            initExceptionHandler();
        }
        return exceptionHandler;
    }
}
