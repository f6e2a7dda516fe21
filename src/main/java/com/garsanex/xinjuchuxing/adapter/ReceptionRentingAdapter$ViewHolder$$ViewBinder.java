/*
 * Fills and clears the view fields of a ReceptionRentingAdapter.ViewHolder. bind does its work
 * inside an InnerUnbinder whose constructor assigns all eighteen fields at once, each from
 * finder.findRequiredViewAsType called with the source, a view id, a field description and the expected widget type.
 * unbind sets every one of those fields back to null and then forgets the target, so one unbinder
 * can be used only once.
 */
package com.garsanex.xinjuchuxing.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;

public class ReceptionRentingAdapter$ViewHolder$$ViewBinder<T extends ReceptionRentingAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All the assignments happen inside the InnerUnbinder constructor, so the returned object is
    // already complete.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target so unbind knows which holder's fields to clear.
   */
  protected static class InnerUnbinder<T extends ReceptionRentingAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each id matches the @BindView id on the same holder field, and each class argument matches
      // that field's type, TextView or LinearLayout.
      target.mDepartmentText = finder.findRequiredViewAsType(source, R.id.tv_reception_department, "field 'mDepartmentText'", TextView.class);
      target.mUserText = finder.findRequiredViewAsType(source, R.id.tv_reception_user, "field 'mUserText'", TextView.class);
      target.mStatusText = finder.findRequiredViewAsType(source, R.id.tv_reception_status, "field 'mStatusText'", TextView.class);
      target.mOrderNoText = finder.findRequiredViewAsType(source, R.id.tv_reception_orderno, "field 'mOrderNoText'", TextView.class);
      target.mStartTimeText = finder.findRequiredViewAsType(source, R.id.tv_reception_time, "field 'mStartTimeText'", TextView.class);
      target.mStartNameText = finder.findRequiredViewAsType(source, R.id.tv_reception_start_name, "field 'mStartNameText'", TextView.class);
      target.mPassengerNumText = finder.findRequiredViewAsType(source, R.id.tv_reception_passenger_num, "field 'mPassengerNumText'", TextView.class);
      target.mVehnoText = finder.findRequiredViewAsType(source, R.id.tv_reception_vehno, "field 'mVehnoText'", TextView.class);
      target.mDriverPhoneText = finder.findRequiredViewAsType(source, R.id.tv_reception_driver_phone, "field 'mDriverPhoneText'", TextView.class);
      target.mCancleText = finder.findRequiredViewAsType(source, R.id.tv_reception_cancle, "field 'mCancleText'", TextView.class);
      target.mPhoneLayout = finder.findRequiredViewAsType(source, R.id.ll_driver_mobile, "field 'mPhoneLayout'", LinearLayout.class);
      target.mReceptionEndNameText = finder.findRequiredViewAsType(source, R.id.tv_reception_end_name, "field 'mReceptionEndNameText'", TextView.class);
      target.mTotalFeeText = finder.findRequiredViewAsType(source, R.id.m_total_fee_text, "field 'mTotalFeeText'", TextView.class);
      target.mFeeLayout = finder.findRequiredViewAsType(source, R.id.m_fee_layout, "field 'mFeeLayout'", LinearLayout.class);
      target.mPathText = finder.findRequiredViewAsType(source, R.id.m_path_Text, "field 'mPathText'", TextView.class);
      target.mDayTimeText = finder.findRequiredViewAsType(source, R.id.m_day_time, "field 'mDayTimeText'", TextView.class);
      target.mPicLayout = finder.findRequiredViewAsType(source, R.id.m_pic_layout, "field 'mPicLayout'", LinearLayout.class);
      target.mCheckPicText = finder.findRequiredViewAsType(source, R.id.m_check_pic_text, "field 'mCheckPicText'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call finds target already null and throws IllegalStateException instead of
      // silently doing nothing.
      if(target == null) throw new IllegalStateException("Bindings already cleared.");

      // After this, any use of these fields in the holder sees null.
      target.mDepartmentText = null;
      target.mUserText = null;
      target.mStatusText = null;
      target.mOrderNoText = null;
      target.mStartTimeText = null;
      target.mStartNameText = null;
      target.mPassengerNumText = null;
      target.mVehnoText = null;
      target.mDriverPhoneText = null;
      target.mCancleText = null;
      target.mPhoneLayout = null;
      target.mReceptionEndNameText = null;
      target.mTotalFeeText = null;
      target.mFeeLayout = null;
      target.mPathText = null;
      target.mDayTimeText = null;
      target.mPicLayout = null;
      target.mCheckPicText = null;

      // Target is nulled last, which marks the bindings as cleared for the check above.
      this.target = null;
    }
  }
}
