/*
 * Shows the confirmation screen for the booking held in context.currentJob and turns its two
 * buttons into bus events. After the view is created, updateViews fills the messages once from the
 * job and the settings, and then initListeners wires the buttons. Exit publishes
 * FinishBookingEvent and monitor publishes OpenJobInfoEvent with the job's id, leaving any
 * follow-up to the bus subscribers.
 */
package com.telsaria.taxi.mobile.client.ui.fragments.booking;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.inject.Inject;
import com.telsaria.china.app.Logger;
import com.telsaria.china.utils.BooleanUtils;
import com.telsaria.taxi.mobile.client.R;
import com.telsaria.taxi.mobile.client.app.ClientContext;
import com.telsaria.taxi.mobile.client.pojo.Job;
import com.telsaria.taxi.mobile.client.ui.fragments.BaseClientFragment;

import java.text.SimpleDateFormat;
import java.util.UUID;

import roboguice.inject.InjectView;

public class ConfirmedBookingFragment extends BaseClientFragment  {

    private static final String LOG_TAG = ConfirmedBookingFragment.class.getSimpleName();

    @Inject
    private ClientContext context;
    @Inject
    private SharedPreferences prefs;

    @InjectView(tag = "activity_header_view")
    private TextView activityHeaderView;
    @InjectView(tag = "confirmedBooking_detailsMessageView")
    private TextView detailsMessage;
    @InjectView(tag = "confirmedBooking_timeMessageView")
    private TextView timeMessage;
    @InjectView(tag = "confirmedBooking_additionalMessage")
    private TextView additionalMessage;
    @InjectView(tag = "confirmedBooking_thankYouMessage")
    private TextView thankYouMessage;
    @InjectView(tag = "confirmedBooking_exitButton")
    private Button exitButton;
    @InjectView(tag = "confirmedBooking_monitorButton")
    private Button monitorButton;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.v(LOG_TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance across activity recreation, so onViewCreated runs again on
        // the same object and refills the views from whatever job is current then.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.v(LOG_TAG, "onCreateView()");
        // With a null root, the layout's top-level layout_ attributes are not resolved against the
        // container.
        return inflater.inflate(R.layout.fragment__confirmed_booking, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Logger.v(LOG_TAG, "onViewCreated()");
        super.onViewCreated(view, savedInstanceState);

        // updateViews dereferences context.currentJob and its fields directly, so the job must
        // already be set when this view is created.
        updateViews();
        initListeners();
    }

    private void updateViews() {
        activityHeaderView.setText(R.string.confirmedBooking_header);

        Job job = context.currentJob;
        // An ASAP job shows its delay. Any other job shows its date, formatted with the pattern
        // held in a string resource; SimpleDateFormat built this way uses the device's default
        // locale.
        if (BooleanUtils.isTrue(job.asap)){
            timeMessage.setText(String.format(
                    getString(R.string.confirmedBooking_asapMessage),
                    job.delay));
        } else {
            timeMessage.setText(String.format(
                    getString(R.string.confirmedBooking_prebookMessage),
                    new SimpleDateFormat(getString(R.string.confirmedBooking_prebookMessageFormat)).format(job.date)));
        }

        // When prices are hidden, the account number saved under MY_DETAILS_ACCOUNT_NUMBER is
        // shown instead, or an empty string if none was saved. Both branches strip leading zeros
        // from the job number: "000123" becomes "123", and an all-zero number becomes empty.
        if (BooleanUtils.isTrue(context.settings.showPrice)){
            detailsMessage.setText(String.format(
                    getString(R.string.confirmedBooking_detailsMessage),
                    job.number.replaceFirst("^0*", ""),
                    job.price.formattedGross));
        } else {
            detailsMessage.setText(String.format(
                    getString(R.string.confirmedBooking_detailsMessageAccount),
                    job.number.replaceFirst("^0*", ""),
                    prefs.getString("MY_DETAILS_ACCOUNT_NUMBER", "")));
        }
    }

    private void initListeners() {
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                bus.publish(new FinishBookingEvent());
            }
        });

        monitorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read at click time, so it belongs to whatever job context.currentJob
                // holds when the button is pressed.
                bus.publish(new OpenJobInfoEvent(context.currentJob.id));
            }
        });
    }


// EVENTS

    public static class FinishBookingEvent {}

    /**
     * Carries the id of the job whose information should be opened, while FinishBookingEvent
     * carries no data.
     */
    public static class OpenJobInfoEvent{
        public UUID jobId;

        public OpenJobInfoEvent(UUID jobId) {
            this.jobId = jobId;
        }
    }
}
