/*
 * Injects a JobContextMetaFactory into a CreateNewJobAction, but only when the given scope is
 * assignable to ClientAppScope; with any other scope the bean is left as it was. The factory is an
 * anonymous class that captures the cast scope. Each of its two getJobContext calls goes to the
 * scope's JobContext producer, either with no arguments or with booking details and an operation
 * type. Static injection does nothing.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.context;

import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContextMetaFactory;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.BookingOperationType;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class CreateNewJobAction_Metacode
	implements Metacode<CreateNewJobAction>, InjectMetacode<CreateNewJobAction>  {

	public void inject(MetaScope<?> scope, CreateNewJobAction bean) {
		if (scope.isAssignable(ClientAppScope.class)) {
			final ClientAppScope_Metacode.MetaScopeImpl metaScope = (ClientAppScope_Metacode.MetaScopeImpl)scope;
			// The factory stores no JobContext of its own. Every call asks the producer again, so
			// whatever the producer returns at call time is what the action gets.
			bean.jobContextMetaFactory = new JobContextMetaFactory(){
				public com.telsaria.sherlock.mobile.client.miiles.app.JobContext getJobContext() {
					return metaScope.com_telsaria_sherlock_mobile_client_miiles_app_JobContext_ClientAppScope_MetaProducer().getInstance();
				}
				@Override
				public JobContext getJobContext(BookingDetails bookingDetails,
						BookingOperationType operationType) {
					return metaScope.com_telsaria_sherlock_mobile_client_miiles_app_JobContext_ClientAppScope_MetaProducer().getInstance(bookingDetails, operationType);
				}
			};
		}
	}

	public void injectStatic(MetaScope<?> metaScope) { }

	public Class<CreateNewJobAction> getMasterClass() { return CreateNewJobAction.class; }

}
