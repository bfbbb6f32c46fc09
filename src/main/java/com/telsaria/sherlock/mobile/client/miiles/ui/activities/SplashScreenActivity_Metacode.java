/*
 * Fills SplashScreenActivity's annotated fields. applyFindViews looks up the logo and the base
 * layout by id, either in a given view or in the activity window's decor view. inject copies
 * services and activity classes from whichever app scopes the given MetaScope can be assigned to.
 * injectStatic does nothing because the activity has no static injected fields.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telsaria.china.meta.ChinaAppScope;
import com.telsaria.china.meta.ChinaAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

public class SplashScreenActivity_Metacode implements Metacode<SplashScreenActivity>,
		FindViewMetacode<SplashScreenActivity>, InjectMetacode<SplashScreenActivity> {
	
	public Class<SplashScreenActivity> getMasterClass() {
		return SplashScreenActivity.class; 
	}
		
	public void applyFindViews(SplashScreenActivity __instance__, Activity __activity__) {
		// The decor view is the window's root, so the lookup covers the whole content. It only
		// finds the views after setContentView has inflated the layout; before that findViewById
		// returns null.
		applyFindViews(__instance__, __activity__.getWindow().getDecorView());
	}
	
	public void applyFindViews(SplashScreenActivity __instance__, View __view__) {
		__instance__.companyLogo = (ImageView) __view__.findViewById(R.id.splashScreenActivity_companyLogo);
		__instance__.baseLayout = (LinearLayout) __view__.findViewById(R.id.splashScreenActivity_baseLayout);
	}
	
	public void injectStatic(MetaScope<?> __scope__) {
		
	}
	
	public void inject(MetaScope<?> __scope__, SplashScreenActivity __instance__) {
		// Each block runs only for a matching scope. A scope that matches ChinaAppScope alone
		// leaves analyticsManager and both activity classes null. The cast expects the scope
		// object to be that scope's MetaScopeImpl.
		if (__scope__.isAssignable(ChinaAppScope.class)) {
			__instance__.prefs = ((ChinaAppScope_Metacode.MetaScopeImpl) __scope__).android_content_SharedPreferences_ChinaAppScope_MetaProducer()
					.getInstance();
		}
		if (__scope__.isAssignable(ClientAppScope.class)) {
			// The activity classes come from getEntityClass rather than getInstance, so the splash
			// builds Intents for whatever class the producer reports instead of receiving an
			// activity object.
			__instance__.welcomeActivityClass = ((ClientAppScope_Metacode.MetaScopeImpl) __scope__).com_telsaria_sherlock_mobile_client_miiles_ui_activities_WelcomeActivity_ClientAppScope_MetaProducer()
					.getEntityClass();
			__instance__.analyticsManager = ((ClientAppScope_Metacode.MetaScopeImpl) __scope__).com_telsaria_sherlock_mobile_client_miiles_app_analytics_AnalyticsManager_ClientAppScope_MetaProducer()
					.getInstance();
			__instance__.mainActivityClass = ((ClientAppScope_Metacode.MetaScopeImpl) __scope__).com_telsaria_sherlock_mobile_client_miiles_ui_activities_MainActivity_ClientAppScope_MetaProducer()
					.getEntityClass();
		}
	}
	
}
