/*
 * Base activity that forwards each lifecycle step and every setContentView call to an injected
 * ChinaActivityDelegator, always after the matching super call, and offers empty hooks for
 * subclasses. onCreate runs the delegator, the lock-screen flag, initRetains on a fresh start
 * only, then bindServices and initViews. updateViews runs once on the first onStart after each
 * onCreate and again on demand through updateViewsOnUiThread. The constructor registers the
 * activity for event subscriptions and onDestroy unregisters them before calling unbindServices.
 */
package com.telsaria.china.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.telsaria.china.R;
import com.telsaria.china.meta.MetaHelper;

import org.brooth.jeta.eventbus.SubscriptionHandler;
import org.brooth.jeta.inject.Inject;

public class ChinaActivity extends Activity {

    @Inject
    protected ChinaActivityDelegator delegator;

    protected SubscriptionHandler subscriptionHandler;

    private boolean mUpdateViewsCalled = false;

    public ChinaActivity() {
        MetaHelper.inject(this);
        MetaHelper.inject(this, this);
        subscriptionHandler = MetaHelper.registerSubscriber(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegator.onCreate(savedInstanceState);

        // Controlled by a boolean resource, so the window shows over the lock screen only when
        // that resource is true.
        if (showWhenLocked()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }

        // A null bundle means a fresh start, so initRetains runs then and is skipped when the
        // activity is recreated from saved state.
        if (savedInstanceState == null)
            initRetains();

        bindServices();
        initViews();

        // Reset so the next onStart runs updateViews once for this creation.
        mUpdateViewsCalled = false;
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
                // The posted update may run after the activity is detached; it is skipped in that
                // case.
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

        // Later onStart calls after onRestart do not refresh views; subclasses use
        // updateViewsOnUiThread for that.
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

        // Subscriptions are dropped before unbindServices, so no event reaches the activity while
        // its services are being released.
        subscriptionHandler.unregisterAll();
        unbindServices();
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
