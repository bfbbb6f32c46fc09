/*
 * Supplies the booking service-selection fragment's wiring: a producer that builds the fragment,
 * injection of its action executor and price-action factory from the active scope, a static
 * provider, saving and restoring its job across state loss, and view lookup. inject and
 * injectStatic read from whatever scope they receive, and each block runs only when that scope is
 * assignable to the scope type it checks. Otherwise the matching fields stay as they were. The
 * retain methods move the fragment's job through a Bundle under one fixed key. The find-view
 * methods fill the scroll view and list container from a root view.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.actions.booking.calculation.CalculatePriceAction;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.Date;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class SelectServiceModalFragment_Metacode implements Metacode<SelectServiceModalFragment>, RetainMetacode<SelectServiceModalFragment>, FindViewMetacode<SelectServiceModalFragment>, InjectMetacode<SelectServiceModalFragment> {
    /**
     * Producer registered with the client scope. Whenever the scope asks for this fragment, it
     * hands out a new instance.
     */
    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_ui_fragments_booking_SelectServiceModalFragment_MetaProducer {
        public ClientAppScope __scope__;

        @Override
        public Class<? extends SelectServiceModalFragment> getEntityClass() {
            return SelectServiceModalFragment.class;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }

        public MetaProducerImpl(ClientAppScope scope) {
            __scope__ = scope;
        }

        @Override
        public SelectServiceModalFragment getInstance() {
            // Uses only the no-argument constructor, so fields that inject sets are still unset on
            // the returned object.
            SelectServiceModalFragment instance = new SelectServiceModalFragment();
            return instance;
        }
    }

    @Override
    public void inject(MetaScope<?> metaScope, SelectServiceModalFragment entity) {
        // The executor comes from the ChinaAppScope producer. A scope that is not assignable to
        // ChinaAppScope leaves actionExecutor untouched.
        if (metaScope.isAssignable(ChinaAppScope.class)) {
            entity.actionExecutor = ((ChinaAppScope_Metacode.MetaScopeImpl) metaScope).com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
        if (metaScope.isAssignable(ClientAppScope.class)) {
            // The cast is only reached after the assignability check, so only scope
            // implementations that pass it are cast.
            final ClientAppScope_Metacode.MetaScopeImpl clientAppScope = (ClientAppScope_Metacode.MetaScopeImpl) metaScope;
            // The factory holds on to the scope and asks its producer for a CalculatePriceAction
            // only when the fragment calls it, not at injection time.
            entity.factory =
                    new SelectServiceModalFragment.MetaFactory() {
                        @Override
                        public CalculatePriceAction getCalculatePriceAction(JobContext jobContext, CustomerType customerType, JobService selectedService, boolean needRecalculateFromServer, Date preBookingTime, boolean isPreBooking) {
                            // All six arguments are passed to the producer unchanged and in the
                            // same order.
                            CalculatePriceAction result = clientAppScope.com_telsaria_sherlock_mobile_client_miiles_actions_booking_calculation_CalculatePriceAction_ClientAppScope_MetaProducer().getInstance(jobContext, customerType, selectedService, needRecalculateFromServer, preBookingTime, isPreBooking);
                            return result;
                        }
                    };
        }
    }

    @Override
    public void injectStatic(MetaScope<?> metaScope) {
        if (metaScope.isAssignable(ClientAppScope.class)) {
            final ClientAppScope_Metacode.MetaScopeImpl clientAppScope = (ClientAppScope_Metacode.MetaScopeImpl) metaScope;
            // The provider is static, so one assignment serves every fragment instance, and the
            // scope passed in the latest injectStatic call is the one it uses.
            SelectServiceModalFragment.provider =
                    new Provider<SelectServiceModalFragment>() {
                        @Override
                        public SelectServiceModalFragment get() {
                            SelectServiceModalFragment result = clientAppScope.com_telsaria_sherlock_mobile_client_miiles_ui_fragments_booking_SelectServiceModalFragment_ClientAppScope_MetaProducer().getInstance();
                            return result;
                        }
                    };
        }
    }

    @Override
    public Class<SelectServiceModalFragment> getMasterClass() {
        return SelectServiceModalFragment.class;
    }

    @Override
    public void applySaveRetains(SelectServiceModalFragment entity, Bundle bundle) {
        // Stores the job under a fixed key. The job therefore has to be Serializable for the
        // Bundle to hold it.
        bundle.putSerializable("SelectServiceModalFragment_job", entity.job);
    }

    @Override
    public void applyRestoreRetains(SelectServiceModalFragment entity, Bundle bundle) {
        // If the key is absent from the Bundle, getSerializable returns null and the job becomes
        // null.
        entity.job = (JobContext) bundle.getSerializable("SelectServiceModalFragment_job");
    }

    @Override
    public void applyFindViews(SelectServiceModalFragment fragment, Activity activity) {
        // Searches from the window's decor view, so the ids are looked up across the whole
        // activity window.
        applyFindViews(fragment, activity.getWindow().getDecorView());
    }

    @Override
    public void applyFindViews(SelectServiceModalFragment fragment, View view) {
        // findViewById returns null when the id is not present under the given root, and that null
        // is assigned as is.
        fragment.nestedScrollView = (androidx.core.widget.NestedScrollView) view.findViewById(R.id.selectServiceModalFragment_nestedScrollView);
        fragment.serviceListLayout = (android.widget.LinearLayout) view.findViewById(R.id.selectServiceModalFragment_serviceListLayout);
    }
}
