/*
 * Builds the cards of a promotions carousel from a list fixed at construction. Each card shows an
 * optional image loaded with Glide, a title, a price line chosen by type, and a description. An
 * entry of type "0" becomes a text-only card carrying the no-coupon message. getCoverFlowItem
 * reuses the view it is given when there is one, and resets every field it touches on each call.
 */
package com.garsanex.xinjuchuxing.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garsanex.fancycoverflow.FancyCoverFlow;
import com.garsanex.fancycoverflow.FancyCoverFlowAdapter;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.net.result.PrivilegeBean;

import java.util.List;

/**
 * 优惠活动轮播的卡片: 活动图、标题、金额和说明。
 * type "1" 优惠券, "2" 充值赠送, "5"/"6"/"7" 夜租/周末/节假日用车, "0" 无活动时的提示
 */
public class FancyCoverFlowSampleAdapter extends FancyCoverFlowAdapter {

    private Context context;
    private List<PrivilegeBean.DataBean> privileges;

    public FancyCoverFlowSampleAdapter(Context context, List<PrivilegeBean.DataBean> privileges) {
        this.context = context;
        this.privileges = privileges;
    }

    @Override
    public int getCount() {
        return privileges.size();
    }

    @Override
    public Object getItem(int position) {
        return privileges.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getCoverFlowItem(int position, View reusableView, ViewGroup parent) {
        View view = reusableView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_fancy_cover_flow, parent, false);
        }
        // 每次都给卡片轮播自己的LayoutParams(复用的卡片在外层包装里换成了别的LayoutParams)
        float density = context.getResources().getDisplayMetrics().density;
        view.setLayoutParams(new FancyCoverFlow.LayoutParams((int) (260 * density), (int) (340 * density)));
        ImageView ivPic = view.findViewById(R.id.iv_privilege_pic);
        TextView tvTitle = view.findViewById(R.id.tv_privilege_title);
        TextView tvPrice = view.findViewById(R.id.tv_privilege_price);
        TextView tvDesc = view.findViewById(R.id.tv_privilege_desc);

        PrivilegeBean.DataBean privilege = privileges.get(position);
        // The no-activity card returns early after blanking the price and description that a
        // reused card might still hold.
        if ("0".equals(privilege.getType())) {
            ivPic.setVisibility(View.GONE);
            tvTitle.setText(privilege.getNoCoupon());
            tvPrice.setText("");
            tvDesc.setText("");
            return view;
        }
        // A null or empty URL hides the image view instead of loading anything, and a later
        // non-empty URL makes it visible again on a reused card.
        if (!TextUtils.isEmpty(privilege.getPicUrl())) {
            ivPic.setVisibility(View.VISIBLE);
            Glide.with(context).load(privilege.getPicUrl()).into(ivPic);
        } else {
            ivPic.setVisibility(View.GONE);
        }
        tvTitle.setText(privilege.getEventTitle());
        // Only types "1" and "2" get a price line: "1" shows the coupon amount in yuan, and "2"
        // shows the amount paid and the amount granted. Every other type, such as "5", "6" or "7",
        // gets an empty line.
        switch (privilege.getType()) {
            case "1":
                tvPrice.setText(context.getString(R.string.screens_money_yuan, privilege.getCouponPrice()));
                break;
            case "2":
                tvPrice.setText(context.getString(R.string.screens_privilege_recharge, privilege.getEventRealpay(), privilege.getEventVirtualGet()));
                break;
            default:
                tvPrice.setText("");
                break;
        }
        tvDesc.setText(privilege.getEventDesc());
        return view;
    }
}
