/*
 * Shows the discounts applied to a long-distance order. Each row has the discount's icon loaded by
 * Glide, its name, and its amount with a minus sign in front. The showAll flag, fixed when the
 * adapter is built, switches between two modes. In the full list every discount appears with its
 * remark. In the collapsed mode only the first discount appears and its remark is hidden.
 */
package com.garsanex.xinjuchuxing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.net.result.LongOrderDetailBean;

import java.util.List;

public class DiscountAdapter extends BaseAdapter {
    private Context context;
    private List<LongOrderDetailBean.ListChangeDiscountBean> discounts;
    private LayoutInflater inflater;
    private boolean showAll;

    public DiscountAdapter(Context context, List<LongOrderDetailBean.ListChangeDiscountBean> discounts, boolean showAll) {
        this.context = context;
        this.discounts = discounts;
        inflater = LayoutInflater.from(context);
        this.showAll = showAll;
    }

    @Override
    public int getCount() {
        // When collapsed, at most one row is reported. For example, 3 discounts give a count of 3
        // with showAll, and 1 without it, so only discounts.get(0) is drawn. An empty list gives 0
        // either way.
        return showAll ? discounts.size() : discounts.size() > 0? 1:0;
    }

    @Override
    public Object getItem(int position) {
        return discounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_usable_discount, null);
        ImageView imageIcon = view.findViewById(R.id.image_icon);
        TextView textTitle = view.findViewById(R.id.text_title);
        TextView textRemark = view.findViewById(R.id.text_remark);
        TextView textMoney = view.findViewById(R.id.text_money);

        LongOrderDetailBean.ListChangeDiscountBean discount = discounts.get(position);

        // Glide loads the icon from the event URL without blocking this call, so the image may
        // appear after the row is returned.
        Glide.with(context).load(discount.getEventUrl()).into(imageIcon);
        textRemark.setText(discount.getRemark());
        // The money value is shown with "-" in front of it, for example 5 becomes "-5", because it
        // is a deduction from the order.
        textMoney.setText("-"+discount.getMoney());
        textTitle.setText(discount.getName());
        // The remark is filled in every time but stays visible only in the full list.
        textRemark.setVisibility(showAll ? View.VISIBLE:View.GONE);
        return view;
    }
}
