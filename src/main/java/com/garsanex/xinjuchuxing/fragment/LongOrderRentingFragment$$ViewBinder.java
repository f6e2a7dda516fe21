/*
 * Butter Knife binder for LongOrderRentingFragment. bind creates an InnerUnbinder, whose
 * constructor looks up each bound view in the source by id and stores it in the matching fragment
 * field. unbind later sets those same fields to null. Every lookup is required except text_hint,
 * so mTextHint may stay null when the layout has no such view.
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

public class LongOrderRentingFragment$$ViewBinder<T extends LongOrderRentingFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the fragment so that unbind can clear the same fields it filled.
   */
  protected static class InnerUnbinder<T extends LongOrderRentingFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.noOrderLayout = finder.findRequiredViewAsType(source, R.id.no_order_layout, "field 'noOrderLayout'", RelativeLayout.class);
      target.btnToRent = finder.findRequiredViewAsType(source, R.id.btn_to_rent, "field 'btnToRent'", Button.class);
      target.rlNoLogin = finder.findRequiredViewAsType(source, R.id.rl_no_login, "field 'rlNoLogin'", RelativeLayout.class);
      target.tv_hint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
      // The only optional lookup here; a layout without text_hint leaves mTextHint null instead of
      // failing.
      target.mTextHint = finder.findOptionalViewAsType(source, R.id.text_hint, "field 'mTextHint'", TextView.class);
      target.mRvList = finder.findRequiredViewAsType(source, R.id.rvList, "field 'mRvList'", LRecyclerView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Because target is set to null at the end, a second unbind call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.noOrderLayout = null;
      target.btnToRent = null;
      target.rlNoLogin = null;
      target.tv_hint = null;
      target.mTextHint = null;
      target.mRvList = null;

      this.target = null;
    }
  }
}
