/*
 * Binds the eight view fields of a ShareActivity to the views with matching ids in the given
 * source, failing if any view is missing or of the wrong type, and clears them again on unbind.
 * bind creates an InnerUnbinder whose constructor does every lookup at once, so all fields are set
 * before bind returns.
 */
package com.garsanex.xinjuchuxing.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;

public class ShareActivity$$ViewBinder<T extends ShareActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder(target, finder, source);
  }

  /**
   * Holds the target so unbind can reach it; a null target marks the bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends ShareActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mLlWeChat = finder.findRequiredViewAsType(source, R.id.ll_wechat, "field 'mLlWeChat'", LinearLayout.class);
      target.mLlWechatMoments = finder.findRequiredViewAsType(source, R.id.ll_wechat_moments, "field 'mLlWechatMoments'", LinearLayout.class);
      target.mLlSina = finder.findRequiredViewAsType(source, R.id.ll_sina, "field 'mLlSina'", LinearLayout.class);
      target.mLlQq = finder.findRequiredViewAsType(source, R.id.ll_qq, "", LinearLayout.class);
      target.mLlQzone = finder.findRequiredViewAsType(source, R.id.ll_qzone, "field 'mLlQzone'", LinearLayout.class);
      target.mLlShareHint = finder.findRequiredViewAsType(source, R.id.ll_share_hint, "field 'mLlShareHint'", LinearLayout.class);
      target.mIvShare = finder.findRequiredViewAsType(source, R.id.iv_share, "field 'mIvShare'", ImageView.class);
      target.mTvShareHint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvShareHint'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call fails here, because the first one sets target to null at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");


      target.mLlWeChat = null;
      target.mLlWechatMoments = null;
      target.mLlSina = null;
      target.mLlQq = null;
      target.mLlQzone = null;
      target.mLlShareHint = null;
      target.mIvShare = null;
      target.mTvShareHint = null;

      // Dropping the reference lets the activity be collected and makes the check above fire on
      // any later call.
      this.target = null;
    }
  }
}
