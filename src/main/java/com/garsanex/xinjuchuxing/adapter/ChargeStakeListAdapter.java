/*
 * Lists the charging posts of one station; each row shows the post code, its current type, its
 * output power and its status. setBeans replaces the list and redraws all rows. onBindViewHolder
 * maps the numeric type and status codes to string resources, and for status also to a colour. A
 * null list shows no rows.
 */
package com.garsanex.xinjuchuxing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.net.result.ChargeStakeBean;

import java.util.List;

/**
 * 充电站内各电桩的编号、类型、功率和当前状态
 */
public class ChargeStakeListAdapter extends RecyclerView.Adapter<ChargeStakeListAdapter.ViewHolder> {

    private Context context;
    private List<ChargeStakeBean> beans;

    public ChargeStakeListAdapter(Context context) {
        this.context = context;
    }

    public void setBeans(List<ChargeStakeBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_charge_stake, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ChargeStakeBean bean = beans.get(position);
        holder.tvCode.setText(bean.getPilecode());
        // 电桩类型: 1 直流快充, 2 交流慢充
        holder.tvType.setText(bean.getEletype() == 1 ? R.string.screens_stake_dc : R.string.screens_stake_ac);
        // The output value is formatted into the screens_stake_power string resource rather than
        // shown raw.
        holder.tvPower.setText(context.getString(R.string.screens_stake_power, bean.getEleoutput()));
        // 状态: 0 空闲, 1 充电中, 其他 不可用
        switch (bean.getStatus()) {
            case 0:
                holder.tvStatus.setText(R.string.screens_stake_free);
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.green));
                break;
            case 1:
                holder.tvStatus.setText(R.string.screens_stake_charging);
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.master_color));
                break;
            default:
                holder.tvStatus.setText(R.string.screens_stake_unavailable);
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.text_grey));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCode;
        TextView tvType;
        TextView tvPower;
        TextView tvStatus;

        ViewHolder(View itemView) {
            super(itemView);
            tvCode = itemView.findViewById(R.id.tv_stake_code);
            tvType = itemView.findViewById(R.id.tv_stake_type);
            tvPower = itemView.findViewById(R.id.tv_stake_power);
            tvStatus = itemView.findViewById(R.id.tv_stake_status);
        }
    }
}
