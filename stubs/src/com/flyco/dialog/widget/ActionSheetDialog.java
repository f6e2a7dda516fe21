/*
 * Stand-in for FlycoDialog's com.flyco.dialog.widget.ActionSheetDialog (library not served): a
 * sheet at the bottom of the screen with an optional title, a list of items and a cancel button
 * below. Tapping an item tells the OnOperItemClickL (the dialog stays open until the caller
 * dismisses it); the cancel button dismisses it.
 */
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;

public class ActionSheetDialog extends Dialog {
    private final TextView titleView;
    private final ListView listView;
    private final TextView cancelView;
    private int itemTextColor = Color.BLACK;
    private OnOperItemClickL onOperItemClickL;

    /**
     * animateView is ignored here; FlycoDialog animates that view while the sheet is shown.
     */
    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(padding, padding, padding, padding);
        // The title starts hidden and shows only after title() gets a non-empty text, unlike
        // FlycoDialog, which shows a default title unless isTitleShow(false) is called.
        titleView.setVisibility(View.GONE);

        listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView item = (TextView) super.getView(position, convertView, parent);
                item.setGravity(Gravity.CENTER);
                item.setTextColor(itemTextColor);
                return item;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onOperItemClickL != null) {
                    onOperItemClickL.onOperItemClick(parent, view, position, id);
                }
            }
        });

        cancelView = new TextView(context);
        cancelView.setGravity(Gravity.CENTER);
        cancelView.setPadding(padding, padding, padding, padding);
        cancelView.setBackgroundColor(Color.WHITE);
        cancelView.setText("取消");
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.addView(titleView);
        sheet.addView(listView);
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelParams.topMargin = padding / 2;
        sheet.addView(cancelView, cancelParams);
        setContentView(sheet);

        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Title above the items; an empty title shows no title bar. */
    public ActionSheetDialog title(String title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public ActionSheetDialog titleBgColor(int color) {
        titleView.setBackgroundColor(color);
        return this;
    }

    public ActionSheetDialog titleTextColor(int color) {
        titleView.setTextColor(color);
        return this;
    }

    public ActionSheetDialog itemTextColor(int color) {
        itemTextColor = color;
        ((ArrayAdapter<?>) listView.getAdapter()).notifyDataSetChanged();
        return this;
    }

    public ActionSheetDialog lvBgColor(int color) {
        listView.setBackgroundColor(color);
        return this;
    }

    public ActionSheetDialog cancelTextColor(int color) {
        cancelView.setTextColor(color);
        return this;
    }

    /** Cancel button's text size in sp. */
    public ActionSheetDialog cancelTextSize(float sizeSp) {
        cancelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        return this;
    }

    public ActionSheetDialog cancelText(String text) {
        cancelView.setText(text);
        return this;
    }

    /** Animation of the items as the sheet opens; null for none. */
    public ActionSheetDialog layoutAnimation(LayoutAnimationController controller) {
        // Items get no opening animation unless a controller is passed here, whereas FlycoDialog
        // gives them a layout animation by default.
        listView.setLayoutAnimation(controller);
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL onOperItemClickL) {
        this.onOperItemClickL = onOperItemClickL;
    }
}
