/*
 * Payload that MainActivity posts to itself: a push-message dialog and how many seconds it stays up
 * (toolTipTime).
 */
package com.garsanex.xinjuchuxing.net.result;

import android.app.Dialog;

public class DialogMsgBean {

    private Dialog dialog;
    private int toolTipTime;

    public Dialog getDialog() {
        return dialog;
    }

    public int getToolTipTime() {
        return toolTipTime;
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public void setToolTipTime(int toolTipTime) {
        this.toolTipTime = toolTipTime;
    }
}
