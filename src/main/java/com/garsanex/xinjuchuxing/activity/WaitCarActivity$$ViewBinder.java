/*
 * Binds WaitCarActivity's view fields for ButterKnife. bind creates an InnerUnbinder, whose
 * constructor looks up each view by id in the source and assigns it to the matching field, and
 * unbind later clears those same fields.
 */
package com.garsanex.xinjuchuxing.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps.MapView;
import com.garsanex.xinjuchuxing.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The generic bound lets the binder also serve subclasses of WaitCarActivity.
 */
public class WaitCarActivity$$ViewBinder<T extends WaitCarActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends WaitCarActivity> implements Unbinder {
    /**
     * Keeps the activity so unbind can clear its fields; it is set to null once unbinding is done.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails when a view id is missing or the view has another type, and
      // the field name text is used in that error.
      target.tvStart = finder.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
      target.tvEnd = finder.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
      target.sdvWaitCarPay = finder.findRequiredViewAsType(source, R.id.sdv_waitcar_pay, "field 'sdvWaitCarPay'", SimpleDraweeView.class);
      target.tvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
      target.mMapView = finder.findRequiredViewAsType(source, R.id.mv_map, "field 'mMapView'", MapView.class);
      target.sdvLocation = finder.findRequiredViewAsType(source, R.id.sdv_location, "field 'sdvLocation'", SimpleDraweeView.class);
      target.mStatus = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatus'", TextView.class);
      target.llWaitWaiting = finder.findRequiredViewAsType(source, R.id.ll_wait_waiting, "field 'llWaitWaiting'", LinearLayout.class);
      target.llWaitReply = finder.findRequiredViewAsType(source, R.id.ll_wait_reply, "field 'llWaitReply'", LinearLayout.class);
      target.tvWaitNumber = finder.findRequiredViewAsType(source, R.id.tv_wait_number, "field 'tvWaitNumber'", TextView.class);
      target.tvWaitDriver = finder.findRequiredViewAsType(source, R.id.tv_wait_driver, "field 'tvWaitDriver'", TextView.class);
      target.sdvWaitCall = finder.findRequiredViewAsType(source, R.id.sdv_wait_call, "field 'sdvWaitCall'", SimpleDraweeView.class);
      target.tvWaitStart = finder.findRequiredViewAsType(source, R.id.tv_wait_start, "field 'tvWaitStart'", TextView.class);
      target.tvWaitEnd = finder.findRequiredViewAsType(source, R.id.tv_wait_end, "field 'tvWaitEnd'", TextView.class);
      target.tvWaitTime = finder.findRequiredViewAsType(source, R.id.tv_wait_time, "field 'tvWaitTime'", TextView.class);
      target.tvWaitPay = finder.findRequiredViewAsType(source, R.id.tv_wait_pay, "field 'tvWaitPay'", TextView.class);
      target.tvWaitDetails = finder.findRequiredViewAsType(source, R.id.tv_wait_details, "field 'tvWaitDetails'", TextView.class);
      target.llWaitFinal = finder.findRequiredViewAsType(source, R.id.ll_wait_final, "field 'llWaitFinal'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call throws, because target was set to null by the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Each bound field is set to null so the activity no longer holds its views.
      target.tvStart = null;
      target.tvEnd = null;
      target.sdvWaitCarPay = null;
      target.tvRight = null;
      target.mMapView = null;
      target.sdvLocation = null;
      target.mStatus = null;
      target.llWaitWaiting = null;
      target.llWaitReply = null;
      target.tvWaitNumber = null;
      target.tvWaitDriver = null;
      target.sdvWaitCall = null;
      target.tvWaitStart = null;
      target.tvWaitEnd = null;
      target.tvWaitTime = null;
      target.tvWaitPay = null;
      target.tvWaitDetails = null;
      target.llWaitFinal = null;

      this.target = null;
    }
  }
}
