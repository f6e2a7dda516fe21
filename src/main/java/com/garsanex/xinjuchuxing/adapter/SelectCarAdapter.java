/*
 * Adapts a list of rental cars for an AdapterView, showing each car's image, type, configuration
 * and rent, and in per-car mode also its plate number. The list and the mode are fixed at
 * construction. getView reuses the row view when it gets one and rebinds every field, so nothing
 * carries over between rows.
 */
package com.garsanex.xinjuchuxing.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.net.result.SelectCarBean;

import java.util.List;

/**
 * 长租选车列表。type为1时按车型列出(不显示车牌), 为2(TYPE_CAR)时按车辆列出(显示车牌)
 */
public class SelectCarAdapter extends BaseAdapter {

    /** 按车辆 */
    private static final int TYPE_CAR = 2;

    private Context context;
    private List<SelectCarBean.DataBean> cars;
    /**
     * Only TYPE_CAR (2) shows the plate number; every other value, including 1, hides it.
     */
    private int type;

    public SelectCarAdapter(Context context, List<SelectCarBean.DataBean> cars, int type) {
        this.context = context;
        this.cars = cars;
        this.type = type;
    }

    @Override
    public int getCount() {
        return cars.size();
    }

    @Override
    public Object getItem(int position) {
        return cars.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_car, parent, false);
        }
        // Views are looked up on every call, since no holder is attached to the row view.
        ImageView ivCar = convertView.findViewById(R.id.iv_select_car);
        TextView tvType = convertView.findViewById(R.id.tv_select_car_type);
        TextView tvConfigure = convertView.findViewById(R.id.tv_select_car_configure);
        TextView tvNo = convertView.findViewById(R.id.tv_select_car_no);
        TextView tvMoney = convertView.findViewById(R.id.tv_select_car_money);

        SelectCarBean.DataBean car = cars.get(position);
        Glide.with(context).load(car.getVehicleUrl()).into(ivCar);
        tvType.setText(car.getVehicleType());
        tvConfigure.setText(car.getVehicleConfigure());
        // The rent string resource is parsed as HTML, so markup in screens_select_car_money is
        // rendered as styled text around the amount.
        tvMoney.setText(Html.fromHtml(context.getString(R.string.screens_select_car_money, car.getVehicleRentMoney())));
        if (type == TYPE_CAR) {
            tvNo.setVisibility(View.VISIBLE);
            tvNo.setText(car.getVehicleNo());
        } else {
            tvNo.setVisibility(View.GONE);
        }
        return convertView;
    }
}
