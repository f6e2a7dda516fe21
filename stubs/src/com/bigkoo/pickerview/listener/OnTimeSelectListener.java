/*
 * Stand-in for PickerView 4.x's com.bigkoo.pickerview.listener.OnTimeSelectListener (library not
 * served): receives the time chosen in a TimePickerView.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
