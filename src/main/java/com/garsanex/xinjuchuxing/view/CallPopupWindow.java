/*
 * Full-screen popup over a translucent dark background, offering a button labelled with the given
 * number and a cancel button. The caller's listener handles the number button; cancel, or a tap
 * released above the call panel, dismisses the popup.
 */
package com.garsanex.xinjuchuxing.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.garsanex.xinjuchuxing.R;

public class CallPopupWindow extends PopupWindow {
    View contentView;
    private Button callButton;

    public CallPopupWindow(final Activity context, View.OnClickListener callListener, String no) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the layout's root layout parameters are not applied; the
        // popup's own width and height are set below.
        contentView = inflater.inflate(R.layout.popup_call_layout, null);

        callButton = contentView.findViewById(R.id.call_no);
        callButton.setText(no);
        // 设置按钮监听
        callButton.setOnClickListener(callListener);

        Button btn_cancel = contentView.findViewById(R.id.btn_call_cancel);
        // 取消按钮
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 销毁弹出框
                dismiss();
            }
        });
        // 设置弹出窗体的View
        setContentView(contentView);
        // 设置弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗体的高
        setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 实例化一个半透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置背景颜色
        setBackgroundDrawable(dw);

        // Compares the release position with the top of call_layout in contentView's coordinates;
        // the listener consumes every touch, so taps inside the panel do not dismiss.
        contentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int height = contentView.findViewById(R.id.call_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }
}
