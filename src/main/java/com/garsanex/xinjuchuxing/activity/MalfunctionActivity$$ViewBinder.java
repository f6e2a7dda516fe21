/*
 * Injects the activity's annotated views from the inflated layout by resource id, and clears them
 * again on unbind. bind creates an InnerUnbinder, whose constructor does all the lookups at once
 * and keeps the target. unbind nulls every field and then the target, so it can run only once.
 */
package com.garsanex.xinjuchuxing.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.view.MyGridView;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The bound T lets any subclass of MalfunctionActivity use this binder. bind does nothing beyond
 * creating the unbinder.
 */
public class MalfunctionActivity$$ViewBinder<T extends MalfunctionActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MalfunctionActivity>  implements Unbinder {
    /** Reference to the target of the binding. Cleared on {@link #unbind()}. */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.llImageBack = finder.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.ivRight = finder.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
      target.tvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
      target.rlToolbar = finder.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
      target.etMalfunctionCarnum = finder.findRequiredViewAsType(source, R.id.et_malfunction_carnum, "field 'etMalfunctionCarnum'", EditText.class);
      target.malfGridView = finder.findRequiredViewAsType(source, R.id.malf_gridView, "field 'malfGridView'", MyGridView.class);
      target.etMalfIntroduction = finder.findRequiredViewAsType(source, R.id.et_malf_introduction, "field 'etMalfIntroduction'", EditText.class);
      target.tvPicnum = finder.findRequiredViewAsType(source, R.id.tv_picnum, "field 'tvPicnum'", TextView.class);
      target.malfunctionPic1 = finder.findRequiredViewAsType(source, R.id.malfunction_pic1, "field 'malfunctionPic1'", SimpleDraweeView.class);
      target.malfunctionPic2 = finder.findRequiredViewAsType(source, R.id.malfunction_pic2, "field 'malfunctionPic2'", SimpleDraweeView.class);
      target.malfunctionPic3 = finder.findRequiredViewAsType(source, R.id.malfunction_pic3, "field 'malfunctionPic3'", SimpleDraweeView.class);
      target.tv_confirm = finder.findRequiredViewAsType(source, R.id.malfunction_confirm, "field 'tv_confirm'", TextView.class);
      target.scollView = finder.findRequiredViewAsType(source, R.id.scoll_view, "field 'scollView'", ScrollView.class);
      // The three masking views go into plain View fields, so no target class is passed for them.
      target.idcardMasking1 = finder.findRequiredView(source, R.id.idcard_masking, "field 'idcardMasking1'");
      target.idcardMasking2 = finder.findRequiredView(source, R.id.idcard_masking2, "field 'idcardMasking2'");
      target.idcardMasking3 = finder.findRequiredView(source, R.id.idcard_masking3, "field 'idcardMasking3'");
      target.idcardRemainer1 = finder.findRequiredViewAsType(source, R.id.idcard_remainer, "field 'idcardRemainer1'", TextView.class);
      target.idcardRemainer2 = finder.findRequiredViewAsType(source, R.id.idcard_remainer2, "field 'idcardRemainer2'", TextView.class);
      target.idcardRemainer3 = finder.findRequiredViewAsType(source, R.id.idcard_remainer3, "field 'idcardRemainer3'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind fails fast instead of quietly nulling fields on a target that was already
      // released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the fields lets the views be garbage-collected even while the activity object is
      // still referenced, for example by a pending network callback.
      target.llImageBack = null;
      target.tvTitle = null;
      target.ivRight = null;
      target.tvRight = null;
      target.rlToolbar = null;
      target.etMalfunctionCarnum = null;
      target.malfGridView = null;
      target.etMalfIntroduction = null;
      target.tvPicnum = null;
      target.malfunctionPic1 = null;
      target.malfunctionPic2 = null;
      target.malfunctionPic3 = null;
      target.tv_confirm = null;
      target.scollView = null;
      target.idcardMasking1 = null;
      target.idcardMasking2 = null;
      target.idcardMasking3 = null;
      target.idcardRemainer1 = null;
      target.idcardRemainer2 = null;
      target.idcardRemainer3 = null;

      this.target = null;
    }
  }
}
