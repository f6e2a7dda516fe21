/*
 * Links LongOrderFinishedFragment's annotated fields, including the prompt view mTextHint, to
 * views in an inflated layout and clears them later. bind builds an InnerUnbinder whose
 * constructor finds each required view by id with its expected type. unbind sets the same six
 * fields to null, so the fragment holds no views after its layout is released.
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

public class LongOrderFinishedFragment$$ViewBinder<T extends LongOrderFinishedFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the fragment only from bind until unbind, after which the field is null.
   */
  protected static class InnerUnbinder<T extends LongOrderFinishedFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Every view is required; the quoted field name labels the failure if an id is absent or its
      // view has another type.
      target.noOrderLayout = finder.findRequiredViewAsType(source, R.id.no_order_layout, "field 'noOrderLayout'", RelativeLayout.class);
      target.btnToRent = finder.findRequiredViewAsType(source, R.id.btn_to_rent, "field 'btnToRent'", Button.class);
      target.rlNoLogin = finder.findRequiredViewAsType(source, R.id.rl_no_login, "field 'rlNoLogin'", RelativeLayout.class);
      target.tv_hint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
      // The prompt view is bound here as well, so the layout must contain text_hint as a TextView.
      target.mTextHint = finder.findRequiredViewAsType(source, R.id.text_hint, "field 'mTextHint'", TextView.class);
      target.mRvList = finder.findRequiredViewAsType(source, R.id.rvList, "field 'mRvList'", LRecyclerView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind call throws rather than being ignored.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.noOrderLayout = null;
      target.btnToRent = null;
      target.rlNoLogin = null;
      target.tv_hint = null;
      target.mTextHint = null;
      target.mRvList = null;

      // Clearing the target is what makes a repeated unbind fail the check above.
      this.target = null;
    }
  }
}
