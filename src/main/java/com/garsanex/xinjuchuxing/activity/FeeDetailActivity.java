/*
 * Shows the fee breakdown for one rental vehicle from data passed in the intent: a Parcelable
 * carBean, the vehicle image URL, a price hint and a rentType code, plus an insurance amount read
 * from shared preferences. initLayout inflates the layout, binds the views and looks up tvDailyCap
 * separately, and initViews then fills the views. Vehicles with templateType 1 get per-minute and
 * per-kilometre pricing with an optional daily cap; all others get a table of fixed prices for 0.5
 * to 6 hours. Tapping the image opens LookPictureActivity on the single collected URL.
 */
package com.garsanex.xinjuchuxing.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.garsanex.dependencieslib.utils.CommonUtils2;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.net.result.UseCar;
import com.garsanex.xinjuchuxing.utils.SharedPreferencesUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class FeeDetailActivity extends BaseActivity {
    @BindView(R.id.order_logo_details)
    SimpleDraweeView mOrderLogoDetails;
    @BindView(R.id.tv_brand)
    TextView mTvBrand;
    @BindView(R.id.tv_fee_summarize)
    TextView mTvFeeSummarize;
    @BindView(R.id.tv_fee_1)
    TextView mTvFee1;
    @BindView(R.id.tv_fee_2)
    TextView mTvFee2;
    @BindView(R.id.tv_fee_3)
    TextView mTvFee3;
    @BindView(R.id.tv_fee_4)
    TextView mTvFee4;
    @BindView(R.id.tv_fee_5)
    TextView mTvFee5;
    @BindView(R.id.tv_fee_6)
    TextView mTvFee6;
    @BindView(R.id.tv_fee_7)
    TextView mTvFee7;
    @BindView(R.id.ll_time_list)
    LinearLayout mLlTimeList;
    @BindView(R.id.tv_fee_day)
    TextView tvFeeDay;
    @BindView(R.id.tv_dayRent)
    TextView tvDayRent;
    @BindView(R.id.ll_dayfee)
    LinearLayout llDayfee;
    /**
     * Looked up by the same id as tvFeeDay, so both fields refer to one view; the daily-cap text
     * is written to a view that the rentType handling may already have hidden.
     */
    private TextView tvDailyCap;
    private String rentType;
    @BindView(R.id.tv_milefee)
    TextView tv_milefee;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.tv_premium)
    TextView tv_premium;
    @BindView(R.id.ll_permium)
    LinearLayout ll_permium;
    /**
     * Image list handed to the picture viewer; initViews adds the single vehicle image, so the
     * viewer opens at index 0.
     */
    ArrayList<String> imageUrls = new ArrayList<>();
    @BindView(R.id.ll_timeFee)
    LinearLayout ll_timeFee;

    @Override
    protected void initViews() {
        Bundle extras = getIntent().getExtras();
        // Nothing is filled unless the extras hold a carBean. rentType must then be present too,
        // because equals is called on it directly.
        if (extras != null && extras.getParcelable("carBean") != null) {
            extras.getString("dayMileageMoney");
            UseCar.DataBean carBean = extras.getParcelable("carBean");
            String priceTishi = extras.getString("priceTishi");
            String img = extras.getString("img");
            rentType = extras.getString("rentType");
            com.bumptech.glide.DrawableTypeRequest<String> requestBuilder = Glide.with(this).load(img);
            //设置默认图片
            requestBuilder.placeholder(R.mipmap.bg_default_960);
            requestBuilder.into(mOrderLogoDetails);
            imageUrls.add(img);
            String insuranceMoney = SharedPreferencesUtils.get(this, "insuranceMoney", "").toString();
            double dayRent = carBean.getDayRent();
            // A double is concatenated in its decimal form, e.g. 120.0 gives "120.0元/天".
            tvDayRent.setText(dayRent + "元/天");
            // rentType "0" shows the daily-fee row and hides tvFeeDay; "15" or "16" hide tvFeeDay
            // and the price hint; other codes change neither.
            if (rentType.equals("0")) {
                llDayfee.setVisibility(View.VISIBLE);
                tvFeeDay.setVisibility(View.GONE);
            } else if (rentType.equals("15") || rentType.equals("16")) {
                tvFeeDay.setVisibility(View.GONE);
                tv_desc.setVisibility(View.GONE);
            }
            // The premium row appears only for a non-empty stored amount other than "0", "0.0" or
            // "0.00". For example, "15" shows "15元/单", while "0.00" or an empty value hides the
            // row.
            if (insuranceMoney != null && !TextUtils.isEmpty(insuranceMoney) && !insuranceMoney.equals("0.0") && !insuranceMoney.equals("0.00") && !insuranceMoney.equals("0")) {
                tv_premium.setText(insuranceMoney + "元/单");
                ll_permium.setVisibility(View.VISIBLE);
            } else {
                ll_permium.setVisibility(View.GONE);
            }



            mOrderLogoDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt(getString(R.string.bundle_key_look_picture_which), 0);
                    bundle.putStringArrayList(getString(R.string.bundle_key_look_picture), imageUrls);
                    openActivity(LookPictureActivity.class, bundle);
                }
            });
            // templateType 1 hides the hourly table. Each price is written only when its getter
            // returns non-null; otherwise the layout's own text stays.
            if (carBean.getTemplateType() == 1) {
                mLlTimeList.setVisibility(View.GONE);
                mTvBrand.setText(carBean.getVehTypeName());
                //每公里费用
                if (carBean.getHourMileageMoney() != null) {
                    tv_milefee.setText(carBean.getHourMileageMoney() + "元/公里");
                }
                if (priceTishi != null) {
                    tv_desc.setText(priceTishi);
                }
                //时间费用
                if (carBean.getMinuteMoney() != null) {
                    mTvFeeSummarize.setText(CommonUtils2.formatNumber(carBean.getMinuteMoney()) + "元/分钟");
                }
                // A dayRent of -1 leaves the cap text unchanged; any other value, e.g. 200.0,
                // gives "每日最高200.0元封顶".
                if (carBean.getDayRent() != -1) {
                    tvDailyCap.setText("每日最高" + carBean.getDayRent() + "元封顶");
                }

            } else {
                // Every other templateType shows the seven fixed prices for 0.5 to 6 hours and a
                // summary of the time fee plus the per-kilometre price, with getter values
                // concatenated as returned.
                mLlTimeList.setVisibility(View.VISIBLE);
                mTvBrand.setText(carBean.getVehTypeName());
                mTvFee1.setText(carBean.getHalfHourRent() + "元/0.5小时");
                mTvFee2.setText(carBean.getHourRent() + "元/1小时");
                mTvFee3.setText(carBean.getTwoHourRent() + "元/2小时");
                mTvFee4.setText(carBean.getThreeHourRent() + "元/3小时");
                mTvFee5.setText(carBean.getFourHourRent() + "元/4小时");
                mTvFee6.setText(carBean.getFiveHourRent() + "元/5小时");
                mTvFee7.setText(carBean.getSixHourRent() + "元/6小时");
                //租金
                mTvFeeSummarize.setText("时间费用 + " + carBean.getHourMileageMoney() + "元/公里");
            }
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_fee_detail);
        ButterKnife.bind(this);
        initToolbar("费用详细");
        // initViews writes to tvDailyCap, so it must run after this lookup.
        tvDailyCap = findViewById(R.id.tv_fee_day);
    }
}
