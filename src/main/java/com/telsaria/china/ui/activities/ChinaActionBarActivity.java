package com.telsaria.china.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.telsaria.china.R;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.base.ActivityLifecycleEvent;

import org.brooth.jeta.eventbus.SubscriptionHandler;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.observer.Observers;
import org.brooth.jeta.observer.Subject;

/**
 * Same lifecycle as ChinaFragmentActivity on an AppCompatActivity (action bar), with the
 * onCreated hook that runs once onCreate has set everything up.
 */
public class ChinaActionBarActivity extends AppCompatActivity {

    @Inject
    protected ChinaActivityDelegator delegator;

    @Subject
    protected Observers<ActivityLifecycleEvent> observers;

    protected SubscriptionHandler subscriptionHandler;

    private boolean mUpdateViewsCalled = false;

    public ChinaActionBarActivity() {
        MetaHelper.inject(this);
        MetaHelper.inject(this, this);
        subscriptionHandler = MetaHelper.registerSubscriber(this);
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
        onCreated(savedInstanceState);
    }

    /**
     * Runs at the end of onCreate, after initViews.
     */
    public void onCreated(Bundle savedInstanceState) {
    }

    @Override
    public void setContentView(int view) {
        super.setContentView(view);
        delegator.setContentView(view, null, null);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        delegator.setContentView(0, view, null);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        delegator.setContentView(0, view, params);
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

    public void unbindServices() {
    }

    @Override
    public void onStart() {
        super.onStart();
        delegator.onStart();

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
