/*
 * Wires a DeepLinkingLoadingFragment for the Jeta metacode framework by binding its logo view from
 * the layout and injecting its dependencies from a MetaScope. The Activity overload of
 * applyFindViews delegates to the View overload using the window's decor view, so both paths
 * assign the same field. inject fills fields only for the scope types the given scope is
 * assignable to. A scope matching neither type leaves every field untouched.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.deeplinking;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class DeepLinkingLoadingFragment_Metacode implements Metacode<DeepLinkingLoadingFragment>, FindViewMetacode<DeepLinkingLoadingFragment>, InjectMetacode<DeepLinkingLoadingFragment> {
    public void applyFindViews(DeepLinkingLoadingFragment target, Activity host) {
        applyFindViews(target, host.getWindow().getDecorView());
    }

    /**
     * Assigns logoImageView from the view with id splashScreenActivity_companyLogo; if the host
     * hierarchy lacks that id, findViewById yields null and the field becomes null.
     */
    public void applyFindViews(DeepLinkingLoadingFragment target, View host) {
        target.logoImageView = (AppCompatImageView) host.findViewById(R.id.splashScreenActivity_companyLogo);
    }

    public void injectStatic(MetaScope<?> scope) {

    }

    public void inject(MetaScope<?> scope, DeepLinkingLoadingFragment target) {
        // The two checks are independent, so a scope assignable to both types supplies the action
        // executor and all six activity classes.
        if(scope.isAssignable(ChinaAppScope.class)) {
            target.actionExecutor = ((ChinaAppScope_Metacode.MetaScopeImpl<?>)scope).com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
        if(scope.isAssignable(ClientAppScope.class)) {
            // The activity fields receive Class objects from getEntityClass rather than instances,
            // unlike actionExecutor above, which gets an object from getInstance.
            target.bookingDetailsActivityClass = ((ClientAppScope_Metacode.MetaScopeImpl<?>)scope).com_telsaria_sherlock_mobile_client_miiles_ui_activities_BookingDetailsActivity_ClientAppScope_MetaProducer().getEntityClass();
            target.baseActionActivityClass = ((ClientAppScope_Metacode.MetaScopeImpl<?>)scope).com_telsaria_sherlock_mobile_client_miiles_ui_activities_base_BaseActionActivity_ClientAppScope_MetaProducer().getEntityClass();
            target.shipTerminalDetailsActivityClass = ((ClientAppScope_Metacode.MetaScopeImpl<?>)scope).com_telsaria_sherlock_mobile_client_miiles_ui_activities_ShipTerminalDetailsActivity_ClientAppScope_MetaProducer().getEntityClass();
            target.profilePaymentTypeActivityClass = ((ClientAppScope_Metacode.MetaScopeImpl<?>)scope).com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_ProfilePaymentTypeActivity_ClientAppScope_MetaProducer().getEntityClass();
            target.flightDetailsActivityClass = ((ClientAppScope_Metacode.MetaScopeImpl<?>)scope).com_telsaria_sherlock_mobile_client_miiles_ui_activities_FlightDetailsActivity_ClientAppScope_MetaProducer().getEntityClass();
            target.trainStationDetailsActivityClass = ((ClientAppScope_Metacode.MetaScopeImpl<?>)scope).com_telsaria_sherlock_mobile_client_miiles_ui_activities_TrainStationDetailsActivity_ClientAppScope_MetaProducer().getEntityClass();
        }
    }

    public Class<DeepLinkingLoadingFragment> getMasterClass() {
        return DeepLinkingLoadingFragment.class;
    }
}
