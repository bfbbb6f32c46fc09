package com.telsaria.sherlock.mobile.client.miiles.ui.activities;

import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.sherlock.mobile.client.miiles.app.C;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.ArrivalPickupDelaySettings;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.TrainStopSettings;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.address.search.AddressSearchResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseArrivalDetailsActivity;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.UUID;

import org.brooth.jeta.inject.Producer;

/**
 * Arrival details screen for train stations: the train number, arrival-from, ETA, pickup delay and
 * the station's meeting points. What is shown and required follows the train stop settings.
 */
@Producer
public class TrainStationDetailsActivity extends BaseArrivalDetailsActivity {

    @Override
    public void initViews() {
        setContentView(R.layout.activity__train_station_details);
        super.initViews();
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.trainStationDetailsActivity_activityHeader);
    }

    @Override
    public String getArrivedText() {
        return getString(R.string.trainStationDetailsActivity_arrived);
    }

    @Override
    public void loadMeetingPoint(UUID addressId) {
        addressSearchModel.loadTrainStationMeetingsPoints(addressId);
    }

    @Override
    public void onTaskSucceeded(RestActionResult result, int taskCode) {
        // C.tasks.LOAD_MEETING_POINT_LIST is the meeting point list of the station
        if (taskCode == C.tasks.LOAD_MEETING_POINT_LIST) {
            AddressSearchResponse response = (AddressSearchResponse) result.value;
            if (response.status == ResponseStatus.OK) {
                createMeetingPointList(response.addresses);
            }
        }
    }

    @Override
    public void showDateTimePicker() {
        showDateTimePicker(
                R.string.arrivalDetailsActivity_setEtaDialogTitle,
                R.string.trainStationDetailsActivity_setEtaDialog_asap,
                R.string.flightDetailsActivity_asapSubtext,
                R.string.flightDetailsActivity_prebookText,
                R.string.flightDetailsActivity_prebookSubtext);
    }

    /**
     * Each prebook rule uses its prebook-specific setting when set, else the general "required"
     * flag of the same field.
     */
    @Override
    public boolean isNumberInfoForPrebookShowed() {
        TrainStopSettings ts = retainContext.systemSettings.trainStopSettings;
        return ts.trainNumberShowForPrebook != null ? ts.trainNumberShowForPrebook : ts.trainNumberRequired;
    }

    @Override
    public boolean isNumberInfoForPrebookRequired() {
        TrainStopSettings ts = retainContext.systemSettings.trainStopSettings;
        return ts.trainNumberRequireForPrebook != null ? ts.trainNumberRequireForPrebook : ts.trainNumberRequired;
    }

    @Override
    public boolean isArrivalFromForPrebookShowed() {
        TrainStopSettings ts = retainContext.systemSettings.trainStopSettings;
        return ts.arrivalFromShowForPrebook != null ? ts.arrivalFromShowForPrebook : ts.arrivalFromRequired;
    }

    @Override
    public boolean isArrivalFromForPrebookRequired() {
        TrainStopSettings ts = retainContext.systemSettings.trainStopSettings;
        return ts.arrivalFromRequireForPrebook != null ? ts.arrivalFromRequireForPrebook : ts.arrivalFromRequired;
    }

    /**
     * When unset, meeting points are shown but not required, for both ASAP and prebook.
     */
    @Override
    public boolean isMeetingPointForAsapShowed() {
        Boolean showMeetingPoint = retainContext.systemSettings.trainStopSettings.meetingPointShowForASAP;
        return showMeetingPoint != null ? showMeetingPoint : true;
    }

    @Override
    public boolean isMeetingPointForAsapRequired() {
        Boolean requireMeetingPoint = retainContext.systemSettings.trainStopSettings.meetingPointRequireForASAP;
        return requireMeetingPoint != null ? requireMeetingPoint : false;
    }

    @Override
    public boolean isMeetingPointForPrebookShowed() {
        Boolean showMeetingPoint = retainContext.systemSettings.trainStopSettings.meetingPointShowForPrebook;
        return showMeetingPoint != null ? showMeetingPoint : true;
    }

    @Override
    public boolean isMeetingPointForPrebookRequired() {
        Boolean requireMeetingPoint = retainContext.systemSettings.trainStopSettings.meetingPointRequireForPrebook;
        return requireMeetingPoint != null ? requireMeetingPoint : false;
    }

    @Override
    public int getDefaultPickupDelay() {
        ArrivalPickupDelaySettings arrivalPickupDelaySettings = retainContext.arrivalPickupDelaySettings;
        return arrivalPickupDelaySettings != null && arrivalPickupDelaySettings.trainPickupTimeDelay != null
                ? arrivalPickupDelaySettings.trainPickupTimeDelay : DEFAULT_PICKUP_DELAY;
    }
}
