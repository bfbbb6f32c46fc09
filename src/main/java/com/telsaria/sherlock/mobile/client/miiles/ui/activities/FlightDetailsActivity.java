/*
 * Screen for entering flight arrival details on top of BaseArrivalDetailsActivity: airline, flight
 * number, arrival-from, arrival time and pickup delay. Whether each prebook field is shown or
 * required comes from the airport stop settings. Edits to the number and changes to the arrival
 * time call pullFlightInfo. It waits one second through pullFlightInfoHandler, then
 * PullFlightInfoTask asks addressSearchModel for flight info. Results return in onTaskSucceeded: a
 * found flight is copied into retainContext.arrivalDetails, while an OK answer with no flight on a
 * prebook starts a one-second-delayed airline search using the typed number. An airline can also
 * be picked on a separate screen, whose result arrives in onActivityResult.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.TextChangedAdapter;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSource;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Address;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Airline;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.AirportStopSettings;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.ArrivalPickupDelaySettings;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.airport.AirlinesResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.airport.FlightInfoResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.train_station.TerminalMeetingPointsResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseArrivalDetailsActivity;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Producer;

@Producer
public class FlightDetailsActivity extends BaseArrivalDetailsActivity {

    /**
     * Delay in milliseconds shared by the airline search, the flight info pull and the delayed
     * progress bar hide, so each request fires one second after its last trigger.
     */
    private static final int DEFAULT_AUTOCOMPLETE_DELAY = 1000;
    /**
     * Message what-code for queued airline searches, letting searchAirline drop an older queued
     * search with removeMessages before it queues the new one.
     */
    private static final int MESSAGE_TEXT_CHANGED = 100;

    @FindView
    protected LinearLayout airlineLayout;
    @FindView
    protected TextView airlineTextView;

    /**
     * Runs queued airline searches; the message object carries the search text. Texts shorter than
     * two characters are dropped, so "B" is ignored while "BA" calls loadAirlines.
     */
    private final Handler searchAirlineHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String searchText = (String) msg.obj;
            if (searchText.length() > 1) {
                addressSearchModel.loadAirlines(searchText);
            }
        }
    };
    /**
     * Holds at most the one pending flightInfoTask, because pullFlightInfo removes it before
     * posting again; only the last trigger within the delay runs.
     */
    private final Handler pullFlightInfoHandler = new Handler();
    /**
     * A single reused runnable, so removeCallbacks can find and cancel the instance posted
     * earlier.
     */
    private FlightDetailsActivity.PullFlightInfoTask flightInfoTask = new PullFlightInfoTask();

    @Override
    public void loadMeetingPoint(UUID addressId) {
        // The meeting points for the current customer type come back as
        // C.tasks.LOAD_MEETING_POINT_LIST in onTaskSucceeded.
        addressSearchModel.loadAirportMeetingsPoints(addressId, customerType);
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        Logger.INSTANCE.i("onActivityResult (requestCode = %d; resultCode = %d)", reqCode, resultCode);
        // C.requests.AIRLINES is the request code used by openAirlineScreen. The picked airline comes back in the
        // "AIRLINE" extra, and focus then moves to arrival-from.
        if (reqCode == C.requests.AIRLINES && resultCode == RESULT_OK) {
            Airline airline = (Airline) data.getSerializableExtra("AIRLINE");
            updateAirlineInfo(airline);
            // If arrival-from is visible, focus moves to its edit text after 100 ms; otherwise
            // setArrivalFromAfterFocus is called.
            if (arrivalFromLayout != null && arrivalFromLayout.getVisibility() == View.VISIBLE) {
                UiHelper.requestFocusAfterErrorAnimation(arrivalFromEditText, 100);
            } else {
                setArrivalFromAfterFocus();
            }
        } else {
            // Other request codes, and a cancelled airline pick, go to the superclass.
            super.onActivityResult(reqCode, resultCode, data);
        }
    }

    @Override
    public void initViews() {
        // The layout is set first, so the views the listeners below attach to exist in the window.
        setContentView(R.layout.activity__flight_details);
        super.initViews();
        airlineLayout.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Open airline screen");
                openAirlineScreen();
            }
        });
        // Each number edit asks for a delayed flight info lookup, but only while isPrebook() is
        // true.
        numberEditText.addTextChangedListener(new TextChangedAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (isPrebook()) {
                    pullFlightInfo();
                }
            }
        });
        // The progress bar starts hidden; INVISIBLE keeps its space in the layout.
        updateNumberProgressBarVisibility(false);
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.flightDetailsActivity_activityHeader);
    }

    private void openAirlineScreen() {
        Logger.INSTANCE.i("openAirlineScreen");
        // baseActionActivityClass hosts the fragment named by FRAGMENT_CONTENT_TAG, and the
        // customer type goes with it.
        Intent intent = new Intent(this, baseActionActivityClass);
        intent.putExtra("FRAGMENT_CONTENT_TAG", "AIRLINES_FRAGMENT");
        intent.putExtra("CUSTOMER_TYPE", customerType);
        // The result is handled in onActivityResult under the same code, C.requests.AIRLINES.
        startActivityForResult(intent, C.requests.AIRLINES);
    }

    @Override
    public void showDateTimePicker() {
        showDateTimePicker(
                R.string.arrivalDetailsActivity_setEtaDialogTitle,
                R.string.flightDetailsActivity_landed,
                R.string.flightDetailsActivity_asapSubtext,
                R.string.flightDetailsActivity_prebookText,
                R.string.flightDetailsActivity_prebookSubtext);
    }

    @Override
    public void updateViews() {
        // Rows are only hidden here, never made visible, so otherwise their visibility stays as
        // the layout defines it.
        if (!isPickupTimeDelayForPrebookShowed()) {
            delayLayout.setVisibility(View.GONE);
        }
        if (!isAirlineForPrebookShowed()) {
            airlineLayout.setVisibility(View.GONE);
        }
        // The airline text is refreshed before super.updateViews runs.
        updateAirlineView();
        super.updateViews();
    }


    /**
     * Each prebook show or require check below uses its prebook Boolean when set, and falls back
     * to the general required flag when that Boolean is null. For example,
     * pickupTimeDelayShowForPrebook null with pickupTimeDelayRequired true gives true.
     */
    private boolean isPickupTimeDelayForPrebookShowed() {
        AirportStopSettings es = retainContext.systemSettings.airportStopSettings;
        return es.pickupTimeDelayShowForPrebook != null ? es.pickupTimeDelayShowForPrebook : es.pickupTimeDelayRequired;
    }

    private boolean isPickupTimeDelayPrebookRequired() {
        AirportStopSettings es = retainContext.systemSettings.airportStopSettings;
        return es.pickupTimeDelayRequireForPrebook != null ? es.pickupTimeDelayRequireForPrebook : es.pickupTimeDelayRequired;
    }

    private boolean isAirlineForPrebookShowed() {
        AirportStopSettings es = retainContext.systemSettings.airportStopSettings;
        return es.airlineShowForPrebook != null ? es.airlineShowForPrebook : es.airlineRequired;
    }

    private boolean isAirlineForPrebookRequired() {
        AirportStopSettings es = retainContext.systemSettings.airportStopSettings;
        return es.airlineRequireForPrebook != null ? es.airlineRequireForPrebook : es.airlineRequired;
    }

    @Override
    public boolean isNumberInfoForPrebookShowed() {
        AirportStopSettings es = retainContext.systemSettings.airportStopSettings;
        return es.flightNumberShowForPrebook != null ? es.flightNumberShowForPrebook : es.flightNumberRequired;
    }

    @Override
    public boolean isNumberInfoForPrebookRequired() {
        AirportStopSettings es = retainContext.systemSettings.airportStopSettings;
        return es.flightNumberRequireForPrebook != null ? es.flightNumberRequireForPrebook : es.flightNumberRequired;
    }

    @Override
    public boolean isArrivalFromForPrebookShowed() {
        AirportStopSettings es = retainContext.systemSettings.airportStopSettings;
        return es.arrivalFromShowForPrebook != null ? es.arrivalFromShowForPrebook : es.arrivalFromRequired;
    }

    @Override
    public boolean isArrivalFromForPrebookRequired() {
        AirportStopSettings es = retainContext.systemSettings.airportStopSettings;
        return es.arrivalFromRequireForPrebook != null ? es.arrivalFromRequireForPrebook : es.arrivalFromRequired;
    }

    @Override
    public boolean isMeetingPointForAsapShowed() {
        // Meeting point flags have no general fallback: a null show flag means shown, and a null
        // require flag means not required.
        Boolean showMeetingPoint = retainContext.systemSettings.airportStopSettings.meetingPointShowForASAP;
        return showMeetingPoint != null ? showMeetingPoint : true;
    }

    @Override
    public boolean isMeetingPointForAsapRequired() {
        Boolean requireMeetingPoint = retainContext.systemSettings.airportStopSettings.meetingPointRequireForASAP;
        return requireMeetingPoint != null ? requireMeetingPoint : false;
    }

    @Override
    public boolean isMeetingPointForPrebookShowed() {
        Boolean showMeetingPoint = retainContext.systemSettings.airportStopSettings.meetingPointShowForPrebook;
        return showMeetingPoint != null ? showMeetingPoint : true;
    }

    @Override
    public boolean isMeetingPointForPrebookRequired() {
        Boolean requireMeetingPoint = retainContext.systemSettings.airportStopSettings.meetingPointRequireForPrebook;
        return requireMeetingPoint != null ? requireMeetingPoint : false;
    }

    @Override
    public int getDefaultPickupDelay() {
        ArrivalPickupDelaySettings arrivalPickupDelaySettings = retainContext.arrivalPickupDelaySettings;
        // The airport pickup delay comes from arrivalPickupDelaySettings when present, else from
        // the inherited DEFAULT_PICKUP_DELAY.
        return arrivalPickupDelaySettings != null ? arrivalPickupDelaySettings.airportPickupTimeDelay : DEFAULT_PICKUP_DELAY;
    }

    @Override
    public boolean validateInformation() {
        // The base checks run first. The prebook pickup delay check only runs when they pass, and
        // a missing delay plays the error animation on delayLayout and fails.
        if (!super.validateInformation()) {
            return false;
        }
        if (isPrebook()) {
            if (isPickupTimeDelayPrebookRequired() && retainContext.arrivalDetails.pickupTimeDelay == null) {
                UiHelper.startErrorEditTextAnimation(delayLayout, null);
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean validateNumber() {
        // Same pattern as validateInformation: after the base number checks, a prebook that
        // requires an airline but has none fails, with the error animation on airlineLayout.
        if (!super.validateNumber()) {
            return false;
        }
        if (isPrebook()) {
            if (isAirlineForPrebookRequired() && retainContext.arrivalDetails.airline == null) {
                UiHelper.startErrorEditTextAnimation(airlineLayout, null);
                return false;
            }
        }
        return true;
    }

    @Override
    public String getArrivedText() {
        return getString(R.string.flightDetailsActivity_arrived);
    }

    @Override
    public void updateDateView() {
        super.updateDateView();
        // The date is reset to the normal, non-error style after each base refresh.
        updateDateViewStyle(false);
    }

    @Override
    public void setArrivalDetails(boolean arrived, Date arrivalTime) {
        super.setArrivalDetails(arrived, arrivalTime);
        // A new arrival time can make a lookup possible, because pullFlightInfo only posts a
        // request once arrivalTime is non-null.
        pullFlightInfo();
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskCode) {
        // C.tasks.LOAD_MEETING_POINT_LIST is meeting points, C.tasks.LOAD_AIRLINE_LIST is the airline list and C.tasks.LOAD_FLIGHT_INFO is flight info. Each handled result
        // hides the progress bar at the end, except for the early return below.
        switch (taskCode) {
            case C.tasks.LOAD_MEETING_POINT_LIST:
                TerminalMeetingPointsResponse response = (TerminalMeetingPointsResponse) result.value;
                if (response.status == ResponseStatus.OK) {
                    createMeetingPointList(response.meetingPoints);
                }
                break;
            case C.tasks.LOAD_AIRLINE_LIST:
                AirlinesResponse airlinesResponse = (AirlinesResponse) result.value;
                if (airlinesResponse.status == ResponseStatus.OK && ArrayUtils.isNotEmpty(airlinesResponse.airlines)) {
                    Logger.INSTANCE.i("On load airline list result: update info");
                    // The list narrows to one airline: the first whose IATA code occurs in the
                    // search string, else the first entry. Arrival-from is then emptied.
                    updateAirlineInfo(getAirlineByIataCode(airlinesResponse.airlines, airlinesResponse.searchString));
                    arrivalFromEditText.setText("");
                }
                break;
            case C.tasks.LOAD_FLIGHT_INFO:
                FlightInfoResponse infoResponse = (FlightInfoResponse) result.value;
                // A found flight fills the fields. With no flight but an OK status on a prebook,
                // the typed number becomes the airline search text.
                if (infoResponse.flight != null) {
                    updateFlightDetails(infoResponse);
                } else if (infoResponse.status == ResponseStatus.OK && isPrebook()) {
                    String numberText = numberEditText.getText().toString();
                    if (StringUtils.isNotBlank(numberText)) {
                        searchAirline(numberText);
                        // Returning early skips the hide below, so the progress bar stays visible
                        // while the queued airline search waits.
                        return;
                    }
                }
                break;
        }
        updateNumberProgressBarVisibility(false);
    }

    @Override
    public void onTaskFailed(RestActionResult result, int taskCode) {
        // A failure of any of the three tasks only hides the progress bar; the fields keep their
        // values.
        switch (taskCode) {
            case C.tasks.LOAD_MEETING_POINT_LIST:
            case C.tasks.LOAD_FLIGHT_INFO:
            case C.tasks.LOAD_AIRLINE_LIST:
                updateNumberProgressBarVisibility(false);
                break;
        }
    }

    /**
     * Runs on the main thread after the delay, and reads the trimmed number when it runs, not when
     * it was posted.
     */
    public class PullFlightInfoTask implements Runnable {

        @Override
        public void run() {
            String flightNumberText = numberEditText.getText().toString().trim();
            // Fewer than two characters sends no request: the date style resets, and the progress
            // bar that pullFlightInfo showed is hidden one second later.
            if (flightNumberText.length() < 2) {
                updateDateViewStyle(false);
                updateNumberProgressBarVisibilityWithDelay();
                return;
            }
            // The airport id depends on the ADDRESS extra. An airport uses its own addressId and a
            // terminal uses its parentId; any other source returns without a request.
            Address address = (Address) getIntent().getSerializableExtra("ADDRESS");
            UUID airportId;
            if (address.source == AddressSource.AIRPORT) {
                airportId = address.addressId;
            } else if (address.source == AddressSource.AIRPORT_TERMINAL) {
                airportId = address.parentId;
            } else {
                return;
            }
            // The arrival time is sent with the request; pullFlightInfo posted this task only
            // while that time was non-null.
            addressSearchModel.loadFlightInfo(airportId, flightNumberText, retainContext.arrivalDetails.arrivalTime);
        }

    }

    /**
     * Before queueing, it calls addressSearchModel.release() and drops any queued search. The text
     * then runs one second later unless another call replaces it.
     */
    public void searchAirline(String searchText) {
        addressSearchModel.release();
        searchAirlineHandler.removeMessages(MESSAGE_TEXT_CHANGED);
        searchAirlineHandler.sendMessageDelayed(
                searchAirlineHandler.obtainMessage(MESSAGE_TEXT_CHANGED, searchText),
                DEFAULT_AUTOCOMPLETE_DELAY);
    }

    public void pullFlightInfo() {
        String flightNumberText = numberEditText.getText().toString().trim();
        // An empty number only resets the date style.
        if (StringUtils.isEmpty(flightNumberText)) {
            updateDateViewStyle(false);
        } else if (retainContext.arrivalDetails.arrivalTime == null && retainContext.arrivalDetails.arrived != null && retainContext.arrivalDetails.arrived) {
            return;
        } else {
            // Without an arrival time no lookup can run, so the date gets the error style.
            // Otherwise the pending task is cancelled, the progress bar shown and the task posted
            // one second later.
            if (retainContext.arrivalDetails.arrivalTime == null) {
                updateDateViewStyle(true);
            } else {
                addressSearchModel.release();
                pullFlightInfoHandler.removeCallbacks(flightInfoTask);
                updateNumberProgressBarVisibility(true);
                pullFlightInfoHandler.postDelayed(flightInfoTask, DEFAULT_AUTOCOMPLETE_DELAY);
            }
        }
    }

    public void updateFlightDetails(FlightInfoResponse infoResponse) {
        // One fade-in animation object is shared by each field that changes.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.animation__fade_in);
        // Only non-empty or non-null parts of the response overwrite the current details, so a
        // partial answer keeps earlier values.
        if (StringUtils.isNotEmpty(infoResponse.flight.arrivalFrom)) {
            retainContext.arrivalDetails.arrivalFrom = infoResponse.flight.arrivalFrom;
            arrivalFromEditText.startAnimation(animation);
            arrivalFromEditText.setText(infoResponse.flight.arrivalFrom);
        }
        if (infoResponse.flight.airline != null) {
            retainContext.arrivalDetails.airline = infoResponse.flight.airline;
            airlineTextView.startAnimation(animation);
            updateAirlineView();
        }
        if (infoResponse.flight.number != null) {
            retainContext.arrivalDetails.arrivalNumber = infoResponse.flight.number;
        }
        if (infoResponse.flight.eta != null) {
            dateTextView.startAnimation(animation);
            Date eta = infoResponse.flight.eta;
            Date currentDate = timeProvider.getDate();
            // arrived is derived from the ETA. An ETA of 14:00 with the clock at 14:05 gives true;
            // at 13:55 it gives false.
            retainContext.arrivalDetails.arrived = currentDate.after(eta);
            retainContext.arrivalDetails.arrivalTime = eta;
            updateDateView();
        }
    }

    private void updateNumberProgressBarVisibility(boolean visible) {
        if (visible) {
            numberProgressBar.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the layout does not shift when the bar toggles.
            numberProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    private void updateNumberProgressBarVisibilityWithDelay() {
        // Posted on the progress bar view, this hides the bar one second later.
        numberProgressBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateNumberProgressBarVisibility(false);
            }
        }, DEFAULT_AUTOCOMPLETE_DELAY);
    }

    public void updateAirlineInfo(Airline airline) {
        // The airline is stored in the retained details, where null clears it, and then the text
        // is refreshed.
        retainContext.arrivalDetails.airline = airline;
        updateAirlineView();
    }

    private void updateAirlineView() {
        // Shows the name, or the name and IATA code through airlineFormat when the code is
        // non-empty; with no airline it shows the change-airline prompt.
        if (retainContext.arrivalDetails.airline != null) {
            Airline airline = retainContext.arrivalDetails.airline;
            String airlineText = airline.name;
            if (StringUtils.isNotEmpty(airline.iata)) {
                airlineText = String.format(getString(R.string.flightDetailsActivity_airlineFormat), airline.name, airline.iata);
            }
            airlineTextView.setText(airlineText);
        } else {
            airlineTextView.setText(R.string.flightDetailsActivity_changeAirline);
        }
    }

    /**
     * Matching ignores case, using Locale.ROOT. A search of "ba123" becomes "BA123" and matches an
     * airline whose iata is "ba". With an empty search string or no match, the first airline is
     * returned, so the list must be non-empty, as the only caller checks.
     */
    private Airline getAirlineByIataCode(List<Airline> airlineList, String searchString) {
        if (StringUtils.isNotEmpty(searchString)) {
            for (Airline airline : airlineList) {
                if (StringUtils.isNotEmpty(airline.iata) && searchString.toUpperCase(Locale.ROOT).contains(airline.iata.toUpperCase(Locale.ROOT))) {
                    return airline;
                }
            }
        }
        return airlineList.get(0);
    }

    /**
     * true switches the date text, divider and arrow to error colours; false restores the normal
     * ones.
     */
    private void updateDateViewStyle(boolean errorEnabled) {
        if (errorEnabled) {
            dateTextView.setTextColor(ContextCompat.getColor(this, R.color.primary_red_color));
            dateInfoLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.divider_arrival_details_error));
            dateArrowImageView.setColorFilter(ContextCompat.getColor(this, R.color.error_color), PorterDuff.Mode.SRC_IN);
        } else {
            dateTextView.setTextColor(ContextCompat.getColor(this, R.color.primary_text));
            dateInfoLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.divider_arrival_details));
            dateArrowImageView.setColorFilter(ContextCompat.getColor(this, R.color.secondary_text), PorterDuff.Mode.SRC_IN);
        }
    }

}
