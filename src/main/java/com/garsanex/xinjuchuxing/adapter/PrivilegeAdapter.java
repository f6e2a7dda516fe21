/*
 * Binds a list of PrivilegeListBean.PrivilegeData entries to item_car_list rows in a RecyclerView
 * and leaves click handling to a subclass. setData stores the list and redraws every row.
 * onCreateViewHolder inflates a row whose holder hides the plate-number and cell views once.
 * onBindViewHolder fills the picture, title, company, distance, price and shop for a position and
 * records that position on the holder. A tap on the row passes the recorded position to the
 * abstract onItemClick.
 */
package com.garsanex.xinjuchuxing.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.net.result.PrivilegeListBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Abstract so that each user supplies onItemClick; the holder reaches it through the enclosing
 * adapter instance.
 */
public abstract class PrivilegeAdapter extends RecyclerView.Adapter<PrivilegeAdapter.ViewHolder> {
    private List<PrivilegeListBean.PrivilegeData> privileges;
    private String rentMode = "time_rent";

    public abstract void onItemClick(int position);

    @Override
    public void onBindViewHolder(PrivilegeAdapter.ViewHolder holder, int position) {
        PrivilegeListBean.PrivilegeData privilege = privileges.get(position);

        holder.sdvCarlistPictrue.setImageURI(privilege.getPicUrl());
        // Joins the four parts with no separator, so brand "A", series "B", type name "C" and type
        // "D" show as "ABCD".
        holder.tvCarlistType.setText(privilege.getBrandName()+privilege.getSeriesName()+privilege.getVehicleTypeName()+privilege.getVehicleType());
        if(!"time_rent".equals(rentMode)){
            holder.tvCarlistPlatenumber.setVisibility(View.GONE);
            holder.tvCarlistCompany.setMaxLines(2);
            holder.tvCarlistCompany.setSingleLine(false);
            holder.tvCarlistCompany.setEllipsize(TextUtils.TruncateAt.END);
        }
        holder.tvCarlistCompany.setText(privilege.getCompanyName());
        // Divides dis by 100, rounds, casts to double and divides by 10, leaving one decimal of
        // dis/1000: for dis 2345 the text is "2.3km". The cast matters, because without it the
        // last division would be integer and drop the decimal.
        holder.tvCarlistDistance.setText((double) Math.round(privilege.getDis()/100)/10+"km");
        holder.tvCarlistPrice.setText("¥"+privilege.getPrice());
        holder.tvCarlistLocation.setText(privilege.getShopName());
        // Set on every bind because holders are reused; the listener made in the holder
        // constructor reads this field when the row is tapped.
        holder.position = position;

    }

    @Override
    public PrivilegeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_list, parent, false);
        ViewHolder holder = new ViewHolder(itemview, parent.getContext());
        return holder;
    }

    @Override
    public int getItemCount() {
        // Returns 0 while no list has been set, so the adapter can be attached before setData.
        return privileges != null && privileges.size() > 0 ? privileges.size() : 0;
    }

    /**
     * Keeps the caller's list reference itself and redraws all rows; later changes to that list
     * show only after another notify.
     */
    public void setData(List<PrivilegeListBean.PrivilegeData> privileges) {
        this.privileges = privileges;
        rentMode = rentMode;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sdv_carlist_pictrue)
        SimpleDraweeView sdvCarlistPictrue;
        @BindView(R.id.tv_carlist_type)
        TextView tvCarlistType;
        @BindView(R.id.tv_carlist_platenumber)
        TextView tvCarlistPlatenumber;
        @BindView(R.id.tv_carlist_company)
        TextView tvCarlistCompany;
        @BindView(R.id.tv_carlist_distance)
        TextView tvCarlistDistance;
        @BindView(R.id.tv_carlist_price)
        TextView tvCarlistPrice;
        @BindView(R.id.tv_carlist_location)
        TextView tvCarlistLocation;
        @BindView(R.id.tv_cell)
        TextView tv_cell;

        private int position = getLayoutPosition();

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Both views are hidden once per holder, and onBindViewHolder never shows them again,
            // so they stay hidden when the holder is reused.
            tvCarlistPlatenumber.setVisibility(View.GONE);     // 不需要显示车牌号
            tv_cell.setVisibility(View.GONE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads position at click time, so it is the row this holder was last bound
                    // to.
                    getOuterAdapter().onItemClick(position);
                }
            });
        }

        /**
         * Gives the anonymous listener the enclosing adapter, whose onItemClick is the subclass's
         * implementation.
         */
        final PrivilegeAdapter getOuterAdapter() {
            return PrivilegeAdapter.this;
        }
    }
}
