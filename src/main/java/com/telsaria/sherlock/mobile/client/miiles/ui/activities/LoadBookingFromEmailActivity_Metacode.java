/*
 * Injects into LoadBookingFromEmailActivity the class of the main activity, taken from the client
 * app scope.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities;

import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class LoadBookingFromEmailActivity_Metacode implements Metacode<LoadBookingFromEmailActivity>,
	InjectMetacode<LoadBookingFromEmailActivity> {

	public Class<LoadBookingFromEmailActivity> getMasterClass() {
		return LoadBookingFromEmailActivity.class;
	}


	@Override
	public void injectStatic(MetaScope<?> scope) {
	}

	@Override
	public void inject(MetaScope<?> scope, LoadBookingFromEmailActivity master) {
		// Only a ClientAppScope supplies the value, and the producer's getEntityClass gives the
		// class without creating an instance; any other scope leaves the field null.
		if (scope.isAssignable(ClientAppScope.class))
			master.mainActivityClass = ((ClientAppScope_Metacode.MetaScopeImpl)scope).com_telsaria_sherlock_mobile_client_miiles_ui_activities_MainActivity_ClientAppScope_MetaProducer().getEntityClass();
	}

}
