/*
 * Abstract screen where the user sets the arrival details for a pickup address: arrival number,
 * where the arrival is from, whether the passenger has already arrived or arrives at a chosen
 * time, and the pickup delay. initRetains builds a RetainContext from the system and booking
 * settings and from either the job's first stop or the DATE extra. updateViews renders that state,
 * and the date and delay pickers are separate activities whose results come back through
 * onActivityResult into setArrivalDetails and setArrivalPickupDelay. Confirming validates the
 * fields, copies the typed text into the arrival details and resolves a meeting point, then
 * onCreateNewStop routes to booking details or address search depending on the intent extras.
 * Subclasses supply the show/required flags, texts, default delay and meeting point loading, which
 * hands its results to createMeetingPointList.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities.base;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.app.TimeProvider;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.BooleanUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.CreateNewJobAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.EditStopAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.SetArrivalDetailsAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.settings.GetBookingSettingsAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.settings.GetSystemSettingsAction;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.JobHelper;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSource;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.dto.history.PromoCode;
import com.telsaria.sherlock.mobile.client.miiles.model.ActiveModel;
import com.telsaria.sherlock.mobile.client.miiles.model.AddressSearchModel;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.ArrivalDetails;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Stop;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.ArrivalPickupDelaySettings;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.BookingSettings;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.SystemSettings;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.BookingDetailsActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.SelectAddressActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking.JobDateTimePickerModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnCreateNewStopListener;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.BottomButton;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontEditText;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.GradientToolbarView;
import com.telsaria.taxidroid.client.miiles.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;

/**
 * Observes addressSearchModel for its whole life and is the OnCreateNewStopListener that the
 * confirm path and the meeting point result both end in.
 */
public abstract class BaseArrivalDetailsActivity extends BaseFragmentActivity implements ActiveModel.Observer, OnCreateNewStopListener {

    /**
     * Abbreviated weekday, day of month, abbreviated month and 24-hour time, formatted with the
     * default locale in updateDateView.
     */
    private static final String DATE_TIME_FORMAT = "EEE, d MMM, HH:mm";

    protected static final int DEFAULT_PICKUP_DELAY = 15;

    /* Injections */
    @Inject
    protected Class<? extends SelectAddressActivity> searchAddressActivityClass;
    /**
     * Target of onCreateNewStop whenever the intent carries JOB_CONTEXT or DROPOFF_ADDRESS;
     * otherwise searchAddressActivityClass is used.
     */
    @Inject
    protected Class<? extends BookingDetailsActivity> bookingDetailsActivityClass;
    @Inject
    protected SharedPreferences prefs;
    @Inject
    protected ActionExecutor actionExecutor;
    @Inject
    protected TimeProvider timeProvider;

    /* Dynamic objects */
    protected ArrayList<Address> meetingPointList;

    /**
     * Holds all editable state of the screen. It is created only in initRetains and read by every
     * view update, validation and result handler, so those must not run before it exists.
     */
    @Retain
    protected RetainContext retainContext;

    /**
     * Created and observed in onCreate, unregistered in every onDestroy, but released only when
     * the activity is finishing.
     */
    protected AddressSearchModel addressSearchModel;

    /* UI Views */
    @FindView
    protected GradientToolbarView toolbarView;
    @FindView
    protected LinearLayout numberLayout;
    @FindView
    protected CustomFontEditText numberEditText;
    @FindView
    protected ProgressWheel numberProgressBar;
    /**
     * May be absent from a subclass layout; updateViews, setArrivalFrom and validateInformation
     * check it for null before use.
     */
    @FindView
    protected LinearLayout arrivalFromLayout;
    @FindView
    protected CustomFontEditText arrivalFromEditText;
    @FindView
    protected LinearLayout prebookAdditionalInfoLayout;
    @FindView
    protected LinearLayout dateInfoLayout;
    @FindView
    protected LinearLayout dateLayout;
    @FindView
    protected ImageView dateArrowImageView;
    @FindView
    protected TextView dateTextView;
    @FindView
    protected LinearLayout delayLayout;
    @FindView
    protected TextView delayTextView;
    @FindView
    protected BottomButton confirmButton;

    /**
     * Sets the status bar theme and colour, then creates the address search model and registers
     * this activity as its observer.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiHelper.setSystemBarTheme(this, true);
        UiHelper.setStatusBarColor(this, R.color.individual_primary_color);
        addressSearchModel = new AddressSearchModel();
        addressSearchModel.registerObserver(this);
    }

    /**
     * Settings are read synchronously from the value actionExecutor.execute returns. If booking
     * settings are null, delayMaxMinute stays null and arrivalPickupDelaySettings stays unset.
     */
    @Override
    public void initRetains() {
        super.initRetains();
        retainContext = new RetainContext();
        retainContext.systemSettings = actionExecutor.execute(new GetSystemSettingsAction());
        BookingSettings bookingSettings = actionExecutor.execute(new GetBookingSettingsAction(customerType));
        if (bookingSettings != null) {
            retainContext.arrivalPickupDelaySettings = bookingSettings.arrivalPickupDelaySettings;
            retainContext.delayMaxMinute = bookingSettings.etaDurationMinutes;
        }
        // Editing an existing job starts from its first stop's details; null here, either without
        // JOB_CONTEXT or with a stop that has none, falls through to fresh details.
        retainContext.arrivalDetails = getArrivalDetailsFromJob();
        if (retainContext.arrivalDetails == null) {
            retainContext.arrivalDetails = new ArrivalDetails();
            retainContext.arrivalDetails.pickupTimeDelay = getDefaultPickupDelay();

            // A DATE extra means a booking for that time (arrived false); without it the passenger
            // counts as already arrived with no arrival time, which isAsap treats as ASAP.
            Date date = (Date) getIntent().getSerializableExtra("DATE");
            if (date != null) {
                retainContext.arrivalDetails.arrived = false;
                retainContext.arrivalDetails.arrivalTime = date;
            } else {
                retainContext.arrivalDetails.arrived = true;
                retainContext.arrivalDetails.arrivalTime = null;
            }
        }
    }

    /**
     * Returns the first stop's arrival details when JOB_CONTEXT is present, so the job is expected
     * to hold at least one stop; returns null otherwise.
     */
    public ArrivalDetails getArrivalDetailsFromJob() {
        Intent intent = getIntent();
        if (intent.hasExtra("JOB_CONTEXT")) {
            JobContext jobContext = (JobContext) intent.getSerializableExtra("JOB_CONTEXT");
            return jobContext.stops.get(0).arrivalDetails;
        }
        return null;
    }

    /**
     * Meeting points are loaded only when the screen is not just changing arrival details, and the
     * ADDRESS extra must be present then.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!getIntent().hasExtra("CHANGE_ARRIVAL_DETAILS")) {
            /* Load meeting points for the address, or for its parent if the address is itself a meeting point */
            Address address = (Address) getIntent().getSerializableExtra("ADDRESS");
            AddressSource source = address.source;
            // For example, an address whose source is a train meeting point passes its parentId,
            // so the sibling meeting points of the parent station are loaded; any other source
            // passes its own addressId.
            UUID airportAddressId = (source == AddressSource.AIRPORT_MEETING_POINT || source == AddressSource.TRAIN_MEETING_POINT)
                    ? address.parentId
                    : address.addressId;
            loadMeetingPoint(airportAddressId);
        }
    }

    /**
     * The observer is removed on every destroy, including configuration changes, while the model
     * itself is released only on a real finish.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        addressSearchModel.unregisterObserver(this);
        if (isFinishing()) {
            addressSearchModel.release();
        }
    }

    /**
     * Wires the toolbar and the click and IME listeners; the optional arrival-from and delay views
     * get listeners only when present.
     */
    @Override
    public void initViews() {
        super.initViews();

        // Called again here with false after onCreate set it with true.
        UiHelper.setSystemBarTheme(this, false);

        setToolbarView();

        dateLayout.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Date layout: show picker click");
                showDateTimePicker();
            }
        });

        // IME next on the arrival-from field moves focus to the number field if it is visible,
        // otherwise confirms the stop directly.
        if (arrivalFromEditText != null) {
            arrivalFromEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    if (actionId == EditorInfo.IME_ACTION_NEXT) {
                        setArrivalFromAfterFocus();
                        arrivalFromEditText.clearFocus();
                        return true;
                    }
                    return false;
                }
            });
        }

        // IME next on the number field clears focus and runs the full confirm path, including
        // validation.
        numberEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    Logger.INSTANCE.i("Number editor: action next click");
                    numberEditText.clearFocus();
                    setNumberAfterFocus();
                    return true;
                }
                return false;
            }
        });

        if (delayLayout != null) {
            delayLayout.setOnClickListener(new OnOneClickAdapter() {
                @Override
                public void onOneClick(View v) {
                    Logger.INSTANCE.d("Date layout: show delay click");
                    showDelayDialog();
                }
            });
        }

        confirmButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Confirm button: create stop click");
                createStop();
            }
        });
    }

    /**
     * Needs the ADDRESS extra, whose caption is combined with the subclass title to form the
     * multiline title.
     */
    private void setToolbarView() {
        Address address = (Address) getIntent().getSerializableExtra("ADDRESS");
        toolbarView.setFontTextStyle(0);
        toolbarView.setMultilineTitle(UiHelper.getParentAddressToolbarTitle(this, getToolbarTitle(), address.getCaption()));

        toolbarView.addLeftButton(R.drawable.ic_navigation_back, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Toolbar: back button click");
                onBackPressed();
            }
        });

        toolbarView.setLeftButtonColorFilter(R.color.customer_service_activity_back_button_color);
        toolbarView.setFontTextSize(R.dimen.view_miilesTextBigSize);
        toolbarView.setTitleTextColor(R.color.customer_service_title_text_color);
    }

    /**
     * Copies arrivalNumber and arrivalFrom from retainContext into the fields; RETAIL customers
     * get the individual button selector and every other type the corporate one.
     */
    @Override
    public void updateViews() {
        super.updateViews();
        numberEditText.setCustomerType(customerType);
        numberEditText.setText(retainContext.arrivalDetails.arrivalNumber);

        confirmButton.setCustomerType(customerType);
        confirmButton.setBackgroundResource(customerType == CustomerType.RETAIL
                ? R.drawable.selector__arrival_details_next_individual_button
                : R.drawable.selector__arrival_details_next_corporate_button
        );

        // Layouts are only hidden here, never made visible again, so the subclass flags decide
        // visibility for the lifetime of the view.
        if (!isNumberInfoForPrebookShowed()) {
            numberLayout.setVisibility(View.GONE);
        }

        if (arrivalFromLayout != null) {
            arrivalFromEditText.setCustomerType(customerType);
            arrivalFromEditText.setText(retainContext.arrivalDetails.arrivalFrom);

            if (!isArrivalFromForPrebookShowed()) {
                arrivalFromLayout.setVisibility(View.GONE);
            }
        }

        updateDateView();
        updatePickupTimeDelayView();
    }

    /**
     * Null shows the change-delay prompt and 0 shows ASAP. Above 60 the value is split into hours
     * and minutes, for example 90 gives 1 and 30. From 1 to 60 it is shown as plain minutes, so 60
     * stays 60 rather than 1 and 0.
     */
    private void updatePickupTimeDelayView() {
        if (delayTextView != null) {
            if (retainContext.arrivalDetails.pickupTimeDelay == null) {
                delayTextView.setText(R.string.arrivalDetailsActivity_changeDelay);
            } else {
                if (retainContext.arrivalDetails.pickupTimeDelay == 0) {
                    delayTextView.setText(R.string.arrivalDetailsActivity_asap);
                } else {
                    if (retainContext.arrivalDetails.pickupTimeDelay > 60) {
                        delayTextView.setText(String.format(getString(R.string.arrivalDetailsActivity_pickupDelayFormat_full),
                                String.valueOf(retainContext.arrivalDetails.pickupTimeDelay / 60),
                                String.valueOf(retainContext.arrivalDetails.pickupTimeDelay % 60))
                        );
                    } else {
                        delayTextView.setText(String.format(getString(R.string.arrivalDetailsActivity_pickupDelayFormat_min),
                                String.valueOf(retainContext.arrivalDetails.pickupTimeDelay))
                        );
                    }
                }
            }
        }
    }

    /**
     * Task callbacks are implemented empty; no task result changes this screen.
     */
    @Override
    public void onTaskStarted(int taskId) {
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskId) {
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskId) {
    }

    /**
     * Hides the keyboard first. On a validation failure the failing field has already been
     * animated and nothing is created.
     */
    private void createStop() {
        delegator.hideKeyboard(numberEditText);

        if (validateInformation()) {
            setArrivalNumber();
            setArrivalFrom();

            Address address = (Address) getIntent().getSerializableExtra("ADDRESS");

            // A null meeting point means the user must choose one, so the selection dialog is
            // shown instead of creating the stop here.
            Address meetingPointAddress = JobHelper.getMeetingPointAddress(address, meetingPointList, isMeetingPointShowed(), isMeetingPointRequired(), customerType);

            if (meetingPointAddress == null) {
                JobHelper.showMeetingPointsSelectDialog(this, customerType, address, isMeetingPointRequired(), meetingPointList);
            } else {
                onCreateNewStop(customerType, meetingPointAddress);
            }
        }
    }

    /**
     * Stores the raw text without trimming, so a blank field is saved as an empty string.
     */
    public void setArrivalNumber() {
        retainContext.arrivalDetails.arrivalNumber = numberEditText.getText().toString();
    }

    /**
     * Skipped when the layout has no arrival-from field, which leaves any earlier arrivalFrom
     * value in place.
     */
    public void setArrivalFrom() {
        if (arrivalFromEditText != null) {
            retainContext.arrivalDetails.arrivalFrom = arrivalFromEditText.getText().toString();
        }
    }

    public abstract boolean isNumberInfoForPrebookShowed();

    public abstract boolean isNumberInfoForPrebookRequired();

    public abstract boolean isArrivalFromForPrebookShowed();

    public abstract boolean isArrivalFromForPrebookRequired();

    /**
     * Checks in order: date chosen, number, then arrival-from; the first failure animates its
     * layout and returns false. Required fields are enforced only for prebooks, so ASAP passes
     * with both texts empty.
     */
    public boolean validateInformation() {
        if (retainContext.arrivalDetails.arrived == null) {
            UiHelper.startErrorEditTextAnimation(dateLayout, null);
            return false;
        }
        if (!validateNumber()) {
            return false;
        }
        if (arrivalFromLayout != null) {
            if (isPrebook() && isArrivalFromForPrebookRequired() && StringUtils.isBlank(arrivalFromEditText.getText().toString())) {
                UiHelper.startErrorEditTextAnimation(arrivalFromLayout, arrivalFromEditText);
                return false;
            }
        }
        return true;
    }

    /**
     * Fails only for a prebook whose subclass requires the number and whose number text is blank.
     */
    public boolean validateNumber() {
        if (isPrebook() && isNumberInfoForPrebookRequired() && StringUtils.isBlank(numberEditText.getText().toString())) {
            UiHelper.startErrorEditTextAnimation(numberLayout, numberEditText);
            return false;
        }
        return true;
    }

    /**
     * Hides the keyboard, then opens the picker from dateLayout's queue 100 ms later. MIN_DATE is
     * now, and DATE is the current arrival time or now when none is set.
     */
    public void showDateTimePicker(final int titleTextId,
                                   final int asapButtonTextId,
                                   final int asapSubTextId,
                                   final int prebookTextId,
                                   final int prebookSubTextId) {
        delegator.hideKeyboard(numberEditText);
        dateLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.INSTANCE.i("Show date time picker");
                Intent intent = new Intent(BaseArrivalDetailsActivity.this, baseActionActivityClass);

                intent.putExtra("FRAGMENT_CONTENT_TAG", "JOB_TIME_FRAGMENT");
                intent.putExtra("CUSTOMER_TYPE", customerType);
                intent.putExtra("DIALOG_TITLE", new JobDateTimePickerModalFragment.StringArgument(null));
                intent.putExtra("DIALOG_ASAP_BUTTON_TEXT", new JobDateTimePickerModalFragment.StringArgument(asapButtonTextId));
                intent.putExtra("MIN_DATE", timeProvider.getDate());
                intent.putExtra("DATE", retainContext.arrivalDetails.arrivalTime == null ? timeProvider.getDate() : retainContext.arrivalDetails.arrivalTime);
                intent.putExtra("ASAP_SUBTEXT", new JobDateTimePickerModalFragment.StringArgument(asapSubTextId));
                intent.putExtra("PREBOOK_TEXT", new JobDateTimePickerModalFragment.StringArgument(prebookTextId));
                intent.putExtra("PREBOOK_SUBTEXT", new JobDateTimePickerModalFragment.StringArgument(prebookSubTextId));
                // Request code C.requests.SET_JOB_DATE is handled in onActivityResult as the date result.
                startActivityForResult(intent, C.requests.SET_JOB_DATE);
            }
        }, 100);
    }

    /**
     * Invoked by the date layout click; subclasses pick the text resources and call the overload
     * above.
     */
    public abstract void showDateTimePicker();

    /**
     * Starts the picker 100 ms later with the current delay, or the subclass default when none is
     * set, as start value and a range from 0 to delayMaxMinute from booking settings.
     */
    public void showDelayDialog() {
        delegator.hideKeyboard(arrivalFromEditText);
        delayLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.INSTANCE.i("Show delay dialog");
                Intent intent = new Intent(BaseArrivalDetailsActivity.this, baseActionActivityClass);
                intent.putExtra("FRAGMENT_CONTENT_TAG", "TIME_NUMBER_PICKER_FRAGMENT");
                intent.putExtra("CUSTOMER_TYPE", customerType);
                intent.putExtra("DIALOG_ASAP_BUTTON_TEXT", getString(R.string.arrivalDetailsActivity_asap));
                intent.putExtra("DIALOG_NUMBER_CURRENT_VALUE", retainContext.arrivalDetails.pickupTimeDelay != null
                        ? retainContext.arrivalDetails.pickupTimeDelay
                        : getDefaultPickupDelay());
                intent.putExtra("DIALOG_NUMBER_MIN_VALUE", 0);
                intent.putExtra("DIALOG_NUMBER_MAX_VALUE", retainContext.delayMaxMinute);
                intent.putExtra("ASAP_SUBTEXT", getString(R.string.flightDetailsActivity_asapSubtext));
                intent.putExtra("PREBOOK_TEXT", getString(R.string.flightDetailsActivity_prebookText));
                // Request code C.requests.SET_ARRIVAL_DELAY is handled in onActivityResult as the delay result.
                startActivityForResult(intent, C.requests.SET_ARRIVAL_DELAY);
            }
        }, 100);
    }

    /**
     * Runs the whole confirm path, so IME next can create the stop without pressing the confirm
     * button.
     */
    public void setNumberAfterFocus() {
        Logger.INSTANCE.d("IME next: create stop");
        createStop();
    }

    /**
     * Only a visible number layout takes focus next, after 100 ms; a gone or missing layout means
     * the stop is confirmed straight away.
     */
    public void setArrivalFromAfterFocus() {
        if (numberLayout != null && numberLayout.getVisibility() == View.VISIBLE) {
            UiHelper.requestFocusAfterErrorAnimation(numberEditText, 100);
        } else {
            setNumberAfterFocus();
        }
    }

    /**
     * Callers pass either false with a future date or true with null; updateDateView relies on a
     * non-null date whenever arrived is false.
     */
    public void setArrivalDetails(boolean arrived, Date date) {
        retainContext.arrivalDetails.arrived = arrived;
        retainContext.arrivalDetails.arrivalTime = date;
        updateDateView();
    }

    /**
     * Null and true both show the subclass arrived text; only false formats arrivalTime.
     */
    public void updateDateView() {
        if (retainContext.arrivalDetails.arrived == null || retainContext.arrivalDetails.arrived) {
            dateTextView.setText(getArrivedText());
        } else {
            dateTextView.setText(new SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault()).format(retainContext.arrivalDetails.arrivalTime));
        }
    }

    public abstract String getArrivedText();

    /**
     * Called from onPostCreate with the parent id for meeting point addresses; implementations
     * pass the results to createMeetingPointList.
     */
    public abstract void loadMeetingPoint(UUID addressId);

    /**
     * A null or empty result leaves the previous list untouched, possibly still null, and that is
     * what the meeting point helpers receive.
     */
    public void createMeetingPointList(List<? extends Address> addresses) {
        if (ArrayUtils.isNotEmpty(addresses)) {
            meetingPointList = new ArrayList<Address>(addresses);
        }
    }

    /**
     * Applies the bottom exit animation after the standard finish.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityAnimationUtils.finishActivityOutBottom(this);
    }

    public abstract String getToolbarTitle();

    /**
     * Stores the delay and redraws only the delay text; 0 is shown as ASAP.
     */
    public void setArrivalPickupDelay(int arrivalPickupDelay) {
        retainContext.arrivalDetails.pickupTimeDelay = arrivalPickupDelay;
        updatePickupTimeDelayView();
    }

    /**
     * Used for new details, as the delay dialog start value, for the ASAP reset after a meeting
     * point dialog, and when the delay result lacks its extra.
     */
    public abstract int getDefaultPickupDelay();

    /**
     * Three routes. With JOB_CONTEXT the job is edited and booking details opened. With
     * DROPOFF_ADDRESS a new job is built and booking details opened. Otherwise the new stop goes
     * to address search, and only in that last case this activity stays open.
     */
    @Override
    public void onCreateNewStop(CustomerType customerType, Address address) {
        Intent intent = new Intent();
        intent.putExtra("CUSTOMER_TYPE", customerType);

        if (getIntent().hasExtra("JOB_CONTEXT")) {
            Logger.INSTANCE.i("On create new stop: finish and go to booking details screen");

            JobContext jobContext = (JobContext) getIntent().getSerializableExtra("JOB_CONTEXT");

            // When only arrival details change, the existing first stop is kept. Otherwise stop 0
            // is replaced by a pickup stop for the chosen address, carrying the driver notes
            // extra.
            if (!getIntent().hasExtra("CHANGE_ARRIVAL_DETAILS")) {
                Stop stop = new Stop(address);
                stop.notes = getIntent().getStringExtra("NOTES_FOR_DRIVER");
                actionExecutor.execute(new EditStopAction(jobContext, 0, stop, AddressSearchType.PICKUP));
            }

            // Applied after any stop edit and regardless of route, with the details held in
            // retainContext.
            setJobArrivalDetails(jobContext);

            intent.setClass(this, bookingDetailsActivityClass);

            if (getIntent().hasExtra("PROMO_CODE")) {
                jobContext.promoCode = ((PromoCode) getIntent().getSerializableExtra("PROMO_CODE"));
            }

            intent.putExtra("JOB_CONTEXT", jobContext);
            finish();
        } else if (getIntent().hasExtra("DROPOFF_ADDRESS")) {
            intent.setClass(this, bookingDetailsActivityClass);

            Stop stop = new Stop(address);
            stop.notes = getIntent().getStringExtra("NOTES_FOR_DRIVER");
            stop.arrivalDetails = retainContext.arrivalDetails;

            Address dropoffAddress = (Address) getIntent().getSerializableExtra("DROPOFF_ADDRESS");
            Stop dropoffStop = new Stop(dropoffAddress);

            JobService service = (JobService) getIntent().getSerializableExtra("SERVICE");
            Date date = (Date) getIntent().getSerializableExtra("DATE");
            JobContext jobContext = actionExecutor.execute(new CreateNewJobAction(Lists.newArrayList(stop, dropoffStop), service, date));
            intent.putExtra("JOB_CONTEXT", jobContext);

            finish();
        } else {
            // The stop, with notes and arrival details, travels as NEW_STOP for the search screen
            // to continue the booking.
            Logger.INSTANCE.i("On create new stop: go to search address screen");
            intent.setClass(this, searchAddressActivityClass);

            Stop stop = new Stop(address);
            stop.notes = getIntent().getStringExtra("NOTES_FOR_DRIVER");
            stop.arrivalDetails = retainContext.arrivalDetails;
            intent.putExtra("NEW_STOP", stop);
        }

        // CLEAR_TOP with SINGLE_TOP brings an existing instance of the target to the front and
        // clears the activities above it, instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Delegates to SetArrivalDetailsAction with the current details; returns nothing and shows no
     * feedback.
     */
    public void setJobArrivalDetails(JobContext jobContext) {
        actionExecutor.execute(new SetArrivalDetailsAction(jobContext, retainContext.arrivalDetails));
    }

    /**
     * Any state that is not ASAP counts as prebook, including a null arrived flag.
     */
    public boolean isPrebook() {
        return !isAsap();
    }

    /**
     * True only when arrived is Boolean TRUE; null and false are both false here.
     */
    public boolean isAsap() {
        return BooleanUtils.isTrue(retainContext.arrivalDetails.arrived);
    }

    /**
     * For example, an ASAP stop is shown meeting points only if the subclass shows them for ASAP;
     * the prebook flag is ignored then.
     */
    public boolean isMeetingPointShowed() {
        return (isAsap() && isMeetingPointForAsapShowed()) || (isPrebook() && isMeetingPointForPrebookShowed());
    }

    public abstract boolean isMeetingPointForAsapShowed();

    public abstract boolean isMeetingPointForAsapRequired();

    public abstract boolean isMeetingPointForPrebookShowed();

    public abstract boolean isMeetingPointForPrebookRequired();

    /**
     * Chosen the same way as isMeetingPointShowed, from the ASAP or the prebook flag according to
     * the current state.
     */
    public boolean isMeetingPointRequired() {
        return (isAsap() && isMeetingPointForAsapRequired()) || (isPrebook() && isMeetingPointForPrebookRequired());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Logger.INSTANCE.i("onActivityResult (requestCode = %d; resultCode = %d)", requestCode, resultCode);
        // For request C.requests.MEETING_POINTS with data, RESULT_OK keeps this screen's customer type and result C.results.CUSTOMER_TYPE_CHANGED
        // takes it from the returned CUSTOMER_TYPE extra. Any other result goes to super
        // unchanged. Without data, an ASAP booking has its delay reset to the default before super
        // runs.
        if (requestCode == C.requests.MEETING_POINTS) {
            if (intent != null) {
                CustomerType customerType;
                if (resultCode == Activity.RESULT_OK) {
                    customerType = this.customerType;
                } else if (resultCode == C.results.CUSTOMER_TYPE_CHANGED) {
                    customerType = (CustomerType) intent.getSerializableExtra("CUSTOMER_TYPE");
                } else {
                    super.onActivityResult(requestCode, resultCode, intent);
                    return;
                }
                onCreateNewStop(customerType, (Address) intent.getSerializableExtra("ADDRESS"));
            } else {
                if (isAsap()) {
                    retainContext.arrivalDetails.pickupTimeDelay = getDefaultPickupDelay();
                }
                super.onActivityResult(requestCode, resultCode, null);
            }
        } else if (requestCode == C.requests.SET_JOB_DATE && resultCode == Activity.RESULT_OK) {
            Logger.INSTANCE.i("On set job date result: update arrival details");
            if (intent != null) {
                Date date = (Date) intent.getSerializableExtra("DATE");
                // A date strictly after now becomes a prebook at that time; now or earlier is
                // treated as already arrived with no date.
                if (date.after(timeProvider.getDate())) {
                    setArrivalDetails(false, date);
                } else {
                    setArrivalDetails(true, null);
                }
            } else {
                // An OK result without data also means ASAP.
                setArrivalDetails(true, null);
            }
        } else if (requestCode == C.requests.SET_ARRIVAL_DELAY && resultCode == Activity.RESULT_OK) {
            Logger.INSTANCE.i("On set arrival delay result: update arrival delay");
            if (intent != null) {
                // A result without the minutes extra falls back to the subclass default delay.
                setArrivalPickupDelay(intent.getIntExtra("NUMBER_PICKER_MINUTES", getDefaultPickupDelay()));
            } else {
                // An OK result without data sets the delay to 0, which is shown as ASAP.
                setArrivalPickupDelay(0);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Serializable state kept by initRetains: arrival details being edited, settings snapshots,
     * and the delay picker maximum, which is null when booking settings were unavailable.
     */
    public static class RetainContext implements Serializable {

        public ArrivalDetails arrivalDetails;
        public SystemSettings systemSettings;
        public ArrivalPickupDelaySettings arrivalPickupDelaySettings;
        public Integer delayMaxMinute;
    }
}
