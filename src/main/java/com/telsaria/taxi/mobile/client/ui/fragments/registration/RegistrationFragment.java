/*
 * Runs the screen where the user enters an activation code and a new password twice, serving both
 * first registration and password reset, with the mode picked from the hosting activity's intent
 * extras. On creation it may at once ask the server to send a code, either as a new registration
 * or as a password recovery, or it only shows a toast saying where the code went. Each server call
 * posts a non-cancelable progress dialog under a tag, runs an action through the delegator on an
 * AsyncTask, and dismisses that tag in onPostExecute. It then turns the response status into a
 * toast or a dialog. The user's name, email and phone are read from SharedPreferences keys that
 * must already be filled, and a confirmed registration writes payment types, services and settings
 * into the shared ClientContext before publishing RegistrationSuccessEvent.
 */
package com.telsaria.taxi.mobile.client.ui.fragments.registration;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.inject.Inject;
import com.telsaria.china.app.FontManager;
import com.telsaria.china.app.Logger;
import com.telsaria.china.ui.activities.ActivityDelegator;
import com.telsaria.china.ui.dialogs.DialogManager;
import com.telsaria.china.ui.dialogs.MessageDialogFragment;
import com.telsaria.china.ui.dialogs.ProgressDialogFragment;
import com.telsaria.china.ui.fragments.ChinaFragment;
import com.telsaria.china.ws.WsResponse;
import com.telsaria.taxi.mobile.client.R;
import com.telsaria.taxi.mobile.client.actions.registration.ReceiveConfirmPasswordAction;
import com.telsaria.taxi.mobile.client.actions.registration.ReceiveRecoveryPasswordAction;
import com.telsaria.taxi.mobile.client.actions.registration.SendNewRegistrationAction;
import com.telsaria.taxi.mobile.client.app.ClientContext;
import com.telsaria.taxi.mobile.client.pojo.enums.PaymentType;
import com.telsaria.taxi.mobile.client.ui.dialogs.ClientMessageDialogFragment;
import com.telsaria.taxi.mobile.client.ws.pojo.enums.CodeSendingMethod;
import com.telsaria.taxi.mobile.client.ws.pojo.enums.ResponseStatus;
import com.telsaria.taxi.mobile.client.ws.pojo.login.LoginResponse;
import com.telsaria.taxi.mobile.client.ws.pojo.registration.RecoveryPasswordResponse;
import com.telsaria.taxi.mobile.client.ws.pojo.registration.RegistrationResponse;

import roboguice.inject.InjectView;

public class RegistrationFragment extends ChinaFragment
{
	private static final String LOG_TAG = RegistrationFragment.class.getSimpleName();

	/**
	 * Injected helpers: because the instance is retained, these outlive the activity that first
	 * hosted the fragment, which is why onAttach rebinds two of them.
	 */
	@Inject
	private DialogManager dialogManager;
	@Inject
	private FontManager fontManager;
	@Inject
	private SharedPreferences prefs;
	@Inject
	private ClientContext context;
	@Inject
	private ActivityDelegator delegator;

	/**
	 * Views are bound by layout tag rather than id, so each tag string must match a tag set in the
	 * fragment__registration layout.
	 */
	@InjectView(tag = "activity_header_view")
	private TextView activityHeaderView;
	@InjectView(tag = "registration_code")
	private TextView codeTextView;
	@InjectView(tag = "registration_password")
	private TextView passwordTextView;
	@InjectView(tag = "registration_confirmPassword")
	private TextView confirmPasswordTextView;
	@InjectView(tag = "registration_savePassword")
	private TextView savePasswordTextView;
	@InjectView(tag = "registration_codeEdit")
	private EditText codeEdit;
	@InjectView(tag = "registration_passwordEdit")
	private EditText passwordEdit;
	@InjectView(tag = "registration_confirmPasswordEdit")
	private EditText confirmPasswordEdit;
	@InjectView(tag = "registration")
	private Button registrationButton;
	@InjectView(tag = "registration_savePasswordCheckbox")
	private CheckBox savePasswordCheckbox;
	@InjectView(tag = "resend")
	private Button resendButton;

	@Override
	public void onAttach(Activity activity)
	{
		Logger.v(LOG_TAG, "onAttach()");
		super.onAttach(activity);

		// On a retained fragment, onAttach runs again after activity recreation, so the delegator
		// and dialog manager are pointed at the new activity; the null checks cover an attach that
		// happens before injection has filled these fields.
		if (delegator != null)
			delegator.reattachActivity(activity);
		if (dialogManager != null)
			dialogManager.reattachActivity(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		Logger.v(LOG_TAG, "onCreate()");
		super.onCreate(savedInstanceState);
		// With the instance retained, onCreate is not called again on rotation, so the request
		// started below is not sent twice and its AsyncTask callbacks still reach this object.
		setRetainInstance(true);

		Intent intent = getActivity().getIntent();

		// The checks run in order, so REGISTRATION_SEND_CODE wins even when the reset-mode extra
		// is also present.
		if (intent.hasExtra("REGISTRATION_SEND_CODE"))
		{
			sendActivationCode();
		}
		else if (intent.hasExtra("REGISTRATION_RESET_PASSWORD_MODE") && intent.getExtras()
				.getBoolean("REGISTRATION_RESET_PASSWORD_MODE"))
		{
			sendRecoveryPassword();
		}
		else if (intent.hasExtra("CODE_SENDING_METHOD"))
		{
			// No request is made in this branch; the toast only tells the user where to look, and
			// any method other than EMAIL or SMS gets the combined message.
			CodeSendingMethod method = (CodeSendingMethod) intent.getSerializableExtra("CODE_SENDING_METHOD");
			switch (method)
			{
			case EMAIL:
				Toast.makeText(getActivity(), R.string.registration_dialog_enterActivationCodeEmail_msg, Toast.LENGTH_LONG).show();
				break;
			case SMS:
				Toast.makeText(getActivity(), R.string.registration_dialog_enterActivationCodePhone_msg, Toast.LENGTH_LONG).show();
				break;
			default:
				Toast.makeText(getActivity(), R.string.registration_dialog_enterActivationCodeBoth_msg, Toast.LENGTH_LONG).show();
				break;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		Logger.v(LOG_TAG, "onCreateView()");
		View view = inflater.inflate(R.layout.fragment__registration, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		Logger.v(LOG_TAG, "onViewCreated()");
		super.onViewCreated(view, savedInstanceState);

		// The custom typeface is applied only when the boolean resource enables it, and this
		// happens before listeners and texts are set.
		if (getResources().getBoolean(R.bool.useCustomFont))
			fontManager.initAllInjectedViews(this, Typeface.createFromAsset(getActivity().getAssets(),
					getString(R.string.font_path)));
		initListeners();
		initViews();
	}

	protected void initListeners()
	{
		registrationButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String code = codeEdit.getText().toString().trim();
				String password = passwordEdit.getText().toString().trim();
				String confirmPassword = confirmPasswordEdit.getText().toString().trim();

				// validateViews reads the fields again itself, so the trimmed values above are
				// only used once validation passes.
				if (validateViews())
				{
					if (savePasswordCheckbox.isChecked())
					{
						// The password is stored before the server call, so it stays saved even if
						// the server rejects the code or password.
						prefs.edit().putString("MY_DETAILS_USER_PASSWORD", password).commit();
					}
					sendConfirmPassword(code, password, confirmPassword);
				}
			}
		});

		resendButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0)
			{
				// Resend repeats the registration request only in send-code mode; every other
				// mode, including the one that only showed a toast, sends a recovery request.
				if (getActivity().getIntent().hasExtra("REGISTRATION_SEND_CODE"))
					sendActivationCode();
				else
					sendRecoveryPassword();
			}
		});
	}

	private void initViews()
	{
		if (getActivity().getIntent().hasExtra("REGISTRATION_RESET_PASSWORD_MODE"))
		{
			activityHeaderView.setText(R.string.changePassword_header);
			registrationButton.setText(R.string.changePassword_changePassword_button);
		}
		else
		{
			activityHeaderView.setText(R.string.registration_header);
			registrationButton.setText(R.string.registration_registration_button);
		}

		// The checkbox is checked again each time the view is created, whatever the user chose
		// before.
		savePasswordCheckbox.setChecked(true);
	}

	/**
	 * Checks run in a fixed order and only the first failure is reported. For example, code "42"
	 * with password "abc" gives the incorrect-password toast, because the trimmed length 3 is
	 * under 8. A password of "  abcdefgh  " trims to 8 characters and passes the length check.
	 */
	private boolean validateViews()
	{
		Activity activity = getActivity();
		String code = codeEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString().trim();
		String confirmPassword = confirmPasswordEdit.getText().toString().trim();
		if (code.length() == 0)
			Toast.makeText(activity, R.string.registration_toast_emptyCode_msg, Toast.LENGTH_LONG).show();
		else if (password.length() == 0)
			Toast.makeText(activity, R.string.registration_toast_emptyPass_msg, Toast.LENGTH_LONG).show();
		else if (password.length() < 8)
			Toast.makeText(activity, R.string.registration_toast_incorrectPass_msg, Toast.LENGTH_LONG).show();
		else if (confirmPassword.length() == 0)
			Toast.makeText(activity, R.string.registration_toast_emptyConfirmPass_msg, Toast.LENGTH_LONG).show();
		else if (!password.equals(confirmPassword))
			Toast.makeText(activity, R.string.registration_toast_passwordNotMatch_msg, Toast.LENGTH_LONG).show();
		else
			return true;

		return false;
	}

	private void sendRecoveryPassword()
	{
		// Recovery uses the stored email and phone; a missing key is passed on as null.
		ProgressDialogFragment recoveryPasswordProgressDialog = ProgressDialogFragment.newInstance(
				R.string.changePassword_dialog_recovery_title, R.string.changePassword_dialog_recovery_msg);
		recoveryPasswordProgressDialog.setCancelable(false);
		// The tag must match the one dismissed in onPostExecute, or the dialog stays on screen.
		dialogManager.post(recoveryPasswordProgressDialog, "RECOVERY_PASSWORD_PROGRESS");

		new AsyncTask<Void, Void, WsResponse<RecoveryPasswordResponse>>()
		{
			@Override
			protected WsResponse<RecoveryPasswordResponse> doInBackground(Void... params)
			{
				return delegator.executeAction(new ReceiveRecoveryPasswordAction(prefs.getString(
						"MY_DETAILS_EMAIL", null), context.deviceInfo, prefs.getString(
						"MY_DETAILS_PHONE", null)));
			}

			@Override
			protected void onPostExecute(WsResponse<RecoveryPasswordResponse> response)
			{
				dialogManager.dismiss("RECOVERY_PASSWORD_PROGRESS");
				// When checkWsResult returns false, the method stops after dismissing the progress
				// dialog.
				if (delegator.checkWsResult(response))
				{
					if (response.value.status == ResponseStatus.SMARTPHONE_VALIDATION_FAILED)
					{
						Toast.makeText(getActivity(), R.string.registration_toast_bannedDevice_msg, Toast.LENGTH_LONG)
								.show();
					}
					else if (response.value.status == ResponseStatus.INDIVIDUAL_ON_HOLD)
					{
						Toast.makeText(getActivity(), R.string.registration_toast_userOnHold_msg, Toast.LENGTH_LONG)
								.show();
					}
					else
					{
						// The combined message is the default, so a method that is null or neither
						// EMAIL nor SMS still gets a dialog.
						int messageId = R.string.registration_dialog_sentActivationCodeBoth_msg;
						if (response.value.method == CodeSendingMethod.EMAIL)
						{
							messageId = R.string.registration_dialog_sentActivationCodeByEmail_msg;
						}
						else if (response.value.method == CodeSendingMethod.SMS)
						{
							messageId = R.string.registration_dialog_sentActivationCodeByMobilePhone_msg;
						}

						MessageDialogFragment sentActivationCodeDialog = ClientMessageDialogFragment
								.newInstance(messageId);
						sentActivationCodeDialog.setCancelable(true);
						dialogManager.post(sentActivationCodeDialog, "SENT_ACTIVATION_CODE");
					}
				}
			}
		}.execute(null, null);
	}

	private void sendActivationCode()
	{
		ProgressDialogFragment registrationDialogFragment = ProgressDialogFragment.newInstance(
				R.string.registration_dialog_sendRegistration_title, R.string.registration_dialog_sendRegistration_msg);
		registrationDialogFragment.setCancelable(false);
		dialogManager.post(registrationDialogFragment, "REGISTRATION_PROGRESS");

		new AsyncTask<Void, Void, WsResponse<RegistrationResponse>>()
		{
			@Override
			protected WsResponse<RegistrationResponse> doInBackground(Void... params)
			{
				// A new registration sends the stored name, phone and email along with the device
				// info held in the context.
				return delegator.executeAction(new SendNewRegistrationAction(prefs.getString(
						"MY_DETAILS_NAME", null), prefs.getString("MY_DETAILS_PHONE", null),
						prefs.getString("MY_DETAILS_EMAIL", null), context.deviceInfo));
			}

			@Override
			protected void onPostExecute(WsResponse<RegistrationResponse> response)
			{
				dialogManager.dismiss("REGISTRATION_PROGRESS");
				if (delegator.checkWsResult(response))
				{
					if (response.value.status == ResponseStatus.SMARTPHONE_VALIDATION_FAILED)
					{
						Toast.makeText(getActivity(), R.string.registration_toast_bannedDevice_msg, Toast.LENGTH_LONG)
								.show();
					}
					else if (response.value.status == ResponseStatus.INDIVIDUAL_ON_HOLD)
					{
						Toast.makeText(getActivity(), R.string.registration_toast_userOnHold_msg, Toast.LENGTH_LONG)
								.show();
					}
					else if (response.value.status == ResponseStatus.REGISTRATION_FAILED)
					{
						Toast.makeText(getActivity(), R.string.registration_toast_registrationFailed_msg,
								Toast.LENGTH_LONG).show();
					}
					else
					{
						int messageId = R.string.registration_dialog_sentActivationCodeBoth_msg;
						if (response.value.method == CodeSendingMethod.EMAIL)
						{
							messageId = R.string.registration_dialog_sentActivationCodeByEmail_msg;
						}
						else if (response.value.method == CodeSendingMethod.SMS)
						{
							messageId = R.string.registration_dialog_sentActivationCodeByMobilePhone_msg;
						}

						MessageDialogFragment sentActivationCodeDialog = ClientMessageDialogFragment
								.newInstance(messageId);
						sentActivationCodeDialog.setCancelable(true);
						dialogManager.post(sentActivationCodeDialog, "SENT_ACTIVATION_CODE");
					}
				}
			}
		}.execute(null, null);
	}

	/**
	 * The three strings travel through execute and arrive as params[0], params[1] and params[2] in
	 * that order, so the argument order at the bottom must match the constructor call.
	 */
	private void sendConfirmPassword(String code, String password, String confirmPassword)
	{
		ProgressDialogFragment confirmPasswordDialogFragment = ProgressDialogFragment.newInstance(
				R.string.myDetails_dialog_confirmPasswordProgress_title,
				R.string.myDetails_dialog_confirmPasswordProgress_msg);
		confirmPasswordDialogFragment.setCancelable(false);
		dialogManager.post(confirmPasswordDialogFragment, "CONFIRM_PASSWORD_PROGRESS");

		new AsyncTask<String, Void, WsResponse<LoginResponse>>()
		{
			@Override
			protected WsResponse<LoginResponse> doInBackground(String... params)
			{
				return delegator.executeAction(new ReceiveConfirmPasswordAction(prefs.getString(
						"MY_DETAILS_EMAIL", null), params[0], params[1], params[2], context.deviceInfo,
						prefs.getString("MY_DETAILS_PHONE", null)));
			}

			@Override
			protected void onPostExecute(WsResponse<LoginResponse> result)
			{
				dialogManager.dismiss("CONFIRM_PASSWORD_PROGRESS");
				// After a failed result check nothing else runs, and the fields keep their input.
				if (!delegator.checkWsResult(result))
					return;
				// Statuses not matched below leave the screen unchanged without any message.
				if (result.value.status == ResponseStatus.SMARTPHONE_VALIDATION_FAILED)
				{
					Toast.makeText(getActivity(), R.string.registration_toast_bannedDevice_msg, Toast.LENGTH_LONG)
							.show();
				}
				else if (result.value.status == ResponseStatus.WRONG_PASSWORD)
				{
					Toast.makeText(getActivity(), R.string.registration_toast_wrongPassword_msg, Toast.LENGTH_LONG)
							.show();
				}
				else if (result.value.status == ResponseStatus.WRONG_ACTIVATION_CODE)
				{
					Toast.makeText(getActivity(), R.string.registration_toast_wrongActivationCode_msg, Toast.LENGTH_LONG)
							.show();
				}
				else if (result.value.status == ResponseStatus.ACTIVATION_CODE_EXPIRED)
				{
					Toast.makeText(getActivity(), R.string.registration_toast_activationCodeExpired_msg,
							Toast.LENGTH_LONG).show();
				}
				else if (result.value.status == ResponseStatus.OK)
				{
					// Payment types are reset to cash only, while services and settings come from
					// the response.
					context.availablePaymentTypes = new PaymentType[] { PaymentType.CASH };
					context.availableServices = result.value.services;
					context.settings = result.value.settings;
					bus.publish(new RegistrationSuccessEvent());
					// The keyboard is hidden for every edit field, since any one of them may have
					// held focus.
					delegator.hideKeyboard(codeEdit);
					delegator.hideKeyboard(passwordEdit);
					delegator.hideKeyboard(confirmPasswordEdit);
				}
			}
		}.execute(code, password, confirmPassword);
	}

	/**
	 * Marker event with no data, published on the bus after the server returns OK.
	 */
	public static class RegistrationSuccessEvent
	{
	}
}
