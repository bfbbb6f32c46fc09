/*
 * Shows a registration info screen with a header and a single button. Tapping the button publishes
 * a RegistrationSendCodeEvent on the bus, and this class takes no further action itself. Views are
 * bound by layout tag, and a custom font is applied first when the resource flag enables it.
 */
package com.telsaria.taxi.mobile.client.ui.fragments.registration;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.inject.Inject;
import com.telsaria.china.app.FontManager;
import com.telsaria.china.app.Logger;
import com.telsaria.china.ui.fragments.ChinaFragment;
import com.telsaria.taxi.mobile.client.R;

import roboguice.inject.InjectView;

public class RegistrationInfoFragment extends ChinaFragment
{
	private static final String LOG_TAG = RegistrationInfoFragment.class.getSimpleName();

	@Inject
	private FontManager fontManager;

	@InjectView(tag = "registrationInfo_info_msg")
	private TextView infoMsgTextView;
	@InjectView(tag = "activity_header_view")
	private TextView activityHeaderView;
	@InjectView(tag = "registrationInfo_getNewCodeButton")
	private Button getNewCodeButton;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		Logger.v(LOG_TAG, "onCreate()");
		super.onCreate(savedInstanceState);
		// The instance is retained across configuration changes, so onCreate is not called again
		// on rotation.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		Logger.v(LOG_TAG, "onCreateView()");
		View view = inflater.inflate(R.layout.fragment__registration_info, null);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		Logger.v(LOG_TAG, "onViewCreated()");
		super.onViewCreated(view, savedInstanceState);

		if (getResources().getBoolean(R.bool.useCustomFont))
			fontManager.initAllInjectedViews(this, Typeface.createFromAsset(getActivity().getAssets(),
					getString(R.string.font_path)));
		initListeners();
		initViews();
	}

	protected void initListeners()
	{
		// Code sending is left to whoever subscribes to the event; the click makes no server call
		// here.
		getNewCodeButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				bus.publish(new RegistrationSendCodeEvent());
			}
		});
	}

	private void initViews()
	{
		activityHeaderView.setText(R.string.registrationInfo_header);
	}

	/**
	 * Marker event with no payload; only its type tells subscribers that a new code was requested.
	 */
	public static class RegistrationSendCodeEvent
	{
	}
}
