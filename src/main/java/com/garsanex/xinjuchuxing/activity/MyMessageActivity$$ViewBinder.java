/*
 * Connects MyMessageActivity's LRecyclerView and empty-message TextView fields to the layout. bind
 * creates an InnerUnbinder that fills both fields through finder.findRequiredViewAsType, using each view's id and
 * expected type. unbind sets both fields to null and then clears its reference to the activity. A
 * second call throws IllegalStateException.
 */
package com.garsanex.xinjuchuxing.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class MyMessageActivity$$ViewBinder<T extends MyMessageActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target only between binding and unbind.
   */
  protected static class InnerUnbinder<T extends MyMessageActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mRvList = finder.findRequiredViewAsType(source, R.id.rvList, "field 'mRvList'", LRecyclerView.class);
      target.mTvNoMessage = finder.findRequiredViewAsType(source, R.id.tv_no_message, "field 'mTvNoMessage'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target is null only after an earlier unbind, so a repeated call is rejected here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRvList = null;
      target.mTvNoMessage = null;

      this.target = null;
    }
  }
}
