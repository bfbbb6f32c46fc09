/*
 * Handles WelcomeMapFragment's generated wiring. It saves and restores routeContext in a Bundle
 * under one key, binds four view fields by layout id, and injects the action executor. The
 * Activity overload of applyFindViews takes the window's decor view and delegates to the View
 * overload. Injection sets executor only when the scope is assignable to ChinaAppScope, and
 * injectStatic does nothing.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.dto.welcome_map.WelcomeMapRouteContext;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public class WelcomeMapFragment_Metacode implements
        Metacode<WelcomeMapFragment>,
        RetainMetacode<WelcomeMapFragment>,
        FindViewMetacode<WelcomeMapFragment>,
        InjectMetacode<WelcomeMapFragment>
{
    public void applySaveRetains(WelcomeMapFragment master, Bundle out) {
        out.putSerializable("WelcomeMapFragment_routeContext", master.routeContext);
    }

    public void applyRestoreRetains(WelcomeMapFragment master, Bundle in) {
        // getSerializable returns null when the key is missing, so restoring from a bundle that
        // applySaveRetains did not write sets routeContext to null.
        master.routeContext = (WelcomeMapRouteContext) in.getSerializable("WelcomeMapFragment_routeContext");
    }

    public void applyFindViews(WelcomeMapFragment master, Activity source) {
        applyFindViews(master, source.getWindow().getDecorView());
    }

    public void applyFindViews(WelcomeMapFragment master, View source) {
        // A missing id leaves the field null. A view of another type under the id makes the cast
        // throw ClassCastException.
        master.mapImageView = (ImageView) source.findViewById(R.id.welcomeMapFragment_mapImageView);
        master.mapLayout = (RelativeLayout) source.findViewById(R.id.welcomeMapFragment_mapLayout);
        master.baseLayout = (FrameLayout) source.findViewById(R.id.welcomeMapFragment_baseLayout);
        master.pulsatorLayout = (PulsatorLayout) source.findViewById(R.id.welcomeMapFragment_pulsatorLayout);
    }

    public void inject(MetaScope<?> scope, WelcomeMapFragment target) {
        if(scope.isAssignable(ChinaAppScope.class)) {
            // The scope is cast to ChinaAppScope's implementation, and the executor comes from
            // that scope's producer through getInstance. A scope of any other type leaves executor
            // as it was.
            target.executor = ((ChinaAppScope_Metacode.MetaScopeImpl) scope).com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    public void injectStatic(MetaScope<?> scope) {
    }

    public Class<WelcomeMapFragment> getMasterClass() {
        return WelcomeMapFragment.class;
    }
}
