/*
 * Modal date-and-time picker that edits the value of a special instruction and hands the edited
 * instruction back to the hosting activity. newInstance fills the fields. onViewCreated turns the
 * minute spinner into twelve five-minute steps and loads currentDate into both pickers, rounding
 * the minute up. On confirm the pickers are read back and the minute index is multiplied by five.
 * The value is then either cleared or set to a formatted date, and the result goes out as the
 * "SPECIAL_INSTRUCTION" intent extra with RESULT_OK before the activity is finished.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telsaria.china.log.Logger;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.SpecialInstruction;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.BaseNumberPickerModalFragment;
import com.telsaria.taxidroid.client.miiles.R;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;

public class SpecialInstructionDateValueModalFragment extends BaseNumberPickerModalFragment {

    @Retain protected SpecialInstruction instruction;

    /**
     * Starting point for both pickers, and the reference time that a confirm is compared with to
     * decide whether to clear the value.
     */
    @Retain protected Date currentDate;

    @FindView protected DatePicker datePicker;
    @FindView protected TimePicker timePicker;
    @Inject protected SharedPreferences prefs;

    /**
     * customerType and title are fields of the base modal; instruction must be non-null because
     * its name is read here.
     */
    public static SpecialInstructionDateValueModalFragment newInstance (CustomerType customerType,
                                                                        SpecialInstruction instruction,
                                                                        Date currentDate) {
        SpecialInstructionDateValueModalFragment fragment = new SpecialInstructionDateValueModalFragment();
        fragment.customerType = customerType;
        fragment.title = instruction.name;
        fragment.currentDate = currentDate;
        fragment.instruction = instruction;
        return fragment;
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.fragment__modal_date_time;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        timePicker.setIs24HourView(true);
        // Must run before the time is set, since afterwards the minute spinner holds an index from
        // 0 to 11 rather than minutes.
        setTimePickerInterval(timePicker);

        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        positiveButton.setTitle(R.string.baseNumberPickerModalFragment_nextButton);
                    }
                });

        // Runs after datePicker.init because a minute of 56 to 59 rounds into the next hour and
        // may move the date picker to the next day, which init would otherwise overwrite.
        setTimePickerCurrentTime(timePicker, calendar);
        prebookLayout.setVisibility(View.GONE);
        titleTextView.setText(title);

        // Registered after the initial time is set, so only later changes switch the button title
        // to next.
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                positiveButton.setTitle(R.string.baseNumberPickerModalFragment_nextButton);
            }
        });

        // Checked last so that an instruction which already has a value opens with the clear-date
        // title.
        if (StringUtils.isNotEmpty(instruction.value)) {
            positiveButton.setTitle(R.string.optionsFragment_clearDate);
        }
    }

    @Override
    public void onPositiveButtonClick() {
        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, datePicker.getYear());
        calendar.set(Calendar.MONTH, datePicker.getMonth());
        calendar.set(Calendar.DATE, datePicker.getDayOfMonth());
        calendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
        // The minute spinner holds an index; index 3, for example, gives 15 minutes.
        calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute() * 5);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // Clearing needs both an existing value and a picked time equal to currentDate to the
        // millisecond, that is, a confirm without moving the pickers. With seconds zeroed above,
        // this can only hold when currentDate has zero seconds and milliseconds and a minute on a
        // five-minute mark.
        if (!StringUtils.isBlank(instruction.value) && currentDate.equals(calendar.getTime())) {
            Logger.INSTANCE.d("Positive button click: clean");
            instruction.value = null;
        } else {
            Logger.INSTANCE.d("Positive button click: save instruction");
            instruction.value = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(calendar.getTime());
        }
        // If the fragment is detached, the edited instruction is not returned.
        if (getActivity() != null) {
            final Intent returnIntent = new Intent();
            returnIntent.putExtra("SPECIAL_INSTRUCTION", instruction);
            getActivity().setResult(Activity.RESULT_OK, returnIntent);
            getActivity().finish();
            ActivityAnimationUtils.finishActivityOutBottom(getActivity());
        }
    }

    @Override
    public void onAsapButtonClick() {
        Logger.INSTANCE.d("Asap button click: empty action");
    }

    /**
     * Turns the minute into a spinner index, rounded up to the next five-minute step: 10 gives 2,
     * 7 gives (7 + 5) / 5 = 2, and 56 gives 61 / 5 = 12, which the caller treats as the next hour.
     */
    private int getMinuteFromCalendar(@NonNull Calendar calendar) {
        int minute = calendar.get(Calendar.MINUTE);
        return minute % 5 == 0 ? minute / 5 : (minute + 5) / 5;
    }

    /**
     * Reaches the platform's internal minute NumberPicker through reflection on the internal id
     * class, limits it to the values 0 to 11 and labels them 00, 05, ... 55. On any failure the
     * stack trace is printed and the picker keeps its normal range.
     */
    private void setTimePickerInterval(@NonNull TimePicker timePicker) {
        try {
            Class<?> classForId = Class.forName("com.android.internal.R$id");
            Field field = classForId.getField("minute");
            NumberPicker numberPicker = (NumberPicker) timePicker.findViewById(field.getInt(null));
            numberPicker.setMinValue(0);
            numberPicker.setMaxValue(11);
            List<String> displayedValues = new ArrayList<>();
            for(int i = 0; i < 60; i = i + 5) {
                displayedValues.add(String.format(Locale.getDefault(), "%02d", i));
            }
            numberPicker.setDisplayedValues(displayedValues.toArray(new String[displayedValues.size()]));

            numberPicker.setWrapSelectorWheel(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setTimePickerCurrentTime(TimePicker timePicker, Calendar calendar){
        int minute = getMinuteFromCalendar(calendar);
        timePicker.setCurrentMinute(minute);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Index 12 means minutes from 56 to 59 were rounded past the hour, so the hour is moved on
        // by one; after 23 that is midnight of the next day.
        if(minute == 12){
            calendar.add(Calendar.HOUR_OF_DAY, 1);
            datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        }else {
            timePicker.setCurrentHour(hour);
        }
    }
}
