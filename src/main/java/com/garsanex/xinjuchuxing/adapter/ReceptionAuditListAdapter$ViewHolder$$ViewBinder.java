/*
 * Fills and clears the twenty-two view fields of a ReceptionAuditListAdapter.ViewHolder for
 * ButterKnife. bind returns an InnerUnbinder whose constructor assigns each holder field from a
 * finder call. Each call is given the source view, a layout id, a description naming the field and
 * the expected class. unbind sets the same fields and its own target to null. Field names and ids
 * often differ, so a renamed layout id must be changed on its matching line here.
 */
package com.garsanex.xinjuchuxing.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;

public class ReceptionAuditListAdapter$ViewHolder$$ViewBinder<T extends ReceptionAuditListAdapter.ViewHolder>
  implements ViewBinder<T>
{
  /**
   * All assignments happen in the InnerUnbinder constructor; the returned object is what later
   * clears the fields.
   */
  @Override
  public Unbinder bind(Finder finder, T target, Object source)
  {
    return new InnerUnbinder<>(target, finder, source);
  }
  
  protected static class InnerUnbinder<T extends ReceptionAuditListAdapter.ViewHolder>
    implements Unbinder
  {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    protected T target;
    
    protected InnerUnbinder(T target, Finder finder, Object source)
    {
      this.target = target;
      target.mUserNameText = finder.findRequiredViewAsType(source, R.id.m_user_name_text, "field 'mUserNameText'", TextView.class);
      target.mUseCarPassengerNum = finder.findRequiredViewAsType(source, R.id.m_use_car_passenger_num, "field 'mUseCarPassengerNum'", TextView.class);
      target.mStartPlaceText = finder.findRequiredViewAsType(source, R.id.m_start_place_text, "field 'mStartPlaceText'", TextView.class);
      target.mUseCarTimeText = finder.findRequiredViewAsType(source, R.id.m_use_car_time_text, "field 'mUseCarTimeText'", TextView.class);
      target.mMatterText = finder.findRequiredViewAsType(source, R.id.m_matter_text, "field 'mMatterText'", TextView.class);
      // The agree and refuse buttons come from btn_agree and btn_refuse and are typed as TextView,
      // matching the holder's fields.
      target.mBtnAgree = finder.findRequiredViewAsType(source, R.id.btn_agree, "field 'mBtnAgree'", TextView.class);
      target.mBtnRefuse = finder.findRequiredViewAsType(source, R.id.btn_refuse, "field 'mBtnRefuse'", TextView.class);
      // Ids that differ from the field names include mEndText from m_end_place_text, mUseDayText
      // from u_use_car_time and mCheckPicLayout from m_Pic.
      target.mEndText = finder.findRequiredViewAsType(source, R.id.m_end_place_text, "field 'mEndText'", TextView.class);
      target.mPathText = finder.findRequiredViewAsType(source, R.id.m_path_text, "field 'mPathText'", TextView.class);
      target.mUseDayText = finder.findRequiredViewAsType(source, R.id.u_use_car_time, "field 'mUseDayText'", TextView.class);
      target.mAgreeLayout = finder.findRequiredViewAsType(source, R.id.m_agree_layout, "field 'mAgreeLayout'", LinearLayout.class);
      target.mCheckPicLayout = finder.findRequiredViewAsType(source, R.id.m_Pic, "field 'mCheckPicLayout'", LinearLayout.class);
      target.mDriverTel = finder.findRequiredViewAsType(source, R.id.m_driver_tel, "field 'mDriverTel'", TextView.class);
      target.mVehNo = finder.findRequiredViewAsType(source, R.id.m_veh_no, "field 'mVehNo'", TextView.class);
      target.mDriverName = finder.findRequiredViewAsType(source, R.id.m_driver_name, "field 'mDriverName'", TextView.class);
      target.mRefuseReasonImageView = finder.findRequiredViewAsType(source, R.id.m_refuse_reason_img, "field 'mRefuseReasonImageView'", ImageView.class);
      // Further mismatches are mStatusName from m_textstatus, mCheckText from m_check_pic_text,
      // mVehLayout from m_ven_layout and mDriverInfoLayout from m_driver_layout.
      target.mStatusName = finder.findRequiredViewAsType(source, R.id.m_textstatus, "field 'mStatusName'", TextView.class);
      target.mCheckText = finder.findRequiredViewAsType(source, R.id.m_check_pic_text, "field 'mCheckText'", TextView.class);
      target.mVehLayout = finder.findRequiredViewAsType(source, R.id.m_ven_layout, "field 'mVehLayout'", LinearLayout.class);
      target.mDriverNameLayout = finder.findRequiredViewAsType(source, R.id.m_drivername_layout, "field 'mDriverNameLayout'", LinearLayout.class);
      target.mDriverPhoneLayout = finder.findRequiredViewAsType(source, R.id.m_driver_phone_layout, "field 'mDriverPhoneLayout'", LinearLayout.class);
      target.mDriverInfoLayout = finder.findRequiredViewAsType(source, R.id.m_driver_layout, "field 'mDriverInfoLayout'", LinearLayout.class);
    }
    
    /**
     * Clears the same twenty-two fields the constructor filled, in the same order, and then drops
     * target.
     */
    @Override
    public void unbind()
    {
      T holder = target;
      // A second call throws instead of clearing the holder again.
      if (holder == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      holder.mUserNameText = null;
      holder.mUseCarPassengerNum = null;
      holder.mStartPlaceText = null;
      holder.mUseCarTimeText = null;
      holder.mMatterText = null;
      holder.mBtnAgree = null;
      holder.mBtnRefuse = null;
      holder.mEndText = null;
      holder.mPathText = null;
      holder.mUseDayText = null;
      holder.mAgreeLayout = null;
      holder.mCheckPicLayout = null;
      holder.mDriverTel = null;
      holder.mVehNo = null;
      holder.mDriverName = null;
      holder.mRefuseReasonImageView = null;
      holder.mStatusName = null;
      holder.mCheckText = null;
      holder.mVehLayout = null;
      holder.mDriverNameLayout = null;
      holder.mDriverPhoneLayout = null;
      holder.mDriverInfoLayout = null;
      target = null;
    }
  }
}
