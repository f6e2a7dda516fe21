/*
 * Stand-in for PickerView 4.x's com.bigkoo.pickerview.view.TimePickerView (library not served): a
 * time picker that opens over the bottom of the decor view. It holds the caller's layout (wired up
 * through its CustomListener) above a row of wheels, one for each of year, month, day, hour, minute
 * and second that the type asks for, kept within the range. returnData hands the chosen time to the
 * OnTimeSelectListener.
 */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final TimePickerBuilder options;
    private final Calendar selected = Calendar.getInstance();
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private final FrameLayout rootView;
    private final ViewGroup decorView;

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
        Context context = options.context;
        if (options.date != null) {
            selected.setTimeInMillis(options.date.getTimeInMillis());
        }
        decorView = options.decorView != null ? options.decorView
                : (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.setClickable(true);
        // The caller's layout is put above the stub's own wheels, whereas PickerView inflates it
        // in place of its whole picker layout and expects it to hold the wheels' container. With
        // no layout given, no submit or cancel bar appears, so returnData is reached only from the
        // caller's code; PickerView's default layout has its own submit and cancel buttons.
        if (options.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(options.layoutRes, content, false);
            content.addView(custom);
            if (options.customListener != null) {
                options.customListener.customLayout(custom);
            }
        }
        content.addView(divider(context));
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        float textPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.contentTextSize,
                context.getResources().getDisplayMetrics());
        int wheelHeight = (int) (3 * textPx * (1 + options.lineSpacingMultiplier));
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker wheel = new NumberPicker(context);
            wheel.setTextSize(textPx);
            // The whole wheel view is shifted here, while PickerView's setTextXOffset moves only
            // the text drawn inside each wheel.
            wheel.setTranslationX(options.textXOffset[i]);
            wheel.setWrapSelectorWheel(false);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            final String label = options.labels[i];
            if (!options.isCenterLabel) {
                wheel.setFormatter(new NumberPicker.Formatter() {
                    @Override
                    public String format(int value) {
                        return value + label;
                    }
                });
            }
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    readWheels();
                    updateWheels();
                }
            });
            wheels[i] = wheel;
            if (options.type[i]) {
                row.addView(wheel, new LinearLayout.LayoutParams(0, wheelHeight, 1));
                if (options.isCenterLabel) {
                    TextView labelView = new TextView(context);
                    labelView.setText(label);
                    row.addView(labelView);
                }
            }
        }
        content.addView(row);
        content.addView(divider(context));
        updateWheels();

        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(0x60000000);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rootView.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private View divider(Context context) {
        View line = new View(context);
        // dividerColor colours the lines above and below the row of wheels here; in PickerView it
        // colours the divider lines around each wheel's selected item.
        line.setBackgroundColor(options.dividerColor);
        line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return line;
    }

    /** Copies the wheels' values into the selected time (months are shown 1 to 12). */
    private void readWheels() {
        for (int i = 0; i < FIELDS.length; i++) {
            if (options.type[i]) {
                int value = wheels[i].getValue() - (FIELDS[i] == Calendar.MONTH ? 1 : 0);
                if (FIELDS[i] == Calendar.MONTH || FIELDS[i] == Calendar.YEAR) {
                    // keep the day valid when the month changes length
                    int day = selected.get(Calendar.DAY_OF_MONTH);
                    selected.set(Calendar.DAY_OF_MONTH, 1);
                    selected.set(FIELDS[i], value);
                    selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
                } else {
                    selected.set(FIELDS[i], value);
                }
            }
        }
    }

    /**
     * Keeps the selected time within the range and sets each wheel's bounds: a field is limited by
     * the range's start (or end) only while all larger fields equal the start's (or end's).
     */
    private void updateWheels() {
        Calendar start = options.startDate;
        Calendar end = options.endDate;
        if (start != null && selected.before(start)) {
            selected.setTimeInMillis(start.getTimeInMillis());
        }
        if (end != null && selected.after(end)) {
            selected.setTimeInMillis(end.getTimeInMillis());
        }
        boolean atStart = start != null;
        boolean atEnd = end != null;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int min = atStart ? start.get(field) : (field == Calendar.YEAR ? 1900 : selected.getActualMinimum(field));
            int max = atEnd ? end.get(field) : (field == Calendar.YEAR ? 2100 : selected.getActualMaximum(field));
            int shift = field == Calendar.MONTH ? 1 : 0;
            wheels[i].setMinValue(0);
            wheels[i].setMaxValue(max + shift);
            wheels[i].setMinValue(min + shift);
            wheels[i].setValue(selected.get(field) + shift);
            atStart &= selected.get(field) == min;
            atEnd &= selected.get(field) == max;
        }
    }

    public void show() {
        if (rootView.getParent() == null) {
            // The picker appears at once with no animation, unlike PickerView, which slides it in
            // from the bottom.
            decorView.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** Hands the selected time to the OnTimeSelectListener. */
    public void returnData() {
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(selected.getTime(), null);
        }
    }

    public void dismiss() {
        if (rootView.getParent() != null) {
            // Removed at once, where PickerView first plays its slide-out animation.
            decorView.removeView(rootView);
        }
    }
}
