/*
 * Shows long-rent orders in a RecyclerView, one card per entry of the list given to setOrders.
 * Tapping a card's button opens a payment, renewal or detail screen. onBindViewHolder fills each
 * card from the entry at its position and stores that position in the holder. The click listener
 * is set once when the holder is created and reads the outer orders list at the stored position at
 * tap time, so the list being shown must still be in place when the user taps. The flag given to
 * the constructor is passed only to the detail screen.
 */
package com.garsanex.xinjuchuxing.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.activity.LongOrderDetailActivity;
import com.garsanex.xinjuchuxing.activity.NewLongRentRechargePayActivity;
import com.garsanex.xinjuchuxing.activity.RenewalOrderDetailActivity;
import com.garsanex.xinjuchuxing.net.result.LongOrderListBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class LongOrderRentingAdapter extends RecyclerView.Adapter<LongOrderRentingAdapter.ViewHolder> {

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Index into the outer orders list that the click listener reads; it is reset on every
         * bind, so a recycled holder acts on the order it now shows, not the one it was built for.
         */
        private int position;
        @BindView(R.id.order_list_logo)
        SimpleDraweeView mOrderListLogo;
        @BindView(R.id.order_list_type)
        TextView mOrderListType;
        @BindView(R.id.order_list_orderno)
        TextView mOrderListOrderno;
        @BindView(R.id.text_car_num)
        TextView mTextCarNum;
        @BindView(R.id.order_list_status)
        TextView mOrderListStatus;
        @BindView(R.id.tv_envlate)
        TextView mTvEnvlate;
        @BindView(R.id.itemtype1_btn)
        LinearLayout mItemtype1Btn;
        @BindView(R.id.line_change_guide)
        TextView mLineChangeGuide;
        @BindView(R.id.order_list_time)
        TextView mOrderListTime;
        @BindView(R.id.order_long_type)
        TextView mTextOrderType;

        public void setPosition(int position) {
            this.position = position;
        }

        public ViewHolder(View view, final Context context) {
            super(view);
            ButterKnife.bind(this, view);
            // Attached once per holder rather than on each bind; the order is looked up only when
            // tapped, which is why onBindViewHolder must call setPosition.
            mItemtype1Btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Status 3 or 8 wins over the continued check: such an order opens the
                    // recharge-pay screen and returns, so, for example, a status-8 order whose
                    // continued value is "D" never reaches the renewal screen.
                    if (orders.get(position).getStatus() ==3 ||
                            orders.get(position).getStatus()==8){
                        Intent intent = new Intent(context, NewLongRentRechargePayActivity.class);
                        intent.putExtra("castType", "3");
                        intent.putExtra("use_type", "B");
                        intent.putExtra("orderNo", orders.get(position).getOrderNo());
                        context.startActivity(intent);
                        return;
                    }
                    // Only an exact, case-sensitive "D" picks the renewal screen; null or any
                    // other value falls through to the detail screen.
                    if ("D".equals(orders.get(position).getContinued())){
                        //续租
                        Intent intent = new Intent(context, RenewalOrderDetailActivity.class);
                        intent.putExtra("orderNo",orders.get(position).getOrderNo());
                        context.startActivity(intent);
                    }else {
                        //长租详情
                        Intent intent = new Intent(context, LongOrderDetailActivity.class);
                        // The detail screen gets the adapter's flag and the raw status and
                        // continued values rather than their display strings, plus vehNo, which
                        // may be empty.
                        intent.putExtra("flag",flag);
                        intent.putExtra("status",orders.get(position).getStatus());
                        intent.putExtra("orderNo", orders.get(position).getOrderNo());
                        intent.putExtra("longType", orders.get(position).getContinued());
                        intent.putExtra("vehNo", orders.get(position).getVehNo());
                        context.startActivity(intent);
                    }

                }
            });
        }
    }

    /**
     * Shared by binding and click handling; it stays null until setOrders is called, and
     * getItemCount then reports zero, so nothing is bound.
     */
    private List<LongOrderListBean.ResultListBean> orders;
    /**
     * Stored only to be forwarded as the "flag" extra when the detail screen is opened.
     */
    private int flag;

    /**
     * Only the flag is kept; each holder takes the parent's context in onCreateViewHolder instead.
     */
    public LongOrderRentingAdapter(int flag,Context context) {
        this.flag = flag;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Done first so the holder's listener targets this row even when the holder was recycled
        // from another position.
        holder.setPosition(position);
        holder.mOrderListLogo.setImageURI(orders.get(position).getVehPic());
        // Each optional row is hidden when its text is null or empty, so a recycled card does not
        // keep showing a row from a previous order.
        if (!TextUtils.isEmpty(orders.get(position).getStartTimeStr())) {
            holder.mOrderListTime.setVisibility(View.VISIBLE);
        } else {
            holder.mOrderListTime.setVisibility(View.GONE);
        }
        holder.mOrderListTime.setText(orders.get(position).getStartTimeStr());

        if (!TextUtils.isEmpty(orders.get(position).getContinuedStr())) {
            holder.mTextOrderType.setVisibility(View.VISIBLE);
        } else {
            holder.mTextOrderType.setVisibility(View.GONE);
        }
        // The continued and status texts are parsed as HTML so that markup in them shows as styled
        // text rather than raw tags.
        holder.mTextOrderType.setText(TextUtils.isEmpty(orders.get(position).getContinuedStr())
                ? "" : Html.fromHtml(orders.get(position).getContinuedStr()));

        holder.mOrderListType.setText(orders.get(position).getVehicleBrand());
        holder.mOrderListOrderno.setText(orders.get(position).getOrderNoStr());
        holder.mOrderListStatus.setText(Html.fromHtml(orders.get(position).getStatusStr()));
        // Unlike the rows above, the vehNo text is written only when the row is shown; when it is
        // hidden, whatever text it had stays behind the GONE view.
        if (!TextUtils.isEmpty(orders.get(position).getVehNo())) {
            holder.mTextCarNum.setVisibility(View.VISIBLE);
            holder.mTextCarNum.setText(orders.get(position).getVehNo());
        } else {
            holder.mTextCarNum.setVisibility(View.GONE);
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_long_order_rent, parent, false);
        // The parent's context is captured here and is the one the click listener later uses to
        // start activities.
        ViewHolder holder = new ViewHolder(view, parent.getContext());
        return holder;
    }


    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0, so the adapter can be attached before
        // setOrders is ever called.
        if (orders != null && orders.size() > 0) {
            return orders.size();
        }
        return 0;
    }

    /**
     * Keeps the caller's list reference as given and refreshes the whole list; the adapter is told
     * about changes only through this call.
     */
    public void setOrders(List<LongOrderListBean.ResultListBean> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }
}
