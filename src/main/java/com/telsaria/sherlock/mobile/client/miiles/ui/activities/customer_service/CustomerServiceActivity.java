/*
 * Shows the customer service screen: a toolbar with back navigation, terms and privacy policy
 * links read from SharedPreferences, contact rows for phone, email and website, a licenses entry
 * and an app version line. initViews sets the layout, styles the system bars and toolbar, and
 * wires each row's click listener. updateViews shows or hides the phone row based on the phone
 * number string resource. Back navigation calls finish, which adds the exit transition after the
 * activity closes.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities.customer_service;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseFragmentActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.GradientToolbarView;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;

@Producer
public class CustomerServiceActivity extends BaseFragmentActivity {

	@FindView
	protected TextView appVersionTextView;

	@FindView
	protected LinearLayout licenseLayout;

	@FindView
	protected LinearLayout phoneLayout;

	@FindView
	protected LinearLayout emailLayout;

	@FindView
	protected LinearLayout websiteLayout;

	@FindView
	protected LinearLayout termsAndConditionsLayout;

	@FindView
	protected LinearLayout privacyPolicyLayout;

	@FindView
	protected GradientToolbarView toolbarView;

	@Inject
	protected SharedPreferences prefs;

	public void initViews() {
		// The layout is set before super.initViews(), and every view field is used only after that
		// call.
		setContentView(R.layout.activity__customer_service);

		super.initViews();

		UiHelper.setSystemBarTheme(this, true);
		UiHelper.setStatusBarColor(this, R.color.individual_primary_color);

		toolbarView.addLeftButton(R.drawable.ic_navigation_back, new OnOneClickAdapter() {
			@Override
			public void onOneClick(View v) {
				Logger.INSTANCE.d("Toolbar: back");
				finish();
			}
		});

		toolbarView.setLeftButtonColorFilter(R.color.customer_service_activity_back_button_color);
		toolbarView.setTitleTextColor(R.color.customer_service_title_text_color);

		// A null or empty value hides the row. A non-empty value that is not a valid URL still
		// shows the row but attaches no listener, so tapping it does nothing; for example
		// "example.com" with no scheme fails URLUtil.isValidUrl.
		final String termsAndConditionUrl = prefs.getString("TERMS_AND_CONDITION_URL", null);
		if (StringUtils.isNotEmpty(termsAndConditionUrl)) {
			termsAndConditionsLayout.setVisibility(View.VISIBLE);
			if (URLUtil.isValidUrl(termsAndConditionUrl)) {
				termsAndConditionsLayout.setOnClickListener(new OnOneClickAdapter() {
					@Override
					public void onOneClick(View v) {
						Logger.INSTANCE.d("Open terms and conditions link");
						AppUtils.openWebBrowser(CustomerServiceActivity.this, termsAndConditionUrl);
					}
				});
			}
		} else {
			termsAndConditionsLayout.setVisibility(View.GONE);
		}

		// Follows the same rules as the terms row: hidden when empty, and visible but inert when
		// the stored string is not a valid URL.
		final String privacyPolicyUrl = prefs.getString("PRIVACY_POLICY_URL", null);
		if (StringUtils.isNotEmpty(privacyPolicyUrl)) {
			privacyPolicyLayout.setVisibility(View.VISIBLE);
			if (URLUtil.isValidUrl(privacyPolicyUrl)) {
				privacyPolicyLayout.setOnClickListener(new OnOneClickAdapter() {
					@Override
					public void onOneClick(View v) {
						Logger.INSTANCE.d("Open privacy policy link");
						AppUtils.openWebBrowser(CustomerServiceActivity.this, privacyPolicyUrl);
					}
				});
			}
		} else {
			privacyPolicyLayout.setVisibility(View.GONE);
		}
		licenseLayout.setOnClickListener(new OnOneClickAdapter() {
			@Override
			public void onOneClick(View v) {
				Logger.INSTANCE.d("Open customer service licenses screen");
				Intent intent = new Intent(CustomerServiceActivity.this, CustomerServiceLicensesActivity.class);
				// customerType, a field of the base activity, is forwarded so the licenses screen
				// receives it under CUSTOMER_TYPE.
				intent.putExtra("CUSTOMER_TYPE", customerType);
				startActivity(intent);
				ActivityAnimationUtils.startActivityInLeft(CustomerServiceActivity.this);
			}
		});

		phoneLayout.setOnClickListener(new OnOneClickAdapter() {
			@Override
			public void onOneClick(View view) {
				Logger.INSTANCE.d("Call button click");
				AppUtils.call(CustomerServiceActivity.this, getString(R.string.customerService_phoneNumber), false);
			}
		});

		emailLayout.setOnClickListener(new OnOneClickAdapter() {
			@Override
			public void onOneClick(View v) {
				Logger.INSTANCE.d("Send email button click");
				Intent sendIntent = new Intent(Intent.ACTION_SEND);
				// A text/plain ACTION_SEND intent with only the recipient set; the chooser lets
				// the user pick the app that sends it.
				sendIntent.setType("text/plain");
				sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{CustomerServiceActivity.this.getString(R.string.customerService_email)});
				CustomerServiceActivity.this.startActivity(Intent.createChooser(sendIntent, CustomerServiceActivity.this.getString(R.string.customerServiceContactsActivity_sendEmailChooserTitle)));
			}
		});

		websiteLayout.setOnClickListener(new OnOneClickAdapter() {
			@Override
			public void onOneClick(View view) {
				Logger.INSTANCE.d("Open customer web site");
				openCustomerWebSite();
			}
		});

		// The version line prefers the build number string and otherwise uses the integer version
		// code. For example, with APP_VERSION_NAME "1.2", no build number and APP_VERSION_CODE 34,
		// the format receives "1.2" and 34. Missing keys fall back to "" and 0.
		String buildNumber = prefs.getString("TEAMCITY_BUILD_NUMBER", null);

		appVersionTextView.setText(
				getString(
						R.string.customerService_version,
						prefs.getString("APP_VERSION_NAME", ""),
						(StringUtils.isNotEmpty(buildNumber)) ? buildNumber : prefs.getInt("APP_VERSION_CODE", 0)
				)
		);

	}

	@Override
	public void finish() {
		// The exit transition is applied after super.finish(); the toolbar back button also goes
		// through this override.
		super.finish();

		ActivityAnimationUtils.finishActivityOutRight(this);
	}

	@Override
	public void updateViews() {
		super.updateViews();

		// The phone row is hidden when the configured number string is blank, so no call can be
		// placed with an empty number.
		if (StringUtils.isBlank(getString(R.string.customerService_phoneNumber))) {
			phoneLayout.setVisibility(View.GONE);
		} else {
			phoneLayout.setVisibility(View.VISIBLE);
		}
	}

	public void openCustomerWebSite() {
		AppUtils.openWebBrowser(this, getString(R.string.customerService_webSite));
	}
}
