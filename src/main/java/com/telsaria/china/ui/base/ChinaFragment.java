/*
 * Ties MetaHelper into the fragment lifecycle. Injection runs once at construction, and again with
 * the host activity once that activity exists, plus its screen when the host is a ScreenActivity.
 * Retained fields are restored from and saved to the state Bundle, and views and clicks are bound
 * once the view exists. The event-bus subscription is held only between onResume and onPause.
 */
package com.telsaria.china.ui.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.telsaria.china.meta.MetaHelper;

import org.brooth.jeta.eventbus.SubscriptionHandler;

public class ChinaFragment extends Fragment {

    protected SubscriptionHandler subscriptionHandler;

    public ChinaFragment() {
        MetaHelper.inject(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restore runs only on recreation, because a first creation has no Bundle to read.
        if(savedInstanceState != null) {
            MetaHelper.restoreRetains(this, savedInstanceState);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity fragmentActivity = getActivity();
        MetaHelper.inject(this, fragmentActivity);
        // Only a ScreenActivity host provides screen-scoped dependencies; other hosts get
        // activity-level injection only.
        if(fragmentActivity instanceof ScreenActivity) {
            MetaHelper.inject(this, ((ScreenActivity) fragmentActivity).getScreen());
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MetaHelper.findViews(this, view);
        MetaHelper.createOnClicks(this, view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh handler is registered on every resume, and onPause dereferences it, so each
        // onPause must follow an onResume.
        subscriptionHandler = MetaHelper.registerSubscriber(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        subscriptionHandler.unregisterAll();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        MetaHelper.saveRetains(this, outState);
    }

}
