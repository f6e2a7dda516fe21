/*
 * Connects ChangePasswordActivity's view fields to the views in its layout and later releases
 * them. bind returns an InnerUnbinder whose constructor does every lookup at once, so the target's
 * fields are filled by the time bind returns. Calling unbind on that object nulls the same seven
 * fields and marks the binding as used up.
 */
package com.garsanex.xinjuchuxing.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;

public class ChangePasswordActivity$$ViewBinder<T extends com.garsanex.xinjuchuxing.activity.ChangePasswordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<T>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.garsanex.xinjuchuxing.activity.ChangePasswordActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup takes the view with the given id from source and casts it to the stated class.
      // The quoted field name appears in the error if the view is missing.
      target.etPsdOld = finder.findRequiredViewAsType(source, R.id.et_psd_old, "field 'etPsdOld'", EditText.class);
      target.etPsdNew = finder.findRequiredViewAsType(source, R.id.et_psd_new, "field 'etPsdNew'", EditText.class);
      target.etNewPsdAgain = finder.findRequiredViewAsType(source, R.id.et_new_psd_again, "field 'etNewPsdAgain'", EditText.class);
      target.btnChange = finder.findRequiredViewAsType(source, R.id.btn_change, "field 'btnChange'", Button.class);
      target.reminderTv = finder.findRequiredViewAsType(source, R.id.reminder_tv2, "field 'reminderTv'", TextView.class);
      target.reminderIv = finder.findRequiredViewAsType(source, R.id.reminder_iv2, "field 'reminderIv'", ImageView.class);
      target.llReminder = finder.findRequiredViewAsType(source, R.id.ll_reminder2, "field 'llReminder'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind has nothing left to clear, so it is rejected rather than silently ignored.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.etPsdOld = null;
      target.etPsdNew = null;
      target.etNewPsdAgain = null;
      target.btnChange = null;
      target.reminderTv = null;
      target.reminderIv = null;
      target.llReminder = null;

      this.target = null;
    }
  }
}
