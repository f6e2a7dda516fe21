/*
 * Lists coupons, showing either a cash amount or a discount with an optional cap, plus the event
 * description. setCoupons replaces the list, and onBindViewHolder fills each row and records its
 * position in the holder. The click listener later uses that position to take the coupon from the
 * same list. A tap acts only when turnTag equals "RechargePayActivity", and in that case the
 * context is cast to Activity, so the adapter must be built with an Activity context there.
 */
package com.garsanex.xinjuchuxing.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsanex.dependencieslib.utils.ActivityStack;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.net.result.CouponListBean;
import com.garsanex.xinjuchuxing.net.result.MessageEvent;
import com.garsanex.xinjuchuxing.utils.CommonUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 优惠券列表。从支付页进来(turnTag为"RechargePayActivity")时点击一张券即选用:
 * 以"coupon"事件把券发给支付页, 并关闭选券页
 */
public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.ViewHolder> {

    private Context context;
    /**
     * Names the screen that opened the list; only the exact value "RechargePayActivity" makes a
     * tap select a coupon, and any other value, including null, leaves rows display-only.
     */
    private String turnTag;
    private List<CouponListBean.DataBean> coupons;

    public CouponAdapter(Context context, String turnTag) {
        this.context = context;
        this.turnTag = turnTag;
    }

    public void setCoupons(List<CouponListBean.DataBean> coupons) {
        this.coupons = coupons;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_coupon, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CouponListBean.DataBean coupon = coupons.get(position);
        // Written on every bind because the click listener is created once per holder and must
        // read the row currently shown.
        holder.position = position;
        // 1 现金券: 抵扣金额; 2 折扣券: 几折, 另有最高抵扣金额
        if (coupon.getCouponType() == 2) {
            // The discount figure goes through String.valueOf, while the cash amount and the cap
            // are formatted with CommonUtils.DoubleUtils.
            holder.tvPrice.setText(context.getString(R.string.screens_coupon_discount, String.valueOf(coupon.getCouponPrice())));
            // A cap of zero or less means no maximum, so the line is hidden; the cash branch hides
            // it too, because a recycled row may still show a cap from an earlier discount coupon.
            if (coupon.getCouponBigPrice() > 0) {
                holder.tvLimit.setVisibility(View.VISIBLE);
                holder.tvLimit.setText(context.getString(R.string.screens_coupon_max, CommonUtils.DoubleUtils(coupon.getCouponBigPrice())));
            } else {
                holder.tvLimit.setVisibility(View.GONE);
            }
        } else {
            holder.tvPrice.setText(context.getString(R.string.screens_coupon_cash, CommonUtils.DoubleUtils(coupon.getCouponPrice())));
            holder.tvLimit.setVisibility(View.GONE);
        }
        holder.tvDesc.setText(coupon.getEventDesc());
    }

    @Override
    public int getItemCount() {
        return coupons == null ? 0 : coupons.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvPrice;
        TextView tvLimit;
        TextView tvDesc;
        /** 最近一次绑定的位置(列表外层还包着下拉刷新的头部, 不能用getAdapterPosition) */
        int position;

        ViewHolder(View itemView) {
            super(itemView);
            tvPrice = itemView.findViewById(R.id.tv_coupon_price);
            tvLimit = itemView.findViewById(R.id.tv_coupon_limit);
            tvDesc = itemView.findViewById(R.id.tv_coupon_desc);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("RechargePayActivity".equals(turnTag)) {
                        // Posts the chosen coupon object under the "coupon" tag, then closes the
                        // selection screen through ActivityStack.
                        EventBus.getDefault().post(new MessageEvent("coupon", coupons.get(position)));
                        ActivityStack.getInstance().finishActivity((Activity) context);
                    }
                }
            });
        }
    }
}
