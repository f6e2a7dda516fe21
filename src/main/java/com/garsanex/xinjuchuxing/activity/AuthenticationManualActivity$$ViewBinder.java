/*
 * Binding for the activity's @BindView fields. The constructor looks up each view by id in the
 * source and assigns it to the matching field. unbind nulls those fields and the stored target. A
 * second unbind throws, because the target is already null.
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

public class AuthenticationManualActivity$$ViewBinder<T extends AuthenticationManualActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Binding happens entirely in the InnerUnbinder constructor, and the returned object is used
    // later to undo it.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AuthenticationManualActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The required lookups fail if the layout lacks the id. The quoted field name is used only
      // in that error message.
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

    @Override
    public void unbind() {
      T target = this.target;
      // Signals a second unbind, since the first call clears target.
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

      // Clearing target makes any later unbind call fail instead of touching the activity again.
      this.target = null;
    }
  }
}
