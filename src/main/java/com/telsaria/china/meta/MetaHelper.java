package com.telsaria.china.meta;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telsaria.china.MetasitoryContainer;
import com.telsaria.china.app.ChinaApplication;
import com.telsaria.china.events.EventBus;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.base.Screen;

import java.lang.annotation.Annotation;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.brooth.androjeta.retain.RetainController;
import org.brooth.androjeta.ui.FindViewController;
import org.brooth.androjeta.ui.OnClickController;
import org.brooth.jeta.collector.TypeCollectorController;
import org.brooth.jeta.eventbus.SubscriberController;
import org.brooth.jeta.eventbus.SubscriptionHandler;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.InjectController;
import org.brooth.jeta.inject.MetaScope;
import org.brooth.jeta.inject.MetaScopeController;
import org.brooth.jeta.inject.StaticInjectController;
import org.brooth.jeta.log.LogController;
import org.brooth.jeta.log.NamedLoggerProvider;
import org.brooth.jeta.metasitory.MapMetasitory;
import org.brooth.jeta.metasitory.Metasitory;
import org.brooth.jeta.observer.EventObserver;
import org.brooth.jeta.observer.ObservableController;
import org.brooth.jeta.observer.ObserverController;
import org.brooth.jeta.observer.ObserverHandler;
import org.brooth.jeta.util.ImplementationController;

/**
 * Entry point to the Jeta metacode: the metasitory, the scopes and the controllers that inject, bind views,
 * keep retains, register subscribers and observers.
 */
public class MetaHelper {

    /**
     * The app scope's bus, filled by injectStatic when the app meta scope is built.
     */
    @Inject
    protected static EventBus bus;

    private static ChinaApplication app;
    private static MapMetasitory metasitory;
    private static volatile MetaScope<?> appMetaScope;

    /**
     * One meta scope per activity (ActivityScope) and per screen (ScreenScope), dropped when the scope closes.
     */
    private static final Map<Object, MetaScope<?>> metaScopes = new WeakHashMap<>();

    /**
     * Objects that the system made before the application started (manifest receivers), injected once it has.
     */
    private static final List<Object> pending = new java.util.ArrayList<>();

    /**
     * Classes with static injections: injected again from the scope of a later application (a new init).
     */
    private static final Set<Class<?>> staticMasters = new CopyOnWriteArraySet<>();

    /**
     * The thread that called init (the application's, in onCreate) until it asks for the app scope, which it does once
     * its own containers are in. Till then any other thread (work left from an earlier application) waits.
     */
    private static volatile Thread loader;

    /**
     * Loads the framework's container; the application adds its own in addMetasitoryContainers, so the app
     * scope is built on first use.
     */
    public static void init(ChinaApplication application) {
        synchronized (MetaHelper.class) {
            app = application;
            metasitory = new MapMetasitory(new MetasitoryContainer());
            appMetaScope = null;
            loader = Thread.currentThread();
        }
    }

    /**
     * The metasitory; to any thread but the loader, only once the loader's containers are in.
     */
    public static Metasitory metasitory() {
        if (loader != null && loader != Thread.currentThread()) {
            synchronized (MetaHelper.class) {
                boolean interrupted = false;
                while (loader != null) {
                    try {
                        MetaHelper.class.wait();
                    } catch (InterruptedException e) {
                        interrupted = true;
                    }
                }
                if (interrupted)
                    Thread.currentThread().interrupt();
            }
        }
        return metasitory;
    }

    public static ChinaApplication app() {
        return app;
    }

    public static Context context() {
        return app;
    }

    /**
     * The meta scope of the application scope that the ChinaAppScope.Provider of the highest priority builds.
     */
    public static MetaScope<?> appMetaScope() {
        if (appMetaScope == null) {
            synchronized (MetaHelper.class) {
                if (loader == Thread.currentThread()) {
                    loader = null;
                    MetaHelper.class.notifyAll();
                }
                metasitory(); // another thread waits here for the loader's containers
                if (appMetaScope == null) {
                    ChinaAppScope scope = new ImplementationController<>(metasitory, ChinaAppScope.Provider.class).getImplementation().get(app);
                    MetaScope<?> built = new MetaScopeController<>(metasitory, scope).get();
                    // The app may set its own logger first; otherwise the framework's default one.
                    if (Logger.INSTANCE == null)
                        Logger.INSTANCE = new Logger();
                    staticMasters.add(MetaHelper.class);
                    for (Class<?> master : staticMasters)
                        new StaticInjectController(metasitory, master).inject(built);
                    for (Object master : pending)
                        new InjectController<>(metasitory, master).inject(built);
                    pending.clear();
                    appMetaScope = built;
                }
            }
        }
        return appMetaScope;
    }

    public static EventBus bus() {
        appMetaScope();
        return bus;
    }

    public static void inject(Object master) {
        if (metasitory == null) {
            pending.add(master);
            return;
        }
        new InjectController<>(metasitory(), master).inject(appMetaScope());
    }

    public static void inject(Object master, Activity activity) {
        new InjectController<>(metasitory(), master).inject(activityMetaScope(activity));
    }

    public static void inject(Object master, Screen screen) {
        new InjectController<>(metasitory(), master).inject(screenMetaScope(screen));
    }

    public static void injectStatic(Class<?> masterClass) {
        staticMasters.add(masterClass);
        new StaticInjectController(metasitory(), masterClass).inject(appMetaScope());
    }

    private static MetaScope<?> activityMetaScope(final Activity activity) {
        synchronized (metaScopes) {
            MetaScope<?> result = metaScopes.get(activity);
            if (result == null) {
                ActivityScope scope = new ImplementationController<>(metasitory(), ActivityScope.ActivityScopeProvider.class).getImplementation().get(activity);
                result = new MetaScopeController<>(metasitory(), scope).get();
                metaScopes.put(activity, result);
                scope.observers.register(new EventObserver<ActivityScope.CloseEvent>() {
                    @Override
                    public void onEvent(ActivityScope.CloseEvent event) {
                        synchronized (metaScopes) {
                            metaScopes.remove(activity);
                        }
                    }
                });
            }
            return result;
        }
    }

    private static MetaScope<?> screenMetaScope(final Screen screen) {
        synchronized (metaScopes) {
            MetaScope<?> result = metaScopes.get(screen);
            if (result == null) {
                ScreenScope scope = new ImplementationController<>(metasitory(), ScreenScope.ScreenScopeProvider.class).getImplementation().get(screen);
                result = new MetaScopeController<>(metasitory(), scope).get();
                metaScopes.put(screen, result);
                scope.observers.register(new EventObserver<ScreenScope.CloseEvent>() {
                    @Override
                    public void onEvent(ScreenScope.CloseEvent event) {
                        synchronized (metaScopes) {
                            metaScopes.remove(screen);
                        }
                    }
                });
            }
            return result;
        }
    }

    public static SubscriptionHandler registerSubscriber(Object master) {
        return new SubscriberController<>(metasitory(), master).registerSubscriber(bus());
    }

    public static ObserverHandler registerObserver(Object observer, Object observable, Class observableClass) {
        return new ObserverController<>(metasitory(), observer).registerObserver(observable, observableClass);
    }

    public static void createObservable(Object master) {
        new ObservableController<>(metasitory(), master).createObservable();
    }

    public static void findViews(Object master, Activity activity) {
        new FindViewController<>(metasitory(), master).findViews(activity);
    }

    public static void findViews(Object master, View view) {
        new FindViewController<>(metasitory(), master).findViews(view);
    }

    public static void createOnClicks(Object master, Activity activity) {
        new OnClickController<>(metasitory(), master).addListeners(activity);
    }

    public static void createOnClicks(Object master, View view) {
        new OnClickController<>(metasitory(), master).addListeners(view);
    }

    public static void saveRetains(Object master, Bundle outState) {
        new RetainController<>(metasitory(), master).save(outState);
    }

    public static void restoreRetains(Object master, Bundle savedInstanceState) {
        new RetainController<>(metasitory(), master).restore(savedInstanceState);
    }

    /**
     * Every @Log field gets a logger named as the metacode asks (the class's simple name).
     */
    public static void createLoggers(Object master) {
        new LogController<>(metasitory(), master).createLoggers(new NamedLoggerProvider<Logger>() {
            @Override
            public Logger get(String name) {
                return new Logger(name);
            }
        });
    }

    public static List<Class<?>> collectTypes(Class<?> masterClass, Class<? extends Annotation> annotation) {
        return new TypeCollectorController(metasitory(), masterClass).getTypes(annotation);
    }

    public static Intent createIntent(Activity activity, Class<? extends Activity> activityClass) {
        return new Intent(activity, activityClass);
    }
}
