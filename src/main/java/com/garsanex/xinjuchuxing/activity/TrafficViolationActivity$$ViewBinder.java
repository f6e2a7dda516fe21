/*
 * Binds a TrafficViolationActivity's no-data layout and list view to the views with ids rl_no_data
 * and rvList, failing if either is missing or of another type, and clears both on unbind.
 * InnerUnbinder's constructor does the lookups, so bind returns with both fields set.
 */
package com.garsanex.xinjuchuxing.activity;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class TrafficViolationActivity$$ViewBinder<T extends TrafficViolationActivity>
        implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TrafficViolationActivity> implements
          Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.rlNoData = finder.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
      target.mRvList = finder.findRequiredViewAsType(source, R.id.rvList, "field 'mRvList'", LRecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call fails here because the first sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");


      target.rlNoData = null;
      target.mRvList = null;

      this.target = null;
    }
  }
}
