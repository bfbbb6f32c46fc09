package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters;

import android.app.Activity;
import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;

public class BaseSwipeAdapter_SwipeItemViewHolder_Metacode implements Metacode<BaseSwipeAdapter.SwipeItemViewHolder>, FindViewMetacode<BaseSwipeAdapter.SwipeItemViewHolder> {

    public void applyFindViews(BaseSwipeAdapter.SwipeItemViewHolder instance, Activity activity) {
        applyFindViews(instance, activity.getWindow().getDecorView());
    }

    public void applyFindViews(BaseSwipeAdapter.SwipeItemViewHolder instance, View rootView) {
        instance.swipeLayout = (SwipeLayout) rootView.findViewById(R.id.viewHolder_swipeLayout);
    }

    @Override
    public Class<BaseSwipeAdapter.SwipeItemViewHolder> getMasterClass() {
        return BaseSwipeAdapter.SwipeItemViewHolder.class;
    }
}
