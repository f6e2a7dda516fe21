/*
 * Binds the five views that PastCouponActivity uses, by id, in the constructor and clears them in
 * unbind. unbind also drops the target, so each binder instance can be unbound only once.
 */
package com.garsanex.xinjuchuxing.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class PastCouponActivity$$ViewBinder<T extends PastCouponActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PastCouponActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each line writes one field of the target with the call's result for that field's R.id and
      // view class.
      target.tvCouponIntroduction = finder.findRequiredViewAsType(source, R.id.tv_coupon_introduction, "field 'tvCouponIntroduction'", TextView.class);
      target.tv_hint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
      target.rlNoLogin = finder.findRequiredViewAsType(source, R.id.rl_no_login, "field 'rlNoLogin'", RelativeLayout.class);
      target.noOrderLayout = finder.findRequiredViewAsType(source, R.id.no_order_layout, "field 'noOrderLayout'", RelativeLayout.class);
      target.mRvList = finder.findRequiredViewAsType(source, R.id.rvList, "field 'mRvList'", LRecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A binder that has already been cleared refuses a second unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the fields lets the activity drop its view references once unbound.
      target.tvCouponIntroduction = null;
      target.tv_hint = null;
      target.rlNoLogin = null;
      target.noOrderLayout = null;
      target.mRvList = null;

      // Dropping target is what makes a repeated unbind throw in the check above.
      this.target = null;
    }
  }
}
