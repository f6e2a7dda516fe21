package com.garsanex.dependencieslib.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The one loading dialog of the app: a spinner over the activity that shows it. show(activity)
 * replaces a dialog still open on another activity; hideDialog(activity) closes it only if that
 * activity owns it; dismiss() closes it whoever owns it.
 */
public class LoadingDialog {

    private static LoadingDialog instance;

    private Dialog dialog;
    private Activity owner;

    private LoadingDialog() {
    }

    public static synchronized LoadingDialog getInstance() {
        if (instance == null) {
            instance = new LoadingDialog();
        }
        return instance;
    }

    public void show(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (dialog != null && owner == activity) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
            return;
        }
        dismiss();
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(activity));
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        owner = activity;
        dialog.show();
    }

    public void hideDialog(Activity activity) {
        if (activity == owner) {
            dismiss();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            // A dialog whose activity is already gone has no window left to remove.
            if (dialog.isShowing() && owner != null && !owner.isDestroyed()) {
                dialog.dismiss();
            }
            dialog = null;
            owner = null;
        }
    }
}
