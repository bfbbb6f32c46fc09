/*
 * Binds RedirectActivity's WebView, injects its ClientRestManager from ClientAppScope, and
 * supplies a producer so the scope can create the activity or hand out its class.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class RedirectActivity_Metacode implements Metacode<RedirectActivity>, FindViewMetacode<RedirectActivity>, InjectMetacode<RedirectActivity> {

    public Class<RedirectActivity> getMasterClass() {
        return RedirectActivity.class;
    }

    /**
     * getInstance builds a new RedirectActivity on every call. getEntityClass returns
     * RedirectActivity.class, the value MainActivity_Metacode stores as redirectActivityClass.
     */
    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_ui_activities_RedirectActivity_MetaProducer {

        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope scope) {
            this.__scope__ = scope;
        }

        public RedirectActivity getInstance() {
            return new RedirectActivity();
        }

        public Class<? extends RedirectActivity> getEntityClass() {
            return RedirectActivity.class;
        }

        public boolean isImplemented() {
            return true;
        }
    }

    @Override
    public void applyFindViews(RedirectActivity master, Activity activity) {
        // Searches from the window's decor view, so the activity layout must already be set.
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(RedirectActivity master, View view) {
        // Gives null if the current layout has no redirectActivity_webView view.
        master.webView = (WebView) view.findViewById(R.id.redirectActivity_webView);
    }

    @Override
    public void inject(MetaScope<?> scope, final RedirectActivity master) {
        // The rest manager is filled only when the scope is assignable to ClientAppScope.
        // Otherwise the field is left as it was.
        if (scope.isAssignable(ClientAppScope.class)) {
            ClientAppScope_Metacode.MetaScopeImpl cScope = (ClientAppScope_Metacode.MetaScopeImpl) scope;
            master.clientRestManager = cScope.com_telsaria_sherlock_mobile_client_miiles_rest_ClientRestManager_ClientAppScope_MetaProducer().getInstance();
        }
    }

    /**
     * Left empty because RedirectActivity declares no static injected fields.
     */
    @Override
    public void injectStatic(MetaScope<?> arg0) {
    }

}
