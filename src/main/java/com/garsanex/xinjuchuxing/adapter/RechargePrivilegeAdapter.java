/*
 * Shows recharge offers, each row reading 充 with the pay amount and 送 with the bonus amount, and
 * leaves the click response to a subclass. setData swaps in the offer list. onBindViewHolder
 * writes the text and stores the position in the holder. The holder's listener, installed in its
 * constructor, passes that position to onItemClick on the enclosing adapter.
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

import com.garsanex.dependencieslib.utils.CommonUtils2;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.net.result.RechargePrivilegeBean;

import java.util.List;

public abstract class RechargePrivilegeAdapter extends RecyclerView.Adapter<RechargePrivilegeAdapter.ViewHolder>{

    private List<RechargePrivilegeBean.DataBean> beans;

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RechargePrivilegeBean.DataBean bean = beans.get(position);
        // Both amounts go through CommonUtils2.formatNumber before being joined around the two
        // characters.
        holder.mTv.setText("充"+ CommonUtils2.formatNumber(bean.getEventRealpay())+"送"+ CommonUtils2.formatNumber(bean.getEventVirtualGet()));
        // Updated on every bind because the click listener, created once, reads this field.
        holder.position = position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, as RecyclerView expects for row views.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recharge_privelige, parent, false);
        ViewHolder holder = new ViewHolder(inflate,parent.getContext());
        return holder;
    }

    @Override
    public int getItemCount() {
        if (beans != null && beans.size() > 0) {
            return beans.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv)
        TextView mTv;

        /**
         * Starts from getLayoutPosition() and is replaced on the first bind.
         */
        private int position = getLayoutPosition();


        public ViewHolder(View itemView, Context context) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getOwner().onItemClick(position);
                }
            });
        }

        /**
         * Returns the enclosing adapter instance, whose onItemClick receives the taps.
         */
        final RechargePrivilegeAdapter getOwner() {
            return RechargePrivilegeAdapter.this;
        }
    }


    public void setData(List<RechargePrivilegeBean.DataBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    /**
     * Subclasses decide what a tap does; position is the value stored at the row's last bind.
     */
    public abstract void onItemClick(int position);
}
