/*
 * Lists payment records, with a mode that turns on invoice features. setData supplies the records
 * and the mode together. onBindViewHolder prints the title, the time and a signed amount colored
 * by direction, and in mode 2 it also shows an invoice status label. In mode 2 each row also shows
 * an arrow, and a tap opens AskForInvoiceActivity for that payment. The holder remembers its bound
 * position so the click listener, set once in the constructor, reads the current item.
 */
package com.garsanex.xinjuchuxing.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.activity.AskForInvoiceActivity;
import com.garsanex.xinjuchuxing.net.result.PayBean;

import java.util.List;

public class RechargeListAdapter extends RecyclerView.Adapter<RechargeListAdapter.ViewHolder> {

    private List<PayBean> payList;
    /**
     * Only the value 2 has meaning here; any other value hides the invoice arrow and makes row
     * taps do nothing.
     */
    private int mode;

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.setPosition(position);
        // Outside mode 2, typeInvoice is left untouched and keeps whatever the layout or an
        // earlier bind gave it.
        if (mode == 2) {
            // Invoice status 1 shows str_apply, status 2 shows str_deawith, and anything else
            // hides the label.
            if (payList.get(position).getInvoiceStatus() == 1) {
                holder.typeInvoice.setText(R.string.str_apply);
                holder.typeInvoice.setVisibility(View.VISIBLE);
            } else if (payList.get(position).getInvoiceStatus() == 2) {
                holder.typeInvoice.setText(R.string.str_deawith);
                holder.typeInvoice.setVisibility(View.VISIBLE);
            } else {
                holder.typeInvoice.setVisibility(View.GONE);
            }
        }
        holder.tvRechargeType.setText(payList.get(position).getTitle());
        holder.tvRechargeTime.setText(payList.get(position).getPayTime());
        // getAmount works as a direction flag. "p" gives a plus sign and master_color; any other
        // value, including null, gives a minus sign and text_gray. For example, a total fee of 50
        // with "p" shows "+50".
        if ("p".equals(payList.get(position).getAmount())) {
            holder.tvRechargeCount.setText("+" + payList.get(position).getTotalFee());
            holder.tvRechargeCount.setTextColor(holder.context.getResources().getColor(R.color.master_color));
        } else {
            holder.tvRechargeCount.setText("-" + payList.get(position).getTotalFee());
            holder.tvRechargeCount.setTextColor(holder.context.getResources().getColor(R.color.text_gray));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recharge_list, parent, false);
        return new ViewHolder(view,parent.getContext());
    }

    @Override
    public int getItemCount() {
        if (payList != null && payList.size() > 0) {
            return payList.size();
        }
        return 0;
    }

    public void setData(List<PayBean> list, int payMode) {
        this.payList = list;
        mode = payMode;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_recharge_type)
        TextView tvRechargeType;
        @BindView(R.id.tv_recharge_time)
        TextView tvRechargeTime;
        @BindView(R.id.tv_recharge_count)
        TextView tvRechargeCount;
        @BindView(R.id.rl_item)
        RelativeLayout rlItem;
        @BindView(R.id.forward8)
        ImageView forward8;
        @BindView(R.id.type_invoice)
        TextView typeInvoice;
        private int position;
        private Context context;


        public ViewHolder(View view,Context context) {
            super(view);
            this.context = context;
            ButterKnife.bind(this, view);
            // Arrow visibility is fixed from mode when the holder is created; a later setData with
            // a different mode does not change holders that already exist.
            if (mode == 2) {
                forward8.setVisibility(View.VISIBLE);
            } else {
                forward8.setVisibility(View.GONE);
            }
            // The listener is attached once per holder and reads mode, payList and position at tap
            // time, so it follows the latest setData and bind.
            rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mode == 2) {
                        Intent intent = new Intent(context, AskForInvoiceActivity.class);
                        // The pay order number and the invoice status go to the activity as the
                        // extras orderNo and invoiceStatus.
                        intent.putExtra("orderNo", payList.get(position).getPayOrderNo());
                        intent.putExtra("invoiceStatus", payList.get(position).getInvoiceStatus());
                        context.startActivity(intent);
                    }
                }
            });
        }

        /**
         * Called first in every bind, so the constructor's listener targets the record shown in
         * the row.
         */
        public void setPosition(int position) {
            this.position = position;
        }
    }
}
