/*
 * Binds SelectCarTypeActivity's two annotated view fields and clears them again. bind creates an
 * InnerUnbinder, whose constructor looks up each required view by id, checks its type and assigns
 * it to the target. unbind nulls those fields.
 */
package com.garsanex.xinjuchuxing.activity;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class SelectCarTypeActivity$$ViewBinder<T extends SelectCarTypeActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SelectCarTypeActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.noTypeView = finder.findRequiredViewAsType(source, R.id.ll_no_type, "field 'noTypeView'", LinearLayout.class);
      target.mRvList = finder.findRequiredViewAsType(source, R.id.rvList, "field 'mRvList'", LRecyclerView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // target is nulled after the first unbind, so a second call throws instead of passing
      // silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.noTypeView = null;
      target.mRvList = null;

      this.target = null;
    }
  }
}
