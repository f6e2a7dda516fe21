/*
 * Binds and releases the eight annotated views of DiscountCouponActivity. The InnerUnbinder
 * constructor looks each view up in source by id and writes it straight into the activity's
 * fields, which therefore cannot be private; the string labels name each field. unbind() nulls
 * every field and then its own target reference, so after the call neither the activity nor the
 * unbinder holds the views.
 */
package com.garsanex.xinjuchuxing.activity;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class DiscountCouponActivity$$ViewBinder<T extends com.garsanex.xinjuchuxing.activity.DiscountCouponActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.garsanex.xinjuchuxing.activity.DiscountCouponActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tv_hint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
      target.rlNoLogin = finder.findRequiredViewAsType(source, R.id.rl_no_login, "field 'rlNoLogin'", RelativeLayout.class);
      target.noOrderLayout = finder.findRequiredViewAsType(source, R.id.no_order_layout, "field 'noOrderLayout'", RelativeLayout.class);
      target.tv_pastcoupon = finder.findRequiredViewAsType(source, R.id.tv_pastcoupon, "field 'tv_pastcoupon'", TextView.class);
      target.ll_nomore = finder.findRequiredViewAsType(source, R.id.ll_nomore, "field 'll_nomore'", LinearLayout.class);
      target.ll_cdkey = finder.findRequiredViewAsType(source, R.id.ll_cdkey, "field 'll_cdkey'", LinearLayout.class);
      target.mRvList = finder.findRequiredViewAsType(source, R.id.rvList, "field 'mRvList'", LRecyclerView.class);
      target.et_cdkey = finder.findRequiredViewAsType(source, R.id.et_cdkey, "field 'et_cdkey'", EditText.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is cleared at the end of unbind, so a second call reaches this check and throws
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tv_hint = null;
      target.rlNoLogin = null;
      target.noOrderLayout = null;
      target.tv_pastcoupon = null;
      target.ll_nomore = null;
      target.ll_cdkey = null;
      target.mRvList = null;
      target.et_cdkey = null;

      this.target = null;
    }
  }
}
