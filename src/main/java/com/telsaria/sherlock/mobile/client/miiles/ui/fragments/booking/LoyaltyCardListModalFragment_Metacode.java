/*
 * Saves and restores the loyalty card list fragment's retained job and card list, injects its
 * action executor and static provider, and creates new fragment instances for ClientAppScope.
 * Instance injection needs a ChinaAppScope, static injection needs a ClientAppScope, and the
 * provider returned by static injection builds each fragment through MetaProducerImpl.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.os.Bundle;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Metacode class for {@link com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.LoyaltyCardListModalFragment}.
 */
public class LoyaltyCardListModalFragment_Metacode implements Metacode<LoyaltyCardListModalFragment>, RetainMetacode<LoyaltyCardListModalFragment>, InjectMetacode<LoyaltyCardListModalFragment> {

    public LoyaltyCardListModalFragment_Metacode() {
    }

    /**
     * Stores the job and the card list under keys prefixed with the fragment's class name; both
     * must be Serializable.
     */
    public void applySaveRetains(LoyaltyCardListModalFragment master, Bundle bundle) {
        bundle.putSerializable("LoyaltyCardListModalFragment_job", master.job);
        bundle.putSerializable("LoyaltyCardListModalFragment_loyaltyCards", master.loyaltyCards);
    }

    /**
     * Reads the two keys written by applySaveRetains; a missing key leaves the field null.
     */
    public void applyRestoreRetains(LoyaltyCardListModalFragment master, Bundle bundle) {
        master.job = (com.telsaria.sherlock.mobile.client.miiles.app.JobContext) bundle.getSerializable("LoyaltyCardListModalFragment_job");
        // The raw ArrayList cast does not check element types, so any serialized list is accepted
        // here.
        master.loyaltyCards = (java.util.ArrayList) bundle.getSerializable("LoyaltyCardListModalFragment_loyaltyCards");
    }

    /**
     * Only actionExecutor is injected, and only when the scope is a ChinaAppScope.
     */
    public void inject(MetaScope<?> __scope__, LoyaltyCardListModalFragment master) {
        if (__scope__.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl scope = (ChinaAppScope_Metacode.MetaScopeImpl) __scope__;
            master.actionExecutor = scope.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    /**
     * Under a ClientAppScope this replaces the fragment's static provider with one that asks the
     * scope's producer on each get call.
     */
    public void injectStatic(MetaScope<?> __scope__) {
        if (__scope__.isAssignable(ClientAppScope.class)) {
            ClientAppScope_Metacode.MetaScopeImpl scope = (ClientAppScope_Metacode.MetaScopeImpl) __scope__;
            // The provider captures the scope, so each newInstance call gets its fragment from
            // this scope's producer.
            LoyaltyCardListModalFragment.provider = new org.brooth.jeta.Provider<LoyaltyCardListModalFragment>() {                @Override
                public LoyaltyCardListModalFragment get() {
                    return scope.com_telsaria_sherlock_mobile_client_miiles_ui_fragments_booking_LoyaltyCardListModalFragment_ClientAppScope_MetaProducer().getInstance();
                }
            };        }
    }

    public Class<LoyaltyCardListModalFragment> getMasterClass() {
        return LoyaltyCardListModalFragment.class;
    }

    /**
     * The producer ClientAppScope uses for this fragment; it keeps the scope it was built with.
     */
    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_ui_fragments_booking_LoyaltyCardListModalFragment_MetaProducer {

        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope __scope__) {
            this.__scope__ = __scope__;
        }

        public LoyaltyCardListModalFragment getInstance() {
            // Returns a new fragment on every call, so each newInstance call gets its own
            // instance.
            return new LoyaltyCardListModalFragment();
        }

        public Class<? extends LoyaltyCardListModalFragment> getEntityClass() {
            return LoyaltyCardListModalFragment.class;
        }

        /**
         * Always true, so the scope treats this producer as available.
         */
        public boolean isImplemented() {
            return true;
        }
    }
}
