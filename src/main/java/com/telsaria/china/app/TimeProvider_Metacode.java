/*
 * Injection and production glue for TimeProvider within ChinaAppScope. inject copies the scope's
 * Application and SharedPreferences into a provider. MetaProducerImpl hands out one lazily created
 * TimeProvider per producer, and that provider's constructor runs the injection itself.
 */
package com.telsaria.china.app;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class TimeProvider_Metacode implements Metacode<TimeProvider>, InjectMetacode<TimeProvider> {

	@Override
	public void injectStatic(MetaScope<?> scope) {
	}

	@Override
	public void inject(MetaScope<?> scope, TimeProvider provider) {
		// Only a ChinaAppScope supplies these values. For any other scope the fields are left
		// untouched.
		if (scope.isAssignable(ChinaAppScope.class)) {
			@SuppressWarnings("unchecked")
			ChinaAppScope_Metacode.MetaScopeImpl<ChinaAppScope> chinaAppScopeMetaScope = (ChinaAppScope_Metacode.MetaScopeImpl<ChinaAppScope>) scope;

			provider.app = chinaAppScopeMetaScope.android_app_Application_ChinaAppScope_MetaProducer().getInstance();
			provider.prefs = chinaAppScopeMetaScope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
		}
	}

	@Override
	public Class<TimeProvider> getMasterClass() {
		return TimeProvider.class;
	}

	public static class MetaProducerImpl implements ChinaAppScope_Metacode.com_telsaria_china_app_TimeProvider_MetaProducer {

		public ChinaAppScope __scope__;

		public MetaProducerImpl(ChinaAppScope scope) {
			__scope__ = scope;
		}

		/**
		 * volatile makes the fully built instance visible to threads that skip the synchronized
		 * block.
		 */
		private volatile TimeProvider instance;

		@Override
		public TimeProvider getInstance() {
			// Double-checked locking. The unlocked check avoids taking the lock once the instance
			// exists, and the locked check stops two threads from both constructing one.
			if (instance == null) {
				synchronized (this) {
					if (instance == null) {
						instance = new TimeProvider();
					}
				}
			}

			return instance;
		}

		@Override
		public Class<? extends TimeProvider> getEntityClass() {
			return TimeProvider.class;
		}

		@Override
		public boolean isImplemented() {
			return true;
		}
	}
}
