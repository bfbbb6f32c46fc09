/*
 * Saves and restores the options fragment's special instructions, instruction fields and job,
 * binds its fifteen views, and injects its services. The Bundle keys in the save and restore
 * methods are the same fixed strings and must stay in step. Injection fills the time provider,
 * preferences and action executor from ChinaAppScope and the base action activity class from
 * ClientAppScope; each check runs on its own, so a scope that is both gets all four. Static
 * injection installs a provider that builds fragments through MetaProducerImpl.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.os.Bundle;
import android.view.View;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Metacode class for {@link com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.OptionsModalFragment}.
 */
public class OptionsModalFragment_Metacode implements Metacode<OptionsModalFragment>, RetainMetacode<OptionsModalFragment>, FindViewMetacode<OptionsModalFragment>, InjectMetacode<OptionsModalFragment> {

    public OptionsModalFragment_Metacode() {
    }

    /**
     * Stores three retained fields as Serializable values under keys prefixed with
     * "OptionsModalFragment_"; the two lists must hold Serializable elements or saving fails.
     */
    public void applySaveRetains(OptionsModalFragment master, Bundle bundle) {
        bundle.putSerializable("OptionsModalFragment_specialInstructionFields", master.specialInstructionFields);
        bundle.putSerializable("OptionsModalFragment_specialInstructions", master.specialInstructions);
        bundle.putSerializable("OptionsModalFragment_job", master.job);
    }

    /**
     * Restores the three fields from the same keys; both lists use raw ArrayList casts, so element
     * types are not checked, and missing keys give null.
     */
    public void applyRestoreRetains(OptionsModalFragment master, Bundle bundle) {
        master.specialInstructionFields = (java.util.ArrayList) bundle.getSerializable("OptionsModalFragment_specialInstructionFields");
        master.specialInstructions = (java.util.ArrayList) bundle.getSerializable("OptionsModalFragment_specialInstructions");
        master.job = (com.telsaria.sherlock.mobile.client.miiles.app.JobContext) bundle.getSerializable("OptionsModalFragment_job");
    }

    /**
     * Starts the search from the activity's decor view, so the whole window is searched.
     */
    public void applyFindViews(OptionsModalFragment master, android.app.Activity activity) {
        applyFindViews(master, activity.getWindow().getDecorView());
    }

    /**
     * Each field gets whatever findViewById returns for its id, or null if the layout lacks it;
     * the casts fail if a layout uses a different view class for an id.
     */
    public void applyFindViews(OptionsModalFragment master, View view) {
        master.changePassengersButton = (android.widget.TextView) view.findViewById(com.telsaria.taxidroid.client.miiles.R.id.optionsModalFragment_changePassengersButton);
        master.callerLayout = (android.widget.LinearLayout) view.findViewById(com.telsaria.taxidroid.client.miiles.R.id.optionsModalFragment_callerLayout);
        master.callerEmailTextView = (android.widget.TextView) view.findViewById(com.telsaria.taxidroid.client.miiles.R.id.optionsModalFragment_callerEmailTextView);
        master.passengerCountTextView = (android.widget.TextView) view.findViewById(com.telsaria.taxidroid.client.miiles.R.id.optionsModalFragment_passengerCountTextView);
        master.addDriverNoteLayout = (android.widget.LinearLayout) view.findViewById(com.telsaria.taxidroid.client.miiles.R.id.optionsModalFragment_addDriverNoteLayout);
        master.notesTextView = (android.widget.TextView) view.findViewById(com.telsaria.taxidroid.client.miiles.R.id.optionsModalFragment_notesTextView);
        master.contentLayout = (android.widget.LinearLayout) view.findViewById(com.telsaria.taxidroid.client.miiles.R.id.optionsModalFragment_contentLayout);
        master.instructionListLayout = (android.widget.LinearLayout) view.findViewById(com.telsaria.taxidroid.client.miiles.R.id.optionsModalFragment_instructionListLayout);
        // Bound as the app's own CustomFontTextView, so the layout must declare that class for
        // this id.
        master.waitAndReturnTextView = (com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView) view.findViewById(com.telsaria.taxidroid.client.miiles.R.id.optionsModalFragment_waitAndReturnTextView);
        master.passengerRecyclerView = (androidx.recyclerview.widget.RecyclerView) view.findViewById(com.telsaria.taxidroid.client.miiles.R.id.optionsModalFragment_passengerRecyclerView);
        master.callerTitleTextView = (android.widget.TextView) view.findViewById(com.telsaria.taxidroid.client.miiles.R.id.optionsModalFragment_callerTitleTextView);
        master.callerNameTextView = (android.widget.TextView) view.findViewById(com.telsaria.taxidroid.client.miiles.R.id.optionsModalFragment_callerNameTextView);
        master.callerPhoneTextView = (android.widget.TextView) view.findViewById(com.telsaria.taxidroid.client.miiles.R.id.optionsModalFragment_callerPhoneTextView);
        // The switch is cast to the androidx SwitchCompat, so the layout must use that widget
        // here.
        master.waitAndReturnSwitchCompat = (androidx.appcompat.widget.SwitchCompat) view.findViewById(com.telsaria.taxidroid.client.miiles.R.id.optionsModalFragment_waitAndReturnSwitchCompat);
        master.waitAndReturnLayout = (android.widget.RelativeLayout) view.findViewById(com.telsaria.taxidroid.client.miiles.R.id.optionsModalFragment_waitAndReturnLayout);
    }

    /**
     * The two scope checks are separate ifs, not else-if, so both groups of fields are set when
     * the scope fits both.
     */
    public void inject(MetaScope<?> __scope__, OptionsModalFragment master) {
        if (__scope__.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl scope = (ChinaAppScope_Metacode.MetaScopeImpl) __scope__;
            master.timeProvider = scope.com_telsaria_china_app_TimeProvider_ChinaAppScope_MetaProducer().getInstance();
            master.prefs = scope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
            master.actionExecutor = scope.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
        if (__scope__.isAssignable(ClientAppScope.class)) {
            ClientAppScope_Metacode.MetaScopeImpl scope = (ClientAppScope_Metacode.MetaScopeImpl) __scope__;
            // Injects a Class object taken from the producer's getEntityClass, not an instance.
            master.baseActionActivityClass = scope.com_telsaria_sherlock_mobile_client_miiles_ui_activities_base_BaseActionActivity_ClientAppScope_MetaProducer().getEntityClass();
        }
    }

    /**
     * Under a ClientAppScope the static provider is replaced with one that builds each fragment
     * through the scope's producer.
     */
    public void injectStatic(MetaScope<?> __scope__) {
        if (__scope__.isAssignable(ClientAppScope.class)) {
            ClientAppScope_Metacode.MetaScopeImpl scope = (ClientAppScope_Metacode.MetaScopeImpl) __scope__;
            // The anonymous provider keeps the scope, so later get calls use it after this method
            // returns.
            OptionsModalFragment.provider = new org.brooth.jeta.Provider<OptionsModalFragment>() {                @Override
                public OptionsModalFragment get() {
                    return scope.com_telsaria_sherlock_mobile_client_miiles_ui_fragments_booking_OptionsModalFragment_ClientAppScope_MetaProducer().getInstance();
                }
            };        }
    }

    public Class<OptionsModalFragment> getMasterClass() {
        return OptionsModalFragment.class;
    }

    /**
     * ClientAppScope's producer for the options fragment; it keeps the scope but does not use it
     * to build instances.
     */
    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_ui_fragments_booking_OptionsModalFragment_MetaProducer {

        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        /**
         * Returns a new fragment on each call, never a shared one.
         */
        public OptionsModalFragment getInstance() {
            return new OptionsModalFragment();
        }

        public Class<? extends OptionsModalFragment> getEntityClass() {
            return OptionsModalFragment.class;
        }

        /**
         * Always true, telling the scope this producer can be used.
         */
        public boolean isImplemented() {
            return true;
        }
    }
}
