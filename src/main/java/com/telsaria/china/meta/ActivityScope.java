package com.telsaria.china.meta;

import android.app.Activity;

import com.telsaria.china.ui.activities.ChinaActionBarActivity;
import com.telsaria.china.ui.activities.ChinaFragmentActivity;
import com.telsaria.china.ui.base.ActivityLifecycleEvent;
import com.telsaria.china.ui.base.ChinaActivity;

import org.brooth.jeta.inject.Scope;
import org.brooth.jeta.observer.Observe;
import org.brooth.jeta.observer.ObserverHandler;
import org.brooth.jeta.observer.Observers;
import org.brooth.jeta.observer.Subject;
import org.brooth.jeta.util.Implementation;

/**
 * A scope tied to one activity. It listens to the activity's lifecycle and closes on ON_DESTROY.
 */
@Scope
public class ActivityScope {

    @Subject
    protected Observers<CloseEvent> observers;

    private Activity activity;
    private ObserverHandler observerHandler;

    /**
     * ActivityScope_Metacode wires only the three exact base classes, so the activity is observed under the one
     * it extends.
     */
    public ActivityScope(Activity activity) {
        this.activity = activity;

        Class<?> observableClass = activity.getClass();
        if (activity instanceof ChinaActionBarActivity)
            observableClass = ChinaActionBarActivity.class;
        else if (activity instanceof ChinaActivity)
            observableClass = ChinaActivity.class;
        else if (activity instanceof ChinaFragmentActivity)
            observableClass = ChinaFragmentActivity.class;

        observerHandler = MetaHelper.registerObserver(this, activity, observableClass);
        MetaHelper.createObservable(this);
    }

    @Observe
    public void onActivityLifecycleEvent(ActivityLifecycleEvent event) {
        if (event.getStage() == ActivityLifecycleEvent.Stage.ON_DESTROY) {
            observers.notifyAndClear(new CloseEvent());

            observerHandler.unregisterAll();
            observerHandler = null;
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public static class CloseEvent {
    }

    public interface ActivityScopeProvider {
        ActivityScope get(Activity activity);
    }

    @Implementation
    public static class Provider implements ActivityScopeProvider {
        @Override
        public ActivityScope get(Activity activity) {
            return new ActivityScope(activity);
        }
    }
}
