/*
 * Shows a contacts screen with phone, email and website rows whose icons are tinted in the primary
 * color for the current customer type. initViews sets the layout, builds the toolbar with a back
 * button and wires each row's click listener. updateViews hides the phone row when no number is
 * configured. finish adds an exit transition after the activity closes.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities.customer_service;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import org.brooth.jeta.inject.Producer;

@Producer
public class CustomerServiceContactsActivity extends BaseFragmentActivity {

	@FindView
	protected LinearLayout phoneLayout;

	@FindView
	protected LinearLayout emailLayout;

	@FindView
	protected LinearLayout websiteLayout;

	@FindView
	protected GradientToolbarView toolbarView;

	@FindView
	protected ImageView phoneImageView;

	@FindView
	protected ImageView emailImageView;

	@FindView
	protected ImageView websiteImageView;

	@Override
	public void initViews() {
		// The layout is set before super.initViews(), and the view fields are used only after that
		// call.
		setContentView(R.layout.activity__customer_service_contacts);

		super.initViews();

		UiHelper.setSystemBarTheme(this, false);

		toolbarView.setTitle(R.string.customerServiceActivity_contacts);

		toolbarView.addLeftButton(R.drawable.ic_navigation_back, new OnOneClickAdapter() {
			@Override
			public void onOneClick(View view) {
				Logger.INSTANCE.d("Toolbar back click");
				finish();
			}
		});

		// One color, derived from the base activity's customerType field, tints all three icons so
		// they match that customer type.
		int color = UiHelper.getCustomerTypePrimaryColor(customerType);
		phoneImageView.setColorFilter(color);
		emailImageView.setColorFilter(color);
		websiteImageView.setColorFilter(color);

		phoneLayout.setOnClickListener(new OnOneClickAdapter() {
			@Override
			public void onOneClick(View view) {
				Logger.INSTANCE.d("Call button click");
				AppUtils.call(CustomerServiceContactsActivity.this, getString(R.string.customerService_phoneNumber), false);
			}
		});

		emailLayout.setOnClickListener(new OnOneClickAdapter() {
			@Override
			public void onOneClick(View view) {
				Logger.INSTANCE.d("Send email button click");
				// The email intent carries only the recipient taken from the string resource; the
				// chooser lets the user pick the mail app.
				Intent sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{CustomerServiceContactsActivity.this.getString(R.string.customerService_email)});
				CustomerServiceContactsActivity.this.startActivity(Intent.createChooser(sendIntent, CustomerServiceContactsActivity.this.getString(R.string.customerServiceContactsActivity_sendEmailChooserTitle)));
			}
		});

		websiteLayout.setOnClickListener(new OnOneClickAdapter() {
			@Override
			public void onOneClick(View view) {
				Logger.INSTANCE.d("Open customer web site");
				openCustomerWebSite();
			}
		});
	}

	@Override
	public void updateViews() {
		// This override does not call super.updateViews(). It only shows or hides the phone row,
		// which is hidden when the number resource is blank.
		if (StringUtils.isBlank(getString(R.string.customerService_phoneNumber))) {
			phoneLayout.setVisibility(View.GONE);
		} else {
			phoneLayout.setVisibility(View.VISIBLE);
		}
	}

	public void openCustomerWebSite() {
		AppUtils.openWebBrowser(this, getString(R.string.customerService_webSite));
	}

	@Override
	public void finish() {
		// The exit transition runs after super.finish(); the toolbar back button also reaches it
		// through finish().
		super.finish();

		ActivityAnimationUtils.finishActivityOutRight(this);
	}
}
