/*
 * The constructor builds the list of selectable days once, from the start's day through the end's
 * day inclusive. Each call to show() then creates the dialog and its three NumberPickers from
 * scratch. The day wheel holds indices into that list and shows them as date text. Changing the
 * day calls updateHours, which narrows the hour wheel and then calls updateMinutes; changing the
 * hour calls updateMinutes alone. The pickers exist only after show(), and the helpers that read
 * them are reached only from it.
 */
package com.garsanex.timeselector;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.garsanex.timeselector.util.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Dialog for picking a date and time, to the minute, between a start and an end time. Both are
 * given as "yyyy-MM-dd HH:mm" (a day past the month's end rolls over into the next month, e.g.
 * "2024-5-33 23:59" is 2 June 23:59). Three wheels pick the day, the hour and the minute; the
 * hours and minutes offered follow the start and end on their first and last day. Confirming hands
 * the pick to the listener as "yyyy-MM-dd HH:mm".
 */
public class TimeSelector {

    /**
     * Shared by parse and the OK button, so the listener receives text in the same format the
     * constructor accepts.
     */
    private static final String PATTERN = "yyyy-MM-dd HH:mm";

    public interface OnTimeSelectedListener {
        void onTimeSelected(String time);
    }

    private final Context context;
    private final OnTimeSelectedListener listener;
    /**
     * Both default to now and are overwritten in the constructor; after that only their day, hour
     * and minute are read.
     */
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    /**
     * One Calendar per day from start to end inclusive. Each is a copy of start moved by whole
     * days, so it keeps start's time of day, and index 0 is the start day.
     */
    private final List<Calendar> days = new ArrayList<>();
    private String title = "";
    private boolean loop = true;

    private NumberPicker dayPicker;
    private NumberPicker hourPicker;
    private NumberPicker minutePicker;

    public TimeSelector(Context context, OnTimeSelectedListener listener, String startTime, String endTime) {
        this.context = context;
        this.listener = listener;
        Date startDate = parse(startTime);
        Date endDate = parse(endTime);
        // A null or unparsable start falls back to the current time. An end that is null,
        // unparsable or before the start becomes the start, which leaves a single day with one
        // hour and one minute to pick.
        start.setTime(startDate != null ? startDate : new Date());
        end.setTime(endDate != null && !endDate.before(start.getTime()) ? endDate : start.getTime());
        Calendar day = (Calendar) start.clone();
        // Example: start 2024-05-30 22:10 and end 2024-06-01 08:00 give 30 May and 31 May inside
        // the loop; the copy for 1 June matches the end's day, stops the loop and is added
        // afterwards.
        while (!isSameDay(day, end)) {
            days.add((Calendar) day.clone());
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        days.add(day);
    }

    private static Date parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            // A new SimpleDateFormat is made on each call. Its default lenient parsing is what
            // lets out-of-range fields roll over.
            return new SimpleDateFormat(PATTERN, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Compares year and day of year only, so times of day are ignored; this is what stops the day
     * loop at the end's calendar day.
     */
    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Whether the wheels wrap around from their last value to their first. */
    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void show() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(16);
        root.setPadding(padding, padding, padding, padding);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        root.addView(titleView);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        // Each show call makes new pickers and points these fields at them; updateHours,
        // updateMinutes and the OK handler read these latest ones.
        dayPicker = new NumberPicker(context);
        hourPicker = new NumberPicker(context);
        minutePicker = new NumberPicker(context);
        for (NumberPicker picker : new NumberPicker[]{dayPicker, hourPicker, minutePicker}) {
            // Blocks focus on the wheel's inner text field, so a value can't be typed in and the
            // keyboard doesn't open.
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(dp(4), 0, dp(4), 0);
            wheels.addView(picker, params);
        }
        NumberPicker.Formatter twoDigits = new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.CHINA, "%02d", value);
            }
        };
        hourPicker.setFormatter(twoDigits);
        minutePicker.setFormatter(twoDigits);
        root.addView(wheels);

        // The day wheel's values are the indices 0 to n-1 into days; the displayed values put the
        // date text in place of each index.
        String[] dayNames = new String[days.size()];
        for (int i = 0; i < dayNames.length; i++) {
            dayNames[i] = DateUtil.format(days.get(i).getTime(), "yyyy-MM-dd");
        }
        dayPicker.setMinValue(0);
        dayPicker.setMaxValue(dayNames.length - 1);
        dayPicker.setDisplayedValues(dayNames);
        dayPicker.setValue(0);
        dayPicker.setWrapSelectorWheel(loop);
        // Sets the hour and minute ranges for day 0 before any change, so the wheels start clamped
        // to the start time; with start hour 22, the hour wheel's initial 0 becomes 22.
        updateHours();
        dayPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateHours();
            }
        });
        hourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateMinutes();
            }
        });

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clones the stored day so the chosen hour and minute don't alter the list.
                // Seconds carried over from start are dropped by the output pattern.
                Calendar picked = (Calendar) days.get(dayPicker.getValue()).clone();
                picked.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
                picked.set(Calendar.MINUTE, minutePicker.getValue());
                dialog.dismiss();
                listener.onTimeSelected(DateUtil.format(picked.getTime(), PATTERN));
            }
        });
        buttons.addView(cancel);
        buttons.addView(ok);
        root.addView(buttons);

        dialog.setContentView(root);
        dialog.show();
    }

    /** Hours of the chosen day: from the start hour on the first day, up to the end hour on the last. */
    private void updateHours() {
        int day = dayPicker.getValue();
        // Example, with start 22:10 on day 0 and end 08:00 on day 2: day 0 offers hours 22 to 23,
        // day 1 offers 0 to 23 and day 2 offers 0 to 8. With a single day both bounds apply at
        // once.
        int min = day == 0 ? start.get(Calendar.HOUR_OF_DAY) : 0;
        int max = day == days.size() - 1 ? end.get(Calendar.HOUR_OF_DAY) : 23;
        setRange(hourPicker, min, max);
        updateMinutes();
    }

    /** Minutes of the chosen hour: from the start minute in the start hour, up to the end minute in the end hour. */
    private void updateMinutes() {
        int day = dayPicker.getValue();
        int hour = hourPicker.getValue();
        // Both flags hold together when start and end fall on the same day and hour, which narrows
        // the minutes to the start minute through the end minute.
        boolean firstHour = day == 0 && hour == start.get(Calendar.HOUR_OF_DAY);
        boolean lastHour = day == days.size() - 1 && hour == end.get(Calendar.HOUR_OF_DAY);
        int min = firstHour ? start.get(Calendar.MINUTE) : 0;
        int max = lastHour ? end.get(Calendar.MINUTE) : 59;
        setRange(minutePicker, min, max);
    }

    private void setRange(NumberPicker picker, int min, int max) {
        // The current value is kept so that a new range clamps it rather than resets it; for
        // example, minute 5 becomes 10 on entering a start hour whose start minute is 10.
        int value = picker.getValue();
        // Widened first, so the picker never holds a minimum above its maximum.
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setMinValue(min);
        picker.setValue(Math.max(min, Math.min(max, value)));
        // Applied again with each new range, so the hour and minute wheels follow the loop
        // setting.
        picker.setWrapSelectorWheel(loop);
    }

    private int dp(int value) {
        // Converts density-independent units to whole pixels for the dialog's padding and margins.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()));
    }
}
