/*
 * Does the ButterKnife binding for BusinessOrderFinishedFragment. bind returns an InnerUnbinder
 * whose constructor fills each bound view field through finder.findRequiredViewAsType by view id, and whose unbind
 * clears those fields again.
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

public class BusinessOrderFinishedFragment$$ViewBinder<T extends BusinessOrderFinishedFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BusinessOrderFinishedFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each description string names the field being assigned, one for each @BindView field in
      // the fragment.
      target.noOrderLayout = finder.findRequiredViewAsType(source, R.id.no_order_layout, "field 'noOrderLayout'", RelativeLayout.class);
      target.btnToRent = finder.findRequiredViewAsType(source, R.id.btn_to_rent, "field 'btnToRent'", Button.class);
      target.rlNoLogin = finder.findRequiredViewAsType(source, R.id.rl_no_login, "field 'rlNoLogin'", RelativeLayout.class);
      target.tv_hint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
      target.mRvList = finder.findRequiredViewAsType(source, R.id.rvList, "field 'mRvList'", LRecyclerView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws IllegalStateException, because the first one clears target at its
      // end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.noOrderLayout = null;
      target.btnToRent = null;
      target.rlNoLogin = null;
      target.tv_hint = null;
      target.mRvList = null;

      this.target = null;
    }
  }
}
