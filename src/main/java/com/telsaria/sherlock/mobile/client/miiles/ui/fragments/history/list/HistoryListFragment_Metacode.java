/*
 * Binds the annotated fields of HistoryListFragment. inject fills historyItemActivityClass from a
 * ClientAppScope, and applyFindViews looks up the two swipe-refresh layouts by id. Static
 * injection has nothing to set, and getMasterClass names the fragment these bindings serve.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.list;

import android.app.Activity;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class HistoryListFragment_Metacode implements Metacode<HistoryListFragment>, FindViewMetacode<HistoryListFragment>, InjectMetacode<HistoryListFragment> {

    @Override
    public void injectStatic(MetaScope<?> metaScope) {
    }

    @Override
    public void inject(MetaScope<?> metaScope, HistoryListFragment entity) {
        // With any other scope the field keeps its current value. The cast below depends on this
        // check.
        if (metaScope.isAssignable(ClientAppScope.class)) {
            entity.historyItemActivityClass = ((ClientAppScope_Metacode.MetaScopeImpl) metaScope)
                    .com_telsaria_sherlock_mobile_client_miiles_ui_activities_HistoryItemActivity_ClientAppScope_MetaProducer()
                    .getEntityClass();
        }
    }

    @Override
    public Class<HistoryListFragment> getMasterClass() {
        return HistoryListFragment.class;
    }

    @Override
    public void applyFindViews(HistoryListFragment entity, Activity activity) {
        // The search starts at the window's decor view, so the first view with each id anywhere in
        // the activity is taken.
        applyFindViews(entity, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(HistoryListFragment entity, View view) {
        // A field becomes null if its id is not found under the given view.
        entity.swipeRefreshListLayout = ((SwipeRefreshLayout) view.findViewById(R.id.historyListFragment_swipeRefreshListLayout));
        entity.swipeRefreshEmptyLayout = ((SwipeRefreshLayout) view.findViewById(R.id.historyListFragment_swipeRefreshEmptyLayout));
    }
}
