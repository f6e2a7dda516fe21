/*
 * Stand-in for PickerView 4.x's com.bigkoo.pickerview.listener.CustomListener (library not
 * served): lets the caller wire up the views of its own picker layout once it is inflated.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
