/*
 * Injects LostPropertyListFragment.baseActionActivityClass, the activity opened when a row is
 * selected. inject checks that the scope is assignable to ClientAppScope, casts it to that scope's
 * implementation and takes the class from its producer through getEntityClass. injectStatic does
 * nothing.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.lost_property;

import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

@SuppressWarnings("UnnecessaryLocalVariable")
public class LostPropertyListFragment_Metacode implements Metacode<LostPropertyListFragment>, InjectMetacode<LostPropertyListFragment> {

    @Override
    public Class<LostPropertyListFragment> getMasterClass() {
        return LostPropertyListFragment.class;
    }

    @Override
    @SuppressWarnings("all")
    public void injectStatic(MetaScope<?> metaScope) {

    }

    @Override
    @SuppressWarnings("all")
    public void inject(MetaScope<?> metaScope, LostPropertyListFragment tInstance) {
        MetaScope<?> scope = metaScope;
        // Any other scope leaves the field as it was, and selecting a row would then build its
        // intent with that value.
        if (scope.isAssignable(ClientAppScope.class)) {
            ClientAppScope_Metacode.MetaScopeImpl thisScope = (ClientAppScope_Metacode.MetaScopeImpl) scope;
            tInstance.baseActionActivityClass = thisScope.com_telsaria_sherlock_mobile_client_miiles_ui_activities_base_BaseActionActivity_ClientAppScope_MetaProducer().getEntityClass();
        }
    }
}
