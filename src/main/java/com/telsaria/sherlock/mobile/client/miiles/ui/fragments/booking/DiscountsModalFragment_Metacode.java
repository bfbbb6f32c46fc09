/*
 * Supplies the framework metadata for DiscountsModalFragment: saving and restoring its four
 * retained fields through a Bundle, injecting its ActionExecutor from the app scope, assigning its
 * static provider from the client scope, and a producer that creates new fragments. Save and
 * restore must use matching keys, and the static injection has to run before newInstance is
 * called.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.os.Bundle;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.enums.DiscountType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.DiscountSettings;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class DiscountsModalFragment_Metacode implements Metacode<DiscountsModalFragment>, RetainMetacode<DiscountsModalFragment>, InjectMetacode<DiscountsModalFragment> {
    public DiscountsModalFragment_Metacode() {
    }

    /**
     * Each key is the class name plus the field name; applyRestoreRetains must use the same four
     * keys, or the fields come back null.
     */
    public void applySaveRetains(DiscountsModalFragment instance, Bundle saveBundle) {
        saveBundle.putSerializable("DiscountsModalFragment_job", instance.job);
        saveBundle.putSerializable("DiscountsModalFragment_discountType", instance.discountType);
        saveBundle.putSerializable("DiscountsModalFragment_customerType", instance.customerType);
        saveBundle.putSerializable("DiscountsModalFragment_discountSettings", instance.discountSettings);
    }

    /**
     * A key missing from the bundle leaves its field null, so a null discountType after restore
     * means no discount.
     */
    public void applyRestoreRetains(DiscountsModalFragment instance, Bundle restoreBundle) {
        instance.job = (JobContext)restoreBundle.getSerializable("DiscountsModalFragment_job");
        instance.discountType = (DiscountType)restoreBundle.getSerializable("DiscountsModalFragment_discountType");
        instance.customerType = (CustomerType)restoreBundle.getSerializable("DiscountsModalFragment_customerType");
        instance.discountSettings = (DiscountSettings)restoreBundle.getSerializable("DiscountsModalFragment_discountSettings");
    }

    /**
     * The executor is injected only when the scope is a ChinaAppScope; for any other scope the
     * field stays unset.
     */
    public void inject(MetaScope<?> scope, DiscountsModalFragment injectee) {
        if(scope.isAssignable(ChinaAppScope.class)) {
            ChinaAppScope_Metacode.MetaScopeImpl appScope = (ChinaAppScope_Metacode.MetaScopeImpl)scope;
            injectee.actionExecutor = appScope.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }

    }

    /**
     * The provider is assigned only for a ClientAppScope, and each get() asks the scope's producer
     * again, so every newInstance call gets its own fragment.
     */
    public void injectStatic(MetaScope<?> scope) {
        if(scope.isAssignable(ClientAppScope.class)) {
            final ClientAppScope_Metacode.MetaScopeImpl clientScope = (ClientAppScope_Metacode.MetaScopeImpl)scope;
            DiscountsModalFragment.provider = new Provider<DiscountsModalFragment>() {
                public DiscountsModalFragment get() {
                    return clientScope.com_telsaria_sherlock_mobile_client_miiles_ui_fragments_booking_DiscountsModalFragment_ClientAppScope_MetaProducer().getInstance();
                }
            };
        }

    }

    public Class<DiscountsModalFragment> getMasterClass() {
        return DiscountsModalFragment.class;
    }

    /**
     * Keeps the scope it is given but does not use it: getInstance creates a fresh fragment on
     * each call, and isImplemented is always true.
     */
    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_ui_fragments_booking_DiscountsModalFragment_MetaProducer {
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope scope) {
            this.__scope__ = scope;
        }

        public DiscountsModalFragment getInstance() {
            return new DiscountsModalFragment();
        }

        public Class<? extends DiscountsModalFragment> getEntityClass() {
            return DiscountsModalFragment.class;
        }

        public boolean isImplemented() {
            return true;
        }
    }
}
