/*
 * Fills RouteDetailActivity's view fields from a layout and clears them again. bind creates an
 * InnerUnbinder, whose constructor looks up each required view by id in source, checks its type
 * and assigns it to the matching field of target. The quoted field name passed with each lookup
 * identifies the field in error messages. unbind sets all those fields, and its own target
 * reference, back to null.
 */
package com.garsanex.xinjuchuxing.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.view.ProgressWebView;

public class RouteDetailActivity$$ViewBinder<T extends RouteDetailActivity> implements ViewBinder<T> {
   @Override
   public Unbinder bind(Finder finder, T target, Object source) { return new InnerUnbinder<>(target, finder, source); }

  protected static class InnerUnbinder<T extends RouteDetailActivity> implements Unbinder {
    /**
     * Holds the activity only between binding and unbind, and is null afterwards.
     */
    protected T target;

     protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup requires the view to exist with the given type, so a layout missing one of
      // these ids fails here rather than leaving a null field.
      target.mWebView = finder.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", ProgressWebView.class);
      target.mLlShareHint = finder.findRequiredViewAsType(source, R.id.ll_share_hint, "field 'mLlShareHint'", LinearLayout.class);
      target.mLlWechat = finder.findRequiredViewAsType(source, R.id.ll_wechat, "field 'mLlWechat'", LinearLayout.class);
      target.mLlWechatMoments = finder.findRequiredViewAsType(source, R.id.ll_wechat_moments, "field 'mLlWechatMoments'", LinearLayout.class);
      target.mLlSina = finder.findRequiredViewAsType(source, R.id.ll_sina, "field 'mLlSina'", LinearLayout.class);
      target.mLlQq = finder.findRequiredViewAsType(source, R.id.ll_qq, "field 'mLlQq'", LinearLayout.class);
      target.mLlQzone = finder.findRequiredViewAsType(source, R.id.ll_qzone, "field 'mLlQzone'", LinearLayout.class);
      target.mRootShare = finder.findRequiredViewAsType(source, R.id.root_share, "field 'mRootShare'", LinearLayout.class);
      target.mIvShareDialogBackground = finder.findRequiredViewAsType(source, R.id.iv_share_dialog_background, "field 'mIvShareDialogBackground'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mWebView = null;
      target.mLlShareHint = null;
      target.mLlWechat = null;
      target.mLlWechatMoments = null;
      target.mLlSina = null;
      target.mLlQq = null;
      target.mLlQzone = null;
      target.mRootShare = null;
      target.mIvShareDialogBackground = null;

      // Clearing the reference releases the activity and marks this unbinder as used, which the
      // check above relies on.
      this.target = null;
    }
  }
}
