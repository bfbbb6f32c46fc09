/*
 * Supplies the dependency-injection and saved-state hooks for BerthsFragment. inject and
 * injectStatic act only when the scope can be assigned to ClientAppScope, and cast it to
 * ClientAppScope_Metacode.MetaScopeImpl to reach that scope's producers. applySaveRetains and
 * applyRestoreRetains must keep using the same two bundle keys, or restored fields come back null.
 * MetaProducerImpl builds each fragment with a plain constructor call.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import android.os.Bundle;

import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;

import java.io.Serializable;
import java.util.List;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * Wires BerthsFragment into ClientAppScope by filling its instance field and its static provider,
 * and keeps its terminals and caption in the saved state.
 */
public class BerthsFragment_Metacode implements Metacode<BerthsFragment>, InjectMetacode<BerthsFragment>, RetainMetacode<BerthsFragment> {
	@Override
	public void inject(MetaScope<?> __scope__, BerthsFragment injectedInstance) {
		if (__scope__.isAssignable(ClientAppScope.class)) {
			// The field receives a Class object rather than an instance: whatever entity class the
			// scope's ShipTerminalDetailsActivity producer reports.
			injectedInstance.shipTerminalDetailsActivityClass = ((ClientAppScope_Metacode.MetaScopeImpl) __scope__).com_telsaria_sherlock_mobile_client_miiles_ui_activities_ShipTerminalDetailsActivity_ClientAppScope_MetaProducer().getEntityClass();
		}
	
	}
	
	@Override
	public void injectStatic(MetaScope<?> __scope__) {
		if (__scope__.isAssignable(ClientAppScope.class)) {
			final ClientAppScope_Metacode.MetaScopeImpl scope = (ClientAppScope_Metacode.MetaScopeImpl) __scope__;
			// Each injectStatic call replaces the static provider. The anonymous provider keeps
			// the cast scope and asks its BerthsFragment producer on every get(), so it returns
			// whatever that producer gives at call time.
			BerthsFragment.provider = new Provider<BerthsFragment>() {
				@Override
				public BerthsFragment get() {
					return scope.com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_BerthsFragment_ClientAppScope_MetaProducer().getInstance();
					
				}
			};
			
		}
	}
	
	
	@Override
	public void applySaveRetains(BerthsFragment master, Bundle outState) {
		outState.putString("BerthsFragment_terminalCaption", master.terminalCaption);
		// terminals is stored as one Serializable value, so the list held there must be a
		// Serializable implementation or the cast throws; a null list is stored as null.
		outState.putSerializable("BerthsFragment_terminals", (Serializable) master.terminals);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void applyRestoreRetains(BerthsFragment master, Bundle savedInstanceState) {
		// A missing key yields null, so restoring from a bundle that was never saved clears both
		// fields.
		master.terminalCaption = savedInstanceState.getString("BerthsFragment_terminalCaption");
		// The unchecked cast trusts that the value under this key was written by applySaveRetains
		// as a List of Address.
		master.terminals = (List<Address>) savedInstanceState.getSerializable("BerthsFragment_terminals");
	}

	public Class<BerthsFragment> getMasterClass() {
		return BerthsFragment.class;
	}
	
	/**
	 * Producer for BerthsFragment within ClientAppScope. It keeps the scope it was built with, and
	 * getInstance always returns a new fragment.
	 */
	public static class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_ui_fragments_address_BerthsFragment_MetaProducer { 
	
		public ClientAppScope __scope__;
	
	    public MetaProducerImpl(ClientAppScope __scope__) {
	        this.__scope__ = __scope__;
	    }
	    
	    @Override
	    public BerthsFragment getInstance() {
	        return new BerthsFragment();
	    }
	
	    @Override
	    public Class<? extends BerthsFragment> getEntityClass() {
	        return BerthsFragment.class;
	    }
	
	    @Override
	    public boolean isImplemented() {
	        return true;
	    }		
	}
	
	
}
