/*
 * An arrival-details screen for ship terminals, where the number field holds the ship name. The
 * address type is read from the intent before base creation. updateViews then decides the date
 * state: pickups follow the booking settings' shipTerminalPrebookAvailable flag, and every other
 * type is forced to arrived with the date row hidden. Meeting point and arrival-from fields are
 * switched off by the flag methods. The ship name is always required, so validateNumber rejects a
 * blank field. setArrivalNumber stores the typed name, and setJobArrivalDetails copies the arrival
 * details and date into the job.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.activities;

import android.os.Bundle;
import android.view.View;

import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.actions.context.SetJobDateAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.settings.GetBookingSettingsAction;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.AddressSearchType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.ArrivalDetails;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.settings.BookingSettings;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.base.BaseArrivalDetailsActivity;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.UUID;

import org.brooth.jeta.inject.Producer;

@Producer
public class ShipTerminalDetailsActivity extends BaseArrivalDetailsActivity {

    private AddressSearchType addressType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so addressType is already set when base creation reaches view
        // setup. A missing extra gives null, which updateViews treats like a non-pickup type.
        addressType = (AddressSearchType) getIntent().getSerializableExtra("ADDRESS_TYPE");

        super.onCreate(savedInstanceState);
    }

    @Override
    public void initRetains() {
        super.initRetains();
        // Restores a ship name from the job's existing arrival details. If there are none, the
        // retained name is left as is.
        ArrivalDetails arrivalDetails = getArrivalDetailsFromJob();
        if (arrivalDetails != null) {
            retainContext.arrivalDetails.shipName = arrivalDetails.shipName;
        }
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity__ship_terminal_details);
        super.initViews();
    }

    @Override
    public void updateViews() {
        super.updateViews();
        if (addressType == AddressSearchType.PICKUP) {
            final BookingSettings bookingSettings = actionExecutor.execute(new GetBookingSettingsAction(customerType));
            // With no booking settings, the arrival state is left unchanged.
            if (bookingSettings != null) {
                if (!bookingSettings.shipTerminalPrebookAvailable) {
                    retainContext.arrivalDetails.arrived = true;
                    retainContext.arrivalDetails.arrivalTime = null;
                    updateDateView();
                }
            }
        } else {
            retainContext.arrivalDetails.arrived = true;
            dateLayout.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(retainContext.arrivalDetails.shipName)) {
            numberEditText.setText(retainContext.arrivalDetails.shipName);
            // Moves the cursor to the end of the restored name, e.g. position 6 for "Aurora".
            numberEditText.setSelection(retainContext.arrivalDetails.shipName.length());
        }
    }

    @Override
    public void loadMeetingPoint(UUID departureAddressId) {
        // no-op
    }

    @Override
    public boolean validateNumber() {
        // isNumberInfoForPrebookRequired is always true here, so a blank or whitespace-only name
        // fails whether or not the ride is prebooked.
        if (isNumberInfoForPrebookRequired() && StringUtils.isBlank(numberEditText.getText().toString())) {
            UiHelper.startErrorEditTextAnimation(numberLayout, numberEditText);
            return false;
        }
        return true;
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.shipTerminalDetailsActivity_activityHeader);
    }

    @Override
    public void showDateTimePicker() {
        final BookingSettings bookingSettings = actionExecutor.execute(new GetBookingSettingsAction(customerType));
        // Null settings fall through to the picker; only an explicit false blocks prebooking.
        if (bookingSettings != null && !bookingSettings.shipTerminalPrebookAvailable) {
            showMessageFragment(R.string.shipTerminalDetailsActivity_prebookUnavailableMsg);
        } else {
            showDateTimePicker(R.string.arrivalDetailsActivity_setEtaDialogTitle,
                    R.string.trainStationDetailsActivity_setEtaDialog_asap,
                    R.string.flightDetailsActivity_asapSubtext,
                    R.string.flightDetailsActivity_prebookText,
                    R.string.flightDetailsActivity_prebookSubtext);
        }
    }

    @Override
    public String getArrivedText() {
        return getString(R.string.arrivalDetailsActivity_asap);
    }

    @Override
    public void setArrivalNumber() {
        // Stores the raw text, untrimmed.
        retainContext.arrivalDetails.shipName = numberEditText.getText().toString();
    }

    @Override
    public void setJobArrivalDetails(JobContext jobContext) {
        super.setJobArrivalDetails(jobContext);
        // Runs after the base copy so the job date is set from the same retained arrival details.
        actionExecutor.execute(new SetJobDateAction(jobContext, retainContext.arrivalDetails));
    }

    @Override
    public boolean isArrivalFromForPrebookRequired() {
        return false;
    }

    @Override
    public boolean isArrivalFromForPrebookShowed() {
        return false;
    }

    @Override
    public boolean isMeetingPointForAsapRequired() {
        return false;
    }

    @Override
    public boolean isMeetingPointForAsapShowed() {
        return false;
    }

    @Override
    public boolean isMeetingPointForPrebookRequired() {
        return false;
    }

    @Override
    public boolean isMeetingPointForPrebookShowed() {
        return false;
    }

    @Override
    public boolean isNumberInfoForPrebookRequired() {
        return true;
    }

    @Override
    public boolean isNumberInfoForPrebookShowed() {
        return true;
    }

    @Override
    public int getDefaultPickupDelay() {
        // Ship terminal pickups add no default delay.
        return 0;
    }
}
