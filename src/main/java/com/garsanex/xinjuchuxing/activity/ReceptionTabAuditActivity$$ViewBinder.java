/*
 * ButterKnife binding for ReceptionTabAuditActivity. The InnerUnbinder returned by bind assigns
 * sliding_tabs and order_viewpager from the source by their resource ids. Its unbind sets both
 * back to null and drops its reference to the activity.
 */
package com.garsanex.xinjuchuxing.activity;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;
import com.google.android.material.tabs.TabLayout;

public class ReceptionTabAuditActivity$$ViewBinder<T extends ReceptionTabAuditActivity> implements ViewBinder<T> {
  
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder(target, finder, source);
  }
  
  protected static class InnerUnbinder<T extends ReceptionTabAuditActivity> implements Unbinder {
    protected T target;
    
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;
      
      target.sliding_tabs = finder.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'sliding_tabs'", TabLayout.class);
      target.order_viewpager = finder.findRequiredViewAsType(source, R.id.order_viewpager, "field 'order_viewpager'", ViewPager.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws IllegalStateException, because the first call has already set
      // target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");


      target.sliding_tabs = null;
      target.order_viewpager = null;

      this.target = null;
    }
  }
}
