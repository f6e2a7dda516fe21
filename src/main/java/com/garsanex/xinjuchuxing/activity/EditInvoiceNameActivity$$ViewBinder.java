/*
 * Binds the activity's single annotated EditText, etInvoiceName, by writing the found view
 * directly into its non-private field, and clears it again in unbind(). The unbinder keeps the
 * activity only until unbind runs, and a second call throws IllegalStateException.
 */
package com.garsanex.xinjuchuxing.activity;

import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;

public class EditInvoiceNameActivity$$ViewBinder<T extends com.garsanex.xinjuchuxing.activity.EditInvoiceNameActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.garsanex.xinjuchuxing.activity.EditInvoiceNameActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.etInvoiceName = finder.findRequiredViewAsType(source, R.id.et_invoice_name, "field 'etInvoiceName'", EditText.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.etInvoiceName = null;

      this.target = null;
    }
  }
}
