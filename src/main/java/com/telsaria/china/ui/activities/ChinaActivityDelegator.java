package com.telsaria.china.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.BaseUiDelegator;

import org.brooth.jeta.inject.Producer;

/**
 * The activity's delegator (one per activity scope). Besides the BaseUiDelegator helpers it binds
 * the activity's views and clicks once the content is set, saves and restores its retained
 * fields, and lets the activity go on destroy.
 */
@Producer
public class ChinaActivityDelegator extends BaseUiDelegator {

    public ChinaActivityDelegator(Activity activity) {
        super(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained fields come back before the activity's own setup, which skips initRetains then.
        if (savedInstanceState != null)
            MetaHelper.restoreRetains(activity, savedInstanceState);
    }

    /**
     * Called by the activity after each setContentView: binds its @FindView views and @OnClick
     * methods.
     */
    public void setContentView(int layoutResId, View view, ViewGroup.LayoutParams params) {
        MetaHelper.findViews(activity, activity);
        MetaHelper.createOnClicks(activity, activity);
    }

    public void onSaveInstanceState(Bundle outState) {
        MetaHelper.saveRetains(activity, outState);
    }

    public void onRestart() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        detachActivity();
    }
}
