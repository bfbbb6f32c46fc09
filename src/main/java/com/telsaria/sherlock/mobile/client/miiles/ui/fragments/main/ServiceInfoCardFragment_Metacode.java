/*
 * Supports ServiceInfoCardFragment with three jobs. It saves and restores the retained animate
 * flag through a Bundle, supplies new fragment instances to ClientAppScope through
 * MetaProducerImpl, and injects the dependencies. inject sets the instance's event bus from a
 * ChinaAppScope. injectStatic installs the static provider that
 * ServiceInfoCardFragment.getInstance calls, so that call needs injectStatic to have run with a
 * ClientAppScope.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main;

import android.os.Bundle;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

@SuppressWarnings({"RedundantIfStatement", "UnnecessaryLocalVariable"})
public class ServiceInfoCardFragment_Metacode implements
		Metacode<ServiceInfoCardFragment>,
		RetainMetacode<ServiceInfoCardFragment>,
	    InjectMetacode<ServiceInfoCardFragment> {

	public Class<ServiceInfoCardFragment> getMasterClass() {
		return ServiceInfoCardFragment.class;
	}

	// Saving and restoring must use the same key. A bundle without the key restores animate as
	// false, which is the default of Bundle.getBoolean.
	public void applySaveRetains(ServiceInfoCardFragment fragment, Bundle bundle) {
		bundle.putBoolean("ServiceInfoCardFragment_animate", fragment.animate);
	}

	public void applyRestoreRetains(ServiceInfoCardFragment fragment, Bundle bundle) {
		fragment.animate = bundle.getBoolean("ServiceInfoCardFragment_animate");
	}

	// Producer that ClientAppScope uses for this fragment; each getInstance call returns a new
	// fragment, and isImplemented is always true.
	public static class MetaProducerImpl implements
			ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_ui_fragments_main_ServiceInfoCardFragment_MetaProducer {

		public ClientAppScope __scope__;

		public  MetaProducerImpl(ClientAppScope scope) {
			__scope__ = scope;
		}

		public ServiceInfoCardFragment getInstance() {
			return new ServiceInfoCardFragment();
		}

		public Class<? extends ServiceInfoCardFragment> getEntityClass() {
			return ServiceInfoCardFragment.class;
		}

		public boolean isImplemented() {
			return true;
		}

	}

	// The bus is assigned only when the scope is assignable to ChinaAppScope; otherwise
	// fragment.bus stays as it was.
	public void inject(MetaScope<?> __scope__, ServiceInfoCardFragment fragment) {
		if (__scope__.isAssignable(ChinaAppScope.class))
			fragment.bus = ((ChinaAppScope_Metacode.MetaScopeImpl)__scope__).com_telsaria_china_events_EventBus_ChinaAppScope_MetaProducer().getInstance();
	}

	public void injectStatic(MetaScope<?> __scope__) {
		if (__scope__.isAssignable(ClientAppScope.class)) {
			final ClientAppScope_Metacode.MetaScopeImpl __scopeImpl__ = ((ClientAppScope_Metacode.MetaScopeImpl)__scope__);
			// Each get call on the installed provider asks the scope's producer again, so every
			// ServiceInfoCardFragment.getInstance call gets a new fragment.
			ServiceInfoCardFragment.provider = new Provider<ServiceInfoCardFragment>() {
				public ServiceInfoCardFragment get() {
					return __scopeImpl__.com_telsaria_sherlock_mobile_client_miiles_ui_fragments_main_ServiceInfoCardFragment_ClientAppScope_MetaProducer().getInstance();
				}
			};
		}
	}

}
