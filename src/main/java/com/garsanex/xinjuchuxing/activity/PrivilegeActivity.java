/*
 * Shows the user's offers in a cover-flow carousel with a row of dot indicators, and lets the user
 * submit a redemption code through a dialog. initLayout inflates the screen and sets up the
 * toolbar, and initViews starts loadPrivileges. Its callback fills couponList, then builds the
 * carousel with setupCoverFlow and the dots with updateIndicators. Selecting an item recolours the
 * dots. Clicking an item acts on the entry's type: it exchanges a coupon, opens a recharge or
 * rental screen, or opens login when no user_id is stored. The network calls share the
 * loadingPending flag with a one-second delayed runnable, so the loading dialog appears only for
 * slow requests.
 */
package com.garsanex.xinjuchuxing.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lib.common.util.DensityUtils;
import lib.common.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityStack;
import com.garsanex.dependencieslib.utils.LoadingDialog;
import com.garsanex.fancycoverflow.FancyCoverFlow;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.adapter.FancyCoverFlowSampleAdapter;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.constant.AppConstants;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.DiscountCouponRequest;
import com.garsanex.xinjuchuxing.net.request.ReddeemRequest;
import com.garsanex.xinjuchuxing.net.request.UserRequest;
import com.garsanex.xinjuchuxing.net.result.PrivilegeBean;
import com.garsanex.xinjuchuxing.net.result.RedeemCodeBean;
import com.garsanex.xinjuchuxing.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class PrivilegeActivity extends BaseActivity{
	/**
	 * Holds the dot row at its bottom, and is hidden together with mFancy when the no-network
	 * layout is shown.
	 */
	@BindView(R.id.rl_cricle)
	RelativeLayout rl_cricle;

	private  TextView rightText;
	private LinearLayout backLayout4;
	@BindView(R.id.fancycoverflow)
	FancyCoverFlow mFancy;
	@BindView(R.id.ll_no_network)
	LinearLayout ll_no_network;
	/**
	 * Created by showExchangeDialog and dismissed only after a successful redeem.
	 */
	private AlertDialog exchangeDialog;
	/**
	 * Read from the dialog's edit field on the confirm click, then sent by requestRedeemCode.
	 */
	private String redeemCode;
	/**
	 * Backs both the carousel adapter and the number of dots; it is replaced by server data or
	 * reduced to one placeholder entry of type "0".
	 */
	private List<PrivilegeBean.DataBean> couponList= new ArrayList<>();
	/**
	 * Parallel to couponList: the dot at index i stands for carousel position i.
	 */
	private ArrayList<View> indicatorViews;
	private LinearLayout indicatorLayout;
	/**
	 * Read by the delayed runnables; it starts true and is set false when a response arrives
	 * within 1000 ms.
	 */
	private boolean loadingPending=true;

	/**
	 * 提交兑换码
	 */
	private void requestRedeemCode(){
		// Sends redeemCode with ServerApi.USER_ID to the redeem endpoint; the start time is kept
		// to decide later whether the loading dialog was ever shown.
		final long startTime=System.currentTimeMillis();
		loadingPending=true;
		// Fires after 1000 ms and shows the dialog only if no fast response has cleared
		// loadingPending.
		new android.os.Handler().postDelayed(new Runnable() {
			public void run() {
				if(loadingPending) {
					LoadingDialog.getInstance().show(PrivilegeActivity.this);
				}
			}
		}, 1000);
		ReddeemRequest userRequest = new ReddeemRequest(ServerApi.USER_ID, redeemCode);
		netManager.getData(ServerApi.Api.GET_REDEEMCODE, userRequest, new JsonCallback<RedeemCodeBean>(RedeemCodeBean.class) {
			@Override
            public void onSuccess(RedeemCodeBean result, Call call, Response response) {
				long endTime=System.currentTimeMillis();
				// Example: a reply at 400 ms clears the flag, so the runnable later sees false and
				// never shows the dialog; a reply at 1500 ms finds the dialog already up and hides
				// it.
				if(endTime-startTime<1000){
					loadingPending=false;
				}else {
					LoadingDialog.getInstance().hideDialog(PrivilegeActivity.this);
				}

                ToastUtils.showToast(PrivilegeActivity.this,"恭喜你,兑换成功!");
              // On error the code-entry dialog stays open, so the user can correct the code and
              // retry.
              exchangeDialog.dismiss();
			}
			@Override
            public void onErrors(String errCode, String msg) {
				long endTime=System.currentTimeMillis();
				if(endTime-startTime<1000){
					loadingPending=false;
				}else {
					LoadingDialog.getInstance().hideDialog(PrivilegeActivity.this);
				}
                ToastUtils.showToast(PrivilegeActivity.this,msg);
			}
		});
	}

	private void showExchangeDialog(){
		// Builds the dialog and, after show(), replaces the window content with edittext_dialog;
		// the button and field are then looked up in the layout actually shown.
		exchangeDialog = new AlertDialog.Builder(this).create();
		exchangeDialog.setView((LayoutInflater.from(this)
				.inflate(R.layout.edittext_dialog, null)));
		exchangeDialog.show();
		Window window=exchangeDialog.getWindow();
		window.setContentView(R.layout.edittext_dialog);
		Button btn=(Button) exchangeDialog.findViewById(R.id.btn_confirm_dh);
		final EditText editText=(EditText)exchangeDialog.findViewById(R.id.edit);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 // isBlank rejects null, empty and whitespace-only text, e.g. "  " puts an error
				 // on the field and sends no request.
				 redeemCode=editText.getText().toString();
				if(isBlank(redeemCode)){
					editText.setError(getResources().getString(R.string.cant_null));	
				}else {
				  requestRedeemCode();
				}
			}
		});
	}
	private void loadPrivileges(){
		// Hides the no-network layout, then requests GET_EVENTS with the user id and
		// ServerApi.TOKEN; a null user id is sent as "".
		ll_no_network.setVisibility(View.GONE);
		final long startTime=System.currentTimeMillis();
		new android.os.Handler().postDelayed(new Runnable() {
			public void run() {
				if(loadingPending) {
					LoadingDialog.getInstance().show(PrivilegeActivity.this);
				}
			}
		}, 1000);
		String user_id = ServerApi.USER_ID;
		if (user_id == null) {
			user_id = "";
		}
		UserRequest userRequest=new UserRequest(user_id,ServerApi.TOKEN);
		netManager.getData(ServerApi.Api.GET_EVENTS, userRequest, new JsonCallback<PrivilegeBean>(PrivilegeBean.class) {
			@Override
			public void onSuccess(PrivilegeBean dataBean, Call call, Response response) {
				mFancy.setVisibility(View.VISIBLE);
				rl_cricle.setVisibility(View.VISIBLE);
				ll_no_network.setVisibility(View.GONE);
				long endTime=System.currentTimeMillis();
				if(endTime-startTime<1000){
					loadingPending=false;
				}else {
					LoadingDialog.getInstance().hideDialog(PrivilegeActivity.this);
				}
				// Non-empty data replaces couponList and rebuilds the dots. Otherwise the list is
				// cleared and gets a single type "0" placeholder carrying a fixed message; this
				// branch does not rebuild the dots.
				if(dataBean!=null&&dataBean.getData()!=null&&dataBean.getData().size()>0){
					couponList=dataBean.getData();
					updateIndicators();
				}else {
					PrivilegeBean.DataBean dataBean1 = new PrivilegeBean.DataBean();
					dataBean1.setNoCoupon("当前无优惠券可用");
					dataBean1.setType("0");
					couponList.clear();
					couponList.add(dataBean1);
				}
				setupCoverFlow();
			}

			@Override
			public void onErrors(String errCode, String msg) {
				// For errCode "-101" the carousel and dots are hidden and the no-network layout
				// shown. Any other error keeps the carousel and shows msg as a one-item
				// placeholder.
				if("-101".equals(errCode)) {
					long endTime=System.currentTimeMillis();
					if(endTime-startTime<1000){
						loadingPending=false;
					}else {
						LoadingDialog.getInstance().hideDialog(PrivilegeActivity.this);
					}
					ll_no_network.setVisibility(View.VISIBLE);
					mFancy.setVisibility(View.GONE);
					rl_cricle.setVisibility(View.GONE);
				}else {
					mFancy.setVisibility(View.VISIBLE);
					rl_cricle.setVisibility(View.VISIBLE);
					ll_no_network.setVisibility(View.GONE);
					long endTime=System.currentTimeMillis();
					if(endTime-startTime<1000){
						loadingPending=false;
					}else {
						LoadingDialog.getInstance().hideDialog(PrivilegeActivity.this);
					}
					PrivilegeBean.DataBean dataBean = new PrivilegeBean.DataBean();
					dataBean.setNoCoupon(msg);
					dataBean.setType("0");
					couponList.clear();
					couponList.add(dataBean);
					setupCoverFlow();
					updateIndicators();
				}
			}
		});
	}

	/**
	 * Empties indicatorLayout, detaches it and re-adds it at the bottom centre of rl_cricle, so
	 * repeated calls never add a second row. It then adds one 8dp dot per entry with 10dp right
	 * and bottom margins. Example: 3 entries give 3 dots, the first grey to match the initial
	 * selection at position 0.
	 */
	private void updateIndicators() {
		indicatorLayout.removeAllViews();
		rl_cricle.removeView(indicatorLayout);
		RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rl_cricle.addView(indicatorLayout, layoutParam);
		LinearLayout.LayoutParams l=new LinearLayout.LayoutParams(
				DensityUtils.dp2px(this,8),
				DensityUtils.dp2px(this,8));
		l.setMargins(0, 0, DensityUtils.dp2px(this,10), DensityUtils.dp2px(this,10));
		// Cleared so that the list always matches the dots now in the layout.
		indicatorViews.clear();
		for (int i = 0; i < couponList.size(); i++) {
			View v = new View(this);
			if (i==0) {
				v.setBackgroundResource(R.drawable.circle_grey);
			}else {
				v.setBackgroundResource(R.drawable.circle_white);
			}
			indicatorLayout.addView(v, l);
			indicatorViews.add(v);
		}
	}
	private void setupCoverFlow() {
		// Builds a new adapter over couponList on every call. Unselected items keep full alpha at
		// 0.8 scale with no rotation, and the negative spacing of -10dp makes neighbours overlap.
		mFancy.setAdapter(new FancyCoverFlowSampleAdapter(this,couponList));
		mFancy.setUnselectedAlpha(1.0f);
		mFancy.setUnselectedSaturation(0.0f);
		mFancy.setUnselectedScale(0.8f);
		mFancy.setSpacing(DensityUtils.dp2px(this,-10));
		mFancy.setMaxRotation(0);
		mFancy.setScaleDownGravity(0.2f);
		mFancy.setActionDistance(Integer.MAX_VALUE);
		mFancy.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Makes the dot at the selected position grey and all others white, relying on
				// indicatorViews indices lining up with adapter positions.
				for (int i = 0; i <indicatorViews.size(); i++) {
					View v=indicatorViews.get(i);
					if (i==position) {
						v.setBackgroundResource(R.drawable.circle_grey);
					}else {
						v.setBackgroundResource(R.drawable.circle_white);
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		mFancy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Stored user_id defaults to "" when absent, which routes every actionable type to
				// LoginActivity.
				String user_id = (String) SharedPreferencesUtils.get(PrivilegeActivity.this, "user_id", "");
				if(couponList!=null&&couponList.size()>0){
					String type = couponList.get(position).getType();
					// Types not listed, such as the placeholder "0", do nothing on click.
					switch (type){
						case "1":
							//兑换优惠券
							if (!TextUtils.isEmpty(user_id)) {
								// Price and id are turned into strings by concatenating them with
								// "".
								exchangeCoupon(couponList.get(position).getCouponPrice()+"",couponList.get(position).getId()+"");
							} else {
								openActivity(LoginActivity.class);
							}
							break;
						case "2":
							if (!TextUtils.isEmpty(user_id)) {
								Bundle bundle = new Bundle();
								// Passes the entry's real-pay amount, its id and a fixed tag to
								// RechargePayActivity.
								bundle.putString("money", couponList.get(position).getEventRealpay()+"");
								bundle.putString("tag", "PrivilegeFragment");
								bundle.putString("eventId",couponList.get(position).getId()+"");
								openActivity(RechargePayActivity.class,bundle);
							} else {
								openActivity(LoginActivity.class);
							}
							break;
						case "5":
						case "6":
						case "7":
							if (!TextUtils.isEmpty(user_id)) {
								Bundle bundle = new Bundle();
								// The city id is read from preferences with a default of -1, and
								// the coordinates default to "0"; all are passed as strings along
								// with the entry's type.
								bundle.putString("cityId",
										(int) SharedPreferencesUtils.get(PrivilegeActivity.this, AppConstants.cityAreaIdKey, -1)+"");
								bundle.putString("eventId",
										couponList.get(position).getId()+"");
								bundle.putString("lat", (String)SharedPreferencesUtils.get(PrivilegeActivity.this,"map_lat","0"));
								bundle.putString("lng", (String)SharedPreferencesUtils.get(PrivilegeActivity.this,"map_lng","0"));
								bundle.putString("type", couponList.get(position).getType());
								openActivity(PrivilegeRentActivity.class,bundle);
							} else {
								openActivity(LoginActivity.class);
							}
							break;
					}
				}
			}
		});
	}



	@Override
	protected void initViews() {
		// The indicator list is created before loadPrivileges, which fills it from its callback.
		indicatorViews = new ArrayList<View>();
		loadPrivileges();
		indicatorLayout=new LinearLayout(this);
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_image_back:
			ActivityStack.getInstance().finishActivity(this);
			break;
		case R.id.tv_right:
			showExchangeDialog();
			break;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the references to the dot views when the screen is destroyed.
		indicatorViews.clear();
	}
	@Override
	protected void initLayout() {
		// Runs before ButterKnife.bind and findViewById, since both search the inflated layout;
		// the right text view registers this activity as its click listener.
		setContentView(R.layout.activity_privilege);
		ButterKnife.bind(this);
		//设置标题
		initToolbar("优惠");
		backLayout4=(LinearLayout)findViewById(R.id.ll_image_back);
		rightText=(TextView)findViewById(R.id.tv_right);
		rightText.setVisibility(View.VISIBLE);
		rightText.setText("兑换优惠券");
		rightText.setOnClickListener(this);
		setToolbarColor(getResources().getColor(R.color.white));
	}
	private static boolean isBlank(String value) {
		// The trim check covers whitespace-only input; the null check short-circuits first.
		return ((value == null) || ("".equals(value))
				|| ("".equals((value).trim())));
	}
	private void exchangeCoupon(String price,String eventId) {
		// Shows the loading dialog at once, without the one-second delay, and dismisses it on both
		// success and error; any message reaches the user only through onMessage as a toast.
		LoadingDialog.getInstance().show(this);
		DiscountCouponRequest userRequest = new DiscountCouponRequest(ServerApi.USER_ID,ServerApi.TOKEN,price,eventId);
		netManager.getData(ServerApi.Api.GET_DISCOUNT_COUPOM, userRequest, new JsonCallback<Object>(Object.class) {
			@Override
			public void onSuccess(Object dataBean, Call call, Response response) {
				LoadingDialog.getInstance().dismiss();
			}

			@Override
			public void onErrors(String code, String msg) {
				LoadingDialog.getInstance().dismiss();
			}

			@Override
			public void onMessage(String code, String desc) {
				super.onMessage(code, desc);
				ToastUtils.showToast(PrivilegeActivity.this,desc);
			}
		});
	}

}
