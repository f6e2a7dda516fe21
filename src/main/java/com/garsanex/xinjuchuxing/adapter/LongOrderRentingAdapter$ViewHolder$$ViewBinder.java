/*
 * Fills the view fields of LongOrderRentingAdapter.ViewHolder from an item view and clears them
 * again later. bind creates an InnerUnbinder, whose constructor does one lookup per layout id and
 * assigns the result to the matching holder field. Each lookup is given the id, a label naming the
 * field and the field's declared view class. unbind sets every one of those fields back to null.
 */
package com.garsanex.xinjuchuxing.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class LongOrderRentingAdapter$ViewHolder$$ViewBinder<T extends LongOrderRentingAdapter.ViewHolder>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder(target, finder, source);
  }

  /**
   * Holds the target only until unbind; a null target means the bindings have already been
   * cleared.
   */
  protected static class InnerUnbinder<T extends LongOrderRentingAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // One lookup per @BindView field of the holder, each paired with the same layout id and the
      // same type as that field's declaration.
      target.mOrderListLogo = finder.findRequiredViewAsType(source, R.id.order_list_logo, "field 'mOrderListLogo'", SimpleDraweeView.class);
      target.mOrderListType = finder.findRequiredViewAsType(source, R.id.order_list_type, "field 'mOrderListType'", TextView.class);
      target.mOrderListOrderno = finder.findRequiredViewAsType(source, R.id.order_list_orderno, "field 'mOrderListOrderno'", TextView.class);
      target.mTextCarNum = finder.findRequiredViewAsType(source, R.id.text_car_num, "field 'mTextCarNum'", TextView.class);
      target.mOrderListStatus = finder.findRequiredViewAsType(source, R.id.order_list_status, "field 'mOrderListStatus'", TextView.class);
      target.mTvEnvlate = finder.findRequiredViewAsType(source, R.id.tv_envlate, "field 'mTvEnvlate'", TextView.class);
      target.mItemtype1Btn = finder.findRequiredViewAsType(source, R.id.itemtype1_btn, "field 'mItemtype1Btn'", LinearLayout.class);
      target.mLineChangeGuide = finder.findRequiredViewAsType(source, R.id.line_change_guide, "field 'mLineChangeGuide'", TextView.class);
      target.mOrderListTime = finder.findRequiredViewAsType(source, R.id.order_list_time, "field 'mOrderListTime'", TextView.class);
      target.mTextOrderType = finder.findRequiredViewAsType(source, R.id.order_long_type, "field 'mTextOrderType'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws IllegalStateException instead of silently doing nothing, because
      // the first call nulled target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mOrderListLogo = null;
      target.mOrderListType = null;
      target.mOrderListOrderno = null;
      target.mTextCarNum = null;
      target.mOrderListStatus = null;
      target.mTvEnvlate = null;
      target.mItemtype1Btn = null;
      target.mLineChangeGuide = null;
      target.mOrderListTime = null;
      target.mTextOrderType = null;

      // Dropping the reference frees the holder from this object and arms the check above for any
      // repeat call.
      this.target = null;
    }
  }
}
