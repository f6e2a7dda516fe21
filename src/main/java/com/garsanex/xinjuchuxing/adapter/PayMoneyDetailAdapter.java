/*
 * Lists payment detail lines, each a name next to its amount, from a list fixed at construction.
 * The list must be non-null, since getCount reads its size directly.
 */
package com.garsanex.xinjuchuxing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.net.result.PayMoneyDetailBean;

import java.util.List;

public class PayMoneyDetailAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<PayMoneyDetailBean.ItemListBean> items;

    public PayMoneyDetailAdapter(Context context, List<PayMoneyDetailBean.ItemListBean> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Inflates a new row on every call, ignoring convertView, and shows the amount text exactly as
     * given.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_new_recharge_pay_money_detail, null);
        TextView txTypeName = view.findViewById(R.id.text_money_type_name);
        TextView txTypeMoney = view.findViewById(R.id.text_type_money);
        txTypeName.setText(items.get(position).getName());
        txTypeMoney.setText(items.get(position).getMoney());
        return view;
    }
}
