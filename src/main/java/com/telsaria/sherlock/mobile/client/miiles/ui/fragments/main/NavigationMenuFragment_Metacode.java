/*
 * Binds NavigationMenuFragment's views by id and fills its injected fields from a meta scope.
 * MetaProducerImpl lets ClientAppScope create the fragment. applyFindViews fills the eight view
 * fields. inject fills preferences and the action executor when the scope is assignable to
 * ChinaAppScope, and the six activity classes when it is assignable to ClientAppScope. A scope
 * that matches neither leaves every injected field null.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class NavigationMenuFragment_Metacode 	implements Metacode<NavigationMenuFragment>,
		FindViewMetacode<NavigationMenuFragment>,
		InjectMetacode<NavigationMenuFragment>{

	/**
	 * Creates the fragment for ClientAppScope. getInstance builds a new fragment on each call,
	 * with no caching.
	 */
	public static class MetaProducerImpl 	implements ClientAppScope_Metacode.com_telsaria_sherlock_mobile_client_miiles_ui_fragments_main_NavigationMenuFragment_MetaProducer{

		/**
		 * Keeps the scope it was created in. getInstance doesn't use it.
		 */
		public MetaProducerImpl(ClientAppScope scope) {
			this.__scope__ = scope;
		}

		public ClientAppScope __scope__;

		@Override
		public NavigationMenuFragment getInstance() {
			NavigationMenuFragment module = new NavigationMenuFragment();
			return module;
		}

		@Override
		public Class<? extends NavigationMenuFragment> getEntityClass() {
			return NavigationMenuFragment.class;
		}

		@Override
		public boolean isImplemented() {
			return true;
		}

	}

	@Override
	public void applyFindViews(NavigationMenuFragment __instance__, Activity activity){
		// Searches the whole window through the decor view, so the ids must be unique across the
		// activity's layout.
		applyFindViews(__instance__, activity.getWindow().getDecorView());
	}

	/**
	 * Each lookup returns null if the id is missing, and throws ClassCastException if the found
	 * view isn't the declared widget type. Either way, initViews fails when it sets the click
	 * listeners.
	 */
	@Override
	public void applyFindViews(NavigationMenuFragment __instance__, View activity){
		__instance__.customerServiceTextView = (TextView) activity.findViewById(R.id.navigationMenuFragment_customerServiceTextView);

		__instance__.myOrdersTextView = (TextView) activity.findViewById(R.id.navigationMenuFragment_myOrdersTextView);

		__instance__.switchAccountTextView = (TextView) activity.findViewById(R.id.navigationMenuFragment_switchAccountTextView);

		__instance__.discountsTextView = (TextView) activity.findViewById(R.id.navigationMenuFragment_discountsTextView);

		__instance__.profileTypeTextView = (TextView) activity.findViewById(R.id.navigationMenuFragment_profileTypeTextView);

		__instance__.profileNameTextView = (TextView) activity.findViewById(R.id.navigationMenuFragment_profileNameTextView);

		__instance__.switchAccountLayout = (LinearLayout) activity.findViewById(R.id.navigationMenuFragment_switchAccountLayout);

		__instance__.paymentTextView = (TextView) activity.findViewById(R.id.navigationMenuFragment_paymentTextView);

	}

	/**
	 * Empty because the fragment has no static injected fields.
	 */
	@Override
	public void injectStatic(MetaScope<?> scope) {
	}

	@Override
	public void inject(MetaScope<?> scope, NavigationMenuFragment __instance__) {
		// ChinaAppScope supplies the shared preferences and the action executor used for the
		// discounts check and the account preferences.
		if (scope.isAssignable(ChinaAppScope.class)){
			ChinaAppScope_Metacode.MetaScopeImpl moduleScope = (ChinaAppScope_Metacode.MetaScopeImpl) scope;
			__instance__.prefs = moduleScope.android_content_SharedPreferences_ChinaAppScope_MetaProducer().getInstance();
			__instance__.actionExecutor = moduleScope.com_telsaria_china_actions_ActionExecutor_ChinaAppScope_MetaProducer().getInstance();
		}
		// Only classes are taken, through getEntityClass, not instances. The fragment builds
		// Intents from them, so the scope decides which activity subclass each menu entry opens.
		if (scope.isAssignable(ClientAppScope.class)){
			ClientAppScope_Metacode.MetaScopeImpl moduleScope = (ClientAppScope_Metacode.MetaScopeImpl) scope;
			__instance__.profilePaymentTypeActivityClass = moduleScope.com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_ProfilePaymentTypeActivity_ClientAppScope_MetaProducer().getEntityClass();
			__instance__.accountInfoActivityClass = moduleScope.com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_AccountInfoActivity_ClientAppScope_MetaProducer().getEntityClass();
			__instance__.loginIndividualActivityClass = moduleScope.com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_individual_LoginIndividualActivity_ClientAppScope_MetaProducer().getEntityClass();
			__instance__.loginCorporateActivityClass = moduleScope.com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_corporate_LoginCorporateActivity_ClientAppScope_MetaProducer().getEntityClass();
			__instance__.customerServiceActivityClass = moduleScope.com_telsaria_sherlock_mobile_client_miiles_ui_activities_customer_service_CustomerServiceActivity_ClientAppScope_MetaProducer().getEntityClass();
			__instance__.discountsActivityClass = moduleScope.com_telsaria_sherlock_mobile_client_miiles_ui_activities_profile_discounts_ProfileDiscountsActivity_ClientAppScope_MetaProducer().getEntityClass();
		}
	}

	@Override
	public Class<NavigationMenuFragment> getMasterClass() {
		return NavigationMenuFragment.class;
	}

}
