/*
 * Fills ChinaMapFragment's injected fields from a MetaScope. The delegator and dialog manager come
 * from an ActivityScope; the action executor, preferences, route utilities and UI utilities come
 * from a ChinaAppScope; a scope assignable to both fills all six.
 */
package com.telsaria.china.ui.fragments.map;

import com.telsaria.china.meta.ActivityScope;
import com.telsaria.china.meta.ActivityScope_Metacode;
import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;

import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class ChinaMapFragment_Metacode implements Metacode<ChinaMapFragment>, InjectMetacode<ChinaMapFragment> {
	@Override
	public void inject(MetaScope<?> scope, ChinaMapFragment object) {
		// Each cast is reached only after isAssignable confirms the scope type, and fields
		// belonging to a scope type that does not match are left unchanged.
		if (scope.isAssignable(ActivityScope.class)) {
			ActivityScope_Metacode.MetaScopeImpl<?> scopeCode = (ActivityScope_Metacode.MetaScopeImpl<?>) scope;
			object.delegator = scopeCode.com_telsaria_china_ui_fragments_ChinaFragmentDelegator_ActivityScope_MetaProducer().getInstance();
			object.dialogManager = scopeCode.com_telsaria_china_ui_dialogs_DialogManager_ActivityScope_MetaProducer().getInstance();
		}
		if (scope.isAssignable(ChinaAppScope.class)) {
			ChinaAppScope_Metacode.MetaScopeImpl<?> scopeCode = (ChinaAppScope_Metacode.MetaScopeImpl<?>) scope;
			object.executor = scopeCode.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
			object.prefs = scopeCode.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
			object.routeUtils = scopeCode.com_telsaria_china_utils_RouteUtils_ChinaAppScope_MetaProducer().getInstance();
			object.uiUtils = scopeCode.com_telsaria_china_utils_UiUtils_ChinaAppScope_MetaProducer().getInstance();
		}
	}

	/**
	 * No static injection is done for this class.
	 */
	@Override
	public void injectStatic(MetaScope<?> scope) {
	}

	@Override
	public Class<ChinaMapFragment> getMasterClass() {
		return ChinaMapFragment.class;
	}
}
