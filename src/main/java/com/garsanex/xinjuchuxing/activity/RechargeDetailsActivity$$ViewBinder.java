/*
 * ButterKnife binding for RechargeDetailsActivity. bind returns an InnerUnbinder that assigns
 * rlHasList, rlNoList and mRvList from the source by resource id. Its unbind sets those fields
 * back to null and clears its reference to the activity.
 */
package com.garsanex.xinjuchuxing.activity;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class RechargeDetailsActivity$$ViewBinder<T extends RechargeDetailsActivity> implements ViewBinder<T> {
  
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder(target, finder, source);
  }
  
  protected static class InnerUnbinder<T extends RechargeDetailsActivity> implements Unbinder {
    protected T target;
    
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;
      
      target.rlHasList = finder.findRequiredViewAsType(source, R.id.rl_has_list, "field 'rlHasList'", RelativeLayout.class);
      target.rlNoList = finder.findRequiredViewAsType(source, R.id.rl_no_list, "field 'rlNoList'", RelativeLayout.class);
      target.mRvList = finder.findRequiredViewAsType(source, R.id.rvList, "field 'mRvList'", LRecyclerView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Unbinding twice throws IllegalStateException, because the first call leaves target null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");


      target.rlHasList = null;
      target.rlNoList = null;
      target.mRvList = null;

      this.target = null;
    }
  }
}
