/*
 * Connects the activity's view fields to views found by id when bind is called, and clears them
 * again in unbind. InnerUnbinder keeps the target so that unbind can run once: the first call
 * nulls every field, and any later call throws.
 */
package com.garsanex.xinjuchuxing.activity;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class AuthenticationAutoActivity$$ViewBinder<T extends AuthenticationAutoActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AuthenticationAutoActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The ids and field names here mirror the @BindView annotations in
      // AuthenticationAutoActivity; a new bound view needs a matching line here and in unbind.
      target.ivUploadIdcard = finder.findRequiredViewAsType(source, R.id.iv_upload_idcard, "field 'ivUploadIdcard'", SimpleDraweeView.class);
      target.idcardMasking = finder.findRequiredView(source, R.id.idcard_masking, "field 'idcardMasking'");
      target.idcardRemainer = finder.findRequiredViewAsType(source, R.id.idcard_remainer, "field 'idcardRemainer'", TextView.class);
      target.ivUploadDriving = finder.findRequiredViewAsType(source, R.id.iv_upload_driving, "field 'ivUploadDriving'", SimpleDraweeView.class);
      target.drivingMasking = finder.findRequiredView(source, R.id.driving_masking, "field 'drivingMasking'");
      target.drivingRemainer = finder.findRequiredViewAsType(source, R.id.driving_remainer, "field 'drivingRemainer'", TextView.class);
      target.btnNext = finder.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
      target.ivUploadIdcard2 = finder.findRequiredViewAsType(source, R.id.iv_upload_idcard2, "field 'ivUploadIdcard2'", SimpleDraweeView.class);
      target.idcardMasking2 = finder.findRequiredView(source, R.id.idcard_masking2, "field 'idcardMasking2'");
      target.idcardRemainer2 = finder.findRequiredViewAsType(source, R.id.idcard_remainer2, "field 'idcardRemainer2'", TextView.class);
      target.llText = finder.findRequiredViewAsType(source, R.id.ll_authentication_text, "field 'llText'", LinearLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // target is nulled at the end of the first unbind, so a second call ends here with the
      // exception.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivUploadIdcard = null;
      target.idcardMasking = null;
      target.idcardRemainer = null;
      target.ivUploadDriving = null;
      target.drivingMasking = null;
      target.drivingRemainer = null;
      target.btnNext = null;
      target.ivUploadIdcard2 = null;
      target.idcardMasking2 = null;
      target.idcardRemainer2 = null;
      target.llText = null;

      this.target = null;
    }
  }
}
