/*
 * Binds AuthenticationActivity's @BindView fields for Butter Knife. The constructor fills every
 * field from source using the ids the activity declares, and unbind clears them all again. The
 * target reference is held only between binding and unbinding.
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

public class AuthenticationActivity$$ViewBinder<T extends com.garsanex.xinjuchuxing.activity.AuthenticationActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.garsanex.xinjuchuxing.activity.AuthenticationActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each call passes source, the view id, a description naming the field and, for typed
      // fields, the field's class. The three masking fields are plain View and pass no class.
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

    /**
     * Nulls every bound field so the activity holds no views afterwards. A second call finds
     * target already null and throws IllegalStateException.
     */
    @Override public void unbind() {
      T target = this.target;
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
