/*
 * Wires AddCreditCardModalFragment through Jeta's metacode interfaces. It looks up the fragment's
 * ten view fields by id, injects its analytics manager and redirect activity class from
 * ClientAppScope, and writes and reads its three @Retain fields to and from a Bundle under
 * class-prefixed keys. View lookup must run against the inflated layout before the fragment
 * touches those fields.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.credit_card;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope;
import com.telsaria.sherlock.mobile.client.miiles.meta.ClientAppScope_Metacode;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.PaymentType;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontEditText;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.retain.RetainMetacode;
import org.brooth.androjeta.ui.FindViewMetacode;
import org.brooth.jeta.Metacode;
import org.brooth.jeta.inject.InjectMetacode;
import org.brooth.jeta.inject.MetaScope;

/**
 * The generated metacode class for {@link AddCreditCardModalFragment}.
 * It processes <tt>@Retain</tt>, <tt>@FindView</tt> and <tt>@Inject</tt> annotations.
 *
 * @see org.brooth.jeta.Metacode
 */
public class AddCreditCardModalFragment_Metacode implements Metacode<AddCreditCardModalFragment>, RetainMetacode<AddCreditCardModalFragment>, FindViewMetacode<AddCreditCardModalFragment>, InjectMetacode<AddCreditCardModalFragment>{
	public AddCreditCardModalFragment_Metacode() {
	}

	@Override
	public void applyFindViews(AddCreditCardModalFragment instance, Activity activity) {
		// The Activity overload searches the whole window through the decor view.
		applyFindViews(instance, activity.getWindow().getDecorView());
	}

	@Override
	public void applyFindViews(AddCreditCardModalFragment instance, View contentView) {
		//noinspection ResourceType
		instance.holderNameLayout = (TextInputLayout) contentView.findViewById(R.id.addCreditCardModalFragment_holderNameLayout);
		// findViewById returns null for an id that is absent from the given view, leaving that
		// field null. The casts fix each id to the view type the fragment declares.
		instance.cvcBaseLayout = (LinearLayout) contentView.findViewById(R.id.addCreditCardModalFragment_cvcBaseLayout);
		instance.holderNameEditText = (CustomFontEditText) contentView.findViewById(R.id.addCreditCardModalFragment_holderNameEditText);
		instance.expiryDateLayout = (TextInputLayout) contentView.findViewById(R.id.addCreditCardModalFragment_expiryDateLayout);
		instance.expiryDateEditText = (CustomFontEditText) contentView.findViewById(R.id.addCreditCardModalFragment_expiryDateEditText);
		instance.securityCodeEditText = (CustomFontEditText) contentView.findViewById(R.id.addCreditCardModalFragment_securityCodeEditText);
		instance.creditCardScanImageView = (ImageView) contentView.findViewById(R.id.addCreditCardModalFragment_creditCardScanImageView);
		instance.cardNumberLayout = (TextInputLayout) contentView.findViewById(R.id.addCreditCardModalFragment_cardNumberLayout);
		instance.securityCodeLayout = (TextInputLayout) contentView.findViewById(R.id.addCreditCardModalFragment_securityCodeLayout);
		instance.cardNumberEditText = (CustomFontEditText) contentView.findViewById(R.id.addCreditCardModalFragment_cardNumberEditText);
	}

	@Override
	public void inject(MetaScope<?> scope, AddCreditCardModalFragment instance) {
		// Injection happens only for a scope assignable to ClientAppScope. For any other scope,
		// both injected fields stay null.
		if (scope.isAssignable(ClientAppScope.class)) {
			ClientAppScope_Metacode.MetaScopeImpl<?> clientAppScope = (ClientAppScope_Metacode.MetaScopeImpl<?>) scope;
			// region AnalyticsManager analyticsManager (ClientAppScope.AnalyticsManager)
			instance.analyticsManager = clientAppScope.com_telsaria_sherlock_mobile_client_miiles_app_analytics_AnalyticsManager_ClientAppScope_MetaProducer().getInstance();
			// endregion AnalyticsManager analyticsManager (ClientAppScope.AnalyticsManager)
			// region Class<? extends RedirectActivity> redirectActivityClass (ClientAppScope.Class<? extends RedirectActivity>)
			instance.redirectActivityClass = clientAppScope.com_telsaria_sherlock_mobile_client_miiles_ui_activities_RedirectActivity_ClientAppScope_MetaProducer().getEntityClass();
			// endregion Class<? extends RedirectActivity> redirectActivityClass (ClientAppScope.Class<? extends RedirectActivity>)
		}
	}

	/**
	 * The fragment has no static injections, so this does nothing.
	 */
	@Override
	public void injectStatic(MetaScope<?> scope) {
	}

	@Override
	public void applySaveRetains(AddCreditCardModalFragment component, Bundle state) {
		// Keys are prefixed with the class name, so they do not collide with other components'
		// entries in the same Bundle.
		state.putBoolean("AddCreditCardModalFragment_isCvcRequired", component.isCvcRequired);
		state.putBoolean("AddCreditCardModalFragment_addingFromProfile", component.addingFromProfile);
		state.putSerializable("AddCreditCardModalFragment_paymentType", component.paymentType);
	}

	@Override
	public void applyRestoreRetains(AddCreditCardModalFragment component, Bundle state) {
		// getBoolean returns false for an absent key, so restoring from a Bundle without these
		// keys turns isCvcRequired off instead of keeping its true default.
		component.isCvcRequired = state.getBoolean("AddCreditCardModalFragment_isCvcRequired");
		component.addingFromProfile = state.getBoolean("AddCreditCardModalFragment_addingFromProfile");
		// A null paymentType is restored as null, which keeps it consistent with addingFromProfile
		// in the profile flow.
		component.paymentType = (PaymentType) state.getSerializable("AddCreditCardModalFragment_paymentType");
	}

	/**
	 * Identifies the fragment class that this metacode serves.
	 */
	public Class<AddCreditCardModalFragment> getMasterClass() {
		return AddCreditCardModalFragment.class;
	}
}
