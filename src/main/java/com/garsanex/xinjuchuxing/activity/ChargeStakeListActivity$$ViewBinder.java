/*
 * Binds and releases the four view fields of ChargeStakeListActivity. bind creates an
 * InnerUnbinder whose constructor fills the fields from the source, and the returned unbinder's
 * unbind clears them again.
 */
package com.garsanex.xinjuchuxing.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class ChargeStakeListActivity$$ViewBinder<T extends ChargeStakeListActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Simple implementation of {@link Unbinder} that just implements the {@code unbind} method.
   *
   * @param <T> Activity/target type to unbind.
   */
  protected static class InnerUnbinder<T extends ChargeStakeListActivity> implements Unbinder {
    protected T target;

    /**
     * Assigns each field through the finder, passing the view id, a description of the field and
     * the expected view class, so the fields are set as soon as bind returns.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mRvList = finder.findRequiredViewAsType(source, R.id.rvList, "field 'mRvList'", LRecyclerView.class);
      target.mRlHasList = finder.findRequiredViewAsType(source, R.id.rl_has_list, "field 'mRlHasList'", RelativeLayout.class);
      target.mTvNoDataHint = finder.findRequiredViewAsType(source, R.id.tv_no_data_hint, "field 'mTvNoDataHint'", TextView.class);
      target.mRlNoList = finder.findRequiredViewAsType(source, R.id.rl_no_list, "field 'mRlNoList'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is cleared at the end of unbind, so a second unbind on the same instance throws
      // instead of passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRvList = null;
      target.mRlHasList = null;
      target.mTvNoDataHint = null;
      target.mRlNoList = null;

      this.target = null;
    }
  }
}
