/*
 * Shows the details of one charging station passed in the launching intent and lets the user act
 * on them. initLayout binds the views and routes four of them to onClick, and initViews fills them
 * from the ChargeStationBean extra through showStationInfo. Taps open the pile list, the charge
 * rules or the route screen with the station's code or coordinates. Calling goes through a confirm
 * dialog, a CALL_PHONE check, a rationale dialog and an EasyPermissions request, and ends in
 * dialPhone once the permission is held. b and a are the overrides that receive the request's
 * outcome.
 */
package com.garsanex.xinjuchuxing.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import base.common.util.LogUtils;
import lib.common.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.net.result.ChargeStationBean;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 站点详情信息
 */
public class ChargeStationDetailActivity extends BaseActivity {

    @BindView(R.id.tv_stake_status)
    TextView mTvStakeStatus;
    @BindView(R.id.tv_num_quick)
    TextView mTvNumQuick;
    @BindView(R.id.tv_num_slow)
    TextView mTvNumSlow;
    @BindView(R.id.tv_pay_info)
    TextView mTvPayInfo;
    @BindView(R.id.tv_price_electricity)
    TextView mTvPriceElectricity;
    @BindView(R.id.tv_money_park)
    TextView mTvMoneyPark;
    @BindView(R.id.tv_money_service)
    TextView mTvMoneyService;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_stake_location)
    TextView mTvStakeLocation;
    @BindView(R.id.tv_charge_station_name)
    TextView mTvChargeStationName;
    @BindView(R.id.tv_open_time)
    TextView mTvOpenTime;
    /**
     * Set only in initViews; every click handler and the phone path read it.
     */
    private ChargeStationBean station;

    /**
     * Dials straight away when CALL_PHONE is already granted; otherwise explains why the
     * permission is needed before asking for it.
     */
    private void checkCallPermission() {
        if (ContextCompat.checkSelfPermission(ChargeStationDetailActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            dialPhone();
        } else {
            showPermissionRationale();
        }
    }

    private void showCallDialog(){
        // Custom layout for the confirm dialog, cast to RelativeLayout because that is the type of
        // its root.
        RelativeLayout linearLayout = (RelativeLayout) LayoutInflater.from(ChargeStationDetailActivity.this).inflate(R.layout.custom_dialog,null);
        final AlertDialog dialog = new AlertDialog.Builder(ChargeStationDetailActivity.this).create();
        // show comes before setContentView on the window because an AlertDialog installs its own
        // content when first shown, and that would replace a custom layout set earlier.
        dialog.show();
        dialog.getWindow().setContentView(linearLayout);
        TextView dialog_message = linearLayout.findViewById(R.id.tv_dialog_message);
        Button dialog_cancel = linearLayout.findViewById(R.id.dialog_cancel);
        Button dialog_ok = linearLayout.findViewById(R.id.dialog_ok);
        ImageView iv_dialog_title = linearLayout.findViewById(R.id.iv_dialog_title);
        iv_dialog_title.setImageResource(R.mipmap.ic_laugh_d);
        // The message is the str_check_ok text followed directly by the station phone number.
        dialog_message.setText(getString(R.string.str_check_ok)+station.getTelphone());
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK starts the permission check and closes the dialog; the call itself may still
                // wait for a grant.
                checkCallPermission();
                dialog.dismiss();
            }
        });
        dialog_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Reached from the rationale dialog's allow button; asks EasyPermissions with request code 0,
     * and the result comes back through b or a.
     */
    private void requestCallPermission(){
        String[] perms = {Manifest.permission.CALL_PHONE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            dialPhone();
        } else {
            EasyPermissions.requestPermissions(this, "联系站点"+ getString(R.string.request_call_phone_permission),
                    0, perms);
        }
    }

    /**
     * The activity itself is the listener, so every tap ends in onClick and is told apart there by
     * view id.
     */
    private void setClickListeners() {
        mTvStakeStatus.setOnClickListener(this);
        mTvPayInfo.setOnClickListener(this);
        mTvPhone.setOnClickListener(this);
        mTvStakeLocation.setOnClickListener(this);
    }

    private void showPermissionRationale() {
        new AlertDialog.Builder(ChargeStationDetailActivity.this,R.style.AlertDialogTheme)
                .setTitle("权限申请")
                .setMessage("我们需要获取您的通话话权限以进行拨号操作，请点击“允许”进行授权。")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestCallPermission();
                    }
                }).show();
    }

    /**
     * ACTION_CALL places the call without the dialer's confirm step and needs CALL_PHONE, which is
     * why every path checks it first; trimming keeps surrounding spaces out of the tel: URI.
     */
    private void dialPhone() {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+station.getTelphone().trim()));
        startActivity(intent);
    }

    @Override
    protected void initViews() {
        Bundle extras = getIntent().getExtras();
        if (extras!=null){
            station = extras.getParcelable("chargeStationBean");
            showStationInfo(station);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first, so the base class's own handling still applies before the
        // station actions.
        super.onClick(v);
        Bundle bundle = null;
        switch (v.getId()){
            // The pile list and the charge rules both receive only the station code, under the key
            // chargeStationCode.
            case R.id.tv_stake_status:
                bundle = new Bundle();
                bundle.putString("chargeStationCode", station.getStationcode());
                openActivity(ChargeStakeListActivity.class,bundle);
                break;
            case R.id.tv_pay_info:
                bundle = new Bundle();
                bundle.putString("chargeStationCode", station.getStationcode());
                openActivity(ChargeRuleActivity.class,bundle);
                break;
            case R.id.tv_phone:
                // The call dialog is offered only when a phone number exists; with an empty one
                // the tap does nothing.
                if (!TextUtils.isEmpty(station.getTelphone()))
                    showCallDialog();
                break;
            // Coordinates are passed as strings under endLat and endLng; only the latitude is
            // tested, and without it a toast is shown instead of the route screen.
            case R.id.tv_stake_location:
                bundle = new Bundle();
                bundle.putString("endLat", station.getLatitude());
                bundle.putString("endLng", station.getLongitude());
                if (!TextUtils.isEmpty(station.getLatitude())) {
                    LogUtils.log("----put--endLat-->"+station.getLatitude()+"--"+station.getLongitude());
                    openActivity(RoutePoiActivity.class, bundle);
                }else{
                    ToastUtils.show(ChargeStationDetailActivity.this,"获取不到站点位置");
                }

                break;
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_stake_detail);
        ButterKnife.bind(this);
        initToolbar("站点详情");
        setClickListeners();
    }

    /**
     * Fills the views from the bean. Pile counts read like 共8个，空闲3个 for a fast total of 8 with 3
     * free, and the location joins city, county and road with no separator.
     */
    private void showStationInfo(ChargeStationBean stationBean) {
        mTvNumQuick.setText("共"+stationBean.getFastTotal()+"个，"+"空闲"+stationBean.getFastFreeNum()+"个");
        mTvNumSlow.setText("共"+stationBean.getSlowTotal()+"个，"+"空闲"+stationBean.getSlowFreeNum()+"个");
        mTvStakeLocation.setText(stationBean.getCity()+stationBean.getCounty()+stationBean.getRoad());
        mTvPriceElectricity.setText(stationBean.getChargeMoney());
        mTvMoneyPark.setText(stationBean.getParkMoney());
        mTvMoneyService.setText(stationBean.getSeviceMoney());
        mTvChargeStationName.setText(stationBean.getName());
        mTvOpenTime.setText("开放时间："+stationBean.getOpenTime());
        // An empty phone shows 未知 in the content colour; a real number is shown in the master
        // colour, which matches the onClick rule that offers a call only in that case.
        if (TextUtils.isEmpty(stationBean.getTelphone())){
            mTvPhone.setText("未知");
            mTvPhone.setTextColor(getResources().getColor(R.color.color_text_content));
        }else{
            mTvPhone.setText(stationBean.getTelphone());
            mTvPhone.setTextColor(getResources().getColor(R.color.master_color));
        }
    }

    /**
     * Dials for any requestCode and any list of perms.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
            dialPhone();
    }

    /**
     * Passes the perms to showSettingsDialog together with the same rationale text used when
     * asking.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        showSettingsDialog(perms, "联系站点"+ getString(R.string.request_call_phone_permission));
    }

    /**
     * Does nothing unless EasyPermissions reports at least one of perms as permanently denied; in
     * that case it builds an AppSettingsDialog from the rationale and three fixed labels.
     */
    public void showSettingsDialog(List<String> perms,String rationale) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder builder = new AppSettingsDialog.Builder(this);
            builder.setRationale(rationale);
            builder.setTitle("权限请求");
            builder.setNegativeButton("取消");
            builder.setPositiveButton("设置");
            builder.build().show();
        }
    }
}
