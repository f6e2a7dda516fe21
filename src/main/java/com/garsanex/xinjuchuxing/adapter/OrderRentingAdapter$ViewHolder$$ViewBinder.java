/*
 * Assigns each view field of OrderRentingAdapter.ViewHolder and later clears them again. bind
 * wraps the target in an InnerUnbinder, whose constructor sets all 23 fields. Each field gets the
 * result of finder.findRequiredViewAsType, called with the source, the layout id, a description naming the field and
 * the expected view class. unbind nulls the same 23 fields and then the held target. The direct
 * writes to the holder's package-private fields compile only because this class shares the
 * holder's package.
 */
package com.garsanex.xinjuchuxing.adapter;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garsanex.xinjuchuxing.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Keeps no state of its own. Each bind call returns a fresh unbinder tied to that one target.
 */
public class OrderRentingAdapter$ViewHolder$$ViewBinder<T extends OrderRentingAdapter.ViewHolder> implements butterknife.internal.ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OrderRentingAdapter.ViewHolder> implements Unbinder {
    /**
     * Holds the bound holder until unbind, which sets it to null to mark the bindings as cleared.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each line pairs a field with the same id and view class as its @BindView annotation in the
      // holder. A field added there needs a matching line here and a matching null assignment in
      // unbind.
      target.orderListLogo = finder.findRequiredViewAsType(source,R.id.order_list_logo, "field 'orderListLogo'", SimpleDraweeView.class);
      target.orderListType = finder.findRequiredViewAsType(source,R.id.order_list_type, "field 'orderListType'", TextView.class);
      target.orderListCarno = finder.findRequiredViewAsType(source,R.id.order_list_carno, "field 'orderListCarno'", TextView.class);
      target.orderListShop = finder.findRequiredViewAsType(source,R.id.order_list_shop, "field 'orderListShop'", TextView.class);
      target.orderListStatus = finder.findRequiredViewAsType(source,R.id.order_list_status, "field 'orderListStatus'", TextView.class);
      target.orderListGet = finder.findRequiredViewAsType(source,R.id.order_list_get, "field 'orderListGet'", TextView.class);
      target.orderListReturn = finder.findRequiredViewAsType(source,R.id.order_list_return, "field 'orderListReturn'", TextView.class);
      target.orderListChange = finder.findRequiredViewAsType(source,R.id.order_list_change, "field 'orderListChange'", TextView.class);
      target.orderListGuidance = finder.findRequiredViewAsType(source,R.id.order_list_guidance, "field 'orderListGuidance'", TextView.class);
      target.itemType1 = finder.findRequiredViewAsType(source,R.id.item_type1, "field 'itemType1'", LinearLayout.class);
      target.orderCallCarno = finder.findRequiredViewAsType(source,R.id.order_call_carno, "field 'orderCallCarno'", TextView.class);
      target.orderCallTime = finder.findRequiredViewAsType(source,R.id.order_call_time, "field 'orderCallTime'", TextView.class);
      target.orderCallType = finder.findRequiredViewAsType(source,R.id.order_call_type, "field 'orderCallType'", TextView.class);
      target.orderCallStart = finder.findRequiredViewAsType(source,R.id.order_call_start, "field 'orderCallStart'", TextView.class);
      target.orderCallEnd = finder.findRequiredViewAsType(source,R.id.order_call_end, "field 'orderCallEnd'", TextView.class);
      target.itemType2 = finder.findRequiredViewAsType(source,R.id.item_type2, "field 'itemType2'", RelativeLayout.class);
      target.lineChangeGuide = finder.findRequiredViewAsType(source,R.id.line_change_guide, "field 'lineChangeGuide'", TextView.class);
      target.changeGuide = finder.findRequiredViewAsType(source, R.id.change_guide, "field 'changeGuide'", LinearLayout.class);
      target.itemtype1Btn = finder.findRequiredViewAsType(source, R.id.itemtype1_btn, "field 'itemtype1Btn'", LinearLayout.class);
      target.itemType2Btn = finder.findRequiredViewAsType(source, R.id.item_type2_btn, "field 'itemType2Btn'", LinearLayout.class);
      target.ll_start_end = finder.findRequiredViewAsType(source, R.id.ll_start_end, "field 'll_start_end'", LinearLayout.class);
      target.orderCallOrderId = finder.findRequiredViewAsType(source, R.id.order_call_id, "field 'orderCallOrderId'", TextView.class);
      target.orderCallStatus = finder.findRequiredViewAsType(source, R.id.order_call_status, "field 'orderCallStatus'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind on the same instance fails immediately instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.orderListLogo = null;
      target.orderListType = null;
      target.orderListCarno = null;
      target.orderListShop = null;
      target.orderListStatus = null;
      target.orderListGet = null;
      target.orderListReturn = null;
      target.orderListChange = null;
      target.orderListGuidance = null;
      target.itemType1 = null;
      target.orderCallCarno = null;
      target.orderCallTime = null;
      target.orderCallType = null;
      target.orderCallStart = null;
      target.orderCallEnd = null;
      target.itemType2 = null;
      target.lineChangeGuide = null;
      target.changeGuide = null;
      target.itemtype1Btn = null;
      target.itemType2Btn = null;
      target.ll_start_end = null;
      target.orderCallOrderId = null;
      target.orderCallStatus = null;

      // Clearing the target is what makes the next unbind call throw.
      this.target = null;
    }
  }
}
