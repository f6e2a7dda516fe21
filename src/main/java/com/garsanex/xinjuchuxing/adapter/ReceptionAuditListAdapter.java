/*
 * Shows official reception orders in item_rv_reception_audit rows for review. Taps become
 * MessageEvent objects handed to EventBus, except the send-car link, which opens a view intent
 * directly. auditMode, fixed in the constructor, picks which action area every row shows, and
 * setOrders replaces the list and redraws. onBindViewHolder writes each order's fields through
 * bindText and bindTextAndShowLayout and records the position on the holder. Listeners made in the
 * holder constructor read that position at click time, while listeners made during binding capture
 * it.
 */
package com.garsanex.xinjuchuxing.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.net.result.MessageEvent;
import com.garsanex.xinjuchuxing.net.result.ReceptionAuditListBean;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class ReceptionAuditListAdapter extends RecyclerView.Adapter<ReceptionAuditListAdapter.ViewHolder> {
    private List<ReceptionAuditListBean.OfficialOrderListBean> orders;
    /**
     * 0 shows the agree and refuse area and 1 shows the picture-check area; any other value hides
     * both.
     */
    private int auditMode;
    /**
     * Used only to start the activity for the send-car link.
     */
    private Context context;
    public ReceptionAuditListAdapter(int auditMode,Context context) {
        this.context=context;
        this.auditMode = auditMode;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Must be written on every bind, because the holder's refuse-reason, agree and refuse
        // listeners read this field when tapped.
        holder.position = position;
        holder.mAgreeLayout.setVisibility(auditMode == 0 ? View.VISIBLE : View.GONE);
        holder.mCheckPicLayout.setVisibility(auditMode == 1 ? View.VISIBLE : View.GONE);
        // The refuse-reason icon appears only when the current approval status is 2, and the check
        // link only when isSendCar is 1.
        holder.mRefuseReasonImageView.setVisibility(orders.get(position).getCurrentApprovalStatus()==2?View.VISIBLE:View.GONE);
        holder.mCheckText.setVisibility(orders.get(position).getIsSendCar()==1?View.VISIBLE:View.GONE);
        bindText(holder.mStatusName,orders.get(position).getApprovalStatusName());
        bindText(holder.mStartPlaceText,orders.get(position).getOrigin());
        // The label is added before bindText sees the value, so this text is never empty; a null
        // user name shows as the label followed by "null".
        bindText(holder.mUserNameText,"姓名 : " + orders.get(position).getUserName());
        // The "人" and "天" suffixes likewise make these texts non-empty, so they are always
        // written.
        bindText(holder.mUseCarPassengerNum,orders.get(position).getNumberBus()+"人");
        bindText(holder.mUseCarTimeText,orders.get(position).getEstimatedTime());
        bindText(holder.mMatterText,orders.get(position).getHandleMatters());
        bindText(holder.mEndText,orders.get(position).getDestination());
        bindText(holder.mPathText,orders.get(position).getItineraryRoute());
        bindText(holder.mUseDayText,orders.get(position).getEstimatedDays()+"天");
        bindText(holder.mDriverName,orders.get(position).getCmsUserName());
        bindText(holder.mDriverTel,orders.get(position).getCmsUserMobile());
        bindText(holder.mVehNo,orders.get(position).getVehicleNo());
        // Handles the same three driver and vehicle values together with their rows: an empty
        // value makes its row INVISIBLE, which keeps its space, and leaves the text as it was.
        bindTextAndShowLayout(holder.mDriverName,orders.get(position).getCmsUserName(),holder.mDriverNameLayout);
        bindTextAndShowLayout(holder.mDriverTel,orders.get(position).getCmsUserMobile(),holder.mDriverPhoneLayout);
        bindTextAndShowLayout(holder.mVehNo,orders.get(position).getVehicleNo(),holder.mVehLayout);
        // The whole driver block hides only when both name and mobile are empty; a vehicle number
        // alone does not keep it visible.
        if(TextUtils.isEmpty(orders.get(position).getCmsUserName()) && TextUtils.isEmpty(orders.get(position).getCmsUserMobile())){
            holder.mDriverInfoLayout.setVisibility(View.GONE);
        }else {
            holder.mDriverInfoLayout.setVisibility(View.VISIBLE);
        }

        // Listeners set here capture the position passed to this bind and are replaced on every
        // rebind.
        holder.mDriverTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MessageEvent("CALL_USER",orders.get(position).getCmsUserMobile()));
            }
        });

        holder.mCheckText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parses the send-car list value as a URI and asks the system to view it, starting
                // from the constructor's context.
                Uri uri=Uri.parse(orders.get(position).getSendCarList());
                Intent intent=new Intent(Intent.ACTION_VIEW,uri);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_reception_audit, parent, false);
        ViewHolder holder = new ViewHolder(itemview, parent.getContext());
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setOrders.
        return orders != null && orders.size() > 0 ? orders.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.m_textstatus)
        TextView mStatusName;
            @BindView(R.id.m_user_name_text)
        TextView mUserNameText;
            @BindView(R.id.m_use_car_passenger_num)
        TextView mUseCarPassengerNum;
            @BindView(R.id.m_start_place_text)
        TextView mStartPlaceText;
            @BindView(R.id.m_use_car_time_text)
        TextView mUseCarTimeText;
            @BindView(R.id.m_matter_text)
        TextView mMatterText;
            @BindView(R.id.btn_agree)
        TextView mBtnAgree;
            @BindView(R.id.btn_refuse)
        TextView mBtnRefuse;
            @BindView(R.id.m_end_place_text)
        TextView mEndText;
            @BindView(R.id.m_path_text)
        TextView mPathText;
            @BindView(R.id.u_use_car_time)
        TextView mUseDayText;
            @BindView(R.id.m_agree_layout)
        LinearLayout mAgreeLayout;
            @BindView(R.id.m_Pic)
        LinearLayout mCheckPicLayout;
             @BindView(R.id.m_driver_tel)
        TextView mDriverTel;
            @BindView(R.id.m_veh_no)
        TextView mVehNo;
             @BindView(R.id.m_driver_name)
        TextView mDriverName;
            @BindView(R.id.m_refuse_reason_img)
        ImageView mRefuseReasonImageView;
            @BindView(R.id.m_check_pic_text)
        TextView mCheckText;
            @BindView(R.id.m_drivername_layout)
        LinearLayout mDriverNameLayout;
            @BindView(R.id.m_driver_phone_layout)
        LinearLayout mDriverPhoneLayout;
            @BindView(R.id.m_ven_layout)
        LinearLayout mVehLayout;
            @BindView(R.id.m_driver_layout)
        LinearLayout mDriverInfoLayout;

        /**
         * Written by onBindViewHolder; it stays at the int default of 0 until the first bind.
         */
        private int position;
        public ViewHolder(View itemView, Context context) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // These listeners are attached once per holder and read position when tapped, so they
            // follow the holder's latest bind.
            mRefuseReasonImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new MessageEvent("DIALOF_FOR_REASON", position));
                }
            });
            mBtnAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An order with isVehicle 1 is sent as HANDLE_CAR_DISTRIBUTION and any other
                    // as HANDLE_RECEPTION_AGREE; both carry the position and 1.
                    if (orders.get(position).getIsVehicle()==1){
                        //如果是1
                        EventBus.getDefault().post(new MessageEvent("HANDLE_CAR_DISTRIBUTION", position, 1));
                    }else {
                        EventBus.getDefault().post(new MessageEvent("HANDLE_RECEPTION_AGREE", position, 1));
                    }
                }
            });
            mBtnRefuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new MessageEvent("HANDLE_RECEPTION_REFUSE", position, 1));
                }
            });
        }
    }

    /**
     * For non-empty content it shows the row and sets the text; for null or empty content it makes
     * the row INVISIBLE and leaves the TextView untouched.
     */
    private void bindTextAndShowLayout(TextView textView,String content,LinearLayout layout){
        if(!TextUtils.isEmpty(content)){
            layout.setVisibility(View.VISIBLE);
            textView.setText(content);
        }else {
            layout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sets non-empty content; for null or empty content it clears the TextView, so no text from
     * an earlier bind remains.
     */
    private void bindText(TextView textView,String content){
        if(!TextUtils.isEmpty(content)){
            textView.setText(content);
        }else {
            textView.setText("");
        }
    }

    /**
     * Keeps the caller's list reference and redraws every row.
     */
    public void setOrders(List<ReceptionAuditListBean.OfficialOrderListBean> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }
}
