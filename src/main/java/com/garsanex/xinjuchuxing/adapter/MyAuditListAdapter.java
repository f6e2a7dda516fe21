/*
 * Shows approval entries in a RecyclerView and turns each card's agree and refuse buttons into an
 * event on the default EventBus, rather than handling the decision here. Each card is filled from
 * the AuditBean at its position, which the holder records on bind. The button listeners are set
 * once per holder and read the outer audits list at that stored position. Both buttons post a
 * MessageEvent tagged "handle_audit" carrying an AuditEventBean, so whatever subscribes to that
 * tag elsewhere acts on the decision.
 */
package com.garsanex.xinjuchuxing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.net.result.AuditBean;
import com.garsanex.xinjuchuxing.net.result.AuditEventBean;
import com.garsanex.xinjuchuxing.net.result.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class MyAuditListAdapter extends RecyclerView.Adapter<MyAuditListAdapter.ViewHolder> {

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set on every bind so both buttons act on the entry a recycled holder is currently
         * showing.
         */
        private int position;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_vehno)
        TextView tvVehno;
        @BindView(R.id.tv_departure)
        TextView tvDeparture;
        @BindView(R.id.tv_destinition)
        TextView tvDestinition;
        @BindView(R.id.tv_endtime)
        TextView tvEndtime;
        @BindView(R.id.tv_matter)
        TextView tvMatter;
        @BindView(R.id.btn_agree)
        TextView btn_agree;
        @BindView(R.id.btn_refuse)
        TextView btn_refuse;

        public void setPosition(int position) {
            this.position = position;
        }

        public ViewHolder(View view, final Context context) {
            super(view);
            ButterKnife.bind(this, view);
            // Agree sends status 1 and refuse below sends status 2, both with an empty not-pass
            // reason, so the two events differ only in status; each carries the entry's
            // official-cars id.
            btn_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AuditEventBean auditEventBean = new AuditEventBean();
                    auditEventBean.setStatus(1);
                    auditEventBean.setOfficialCarsId(audits.get(position).getOfficialCarsId());
                    auditEventBean.setApprovalNotPassReason("");
                    EventBus.getDefault().post(new MessageEvent("handle_audit", auditEventBean));
                }
            });
            btn_refuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AuditEventBean auditEventBean = new AuditEventBean();
                    auditEventBean.setStatus(2);
                    auditEventBean.setOfficialCarsId(audits.get(position).getOfficialCarsId());
                    auditEventBean.setApprovalNotPassReason("");
                    EventBus.getDefault().post(new MessageEvent("handle_audit", auditEventBean));
                }
            });
        }
    }

    /**
     * Null until setAudits is called, and getItemCount treats that as zero items.
     */
    private List<AuditBean> audits;

    public MyAuditListAdapter(Context context) {
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Done first so the button listeners target this row rather than the one the holder showed
        // before.
        holder.setPosition(position);
        // All six text fields are overwritten on every bind, so a recycled card carries no text
        // over from a previous entry.
        holder.tvDeparture.setText(audits.get(position).getOrigin());
        holder.tvDestinition.setText(audits.get(position).getDestination());
        holder.tvName.setText(audits.get(position).getUserName());
        holder.tvVehno.setText(audits.get(position).getVehNo());
        holder.tvEndtime.setText(audits.get(position).getEstimatedTime());
        holder.tvMatter.setText(audits.get(position).getHandleMatters());
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_myaudit, parent, false);
        ViewHolder holder = new ViewHolder(view, parent.getContext());
        return holder;
    }


    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0.
        if (audits != null && audits.size() > 0) {
            return audits.size();
        }
        return 0;
    }

    /**
     * Keeps the caller's list reference and redraws every row.
     */
    public void setAudits(List<AuditBean> audits) {
        this.audits = audits;
        notifyDataSetChanged();
    }
}
