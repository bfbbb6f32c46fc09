/*
 * Shows a full-screen modal form for entering a passenger's or a booking contact's name, phone and
 * email. The form can be prefilled from a passed contact or from one imported from the device's
 * contacts. All form state lives in a serializable RetainContext that survives recreation and is
 * written back into the views on every resume. Saving validates the fields locally first. If the
 * phone fails the local check, the fragment asks its LoginModel to validate it, and as that
 * model's observer it saves on an OK response. The result goes to the target fragment, into the
 * job's contact, or back to the calling activity, depending on contact type, customer type and
 * back-stack depth.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.TextChangedAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.PermissionsUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.PhoneNumberUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.PhoneCountryCode;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.ContactType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.model.LoginModel;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.ProfileSettings;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.PhoneCountryCodeListActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseActionActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.BaseSubmitModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.ActivityDialogProvider;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontEditText;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.PhoneNumberEditText;
import com.telsaria.taxidroid.client.miiles.R;

import java.io.Serializable;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;

/**
 * Registers itself with its own LoginModel so that remote phone validation reports back through
 * the task callbacks near the end of the class.
 */
public class AddPassengerModalFragment extends BaseSubmitModalFragment
                                       implements ActiveModel.Observer {
    /**
     * Filled by the metacode's inject; it holds the contacts-permission state ordinal and the
     * denied-forever flag.
     */
    @Inject
    protected SharedPreferences prefs;
    @Inject
    protected ActionExecutor actionExecutor;
    /**
     * Activity class that hosts the no-permissions screen; injected as a class, not an instance,
     * from the client scope.
     */
    @Inject
    protected Class<? extends BaseActionActivity> baseActionActivityClass;

    @FindView
    protected PhoneNumberEditText phoneNumberEditText;
    @FindView
    protected CustomFontTextView importContactButton;
    @FindView
    protected CustomFontTextView titleTextView;
    @FindView
    protected CustomFontEditText nameEditText;
    @FindView
    protected CustomFontEditText emailEditText;

    /**
     * The metacode saves this into the instance-state Bundle and restores it under a fixed key, so
     * after recreation it replaces the object built in newInstance.
     */
    @Retain
    protected RetainContext retainContext;

    /**
     * Each fragment owns its model; it is observed from onCreate to onDestroy and released only
     * when the host activity is finishing.
     */
    private LoginModel loginModel = new LoginModel();

    /**
     * Copies every edit of the phone text into retainContext so updateContactViews can restore it;
     * it is attached only between onResume and onPause.
     */
    TextChangedAdapter phoneNumberChangedAdapter = new TextChangedAdapter() {
        @Override
        public void afterTextChanged(Editable editable) {
            retainContext.savedPhoneNumber = phoneNumberEditText.getPhoneEditText().getText().toString();
        }
    };

    /**
     * The passed contact is copied into a new Contact holding only name, phone and email, so
     * editing the form never changes the caller's object. A null contact leaves the form empty.
     */
    public static AddPassengerModalFragment newInstance(
            CustomerType customerType,
            JobContext jobContext,
            Contact contact,
            ProfileSettings contactSettings,
            ContactType contactType) {
        AddPassengerModalFragment fragment = new AddPassengerModalFragment();
        fragment.customerType = customerType;
        fragment.retainContext = new RetainContext();
        fragment.retainContext.job = jobContext;
        if (contact != null) {
            fragment.retainContext.contact = new Contact(contact.name, contact.phone, contact.email);
        }
        fragment.retainContext.contactSettings = contactSettings;
        fragment.retainContext.contactType = contactType;
        // Starts with no user overrides, so the contact's own phone is what updateContactViews
        // shows first.
        fragment.retainContext.savedPhoneCountryCode = null;
        fragment.retainContext.savedPhoneNumber = null;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginModel.registerObserver(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Stretches the modal's container and its content to full height with no margins. Making
        // both clickable lets them consume touches instead of passing them to views underneath.
        FrameLayout.LayoutParams fragmentLayoutParams = (FrameLayout.LayoutParams) fragmentLayout.getLayoutParams();
        fragmentLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        fragmentLayout.setLayoutParams(fragmentLayoutParams);
        fragmentLayout.setClickable(true);

        RelativeLayout.LayoutParams contentLayoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        contentLayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        contentLayoutParams.setMargins(0, 0, 0, 0);
        contentLayout.setLayoutParams(contentLayoutParams);
        contentLayout.setClickable(true);

        addToolbarLeftButton(R.drawable.ic_navigation_back, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View view) {
                Logger.INSTANCE.d("Toolbar close button click");
                // getActivity is null once the fragment is detached, and in that case the click
                // does nothing.
                if (getActivity() != null) {
                    getActivity().setResult(Activity.RESULT_CANCELED);
                    getActivity().onBackPressed();
                }
            }
        });
        // Tints the back arrow, like the input fields below, with the customer type's colour.
        setToolbarLeftButtonFilter(UiHelper.getCustomerTypePrimaryColor(customerType));
        titleTextView.setText(R.string.addPassengerFragment_edit_title);
        phoneNumberEditText.setCustomerType(customerType);
        nameEditText.setCustomerType(customerType);
        emailEditText.setCustomerType(customerType);
        updateNameEmailViews();

        // Tapping the phone field opens the country-code list. The chosen PhoneCountryCode comes
        // back through onActivityResult, is stored in retainContext and is applied by
        // updateContactViews on resume.
        phoneNumberEditText.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View view) {
                Logger.INSTANCE.d("Phone number text: select country click");
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), PhoneCountryCodeListActivity.class);
                    intent.putExtra("CUSTOMER_TYPE", customerType);
                    // C.requests.SELECT_COUNTRY: phone country code selection
                    startActivityForResult(intent, C.requests.SELECT_COUNTRY);
                    ActivityAnimationUtils.startActivityInUp(getActivity());
                }
            }
        });

        importContactButton.setText(R.string.addPassengerFragment_importFromContacts);
        // Dims the button when the denied-forever flag is set.
        updateImportActionView();
        importContactButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View view) {
                showSelectContactDialog();
            }
        });
    }

    /**
     * Chooses one of three paths: the no-permissions screen when the stored state is ASKED or
     * DENIED, a runtime permission request while the permission is still denied, or the device
     * contacts list once it is granted. With no fragment manager it does nothing.
     */
    private void showSelectContactDialog() {
        if (getFragmentManager() == null) {
            return;
        }
        // A missing key reads as -1, which matches no ordinal, so on first use the check falls
        // through to the live permission check.
        if (prefs.getInt("PERMISSION_CONTACTS_STATE", -1) == PermissionsUtils.PermissionState.ASKED.ordinal()
                || prefs.getInt("PERMISSION_CONTACTS_STATE", -1) == PermissionsUtils.PermissionState.DENIED.ordinal()) {
            // Permission was already asked or denied: show the "no permissions" screen instead
            Intent intent = new Intent(getActivity(), baseActionActivityClass);
            intent.putExtra("FRAGMENT_CONTENT_TAG", "NO_PERMISSIONS_FRAGMENT");
            // Code C.requests.PERMISSION_READ_CONTACTS is shared with the runtime request below. The onActivityResult branch for C.requests.PERMISSION_READ_CONTACTS
            // re-reads the real permission state.
            startActivityForResult(intent, C.requests.PERMISSION_READ_CONTACTS);
            ActivityAnimationUtils.startActivityInUp(getActivity());
        } else {
            String deniedPermission = PermissionsUtils.getDeniedReadContactsPermission(getActivity());
            if (StringUtils.isNotEmpty(deniedPermission)) {
                // The state is stored as ASKED as soon as the request is made. If the result
                // callback never arrives, the next click therefore goes to the no-permissions
                // screen.
                requestPermissions(new String [] {deniedPermission}, C.requests.PERMISSION_READ_CONTACTS);
                prefs.edit().putInt("PERMISSION_CONTACTS_STATE", PermissionsUtils.PermissionState.ASKED.ordinal()).apply();
            } else {
                // The permission is granted, so AvailableContactsFragment is pushed over this one
                // in the activity's container. Adding it to the back stack lets Back pop it and
                // return here.
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.setCustomAnimations(
                        R.anim.animation__slide_in_up,
                        R.anim.animation__slide_out_bottom,
                        R.anim.animation__slide_in_up,
                        R.anim.animation__slide_out_bottom);
                Fragment fragment = AvailableContactsFragment.newInstance(customerType, retainContext.contact);
                // A picked contact returns through the requestCode C.requests.SELECT_CONTACT branch of onActivityResult.
                fragment.setTargetFragment(this, C.requests.SELECT_CONTACT);
                transaction.add(R.id.baseActionActivity_fragmentContainer, fragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        }
    }


    private void updateImportActionView() {
        // Uses 30% opacity while the flag is true and full opacity when it is false or absent. The
        // button stays clickable either way.
        boolean importDenied = prefs.getBoolean("READ_CONTACT_PERMISSION_DENIED_FOREVER", false);
        importContactButton.setAlpha(importDenied ? 0.3f : 1f);
    }

    @Override
    public void onDestroy() {
        // Unregisters before the optional release so that no callback reaches a destroyed fragment
        // during teardown.
        loginModel.unregisterObserver(this);
        if (getActivity() != null && getActivity().isFinishing()) {
            loginModel.release();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The phone field is rebuilt before the watcher is attached, so these programmatic writes
        // are not recorded into savedPhoneNumber as user input.
        updateContactViews();
        this.phoneNumberEditText.getPhoneEditText().addTextChangedListener(phoneNumberChangedAdapter);
        if (this.retainContext.contact != null) {
            // Posted to the view's message queue so that focus and the keyboard are requested
            // after the current resume pass, and only when a contact was passed in or picked.
            phoneNumberEditText.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            phoneNumberEditText.getPhoneEditText().requestFocus();
                            UiHelper.showKeyboard(phoneNumberEditText.getPhoneEditText());
                        }
                    }
            );
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        this.phoneNumberEditText.getPhoneEditText().removeTextChangedListener(phoneNumberChangedAdapter);
    }

    @SuppressLint("MissingPermission")
    @SuppressWarnings("SwitchStatementWithTooFewBranches")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only the contacts request is handled. A grant records ALLOWED and replays the button
        // click, which re-enters showSelectContactDialog and now opens the contacts list. A
        // refusal records DENIED.
        switch (requestCode) {
            case C.requests.PERMISSION_READ_CONTACTS:
                if (PermissionsUtils.isPermissionGranted(grantResults)) {
                    prefs.edit().putInt("PERMISSION_CONTACTS_STATE", PermissionsUtils.PermissionState.ALLOWED.ordinal()).apply();
                    importContactButton.performClick();
                } else {
                    prefs.edit().putInt("PERMISSION_CONTACTS_STATE", PermissionsUtils.PermissionState.DENIED.ordinal()).apply();
                }
                break;
        }
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.fragment__modal_add_passenger;
    }

    @Override
    public String getTitleText() {
        // Returns an empty title because the title is shown through titleTextView.
        return "";
    }

    @Override
    public void onNegativeButtonClick() {
        // Hides the keyboard before the base class handles the dismissal.
        UiHelper.hideKeyboard(nameEditText);
        super.onNegativeButtonClick();
    }

    @Override
    public void onPositiveButtonClick() {
        // Local checks come first. A phone that passes validatePhoneNumber is saved directly.
        // Otherwise the raw number, even a blank one, goes to LoginModel, and the outcome arrives
        // in onTaskSucceeded or onTaskFailed.
        if (validateInformation()) {
            Logger.INSTANCE.d("Validate phone number");
            if (validatePhoneNumber()) {
                savePassenger();
            } else {
                loginModel.validatePhone(phoneNumberEditText.getPhoneNumber());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Unmatched request codes or non-OK results fall through to the base class.
        Logger.INSTANCE.i("onActivityResult (requestCode = %d; resultCode = %d)", requestCode, resultCode);
        if (requestCode == C.requests.SELECT_COUNTRY && resultCode == Activity.RESULT_OK) {
            // On RESULT_OK the picker's intent is expected to carry the code; it is applied on the
            // resume that follows.
            this.retainContext.savedPhoneCountryCode = (PhoneCountryCode) data.getSerializableExtra("PHONE_COUNTRY_CODE");
        } else if (requestCode == C.requests.NO_PERMISSIONS_MODAL_FRAGMENT && resultCode == Activity.RESULT_OK) {
            // True while getDeniedReadContactsPermission still returns a permission. The stored
            // flag is removed and the button restored only when nothing is denied.
            boolean isDeniedForever = StringUtils.isNotEmpty(PermissionsUtils.getDeniedReadContactsPermission(getActivity()));
            if (!isDeniedForever) {
                prefs.edit().remove("READ_CONTACT_PERMISSION_DENIED_FOREVER").apply();
                updateImportActionView();
            }
        } else if (requestCode == C.requests.SELECT_CONTACT && resultCode == Activity.RESULT_OK) {
            // A picked contact replaces the retained one and clears the saved number and country
            // code. This makes updateContactViews show the new contact's phone instead of earlier
            // typed input.
            this.retainContext.contact = (Contact) data.getSerializableExtra("CONTACT");
            this.retainContext.savedPhoneNumber = null;
            this.retainContext.savedPhoneCountryCode = null;
            updateNameEmailViews();
            updateContactViews();
        } else if (requestCode == C.requests.PERMISSION_READ_CONTACTS && resultCode == Activity.RESULT_OK) {
            // Reads the live permission rather than trusting the screen's result, and stores
            // ALLOWED or DENIED for the next click.
            boolean isPermissionGranted = PermissionsUtils.isPermissionGranted(getActivity(), Manifest.permission.READ_CONTACTS);
            prefs.edit().putInt(
                    "PERMISSION_CONTACTS_STATE",
                    isPermissionGranted
                            ? PermissionsUtils.PermissionState.ALLOWED.ordinal()
                            : PermissionsUtils.PermissionState.DENIED.ordinal()
            ).apply();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Sets only name and email; the phone is handled by updateContactViews. With a null contact,
     * whatever the user typed is left in place.
     */
    private void updateNameEmailViews() {
        if (this.retainContext.contact != null) {
            nameEditText.setText(this.retainContext.contact.getNameValue());
            emailEditText.setText(this.retainContext.contact.getEmailValue());
        }
    }

    /**
     * Later writes win: the contact's phone first, then any saved typed number, then the saved
     * country code. For example, if a contact has phone A and the user typed B before rotating, B
     * is shown.
     */
    private void updateContactViews() {
        if (this.retainContext.contact != null) {
            phoneNumberEditText.setPhoneNumber(this.retainContext.contact.phone);
        }

        if (this.retainContext.savedPhoneNumber != null) {
            phoneNumberEditText.setPhoneNumber(this.retainContext.savedPhoneNumber);
        }
        if (this.retainContext.savedPhoneCountryCode != null) {
            phoneNumberEditText.setCountryCode(this.retainContext.savedPhoneCountryCode);
        }
    }

    /**
     * Sends the entered data to one of three places, then closes the form by popping this fragment
     * or finishing the activity.
     */
    private void savePassenger() {
        Logger.INSTANCE.i("savePassenger: back");
        String name = nameEditText.getText().toString();
        // Stores the phone without its display formatting, while the duplicate check in
        // validateInformation compares the raw field text.
        String phone = PhoneNumberUtils.getFullNumberWithoutFormatter(phoneNumberEditText.getPhoneNumber());
        String email = emailEditText.getText().toString();
        // Passenger entries go only to the target fragment, under its request code, and leave
        // job.contact untouched.
        if (this.retainContext.contactType == ContactType.PASSENGER) {
            Contact passenger = new Contact(name, phone, email);
            passenger.customerType = customerType;
            Fragment fragment = getTargetFragment();
            if (fragment != null) {
                Intent intent = new Intent();
                intent.putExtra("CONTACT", passenger);
                fragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
            }
        } else if (customerType == CustomerType.RETAIL) {
            Contact contact = retainContext.job.contact;
            contact.name = name;
            contact.phone = phone;
            contact.email = email;
        } else {
            Contact contact = new Contact(name, phone, email, customerType);
            retainContext.job.contact = contact;
        }
        if (getActivity() != null) {
            UiHelper.hideKeyboard(nameEditText);
            // More than one back-stack entry means this fragment sits over another one in the same
            // activity, so it is popped. Otherwise the activity finishes, and its result carries
            // job.contact whichever branch ran above.
            if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 1) {
                // The target also receives job.contact here, unless its request code is C.requests.SELECT_CONTACT.
                if (getTargetFragment() != null && getTargetRequestCode() != C.requests.SELECT_CONTACT) {
                    Intent data = new Intent();
                    data.putExtra("CONTACT", retainContext.job.contact);
                    getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
                }
                getActivity().onBackPressed();
            } else {
                Intent data = new Intent();
                data.putExtra("CONTACT", retainContext.job.contact);
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
                ActivityAnimationUtils.finishActivityOutBottom(getActivity());
            }
        }
    }

    /**
     * Runs every check without stopping at the first failure, so the name and email fields can
     * both show the error animation. A blank name fails, an empty email passes, and a non-empty
     * email must match Patterns.EMAIL_ADDRESS.
     */
    private boolean validateInformation() {
        boolean isCorrect = true;
        String name = nameEditText.getText().toString();
        if (StringUtils.isBlank(name)) {
            UiHelper.startErrorEditTextAnimation(nameEditText, nameEditText);
            isCorrect = false;
        }
        String email = emailEditText.getText().toString();
        if (StringUtils.isNotEmpty(email) && !android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            UiHelper.startErrorEditTextAnimation(emailEditText, emailEditText);
            isCorrect = false;
        }
        // For passengers, an existing job passenger with the same name and the same raw phone text
        // counts as a duplicate. The comparison is exact and case-sensitive, so "Ann" and "ann"
        // differ. It stops at the first match.
        if (this.retainContext.contactType == ContactType.PASSENGER) {
            for (Contact contact : this.retainContext.job.passengers) {
                if (StringUtils.isNotBlank(contact.name) && contact.name.equals(name)
                        && StringUtils.isNotBlank(contact.phone)
                        && contact.phone.equals(phoneNumberEditText.getPhoneNumber())) {
                    ((ActivityDialogProvider) getActivity()).showMessageFragment(R.string.addPassengerFragment_alreadyAdded);
                    isCorrect = false;
                    break;
                }
            }
        }
        return isCorrect;
    }

    /**
     * A blank phone counts as invalid without asking the view, which sends it on to remote
     * validation. Otherwise the view's own check decides.
     */
    private boolean validatePhoneNumber() {
        if (StringUtils.isNotBlank(phoneNumberEditText.getPhoneNumber())) {
            return phoneNumberEditText.validatePhoneNumber();
        }
        return false;
    }

    /**
     * Shows progress while LoginModel's validation request runs.
     */
    @Override
    public void onTaskStarted(int id) {
        startProgress();
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int id) {
        stopProgress();
        // The result value is cast to BaseResponse. OK saves the form, FIELDS_VALIDATION_FAILED
        // shakes the phone field, and any other status shows the response's error message.
        BaseResponse body = (BaseResponse) result.value;
        if (body.status == ResponseStatus.OK) {
            Logger.INSTANCE.i("On task result: save passenger");
            savePassenger();
        } else if (body.status == ResponseStatus.FIELDS_VALIDATION_FAILED) {
            Logger.INSTANCE.i("On task result: fields validation failed");
            UiHelper.startErrorEditTextAnimation(phoneNumberEditText, phoneNumberEditText.getPhoneEditText());
        } else {
            ((ActivityDialogProvider) getActivity()).showMessageFragment(body.errorMessage);
        }
    }

    @Override
    public void onTaskFailed(RestActionResult result, int id) {
        // Stops progress and hands the failed result to the base class's connection check.
        stopProgress();
        onCheckWsConnectionProblem(result);
    }

    private void showContactList() {
        Logger.INSTANCE.i("Open phone contacts fragment");
        if (getFragmentManager() != null) {
            UiHelper.hideKeyboard(nameEditText);
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.setCustomAnimations(
                    R.anim.animation__slide_in_up,
                    R.anim.animation__slide_out_bottom,
                    R.anim.animation__slide_in_up,
                    R.anim.animation__slide_out_bottom);
            Fragment fragment = ContactsModalFragment.newInstance(customerType);
            // Shares request code C.requests.SELECT_CONTACT, so a pick lands in the same onActivityResult branch.
            fragment.setTargetFragment(this, C.requests.SELECT_CONTACT);
            transaction.add(R.id.baseActionActivity_fragmentContainer, fragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    /**
     * Holds all form state that must survive recreation. It is stored with putSerializable, so
     * every field value must be serializable too, or saving the state throws.
     */
    public static class RetainContext implements Serializable {
        protected JobContext job;
        protected ProfileSettings contactSettings;
        protected Contact contact;
        protected ContactType contactType;

        /**
         * Null means no user override. The watcher and the country picker set these, and a new
         * contact pick clears them.
         */
        protected PhoneCountryCode savedPhoneCountryCode;
        protected String savedPhoneNumber;
    }
}
