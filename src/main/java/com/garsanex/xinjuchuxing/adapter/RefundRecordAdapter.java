/*
 * Shows a list of refund records in a RecyclerView. Each record's status code selects a label and
 * a text color. For some codes it also shows a reason, and for others a cancel button that opens
 * the cancellation screen for that refund order. The records are held in the adapter's own list,
 * filled by setRecords for the first page and extended by appendRecords for later pages. Creation
 * times arrive as epoch-millisecond strings and are split into a date line and a time line by
 * formatTime.
 */
package com.garsanex.xinjuchuxing.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.activity.CancelTuiKuanActivity;
import com.garsanex.xinjuchuxing.net.result.BackMoneyResultBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RefundRecordAdapter extends  RecyclerView.Adapter<RefundRecordAdapter.RefundViewHolder>{

    private ArrayList<BackMoneyResultBean> refunds = new ArrayList<>();

    /**
     * Adds the records after the ones already held, for example a further page, then redraws the
     * whole list.
     */
    public void appendRecords(List<BackMoneyResultBean> list){
        refunds.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Drops the records already held before adding the new ones, so the list shows only the given
     * records.
     */
    public void setRecords(List<BackMoneyResultBean> list){
        refunds.clear();
        refunds.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RefundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_backlist, parent, false);
        return new RefundViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RefundViewHolder holder, int position) {
        BackMoneyResultBean bean = refunds.get(position);
        bean.getCreateTime();
        String amount = bean.getAmount();
        holder.amountTv.setText(amount);
        String status = bean.getStatus();
        // Codes "0" to "6" each set a fixed status label, and a null status skips the switch
        // entirely.
        holder.statusTv.setText("");
        if(status!=null){
            switch (status){
                case "0":
                    holder.statusTv.setText("待分发");
                    break;
                case "1":
                    holder.statusTv.setText("待审核");
                    break;
                case "2":
                    holder.statusTv.setText("待退款");
                    break;
                case "3":
                    holder.statusTv.setText("已退款");
                    break;
                case "4":
                    holder.statusTv.setText("已驳回");
                    break;
                case "5":
                    holder.statusTv.setText("已取消");
                    break;
                case "6":
                    holder.statusTv.setText("退款失败");
                    break;
            }
        }

        // Codes 4, 5 and 6 get red status text and a bracketed reason. Codes 4 and 6 use the fail
        // reason, and code 5 uses the cancel reason.
        if("4".equals(status) || "5".equals(status) || "6".equals(status)) {
            holder.statusTv.setTextColor(Color.parseColor("#FB3F3F"));
            if(status.equals("6") || status.equals("4")){
                String failReasonStr = bean.getFailReason();
                // A null or empty reason becomes "", so the row shows "()" instead of "(null)".
                String failReason = !TextUtils.isEmpty(failReasonStr) ? failReasonStr : "";
                holder.reasonTv.setText(String.format("(%s)", failReason));
            }else {
                String cancelReason = bean.getCancelReason();
                String reason = !TextUtils.isEmpty(cancelReason) ? cancelReason : "";
                holder.reasonTv.setText(String.format("(%s)", reason));
            }
        } else {
            // A recycled holder may still show an older row's reason and red color, so both are
            // reset here for every other status.
            holder.reasonTv.setText("");
            holder.statusTv.setTextColor(Color.parseColor("#333333"));
        }

        holder.orderNoTv.setText(bean.getRefundOrderNo());
        // The cancel button is offered only for codes 0 and 1. For other codes it is INVISIBLE, so
        // it still takes up its layout space and the row keeps its alignment.
        if ("1".equals(status) || "0".equals(status)) {
            holder.cancelTv.setVisibility(View.VISIBLE);
        } else {
            holder.cancelTv.setVisibility(View.INVISIBLE);
        }

        // The listener is set again on each bind, so a recycled holder opens the refund order of
        // the record it now shows.
        holder.cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), CancelTuiKuanActivity.class);
                intent.putExtra("order", bean.getRefundOrderNo());
                view.getContext().startActivity(intent);
            }
        });

        // For example, a creation time that falls at 15:05 gives "2024-01-02"-style text here and
        // an hour of "03" with an afternoon marker below, because KK counts hours 0 to 11.
        String dateStr = formatTime(bean.getCreateTime(),"yyyy-MM-dd");
        String timeStr = formatTime(bean.getCreateTime(),"aa KK:mm");
        holder.dateTv.setText(dateStr);
        holder.timeTv.setText(timeStr);
    }

    @Override
    public int getItemCount() {
        return refunds.size();
    }

    public static class RefundViewHolder extends RecyclerView.ViewHolder{
        public TextView dateTv;
        public TextView timeTv;
        public TextView orderNoTv;//退款单号
        public TextView amountTv;//退款的金额
        public TextView statusTv;//退款的状态
        public TextView reasonTv;//退款的原因
        public TextView cancelTv;

        public RefundViewHolder(View view) {
            super(view);
            dateTv = view.findViewById(R.id.yearTv);
            timeTv = view.findViewById(R.id.time_tv_month);
            orderNoTv = view.findViewById(R.id.numTv);
            amountTv = view.findViewById(R.id.moneyTv);
            statusTv = view.findViewById(R.id.statusTv);
            reasonTv = view.findViewById(R.id.reason_tv);
            cancelTv = view.findViewById(R.id.cancel);
        }
    }

    /**
     * Formats an epoch-millisecond string with the given pattern in the Chinese locale. If the
     * pattern is null or empty, a full date-time pattern is used instead.
     */
    public static String formatTime(String longDate, String pattern) {
        String patternTemp = pattern;
        // A missing time returns "", and the literal text "null" counts as missing too. Any other
        // non-numeric text makes Long.valueOf throw NumberFormatException.
        if(longDate == null || longDate.isEmpty() || longDate.equals("null")){
            return "";
        }
        if(patternTemp == null || patternTemp.isEmpty()){
            patternTemp = "yyyy-MM-dd HH:mm:ss";
        }

        return new SimpleDateFormat(patternTemp , Locale.CHINESE).format(new Date(Long.valueOf(longDate)));

    }


}
