/*
 * Builds the booking options modal for one job: driver notes, a wait-and-return switch, the caller
 * contact, the passenger list and a list of special instructions built from field definitions.
 * Notes, caller, passengers and instruction values are each edited in a separate screen started
 * from the injected activity class. That screen's onActivityResult reply is written back into the
 * shared JobContext, either directly or through actions run by actionExecutor, and then the
 * matching views are refreshed. The specialInstructions list and the rows in instructionListLayout
 * are kept in step, and the rows are found again by their instruction code tag. newInstance must
 * set job and customerType before onCreate, because onCreate loads booking settings for that
 * customer type.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.app.TimeProvider;
import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.AddDriverNotesAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.AddSpecialInstructionListAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.SetWaitAndReturnAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.settings.GetBookingSettingsAction;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.PermissionsUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.PhoneNumberUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.booking.SpecialInstructionFieldDto;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.ContactType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.InstructionParameterType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Contact;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.SpecialInstruction;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.BookingSettings;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseActionActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.BaseModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.taxidroid.client.miiles.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.Provider;
import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;

/**
 * Instances are obtained through the static provider, which the static block at the end of the
 * class injects, rather than through a constructor.
 */
@Producer
public class OptionsModalFragment extends BaseModalFragment {
    /**
     * Day, month, four-digit year and 24-hour time; the date editor parses the text shown in the
     * row back into a Date with this pattern.
     */
    protected static final String INSTRUCTION_DATE_TIME_FORMAT = "dd/MM/yyyy HH:mm";

    /**
     * Set by MetaHelper.injectStatic in the static block, which runs when the class is initialised
     * and so before the first newInstance call.
     */
    @Inject
    protected static Provider<OptionsModalFragment> provider;

    /**
     * Host activity for every sub-screen this fragment opens; the FRAGMENT_CONTENT_TAG extra
     * selects which content it shows.
     */
    @Inject
    protected Class<? extends BaseActionActivity> baseActionActivityClass;

    /**
     * Supplies the default date for the date editor when the row text is blank or cannot be
     * parsed.
     */
    @Inject
    protected TimeProvider timeProvider;

    @Inject
    protected ActionExecutor actionExecutor;

    /**
     * Stores the contacts permission state under PERMISSION_CONTACTS_STATE as a PermissionState
     * ordinal; a missing key reads as -1, which matches no ordinal.
     */
    @Inject
    protected SharedPreferences prefs;

    /**
     * The job being booked; every edit in this fragment writes into it and every row reads its
     * display values from it.
     */
    @Retain
    public JobContext job;

    @FindView
    protected LinearLayout contentLayout;

    /**
     * Holds one inflated row per entry of specialInstructions, in the same order, each row tagged
     * with its instruction code.
     */
    @FindView
    protected LinearLayout instructionListLayout;

    @FindView
    protected RecyclerView passengerRecyclerView;

    @FindView
    protected TextView passengerCountTextView;

    @FindView
    protected TextView changePassengersButton;

    @FindView
    protected LinearLayout addDriverNoteLayout;

    @FindView
    protected TextView notesTextView;

    @FindView
    protected RelativeLayout waitAndReturnLayout;

    @FindView
    protected SwitchCompat waitAndReturnSwitchCompat;

    @FindView
    protected CustomFontTextView waitAndReturnTextView;

    @FindView
    protected LinearLayout callerLayout;

    @FindView
    protected TextView callerTitleTextView;

    @FindView
    protected TextView callerNameTextView;

    @FindView
    protected TextView callerPhoneTextView;

    @FindView
    protected TextView callerEmailTextView;

    /**
     * Last field definitions passed to updateSpecialInstructions.
     */
    @Retain
    protected ArrayList<SpecialInstructionFieldDto> specialInstructionFields = new ArrayList<>();
    /**
     * Row models built from the field definitions; their value and selected flags change as the
     * user edits rows and are pushed to the job by updateActualJobInstructions.
     */
    @Retain
    protected ArrayList<SpecialInstruction> specialInstructions = new ArrayList<>();

    /**
     * May be null; each use in this class checks for null before reading contactSettings or
     * passengerSettings.
     */
    private BookingSettings bookingSettings;

    /**
     * Takes a fresh instance from the provider and sets the two inputs that onCreate and the view
     * setup read.
     */
    public static OptionsModalFragment newInstance(CustomerType customerType, JobContext job) {
        OptionsModalFragment fragment = provider.get();
        fragment.customerType = customerType;
        fragment.job = job;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs once per onCreate with the customerType set by newInstance; the result feeds the
        // caller title and the PROFILE_SETTINGS extras.
        bookingSettings = actionExecutor.execute(new GetBookingSettingsAction(customerType));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.fragment__modal_options, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Every section is filled from job here; the special instruction rows are built later,
        // when updateSpecialInstructions is called.
        updateJobNotesTextView();
        updateAddDriverNoteLayout();
        updateWaitAndReturnLayout();
        updateCallerLayout();

        // Nested scrolling is turned off so the passenger list scrolls with the surrounding
        // content instead of on its own.
        passengerRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        passengerRecyclerView.setNestedScrollingEnabled(false);
        // The adapter must be set before updatePassengersLayout, which casts getAdapter() to
        // PassengerAdapter.
        passengerRecyclerView.setAdapter(new PassengerAdapter());
        updatePassengersLayout();
        changePassengersButton.setOnClickListener(new OnOneClickAdapter() {
            public void onOneClick(View v) {
                showChangePassengersDialog();
            }
        });
    }

    /**
     * Blank notes hide the text and give the row 24 dp vertical padding; with notes shown, the
     * padding drops to 16 dp to offset the extra line.
     */
    private void updateJobNotesTextView() {
        if (StringUtils.isBlank(job.notes)) {
            notesTextView.setVisibility(View.GONE);
            addDriverNoteLayout.setPadding(0, AppUtils.dpToPx(24), 0, AppUtils.dpToPx(24));
        } else {
            notesTextView.setVisibility(View.VISIBLE);
            notesTextView.setText(job.notes);
            addDriverNoteLayout.setPadding(0, AppUtils.dpToPx(16), 0, AppUtils.dpToPx(16));
        }
    }

    private void updateAddDriverNoteLayout() {
        addDriverNoteLayout.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Add driver note click");
                showAddDriverNotesDialog();
            }
        });
    }

    private void updateWaitAndReturnLayout() {
        // The initial state is set before the listener is attached, so restoring it does not run
        // SetWaitAndReturnAction; a null routeInfo counts as off.
        waitAndReturnSwitchCompat.setChecked(job.routeInfo != null && job.routeInfo.waitAndReturn);
        waitAndReturnSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every change, including one made by a click on the row, reaches the job through
                // this action.
                actionExecutor.execute(new SetWaitAndReturnAction(job, isChecked));
                // The colour update is skipped when the fragment is no longer attached to a
                // context.
                if (getContext() != null) {
                    waitAndReturnTextView.setTextColor(ContextCompat.getColor(getContext(), isChecked
                            ? R.color.booking_options_instruction_name_selected_text_color : R.color.booking_options_instruction_name_text_color));
                }
            }
        });
        waitAndReturnLayout.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Wait and return switcher click");
                // Toggling the switch here fires the checked-change listener above, so the row and
                // the switch share one code path.
                waitAndReturnSwitchCompat.setChecked(!waitAndReturnSwitchCompat.isChecked());
            }
        });
        updateWaitAndReturnVisibility();
    }

    /**
     * The job's service is chosen after this fragment's view is built, so the booking screen calls
     * this again each time the service is set.
     */
    public void updateWaitAndReturnVisibility() {
        // The row is shown only if the service allows wait-and-return and the route is not
        // as-directed and has a known destination.
        if (job.service != null && job.service.routeSettings != null && job.service.routeSettings.waitAndReturnAvailable
                && job.routeInfo != null && !job.routeInfo.asDirected && !job.routeInfo.destinationUnknown) {
            waitAndReturnLayout.setVisibility(View.VISIBLE);
        } else {
            waitAndReturnLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The caller title keeps the layout's text unless contactSettings supplies a non-empty tag.
     */
    private void updateCallerLayout() {
        if (bookingSettings != null && bookingSettings.contactSettings != null
                && StringUtils.isNotEmpty(bookingSettings.contactSettings.tag)) {
            callerTitleTextView.setText(bookingSettings.contactSettings.tag);
        }
        updateCallerContactViews();
        callerLayout.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Caller layout click: show add passenger dialog");
                showEditContactDialog();
            }
        });
    }

    /**
     * Public because it must run again after the edit-contact screen returns a new contact.
     */
    public void updateCallerContactViews() {
        if (job.contact == null) {
            callerNameTextView.setVisibility(View.GONE);
            callerPhoneTextView.setVisibility(View.GONE);
            callerEmailTextView.setVisibility(View.GONE);
            callerLayout.setPadding(0, AppUtils.dpToPx(24), 0, AppUtils.dpToPx(24));
        } else {
            callerNameTextView.setVisibility(View.VISIBLE);
            callerNameTextView.setText(job.contact.getNameValue());
            // Vertical padding shrinks with each extra visible line
            int padding = 16;
            if (StringUtils.isNotEmpty(job.contact.phone)) {
                callerPhoneTextView.setVisibility(View.VISIBLE);
                // The stored phone is formatted first, and the formatted value is then passed to
                // getFullNumber for display.
                callerPhoneTextView.setText(PhoneNumberUtils.getFullNumber(PhoneNumberUtils.getFormattedValue(job.contact.phone)));
                padding -= 8;
            } else {
                callerPhoneTextView.setVisibility(View.GONE);
            }
            if (StringUtils.isNotEmpty(job.contact.getEmailValue())) {
                callerEmailTextView.setVisibility(View.VISIBLE);
                callerEmailTextView.setText(job.contact.getEmailValue());
                padding -= 8;
            } else {
                callerEmailTextView.setVisibility(View.GONE);
            }
            if (padding == 0) {
                padding = 4;
            }
            callerLayout.setPadding(0, AppUtils.dpToPx(padding), 0, AppUtils.dpToPx(padding));
        }
    }

    /**
     * Shows the first min(passengers.size(), numberOfPassengers) passengers; for example, 5 stored
     * passengers with a count of 3 shows the first 3, and 2 stored with a count of 4 shows both.
     */
    public void updatePassengersLayout() {
        passengerCountTextView.setText(String.valueOf(job.numberOfPassengers));
        if (ArrayUtils.isEmpty(job.passengers)) {
            passengerRecyclerView.setVisibility(View.GONE);
        } else {
            passengerRecyclerView.setVisibility(View.VISIBLE);
            // The subList is copied into a new ArrayList, so the adapter holds its own list rather
            // than a view over job.passengers.
            int endPosition = job.passengers.size() < job.numberOfPassengers ? job.passengers.size()
                    : job.numberOfPassengers;
            ((PassengerAdapter) passengerRecyclerView.getAdapter()).setData(new ArrayList<>(
                    job.passengers.subList(0, endPosition)));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            // Resize mode makes the window shrink when the soft keyboard opens.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * Destroying this fragment also finishes a BaseActionActivity host, so the modal and its
     * screen close together, unless it is recreated for a configuration change.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() instanceof BaseActionActivity && !getActivity().isChangingConfigurations()) {
            getActivity().finish();
        }
    }

    /**
     * The reply comes back to onActivityResult under C.requests.ADD_DRIVER_NOTES with a
     * DRIVER_NOTE_TEXT extra.
     */
    private void showAddDriverNotesDialog() {
        Logger.INSTANCE.i("showAddDriverNotesDialog");
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), baseActionActivityClass);
            intent.putExtra("FRAGMENT_CONTENT_TAG", "ADD_DRIVER_NOTES_FRAGMENT");
            intent.putExtra("CUSTOMER_TYPE", customerType);
            intent.putExtra("JOB_CONTEXT", job);

            startActivityForResult(intent, C.requests.ADD_DRIVER_NOTES);
            // The entry animation is applied after startActivityForResult, for the activity just
            // started.
            ActivityAnimationUtils.startActivityInUp(getActivity());
        }
    }

    /**
     * Passes the current contact for editing together with the contact part of the booking
     * settings; the reply arrives under C.requests.EDIT_CONTACT.
     */
    private void showEditContactDialog() {
        Logger.INSTANCE.i("Add caller layout click: Show edit contact dialog");
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), baseActionActivityClass);
        intent.putExtra("FRAGMENT_CONTENT_TAG", "ADD_PASSENGER_FRAGMENT");
        intent.putExtra("CUSTOMER_TYPE", customerType);
        intent.putExtra("JOB_CONTEXT", job);
        intent.putExtra("CONTACT", job.contact);
        intent.putExtra("PROFILE_SETTINGS", bookingSettings != null ? bookingSettings.contactSettings : null);
        intent.putExtra("CONTACT_TYPE", ContactType.CONTACT);
        startActivityForResult(intent, C.requests.EDIT_CONTACT);
        ActivityAnimationUtils.startActivityInUp(getActivity());
    }

    /**
     * Stored state decides the path. ASKED or DENIED opens the no-permissions screen. Any other
     * state, such as ALLOWED or a missing key, checks the live permission: if the helper returns a
     * permission name it is requested, otherwise the change-passengers screen opens.
     */
    private void showChangePassengersDialog() {
        Logger.INSTANCE.i("Change passengers button clicked: show change passengers dialog");
        if (getActivity() == null) {
            return;
        }
        // Contacts permission was already asked or denied: show the no-permissions screen
        if (prefs.getInt("PERMISSION_CONTACTS_STATE", -1)
                == PermissionsUtils.PermissionState.ASKED.ordinal()
                || prefs.getInt("PERMISSION_CONTACTS_STATE", -1)
                == PermissionsUtils.PermissionState.DENIED.ordinal()) {
            Intent intent = new Intent(getActivity(), baseActionActivityClass);
            intent.putExtra("FRAGMENT_CONTENT_TAG",
                    "NO_PERMISSIONS_FRAGMENT");

            startActivityForResult(intent, C.requests.PERMISSION_READ_CONTACTS);
            ActivityAnimationUtils.startActivityInUp(getActivity());
            return;
        }
        String permission = PermissionsUtils.getDeniedReadContactsPermission(getActivity());
        if (StringUtils.isNotEmpty(permission)) {
            // Calling requestPermissions on the fragment delivers the answer to this fragment's
            // onRequestPermissionsResult under the same code.
            requestPermissions(new String[]{permission},
                    C.requests.PERMISSION_READ_CONTACTS);
            // ASKED is stored as soon as the request is made, so a click made before the answer
            // arrives goes to the no-permissions screen.
            prefs.edit()
                    .putInt("PERMISSION_CONTACTS_STATE", PermissionsUtils.PermissionState.ASKED.ordinal()).apply();
        } else {
            Intent intent = new Intent(getActivity(), baseActionActivityClass);
            intent.putExtra("FRAGMENT_CONTENT_TAG",
                    "CHANGE_PASSENGER_FRAGMENT");
            intent.putExtra("CUSTOMER_TYPE", customerType);
            intent.putExtra("JOB_CONTEXT", job);
            // The passenger part of the booking settings goes with the job; the reply arrives
            // under C.requests.CHANGE_PASSENGERS.
            intent.putExtra("PROFILE_SETTINGS", bookingSettings != null ? bookingSettings.passengerSettings : null);

            startActivityForResult(intent, C.requests.CHANGE_PASSENGERS);
            ActivityAnimationUtils.startActivityInUp(getActivity());
        }
    }

    /**
     * Appends one SpecialInstruction per field and does not clear the list first; the caller is
     * expected to clear it. Each new entry starts unselected with a null value and then takes
     * value and selected from the first job instruction whose typeId matches. For example, if a
     * field has id 7 and job.instructions holds a type 7 entry with value "2", the new entry gets
     * value "2".
     */
    public void createSpecialInstructions(List<SpecialInstructionFieldDto> specialInstructionFields) {
        for (SpecialInstructionFieldDto sif : specialInstructionFields) {
            SpecialInstruction si = new SpecialInstruction();
            si.typeId = sif.getId();
            si.field = sif;
            si.name = sif.getName();
            si.code = sif.getCode();
            si.value = null;
            si.selected = false;
            if (ArrayUtils.isNotEmpty(job.instructions)) {
                for (SpecialInstruction instruction : job.instructions) {
                    if (instruction.typeId.equals(si.typeId)) {
                        si.value = instruction.value;
                        si.selected = instruction.selected;
                        break;
                    }
                }
            }
            specialInstructions.add(si);
        }
    }

    /**
     * The field list is always replaced, but the instruction models are rebuilt only when the new
     * list is non-empty; an empty list keeps the previous models. The rows are rebuilt only when
     * models exist, and the job is updated in every case. This touches instructionListLayout, so
     * call it only after onViewCreated.
     */
    public void updateSpecialInstructions(ArrayList<SpecialInstructionFieldDto> specialInstructionFields) {
        this.specialInstructionFields.clear();
        this.specialInstructionFields.addAll(specialInstructionFields);
        if (ArrayUtils.isNotEmpty(this.specialInstructionFields)) {
            specialInstructions.clear();
            createSpecialInstructions(this.specialInstructionFields);
        }
        if (ArrayUtils.isNotEmpty(specialInstructions)) {
            updateSpecialInstructionViews();
        }
        updateActualJobInstructions();
    }

    /**
     * Drops all existing rows and inflates a new row for each model, so the row order always
     * matches specialInstructions.
     */
    private void updateSpecialInstructionViews() {
        instructionListLayout.removeAllViews();
        for (int i = 0; i < specialInstructions.size(); i++) {
            SpecialInstruction instruction = specialInstructions.get(i);
            View view = View.inflate(getActivity(), R.layout.layout__item_special_instruction, null);
            // The code tag is what updateSpecialInstruction uses to find this row again after an
            // editor returns.
            view.setTag(instruction.code);
            final FrameLayout switchViewLayout = (FrameLayout) view.findViewById(R.id.specialInstructionItem_switchViewLayout);
            final LinearLayout valueLayout = (LinearLayout) view.findViewById(R.id.specialInstructionItem_valueLayout);
            final TextView nameTextView = (TextView) view.findViewById(R.id.specialInstructionItem_nameTextView);
            final CustomFontTextView valueTextView = (CustomFontTextView) view.findViewById(R.id.specialInstructionItem_valueTextView);
            ImageView arrowImageView = (ImageView) view.findViewById(R.id.specialInstructionItem_arrowImageView);
            // Padding and margins are set in code for every row, overriding whatever the item
            // layout declares.
            valueLayout.setPadding(AppUtils.dpToPx(32), 0, AppUtils.dpToPx(16), 0);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) switchViewLayout.getLayoutParams();
            params.setMargins(AppUtils.dpToPx(16), 0, AppUtils.dpToPx(16), 0);
            switchViewLayout.setLayoutParams(params);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) nameTextView.getLayoutParams();
            layoutParams.setMargins(0, AppUtils.dpToPx(4), 0, AppUtils.dpToPx(1));
            nameTextView.setLayoutParams(layoutParams);
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) valueTextView.getLayoutParams();
            params1.setMargins(0, AppUtils.dpToPx(1), 0, AppUtils.dpToPx(4));
            valueTextView.setLayoutParams(params1);

            nameTextView.setText(instruction.name);
            // Opens the editor for this row's instruction; the value view is passed so the date
            // editor can start from the date shown in the row.
            final View.OnClickListener onInstructionValuePreparedListener = new OnOneClickAdapter() {
                @Override
                public void onOneClick(View v) {
                    Logger.INSTANCE.d("Special instruction item click");
                    showSpecialInstructionValueFragment(instruction, valueTextView);
                }
            };
            // A mandatory instruction that has a parameter gets no switch. Its selected flag comes
            // from whether a value exists, and a click always opens the editor. Every other
            // instruction is switched on and off by the user.
            if (instruction.field.isParameterMandatory() && instruction.field.isParameterExists()) {
                String value = instruction.value;
                nameTextView.setTextSize(16);
                nameTextView.setTextColor(ContextCompat.getColor(MetaHelper.app(), R.color.booking_options_instruction_value_text_color));
                valueTextView.setTextSize(16);
                valueTextView.setTextColor(ContextCompat.getColor(MetaHelper.app(),
                        R.color.booking_options_instruction_name_selected_text_color));
                switchViewLayout.setVisibility(View.INVISIBLE);
                arrowImageView.setVisibility(View.VISIBLE);
                view.setOnClickListener(onInstructionValuePreparedListener);
                if (StringUtils.isNotBlank(value)) {
                    valueTextView.setVisibility(View.VISIBLE);
                    valueTextView.setText(value);
                    // Building the row also writes selected back into the model, so the model
                    // matches the value before the job is updated.
                    instruction.selected = true;
                } else {
                    instruction.selected = false;
                }
            } else {
                nameTextView.setTextSize(16);
                switchViewLayout.setVisibility(View.VISIBLE);
                arrowImageView.setVisibility(View.INVISIBLE);
                // Sets the value text, or a prompt when the value is blank, before the switch
                // state decides whether that text is shown.
                updateInstructionValueTextView(instruction, valueTextView);

                SwitchCompat switchView = (SwitchCompat) View.inflate(getContext(), R.layout.view__switch_individual, null);
                // Turning the switch off removes the row click. Turning it on restores the editor
                // click only when the field has a parameter, and the value line is shown or hidden
                // only for such fields.
                switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        instruction.selected = isChecked;
                        if (instruction.field.isParameterExists()) {
                            valueTextView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                        }
                        if (!isChecked) {
                            view.setOnClickListener(null);
                        } else if (instruction.field.isParameterExists()) {
                            view.setOnClickListener(onInstructionValuePreparedListener);
                        }
                        nameTextView.setTextColor(ContextCompat.getColor(MetaHelper.app(), isChecked
                                ? R.color.booking_options_instruction_name_selected_text_color : R.color.booking_options_instruction_name_text_color));
                    }
                });
                // The listener is attached before this call, so when the call changes the switch
                // state, the row click, value visibility and name colour follow
                // instruction.selected.
                switchView.setChecked(instruction.selected);
                switchViewLayout.addView(switchView);
            }
            instructionListLayout.addView(view);
        }
    }

    /**
     * A blank value on a typed field either hides the line, when the field is mandatory, or shows
     * an italic, all-caps blue prompt chosen by type. Any other value is shown in normal style:
     * the selected colour for mandatory fields and the value colour for the rest.
     */
    private void updateInstructionValueTextView(SpecialInstruction instruction, CustomFontTextView valueTextView) {
        String newFieldValue = instruction.value;
        if (StringUtils.isBlank(newFieldValue) && instruction.field.getParameterType() != null) {
            if (instruction.field.isParameterMandatory()) {
                valueTextView.setVisibility(View.GONE);
                return;
            }
            valueTextView.setTextSize(13);
            valueTextView.setTextColor(ContextCompat.getColor(MetaHelper.app(), R.color.blue_text));
            valueTextView.setFontTextStyle(Typeface.ITALIC);
            // STRING and ENUM prompt to add a note, INTEGER and FLOAT to add a value, and DATE to
            // add a date.
            switch (instruction.field.getParameterType()) {
                case STRING:
                case ENUM:
                    newFieldValue = getString(R.string.optionsFragment_addNote);
                    break;
                case INTEGER:
                case FLOAT:
                    newFieldValue = getString(R.string.optionsFragment_addValue);
                    break;
                case DATE:
                    newFieldValue = getString(R.string.optionsFragment_addDate);
                    break;
            }
            valueTextView.setAllCaps(true);
        } else {
            if (instruction.field.isParameterMandatory()) {
                valueTextView.setVisibility(View.VISIBLE);
                valueTextView.setTextColor(ContextCompat.getColor(MetaHelper.app(),
                        R.color.booking_options_instruction_name_selected_text_color));
            } else {
                valueTextView.setTextColor(ContextCompat.getColor(MetaHelper.app(),
                        R.color.booking_options_instruction_value_text_color));
            }
            valueTextView.setTextSize(16);
            valueTextView.setFontTextStyle(Typeface.NORMAL);
            valueTextView.setAllCaps(false);
        }
        valueTextView.setText(newFieldValue);
    }

    /**
     * Finds the model by code and copies only the returned value. For a mandatory field with a
     * parameter, selected follows whether that value is blank. The job is updated, and then the
     * matching row's value text is redrawn from the returned instruction. If no code matches,
     * neither the model nor the job changes.
     */
    private void updateSpecialInstruction(SpecialInstruction instruction) {
        for (int i = 0; i < specialInstructions.size(); i++) {
            if (specialInstructions.get(i).code.equals(instruction.code)) {
                SpecialInstruction specialInstruction = specialInstructions.get(i);
                specialInstruction.value = instruction.value;
                if (specialInstruction.field.isParameterMandatory() && specialInstruction.field.isParameterExists()) {
                    specialInstruction.selected = StringUtils.isNotBlank(instruction.value);
                }
                updateActualJobInstructions();
                break;
            }
        }
        for (int i = 0; i < instructionListLayout.getChildCount(); i++) {
            // The cast to String holds because every row receives its code as a tag when the rows
            // are built.
            if (((String) instructionListLayout.getChildAt(i).getTag()).equals(instruction.code)) {
                CustomFontTextView valueTextView = (CustomFontTextView) instructionListLayout.getChildAt(i)
                        .findViewById(R.id.specialInstructionItem_valueTextView);
                updateInstructionValueTextView(instruction, valueTextView);
                break;
            }
        }
    }

    /**
     * Leaves out mandatory instructions whose value is blank and keeps every other instruction
     * whatever its selected flag. For example, with A mandatory and blank, B mandatory with value
     * "5", and C optional and unselected, the job receives B and C.
     */
    private void updateActualJobInstructions() {
        ArrayList<SpecialInstruction> instructions = new ArrayList<>();
        for (SpecialInstruction specialInstruction : specialInstructions) {
            if (specialInstruction.field.isParameterMandatory()
                    && StringUtils.isBlank(specialInstruction.value)) {
                continue;
            }
            instructions.add(specialInstruction);
        }
        actionExecutor.execute(new AddSpecialInstructionListAction(job, instructions));
    }

    private void showSpecialInstructionValueFragment(SpecialInstruction instruction, TextView valueTextView) {
        if (getActivity() == null) {
            return;
        }
        // The request code chosen below selects the onActivityResult branch: C.requests.EDIT_DATE_SPECIAL_INSTRUCTION for DATE, C.requests.EDIT_ENUM_SPECIAL_INSTRUCTION for
        // ENUM and C.requests.EDIT_PRIMITIVE_SPECIAL_INSTRUCTION for every other type.
        Intent intent = new Intent(getActivity(), baseActionActivityClass);
        intent.putExtra("CUSTOMER_TYPE", customerType);
        intent.putExtra("SPECIAL_INSTRUCTION", instruction);

        // DATE opens the date editor and ENUM opens the enum editor; every other parameter type,
        // including none, opens the primitive editor.
        if (instruction.field.getParameterType() == InstructionParameterType.DATE) {
            Logger.INSTANCE.i("Show special instruction date dialog");
            intent.putExtra("FRAGMENT_CONTENT_TAG", "SPECIAL_INSTRUCTION_DATE_FRAGMENT");
            Date date = timeProvider.getDate();
            // An optional row with no value shows a prompt rather than a date, so parsing fails
            // and the editor starts at the current time from timeProvider.
            if (StringUtils.isNotBlank(valueTextView.getText().toString())) {
                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(INSTRUCTION_DATE_TIME_FORMAT,
                            Locale.getDefault());
                    date = new Date(simpleDateFormat.parse(valueTextView.getText().toString()).getTime());
                } catch (ParseException ignore) {
                }
            }
            intent.putExtra("DATE", date);

            startActivityForResult(intent, C.requests.EDIT_DATE_SPECIAL_INSTRUCTION);
        } else if (instruction.field.getParameterType() == InstructionParameterType.ENUM) {
            Logger.INSTANCE.i("Show special instruction enum dialog");
            intent.putExtra("FRAGMENT_CONTENT_TAG",
                    "SPECIAL_INSTRUCTION_ENUM_FRAGMENT");
            startActivityForResult(intent, C.requests.EDIT_ENUM_SPECIAL_INSTRUCTION);
        } else {
            Logger.INSTANCE.i("Show special instruction primitive dialog");
            intent.putExtra("FRAGMENT_CONTENT_TAG",
                    "SPECIAL_INSTRUCTION_PRIMITIVE_FRAGMENT");
            startActivityForResult(intent, C.requests.EDIT_PRIMITIVE_SPECIAL_INSTRUCTION);
        }
        ActivityAnimationUtils.startActivityInUp(getActivity());
    }

    /**
     * Granting access stores ALLOWED and runs the passenger flow again, which then skips the
     * request and opens the change-passengers screen if the helper returns no permission to
     * request. Refusal stores DENIED, so later clicks open the no-permissions screen.
     */
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case C.requests.PERMISSION_READ_CONTACTS: {
                if (PermissionsUtils.isPermissionGranted(grantResults)) {
                    prefs.edit().putInt("PERMISSION_CONTACTS_STATE",
                            PermissionsUtils.PermissionState.ALLOWED.ordinal()).apply();
                    showChangePassengersDialog();
                } else {
                    prefs.edit().putInt("PERMISSION_CONTACTS_STATE",
                            PermissionsUtils.PermissionState.DENIED.ordinal()).apply();
                }
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes must match the ones used when starting: C.requests.ADD_DRIVER_NOTES driver
        // notes, C.requests.EDIT_CONTACT caller contact, C.requests.CHANGE_PASSENGERS passengers,
        // C.requests.EDIT_DATE_SPECIAL_INSTRUCTION, C.requests.EDIT_ENUM_SPECIAL_INSTRUCTION and
        // C.requests.EDIT_PRIMITIVE_SPECIAL_INSTRUCTION instruction editors,
        // C.requests.PERMISSION_READ_CONTACTS contacts permission screen.
        // Results other than RESULT_OK, or results missing the expected extras, change nothing.
        if (requestCode == C.requests.ADD_DRIVER_NOTES && resultCode == Activity.RESULT_OK) {
            if (data != null && data.hasExtra("DRIVER_NOTE_TEXT")) {
                Logger.INSTANCE.i("on activity result: add driver notes");
                String driverNoteText = data.getStringExtra("DRIVER_NOTE_TEXT");
                actionExecutor.execute(new AddDriverNotesAction(job, driverNoteText));
                // The notes view is refreshed from job.notes after the action has run.
                updateJobNotesTextView();
            }
        } else if (requestCode == C.requests.EDIT_CONTACT && resultCode == Activity.RESULT_OK) {
            if (data != null && data.hasExtra("CONTACT")) {
                Logger.INSTANCE.i("on activity result: edit contact");
                // The returned contact replaces job.contact directly, without an action, before
                // the caller views are redrawn.
                job.contact = (Contact) data.getSerializableExtra("CONTACT");
                updateCallerContactViews();
            }
        } else if (requestCode == C.requests.CHANGE_PASSENGERS && resultCode == Activity.RESULT_OK) {
            if (data != null && data.hasExtra("PASSENGER_LIST")
                    && data.hasExtra("NUMBER_OF_PASSENGERS")) {
                Logger.INSTANCE.i("on activity result: add passengers");
                // Both extras were checked above, so the default passed to getIntExtra only
                // applies if the count extra holds a different type.
                job.passengers = (ArrayList<Contact>) data.getSerializableExtra("PASSENGER_LIST");
                job.numberOfPassengers = data.getIntExtra("NUMBER_OF_PASSENGERS",
                        job.numberOfPassengers);
                // Each returned passenger is stamped with this fragment's customer type before the
                // list is shown.
                for (Contact passenger : job.passengers) {
                    passenger.customerType = customerType;
                }
                updatePassengersLayout();
            }
        } else if (requestCode == C.requests.EDIT_DATE_SPECIAL_INSTRUCTION && resultCode == Activity.RESULT_OK) {
            if (data != null && data.hasExtra("SPECIAL_INSTRUCTION")) {
                Logger.INSTANCE.i("on activity result: edit date special instruction");
                // All three instruction editors return a SpecialInstruction extra, which
                // updateSpecialInstruction matches by code.
                updateSpecialInstruction((SpecialInstruction) data
                        .getSerializableExtra("SPECIAL_INSTRUCTION"));
            }
        } else if (requestCode == C.requests.EDIT_ENUM_SPECIAL_INSTRUCTION && resultCode == Activity.RESULT_OK) {
            if (data != null && data.hasExtra("SPECIAL_INSTRUCTION")) {
                Logger.INSTANCE.i("on activity result: edit enum special instruction");
                updateSpecialInstruction((SpecialInstruction) data
                        .getSerializableExtra("SPECIAL_INSTRUCTION"));
            }
        } else if (requestCode == C.requests.EDIT_PRIMITIVE_SPECIAL_INSTRUCTION && resultCode == Activity.RESULT_OK) {
            if (data != null && data.hasExtra("SPECIAL_INSTRUCTION")) {
                Logger.INSTANCE.i("on activity result: edit primitive special instruction");
                updateSpecialInstruction((SpecialInstruction) data
                        .getSerializableExtra("SPECIAL_INSTRUCTION"));
            }
        } else if (requestCode == C.requests.PERMISSION_READ_CONTACTS && resultCode == Activity.RESULT_OK) {
            // Code C.requests.PERMISSION_READ_CONTACTS is also used for the no-permissions screen. On return, the state is re-read
            // from the real READ_CONTACTS grant, since the user may have changed it there.
            prefs.edit().putInt("PERMISSION_CONTACTS_STATE",
                    PermissionsUtils.isPermissionGranted(getActivity(), android.Manifest.permission.READ_CONTACTS)
                            ? PermissionsUtils.PermissionState.ALLOWED.ordinal()
                            : PermissionsUtils.PermissionState.DENIED.ordinal()).apply();
        }
    }

    static {
        // Injects the static provider when the class is first initialised, which happens before
        // newInstance can read it.
        MetaHelper.injectStatic(OptionsModalFragment.class);
    }
}
