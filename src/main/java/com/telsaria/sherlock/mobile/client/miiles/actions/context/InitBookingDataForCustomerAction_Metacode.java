/*
 * Fills the SharedPreferences field of an InitBookingDataForCustomerAction from ChinaAppScope, but
 * only when the scope is assignable to ChinaAppScope. It also supplies MetaProducerImpl, through
 * which ClientAppScope builds new actions from a job and a customer type. Static injection does
 * nothing.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.context;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class InitBookingDataForCustomerAction_Metacode implements Metacode<InitBookingDataForCustomerAction>, InjectMetacode<InitBookingDataForCustomerAction>  {

	public void inject(MetaScope<?> scope, InitBookingDataForCustomerAction bean) {
		if (scope.isAssignable(ChinaAppScope.class)) {
			ChinaAppScope_Metacode.MetaScopeImpl metaScope = (ChinaAppScope_Metacode.MetaScopeImpl)scope;
			bean.prefs = metaScope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
		}
	}

	public void injectStatic(MetaScope<?> metaScope) { }

	public Class<InitBookingDataForCustomerAction> getMasterClass() { return InitBookingDataForCustomerAction.class; }

	/**
	 * Each instance keeps the ClientAppScope it was built with. getInstance does not read that
	 * scope, and it does not inject prefs itself; that happens in a separate inject call.
	 */
	public static 	class MetaProducerImpl implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_actions_context_InitBookingDataForCustomerAction_MetaProducer {

		public ClientAppScope __scope__;

		public MetaProducerImpl(ClientAppScope scope) {
			this.__scope__ = scope;
		}

    	/**
    	 * Builds a new action on every call and caches nothing, so two calls never share an
    	 * instance.
    	 */
    	public InitBookingDataForCustomerAction getInstance(JobContext job, CustomerType customerType) {
        	return new InitBookingDataForCustomerAction(job, customerType);
    	}

		public Class<? extends InitBookingDataForCustomerAction> getEntityClass() {
			return InitBookingDataForCustomerAction.class;
		}

		/**
		 * Always reports true, so the scope treats this producer as available.
		 */
		public boolean isImplemented() {
			return true;
		}

	}

}
