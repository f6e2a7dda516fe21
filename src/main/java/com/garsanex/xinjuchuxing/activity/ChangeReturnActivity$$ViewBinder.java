/*
 * Binds the views of the change-return screen's layout to the activity's fields and releases them
 * again. bind creates an InnerUnbinder whose constructor looks up each view by id through the
 * Finder and casts it to the field's type. ButterKnife's required lookup throws if a view is
 * missing. unbind nulls the same fields and can run only once.
 */
package com.garsanex.xinjuchuxing.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps.MapView;
import com.garsanex.xinjuchuxing.R;

/**
 * Each call to bind creates a new unbinder, so each binding has its own single-use unbind.
 */
public class ChangeReturnActivity$$ViewBinder<T extends ChangeReturnActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ChangeReturnActivity> implements Unbinder {
    protected T target;

    /**
     * All lookups run in the constructor, so the activity's fields are usable as soon as bind
     * returns.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The map field comes from the change_return id, not from an id named after the field.
      target.mapView = finder.findRequiredViewAsType(source, R.id.change_return, "field 'mapView'", MapView.class);
      target.imgMylocation = finder.findRequiredViewAsType(source, R.id.img_mylocation, "field 'imgMylocation'", ImageView.class);
      target.toChangeList = finder.findRequiredViewAsType(source, R.id.to_change_list, "field 'toChangeList'", TextView.class);
      target.llChange = finder.findRequiredViewAsType(source, R.id.ll_change, "field 'llChange'", LinearLayout.class);
      target.tvChangeAddress = finder.findRequiredViewAsType(source, R.id.tv_change_address, "field 'tvChangeAddress'", TextView.class);
      target.llTvReminder = finder.findRequiredViewAsType(source, R.id.ll_tv_reminder, "field 'llTvReminder'", LinearLayout.class);
      target.btnCancelChange = finder.findRequiredViewAsType(source, R.id.btn_cancel_change, "field 'btnCancelChange'", Button.class);
      target.btnOkChange = finder.findRequiredViewAsType(source, R.id.btn_ok_change, "field 'btnOkChange'", Button.class);
      target.llIsOk = finder.findRequiredViewAsType(source, R.id.ll_is_ok, "", LinearLayout.class);
      target.rlComplete = finder.findRequiredViewAsType(source, R.id.rl_complete, "field 'rlComplete'", RelativeLayout.class);
      target.rlNotComplete = finder.findRequiredViewAsType(source, R.id.rl_not_complete, "field 'rlNotComplete'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target reference doubles as the "already unbound" flag, so a second unbind fails here
      // rather than silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mapView = null;
      target.imgMylocation = null;
      target.toChangeList = null;
      target.llChange = null;
      target.tvChangeAddress = null;
      target.llTvReminder = null;
      target.btnCancelChange = null;
      target.btnOkChange = null;
      target.llIsOk = null;
      target.rlComplete = null;
      target.rlNotComplete = null;

      // Dropping the target reference also keeps the unbinder from holding the activity alive.
      this.target = null;
    }
  }
}
