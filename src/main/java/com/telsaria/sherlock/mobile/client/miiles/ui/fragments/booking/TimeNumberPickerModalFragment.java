/*
 * Modal time picker that lets the user choose between ASAP and a pre-booked delay in minutes. The
 * delay is shown as an hours picker (0 to 23) and a minutes picker in 5-minute steps. newInstance
 * stores the settings both in fields and in an arguments bundle. onViewCreated reloads them from
 * the arguments and, after recreation, replaces the current value with the selection saved by
 * onSaveInstanceState. Moving either picker clamps the total into minValue..maxValue and switches
 * to pre-book. The positive button returns the total minutes under NUMBER_PICKER_MINUTES, while
 * ASAP returns RESULT_OK with no data.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import androidx.annotation.Nullable;

import com.telsaria.china.log.Logger;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.BaseNumberPickerModalFragment;
import com.telsaria.taxidroid.client.miiles.R;

import org.brooth.androjeta.ui.FindView;

public class TimeNumberPickerModalFragment extends BaseNumberPickerModalFragment {

    /**
     * All three are totals in minutes; for example, 90 means 1 hour 30.
     */
    protected int minValue, maxValue, currentValue;

    @FindView
    protected NumberPicker minutesNumberPicker;
    @FindView
    protected NumberPicker hoursNumberPicker;

    private String asapSubText;

    private String prebookText;

    private static final String ARG_CURRENT_VALUE = "ARG_CURRENT_VALUE";
    private static final String ARG_MIN_VALUE = "ARG_MIN_VALUE";
    private static final String ARG_MAX_VALUE = "ARG_MAX_VALUE";
    private static final String ARG_ASAP_SUB_TEXT = "ARG_ASAP_SUB_TEXT";
    private static final String ARG_PREBOOK_TEXT = "ARG_PREBOOK_TEXT";
    private static final String STATE_SELECTED_VALUE = "STATE_SELECTED_VALUE";

    public static TimeNumberPickerModalFragment newInstance(CustomerType customerType,
                                                            String title,
                                                            String asapButtonText,
                                                            int currentValue,
                                                            int minValue,
                                                            int maxValue,
                                                            String asapSubText,
                                                            String prebookText) {
        TimeNumberPickerModalFragment fragment = new TimeNumberPickerModalFragment();

        fragment.customerType = customerType;
        fragment.title = title;
        fragment.asapButtonText = asapButtonText;
        fragment.currentValue = currentValue;
        fragment.minValue = minValue;
        fragment.maxValue = maxValue;
        fragment.asapSubText = asapSubText;
        fragment.prebookText = prebookText;

        // The arguments duplicate these fields so that the values survive when the fragment is
        // rebuilt through the empty constructor, which loses the direct field assignments.
        Bundle args = new Bundle();
        args.putInt(ARG_CURRENT_VALUE, currentValue);
        args.putInt(ARG_MIN_VALUE, minValue);
        args.putInt(ARG_MAX_VALUE, maxValue);
        args.putString(ARG_ASAP_SUB_TEXT, asapSubText);
        args.putString(ARG_PREBOOK_TEXT, prebookText);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Used when the fragment is recreated; the state then comes only from the arguments and the
     * saved instance state.
     */
    public TimeNumberPickerModalFragment() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Read before calling super.onViewCreated, so the fields already hold their values when
        // the base class setup runs.
        Bundle args = getArguments();
        if (args != null) {
            currentValue = args.getInt(ARG_CURRENT_VALUE);
            minValue = args.getInt(ARG_MIN_VALUE);
            maxValue = args.getInt(ARG_MAX_VALUE);
            asapSubText = args.getString(ARG_ASAP_SUB_TEXT);
            prebookText = args.getString(ARG_PREBOOK_TEXT);
        }
        // A selection saved by onSaveInstanceState takes precedence over the argument value.
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_SELECTED_VALUE)) {
            currentValue = savedInstanceState.getInt(STATE_SELECTED_VALUE);
        }
        super.onViewCreated(view, savedInstanceState);

        hoursNumberPicker.setMinValue(0);
        hoursNumberPicker.setMaxValue(23);

        minutesNumberPicker.setMinValue(0);
        minutesNumberPicker.setMaxValue(11);
        // Index i displays i*5 minutes, and the maximum of 11 gives 12 indices, matching the 12
        // displayed labels.
        minutesNumberPicker.setDisplayedValues(new String[]{"0", "5", "10", "15", "20", "25", "30", "35", "40", "45", "50", "55"});

        // For example, a currentValue of 137 gives hour 2, and 137 % 60 = 17, 17 / 5 = 3, which
        // shows "15"; minutes are floored to the 5-minute step.
        int currentHour = currentValue / 60;
        hoursNumberPicker.setValue(currentHour);

        int currentMinute = (currentValue % 60) / 5;
        minutesNumberPicker.setValue(currentMinute);

        NumberPicker.OnValueChangeListener listener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // When min equals max, no clamping happens. Otherwise a total outside the range
                // snaps to the nearer bound; for example, with a min of 30, choosing 0 h and 10
                // min (10) resets the pickers to hour 0 and index 6.
                if (minValue != maxValue) {
                    int time = hoursNumberPicker.getValue() * 60 + minutesNumberPicker.getValue() * 5;
                    if (time < minValue) {
                        hoursNumberPicker.setValue(minValue / 60);
                        minutesNumberPicker.setValue((minValue % 60) / 5);
                    } else if (time > maxValue) {
                        hoursNumberPicker.setValue(maxValue / 60);
                        minutesNumberPicker.setValue((maxValue % 60) / 5);
                    }
                }
                // Any movement of either picker selects pre-book and clears ASAP.
                prebookCheckBox.setChecked(true);
                asapCheckBox.setChecked(false);
            }
        };
        hoursNumberPicker.setOnValueChangedListener(listener);
        minutesNumberPicker.setOnValueChangedListener(listener);

        // A current value of 0 or less starts in ASAP mode.
        if (currentValue > 0) {
            prebookCheckBox.setChecked(true);
        } else {
            asapCheckBox.setChecked(true);
        }

        prebookSubTextView.setVisibility(View.GONE);
        asapSubTextView.setText(asapSubText);
        prebookTextView.setText(prebookText);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The pickers are null if state is saved before the view exists; nothing is stored then,
        // and the arguments decide the value on recreation.
        if (hoursNumberPicker != null && minutesNumberPicker != null) {
            outState.putInt(STATE_SELECTED_VALUE,
                    hoursNumberPicker.getValue() * 60 + minutesNumberPicker.getValue() * 5);
        }
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.fragment__modal_number_picker;
    }

    @Override
    public void onPositiveButtonClick() {
        Logger.INSTANCE.d("Positive button click: back with result - OK");

        // A checked ASAP box takes precedence, so no minutes are returned.
        if (asapCheckBox.isChecked()) {
            onAsapButtonClick();
        } else {
            Intent resultIntent = createPositiveIntent();
            getActivity().setResult(Activity.RESULT_OK, resultIntent);
            // Closes through onBackPressed rather than finish, so the activity's own back handling
            // runs.
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onAsapButtonClick() {
        Logger.INSTANCE.d("Asap button click: back with result - OK");

        getActivity().setResult(Activity.RESULT_OK);
        getActivity().onBackPressed();
    }

    /**
     * Uses the same hours*60 + index*5 formula as the listener; for example, hour 1 and index 6
     * give 90.
     */
    public Intent createPositiveIntent() {
        Intent resultIntent = new Intent();
        int positiveResult = hoursNumberPicker.getValue() * 60 + minutesNumberPicker.getValue() * 5;
        resultIntent.putExtra("NUMBER_PICKER_MINUTES", positiveResult);
        return resultIntent;
    }
}
