/*
 * Drives the side menu: it shows the signed-in user's name, portrait, verification state and
 * coupon count, and opens a screen for each menu entry. The menu reacts to EventBus messages. A
 * "MENU" message attaches the click listeners and fetches the user profile, "refresh_menu"
 * switches which order entries are visible, and "DepositActivity_start" rebroadcasts the cached
 * profile. loadUserInfo also runs on every resume while a user ID is set; it stores the result in
 * userInfo, fills the header views and saves the deposit flag and bond message to shared
 * preferences. onClick reads that cached userInfo, so entries that need it do nothing until a
 * fetch has succeeded.
 */
package com.garsanex.xinjuchuxing.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.activity.AuditManagerActivity;
import com.garsanex.xinjuchuxing.activity.AuthenticationNewActivity;
import com.garsanex.xinjuchuxing.activity.ContactServiceActivity;
import com.garsanex.xinjuchuxing.activity.DiscountCouponActivity;
import com.garsanex.xinjuchuxing.activity.MainActivity;
import com.garsanex.xinjuchuxing.activity.MyMessageActivity;
import com.garsanex.xinjuchuxing.activity.NewOrderActivity;
import com.garsanex.xinjuchuxing.activity.ReceptionTabAuditActivity;
import com.garsanex.xinjuchuxing.activity.SettingActivity;
import com.garsanex.xinjuchuxing.activity.ShareActivity;
import com.garsanex.xinjuchuxing.activity.TrafficViolationActivity;
import com.garsanex.xinjuchuxing.activity.UserInfoActivity;
import com.garsanex.xinjuchuxing.activity.WalletActivity;
import com.garsanex.xinjuchuxing.base.BaseFragment;
import com.garsanex.xinjuchuxing.constant.AppConstants;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.UserRequest;
import com.garsanex.xinjuchuxing.net.result.MessageEvent;
import com.garsanex.xinjuchuxing.net.result.UserInfo;
import com.garsanex.xinjuchuxing.utils.CommonUtils;
import com.garsanex.xinjuchuxing.utils.SharedPreferencesUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewMenuFragment extends BaseFragment {
    /**
     * The views below are filled by ButterKnife in onCreateView and set back to null by the
     * unbinder in onDestroyView, so none may be touched outside that window.
     */
    @BindView(R.id.iv_my_portrait)
    SimpleDraweeView mIvMyPortrait;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_ID_certification)
    TextView mTvIDCertification;
    @BindView(R.id.ll_order)
    LinearLayout mLlOrder;
    @BindView(R.id.ll_purse)
    LinearLayout mLlPurse;
    @BindView(R.id.ll_coupon)
    LinearLayout ll_coupon;
    @BindView(R.id.ll_authenticate)
    LinearLayout mLlAuthenticate;
    @BindView(R.id.ll_violate_regulations)
    LinearLayout mLlViolateRegulations;
    @BindView(R.id.ll_message)
    LinearLayout mLlMessage;
    @BindView(R.id.ll_connect_service)
    LinearLayout mLlConnectService;
    @BindView(R.id.ll_setting)
    LinearLayout mLlSetting;
    @BindView(R.id.ll_mine)
    LinearLayout mLlMine;
    /**
     * Bound to the user guide label despite its name; clicking it opens the guide web page.
     */
    @BindView(R.id.tv_user_guide)
    TextView mTvPrivilege;
    @BindView(R.id.ll_audit)
    LinearLayout llAudit;
    @BindView(R.id.ll_business)
    LinearLayout llBusiness;
    @BindView(R.id.ll_warnish)
    LinearLayout llWarnish;
    @BindView(R.id.tv_coupon_num)
    TextView tv_coupon_num;
    @BindView(R.id.ll_reception)
    LinearLayout mReceptionOrder;
    @BindView(R.id.ll_longorder)
    LinearLayout mLl_longorder;
    @BindView(R.id.ll_reception_audit)
    LinearLayout mReceptionAuditLayout;
    /**
     * Returned by ButterKnife.bind in onCreateView and unbound in onDestroyView; the binder's
     * unbind throws if it runs twice, so each onCreateView must be paired with exactly one
     * onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Assigned from the attaching activity by a cast, which throws ClassCastException if the
     * fragment is attached to any other activity type.
     */
    private MainActivity mainActivity;
    /**
     * Last profile from loadUserInfo, null until the first successful fetch. The wallet and
     * profile entries check it, but the verification entry and the DepositActivity_start event
     * pass it on even when it is null.
     */
    private UserInfo userInfo;
    @Override
    protected void initViews() {

    }

    /**
     * Runs on the main thread because it touches views. Unknown tags are ignored, and a null tag
     * would make the string switch throw NullPointerException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void depositEvent(MessageEvent messageEvent) {
        switch (messageEvent.getTag()) {
            case "MENU":
                // In this class, click listeners are attached only here, so the menu entries stay
                // inert until the first MENU event arrives.
                bindClickListeners();
                // The fetch is skipped while ServerApi.USER_ID is null or empty.
                if (!TextUtils.isEmpty(ServerApi.USER_ID)) {
                    loadUserInfo();
                }
                break;
            case "refresh_menu":
                // The payload must be an Integer: another type throws ClassCastException and null
                // throws NullPointerException on unboxing. For example, 2 hides the reception
                // entry and shows audit and warnish. Business shows with the official-car tab (1 and
                // 3), and any value other than 1 to 3 hides all four entries.
                int tag = (int) messageEvent.getT();
                switch (tag){
                    case 1:
                        mReceptionOrder.setVisibility(View.VISIBLE);
                        llAudit.setVisibility(View.VISIBLE);
                        llBusiness.setVisibility(View.VISIBLE);
                        llWarnish.setVisibility(View.GONE);
                        break;
                    case 2:
                        mReceptionOrder.setVisibility(View.GONE);
                        llAudit.setVisibility(View.VISIBLE);
                        llBusiness.setVisibility(View.GONE);
                        llWarnish.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        mReceptionOrder.setVisibility(View.VISIBLE);
                        llAudit.setVisibility(View.VISIBLE);
                        llBusiness.setVisibility(View.VISIBLE);
                        llWarnish.setVisibility(View.VISIBLE);
                        break;
                    default:
                        mReceptionOrder.setVisibility(View.GONE);
                        llAudit.setVisibility(View.GONE);
                        llBusiness.setVisibility(View.GONE);
                        llWarnish.setVisibility(View.GONE);
                        break;
                }
                break;
            case "DepositActivity_start":
                // Hands the cached profile to other subscribers under a different tag; it is null
                // if no fetch has succeeded yet.
                EventBus.getDefault().post(new MessageEvent("userInfoActivity_UserInfo", userInfo));
                break;
        }
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        // Paired with unregister in onDestroyView. EventBus throws if the same subscriber
        // registers twice, so bindViews must run at most once per view lifecycle.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (MainActivity) activity;
    }

    /**
     * Every entry routes to onClick below, which dispatches on the view ID.
     */
    private void bindClickListeners() {
        mLl_longorder.setOnClickListener(this);
        mLlOrder.setOnClickListener(this);
        mLlPurse.setOnClickListener(this);
        mLlAuthenticate.setOnClickListener(this);
        mLlViolateRegulations.setOnClickListener(this);
        mLlMessage.setOnClickListener(this);
        mLlConnectService.setOnClickListener(this);
        mLlSetting.setOnClickListener(this);
        mTvPrivilege.setOnClickListener(this);
        mLlMine.setOnClickListener(this);
        ll_coupon.setOnClickListener(this);
        llAudit.setOnClickListener(this);
        llBusiness.setOnClickListener(this);
        llWarnish.setOnClickListener(this);
        mReceptionOrder.setOnClickListener(this);
        mReceptionAuditLayout.setOnClickListener(this);
        getView().findViewById(R.id.tv_share).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The order entries all open NewOrderActivity and differ only in the "tag" string they
        // pass: "long", "nomal", "reception", "business" or "varnish".
        Bundle bundle = null;
        switch (v.getId()) {
            case R.id.ll_longorder:
                bundle = new Bundle();
                bundle.putString("tag", "long");
                openActivity(NewOrderActivity.class, bundle);
                break;

            case R.id.ll_order:
                bundle = new Bundle();
                bundle.putString("tag", "nomal");
                openActivity(NewOrderActivity.class, bundle);
                // Reports the event name "btn_sidebar_order" with the current user ID through
                // CommonUtils.UmengMap; the reception entry reuses the same event name.
                CommonUtils.UmengMap(getActivity(), "btn_sidebar_order", "userid", ServerApi.USER_ID);
                break;

            case R.id.ll_reception:
                bundle = new Bundle();
                bundle.putString("tag", "reception");
                openActivity(NewOrderActivity.class, bundle);
                CommonUtils.UmengMap(getActivity(), "btn_sidebar_order", "userid", ServerApi.USER_ID);
                break;

            case R.id.ll_reception_audit:
                openActivity(ReceptionTabAuditActivity.class);
                break;

            case R.id.ll_purse:
                // Does nothing until a profile is loaded, because the wallet bundle is built from
                // the profile's bond message.
                if (userInfo != null) {
                    CommonUtils.UmengMap(getActivity(), "btn_sidear_wallet", "userid", ServerApi.USER_ID);
                    bundle = new Bundle();
                    bundle.putString("boundMessage", userInfo.getBondMessage());
                    openActivity(WalletActivity.class, bundle);
                }
                break;

            case R.id.ll_coupon:
                bundle = new Bundle();
                bundle.putString("turnTag", "NewMenuFragment");
                openActivity(DiscountCouponActivity.class, bundle);
                break;

            case R.id.ll_authenticate:
                bundle = new Bundle();
                bundle.putString("turnTag", "UserInfoActivity");
                bundle.putParcelable("userInfo", userInfo);
                openActivity(AuthenticationNewActivity.class, bundle);
                break;

            case R.id.ll_violate_regulations:
                openActivity(TrafficViolationActivity.class);
                break;

            case R.id.ll_message:
                openActivity(MyMessageActivity.class);
                break;

            case R.id.ll_connect_service:
                openActivity(ContactServiceActivity.class);
                break;

            case R.id.ll_setting:
                openActivity(SettingActivity.class);
                break;

            case R.id.tv_share:
                openActivity(ShareActivity.class);
                break;

            case R.id.tv_user_guide:
                // Opens the user guide page, with its title, through the hosting activity.
                activity.openWebView("http://api.app.example//userguide.html","用户指南");
                break;
            case R.id.ll_mine:
                if (userInfo != null) {
                    CommonUtils.UmengMap(getActivity(), "user_data", "userid", ServerApi.USER_ID);
                    bundle = new Bundle();
                    bundle.putParcelable("userInfo", userInfo);
                    openActivity(UserInfoActivity.class, bundle);
                }

                break;

            case R.id.ll_audit:
                openActivity(AuditManagerActivity.class);
                break;
            case R.id.ll_business:
                bundle = new Bundle();
                bundle.putString("tag","business");
                openActivity(NewOrderActivity.class,bundle);
                break;

            case R.id.ll_warnish:
                bundle = new Bundle();
                bundle.putString("tag","varnish");
                openActivity(NewOrderActivity.class, bundle);
                break;
        }
    }

    /**
     * Requests the profile for ServerApi.USER_ID and TOKEN, and the callback runs when the
     * response arrives. If a resume and a MENU event both start a request, two fetches run and
     * whichever completes last sets the views.
     */
    private void loadUserInfo() {
        UserRequest userInfoRequest = new UserRequest(ServerApi.USER_ID, ServerApi.TOKEN);
        netManager.getData(ServerApi.Api.GET_USER_INFO, userInfoRequest, new JsonCallback<UserInfo>(UserInfo.class) {

            @Override
            public void onSuccess(UserInfo userInfo, Call call, Response response) {
                // The field is updated before the null check, so a null result clears the cached
                // profile and leaves the views as they were.
                NewMenuFragment.this.userInfo = userInfo;
                if (userInfo != null && mTvName != null) {
                    int test = userInfo.getIs_verfied();
                    int isDeposit = userInfo.getHaveDeposit();
                    int coupln = userInfo.getYouhui();
                    // A count of 3 shows "3" on the badge; zero or a negative count hides the
                    // badge.
                    if (coupln > 0) {
                        tv_coupon_num.setText(coupln + "");
                        tv_coupon_num.setVisibility(View.VISIBLE);
                    } else {
                        tv_coupon_num.setVisibility(View.GONE);
                    }
                    // Stored under AppConstants.haveDepositKey on every successful fetch,
                    // overwriting the previous value.
                    SharedPreferencesUtils.put(getActivity(), AppConstants.haveDepositKey, isDeposit);
                    // Maps the verification state to a label and an icon. States 0 and 3 share one
                    // icon with different text, and 1 and 2 each have their own; any other value
                    // leaves the previous label and icon in place.
                    switch (test) {
                        case 0:
                            mTvIDCertification.setText(R.string.str_unauthencation);
                            Drawable drawable = getResources().getDrawable(R.mipmap.ic_profile_w);
                            if(drawable!=null) {
                                // setCompoundDrawables draws a drawable at its current bounds, so
                                // without setBounds the icon would have zero size.
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            }
                            mTvIDCertification.setCompoundDrawables(drawable,null,null,null);
                            break;
                        case 1:
                            mTvIDCertification.setText(R.string.str_vertification);
                            drawable = getResources().getDrawable(R.mipmap.ic_profile_i);
                            if(drawable!=null) {
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            }
                            mTvIDCertification.setCompoundDrawables(drawable,null,null,null);
                            break;
                        case 2:
                            mTvIDCertification.setText(R.string.str_authencation);
                            drawable = getResources().getDrawable(R.mipmap.ic_profile_r);
                            if(drawable!=null) {
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            }
                            mTvIDCertification.setCompoundDrawables(drawable,null,null,null);
                            break;
                        case 3:
                            mTvIDCertification.setText(R.string.str_vertification_failed);
                            drawable = getResources().getDrawable(R.mipmap.ic_profile_w);
                            if(drawable!=null) {
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            }
                            mTvIDCertification.setCompoundDrawables(drawable,null,null,null);
                            break;
                    }
                    // A non-empty avatar value is loaded as an image URI. Otherwise a bundled
                    // image is chosen by sex: "2" picks the girl image, and anything else,
                    // including null, picks the boy image.
                    if (!TextUtils.isEmpty(userInfo.getAvatar_file_id())) {
                        mIvMyPortrait.setImageURI(userInfo.getAvatar_file_id());
                    } else {
                        if ("2".equals(userInfo.getSex())) {
                            mIvMyPortrait.setImageURI("res:///" + R.mipmap.ic_menu_girl1);
                        } else {
                            mIvMyPortrait.setImageURI("res:///" + R.mipmap.ic_menu_boy1);
                        }

                    }
                    // A null nickname first becomes an empty string, and an empty or null nickname
                    // is then replaced by ServerApi.USER_PHONE.
                    mTvName.setText(userInfo.getNick_name() != null ? userInfo.getNick_name() : "");
                    if (TextUtils.isEmpty(userInfo.getNick_name()))
                        mTvName.setText(ServerApi.USER_PHONE);

                    String bondMessage = userInfo.getBondMessage();
                    // Stored under "boundMessage", the same key the wallet entry uses for its
                    // bundle extra.
                    SharedPreferencesUtils.put(getActivity(), "boundMessage", bondMessage);
                }
            }

            @Override
            public void loginOutDate() {
                super.loginOutDate();
                app.logout();
            }

            // Other errors are dropped, so the menu keeps whatever the last successful fetch set.
            @Override
            public void onErrors(String error_desc, String error_code) {

            }
        });
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the view, and ButterKnife must bind after that because it looks
        // the views up in the returned tree.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public Integer getLayoutId() {
        return R.layout.fragment_new_menu;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(ServerApi.USER_ID)) {
            loadUserInfo();
        }
    }
}
