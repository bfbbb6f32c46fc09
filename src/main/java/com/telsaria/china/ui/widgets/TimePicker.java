/*
 * Compound wheel widget for picking a day and a time: it inflates its layout, builds hour, minute,
 * AM/PM and day wheels, and reads the chosen values back from their current items. The day wheel
 * is a range of offsets around a base Calendar, with the middle item meaning that base day, and
 * each date getter adds the offset to a clone of that calendar. The 24-hour flag comes from an XML
 * attribute and must be set before the wheels are built, since it decides the hour range and
 * whether the AM/PM wheel is shown.
 */
package com.telsaria.china.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaria.china.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class TimePicker extends LinearLayout {
    /**
     * Number of day steps on the wheel; the middle index DAYS_COUNT / 2 = 10000 is the base day,
     * so the wheel spans 10000 days before and after it.
     */
    public static final int DAYS_COUNT = 20000;


    /**
     * Base moment for the day wheel; every date getter works on a clone, so this object itself is
     * never shifted.
     */
    public Calendar calendar;
    private WheelView hours;
    private WheelView mins;
    private WheelView ampm;
    private WheelView day;
    /**
     * Defaults to 24-hour mode when no attributes are given.
     */
    private Boolean mIs24HourView = true;

    private static final int HOURS_IN_HALF_DAY = 12;

    public TimePicker(Context context) {
        super(context);
    }

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be an Activity, since its layout inflater is used; any other context
        // fails this cast.
        Activity activity = (Activity) getContext();
        activity.getLayoutInflater().inflate(R.layout.widget__time_picker, this, true);

        // setAttrs must run before initControl, because initControl reads mIs24HourView to choose
        // the hour range and hide the AM/PM wheel.
        setAttrs(attrs);
        initControl(context);
    }

    private void initControl(Context context) {
        calendar = Calendar.getInstance(Locale.US);

        //hours

        hours = (WheelView) findViewById(R.id.timePicker_hour);
        NumericWheelAdapter hourAdapter;
        // In 24-hour mode item index equals the hour (0..23); in 12-hour mode item i shows i + 1,
        // so index 0 shows 01 and index 11 shows 12.
        if (mIs24HourView) {
            hourAdapter = new NumericWheelAdapter(context, 0, 23, "%02d");
        } else {
            hourAdapter = new NumericWheelAdapter(context, 1, 12, "%02d");
        }
        hourAdapter.setItemResource(R.layout.widget__time_picker__text_view);
        hourAdapter.setItemTextResource(R.id.text);
        hours.setViewAdapter(hourAdapter);
        hours.setCyclic(true);

        //mins

        mins = (WheelView) findViewById(R.id.timePicker_minutes);
        NumericWheelAdapter minAdapter = new NumericWheelAdapter(context, 0, 59, "%02d");
        minAdapter.setItemResource(R.layout.widget__time_picker__text_view);
        minAdapter.setItemTextResource(R.id.text);
        mins.setViewAdapter(minAdapter);
        mins.setCyclic(true);

        //am pm

        ampm = (WheelView) findViewById(R.id.timePicker_ampm);
        ArrayWheelAdapter<String> ampmAdapter = new ArrayWheelAdapter<String>(context, new String[]{"AM","PM"});
        ampmAdapter.setItemResource(R.layout.widget__time_picker__text_view);
        ampmAdapter.setItemTextResource(R.id.text);
        ampm.setViewAdapter(ampmAdapter);
        if (mIs24HourView) {
            ampm.setVisibility(GONE);
        }

        // The day adapter keeps the calendar object assigned here and renders each item relative
        // to it.
        day = (WheelView) findViewById(R.id.timePicker_day);
        day.setViewAdapter(new DayArrayAdapter(context, calendar));

        hours.setCurrentItem(mIs24HourView ? calendar.get(Calendar.HOUR_OF_DAY) : calendar.get(Calendar.HOUR) - 1);
        mins.setCurrentItem(calendar.get(Calendar.MINUTE));
        ampm.setCurrentItem(calendar.get(Calendar.AM_PM));
        // Starts on the middle item, i.e. offset 0, which is the base day.
        day.setCurrentItem(DAYS_COUNT / 2);
    }

    public int getHour() {
        // In 12-hour mode the displayed hour is index + 1, then mapped to 0..23: index 11 (shows
        // 12) with AM gives (12) % 12 = 0; index 2 (shows 03) with PM gives 3 % 12 + 12 = 15.
        int currentHour = hours.getCurrentItem();
        if (!mIs24HourView) {
            if (getAMPM() == Calendar.AM) {
                currentHour = (currentHour+1)  % HOURS_IN_HALF_DAY;
            }
            else {
                currentHour = (currentHour+1) % HOURS_IN_HALF_DAY + HOURS_IN_HALF_DAY;
            }
        }
        return currentHour;
    }

    public int getMinutes() {
        return mins.getCurrentItem();
    }

    public int getAMPM() {
        return ampm.getCurrentItem();
    }

    public int getDay() {
        // Offset from the middle item in days, e.g. item 10002 gives +2; adding it to a clone
        // crosses month and year ends correctly.
        int counter = day.getCurrentItem() - DAYS_COUNT / 2;
        Calendar rolledCalendar = (Calendar) calendar.clone();
        rolledCalendar.add(Calendar.DAY_OF_YEAR, counter);
        return rolledCalendar.get(Calendar.DAY_OF_MONTH);
    }

    public int getMonth() {
        int counter = day.getCurrentItem() - DAYS_COUNT / 2;
        Calendar rolledCalendar = (Calendar) calendar.clone();
        rolledCalendar.add(Calendar.DAY_OF_YEAR, counter);
        return rolledCalendar.get(Calendar.MONTH);
    }

    public int getYear() {
        int counter = day.getCurrentItem() - DAYS_COUNT / 2;
        Calendar rolledCalendar = (Calendar) calendar.clone();
        rolledCalendar.add(Calendar.DAY_OF_YEAR, counter);
        return rolledCalendar.get(Calendar.YEAR);
    }

    public Date getDate() {
        int counter = day.getCurrentItem() - DAYS_COUNT / 2;
        Calendar rolledCalendar = (Calendar) calendar.clone();
        rolledCalendar.add(Calendar.DAY_OF_YEAR, counter);
        return rolledCalendar.getTime();
    }

    /**
     * Hour, minute and AM/PM come from the argument, but the day wheel goes back to its middle
     * item, which stands for this widget's own base calendar day.
     */
    public void setCurrentDateAndTime(Calendar calendar) {
        hours.setCurrentItem(mIs24HourView ? calendar.get(Calendar.HOUR_OF_DAY) : calendar.get(Calendar.HOUR) - 1);
        mins.setCurrentItem(calendar.get(Calendar.MINUTE));
        ampm.setCurrentItem(calendar.get(Calendar.AM_PM));
        day.setCurrentItem(DAYS_COUNT / 2);
    }

    /**
     * Resets the base calendar used by the date getters to the current moment in the given locale.
     */
    public void setLocale(Locale locale) {
        calendar = Calendar.getInstance(locale);
    }

    private void setAttrs(AttributeSet attrs) {
        if (attrs != null) {
            // A missing is24HourFormat attribute reads as true; with null attrs the field keeps
            // its default. The TypedArray is recycled after the single read.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.timePicker, 0, 0);
            setIs24HourFormat(a.getBoolean(R.styleable.timePicker_is24HourFormat, true));
            a.recycle();
        }
    }

    private void setIs24HourFormat(Boolean is24Hour) {
        mIs24HourView = is24Hour;
    }



    /**
     * Wheel adapter whose item index is an offset in days from the given calendar, rendered as a
     * weekday line plus a month-day line, with offset 0 shown as the today string.
     */
    private class DayArrayAdapter extends AbstractWheelTextAdapter {

        private Calendar calendar;

        protected DayArrayAdapter(Context context, Calendar calendar) {
            super(context, R.layout.widget__time_picker__day_view, NO_RESOURCE);
            this.calendar = calendar;
            setItemTextResource(R.id.wheel_monthday);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            int counter = index - DAYS_COUNT / 2;
            // Cloning keeps the shared calendar unchanged while this item's date is computed.
            Calendar rolledCalendar = (Calendar) calendar.clone();
            rolledCalendar.add(Calendar.DAY_OF_YEAR, counter);
            // The parent builds or reuses the item view from the day layout; its text is then
            // overwritten below.
            View view = super.getItem(index, cachedView, parent);
            TextView weekDayText = (TextView) view.findViewById(R.id.wheel_weekday);
            // Offset 0 leaves the weekday line empty and shows the today label in its own color;
            // other items show the short weekday and "MMM d" date of the shifted day.
            if (counter == 0) weekDayText.setText("");
            else {
                DateFormat wdFormat = new SimpleDateFormat("EEE");
                weekDayText.setText(wdFormat.format(rolledCalendar.getTime()));
            }
            TextView monthDayText = (TextView) view.findViewById(R.id.wheel_monthday);
            if (counter == 0) {
                monthDayText.setText(R.string.timePicker_today);
                monthDayText.setTextColor(0xFF0000F0);
            }
            else {
                DateFormat mdFormat = new SimpleDateFormat("MMM d");
                monthDayText.setText(mdFormat.format(rolledCalendar.getTime()));
                monthDayText.setTextColor(0xFF111111);
            }
            return view;
        }

        @Override
        public int getItemsCount() {
            // DAYS_COUNT + 1 items give indices 0..20000, so the middle 10000 has 10000 items on
            // each side.
            return DAYS_COUNT + 1;
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Empty because getItem sets both text views itself after the parent fills the text
            // resource.
            return "";
        }

    }
}
