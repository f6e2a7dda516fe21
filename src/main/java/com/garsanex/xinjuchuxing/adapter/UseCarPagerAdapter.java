/*
 * Builds one ViewPager page per car: each page is inflated from bottom_new_usecar, filled from a
 * UseCar.DataBean, and laid out according to the rentType string given to the constructor. When
 * the list is empty the adapter still reports one page, and that page shows only the empty layout.
 * Click listeners on each page open the picture viewer, branch details or fee details through the
 * stored Context. Limit texts open a plain confirmation dialog through showMessageDialog. Pages
 * are attached in instantiateItem, removed in destroyItem and matched to their views by identity.
 */
package com.garsanex.xinjuchuxing.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.activity.BranchDetalsActivity;
import com.garsanex.xinjuchuxing.activity.FeeDetailActivity;
import com.garsanex.xinjuchuxing.activity.LookPictureActivity;
import com.garsanex.xinjuchuxing.net.result.MessageEvent;
import com.garsanex.xinjuchuxing.net.result.UseCar;
import com.garsanex.xinjuchuxing.utils.SharedPreferencesUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class UseCarPagerAdapter extends PagerAdapter {

    /**
     * The caller's list is kept as passed, so getCount and instantiateItem read its contents as
     * they are at the moment each page is built.
     */
    private List<UseCar.DataBean> beans;
    private Context context;
    /**
     * Reassigned on every instantiateItem call, so it refers to the address view of the page built
     * most recently, not necessarily the page on screen.
     */
    private TextView addressView;
    /**
     * Chooses the layout variant: "0", "15" and "16" use the hourly style, "1" is daily, "2" is
     * monthly, and any other value gets the long-rent layout, where "3", "4", "5", "13" and "14"
     * pick the price period.
     */
    private final String rentType;
    /**
     * One list shared by every page: both picture click handlers replace its contents with the
     * car's URL and hand the list to LookPictureActivity with index 0.
     */
    ArrayList<String> picUrls = new ArrayList<>();

    public UseCarPagerAdapter(Context context, List<UseCar.DataBean> beans, String rentType) {
        this.beans = beans;
        this.context = context;
        this.rentType = rentType;
    }

    @Override
    public int getCount() {
        // An empty list still yields one page so the pager can show the empty-state layout; for
        // example, 0 beans give 1 page and 3 beans give 3.
        return beans.size() == 0 ? 1 : beans.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key object, so a plain identity
        // check pairs them.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast holds because instantiateItem only ever returns the inflated View.
        container.removeView((View) object);
    }


    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        // Inflated without a parent and attached to the container only after all binding is done.
        final View itemView = View.inflate(context, R.layout.bottom_new_usecar, null);
        LinearLayout headLayout = itemView.findViewById(R.id.ll_head);
        TextView hourRentView = itemView.findViewById(R.id.tv_hourRent);
        TextView dayRentView = itemView.findViewById(R.id.tv_dayRent);
        TextView titleView = itemView.findViewById(R.id.tv_title);
        TextView electricView = itemView.findViewById(R.id.tv_electric);
        TextView plateNumberView = itemView.findViewById(R.id.tv_platenumber);
        TextView companyView = itemView.findViewById(R.id.tv_company);
        SimpleDraweeView picView = itemView.findViewById(R.id.sdv_pic);
        LinearLayout emptyLayout = itemView.findViewById(R.id.ll_empty);
        LinearLayout bottomLayout = itemView.findViewById(R.id.ll_bottom);
        LinearLayout hourRentLayout = itemView.findViewById(R.id.ll_hour_rent);
        LinearLayout longRentLayout = itemView.findViewById(R.id.ll_long_rent);
        TextView longCompanyView = itemView.findViewById(R.id.tv_long_company);
        LinearLayout hourPriceLayout = itemView.findViewById(R.id.ll_hour_price);
        LinearLayout longPriceLayout = itemView.findViewById(R.id.ll_long_price);
        TextView longRentView = itemView.findViewById(R.id.tv_long_rent);
        TextView longCellView = itemView.findViewById(R.id.tv_long_cell);
        TextView userRemindView = itemView.findViewById(R.id.tv_userRemind);
        TextView seatNoView = itemView.findViewById(R.id.tv_seatNo);
        addressView = itemView.findViewById(R.id.tv_car_address);
        TextView distanceView = itemView.findViewById(R.id.tv_distance);
        TextView limitView = itemView.findViewById(R.id.tv_limit);
        TextView smallAddressView = itemView.findViewById(R.id.tv_smalladdress);
        TextView parkingView = itemView.findViewById(R.id.tv_parking);
        LinearLayout bottomDetailsLayout = itemView.findViewById(R.id.ll_bottom_details);
        LinearLayout longPicLayout = itemView.findViewById(R.id.ll_longpic);
        SimpleDraweeView longPicView = itemView.findViewById(R.id.long_pic);
        CheckBox bjmpCheckBox = itemView.findViewById(R.id.cb_bjmp);
        final TextView bjmpView = itemView.findViewById(R.id.tv_bjmp);
        final LinearLayout bjmpLayout = itemView.findViewById(R.id.ll_bjmp);
        TextView limitBjmpView = itemView.findViewById(R.id.tv_limit_bjmp);

        // Empty list: the single page from getCount shows the empty layout and skips all binding,
        // so beans.get is never called on an empty list.
        if (beans.size() == 0) {
            bottomLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);

            final UseCar.DataBean bean = beans.get(position);
            bean.getIsLimit();
            // The car's deductible amount is passed under "is_bjmp_checked" to
            // org.greenrobot.eventbus.EventBus.getDefault().post whenever this page is instantiated, not when it
            // becomes visible.
            org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("is_bjmp_checked", bean.getDeductible()));
            bjmpView.setText(String.format(context.getResources().getString(R.string.bjmp), bean.getDeductible()));
            // The new checkbox's initial state comes from the layout, so the label colour is
            // matched to it here before the listener takes over.
            if (bjmpCheckBox.isChecked()) {
                bjmpView.setTextColor(context.getResources().getColor(R.color.master_color));
            } else {
                bjmpView.setTextColor(context.getResources().getColor(R.color.text_grey));
            }

            // Keeps the label colour in step with the box and passes each new checked state under
            // "cb_bjmp" to the same call used above.
            bjmpCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        bjmpView.setTextColor(context.getResources().getColor(R.color.master_color));
                    } else {
                        bjmpView.setTextColor(context.getResources().getColor(R.color.text_grey));
                    }
                    org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("cb_bjmp", b));
                }
            });

            // These rent types never show the deductible option, whatever the amount.
            if (rentType.equals("3") || rentType.equals("4") || rentType.equals("5") || rentType.equals("13") || rentType.equals("14")) {
                bjmpLayout.setVisibility(View.GONE);
            } else {
                // Zero is recognised only as one of these exact strings; for example, "0.00" hides
                // the option and "12.5" shows it.
                if (bean.getDeductible().equals("0") || bean.getDeductible().equals("0.0") || bean.getDeductible().equals("0.00")){
                    bjmpLayout.setVisibility(View.GONE);
                } else {
                    bjmpLayout.setVisibility(View.VISIBLE);
                }
            }

            // Kept final so the limit-view click listener can show it later.
            final String limitDescribe = bean.getLimitDescribe();

            // The remark row is shown only when the text is non-empty; otherwise GONE removes it
            // from the layout.
            if (bean.getUserRemark() != null && !TextUtils.isEmpty(bean.getUserRemark())) {
                userRemindView.setText(bean.getUserRemark());
                userRemindView.setVisibility(View.VISIBLE);
            } else {
                userRemindView.setVisibility(View.GONE);
            }


            // Read from preferences once, when the page is built, so this page's listener does not
            // see later changes to "bjmp_str".
            final String bjmpStr = (String) SharedPreferencesUtils.get(context, "bjmp_str", "");
            limitBjmpView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (bjmpStr != null) {
                        showMessageDialog(bjmpStr);
                    }
                }
            });

            // The reminder is what the view displays, but tapping it shows limitDescribe, a
            // separate field.
            final String reminder = bean.getReminder();
            if (reminder != null && !TextUtils.isEmpty(reminder)) {
                limitView.setVisibility(View.VISIBLE);
                limitView.setText(reminder);
                limitView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showMessageDialog(limitDescribe);
                    }
                });
            } else {
                limitView.setVisibility(View.GONE);
            }

            // There is no else branch: when the small address is missing, the view keeps its text
            // from the layout.
            if (bean.getSmallAddress() != null && !TextUtils.isEmpty(bean.getSmallAddress())) {
                smallAddressView.setText(bean.getSmallAddress());
            }
            // Each tap replaces the shared picUrls with this car's URL before the list is sent to
            // the viewer.
            picView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (bean.getPicUrl() != null) {
                        picUrls.clear();
                        picUrls.add(bean.getPicUrl());
                        Intent intent = new Intent(context, LookPictureActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt(context.getString(R.string.bundle_key_look_picture_which), 0);
                        bundle.putStringArrayList(context.getString(R.string.bundle_key_look_picture), picUrls);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            });

            longPicView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (bean.getPicUrl() != null) {
                        picUrls.clear();
                        picUrls.add(bean.getPicUrl());
                        Intent intent = new Intent(context, LookPictureActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt(context.getString(R.string.bundle_key_look_picture_which), 0);
                        bundle.putStringArrayList(context.getString(R.string.bundle_key_look_picture), picUrls);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            });


            bean.getPublishVehId();
            // Branch ids -1 and 0 both mean there is no pickup branch; any other id shows the
            // parking link and passes the id as a string extra named "pickBranchId".
            if (bean.getPickupBranchId() != -1 && bean.getPickupBranchId() != 0) {
                parkingView.setVisibility(View.VISIBLE);
                parkingView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, BranchDetalsActivity.class);
                        intent.putExtra("pickBranchId", String.valueOf(bean.getPickupBranchId()));
                        context.startActivity(intent);
                    }
                });
            } else {
                parkingView.setVisibility(View.GONE);
            }
            // Every page that gets built writes this key, so the stored value comes from the last
            // page built, which need not be the one displayed.
            String insuranceMoney = bean.getInsuranceMoney();
            if (insuranceMoney != null) {
                SharedPreferencesUtils.put(context, "insuranceMoney", insuranceMoney);
            }

            // Opens FeeDetailActivity with the car as a Parcelable and the rent type; img and
            // priceTishi are added only when non-null, while dayMileageMoney is always put.
            hourRentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, FeeDetailActivity.class);
                    Bundle bundle = new Bundle();
                    if (bean.getPicUrl() != null) {
                        bundle.putString("img", bean.getPicUrl());
                    }
                    if (bean.getPriceTishi() != null) {
                        bundle.putString("priceTishi", bean.getPriceTishi());
                    }
                    bundle.putString("rentType", rentType);
                    bundle.putString("dayMileageMoney", bean.getDayMileageMoney());
                    bundle.putParcelable("carBean", bean);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            // Distance is a count of metres held as a string; for example, "1200" shows "1200米",
            // while "6000" or an empty value shows the over-5-km text.
            String distance = bean.getDistance();
            if ((!TextUtils.isEmpty(distance)) && (Integer.valueOf(distance) < 5000)) {
                distanceView.setText(distance + "米");
            } else {
                distanceView.setText("距离>5千米");
            }
            if (bean.getAddress() != null) {
               addressView.setText(bean.getAddress());
            }
            if (bean.getSeatNum() != null){
                if (!com.garsanex.timeselector.util.TextUtil.isEmpty(bean.getSeatNum())) {
                    seatNoView.setText(" (" + bean.getSeatNum() + "座 )");
                }
            }
            // -1 marks a missing day rent, and in that case the layout's default text stays.
            if (bean.getDayRent() != -1) {
                dayRentView.setText("¥ " + bean.getDayRent());
            }
            // Hidden when the value is empty or equals the placeholder string; otherwise the value
            // is shown after the remaining-range label.
            if (com.garsanex.timeselector.util.TextUtil.isEmpty(bean.getElectric()) || bean.getElectric() == null || bean.getElectric().equals("未知公里")) {
                electricView.setVisibility(View.GONE);
            } else {
                electricView.setVisibility(View.VISIBLE);
                electricView.setText("还能开：" + bean.getElectric());
            }

            if (bean.getVehBrandName() != null && bean.getVehSeriesName() != null && bean.getGearBoxName() != null) {
                titleView.setText(bean.getVehBrandName() + " " + bean.getVehSeriesName() + " " + bean.getGearBoxName());
            }

            // Layout by rentType: "0", "15" and "16" keep the hourly layout and only hide the
            // long-rent parts; "1" and "2" show the daily or monthly price in the hourly price
            // area; every other value switches to the long-rent layout.
            if ("0".equals(rentType) || rentType.equals("16") || rentType.equals("15")) {
                titleView.setTextColor(context.getResources().getColor(R.color.text_color));
                longRentLayout.setVisibility(View.GONE);
                longPriceLayout.setVisibility(View.GONE);
                plateNumberView.setText(bean.getVehNo());
                companyView.setText(bean.getCompanyName());
                bottomDetailsLayout.setBackgroundResource(R.mipmap.bg_bottom);
            } else if ("1".equals(rentType)) {
                titleView.setTextColor(context.getResources().getColor(R.color.text_color));
                longRentLayout.setVisibility(View.GONE);
                hourPriceLayout.setVisibility(View.VISIBLE);
                longPriceLayout.setVisibility(View.GONE);
                plateNumberView.setText(bean.getVehNo());
                companyView.setText(bean.getCompanyName());
                hourRentView.setText(bean.getDayRent() + "/ 天");
                longRentView.setText("¥ " + bean.getDayRent());
                longCellView.setText("/ 天");
                // Must come after setOnClickListener above, which makes the view clickable again;
                // in this order the fee-detail link is disabled for daily rent.
                hourRentView.setClickable(false);
                bottomDetailsLayout.setBackgroundResource(R.mipmap.bg_bottom);
            } else if ("2".equals(rentType)) {
                titleView.setTextColor(context.getResources().getColor(R.color.text_color));
                longRentLayout.setVisibility(View.GONE);
                hourPriceLayout.setVisibility(View.VISIBLE);
                longPriceLayout.setVisibility(View.GONE);
                plateNumberView.setText(bean.getVehNo());
                companyView.setText(bean.getCompanyName());
                hourRentView.setText(bean.getMonthRent() + "/ 月");
                longRentView.setText("¥ " + bean.getMonthRent());
                longCellView.setText("/ 月");
                // Disabled for the same reason and in the same order as the daily case.
                hourRentView.setClickable(false);
                bottomDetailsLayout.setBackgroundResource(R.mipmap.bg_bottom);
            } else {
                // Long-rent layout: the header, small picture and hourly parts are hidden, and
                // longPicView shows the car image instead.
                headLayout.setVisibility(View.GONE);
                hourRentView.setVisibility(View.GONE);
                picView.setVisibility(View.GONE);
                titleView.setTextColor(context.getResources().getColor(R.color.black));
                hourRentLayout.setVisibility(View.GONE);
                longRentLayout.setVisibility(View.VISIBLE);
                hourPriceLayout.setVisibility(View.GONE);
                bottomDetailsLayout.setVisibility(View.VISIBLE);
                longPicLayout.setVisibility(View.VISIBLE);
                longPriceLayout.setVisibility(View.VISIBLE);
                longCompanyView.setText(bean.getCompanyName());
                longRentView.setVisibility(View.VISIBLE);
                // Only these five values set a price, and any other rentType that reaches here
                // leaves longRentView with its layout text; for example, "4" shows the half-year
                // rent with the "/ 半年" unit.
                switch (rentType) {
                    case "3":
                        longRentView.setText("¥ " + bean.getQuarRent());
                        longCellView.setText("/ 季");
                        break;
                    case "4":
                        longRentView.setText("¥ " + bean.getHalfYearRent());
                        longCellView.setText("/ 半年");
                        break;
                    case "5":
                        longRentView.setText("¥ " + bean.getYearRent());
                        longCellView.setText("/ 年");
                        break;
                    case "13":
                        longRentView.setText("¥ " + bean.getDayRent());
                        longCellView.setText("/ 天");
                        break;
                    case "14":
                        longRentView.setText("¥ " + bean.getMonthRent());
                        longCellView.setText("/ 月");
                        break;
                }
            }
            // Both image views get the same URL, whichever of them the chosen layout shows.
            picView.setImageURI(bean.getPicUrl());
            longPicView.setImageURI(bean.getPicUrl());
        }
        // Attaching here and returning the same view is what lets isViewFromObject and destroyItem
        // work by identity.
        container.addView(itemView);
        return itemView;
    }

    /**
     * Builds the dialog on the adapter's Context with no title and a single button whose only
     * action is to dismiss it.
     */
    public void showMessageDialog(String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
