/*
 * Binds a list of reception rental orders to RecyclerView rows, and each row's colors and visible
 * parts follow the order's status and flag fields. setData stores the list and redraws everything.
 * onBindViewHolder then reads the item at each position to fill the text, pick the status color
 * and show or hide the fee, phone, cancel and picture sections. Most clicks do not act directly:
 * they post a MessageEvent on the default EventBus, keyed by a string and carrying the row position
 * (cancel), the driver's number, the order or its number. Only the picture link starts an activity itself.
 */
package com.garsanex.xinjuchuxing.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.net.result.MessageEvent;
import com.garsanex.xinjuchuxing.net.result.ReceptionListBean;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class ReceptionRentingAdapter extends RecyclerView.Adapter<ReceptionRentingAdapter.ViewHolder> {

    /**
     * Set only by setData and null until then, which getItemCount reports as zero rows.
     */
    private List<ReceptionListBean.ReceptionBean> receptions;
    /**
     * Kept from the constructor and used for colors and to start the picture-viewing activity.
     */
    private Context context;

    public ReceptionRentingAdapter(int orderStatus, Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.setPosition(position);
        // Status codes map to colors: 0 and 3 are red; 1, 4, 5 and 15 are master_color; 2 is
        // green; 6, 7 and 16 are text_grey. Any other code leaves the color the recycled holder
        // last had. For example, status 4 gives master_color and, below, a visible fee section.
        switch (receptions.get(position).getStatus()) {
            case 0:
            case 3:
                holder.mStatusText.setTextColor(context.getResources().getColor(R.color.red));
                break;
            case 1:
            case 4:
            case 5:
                holder.mStatusText.setTextColor(context.getResources().getColor(R.color.master_color));
                break;
            case 2:
                holder.mStatusText.setTextColor(context.getResources().getColor(R.color.green));
                break;
            case 6:
            case 7:
                holder.mStatusText.setTextColor(context.getResources().getColor(R.color.text_grey));
                break;
            case 15:
                holder.mStatusText.setTextColor(context.getResources().getColor(R.color.master_color));
                break;
            case 16:
                holder.mStatusText.setTextColor(context.getResources().getColor(R.color.text_grey));
                break;
        }
        // The fee section shows only for statuses 3 to 6, the same set its click listener checks
        // again below.
        if (receptions.get(position).getStatus() == 3 || receptions.get(position).getStatus() == 4 || receptions.get(position).getStatus() == 5 || receptions.get(position).getStatus() == 6) {
            holder.mFeeLayout.setVisibility(View.VISIBLE);
        } else {
            holder.mFeeLayout.setVisibility(View.GONE);
        }
        holder.mDepartmentText.setText(receptions.get(position).getDeptName() + " : ");
        holder.mUserText.setText(receptions.get(position).getUserName());
        holder.mStatusText.setText(receptions.get(position).getStatusName());
        holder.mOrderNoText.setText(receptions.get(position).getOrderNo());
        holder.mStartTimeText.setText(receptions.get(position).getUseBeginTime());
        holder.mStartNameText.setText(receptions.get(position).getOrigin());
        // The passenger count gets the suffix 人 (people) and the estimated days get 天 (days).
        holder.mPassengerNumText.setText(receptions.get(position).getNumberBus() + "人");
        holder.mPathText.setText(receptions.get(position).getItineraryRoute());
        holder.mDayTimeText.setText(receptions.get(position).getEstimatedDays() + "天");
        holder.mVehnoText.setText(receptions.get(position).getVehNo());
        holder.mDriverPhoneText.setText(receptions.get(position).getMobile());
        // Each of these flags must equal exactly 1 to show its part; 0 or any other value hides
        // it.
        holder.mPhoneLayout.setVisibility(receptions.get(position).getIsVehNo() == 1 ? View.VISIBLE : View.GONE);
        holder.mCancleText.setVisibility(receptions.get(position).getIsCancel() == 1?View.VISIBLE:View.GONE);
        holder.mPicLayout.setVisibility(receptions.get(position).getIsSendCar() == 1 ? View.VISIBLE : View.GONE);
        holder.mReceptionEndNameText.setText(receptions.get(position).getDestination());
        holder.mTotalFeeText.setText(receptions.get(position).getNeedPay());


        // Listeners are replaced on every bind, so each one captures the position of the item just
        // bound.
        holder.mCancleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event carries only the row position, not the order itself.
                EventBus.getDefault().post(new MessageEvent("RECEPTION_CANCLE",position));
            }
        });
        holder.mPhoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new MessageEvent("CALL_USER",receptions.get(position).getMobile()));
            }
        });

        // A tap on the whole row opens details only for status 1 or 2, and it posts the order
        // number rather than the position; other statuses ignore the tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (receptions.get(position).getStatus() == 1 || receptions.get(position).getStatus() == 2) {
                    EventBus.getDefault().post(new MessageEvent("ORDER_DETAILS", receptions.get(position).getOrderNo()));
                }
            }
        });

        holder.mFeeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (receptions.get(position).getStatus() == 3 || receptions.get(position).getStatus() == 4 || receptions.get(position).getStatus() == 5 || receptions.get(position).getStatus() == 6) {
                    EventBus.getDefault().post(new MessageEvent("ORDER_DIALOG", receptions.get(position)) );
                }
            }
        });

        holder.mCheckPicText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getSendCarList is parsed as a URI and handed to whatever activity can view it
                // via ACTION_VIEW, started from the stored context.
                Uri uri = Uri.parse(receptions.get(position).getSendCarList());
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_reception, parent, false);
        return new ViewHolder(view,parent.getContext());
    }


    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows, so binding never runs before setData
        // supplies items.
        if (receptions != null && receptions.size() > 0) {
            return receptions.size();
        }
        return 0;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show only after another
     * notify call.
     */
    public void setData(List<ReceptionListBean.ReceptionBean> receptions) {
        this.receptions = receptions;
        notifyDataSetChanged();
    }

    /**
     * Holds the views of one item_reception row; ButterKnife fills the annotated fields in the
     * constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_reception_department)
        TextView mDepartmentText;
        @BindView(R.id.tv_reception_user)
        TextView mUserText;
        @BindView(R.id.tv_reception_status)
        TextView mStatusText;
        @BindView(R.id.tv_reception_orderno)
        TextView mOrderNoText;
        @BindView(R.id.tv_reception_time)
        TextView mStartTimeText;
        @BindView(R.id.tv_reception_start_name)
        TextView mStartNameText;
        @BindView(R.id.tv_reception_passenger_num)
        TextView mPassengerNumText;
        @BindView(R.id.tv_reception_vehno)
        TextView mVehnoText;
        @BindView(R.id.tv_reception_driver_phone)
        TextView mDriverPhoneText;
        //取消订单
        @BindView(R.id.tv_reception_cancle)
        TextView mCancleText;
        @BindView(R.id.ll_driver_mobile)
        LinearLayout mPhoneLayout;
        //预约终点
        @BindView(R.id.tv_reception_end_name)
        TextView mReceptionEndNameText;
        @BindView(R.id.m_total_fee_text)
        TextView mTotalFeeText;
        @BindView(R.id.m_fee_layout)
        LinearLayout mFeeLayout;
        @BindView(R.id.m_path_Text)
        TextView mPathText;
        @BindView(R.id.m_day_time)
        TextView mDayTimeText;

        @BindView(R.id.m_pic_layout)
        LinearLayout mPicLayout;
        @BindView(R.id.m_check_pic_text)
        TextView mCheckPicText;


        public ViewHolder(View view,Context context) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void setPosition(int position) {
        }
    }
}
