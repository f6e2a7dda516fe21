/*
 * Shows a list of OrderBean rows in a RecyclerView and uses one of two layouts per row: order type
 * 6 fills the item_type2 panel with a call-car style summary, and every other type fills
 * item_type1 with vehicle, branch and status details. onBindViewHolder sets visibility and text,
 * and it also stores the row index in the holder. The holder's click listeners read the adapter's
 * current orders list through that stored index when tapped. The constructor's flag is forwarded
 * to the detail screen, and a flag of 2 hides the change-guide controls. setOrders must be called
 * before any row can appear, because getItemCount reports 0 while the list is null.
 */
package com.garsanex.xinjuchuxing.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.activity.ChangeReturnActivity;
import com.garsanex.xinjuchuxing.activity.GuideSelectActivity;
import com.garsanex.xinjuchuxing.activity.OrderDetailActivity;
import com.garsanex.xinjuchuxing.activity.PayActivity;
import com.garsanex.xinjuchuxing.activity.WaitCarActivity;
import com.garsanex.xinjuchuxing.net.result.OrderBean;
import com.garsanex.xinjuchuxing.net.result.WaitCarParams;
import com.facebook.drawee.view.SimpleDraweeView;

import lib.common.util.ToastUtils;

import java.util.List;

public class OrderRentingAdapter extends RecyclerView.Adapter<OrderRentingAdapter.ViewHolder> {

    /**
     * Held by reference from setOrders and null until then. It is read both while binding and
     * later inside the holders' click handlers.
     */
    private List<OrderBean> orders;

    private Context context;

    /**
     * Screen mode supplied by the caller. A value of 2 hides the change-guide row for every order,
     * and the value is passed on as the "flag" extra to OrderDetailActivity.
     */
    private int flag = 0;

    /**
     * Only the type 6 row click uses this context to start activities. All other binding and
     * holder listeners use the parent's context that is stored in each holder.
     */
    public OrderRentingAdapter(int flag, Context context) {
        this.flag = flag;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent's context is also handed to the holder so that its listeners can start
        // activities and load string and colour resources.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_order_rent, parent, false);
        return new ViewHolder(view, parent.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // This must run first. The listeners installed in the holder's constructor look up
        // orders.get(position), so a recycled holder would otherwise act on the row it showed
        // before.
        holder.setPosition(position);
        // Order types 0, 1, 2, 15 and 16 hide the change-guide box and the start/end row. All
        // other types show both.
        if (orders.get(position).getOrderType() == 0 || orders.get(position).getOrderType() == 1
                || orders.get(position).getOrderType() == 2 || orders.get(position).getOrderType() == 15
                || orders.get(position).getOrderType() == 16) {
            holder.changeGuide.setVisibility(View.GONE);
            holder.ll_start_end.setVisibility(View.GONE);
        } else {
            holder.ll_start_end.setVisibility(View.VISIBLE);
            holder.changeGuide.setVisibility(View.VISIBLE);
        }

        // This check runs after the type check and can override it. For example, a type 3 order
        // with status 4 and flag 0 is first made visible above and then hidden here. With flag 2
        // the guide is hidden for every row; otherwise only statuses 3, 4 and 5 hide it.
        if (flag == 2) {
            holder.changeGuide.setVisibility(View.GONE);
            holder.lineChangeGuide.setVisibility(View.GONE);
        } else {
            if (orders.get(position).getStatus() == 3 || orders.get(position).getStatus() == 4 || orders.get(position).getStatus() == 5) {
                holder.changeGuide.setVisibility(View.GONE);
                holder.lineChangeGuide.setVisibility(View.GONE);
            } else {
                holder.lineChangeGuide.setVisibility(View.VISIBLE);
            }
        }

        // Type 6 rows use the second panel and a different status numbering, and every other type
        // uses the first panel. Exactly one of the two panels is visible after this block.
        if (orders.get(position).getOrderType() != 6) {
            holder.itemType1.setVisibility(View.VISIBLE);
            holder.itemType2.setVisibility(View.GONE);
            // Joins brand and sub-type, then a space, then type name and type, with no other
            // separators. For example, brand "A", sub-type "B", name "C" and type "D" give "AB
            // CD".
            holder.orderListType.setText(orders.get(position).getVehicleBrand() + orders.get(position).getVehicleSubType() + " "
                    + orders.get(position).getVehicleTypeName() + orders.get(position).getVehicleType());
            // An empty or null plate number falls back to the str_no_carno string resource.
            holder.orderListCarno.setText(!TextUtils.isEmpty(orders.get(position).getVehNo()) ? orders.get(position).getVehNo() : holder.context.getString(R.string.str_no_carno));
            holder.orderListShop.setText(orders.get(position).getCreateTime());
            // Maps each listed status to a label resource and a colour resource. Any other code
            // changes neither the text nor the colour.
            switch (orders.get(position).getStatus()) {
                case 0:
                    holder.orderListStatus.setText(R.string.status_nopay);
                    holder.orderListStatus.setTextColor(holder.context.getResources().getColor(R.color.status_red));
                    break;
                case 1:
                    holder.orderListStatus.setText(R.string.status_order);
                    holder.orderListStatus.setTextColor(holder.context.getResources().getColor(R.color.status_blue));
                    break;
                case 2:
                    holder.orderListStatus.setText(R.string.status_use);
                    holder.orderListStatus.setTextColor(holder.context.getResources().getColor(R.color.status_green));
                    break;
                case 3:
                    holder.orderListStatus.setText(R.string.status_debt);
                    holder.orderListStatus.setTextColor(holder.context.getResources().getColor(R.color.status_red));
                    break;
                case 4:
                    holder.orderListStatus.setText(R.string.status_search);
                    holder.orderListStatus.setTextColor(holder.context.getResources().getColor(R.color.status_blue));
                    break;
                case 5:
                    holder.orderListStatus.setText(R.string.status_dealwith);
                    holder.orderListStatus.setTextColor(holder.context.getResources().getColor(R.color.status_red));
                    break;
                case 6:
                    holder.orderListStatus.setText(R.string.status_finish);
                    holder.orderListStatus.setTextColor(holder.context.getResources().getColor(R.color.other_text));
                    break;
                case 7:
                    holder.orderListStatus.setText(R.string.status_cancel);
                    holder.orderListStatus.setTextColor(holder.context.getResources().getColor(R.color.other_text));
                    break;
                case 15:
                    holder.orderListStatus.setText(R.string.status_wait_audit);
                    holder.orderListStatus.setTextColor(holder.context.getResources().getColor(R.color.other_text));
                    break;
                case 16:
                    holder.orderListStatus.setText(R.string.status_refuse_audit);
                    holder.orderListStatus.setTextColor(holder.context.getResources().getColor(R.color.red));
                    break;
            }
            holder.orderListGet.setText(orders.get(position).getPickupBranchName());
            holder.orderListReturn.setText(orders.get(position).getReturnBranchName());
            // The picture string from getVehPic is handed straight to the Fresco view to load.
            holder.orderListLogo.setImageURI(orders.get(position).getVehPic());
        } else {
            holder.itemType2.setVisibility(View.VISIBLE);
            holder.itemType1.setVisibility(View.GONE);
            holder.orderCallCarno.setText(!TextUtils.isEmpty(orders.get(position).getVehNo()) ? orders.get(position).getVehNo() : holder.context.getString(R.string.str_no_carno));
            holder.orderCallTime.setText(orders.get(position).getUseBeginTime());
            holder.orderCallType.setText(orders.get(position).getVehicleType());
            holder.orderCallStart.setText(orders.get(position).getPickupBranch());
            holder.orderCallEnd.setText(orders.get(position).getReturnBranch());
            // The order number is shown after a fixed label and a space.
            holder.orderCallOrderId.setText("订单编号 " + orders.get(position).getOrderNo());
            // Starts with an empty label and the colour #ff6a49. Statuses 4 and 7 keep that
            // colour, while unknown codes keep the empty label but turn grey (#999999).
            String status = "", color = "#ff6a49";
            // This numbering is separate from the first panel's. Here, statuses 5, 6, 8 and 9
            // share the grey colour, and 4 and 7 share the same label.
            switch (orders.get(position).getStatus()) {
                case 1:
                    status = "等待司机应答";
                    color = "#2faeff";
                    break;
                case 2:
                    status = "已有司机应答";
                    color = "#87db28";
                    break;
                case 3:
                    status = "开始行程";
                    color = "#87db28";
                    break;
                case 5:
                    status = "已完结";
                    color = "#999999";
                    break;
                case 6:
                    status = "已取消";
                    color = "#999999";
                    break;
                case 4:
                    status = "未支付";
                    break;
                case 8:
                    status = "签单结算中";
                    color = "#999999";
                    break;
                case 9:
                    status = "现金结算中";
                    color = "#999999";
                    break;
                case 7:
                    status = "未支付";
                    break;
                default:
                    color = "#999999";
                    break;
            }
            holder.orderCallStatus.setText(status);
            // parseColor receives one of the #RRGGBB strings chosen above. An unparsable string
            // would throw IllegalArgumentException, so every branch must leave a valid value.
            holder.orderCallStatus.setTextColor(Color.parseColor(color));
            // The listener is replaced on every bind of a type 6 row. It fetches the order from
            // the list again when tapped, so it sees the list's current contents.
            holder.itemType2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks up the order using the position passed to this bind.
                    OrderBean bean = orders.get(position);
                    // Statuses 1, 2, 3, 5, 8 and 9 open the wait-car screen, and 4 and 7 open
                    // payment. Status 6 and any other code do nothing on tap.
                    switch (bean.getStatus()) {
                        case 1:
                        case 2:
                        case 3:
                        case 5:
                        case 8:
                        case 9:
                            Intent intent = new Intent(context, WaitCarActivity.class);
                            Bundle bundle = new Bundle();
                            // The start point is the pickup branch name with its latitude and
                            // longitude, and the end point is the return branch with its
                            // coordinates. Both are sent as Parcelable extras under startParam and
                            // endParam.
                            WaitCarParams params = new WaitCarParams(bean.getPickupBranch(),
                                    bean.getPickBranchLat(), bean.getPickBranchLng());
                            WaitCarParams params1 = new WaitCarParams(bean.getReturnBranch(),
                                    bean.getReturnBranchLat(), bean.getReturnBranchLng());
                            bundle.putParcelable("startParam", params);
                            bundle.putParcelable("endParam", params1);
                            bundle.putString("orderNo", bean.getOrderNo());
                            bundle.putString("orderId", bean.getOrderId());
                            bundle.putString("money", bean.getPrice());
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                            break;
                        case 4:
                        case 7:
                            Intent i = new Intent(context, PayActivity.class);
                            Bundle b = new Bundle();
                            // The price goes under payMoney here, not under the money key used for
                            // the wait-car screen.
                            b.putString("payMoney", bean.getPrice());
                            b.putString("orderId", bean.getOrderId());
                            b.putBoolean("isWaitCar", true);
                            i.putExtras(b);
                            context.startActivity(i);
                            break;
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 while the list is null, which keeps onBindViewHolder from running before
        // setOrders.
        if (orders != null && orders.size() > 0) {
            return orders.size();
        }
        return 0;
    }

    /**
     * Stores the caller's list without copying it, then asks RecyclerView to rebind every row.
     */
    public void setOrders(List<OrderBean> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    /**
     * A non-static inner class, so its listeners can read the adapter's orders and flag directly.
     * The annotated fields below are filled by ButterKnife.bind in the constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.order_list_logo)
        SimpleDraweeView orderListLogo;
        @BindView(R.id.order_list_type)
        TextView orderListType;
        @BindView(R.id.order_list_carno)
        TextView orderListCarno;
        @BindView(R.id.order_list_shop)
        TextView orderListShop;
        @BindView(R.id.order_list_status)
        TextView orderListStatus;
        @BindView(R.id.order_list_get)
        TextView orderListGet;
        @BindView(R.id.order_list_return)
        TextView orderListReturn;
        @BindView(R.id.order_list_change)
        TextView orderListChange;
        @BindView(R.id.order_list_guidance)
        TextView orderListGuidance;
        @BindView(R.id.item_type1)
        LinearLayout itemType1;

        @BindView(R.id.order_call_carno)
        TextView orderCallCarno;
        @BindView(R.id.order_call_time)
        TextView orderCallTime;
        @BindView(R.id.order_call_type)
        TextView orderCallType;
        @BindView(R.id.order_call_start)
        TextView orderCallStart;
        @BindView(R.id.order_call_end)
        TextView orderCallEnd;
        @BindView(R.id.item_type2)
        RelativeLayout itemType2;
        @BindView(R.id.line_change_guide)
        TextView lineChangeGuide;
        @BindView(R.id.change_guide)
        LinearLayout changeGuide;
        @BindView(R.id.itemtype1_btn)
        LinearLayout itemtype1Btn;
        @BindView(R.id.item_type2_btn)
        LinearLayout itemType2Btn;
        @BindView(R.id.ll_start_end)
        LinearLayout ll_start_end;
        @BindView(R.id.order_call_id)
        TextView orderCallOrderId;
        @BindView(R.id.order_call_status)
        TextView orderCallStatus;

        /**
         * Row index set by setPosition on each bind. All three listeners use it to pick their
         * order.
         */
        private int position;
        /**
         * The parent's context from onCreateViewHolder. It is used to start activities and to read
         * string and colour resources.
         */
        private Context context;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            // Binding has to happen before the listeners are attached below, because the views
            // they attach to are null until then.
            ButterKnife.bind(this, itemView);
            // Opens OrderDetailActivity with the adapter's flag plus the order's status, number,
            // type and plate.
            itemtype1Btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, OrderDetailActivity.class);
                    intent.putExtra("flag",flag);
                    intent.putExtra("status", orders.get(position).getStatus());
                    intent.putExtra("orderNo", orders.get(position).getOrderNo());
                    intent.putExtra("orderType", orders.get(position).getOrderType());
                    intent.putExtra("vehNo", orders.get(position).getVehNo());
                    context.startActivity(intent);
                }
            });

            orderListGuidance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The cast succeeds only if the OrderBean instance is Parcelable; otherwise it
                    // throws ClassCastException at click time.
                    bundle.putParcelable("orderBean", (Parcelable) orders.get(position));
                    Intent intent = new Intent(context, GuideSelectActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            orderListChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only orders with isComeTakeCar 0 and type 0 reach ChangeReturnActivity.
                    // Every other combination shows one of four toasts, chosen by isComeTakeCar
                    // and by whether the type is 9, 10 or 11. For example, isComeTakeCar 1 with
                    // type 10 shows order_remainder3, and isComeTakeCar 0 with type 2 shows
                    // order_remainder2.
                    if(orders.get(position).getIsComeTakeCar() == 0){
                        if(orders.get(position).getOrderType() == 0){
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("orderBean", (Parcelable) orders.get(position));
                            Intent intent = new Intent(context, ChangeReturnActivity.class);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if(orders.get(position).getOrderType() == 9
                                || orders.get(position).getOrderType() == 10
                                || orders.get(position).getOrderType() == 11){
                            ToastUtils.show(context, context.getString(R.string.order_remainder));
                        }else{
                            ToastUtils.show(context, context.getString(R.string.order_remainder2));
                        }
                    }else{
                        if(orders.get(position).getOrderType() == 9
                                || orders.get(position).getOrderType() == 10
                                || orders.get(position).getOrderType() == 11){
                            ToastUtils.show(context, context.getString(R.string.order_remainder3));
                        }else{
                            ToastUtils.show(context, context.getString(R.string.order_remiander4));
                        }
                    }
                }
            });

        }

    /**
     * Called from onBindViewHolder before any other binding step. The stored index stays until the
     * next bind.
     */
    public void setPosition(int position) {
            this.position = position;
        }
    }
}
