/*
 * Supplies the dependency-injection hooks for CruiseTerminalsFragment, acting only when the scope
 * can be assigned to ClientAppScope. inject sets the per-instance details-activity class from the
 * scope's producer. injectStatic installs the static provider that newInstance depends on.
 * MetaProducerImpl is the scope's producer for this fragment, building each instance with a plain
 * constructor call.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class CruiseTerminalsFragment_Metacode implements Metacode<CruiseTerminalsFragment>, InjectMetacode<CruiseTerminalsFragment> {
	@Override
	public void inject(MetaScope<?> __scope__, CruiseTerminalsFragment injectedInstance) {
		if (__scope__.isAssignable(ClientAppScope.class)) {
			// A Class object, not an activity instance, is stored, as reported by the
			// ShipTerminalDetailsActivity producer's getEntityClass.
			injectedInstance.shipTerminalDetailsActivityClass = ((ClientAppScope_Metacode.MetaScopeImpl) __scope__).com_telsaria_sherlock_mobile_client_miiles_ui_activities_ShipTerminalDetailsActivity_ClientAppScope_MetaProducer().getEntityClass();
		}
	
	}
	
	@Override
	public void injectStatic(MetaScope<?> __scope__) {
		if (__scope__.isAssignable(ClientAppScope.class)) {
			final ClientAppScope_Metacode.MetaScopeImpl scope = (ClientAppScope_Metacode.MetaScopeImpl) __scope__;
			// The provider keeps the cast scope and calls its CruiseTerminalsFragment producer on
			// every get(). A later injectStatic call replaces it.
			CruiseTerminalsFragment.provider = new Provider<CruiseTerminalsFragment>() {
				@Override
				public CruiseTerminalsFragment get() {
					return scope.com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_CruiseTerminalsFragment_ClientAppScope_MetaProducer().getInstance();
					
				}
			};
			
		}
	}
	
	
	public Class<CruiseTerminalsFragment> getMasterClass() {
		return CruiseTerminalsFragment.class;
	}
	
	/**
	 * getInstance always returns a new fragment. The stored scope is not read by any method shown
	 * here.
	 */
	public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_CruiseTerminalsFragment_MetaProducer { 
	
		public ClientAppScope __scope__;
	
	    public MetaProducerImpl(ClientAppScope __scope__) {
	        this.__scope__ = __scope__;
	    }
	    
	    @Override
	    public CruiseTerminalsFragment getInstance() {
	        return new CruiseTerminalsFragment();
	    }
	
	    @Override
	    public Class<? extends CruiseTerminalsFragment> getEntityClass() {
	        return CruiseTerminalsFragment.class;
	    }
	
	    @Override
	    public boolean isImplemented() {
	        return true;
	    }		
	}
	
	
}
