/*
 * Fills the @BindView fields of a BranchDetalsActivity by looking up each id in source through the
 * Finder. Each view must exist and be of the stated class, and the quoted field name identifies it
 * in the error otherwise. bind returns an InnerUnbinder holding the target, and its unbind sets
 * every field back to null and drops the target.
 */
package com.garsanex.xinjuchuxing.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class BranchDetalsActivity$$ViewBinder<T extends BranchDetalsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BranchDetalsActivity> implements Unbinder {
    /**
     * Non-null only between binding and the first unbind; null marks the bindings as cleared.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.llImageBack = finder.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.ivRight = finder.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
      target.tvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
      target.rlToolbar = finder.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
      target.tvNotice = finder.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
      target.ivBarnchImg = finder.findRequiredViewAsType(source, R.id.iv_barnch_img, "field 'ivBarnchImg'", SimpleDraweeView.class);
      target.tvBranchAddress = finder.findRequiredViewAsType(source, R.id.tv_branch_address, "field 'tvBranchAddress'", TextView.class);
      target.tvGuide = finder.findRequiredViewAsType(source, R.id.tv_guide, "field 'tvGuide'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target null and throws, so each binding can be cleared only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.llImageBack = null;
      target.tvTitle = null;
      target.ivRight = null;
      target.tvRight = null;
      target.rlToolbar = null;
      target.tvNotice = null;
      target.ivBarnchImg = null;
      target.tvBranchAddress = null;
      target.tvGuide = null;

      // Dropping the reference releases the activity from this unbinder and makes any later unbind
      // fail.
      this.target = null;
    }
  }
}
