/*
 * Binds WithDrawActivity's toolbar views, reason list, withdraw button and extra-reason text box
 * from the layout by id into the activity's fields. It returns an unbinder that nulls all eight
 * fields again. The unbinder holds the activity only until unbind runs, and any further unbind
 * throws.
 */
package com.garsanex.xinjuchuxing.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.view.MyListView;

public class WithDrawActivity$$ViewBinder<T extends WithDrawActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends WithDrawActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: findRequiredViewAsType fails if the id is missing from the layout
      // or the view is not of the given class, and it names the field in the message.
      target.llImageBack = finder.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.ivRight = finder.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
      target.tvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
      target.rlToolbar = finder.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
      // The reason list uses the id lv_reason and the text box the id et_more_reason, not ids that
      // match the field names.
      target.myListView = finder.findRequiredViewAsType(source, R.id.lv_reason, "field 'myListView'", MyListView.class);
      target.mBtnWithdraw = finder.findRequiredViewAsType(source, R.id.btn_withdraw, "field 'mBtnWithdraw'", Button.class);
      target.mReasonEidttext = finder.findRequiredViewAsType(source, R.id.et_more_reason, "field 'mReasonEidttext'", EditText.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.llImageBack = null;
      target.tvTitle = null;
      target.ivRight = null;
      target.tvRight = null;
      target.rlToolbar = null;
      target.myListView = null;
      target.mBtnWithdraw = null;
      target.mReasonEidttext = null;

      // Dropping the reference marks this unbinder as used and lets the activity be collected.
      this.target = null;
    }
  }
}
