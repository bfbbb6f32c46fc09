/*
 * Modal booking screen that edits a job's passenger count and small and big bag counts and checks
 * them against the chosen service's capacity settings. Every control writes straight into the
 * retained job. After each change the same checks run: the passenger limit, and then a unit-based
 * capacity sum. Their result recolours the counters, seek bars and passenger picker and enables or
 * disables the confirm button. Confirming returns the job to the host activity as an OK result,
 * while closing goes back without setting one. Destroying the fragment outside a configuration
 * change finishes the host activity.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.miiles.app.JobContext;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.CapacityRequirementsSettings;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.BaseModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.ActivityDialogProvider;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomerTypeButton;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.ModalFragmentToolbarView;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;

public class ServiceCapacityModalFragment extends BaseModalFragment {

    /**
     * These flags stay true while the user drags a bag seek bar. The confirm button ignores clicks
     * during that time, because validity is only re-checked when the drag ends.
     */
    private boolean isSmallBagsSeekBarTracking = false;
    private boolean isBigBagsSeekBarTracking = false;

    @Retain
    protected JobContext job;

    @FindView
    protected ModalFragmentToolbarView toolbarView;

    @FindView
    protected TextView passengersCountTextView;
    @FindView
    protected TextView smallBagsCountTextView;
    @FindView
    protected TextView bigBagsCountTextView;
    @FindView
    protected SeekBar smallBagsSeekBar;
    @FindView
    protected SeekBar bigBagsSeekBar;
    @FindView
    protected FloatingActionButton decreasePassengerCountButton;
    @FindView
    protected FloatingActionButton increasePassengerCountButton;
    @FindView
    protected ImageView passengerPickerImageView;
    @FindView
    protected ProgressBar passengerPickerProgressBar;

    @FindView
    protected CustomerTypeButton confirmButton;

    /**
     * The customer type and job are set directly on fields rather than through an arguments
     * Bundle. After recreation, only the job is restored by the retain code.
     */
    public static ServiceCapacityModalFragment newInstance(CustomerType customerType, JobContext job) {
        ServiceCapacityModalFragment fragment = new ServiceCapacityModalFragment();
        fragment.customerType = customerType;
        fragment.job = job;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__modal_service_capacity, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Passenger state is set up first, without a message, so the later bag updates colour the
        // views against the current passenger count.
        changePassengerCount(false);
        // Each bag is ten progress steps, so 150 allows fifteen bags. For example, 3 small bags
        // start at progress 30.
        smallBagsSeekBar.setMax(150);
        smallBagsSeekBar.setProgress(job.smallBagsNumber * 10);
        changeSmallBagsCount();

        bigBagsSeekBar.setMax(150);
        bigBagsSeekBar.setProgress(job.bigBagsNumber * 10);
        changeBigBagsCount();

        // The close button goes back without calling setResult, so the host activity gets no OK
        // result from this path.
        toolbarView.addCloseButton(R.drawable.ic_navigation_close, customerType, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Toolbar close button click");
                getActivity().onBackPressed();
            }
        });

        smallBagsSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Any progress, including the snap set when a drag ends, is rounded to whole bags.
                // For example, 37 rounds to 40, which gives 4 small bags.
                job.smallBagsNumber = calculateProgress(i) / 10;
                changeSmallBagsCount();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSmallBagsSeekBarTracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isSmallBagsSeekBarTracking = false;
                // Moves the thumb to the rounded position so it lines up with the stored bag
                // count.
                seekBar.setProgress(calculateProgress(seekBar.getProgress()));
                // The confirm button is re-evaluated only here for bag changes, and it shows the
                // capacity-exceeded message if the state is invalid.
                setEnableConfirmButton(!(checkCarCapacityLimitExceeded() || checkPassengersNumberExceeded()), true);
            }
        });
        bigBagsSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Same rounding as the small bags, applied to the big bag count.
                job.bigBagsNumber = calculateProgress(i) / 10;
                changeBigBagsCount();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isBigBagsSeekBarTracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isBigBagsSeekBarTracking = false;
                seekBar.setProgress(calculateProgress(seekBar.getProgress()));
                setEnableConfirmButton(!(checkCarCapacityLimitExceeded() || checkPassengersNumberExceeded()), true);
            }
        });

        decreasePassengerCountButton.setColorFilter(UiHelper.getCustomerTypePrimaryColor(customerType));
        decreasePassengerCountButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                // One passenger is the floor, and at that value the click does nothing.
                if (job.numberOfPassengers != 1) {
                    // The count may not drop below the number of passengers already listed on the
                    // job. For example, with 2 listed and a count of 2, a message is shown instead
                    // of decrementing.
                    if (job.numberOfPassengers == job.passengers.size()) {
                        Logger.INSTANCE.d("Decrease passengers count button click: error");
                        ((ActivityDialogProvider) getActivity()).showMessageFragment(R.string.serviceCapacityFragment_removePassengerMessage);
                    } else {
                        Logger.INSTANCE.d("Decrease passengers count button click (number of passenger = %d)", job.numberOfPassengers);
                        job.numberOfPassengers--;
                        changePassengerCount(false);
                    }

                    // Once the floor is reached, further clicks are blocked at the view level as
                    // well.
                    if (job.numberOfPassengers == 1) {
                        decreasePassengerCountButton.setClickable(false);
                    }
                }
            }
        });

        // Blocks the decrease button from the start when the job already has a single passenger.
        if (job.numberOfPassengers == 1) {
            decreasePassengerCountButton.setClickable(false);
        }

        increasePassengerCountButton.setColorFilter(UiHelper.getCustomerTypePrimaryColor(customerType));
        increasePassengerCountButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Increase number of passengers click");

                // There is no upper bound. Exceeding the service's passenger count disables
                // confirm, and changePassengerCount(true) shows the message.
                job.numberOfPassengers++;

                if (job.numberOfPassengers > 1) {
                    decreasePassengerCountButton.setClickable(true);
                }

                changePassengerCount(true);
            }
        });

        confirmButton.setCustomerType(customerType);
        confirmButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                // Clicks during a drag are ignored, because the button's enabled state may not yet
                // reflect the bag counts being dragged.
                if (!isSmallBagsSeekBarTracking && !isBigBagsSeekBarTracking) {
                    Logger.INSTANCE.d("Confirm button click: back with result - OK");

                    Intent data = new Intent();
                    // The host activity reads the edited job back from the JOB_CONTEXT extra.
                    data.putExtra("JOB_CONTEXT", job);
                    getActivity().setResult(Activity.RESULT_OK, data);

                    getActivity().onBackPressed();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Destroying this fragment finishes its host activity, unless it is recreated for a
        // configuration change.
        if (!getActivity().isChangingConfigurations()) {
            getActivity().finish();
        }
    }

    /**
     * Fifteen bags, which matches a seek bar maximum of 150 at ten steps per bag.
     */
    private static final int MAX_COUNT_BAGS = 15;

    private int calculateProgress(int i) {
        // Rounds to the nearest multiple of ten, with halves rounding up through Math.round. For
        // example, 35 becomes 40 and 34 becomes 30. The cast narrows the long that Math.round
        // returns.
        return (int) Math.round((double) i / 10) * 10;
    }

    /**
     * Unlike the bag updates, a passenger change also sets the confirm button right away, and
     * shows the message only when showMessage is true.
     */
    private void changePassengerCount(boolean showMessage) {
        passengersCountTextView.setText(String.valueOf(job.numberOfPassengers));
        boolean isValidState = !(checkPassengersNumberExceeded() || checkCarCapacityLimitExceeded());
        setValidBagsCapacity(isValidState);
        setValidPassengerCapacity(isValidState);
        setEnableConfirmButton(isValidState, showMessage);
    }

    /**
     * Only the counter text and colours change here. The confirm button is left to
     * onStopTrackingTouch.
     */
    private void changeSmallBagsCount() {
        smallBagsCountTextView.setText(String.valueOf(job.smallBagsNumber));
        boolean isValidState = !(checkPassengersNumberExceeded() || checkCarCapacityLimitExceeded());
        setValidBagsCapacity(isValidState);
        setValidPassengerCapacity(isValidState);
    }

    private void changeBigBagsCount() {
        bigBagsCountTextView.setText(String.valueOf(job.bigBagsNumber));
        boolean isValidState = !(checkPassengersNumberExceeded() || checkCarCapacityLimitExceeded());
        setValidBagsCapacity(isValidState);
        setValidPassengerCapacity(isValidState);
    }

    /**
     * Valid state uses the customer-type colours, with a different progress drawable for RETAIL
     * and for every other type. Invalid state uses the error colours.
     */
    private void setValidPassengerCapacity(boolean validCapacity) {
        if (validCapacity) {
            passengersCountTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.primary_text));
            passengerPickerImageView.setColorFilter(UiHelper.getCustomerTypePrimaryColor(customerType));
            passengerPickerProgressBar.setProgressDrawable(getResources().getDrawable(customerType == CustomerType.RETAIL ?
                    R.drawable.shape__service_capacity_passenger_picker_individual_progress :
                    R.drawable.shape__service_capacity_passenger_picker_corporate_progress
            ));
        } else {
            passengersCountTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.error_color));
            passengerPickerImageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.service_capacity_passenger_picker_icon_error_color));
            passengerPickerProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.shape__service_capacity_passenger_picker_error_progress));
        }
        // Resetting to zero first means the final setProgress is always a change, even when the
        // passenger count has not moved.
        passengerPickerProgressBar.setProgress(0);
        // The picker's scale is the service's passenger limit. A count above that limit is clamped
        // by ProgressBar and shows as full.
        passengerPickerProgressBar.setMax(job.service.passengerCount);
        passengerPickerProgressBar.setProgress(job.numberOfPassengers);
    }

    /**
     * In an invalid state only the bag rows with a nonzero count are marked as errors, so an empty
     * row keeps its normal colours.
     */
    private void setValidBagsCapacity(boolean validCapacity) {
        if (validCapacity) {
            setErrorState(false, smallBagsCountTextView, smallBagsSeekBar);
            setErrorState(false, bigBagsCountTextView, bigBagsSeekBar);
        } else {
            if (job.smallBagsNumber != 0) {
                setErrorState(true, smallBagsCountTextView, smallBagsSeekBar);
            } else {
                setErrorState(false, smallBagsCountTextView, smallBagsSeekBar);
            }
            if (job.bigBagsNumber != 0) {
                setErrorState(true, bigBagsCountTextView, bigBagsSeekBar);
            } else {
                setErrorState(false, bigBagsCountTextView, bigBagsSeekBar);
            }
        }
    }

    private void setErrorState(boolean error, TextView textView, SeekBar seekBar) {
        // The error colour and the customer colour are applied to both the text and the seek bar's
        // progress drawable. The drawable is tinted with SRC_IN.
        textView.setTextColor(ContextCompat.getColor(getContext(), error ? R.color.error_color : R.color.primary_text));
        seekBar.getProgressDrawable().setColorFilter(error ?
                ContextCompat.getColor(getContext(), R.color.error_color) :
                UiHelper.getCustomerTypePrimaryColor(customerType), PorterDuff.Mode.SRC_IN);
    }

    private void setEnableConfirmButton(boolean enabled, boolean showMessage) {
        // The button is only touched when its state actually changes.
        if (enabled != confirmButton.isEnabled()) {
            confirmButton.setEnabled(enabled);
        }

        // The message is shown on every invalid call with showMessage set, even when the button
        // was already disabled.
        if (showMessage && !enabled) {
            ((ActivityDialogProvider) getActivity()).showMessageFragment(R.string.serviceCapacityFragment_carCapacityExceededMessage);
        }
    }


    private boolean checkCarCapacityLimitExceeded() {
        // When big bags may ride in the interior, only the total sum is compared. Otherwise the
        // big bags must also fit in the bag units alone. For example, with bag units 6 and big-bag
        // units 2, 4 big bags need 8 and exceed the limit even if the total fits.
        if (job.service.capacityRequirementsSettings.allowLargeBagsInInterior) {
            return getCurrentCapacity() > getTotalCapacity();
        } else {
            return checkSmallBagsLimitExceeded() || checkBigBagsLimitExceeded();
        }
    }

    private boolean checkSmallBagsLimitExceeded() {
        // Makes the same comparison as the combined current-versus-total check.
        return getCurrentCapacity() > getTotalCapacity();
    }

    private boolean checkBigBagsLimitExceeded() {
        // Only the big bags are counted here, against the bag units alone. Passenger units play no
        // part in this check.
        return job.bigBagsNumber * job.service.capacityRequirementsSettings.bigBagCapacityUnits
                > job.service.capacityRequirementsSettings.bagsCapacityUnits;
    }

    private boolean checkPassengersNumberExceeded() {
        // The service limit is inclusive, so a count equal to passengerCount is still valid.
        return job.numberOfPassengers > job.service.passengerCount;
    }


    private double getTotalCapacity() {
        // For example, with a passengerCount of 4 at 1 unit each plus 6 bag units, the total is
        // 10.
        return job.service.passengerCount * job.service.capacityRequirementsSettings.passengerCapacityUnits
                + job.service.capacityRequirementsSettings.bagsCapacityUnits;
    }

    private double getCurrentCapacity() {
        CapacityRequirementsSettings capacityRequirementsSettings = job.service.capacityRequirementsSettings;

        // passengers beyond the service limit are not counted towards the capacity
        int numberOfPassengers = job.numberOfPassengers > job.service.passengerCount ? job.service.passengerCount : job.numberOfPassengers;

        // For example, with small bags at 1 unit, big bags at 2 and passengers at 1: 2 small, 3
        // big and 3 passengers give 2 + 6 + 3 = 11, which is more than a total of 10.
        return job.smallBagsNumber * capacityRequirementsSettings.smallBagCapacityUnits +
                job.bigBagsNumber * capacityRequirementsSettings.bigBagCapacityUnits +
                numberOfPassengers * capacityRequirementsSettings.passengerCapacityUnits;

    }
}
