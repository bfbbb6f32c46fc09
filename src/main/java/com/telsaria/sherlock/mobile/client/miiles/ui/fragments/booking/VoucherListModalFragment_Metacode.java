/*
 * Connects VoucherListModalFragment to the meta framework. It saves and restores the fragment's
 * job and vouchers fields in a Bundle under class-prefixed keys. It fills actionExecutor when the
 * scope is assignable to ChinaAppScope. When the scope is a ClientAppScope, it installs a static
 * provider that asks that scope's producer for a fragment on every get().
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.os.Bundle;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import java.util.ArrayList;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class VoucherListModalFragment_Metacode implements Metacode<VoucherListModalFragment>, RetainMetacode<VoucherListModalFragment>, InjectMetacode<VoucherListModalFragment> {

    public Class<VoucherListModalFragment> getMasterClass() {
        return VoucherListModalFragment.class;
    }

    /**
     * The keys carry the class name as a prefix so these entries don't clash with other keys in
     * the same Bundle, and they must match the keys read in applyRestoreRetains.
     */
    public void applySaveRetains(VoucherListModalFragment entity, Bundle state) {
        state.putSerializable("VoucherListModalFragment_job", entity.job);
        state.putSerializable("VoucherListModalFragment_vouchers", entity.vouchers);
    }

    public void applyRestoreRetains(VoucherListModalFragment entity, Bundle state) {
        entity.job = (JobContext) state.getSerializable("VoucherListModalFragment_job");
        // The raw ArrayList cast checks no element type, and a key absent from the Bundle leaves
        // the field null.
        entity.vouchers = (ArrayList) state.getSerializable("VoucherListModalFragment_vouchers");
    }

    public void inject(MetaScope<?> scope, VoucherListModalFragment entity) {
        // The scope is cast only after the assignability check; for any other scope,
        // actionExecutor is left as it was.
        if (scope.isAssignable(ChinaAppScope.class)) {
            entity.actionExecutor = ((ChinaAppScope_Metacode.MetaScopeImpl) scope).com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }
    }

    public void injectStatic(MetaScope<?> scope) {
        if (scope.isAssignable(ClientAppScope.class)) {
            // The scope is held in a final local so the anonymous Provider can capture it; the
            // producer is called lazily on each get(), not once here.
            final ClientAppScope_Metacode.MetaScopeImpl clientAppScope = (ClientAppScope_Metacode.MetaScopeImpl) scope;
            VoucherListModalFragment.provider = new Provider<VoucherListModalFragment>() {
                public VoucherListModalFragment get() {
                    return clientAppScope.com_telsaria_sherlock_mobile_client_miiles_ui_fragments_booking_VoucherListModalFragment_ClientAppScope_MetaProducer().getInstance();
                }
            };
        }
    }

    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_ui_fragments_booking_VoucherListModalFragment_MetaProducer {

        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope scope) {
            this.__scope__ = scope;
        }

        /**
         * Each call returns a new fragment with no retained fields set, and the stored __scope__
         * is not read by this method.
         */
        public VoucherListModalFragment getInstance() {
            return new VoucherListModalFragment();
        }

        public Class<? extends VoucherListModalFragment> getEntityClass() {
            return VoucherListModalFragment.class;
        }

        public boolean isImplemented() {
            return true;
        }

    }

}
