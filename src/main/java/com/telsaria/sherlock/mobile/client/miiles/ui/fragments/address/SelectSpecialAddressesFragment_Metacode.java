/*
 * Connects SelectSpecialAddressesFragment to the Jeta meta framework. It saves and restores the
 * fragment's search type and customer type in a Bundle, binds six views by id, and during static
 * injection installs a provider that gets fragment instances from a ClientAppScope producer.
 * Per-instance injection sets nothing for this fragment.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

@SuppressWarnings("unchecked")
public class SelectSpecialAddressesFragment_Metacode
        implements Metacode<SelectSpecialAddressesFragment>,
        RetainMetacode<SelectSpecialAddressesFragment>,
        FindViewMetacode<SelectSpecialAddressesFragment>,
        InjectMetacode<SelectSpecialAddressesFragment> {

    @Override
    public Class<SelectSpecialAddressesFragment> getMasterClass() {
        return SelectSpecialAddressesFragment.class;
    }

    /**
     * Both enums are written as Serializable under keys prefixed with the class name. The keys
     * must stay identical to those read in applyRestoreRetains, or restored fields come back null.
     */
    @Override
    public void applySaveRetains(SelectSpecialAddressesFragment source, Bundle target) {
        target.putSerializable("SelectSpecialAddressesFragment_addressSearchType",source.addressSearchType);
        target.putSerializable("SelectSpecialAddressesFragment_customerType",source.customerType);
    }

    /**
     * Bundle.getSerializable returns null for a missing key, and casting null succeeds, so a
     * bundle without these keys clears both fields rather than failing.
     */
    @Override
    public void applyRestoreRetains(SelectSpecialAddressesFragment target, Bundle source) {
        target.addressSearchType = (AddressSearchType) source.getSerializable("SelectSpecialAddressesFragment_addressSearchType");
        target.customerType = (CustomerType) source.getSerializable("SelectSpecialAddressesFragment_customerType");
    }

    /**
     * Searches the whole window by delegating to the View overload with the activity's decor view.
     */
    @Override
    public void applyFindViews(SelectSpecialAddressesFragment target, Activity source) {
        applyFindViews(target, source.getWindow().getDecorView());
    }

    /**
     * findViewById returns null when an id is not in the given hierarchy, and the cast passes null
     * through, so a layout without one of these ids leaves that field null.
     */
    @Override
    public void applyFindViews(SelectSpecialAddressesFragment target, View source) {
        target.contentScrollView = (NestedScrollView) source.findViewById(R.id.selectSpecialAddressesFragment_contentScrollView);
        target.showMoreOptionsTextView = (TextView) source.findViewById(R.id.selectSpecialAddressesFragment_showMoreOptionsTextView);
        target.airportsImageLayout = (LinearLayout) source.findViewById(R.id.selectSpecialAddressesFragment_airportsImageLayout);
        target.mainSpecialActionsLayout = (LinearLayout) source.findViewById(R.id.selectSpecialAddressesFragment_mainSpecialActionsLayout);
        target.allImageLayout = (LinearLayout) source.findViewById(R.id.selectSpecialAddressesFragment_allImageLayout);
        target.favouritesImageLayout = (LinearLayout) source.findViewById(R.id.selectSpecialAddressesFragment_favouritesImageLayout);
    }

    /**
     * The provider is installed only when the scope is assignable to ClientAppScope; any other
     * scope leaves SelectSpecialAddressesFragment.provider unchanged. Each get() asks the scope's
     * producer for an instance at call time.
     */
    @Override
    public void injectStatic(MetaScope<?> scope) {
        if (scope.isAssignable(ClientAppScope.class)) {
            ClientAppScope_Metacode.MetaScopeImpl metaScope = (ClientAppScope_Metacode.MetaScopeImpl)scope;
            SelectSpecialAddressesFragment.provider = new Provider<SelectSpecialAddressesFragment>() {
                @Override
                public SelectSpecialAddressesFragment get() {
                    return metaScope.com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_SelectSpecialAddressesFragment_ClientAppScope_MetaProducer().getInstance();
                }
            };
        }
    }

    /**
     * This fragment has no instance fields to inject, so this hook does nothing.
     */
    @Override
    public void inject(MetaScope<?> scope, SelectSpecialAddressesFragment target) {
    }

    /**
     * Producer registered with ClientAppScope for this fragment. getInstance builds a new fragment
     * with the no-argument constructor on every call, and isImplemented reports true.
     */
    public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_SelectSpecialAddressesFragment_MetaProducer {
        public ClientAppScope __scope__;

        public MetaProducerImpl(ClientAppScope scope) {
            this.__scope__ = scope;
        }

        @Override
        public SelectSpecialAddressesFragment getInstance() {
            return new SelectSpecialAddressesFragment();
        }

        @Override
        public Class<? extends SelectSpecialAddressesFragment> getEntityClass() {
            return SelectSpecialAddressesFragment.class;
        }

        @Override
        public boolean isImplemented() {
            return true;
        }
    }
}
