/*
 * Binds the charge-rule screen's RecyclerView to its mRvList field and clears it again. bind
 * builds an InnerUnbinder, which does the lookup by id in its constructor and throws if the view
 * is missing. unbind nulls the field once and throws if called a second time.
 */
package com.garsanex.xinjuchuxing.activity;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;

public class ChargeRuleActivity$$ViewBinder<T extends ChargeRuleActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ChargeRuleActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mRvList = finder.findRequiredViewAsType(source, R.id.rvList, "field 'mRvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clearing the field lets the activity drop its view reference once it is unbound.
      target.mRvList = null;

      this.target = null;
    }
  }
}
