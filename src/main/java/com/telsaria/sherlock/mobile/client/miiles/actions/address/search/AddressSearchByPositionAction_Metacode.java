/*
 * Injects AddressSearchByPositionAction: for a scope assignable to ClientAppScope, it sets
 * addressProvider to a provider that captures the scope once and asks its Address producer for an
 * instance on every get() call. Other scopes leave the field unset, and injectStatic does nothing.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.address.search;

import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class AddressSearchByPositionAction_Metacode implements Metacode<AddressSearchByPositionAction>, InjectMetacode<AddressSearchByPositionAction> {

	@Override
	public void inject(MetaScope<?> meta$$scope, AddressSearchByPositionAction meta$$instance) {
		if (meta$$scope.isAssignable(ClientAppScope.class)) {
			final ClientAppScope_Metacode.MetaScopeImpl s = (ClientAppScope_Metacode.MetaScopeImpl) meta$$scope;
			// The producer is looked up lazily on each get(), not once at injection time.
			meta$$instance.addressProvider = new Provider<Address>() {

				@Override
				public Address get() {
					return s.com_telsaria_sherlock_mobile_client_miiles_orm_entity_Address_ClientAppScope_MetaProducer().getInstance();
				}
			};
		}
	}

	public Class<AddressSearchByPositionAction> getMasterClass() {
		return AddressSearchByPositionAction.class;
	}

	@Override
	public void injectStatic(MetaScope<?> meta$$scope) {
	}

}
