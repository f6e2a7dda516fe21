/*
 * Shows a charging station's fee rules as a list, one row per fee with that fee's time periods
 * stacked beneath it. setData swaps in the whole list and redraws every row. onBindViewHolder then
 * sets the fee title and inflates one period row per entry into the holder's LinearLayout. Until
 * setData is called with a list, the adapter reports zero rows.
 */
package com.garsanex.xinjuchuxing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.net.result.ChargeFeeBean;

import java.util.List;

/**
 * 充电站收费规则: 每项费用一行标题, 下面列出各时段及价格
 */
public class ChargeRuleAdapter extends RecyclerView.Adapter<ChargeRuleAdapter.ViewHolder> {

    private Context context;
    /**
     * Kept by reference as passed to setData; null counts as an empty list in getItemCount.
     */
    private List<ChargeFeeBean> fees;

    public ChargeRuleAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ChargeFeeBean> fees) {
        this.fees = fees;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_charge_rule, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ChargeFeeBean fee = fees.get(position);
        holder.tvFeeName.setText(fee.getFeeName());
        // Rows are recycled, so period rows from the previous binding are cleared first; without
        // this, a reused row would show the old fee's periods followed by the new ones.
        holder.llPeriods.removeAllViews();
        // A fee whose period list is null shows only its title, with no period rows.
        if (fee.getFeeList() != null) {
            for (ChargeFeeBean.FeeListBean period : fee.getFeeList()) {
                View row = LayoutInflater.from(context).inflate(R.layout.item_charge_rule_period, holder.llPeriods, false);
                ((TextView) row.findViewById(R.id.tv_open_time)).setText(period.getOpenTime());
                ((TextView) row.findViewById(R.id.tv_period_price)).setText(period.getPrice());
                holder.llPeriods.addView(row);
            }
        }
    }

    @Override
    public int getItemCount() {
        return fees == null ? 0 : fees.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvFeeName;
        LinearLayout llPeriods;

        ViewHolder(View itemView) {
            super(itemView);
            tvFeeName = itemView.findViewById(R.id.tv_fee_name);
            llPeriods = itemView.findViewById(R.id.ll_fee_periods);
        }
    }
}
