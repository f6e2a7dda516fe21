/*
 * Fills ChangePhoneFirstActivity's four view fields from its layout when bind is called, and
 * clears them again on unbind. The InnerUnbinder holds the target between the two calls. Its
 * constructor performs every lookup, so the activity can use the fields right after binding.
 */
package com.garsanex.xinjuchuxing.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;

public class ChangePhoneFirstActivity$$ViewBinder<T extends com.garsanex.xinjuchuxing.activity.ChangePhoneFirstActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<T>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.garsanex.xinjuchuxing.activity.ChangePhoneFirstActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Lookups use findRequiredViewAsType, so each id must be present in source and be of the
      // given type. The quoted string names the field in the resulting error.
      target.mTextPhoneNum = finder.findRequiredViewAsType(source, R.id.act_change_phone_first_text_phone_num, "field 'mTextPhoneNum'", TextView.class);
      target.mTextBtnSendCode = finder.findRequiredViewAsType(source, R.id.act_change_phone_first_text_btn_send_code, "field 'mTextBtnSendCode'", TextView.class);
      target.mEditBtnCode = finder.findRequiredViewAsType(source, R.id.edit_btn_code, "field 'mEditBtnCode'", EditText.class);
      target.mBtnNext = finder.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTextPhoneNum = null;
      target.mTextBtnSendCode = null;
      target.mEditBtnCode = null;
      target.mBtnNext = null;

      // Dropping the target reference makes a later unbind throw instead of running twice.
      this.target = null;
    }
  }
}
