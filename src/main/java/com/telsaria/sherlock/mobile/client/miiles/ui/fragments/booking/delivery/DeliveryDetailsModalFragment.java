/*
 * Shows a modal list of delivery stops, skipping the first stop, and lets the user assign a
 * contact to each stop, then hands the edited JobContext back to the hosting activity.
 * DeliveryStopContactAdapter holds the rows. This fragment routes contact-picker and country-code
 * results into the adapter's active item. It also runs the read-contacts permission flow, tracked
 * in a stored PERMISSION_CONTACTS_STATE, and locks the screen with a fade while progress runs.
 * buildDeliveryJobContext writes the chosen contacts onto the stops, sets the activity result and
 * goes back. KeyboardStateProvider, which the adapter receives, watches window layout passes to
 * report when the soft keyboard appears.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.delivery;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.dialogs.DialogManager;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.PermissionsUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.PhoneCountryCode;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseActionActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.AvailableContactsFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.BaseModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.taxidroid.client.miiles.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;

public class DeliveryDetailsModalFragment extends BaseModalFragment {

    public static DeliveryDetailsModalFragment newInstance(JobContext jobContext, CustomerType customerType) {
        DeliveryDetailsModalFragment fragment = new DeliveryDetailsModalFragment();
        CustomerType contactCustomerType = jobContext.contact.customerType;
        fragment.jobContext = jobContext;

        fragment.customerType = customerType;

        return fragment;
    }

    /**
     * Length in milliseconds of every fade started in startProgress and stopProgress.
     */
    private static final int ANIMATION_DURATION = 150;

    /**
     * The companion metacode saves these fields to the state Bundle and restores them from it.
     */
    @Retain protected JobContext jobContext;
    @Retain protected CustomerType customerType;

    private DeliveryStopContactAdapter adapter;

    @Inject protected DialogManager dialogManager;
    @Inject protected SharedPreferences prefs;
    @Inject protected Class<? extends BaseActionActivity> baseActionActivityClass;

    /**
     * The metacode's applyFindViews binds these views from the deliveryDetailsModalFragment_* ids;
     * they stay null until that has run.
     */
    @FindView protected RelativeLayout contentLayout;
    @FindView protected View lockLayout;
    @FindView protected ImageView backButton;
    @FindView protected ProgressWheel progressBar;
    @FindView protected CustomFontTextView positiveButtonTextView;
    @FindView protected RelativeLayout confirmButton;
    @FindView protected RecyclerView contactsRecycler;

    /**
     * It is created in onActivityCreated and detached and nulled in onDestroyView.
     */
    private KeyboardStateProvider keyboardStateProvider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__delivery_modal_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // ADJUST_RESIZE makes the window content shrink above the soft keyboard instead of being
        // covered by it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The constructor registers the provider as a global layout listener on the activity's
        // root view, which is why onDestroyView has to remove it.
        keyboardStateProvider = new KeyboardStateProvider(getActivity(), Logger.INSTANCE);

        // subList(1, size) is a live view that leaves out the first stop, so jobContext.stops must
        // hold at least one stop. For example, with 3 stops the adapter sees the stops at indices
        // 1 and 2, and changes it makes to those Stop objects show up in jobContext.stops.
        adapter = new DeliveryStopContactAdapter(this, jobContext.stops.subList(1, jobContext.stops.size()), keyboardStateProvider, customerType);
        contactsRecycler.setLayoutManager(new LinearLayoutManager(requireContext()));
        contactsRecycler.setAdapter(adapter);

        backButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                getActivity().onBackPressed();
            }
        });

        confirmButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                // Confirm only asks the adapter to validate; the fragment itself does nothing else
                // on this click.
                adapter.validateData();
            }
        });

        UiHelper.setTransparentStatusBar(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picker results arrive here through setTargetFragment (SELECT_CONTACT), and the
        // permission screens report back through startActivityForResult.
        switch (requestCode) {
            // contact selected
            case C.requests.SELECT_CONTACT:
                // The status bar is reset to transparent whenever the contact picker returns,
                // whether or not a contact was chosen.
                UiHelper.setTransparentStatusBar(getActivity());
                if (resultCode == Activity.RESULT_OK) {
                    Contact contact = (Contact) data.getSerializableExtra("CONTACT");
                    adapter.updateActiveItem(contact);
                } else {
                    // A cancelled pick still reaches the adapter as a null Contact; the cast
                    // selects the Contact overload of updateActiveItem.
                    adapter.updateActiveItem((Contact) null);
                }
                break;
            // country code selected
            case C.requests.SELECT_COUNTRY:
                if (resultCode == Activity.RESULT_OK) {
                    PhoneCountryCode countryCode =
                            (PhoneCountryCode) data.getSerializableExtra("PHONE_COUNTRY_CODE");
                    adapter.updateActiveItem(countryCode);
                } else {
                    // A cancelled pick likewise reaches the adapter as null, and the cast selects
                    // the PhoneCountryCode overload.
                    adapter.updateActiveItem((PhoneCountryCode) null);
                }
                break;
            case C.requests.NO_PERMISSIONS_MODAL_FRAGMENT:
                Activity context = getActivity();
                // The denied-forever flag is removed only when the screen returned OK and
                // getDeniedReadContactsPermission gives an empty string, meaning no read-contacts
                // permission is still denied.
                if (resultCode == Activity.RESULT_OK
                        && StringUtils.isEmpty(PermissionsUtils.getDeniedReadContactsPermission(context))) {
                    prefs.edit()
                            .remove("READ_CONTACT_PERMISSION_DENIED_FOREVER")
                            .apply();
                }
                break;

            // returned from the contacts permission screen
            case C.requests.PERMISSION_READ_CONTACTS:
                // Code C.requests.PERMISSION_READ_CONTACTS is shared: showSelectContactDialog uses it for both the permission
                // screen and requestPermissions. This branch handles the screen's activity result
                // and stores the grant state as it is now.
                if (resultCode == Activity.RESULT_OK) {
                    prefs.edit()
                            .putInt("PERMISSION_CONTACTS_STATE",
                                    PermissionsUtils.isPermissionGranted(getActivity(), Manifest.permission.READ_CONTACTS)
                                            ? PermissionsUtils.PermissionState.ALLOWED.ordinal()
                                            : PermissionsUtils.PermissionState.DENIED.ordinal())
                            .apply();
                }
                break;
        }
    }

    /**
     * The method has three outcomes, checked in order. If the stored state is ASKED or DENIED, it
     * opens the permissions screen. If a permission is still denied, it asks the system and
     * records ASKED. Otherwise it opens AvailableContactsFragment. For example, on a first run the
     * state is -1 and the permission is missing, so the system is asked and the state becomes
     * ASKED; a later call with no grant recorded then goes to the permissions screen instead.
     */
    public void showSelectContactDialog() {
        // getFragmentManager gives null when the fragment is not attached, and the method then
        // does nothing.
        if (getFragmentManager() == null) {
            return;
        }
        if (prefs.getInt("PERMISSION_CONTACTS_STATE", -1) == PermissionsUtils.PermissionState.ASKED.ordinal()
                || prefs.getInt("PERMISSION_CONTACTS_STATE", -1) == PermissionsUtils.PermissionState.DENIED.ordinal()) {
            Intent permissionsIntent = new Intent(getActivity(), baseActionActivityClass);
            permissionsIntent.putExtra("FRAGMENT_CONTENT_TAG", "NO_PERMISSIONS_FRAGMENT");
            startActivityForResult(permissionsIntent, C.requests.PERMISSION_READ_CONTACTS);
            ActivityAnimationUtils.startActivityInUp(getActivity());
            return;
        }

        String deniedReadContactsPermission = PermissionsUtils.getDeniedReadContactsPermission(getActivity());
        if (StringUtils.isNotEmpty(deniedReadContactsPermission)) {
            requestPermissions(new String[]{deniedReadContactsPermission}, C.requests.PERMISSION_READ_CONTACTS);

            // ASKED is stored before the system answers, so unless onRequestPermissionsResult
            // overwrites it, the next call takes the permissions-screen branch.
            prefs.edit().putInt("PERMISSION_CONTACTS_STATE", PermissionsUtils.PermissionState.ASKED.ordinal()).apply();
            return;
        }

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(
                R.anim.animation__slide_in_up,
                R.anim.animation__slide_out_bottom,
                R.anim.animation__slide_in_up,
                R.anim.animation__slide_out_bottom);

        Fragment availableContactsFragment = AvailableContactsFragment.newInstance(customerType, jobContext.contact);
        // The picked contact comes back to onActivityResult under request code C.requests.SELECT_CONTACT.
        availableContactsFragment.setTargetFragment(this, C.requests.SELECT_CONTACT);
        // The picker is added rather than replaced, so this fragment stays beneath it, and the
        // back-stack entry lets back pop only the picker.
        transaction.add(R.id.baseActionActivity_fragmentContainer, availableContactsFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        // On a grant the state becomes ALLOWED, and showSelectContactDialog is called again; with
        // ALLOWED stored it skips the first branch. On a refusal DENIED is stored, so the next
        // call opens the permissions screen.
        if (requestCode == C.requests.PERMISSION_READ_CONTACTS) {
            if (PermissionsUtils.isPermissionGranted(grantResults)) {
                prefs.edit()
                        .putInt("PERMISSION_CONTACTS_STATE", PermissionsUtils.PermissionState.ALLOWED.ordinal())
                        .apply();
                showSelectContactDialog();
            } else {
                prefs.edit()
                        .putInt("PERMISSION_CONTACTS_STATE", PermissionsUtils.PermissionState.DENIED.ordinal())
                        .apply();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Without removal, the listener would stay on the activity's root view and keep firing
        // after this fragment's view is gone.
        if (keyboardStateProvider != null) {
            keyboardStateProvider.rootView.getViewTreeObserver()
                    .removeOnGlobalLayoutListener(keyboardStateProvider);
            keyboardStateProvider = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If the back stack is empty while this fragment is destroyed, the host activity is
        // finished as well.
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            getActivity().finish();
        }
    }

    public void startProgress() {
        // A disabled button means progress is already showing, so repeated calls do nothing until
        // stopProgress re-enables the button at the end of its fade.
        if (!confirmButton.isEnabled()) {
            return;
        }

        UiHelper.hideKeyboard(confirmButton);

        lockLayout.setVisibility(View.VISIBLE);
        positiveButtonTextView.animate().alpha(0).setDuration(ANIMATION_DURATION).start();
        progressBar.animate().alpha(1f).setDuration(ANIMATION_DURATION).start();
        // setListener(null) clears an end listener that stopProgress may have left on this view's
        // animator; otherwise that listener would re-enable the button and hide the lock layout
        // when this fade-in ends.
        lockLayout.animate().alpha(0.7f)
                .setDuration(ANIMATION_DURATION)
                .setListener(null)
                .start();
        UiHelper.setStatusBarColor(getActivity(), R.color.dialog_bg);
        confirmButton.setEnabled(false);
    }

    public void stopProgress() {
        positiveButtonTextView.animate().alpha(1f).setDuration(ANIMATION_DURATION).start();
        progressBar.animate().alpha(0).setDuration(ANIMATION_DURATION).start();
        lockLayout.animate().alpha(0)
                .setDuration(ANIMATION_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        confirmButton.setEnabled(true);
                        lockLayout.setVisibility(View.GONE);
                        UiHelper.setTransparentStatusBar(getActivity());
                    }
                })
                .start();
    }

    /**
     * The stop at index i takes its contact from selectedStops.get(i - 1), so selectedStops needs
     * at least stops.size() - 1 entries. For example, 3 stops use selectedStops entries 0 and 1.
     * The first stop gets the job's own contact, and the passenger list and count are reset to
     * empty and 0.
     */
    public void buildDeliveryJobContext(List<Stop> selectedStops) {
        List<Stop> stops = jobContext.stops;

        Stop firstDstStop = stops.get(0);
        firstDstStop.contact = jobContext.contact;

        jobContext.passengers.clear();
        jobContext.numberOfPassengers = 0;

        for (int i = 1; i < stops.size(); i++) {
            Stop stop = stops.get(i);
            Contact contact = selectedStops.get(i - 1).contact;
            // Each stop gets a fresh Contact with only name and phone copied; its customerType
            // comes from the job's contact, not from the selected entry or the customerType field.
            Contact newContact = new Contact();
            newContact.name = contact.name;
            newContact.phone = contact.phone;
            newContact.customerType = jobContext.contact.customerType;
            stop.contact = newContact;
        }

        Intent resultData = new Intent();
        resultData.putExtra("JOB_CONTEXT", jobContext);
        // The edited JobContext goes back under "JOB_CONTEXT" before onBackPressed leaves the
        // modal.
        getActivity().setResult(Activity.RESULT_OK, resultData);
        getActivity().onBackPressed();
    }

    /**
     * The first layout pass records the visible frame height as the default, and later passes
     * compare against it. For example, with a default of 1800 a pass at 1100 fires onShown once
     * and repeated passes at 1100 are ignored. A return to 1800 marks the keyboard hidden, and a
     * change to 1000 while it is shown fires onShown again. A listener must be set before any
     * shrink is seen.
     */
    public static class KeyboardStateProvider implements ViewTreeObserver.OnGlobalLayoutListener {
        private int visibleDisplayFrameHeightDefault = -1;
        private int visibleDisplayFrameHeightKeyboardSown = -1;

        private Rect visibleDisplayFrame = new Rect();
        private View rootView;

        private boolean keyboardVisible = false;

        private final Logger logger;

        private OnKeyboardShownListener shownListener;

        public KeyboardStateProvider(Activity activity, Logger logger) {
            // The observed view is the first child of android.R.id.content, the activity's own
            // content root.
            rootView = ((ViewGroup) activity.findViewById(android.R.id.content))
                    .getChildAt(0);
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
            this.logger = logger;
        }

        @Override
        public void onGlobalLayout() {
            if (rootView != null) {
                rootView.getWindowVisibleDisplayFrame(visibleDisplayFrame);

                // -1 marks that no default height exists yet; whatever height the first pass sees
                // becomes the baseline for all later comparisons.
                if (visibleDisplayFrameHeightDefault == -1) {
                    visibleDisplayFrameHeightDefault = visibleDisplayFrame.bottom - visibleDisplayFrame.top;
                    Logger.INSTANCE.d("defaultVisibleDisplayFrameHeight set: " + visibleDisplayFrameHeightDefault);
                } else {
                    int visibleDisplayFrameHeight = visibleDisplayFrame.bottom - visibleDisplayFrame.top;
                    Logger.INSTANCE.d("visibleDisplayFrameHeight set: " + visibleDisplayFrameHeight);

                    // A height equal to or above the default counts as keyboard hidden.
                    if (visibleDisplayFrameHeight < visibleDisplayFrameHeightDefault) {
                        if (keyboardVisible
                                && visibleDisplayFrameHeightKeyboardSown == visibleDisplayFrameHeight) {
                            return;
                        }

                        visibleDisplayFrameHeightKeyboardSown = visibleDisplayFrameHeight;

                        shownListener.onShown();

                        keyboardVisible = true;
                    } else {
                        keyboardVisible = false;
                    }
                }
            }
        }

        public boolean isKeyboardVisible() {
            return keyboardVisible;
        }

        public void setShownListener(OnKeyboardShownListener shownListener) {
            this.shownListener = shownListener;
        }

        public interface OnKeyboardShownListener {
            void onShown();
        }
    }
}
