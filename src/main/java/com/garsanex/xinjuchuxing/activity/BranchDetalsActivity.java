/*
 * Shows one branch's details, fetched by the id passed in the intent extra "pickBranchId".
 * initLayout inflates the layout and binds the views through ButterKnife. initViews registers the
 * clicks and calls loadBranchDetails, whose success callback fills in the address, notice and image
 * and stores the coordinates. onClick later reads those stored fields. The image opens a picture
 * viewer with imageUrls, and the guide button opens the route screen only when both coordinates
 * are present.
 */
package com.garsanex.xinjuchuxing.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lib.common.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.ParkingDetailsRequest;
import com.garsanex.xinjuchuxing.net.result.ParkingDetailsBean;
import com.garsanex.xinjuchuxing.utils.CommonUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class BranchDetalsActivity extends BaseActivity {

    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.tv_branch_address)
    TextView tvBranchAddress;
    @BindView(R.id.iv_barnch_img)
    SimpleDraweeView ivBarnchImg;
    @BindView(R.id.tv_guide)
    TextView tvGuide;

    /**
     * Read from the intent in initViews; a missing extra leaves it null, and it is passed
     * unchanged into the request.
     */
    private String pickedBranchId;

    private String branchAddress;
    private String branchDesc;
    private String branchLat;
    private String branchLng;
    private String branchName;
    private String imageUrl;
    private int branchId;

    /**
     * Gathers the image URL from each successful response and is handed whole to the picture
     * viewer.
     */
    ArrayList<String> imageUrls = new ArrayList<>();

    /**
     * Requests the branch details and copies the response into the fields and views; a null bean
     * leaves everything untouched.
     */
    private void loadBranchDetails() {
        //请求参数
        ParkingDetailsRequest request = new ParkingDetailsRequest(pickedBranchId, ServerApi.USER_ID, ServerApi.TOKEN);
        //网络请求
        netManager.getData(ServerApi.Api.BRANCH_DETAILS, request, new JsonCallback<ParkingDetailsBean>(ParkingDetailsBean.class) {
            @Override
            public void onSuccess(ParkingDetailsBean bean, Call call, Response response) {
                if (bean != null) {
                    branchAddress = bean.getBranchAddress();
                    // A null address shows an empty line rather than the bare "地址 : " prefix.
                    tvBranchAddress.setText(branchAddress == null ? "" : "地址 : " + branchAddress);

                    branchDesc = bean.getBranchDesc();
                    tvNotice.setText(branchDesc != null ? branchDesc : "");

                    branchId = bean.getBranchId();

                    branchLat = bean.getBranchLat();
                    branchLng = bean.getBranchLng();

                    branchName = bean.getBranchName();

                    imageUrl = bean.getImageUrl();


                    // Only a non-null URL is added and loaded, so when the response has no image
                    // the viewer gets an empty list.
                    if (imageUrl != null) {
                        imageUrls.add(imageUrl);
                        Glide.with(BranchDetalsActivity.this)
                                .load(imageUrl)
                                .into(ivBarnchImg);
                    }


                }
            }

            @Override
            public void onErrors(String code, String message) {
                // On failure only a toast is shown. branchLat and branchLng stay null, so a later
                // guide click shows the no_latlng message instead of opening the route screen.
                ToastUtils.show(BranchDetalsActivity.this, message);
            }
        });
    }

    @Override
    protected void initViews() {
        ivBarnchImg.setOnClickListener(this);
        tvGuide.setOnClickListener(this);
        pickedBranchId = getIntent().getStringExtra("pickBranchId");
        loadBranchDetails();

        tvGuide.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.ll_image_back:
                finish();
                break;

            case R.id.iv_barnch_img:
                bundle = new Bundle();
                // Besides the URL list, the viewer receives the index of the branch's one photo, 0,
                // under the bundle_key_look_picture_which key.
                bundle.putInt(getString(R.string.bundle_key_look_picture_which), 0);
                bundle.putStringArrayList(getString(R.string.bundle_key_look_picture), imageUrls);
                openActivity(LookPictureActivity.class, bundle);
                break;

            case R.id.tv_guide:
                CommonUtils.UmengMap(BranchDetalsActivity.this,"findVeh_useVeh_vehManage_find","tag","BranchDetalsActivity");
                bundle = new Bundle();
                bundle.putString("endLat", branchLat);
                bundle.putString("endLng", branchLng);
                // Both coordinates must be non-empty. For example, a lat of "30.5" with an empty
                // lng still ends in the toast.
                if (!TextUtils.isEmpty(branchLat) && !TextUtils.isEmpty(branchLng)) {
                    openActivity(RoutePoiActivity.class, bundle);
                }
                else {
                    ToastUtils.show(BranchDetalsActivity.this, getString(R.string.no_latlng));
                }
                break;
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_branch_details);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout, and it must precede any use of the bound fields.
        ButterKnife.bind(this);
        initToolbar(getResources().getString(R.string.branch_details));
    }

}
