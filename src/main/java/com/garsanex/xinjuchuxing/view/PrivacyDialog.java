/*
 * Builds a modal privacy dialog: the builder collects the content text and the two button labels
 * and listeners, and create inflates the layout and wires them in; the dialog cannot be dismissed
 * by the back key or an outside touch.
 */
package com.garsanex.xinjuchuxing.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garsanex.xinjuchuxing.R;

/**
 * 隐私协议弹框: 内容 + 同意/暂不使用 两个按钮, 不能点外面或返回键关闭
 */
public class PrivacyDialog extends Dialog {

    /**
     * Private, so the only way to get an instance is through PrivacyDialogBuilder.create.
     */
    private PrivacyDialog(Context context) {
        super(context);
    }

    public static class PrivacyDialogBuilder {
        private final Context context;
        private String content;
        private String positiveText;
        private String negativeText;
        private View.OnClickListener positiveListener;
        private View.OnClickListener negativeListener;

        public PrivacyDialogBuilder(Context context) {
            this.context = context;
        }

        public PrivacyDialogBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public PrivacyDialogBuilder setPositiveButton(String text, View.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public PrivacyDialogBuilder setNegativeButton(String text, View.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Each call makes a new dialog; setters that were never called leave their text or
         * listener null when passed on.
         */
        public PrivacyDialog create() {
            PrivacyDialog dialog = new PrivacyDialog(context);
            // The layout must be set first, since the findViewById calls below look inside it.
            dialog.setContentView(R.layout.dialog_privacy);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            ((TextView) dialog.findViewById(R.id.tv_privacy_content)).setText(content);
            Button agree = dialog.findViewById(R.id.btn_privacy_agree);
            agree.setText(positiveText);
            // The listener is the only click handling, so the dialog stays open after a click
            // unless the listener dismisses it.
            agree.setOnClickListener(positiveListener);
            Button disagree = dialog.findViewById(R.id.btn_privacy_disagree);
            disagree.setText(negativeText);
            disagree.setOnClickListener(negativeListener);
            return dialog;
        }
    }
}
