/*
 * Connects the twelve annotated view fields of CallCarFragment to views found in the source by
 * their ids. The outer binder only creates an InnerUnbinder, whose constructor does all
 * assignments at once; unbind later sets every field back to null and releases the target.
 */
package com.garsanex.xinjuchuxing.fragment;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;

public class CallCarFragment$$ViewBinder<T extends CallCarFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target so unbind can clear the same instance it filled.
   */
  protected static class InnerUnbinder<T extends CallCarFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each field gets the value returned for its id, a description naming the field, and the
      // expected view class.
      target.gv_cartype = finder.findRequiredViewAsType(source, R.id.gv_cartype, "field 'gv_cartype'", GridView.class);
      target.ll_want_car = finder.findRequiredViewAsType(source, R.id.ll_want_car, "field 'll_want_car'", LinearLayout.class);
      target.ll_phone_car = finder.findRequiredViewAsType(source, R.id.ll_phone_car, "field 'll_phone_car'", LinearLayout.class);
      target.tv_start = finder.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
      target.tv_end = finder.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
      target.mTvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
      target.et_phone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
      target.mLlOtherCarType = finder.findRequiredViewAsType(source, R.id.ll_call_other, "field 'mLlOtherCarType'", LinearLayout.class);
      target.callPrice = finder.findRequiredViewAsType(source, R.id.tv_call_price, "field 'callPrice'", TextView.class);
      target.llCallPrice = finder.findRequiredViewAsType(source, R.id.ll_call_price, "field 'llCallPrice'", LinearLayout.class);
      target.mEmpty = finder.findRequiredViewAsType(source, R.id.ll_empty, "field 'mEmpty'", LinearLayout.class);
      target.mSpace = finder.findRequiredViewAsType(source, R.id.space, "field 'mSpace'", Space.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call throws because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.gv_cartype = null;
      target.ll_want_car = null;
      target.ll_phone_car = null;
      target.tv_start = null;
      target.tv_end = null;
      target.mTvTime = null;
      target.et_phone = null;
      target.mLlOtherCarType = null;
      target.callPrice = null;
      target.llCallPrice = null;
      target.mEmpty = null;
      target.mSpace = null;

      // Dropping the reference is what marks these bindings as cleared.
      this.target = null;
    }
  }
}
