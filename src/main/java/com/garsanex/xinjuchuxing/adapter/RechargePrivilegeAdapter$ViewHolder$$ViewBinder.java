/*
 * Fills and clears the single text field of a RechargePrivilegeAdapter.ViewHolder. The constructor
 * assigns mTv from finder.findRequiredViewAsType with the id tv, and unbind nulls mTv and then the target, throwing
 * IllegalStateException if it is called twice.
 */
package com.garsanex.xinjuchuxing.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;

public class RechargePrivilegeAdapter$ViewHolder$$ViewBinder<T extends RechargePrivilegeAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends RechargePrivilegeAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mTv = finder.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if(target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTv = null;

      this.target = null;
    }
  }
}
