/*
 * Links BusinessOrderRentingFragment's annotated fields to views in an inflated layout and clears
 * them again later. bind creates an InnerUnbinder whose constructor looks up each required view by
 * id with its expected type. unbind sets the same five fields to null, so the fragment keeps no
 * views once its layout is released.
 */
package com.garsanex.xinjuchuxing.fragment;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class BusinessOrderRentingFragment$$ViewBinder<T extends BusinessOrderRentingFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the fragment only between bind and unbind; after that the field is null.
   */
  protected static class InnerUnbinder<T extends BusinessOrderRentingFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, and the quoted field name labels the failure if the id is absent
      // or the view has another type.
      target.noOrderLayout = finder.findRequiredViewAsType(source, R.id.no_order_layout, "field 'noOrderLayout'", RelativeLayout.class);
      target.btnToRent = finder.findRequiredViewAsType(source, R.id.btn_to_rent, "field 'btnToRent'", Button.class);
      target.rlNoLogin = finder.findRequiredViewAsType(source, R.id.rl_no_login, "field 'rlNoLogin'", RelativeLayout.class);
      target.tv_hint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
      target.mRvList = finder.findRequiredViewAsType(source, R.id.rvList, "field 'mRvList'", LRecyclerView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Calling unbind a second time throws instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.noOrderLayout = null;
      target.btnToRent = null;
      target.rlNoLogin = null;
      target.tv_hint = null;
      target.mRvList = null;

      // Dropping the target is what makes any later unbind call fail the check above.
      this.target = null;
    }
  }
}
