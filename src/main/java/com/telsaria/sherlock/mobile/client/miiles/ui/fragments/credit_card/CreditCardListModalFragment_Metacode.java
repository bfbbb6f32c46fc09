/*
 * Saves and restores the fragment's four @Retain fields in a Bundle, and injects its two
 * dependencies from the active meta scopes. Each field has its own key prefixed with the fragment
 * class name, so save and restore must agree on the key strings but not on order. Restoring from a
 * Bundle without a key leaves that field null, because getSerializable returns null for absent
 * keys.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.credit_card;

import android.os.Bundle;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.dto.booking.CreditCardDto;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.PaymentType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.CreditCardSettings;

import java.util.ArrayList;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class CreditCardListModalFragment_Metacode
    implements Metacode<CreditCardListModalFragment>, RetainMetacode<CreditCardListModalFragment>, InjectMetacode<CreditCardListModalFragment> {

    public Class<CreditCardListModalFragment> getMasterClass() {
        return CreditCardListModalFragment.class;
    }

    @Override
    public void applySaveRetains(CreditCardListModalFragment instance, Bundle out) {
        // PaymentType, CreditCardSettings and CreditCardDto must be Serializable for these calls
        // to compile, and the list's elements are serialized along with it.
        out.putSerializable("CreditCardListModalFragment_creditCards", instance.creditCards);
        out.putSerializable("CreditCardListModalFragment_paymentType", instance.paymentType);
        out.putSerializable("CreditCardListModalFragment_creditCardSettings", instance.creditCardSettings);
        out.putSerializable("CreditCardListModalFragment_creditCardToDelete", instance.creditCardToDelete);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void applyRestoreRetains(CreditCardListModalFragment instance, Bundle in) {
        // The unchecked cast assumes the value under this key is the list written by
        // applySaveRetains.
        instance.creditCards = (ArrayList<CreditCardDto>)in.getSerializable("CreditCardListModalFragment_creditCards");
        instance.paymentType = (PaymentType)in.getSerializable("CreditCardListModalFragment_paymentType");
        instance.creditCardSettings = (CreditCardSettings)in.getSerializable("CreditCardListModalFragment_creditCardSettings");
        instance.creditCardToDelete = (CreditCardDto)in.getSerializable("CreditCardListModalFragment_creditCardToDelete");
    }

    @Override
    public void injectStatic(MetaScope<?> scope) {
    }

    @Override
    public void inject(MetaScope<?> scope, CreditCardListModalFragment instance) {
        // Each dependency is assigned only when the scope is assignable to its scope class;
        // otherwise the field keeps its current value, so a scope of neither kind injects nothing.
        if (scope.isAssignable(ChinaAppScope.class)) {
            instance.actionExecutor = ((ChinaAppScope_Metacode.MetaScopeImpl)scope).com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
        }

        if (scope.isAssignable(ClientAppScope.class)) {
            instance.baseActionActivityClass = ((ClientAppScope_Metacode.MetaScopeImpl)scope).com_telsaria_sherlock_mobile_client_miiles_ui_activities_base_BaseActionActivity_ClientAppScope_MetaProducer().getEntityClass();
        }
    }
}
