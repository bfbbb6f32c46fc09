/*
 * Lets the user enter flight details for an airport pickup, kept on the first stop of the job held
 * by context. updateViews copies job and stop state into the widgets. Text watchers write edits
 * back into the stop and job. The arrival-time dialog either records a future arrival time or
 * marks the flight as landed. Continue validates the landed state and flight number, then calls
 * calculateJobBooking.
 */
package com.telsaria.taxi.mobile.client.ui.fragments.booking;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telsaria.china.app.Logger;
import com.telsaria.china.app.TimeProvider;
import com.telsaria.china.ui.TextChangedWatcher;
import com.telsaria.china.utils.BooleanUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.taxi.mobile.client.R;
import com.telsaria.taxi.mobile.client.pojo.Job;
import com.telsaria.taxi.mobile.client.pojo.Stop;
import com.telsaria.taxi.mobile.client.ui.dialogs.SetTimeDialogFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import roboguice.inject.InjectView;

public class FlightDetailsFragment extends BaseMakeBookingFragment {

    private final static String LOG_TAG = FlightDetailsFragment.class.getSimpleName();

    @InjectView(tag = "activity_header_view") private TextView activityHeaderView;
    @InjectView(tag = "flightDetails_arrivalTime") private TextView arrivalTimeDelayTextView;
    @InjectView(tag = "flightDetails_setTimeBox") private RelativeLayout setTimeBox;
    @InjectView(tag = "flightDetails_timeView") private TextView timeTextView;

    @InjectView(tag = "flightDetails_arrivalFrom") private TextView arrivalFromTextView;
    @InjectView(tag = "flightDetails_airline") private TextView airlineTextView;
    @InjectView(tag = "flightDetails_arrivalFlightNumber") private TextView flightNumberTextView;
    @InjectView(tag = "flightDetails_groupHeader") private TextView groupHeader;
    @InjectView(tag = "flightDetails_groupMsg") private TextView groupMsg;

    @InjectView(tag = "flightDetails_setTimeView") private TextView setTimeView;
    @InjectView(tag = "flightDetails_arrivalTimeDelayEdit") private EditText arrivalTimeDelayEdit;
    @InjectView(tag = "flightDetails_delayInfo") private TextView delayInfoTextView;

    @InjectView(tag = "flightDetails_arrivalFromEdit") private EditText arrivalFromEdit;
    @InjectView(tag = "flightDetails_flightNumberEdit") private EditText flightNumberEdit;
    @InjectView(tag = "flightDetails_airlineEdit") private EditText airlineEdit;
    @InjectView(tag = "flightDetails_airlineBox") private LinearLayout airlineBox;
    @InjectView(tag = "flightDetails_arrivalInfo") private TextView arrivalInfoTextView;


    @InjectView(tag = "bookingDetails_continueButton") private Button continueButton;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.v(LOG_TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        // Keeps the same fragment instance when the activity is recreated, so its fields survive
        // configuration changes.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.v(LOG_TAG, "onCreateView()");
        return inflater.inflate(R.layout.fragment__flight_details, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Logger.v(LOG_TAG, "onViewCreated()");
        super.onViewCreated(view, savedInstanceState);

        // Listeners are attached before updateViews, so its setText calls fire the watchers, which
        // write the same values straight back into the stop and job.
        initListeners();

        activityHeaderView.setText(R.string.flightDetails_header);
        updateViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the job from context each time the fragment returns to the foreground, so the
        // widgets match the current stop state.
        updateViews();
    }

    private void updateViews() {
        Job job = context.currentJob;
        // The pickup is always stop index 0, which assumes the job has at least one stop; an empty
        // list throws here.
        Stop pickup = job.stops.get(0);

        // The airline box is hidden only when the setting is explicitly false, and nothing here
        // makes it visible again.
        if (BooleanUtils.isFalse(context.settings.airlineUsed)) {
            airlineBox.setVisibility(View.GONE);
        }

        // Flights details
        if (pickup.flightNumber != null) {
            flightNumberEdit.setText(pickup.flightNumber);
        }
        if (pickup.airline != null) {
            airlineEdit.setText(pickup.airline);
        }
        if (pickup.arrivalFrom != null) {
            arrivalFromEdit.setText(pickup.arrivalFrom);
        }
        // Arrival time
        if (pickup.arrivalTime != null) {
            String arrivalTimeFormat = getString(R.string.flightDetails_arrivalTimeFormat);
            SimpleDateFormat sdf = new SimpleDateFormat(arrivalTimeFormat);
            String date = sdf.format(pickup.arrivalTime);

            timeTextView.setText(date);
        }
        // A missing delay gets a default: the settings value if it is positive, otherwise 5. For
        // example, a setting of null or 0 gives 5, and a setting of 15 gives 15.
        if (context.currentJob.delay == null) {
            context.currentJob.delay = context.settings.airportPickupTimeDelay != null &&
                    context.settings.airportPickupTimeDelay > 0 ? context.settings.airportPickupTimeDelay : 5;
        }

        arrivalTimeDelayEdit.setText(context.currentJob.delay.toString());

        // An explicit landed == false is the tracking state with editable fields. Null or true
        // disables them, and true also replaces the time text with the landed label.
        if (pickup.landed != null && BooleanUtils.isFalse(pickup.landed)) {
            // Tracking state
            changeStateFlightGroupViews(true);
        } else {
            changeStateFlightGroupViews(false);
            if (BooleanUtils.isTrue(pickup.landed)) {
                timeTextView.setText(R.string.flightDetails_isLanded);
            }
        }
    }

    private void initListeners() {

        setTimeBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preset with the job date; the positive button means the flight has landed, the
                // negative button applies the picked time.
                final SetTimeDialogFragment setTimeDialogFragment =
                        SetTimeDialogFragment.newInstance(R.string.flightDetails_arrivalTime_header,
                                R.string.flightDetails_arrivalTime_landed,
                                R.string.flightDetails_arrivalTime_set,
                                context.currentJob.date);

                setTimeDialogFragment.setPositiveOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setLanded();
                        updateViews();
                    }
                });
                setTimeDialogFragment.setNegativeOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Builds the chosen moment from the picker's date with its hour and minute
                        // applied, in the device's default time zone.
                        Calendar c = Calendar.getInstance();
                        c.setTime(setTimeDialogFragment.getTimePicker().getDate());
                        c.set(Calendar.MINUTE, setTimeDialogFragment.getTimePicker().getMinutes());
                        c.set(Calendar.HOUR_OF_DAY, setTimeDialogFragment.getTimePicker().getHour());

                        // Only a time strictly after TimeProvider's current time counts as a
                        // pending arrival. A past or equal time is treated as landed, so a pick of
                        // 09:30 at 10:00 calls setLanded.
                        if (c.getTime().after(TimeProvider.getDate())) {
                            context.currentJob.asap = false;
                            // A future arrival becomes both the stop's arrival time and the job
                            // date, with asap cleared, so the booking is scheduled rather than
                            // immediate.
                            context.currentJob.stops.get(0).arrivalTime = c.getTime();
                            context.currentJob.date = c.getTime();

                            Stop pickup = context.currentJob.stops.get(0);
                            pickup.landed = false;
                        } else {
                            setLanded();
                        }

                        updateViews();
                    }
                });
                dialogManager.post(setTimeDialogFragment, "SET_ARRIVAL_TIME");
            }
        });


        flightNumberEdit.addTextChangedListener(new TextChangedWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String fligtNumber = flightNumberEdit.getText().toString().trim();
                Stop pickup = context.currentJob.stops.get(0);
                // Trimmed empty text is stored as null, so checkRequiredFields treats a blank
                // field as a missing flight number.
                pickup.flightNumber = (fligtNumber.length() > 0) ? fligtNumber : null;
            }
        });
        airlineEdit.addTextChangedListener(new TextChangedWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String airline = airlineEdit.getText().toString().trim();
                Stop pickup = context.currentJob.stops.get(0);
                pickup.airline = (airline.length() > 0) ? airline : null;
            }
        });
        arrivalFromEdit.addTextChangedListener(new TextChangedWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String locationEx = arrivalFromEdit.getText().toString().trim();
                Stop pickup = context.currentJob.stops.get(0);
                pickup.arrivalFrom = (locationEx.length() > 0) ? locationEx : null;
            }
        });
        arrivalTimeDelayEdit.addTextChangedListener(new TextChangedWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String delayTime = arrivalTimeDelayEdit.getText().toString().trim();
                if (StringUtils.isNotBlank(delayTime)) {
                    // Integer.valueOf throws NumberFormatException for non-numeric text or values
                    // beyond the int range. Blank text stores null, which the next updateViews
                    // replaces with the default.
                    context.currentJob.delay = Integer.valueOf(delayTime);
                } else {
                    context.currentJob.delay = null;
                }
            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The booking calculation runs only after validation passes; on failure a toast
                // has already been shown.
                if (checkRequiredFields()) {
                    calculateJobBooking(true);
                }
            }
        });
    }


    /**
     * Returns true only when landed is set and either the flight has landed or a flight number is
     * present. A null landed shows the date error, and landed false with no flight number shows
     * the flight-number error.
     */
    private boolean checkRequiredFields() {
        boolean check = false;
        Job job = context.currentJob;
        Stop pickup = job.stops.get(0);

        boolean isLanded = BooleanUtils.isTrue(pickup.landed);
        if (pickup.landed == null) {
            Toast.makeText(getActivity(), R.string.flightDetails_toast_notFilledDateError_msg, Toast.LENGTH_LONG).show();
        } else if (!isLanded && pickup.flightNumber == null) {
            Toast.makeText(getActivity(), R.string.flightDetails_toast_enterFlightNumber_msg, Toast.LENGTH_LONG).show();
        } else {
            check = true;
        }

        return check;
    }

    /**
     * Labels and their edit fields are toggled together, so a label never looks enabled beside a
     * disabled input.
     */
    private void changeStateFlightGroupViews(boolean enable) {
        arrivalFromTextView.setEnabled(enable);
        flightNumberTextView.setEnabled(enable);
        airlineTextView.setEnabled(enable);
        arrivalTimeDelayTextView.setEnabled(enable);

        arrivalFromEdit.setEnabled(enable);
        flightNumberEdit.setEnabled(enable);
        airlineEdit.setEnabled(enable);
        arrivalTimeDelayEdit.setEnabled(enable);
    }

    /**
     * Marking the flight as landed makes the job immediate: the date and arrival time are cleared.
     * The delay is reset to the same default rule as in updateViews, overwriting any delay the
     * user typed.
     */
    private void setLanded() {
        context.currentJob.asap = true;
        context.currentJob.date = null;
        context.currentJob.delay =
                context.settings.airportPickupTimeDelay != null && context.settings.airportPickupTimeDelay > 0 ?
                        context.settings.airportPickupTimeDelay : 5;

        Stop pickup = context.currentJob.stops.get(0);
        pickup.landed = true;
        pickup.arrivalTime = null;
    }

}
