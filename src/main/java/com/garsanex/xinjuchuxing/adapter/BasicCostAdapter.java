/*
 * Lists the basic cost lines of a long-term order, one row per ListBasicCostBean with its name and
 * money. The money string is rendered through Html.fromHtml, so markup in it shows as styled text.
 * Rows whose tip is non-empty show a tip icon that opens an AlertDialog titled with the item name
 * and showing the tip; other rows hide the icon.
 */
package com.garsanex.xinjuchuxing.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.net.result.LongOrderDetailBean;

import java.util.List;

/**
 * 长租订单基础费用列表: 名称 + 金额, 有说明的行显示问号, 点击弹出说明
 */
public class BasicCostAdapter extends BaseAdapter {
    private Context context;
    private List<LongOrderDetailBean.ListBasicCostBean> items;
    private LayoutInflater inflater;

    public BasicCostAdapter(Context context, List<LongOrderDetailBean.ListBasicCostBean> items) {
        this.context = context;
        // The list reference is stored as passed in, and getCount and getView read it directly.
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

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_basic_cost, parent, false);
        }
        TextView tvName = convertView.findViewById(R.id.tv_cost_name);
        TextView tvMoney = convertView.findViewById(R.id.tv_cost_money);
        ImageView ivTip = convertView.findViewById(R.id.iv_cost_tip);

        // Final so the click listener below captures this row's item and opens this row's own tip.
        final LongOrderDetailBean.ListBasicCostBean item = items.get(position);
        tvName.setText(item.getName());
        // Passed through fromHtml, so markup in the amount is rendered rather than shown as
        // literal tags.
        tvMoney.setText(Html.fromHtml(item.getMoney()));
        if (!TextUtils.isEmpty(item.getTip())) {
            ivTip.setVisibility(View.VISIBLE);
            ivTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(context)
                            .setTitle(item.getName())
                            .setMessage(item.getTip())
                            .setPositiveButton(R.string.screens_ok, null)
                            .show();
                }
            });
        } else {
            // The listener is cleared as well as the icon hidden, because a recycled row may still
            // carry the listener of an earlier row that had a tip.
            ivTip.setVisibility(View.GONE);
            ivTip.setOnClickListener(null);
        }
        return convertView;
    }
}
