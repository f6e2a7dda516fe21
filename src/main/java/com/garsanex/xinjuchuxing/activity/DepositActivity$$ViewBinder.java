/*
 * Assigns DepositActivity's seven bound view fields from the finder lookups, keyed by view id. The
 * unbinder later nulls them all and drops its target, so the activity stops holding the views. The
 * two mask fields are plain View, so their lookup takes no class argument.
 */
package com.garsanex.xinjuchuxing.activity;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class DepositActivity$$ViewBinder<T extends DepositActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DepositActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mIvCertification = finder.findRequiredViewAsType(source, R.id.iv_certification, "field 'mIvCertification'", SimpleDraweeView.class);
      target.mMaskingCertification = finder.findRequiredView(source, R.id.masking_certification, "field 'mMaskingCertification'");
      target.mTvCertification = finder.findRequiredViewAsType(source, R.id.tv_certification, "field 'mTvCertification'", TextView.class);
      target.mIvWork = finder.findRequiredViewAsType(source, R.id.iv_work, "field 'mIvWork'", SimpleDraweeView.class);
      target.mMaskingWork = finder.findRequiredView(source, R.id.masking_work, "field 'mMaskingWork'");
      target.mTvWork = finder.findRequiredViewAsType(source, R.id.tv_work, "field 'mTvWork'", TextView.class);
      target.mBtnSubmit = finder.findRequiredViewAsType(source, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mIvCertification = null;
      target.mMaskingCertification = null;
      target.mTvCertification = null;
      target.mIvWork = null;
      target.mMaskingWork = null;
      target.mTvWork = null;
      target.mBtnSubmit = null;

      this.target = null;
    }
  }
}
