/*
 * Assigns the three view fields of PrivilegeActivity from finder.findRequiredViewAsType, passing each view id, a field
 * description and the expected class, and nulls them again on unbind. bind returns an
 * InnerUnbinder that keeps the target so those fields can be cleared later.
 */
package com.garsanex.xinjuchuxing.activity;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.fancycoverflow.FancyCoverFlow;
import com.garsanex.xinjuchuxing.R;

public class PrivilegeActivity$$ViewBinder<T extends PrivilegeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PrivilegeActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mFancy = finder.findRequiredViewAsType(source, R.id.fancycoverflow, "field 'mFancy'", FancyCoverFlow.class);
      target.rl_cricle = finder.findRequiredViewAsType(source, R.id.rl_cricle, "field 'rl_cricle'", RelativeLayout.class);
      target.ll_no_network = finder.findRequiredViewAsType(source, R.id.ll_no_network, "field 'll_no_network'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target is nulled below, so a second unbind throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mFancy = null;
      target.rl_cricle = null;
      target.ll_no_network = null;

      this.target = null;
    }
  }
}
