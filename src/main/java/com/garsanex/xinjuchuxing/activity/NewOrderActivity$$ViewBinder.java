/*
 * Connects a NewOrderActivity's two views to its fields: bind creates an InnerUnbinder whose
 * constructor looks up sliding_tabs and order_viewpager in the source by id and casts each to its
 * type, and unbind later sets both fields back to null.
 */
package com.garsanex.xinjuchuxing.activity;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;
import com.google.android.material.tabs.TabLayout;

public class NewOrderActivity$$ViewBinder<T extends NewOrderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends NewOrderActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.sliding_tabs = finder.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'sliding_tabs'", TabLayout.class);
      target.order_viewpager = finder.findRequiredViewAsType(source, R.id.order_viewpager, "field 'order_viewpager'", ViewPager.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call throws here, because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.sliding_tabs = null;
      target.order_viewpager = null;

      this.target = null;
    }
  }
}
