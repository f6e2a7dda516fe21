/*
 * Attaches InvoiceActivity's two state layouts and its list view to the activity's fields, and
 * detaches them again. InnerUnbinder does the required lookups when it is built, and its unbind
 * nulls the same three fields once.
 */
package com.garsanex.xinjuchuxing.activity;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class InvoiceActivity$$ViewBinder<T extends com.garsanex.xinjuchuxing.activity.InvoiceActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, T target, Object source) {
    return new com.garsanex.xinjuchuxing.activity.InvoiceActivity$$ViewBinder.InnerUnbinder(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.garsanex.xinjuchuxing.activity.InvoiceActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // A missing view or one of the wrong class makes the bind fail; the quoted name appears only
      // in that error.
      target.rlHasList = finder.findRequiredViewAsType(source, R.id.rl_has_list, "field 'rlHasList'", RelativeLayout.class);
      target.rlNoList = finder.findRequiredViewAsType(source, R.id.rl_no_list, "field 'rlNoList'", RelativeLayout.class);
      target.mRvList = finder.findRequiredViewAsType(source, R.id.rvList, "field 'mRvList'", LRecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind twice throws, because the first call clears the target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rlHasList = null;
      target.rlNoList = null;
      target.mRvList = null;

      this.target = null;
    }
  }
}
