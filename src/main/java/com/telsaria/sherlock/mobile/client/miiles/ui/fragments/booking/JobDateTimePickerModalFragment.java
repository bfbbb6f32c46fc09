/*
 * Lets the user choose an immediate (ASAP) booking or a prebooked pickup time. It uses a day wheel
 * covering today plus a configurable number of days, and a time picker whose minute spinner steps
 * by 5 minutes. newInstance stores the arguments, onCreate resolves the StringArgument texts, and
 * onViewCreated builds the day list, positions both pickers at the later of currentDate and
 * minDate, and wires listeners that pull any earlier choice up to minDate. The two check boxes are
 * kept mutually exclusive. Confirming returns RESULT_OK with no extras for ASAP, or with the
 * picked Date under "DATE".
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.booking;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.DateUtils;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.BaseNumberPickerModalFragment;
import com.telsaria.taxidroid.client.miiles.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;

public class JobDateTimePickerModalFragment extends BaseNumberPickerModalFragment {
    /**
     * setDate finds a wheel index by formatting a date with this same pattern and matching the
     * label, so labels and lookups must share it.
     */
    private static final String NUMBER_PICKER_DATE_FORMAT = "EEE MMM d";
    private static final String DATE_TIME_FORMAT = "EEE, d MMM, HH:mm";

    /**
     * The interval text is the date, then the start time, a dash and a time 10 minutes later; for
     * example, a 3:15 PM pick shows "3:15 PM - 3:25 PM" after the date.
     */
    private static final String PREBOOK_INTERVAL_DATE_FORMAT = "dd MMM, ";
    private static final String PREBOOK_INTERVAL_TIME_FORMAT = "h:mm a";

    @Inject
    protected SharedPreferences prefs;

    public static JobDateTimePickerModalFragment newInstance(CustomerType customerType, StringArgument title,
                                                             StringArgument asapButtonText, Date currentDate,
                                                             Date minDate, StringArgument asapSubText,
                                                             StringArgument prebookText, StringArgument prebookSubText,
                                                             Integer maxPrebookMonthsAhead,
                                                             boolean isPickupCircuitLocked,
                                                             boolean isDateTimeIntervalRequired) {
        JobDateTimePickerModalFragment fragment = new JobDateTimePickerModalFragment();
        fragment.customerType = customerType;
        fragment.titleArg = title;
        fragment.asapButtonTextArg = asapButtonText;
        fragment.currentDate = currentDate;
        fragment.minDate = minDate;
        fragment.asapSubTextArg = asapSubText;
        fragment.prebookTextArg = prebookText;
        fragment.prebookSubTextArg = prebookSubText;
        fragment.maxPrebookMonthsAhead = maxPrebookMonthsAhead;
        fragment.isPickupCircuitLocked = isPickupCircuitLocked;
        fragment.isDateTimeIntervalRequired = isDateTimeIntervalRequired; //if true shows booking interval while prebook job
        return fragment;
    }

    @FindView
    protected NumberPicker numberPicker;
    @FindView
    protected TimePicker timePicker;

    @Retain
    protected StringArgument asapButtonTextArg;
    @Retain
    protected Date currentDate;
    @Retain
    protected Date minDate;
    @Retain
    protected StringArgument asapSubTextArg;
    @Retain
    protected StringArgument prebookTextArg;
    @Retain
    protected StringArgument prebookSubTextArg;
    @Retain
    protected StringArgument titleArg;
    @Retain
    protected Integer maxPrebookMonthsAhead;
    @Retain
    protected boolean isPickupCircuitLocked;
    @Retain
    protected boolean isDateTimeIntervalRequired;

    /**
     * These are resolved from the StringArgument fields in initStrings and are not retained, so
     * onCreate resolves them again after recreation.
     */
    protected String asapSubText;
    protected String prebookText;
    protected String prebookSubText;
    /**
     * Day wheel labels, where an index equals days after today: index 0 is the "today" label, so
     * the picker value doubles as a day offset.
     */
    protected List<String> displayedValues;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resolved here so the strings exist before onViewCreated fills the text views.
        initStrings();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleTextView.setText(title);

        Calendar calendar = Calendar.getInstance();
        // A stored MAX_PREBOOKING_DAYS takes precedence. Otherwise each month counts as 30 days;
        // for example, 3 months gives 90 days and 91 wheel entries.
        int maxPrebookingDaysAhead = prefs.getInt("MAX_PREBOOKING_DAYS", 30 * maxPrebookMonthsAhead);
        displayedValues = new ArrayList<>();
        displayedValues.add(getString(R.string.datePicker_today));
        // Each step advances the calendar one day before formatting, so entry i+1 is i+1 days
        // after today.
        for (int i = 0; i < maxPrebookingDaysAhead; i++) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            String displayedDate = new SimpleDateFormat(NUMBER_PICKER_DATE_FORMAT, Locale.getDefault())
                    .format(calendar.getTime());
            displayedValues.add(displayedDate);
        }

        timePicker.setIs24HourView(false);
        setTimePickerInterval(timePicker);
        // Here calendar has been advanced by maxPrebookingDaysAhead days, but its time of day is
        // still now. The later call below overwrites it.
        setTimePickerCurrentTime(timePicker, calendar);

        // Blocking descendant focus keeps the wheel's inner text field from being edited, leaving
        // scrolling as the only input.
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(maxPrebookingDaysAhead);
        // Max value equals the day count so the last label is reachable; with wrapping off, the
        // wheel cannot jump from the last day back to today.
        numberPicker.setWrapSelectorWheel(false);
        numberPicker.setDisplayedValues(displayedValues.toArray(new String[displayedValues.size()]));

        // Starting from the later of currentDate and minDate keeps the initial selection at or
        // after the earliest allowed time.
        calendar.setTime(DateUtils.before(currentDate, minDate) ? minDate : currentDate);
        setDate(calendar);
        setTimePickerCurrentTime(timePicker, calendar);

        // Initial mode is ASAP when the stored date equals minDate or pickup is locked; otherwise
        // it is prebook.
        if (isAsap())
            asapCheckBox.setChecked(true);
        else
            prebookCheckBox.setChecked(true);


        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                // Rebuilds the chosen time from now plus the wheel's day offset. The picker minute
                // is a 5-minute index, so index 3 means :15.
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.DAY_OF_MONTH, numberPicker.getValue());
                cal.set(Calendar.MINUTE, timePicker.getCurrentMinute() * 5);
                cal.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                // A choice earlier than minDate is clamped. The listener is detached while the
                // pickers are adjusted so those setter calls do not re-enter this handler, then
                // reattached.
                if (cal.getTime().before(minDate)) {
                    cal.setTime(minDate);
                    setDate(cal);
                    timePicker.setOnTimeChangedListener(null);
                    int hour = cal.get(Calendar.HOUR_OF_DAY);
                    // Hour and minute are only raised, never lowered. For example, with minDate
                    // 14:07 and a pick of 13:00, the hour becomes 14 and the minute index 2 (7
                    // rounded up to :10).
                    if (hourOfDay < hour) {
                        timePicker.setCurrentHour(hour);
                    }
                    int min = getMinuteFromCalendar(cal);
                    if (minute < min) {
                        timePicker.setCurrentMinute(min);
                        // Index 12 (rounded up to :60) means the next hour, after 23 on the next day.
                        if (min == 12) {
                            if (timePicker.getCurrentHour() == 23) {
                                cal.add(Calendar.DAY_OF_MONTH, 1);
                                setDate(cal);
                            }
                            timePicker.setCurrentHour((timePicker.getCurrentHour() + 1) % 24);
                        }
                    }
                    timePicker.setOnTimeChangedListener(this);
                }
                // Any time change counts as a prebook choice, so the prebook box is checked and
                // the subtext redrawn with the new date.
                prebookCheckBox.setChecked(true);
                asapCheckBox.setChecked(false);
                setPrebookSubtext();
            }
        });
        numberPicker.setOnValueChangedListener((NumberPicker picker, int oldVal, int newVal) -> {
            // Moving the wheel to a day whose resulting time is before minDate resets both pickers
            // to minDate.
            if (getPickerDate().before(minDate)) {
                Calendar minCal = Calendar.getInstance();
                minCal.setTime(minDate);
                setDate(minCal);
                setTimePickerCurrentTime(timePicker, minCal);
            }
            prebookCheckBox.setChecked(true);
            asapCheckBox.setChecked(false);
            setPrebookSubtext();
        });
        prebookTextView.setText(prebookText);
        prebookSubTextView.setText(prebookSubText);
        if (!isAsap()) {
            if (savedInstanceState != null) {
                //we need to set prebook subtext if activity has been recreated
                setPrebookSubtext();
            }
        }
        // Each box unchecks the other. The other box's listener then sets this box to the value it
        // already has; CompoundButton fires no change for that, so the chain stops.
        asapCheckBox.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) ->
                prebookCheckBox.setChecked(!isChecked));
        prebookCheckBox.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) ->
                asapCheckBox.setChecked(!isChecked));
    }

    /**
     * Needs the fragment's Resources, so it runs only once the fragment is attached; a null
     * StringArgument field throws here.
     */
    public void initStrings() {
        Resources res = getResources();
        title = titleArg.getString(res);
        asapButtonText = asapButtonTextArg.getString(res);
        asapSubText = asapSubTextArg.getString(res);
        prebookText = prebookTextArg.getString(res);
        prebookSubText = prebookSubTextArg.getString(res);
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.fragment__modal_job_date_time;
    }

    @Override
    public void updateAsapTextViewsVisibility() {
        // With ASAP button text, the label and subtext show as given. Without it, the label is
        // hidden and the subtext moved down 24 dp; the subtext is bolded from a fixed offset
        // unless pickup is locked.
        if (StringUtils.isNotEmpty(asapButtonText)) {
            asapTextView.setVisibility(View.VISIBLE);
            asapTextView.setText(asapButtonText);
            asapSubTextView.setText(asapSubText);
        } else {
            asapTextView.setVisibility(View.GONE);
            ((RelativeLayout.LayoutParams) asapSubTextView.getLayoutParams()).topMargin = AppUtils.dpToPx(24);
            if (!isPickupCircuitLocked) {
                asapSubTextView.setText(createHighLightedAsapSubText());
            } else {
                asapSubTextView.setText(asapSubText);
            }
        }
        // Tapping anywhere on a row checks its box and unchecks the other.
        asapLayout.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View view) {
                asapCheckBox.setChecked(true);
                prebookCheckBox.setChecked(false);
            }
        });
        prebookLayout.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View view) {
                asapCheckBox.setChecked(false);
                prebookCheckBox.setChecked(true);
            }
        });
    }

    @Override
    public void onPositiveButtonClick() {
        Logger.INSTANCE.d("Positive button click: back with result - OK");
        // ASAP returns RESULT_OK without extras, while prebook adds the picker date under "DATE",
        // so the caller tells them apart by that extra.
        if (asapCheckBox.isChecked()) {
            onAsapButtonClick();
        } else {
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DAY_OF_MONTH, numberPicker.getValue());
            cal.set(Calendar.MINUTE, timePicker.getCurrentMinute() * 5);
            cal.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
            Intent intent = new Intent();
            intent.putExtra("DATE", getPickerDate());
            getActivity().setResult(Activity.RESULT_OK, intent);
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
     * Converts minutes to a 5-minute index, rounding up: 15 gives 3, 17 gives 4, and 56 to 59 give
     * 12. Index 12 is one past the spinner's last index, and callers treat it as the next hour.
     */
    private int getMinuteFromCalendar(Calendar calendar) {
        int min = calendar.get(Calendar.MINUTE);
        if (min % 5 == 0)
            min = min / 5;
        else
            min = (min + 5) / 5;
        return min;
    }

    /**
     * Finds the platform minute spinner by its system id and limits it to 12 values labelled 00 to
     * 55. As a result, minutes read from the picker are indexes that callers multiply by 5. If the
     * lookup fails, the exception is printed and the picker is left as it was.
     */
    private void setTimePickerInterval(TimePicker timePicker) {
        try {
            NumberPicker mMinuteSpinner = (NumberPicker) timePicker.findViewById(Resources.getSystem()
                    .getIdentifier("minute", "id", "android"));
            mMinuteSpinner.setMinValue(0);
            mMinuteSpinner.setMaxValue(11);
            List<String> displayedValues = new ArrayList<String>();

            for (int i = 0; i < 60; i += 5) {
                displayedValues.add(String.format(Locale.getDefault(),"%02d", i));
            }
            mMinuteSpinner.setDisplayedValues(displayedValues.toArray(new String[displayedValues.size()]));
            mMinuteSpinner.setWrapSelectorWheel(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Selects the wheel entry whose label matches the calendar's day; a day outside the listed
     * range leaves the wheel unchanged.
     */
    private void setDate(Calendar calendar) {
        String deviceCurrentDate = new SimpleDateFormat(NUMBER_PICKER_DATE_FORMAT, Locale.getDefault()).format(calendar.getTime());
        if (displayedValues.contains(deviceCurrentDate))
            numberPicker.setValue(displayedValues.indexOf(deviceCurrentDate));
    }

    /**
     * Rounds minutes up to a 5-minute index; index 12 becomes :00 of the next hour. For example,
     * 10:58 shows 11:00, and 23:57 shows 00:00 with the day wheel moved to the next day.
     */
    private void setTimePickerCurrentTime(TimePicker timePicker, Calendar calendar) {
        int mins = getMinuteFromCalendar(calendar);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (mins == 12 && hour == 23) {
            Calendar nextDay = (Calendar) calendar.clone();
            nextDay.add(Calendar.DAY_OF_MONTH, 1);
            setDate(nextDay);
        }
        timePicker.setCurrentMinute(mins % 12);
        timePicker.setCurrentHour(mins == 12 ? (hour + 1) % 24 : hour);
    }

    private void setPrebookSubtext() {
        // The prebook label's bottom margin is removed while the subtext still equals the plain
        // prebook text, making room for the date line added below.
        if (prebookSubTextView.getText().equals(prebookSubText)) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) prebookTextView.getLayoutParams();
            params.bottomMargin = 0;
            prebookTextView.setLayoutParams(params);
        }
        // The date line is either a start-to-end interval or a single date and time.
        String dateString = isDateTimeIntervalRequired ? createIntervalStringDate():
                new SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault()).format(getPickerDate());
        String prebookDate = prebookSubText + "\n" + dateString;
        SpannableStringBuilder builder = new SpannableStringBuilder(prebookDate);
        // Spans start where the plain text ends, so only the newline and date line are bold, 1.4
        // times larger and recolored.
        builder.setSpan(new StyleSpan(Typeface.BOLD), prebookSubText.length(), prebookDate.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(new RelativeSizeSpan(1.4f), prebookSubText.length(), prebookDate.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(),R.color.primary_text)),
                prebookSubText.length(), prebookDate.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        prebookSubTextView.setText(builder);
    }

    /**
     * Rebuilds the date from now plus the day offset and the 5-minute index, keeping seconds and
     * milliseconds from now. It also stores the result in currentDate, so isAsap and the retained
     * state see the latest pick.
     */
    private Date getPickerDate() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, numberPicker.getValue());
        cal.set(Calendar.MINUTE, timePicker.getCurrentMinute() * 5);
        cal.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
        currentDate = cal.getTime();
        return currentDate;
    }

    /**
     * Same as getPickerDate but 10 minutes later, without touching currentDate. The lenient
     * Calendar carries the minute overflow, so index 11 (:55) plus 10 gives :05 of the next hour.
     */
    private Date getPickerDateWithInterval() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, numberPicker.getValue());
        cal.set(Calendar.MINUTE, timePicker.getCurrentMinute() * 5 + 10);
        cal.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
        return cal.getTime();
    }

    private String createIntervalStringDate() {
        return new SimpleDateFormat(PREBOOK_INTERVAL_DATE_FORMAT,Locale.getDefault()).format(getPickerDate()) +
                    new SimpleDateFormat(PREBOOK_INTERVAL_TIME_FORMAT, Locale.getDefault()).format(getPickerDate())
                    + " - " +
                    new SimpleDateFormat(PREBOOK_INTERVAL_TIME_FORMAT, Locale.getDefault()).format(getPickerDateWithInterval());
    }

    public CharSequence createHighLightedAsapSubText() {
        SpannableStringBuilder builder = new SpannableStringBuilder(asapSubText);
        builder.setSpan(new StyleSpan(Typeface.BOLD), 26, asapSubText.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return builder;
    }

    /**
     * Uses exact Date equality, so any difference from minDate, down to the millisecond, counts as
     * prebook unless pickup is locked.
     */
    private boolean isAsap() {
        return currentDate.equals(minDate) || isPickupCircuitLocked;
    }

    /**
     * Holds either a literal string or a string resource id with optional format arguments,
     * resolved later against Resources. It is Serializable so it can be retained, which also
     * requires its format arguments to be serializable.
     */
    public static class StringArgument implements Serializable {

        public String string;
        @StringRes
        public int stringResId;
        public Object[] formatArgs;
        public boolean isStringResource = false;

        public StringArgument(String string) {
            this.isStringResource = false;
            this.string = string;
        }

        public StringArgument(@StringRes int stringResId) {
            this.isStringResource = true;
            this.stringResId = stringResId;
        }

        public StringArgument(@StringRes int stringResId, Object... formatArgs) {
            this.isStringResource = true;
            this.stringResId = stringResId;
            this.formatArgs = formatArgs;
        }

        /**
         * A resource string is formatted only when format arguments were given; a literal argument
         * returns its string as stored, which can be null.
         */
        public String getString(Resources res) {
            if (isStringResource) {
                if (formatArgs == null)
                    return res.getString(stringResId);
                return res.getString(stringResId, formatArgs);
            }
            return string;
        }
    }
}
