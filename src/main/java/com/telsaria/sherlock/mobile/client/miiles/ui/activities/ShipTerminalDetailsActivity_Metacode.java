/*
 * Describes ShipTerminalDetailsActivity for the Jeta scope: getMasterClass names the described
 * class. The nested MetaProducerImpl, which keeps the ClientAppScope it was built with, creates
 * the activity or reports its class whenever that scope asks.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities;

import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;

public class ShipTerminalDetailsActivity_Metacode implements Metacode<ShipTerminalDetailsActivity> {
	
	public Class<ShipTerminalDetailsActivity> getMasterClass() {
		return ShipTerminalDetailsActivity.class; 
	}
	
	public static class MetaProducerImpl
		implements 
			ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_ui_activities_ShipTerminalDetailsActivity_MetaProducer
	{
		public ClientAppScope __scope__;
		
		public MetaProducerImpl(ClientAppScope scope) {
			super();
			this.__scope__ = scope;
		}
		
		public ShipTerminalDetailsActivity getInstance() {
			// Builds a new object on every call; nothing is cached in the producer.
			return new ShipTerminalDetailsActivity();
		}
		
		public Class<? extends ShipTerminalDetailsActivity> getEntityClass() {
			return ShipTerminalDetailsActivity.class;
		}
		
		public boolean isImplemented() {
			// Always true, so the scope can rely on this producer for ShipTerminalDetailsActivity.
			return true;
		}
		
	}
	
}
