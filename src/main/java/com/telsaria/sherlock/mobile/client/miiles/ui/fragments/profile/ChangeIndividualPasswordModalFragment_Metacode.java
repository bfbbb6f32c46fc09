/*
 * Binds the fragment's four views by id and fills its three injected fields from the app scope.
 * The methods write straight into the fragment's protected fields, which must stay visible from
 * this package.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.profile;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.taxidroid.client.miiles.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

@SuppressWarnings({"UnusedDeclaration"})
public class ChangeIndividualPasswordModalFragment_Metacode implements
		Metacode<ChangeIndividualPasswordModalFragment>,
		FindViewMetacode<ChangeIndividualPasswordModalFragment>,
		InjectMetacode<ChangeIndividualPasswordModalFragment> { 

	// The Activity overload searches the window's decor view, so the ids are looked up in the
	// whole window, not only in the fragment's layout.
	@Override
	public void applyFindViews(ChangeIndividualPasswordModalFragment master, Activity root) {
		applyFindViews(master, root.getWindow().getDecorView());
	}
	
	// Each findViewById result is cast without a check; an id that is not under root leaves its
	// field null.
	@Override
	public void applyFindViews(ChangeIndividualPasswordModalFragment master, View root) {
		master.resendAfterTextView = (TextView)root.findViewById(R.id.changeIndividualPasswordModalFragment_resendAfterTextView);
		master.forgotPasswordTextView = (TextView)root.findViewById(R.id.changeIndividualPasswordModalFragment_forgotPasswordTextView);
		master.currentPasswordEditText = (EditText)root.findViewById(R.id.changeIndividualPasswordModalFragment_currentPasswordEditText);
		master.forgotPasswordProgressBar = (ProgressWheel)root.findViewById(R.id.changeIndividualPasswordModalFragment_forgotPasswordProgressBar);
	}

	// The fields are set only when the scope is assignable to ChinaAppScope, each from that
	// scope's producer for its type; any other scope leaves all three unchanged.
	@Override
	public void inject(MetaScope<?> scope, ChangeIndividualPasswordModalFragment object) {
		if (scope.isAssignable(ChinaAppScope.class)) {
			ChinaAppScope_Metacode.MetaScopeImpl<?> s = (ChinaAppScope_Metacode.MetaScopeImpl)scope;
			object.encryptedPrefsProvider = s.com_telsaria_china_prefs_EncryptedSharedPreferencesProvider_ChinaAppScope_MetaProducer().getInstance();
			object.actionExecutor = s.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
			object.prefs = s.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
		}
	}
	
	// Does nothing, because the fragment has no static injected members.
	@Override
	public void injectStatic(MetaScope<?> scope) {
	}

	@Override
	public Class<ChangeIndividualPasswordModalFragment> getMasterClass() {
		return ChangeIndividualPasswordModalFragment.class;
	}
}
