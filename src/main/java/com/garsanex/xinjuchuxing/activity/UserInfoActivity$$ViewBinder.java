/*
 * Binds the eleven view fields of a UserInfoActivity to views in its layout and clears them again
 * later. bind creates an InnerUnbinder whose constructor looks up each view by its id, casts it to
 * the field's type and stores it on the target. The returned Unbinder's unbind sets the same
 * fields back to null and drops its reference to the target, so it can be used only once.
 */
package com.garsanex.xinjuchuxing.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the bound activity so that unbind can clear exactly the fields the constructor filled.
   */
  protected static class InnerUnbinder<T extends UserInfoActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Every field goes through findRequiredViewAsType, so a missing id or a view of another
      // class makes binding fail, and the quoted field name identifies which one.
      target.ivUserLogo = finder.findRequiredViewAsType(source, R.id.iv_user_logo, "field 'ivUserLogo'", SimpleDraweeView.class);
      target.rlEditLogo = finder.findRequiredViewAsType(source, R.id.rl_edit_logo, "field 'rlEditLogo'", RelativeLayout.class);
      target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
      target.rlEditNickname = finder.findRequiredViewAsType(source, R.id.rl_edit_nickname, "field 'rlEditNickname'", RelativeLayout.class);
      target.tvRelName = finder.findRequiredViewAsType(source, R.id.tv_rel_name, "field 'tvRelName'", TextView.class);
      target.tvSex = finder.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
      target.tvPhone = finder.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
      target.rlEditAuthencation = finder.findRequiredViewAsType(source, R.id.rl_edit_authencation, "field 'rlEditAuthencation'", RelativeLayout.class);
      target.tvAuthencationStatu = finder.findRequiredViewAsType(source, R.id.tv_authencation_statu, "field 'tvAuthencationStatu'", TextView.class);
      target.rlDeposit = finder.findRequiredViewAsType(source, R.id.rl_deposit, "field 'rlDeposit'", RelativeLayout.class);
      target.tvDepositStatus = finder.findRequiredViewAsType(source, R.id.tv_deposit_status, "field 'tvDepositStatus'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // The first unbind leaves target null, so any later call ends here instead of clearing a
      // second time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivUserLogo = null;
      target.rlEditLogo = null;
      target.tvNickname = null;
      target.rlEditNickname = null;
      target.tvRelName = null;
      target.tvSex = null;
      target.tvPhone = null;
      target.rlEditAuthencation = null;
      target.tvAuthencationStatu = null;
      target.rlDeposit = null;
      target.tvDepositStatus = null;

      // Dropping the reference releases the activity and marks this unbinder as spent.
      this.target = null;
    }
  }
}
