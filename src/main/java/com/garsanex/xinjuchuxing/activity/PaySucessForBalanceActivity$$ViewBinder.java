/*
 * Connects PaySucessForBalanceActivity's seven @BindView fields to views found in a layout and
 * clears them again. bind creates InnerUnbinder, whose constructor resolves each id through the
 * Finder with its expected view type and writes the view into the activity field. unbind sets the
 * same fields to null and forgets the target.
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

public class PaySucessForBalanceActivity$$ViewBinder<T extends PaySucessForBalanceActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PaySucessForBalanceActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required and carries the field name for error reporting, so the layout must
      // contain the toolbar ids as well as tv_charge and tv_backtoorder.
      target.llImageBack = finder.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.ivRight = finder.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
      target.tvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
      target.rlToolbar = finder.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
      target.tvCharge = finder.findRequiredViewAsType(source, R.id.tv_charge, "field 'tvCharge'", TextView.class);
      target.tvBacktoorder = finder.findRequiredViewAsType(source, R.id.tv_backtoorder, "field 'tvBacktoorder'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind a second time throws, because the first call leaves target null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.llImageBack = null;
      target.tvTitle = null;
      target.ivRight = null;
      target.tvRight = null;
      target.rlToolbar = null;
      target.tvCharge = null;
      target.tvBacktoorder = null;

      this.target = null;
    }
  }
}
