/*
 * Binds the etCode and btnConfirm fields of a VerificationPhoneActivity to views in its layout and
 * clears them again. bind creates an InnerUnbinder that looks up both views by id and type; its
 * unbind sets both fields back to null and forgets the target, so a second unbind throws
 * IllegalStateException.
 */
package com.garsanex.xinjuchuxing.activity;

import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;

public class VerificationPhoneActivity$$ViewBinder<T extends VerificationPhoneActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends VerificationPhoneActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // A missing id or a view of another class makes the required lookup fail for that field.
      target.etCode = finder.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
      target.btnConfirm = finder.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.etCode = null;
      target.btnConfirm = null;

      this.target = null;
    }
  }
}
