/*
 * Fills the activity's ten view fields by resource id and later clears them. bind hands the work
 * to an InnerUnbinder, whose constructor looks up each view in the source and casts it to the
 * field's type. The same object's unbind then sets every field, and its own target, to null.
 */
package com.garsanex.xinjuchuxing.activity;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;

/**
 * T is bounded by AskForInvoiceActivity so its package-private fields can be assigned from this
 * same package.
 */
public class AskForInvoiceActivity$$ViewBinder<T extends AskForInvoiceActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AskForInvoiceActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails if the id is absent or belongs to another view type, and the
      // quoted text names the field in that failure.
      target.tvInvoiceName = finder.findRequiredViewAsType(source, R.id.tv_invoice_name, "field 'tvInvoiceName'", TextView.class);
      target.rlInvoiceName = finder.findRequiredViewAsType(source, R.id.rl_invoice_name, "field 'rlInvoiceName'", LinearLayout.class);
      target.tvInvoiceTitle = finder.findRequiredViewAsType(source, R.id.tv_invoice_title, "field 'tvInvoiceTitle'", TextView.class);
      target.llInvoiceTitle = finder.findRequiredViewAsType(source, R.id.ll_invoice_title, "field 'llInvoiceTitle'", LinearLayout.class);
      target.tvInvoiceAddress = finder.findRequiredViewAsType(source, R.id.tv_invoice_address, "field 'tvInvoiceAddress'", TextView.class);
      target.llInvoiceAddress = finder.findRequiredViewAsType(source, R.id.ll_invoice_address, "field 'llInvoiceAddress'", LinearLayout.class);
      target.tvInvoicePhone = finder.findRequiredViewAsType(source, R.id.tv_invoice_phone, "field 'tvInvoicePhone'", TextView.class);
      target.llInvoicePhone = finder.findRequiredViewAsType(source, R.id.ll_invoice_phone, "field 'llInvoicePhone'", LinearLayout.class);
      target.switchInvoice = finder.findRequiredViewAsType(source, R.id.switch_invoice, "field 'switchInvoice'", Switch.class);
      target.btnInvoice = finder.findRequiredViewAsType(source, R.id.btn_invoice, "field 'btnInvoice'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws here, because the first one cleared target below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvInvoiceName = null;
      target.rlInvoiceName = null;
      target.tvInvoiceTitle = null;
      target.llInvoiceTitle = null;
      target.tvInvoiceAddress = null;
      target.llInvoiceAddress = null;
      target.tvInvoicePhone = null;
      target.llInvoicePhone = null;
      target.switchInvoice = null;
      target.btnInvoice = null;

      // Clearing the reference marks this unbinder as used, which the check above relies on.
      this.target = null;
    }
  }
}
