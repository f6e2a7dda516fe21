/*
 * Fills and clears the six view fields of a RechargeListAdapter.ViewHolder. The InnerUnbinder
 * constructor assigns each field from finder.findRequiredViewAsType with the source, the view id, a field description
 * and the expected type. unbind nulls all six fields and then the target.
 */
package com.garsanex.xinjuchuxing.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;

public class RechargeListAdapter$ViewHolder$$ViewBinder<T extends RechargeListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends RechargeListAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvRechargeType = finder.findRequiredViewAsType(source, R.id.tv_recharge_type, "field 'tvRechargeType'", TextView.class);
      target.tvRechargeTime = finder.findRequiredViewAsType(source, R.id.tv_recharge_time, "field 'tvRechargeTime'", TextView.class);
      target.tvRechargeCount = finder.findRequiredViewAsType(source, R.id.tv_recharge_count, "field 'tvRechargeCount'", TextView.class);
      // The holder constructor uses rlItem and forward8 right after its ButterKnife.bind call, so
      // those two fields are read as soon as binding finishes.
      target.rlItem = finder.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
      target.forward8 = finder.findRequiredViewAsType(source, R.id.forward8, "field 'forward8'", ImageView.class);
      target.typeInvoice = finder.findRequiredViewAsType(source, R.id.type_invoice, "field 'typeInvoice'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A repeated unbind throws IllegalStateException because target is already null.
      if(target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvRechargeType = null;
      target.tvRechargeTime = null;
      target.tvRechargeCount = null;
      target.rlItem = null;
      target.forward8 = null;
      target.typeInvoice = null;

      // Target is nulled last, which marks this unbinder as used.
      this.target = null;
    }
  }
}
