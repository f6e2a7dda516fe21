/*
 * Attaches the views of a GuideSelectActivity to its fields and detaches them again. bind hands
 * the work to InnerUnbinder, which looks up each view by id in the source and stores it in the
 * matching field of the target. The Unbinder it returns holds the target until unbind is called.
 */
package com.garsanex.xinjuchuxing.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps.MapView;
import com.garsanex.xinjuchuxing.R;

public class GuideSelectActivity$$ViewBinder<T extends com.garsanex.xinjuchuxing.activity.GuideSelectActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, T target, Object source) {
    // Every call builds a new InnerUnbinder, so each binding is released through its own unbind
    // call.
    return new com.garsanex.xinjuchuxing.activity.GuideSelectActivity$$ViewBinder.InnerUnbinder(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.garsanex.xinjuchuxing.activity.GuideSelectActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: a missing view or a view of the wrong class makes the bind fail.
      // The quoted field name is only used in that error message.
      target.guideMap = finder.findRequiredViewAsType(source, R.id.guide_map, "field 'guideMap'", MapView.class);
      target.guideBack = finder.findRequiredViewAsType(source, R.id.guide_back, "field 'guideBack'", ImageView.class);
      target.mTvTakeAddress = finder.findRequiredViewAsType(source, R.id.guide_get_address, "field 'mTvTakeAddress'", TextView.class);
      target.mLlTakeAddress = finder.findRequiredViewAsType(source, R.id.ll_get_address, "field 'mLlTakeAddress'", LinearLayout.class);
      target.mTvReturnAddress = finder.findRequiredViewAsType(source, R.id.guide_send_address, "field 'mTvReturnAddress'", TextView.class);
      target.mLlReturnAddress = finder.findRequiredViewAsType(source, R.id.ll_send_address, "field 'mLlReturnAddress'", LinearLayout.class);
      target.btnToGuide = finder.findRequiredViewAsType(source, R.id.btn_to_guide, "field 'btnToGuide'", Button.class);
      target.toMylocation = finder.findRequiredViewAsType(source, R.id.to_mylocation, "field 'toMylocation'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds the target already cleared and throws, so each binding can be
      // released exactly once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.guideMap = null;
      target.guideBack = null;
      target.mTvTakeAddress = null;
      target.mLlTakeAddress = null;
      target.mTvReturnAddress = null;
      target.mLlReturnAddress = null;
      target.btnToGuide = null;
      target.toMylocation = null;

      // Dropping the target reference last means the activity is not held by this unbinder after
      // release.
      this.target = null;
    }
  }
}
