/*
 * Fragment-based counterpart of ChinaActivity, with the same lifecycle forwarding to
 * ChinaActivityDelegator and the same hook order: initRetains on a fresh start, bindServices,
 * initViews, then updateViews on the first onStart. It adds two things. Each setContentView
 * overload checks whether the fragment manager already holds fragments before the layout is set;
 * only when it holds none is initFragments called, after the layout exists. onDestroy also sends
 * an ON_DESTROY ActivityLifecycleEvent to its observers and clears them, after subscriptions are
 * dropped and services unbound.
 */
package com.telsaria.china.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.telsaria.china.R;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.base.ActivityLifecycleEvent;
import com.telsaria.china.utils.ArrayUtils;

import org.brooth.jeta.eventbus.SubscriptionHandler;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.observer.Observers;
import org.brooth.jeta.observer.Subject;

public class ChinaFragmentActivity extends FragmentActivity {

    @Inject
    protected ChinaActivityDelegator delegator;

    /**
     * Observers registered for lifecycle events of this activity; they are notified once at
     * destroy and then removed.
     */
    @Subject
    protected Observers<ActivityLifecycleEvent> observers;

    protected SubscriptionHandler subscriptionHandler;

    private boolean mUpdateViewsCalled = false;

    public ChinaFragmentActivity() {
        MetaHelper.inject(this);
        MetaHelper.inject(this, this);
        subscriptionHandler = MetaHelper.registerSubscriber(this);
        // Sets up the observers field used in onDestroy.
        MetaHelper.createObservable(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegator.onCreate(savedInstanceState);

        if (showWhenLocked()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }

        if (savedInstanceState == null)
            initRetains();

        bindServices();
        initViews();

        mUpdateViewsCalled = false;
    }

    @Override
    public void setContentView(int view) {
        // The fragment check is made before super.setContentView, so fragments restored by the
        // system count and initFragments is not run twice for them.
        FragmentManager fm = getSupportFragmentManager();
        boolean cleanDevice = ArrayUtils.isEmpty(fm.getFragments());

        super.setContentView(view);
        delegator.setContentView(view, null, null);

        // initFragments runs after the layout is set, so container views already exist when
        // subclasses add fragments.
        if (cleanDevice)
            initFragments(fm);
    }

    @Override
    public void setContentView(View view) {
        FragmentManager fm = getSupportFragmentManager();
        boolean cleanDevice = ArrayUtils.isEmpty(fm.getFragments());

        super.setContentView(view);
        delegator.setContentView(0, view, null);

        if (cleanDevice)
            initFragments(fm);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        FragmentManager fm = getSupportFragmentManager();
        boolean cleanDevice = ArrayUtils.isEmpty(fm.getFragments());

        super.setContentView(view, params);
        delegator.setContentView(0, view, params);

        if (cleanDevice)
            initFragments(fm);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        delegator.onSaveInstanceState(outState);
    }

    public boolean showWhenLocked() {
        return getResources().getBoolean(R.bool.showActivitiesWhenLocked);
    }

    public void updateViewsOnUiThread() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!delegator.isActivityAttached())
                    return;
                updateViews();
            }
        });
    }

    /**
     * Empty hook called from setContentView only when the fragment manager holds no fragments;
     * subclasses add their first fragments here.
     */
    public void initFragments(FragmentManager fm) {
    }

    public void unbindServices() {
    }

    @Override
    public void onStart() {
        super.onStart();
        delegator.onStart();

        // Runs updateViews on the first onStart after each onCreate only.
        if (!mUpdateViewsCalled) {
            updateViews();
            mUpdateViewsCalled = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        delegator.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        delegator.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        delegator.onRestart();
    }

    @Override
    public void onStop() {
        super.onStop();
        delegator.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        delegator.onDestroy();

        subscriptionHandler.unregisterAll();
        unbindServices();

        // Sent last in onDestroy, and the observers are cleared so none receives a later event.
        observers.notifyAndClear(new ActivityLifecycleEvent(ActivityLifecycleEvent.Stage.ON_DESTROY));
    }

    public void initRetains() {
    }

    public void initViews() {
    }

    public void bindServices() {
    }

    public void updateViews() {
    }
}
