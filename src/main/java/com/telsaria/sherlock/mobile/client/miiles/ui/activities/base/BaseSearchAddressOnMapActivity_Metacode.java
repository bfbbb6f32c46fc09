/*
 * Binds the activity's view fields and injected dependencies for the Jeta framework.
 * applyFindViews looks up six views by id, and inject fills five fields from whichever application
 * scopes the given scope matches. initViews and the other view code dereference these fields, so
 * this binding has to run before them.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities.base;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CurrentPositionPin;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.DoubleButtonView;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class BaseSearchAddressOnMapActivity_Metacode implements Metacode<BaseSearchAddressOnMapActivity>, FindViewMetacode<BaseSearchAddressOnMapActivity>, InjectMetacode<BaseSearchAddressOnMapActivity> {

    public Class<BaseSearchAddressOnMapActivity> getMasterClass() {
        return BaseSearchAddressOnMapActivity.class;
    }

    public void applyFindViews(BaseSearchAddressOnMapActivity _this, Activity activity) {
        // Searches from the window's decor view, so ids anywhere in the activity's window resolve.
        applyFindViews(_this, activity.getWindow().getDecorView());
    }

    public void applyFindViews(BaseSearchAddressOnMapActivity _this, View view) {
        // findViewById returns null for an id missing from the layout and leaves that field null.
        _this.bottomButtonLayout = (LinearLayout) view.findViewById(R.id.bottomButtonLayout);
        _this.bottomLayout = (LinearLayout) view.findViewById(R.id.bottomLayout);
        _this.myPositionPin = (CurrentPositionPin) view.findViewById(R.id.myPositionPin);
        _this.greetingContainer = (FrameLayout) view.findViewById(R.id.greetingContainer);
        _this.myLocationButton = (FloatingActionButton) view.findViewById(R.id.myLocationButton);
        _this.confirmAddressLayout = (DoubleButtonView) view.findViewById(R.id.confirmAddressLayout);
    }

    /**
     * The activity has no static injected fields, so this does nothing.
     */
    public void injectStatic(MetaScope<?> scope) {

    }

    public void inject(MetaScope<?> scope, BaseSearchAddressOnMapActivity _this) {
        // The two scope checks are independent: a scope assignable to both fills all five fields,
        // and a scope matching neither fills none.
        if(scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl<?> chinaAppScope = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
            _this.timeProvider = chinaAppScope.com_telsaria_china_app_TimeProvider_ChinaAppScope_MetaProducer().getInstance();
            _this.prefs = chinaAppScope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
            _this.actionExecutor = chinaAppScope.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
        if(scope.isAssignable(ClientAppScope.class)) {
            ClientAppScope_Metacode.MetaScopeImpl<?> clientAppScope = (ClientAppScope_Metacode.MetaScopeImpl<?>) scope;
            // Gets a Class, not an instance, matching the field's Class<? extends
            // SelectAddressActivity> type.
            _this.selectAddressActivityClass = clientAppScope.com_telsaria_sherlock_mobile_client_miiles_ui_activities_SelectAddressActivity_ClientAppScope_MetaProducer().getEntityClass();
            _this.analyticsManager = clientAppScope.com_telsaria_sherlock_mobile_client_miiles_app_analytics_AnalyticsManager_ClientAppScope_MetaProducer().getInstance();
        }
    }
}
