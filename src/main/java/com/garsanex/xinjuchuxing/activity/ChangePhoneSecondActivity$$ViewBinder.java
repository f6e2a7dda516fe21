/*
 * Fills the four view fields of ChangePhoneSecondActivity and clears them again. bind returns an
 * InnerUnbinder, whose constructor does every lookup against the source and whose unbind sets the
 * same four fields back to null.
 */
package com.garsanex.xinjuchuxing.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;

public class ChangePhoneSecondActivity$$ViewBinder<T extends ChangePhoneSecondActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends ChangePhoneSecondActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.mEditNewPhone = finder.findRequiredViewAsType(source, R.id.act_change_phone_first_text_phone_num, "field 'mEditNewPhone'", EditText.class);
            target.mTextBtnSendCode = finder.findRequiredViewAsType(source, R.id.act_change_phone_first_text_btn_send_code, "field 'mTextBtnSendCode'", TextView.class);
            target.mEditBtnCode = finder.findRequiredViewAsType(source, R.id.edit_btn_code, "field 'mEditBtnCode'", EditText.class);
            target.mBtnNext = finder.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", Button.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind call throws, because the first one cleared target at its end.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mEditNewPhone = null;
            target.mTextBtnSendCode = null;
            target.mEditBtnCode = null;
            target.mBtnNext = null;

            // Dropping the activity reference lets the guard above detect a repeated unbind.
            this.target = null;
        }
    }
}
