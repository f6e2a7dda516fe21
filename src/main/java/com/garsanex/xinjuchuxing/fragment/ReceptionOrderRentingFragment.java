/*
 * Shows a paged list of reception orders fetched from the server and handles row actions that
 * arrive as EventBus events. bindViews wires the list's refresh and load-more listeners to
 * loadOrders. loadOrders replaces receptionList from page 0 and appends later pages to it. Cancel
 * events carry a position that is looked up in receptionList's data, so that data must stay in
 * step with the rows the adapter shows; call and fee events carry the row's number and order. Calling a user goes through a confirm dialog, then a
 * permission check, and then dials the number kept in the mobile field. Cancelling an order posts
 * a cancel request and then refreshes the list.
 */
package com.garsanex.xinjuchuxing.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import base.common.util.LogUtils;
import lib.common.util.ToastUtils;

import butterknife.BindView;

import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.activity.CheckPdkViewActivity;
import com.garsanex.xinjuchuxing.activity.MainActivity;
import com.garsanex.xinjuchuxing.activity.ReceptionOrderDetailsActivity;
import com.garsanex.xinjuchuxing.adapter.ReceptionRentingAdapter;
import com.garsanex.xinjuchuxing.base.BaseFragment;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.CancelOrderRequest;
import com.garsanex.xinjuchuxing.net.request.OrderListRequest;
import com.garsanex.xinjuchuxing.net.result.MessageEvent;
import com.garsanex.xinjuchuxing.net.result.ReceptionListBean;
import com.garsanex.xinjuchuxing.utils.SharedPreferencesUtils;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class ReceptionOrderRentingFragment extends BaseFragment {

    private ReceptionRentingAdapter adapter;
    private LRecyclerViewAdapter wrapAdapter;
    /**
     * Zero-based page number sent to the server. Pull-to-refresh resets it to 0, and each
     * load-more raises it before the request goes out.
     */
    private int pageIndex = 0;
    /**
     * Holds the page-0 response, and later pages are appended to its data list. Its data is the
     * list handed to the adapter, and every row event looks up its position here.
     */
    private ReceptionListBean receptionList;

    @BindView(R.id.no_order_layout)
    RelativeLayout noOrderLayout;
    @BindView(R.id.btn_to_rent)
    Button btnToRent;
    @BindView(R.id.rl_no_login)
    RelativeLayout rlNoLogin;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.rvList)
    LRecyclerView mRvList;

    /**
     * When true, onStart does not call refreshList.
     */
    private boolean hasLoaded = false;
    /**
     * Order type that both list listeners send, as a string, with every list request.
     */
    private int orderType = 1;

    public ReceptionOrderRentingFragment() {
    }

    public static Fragment newInstance() {
        Fragment fragment = new ReceptionOrderRentingFragment();
        return fragment;
    }

    @Override
    public Integer getLayoutId() {
        return R.layout.fragment_renting_or_finished;
    }

    @Override
    protected void initViews() {
    }

    /**
     * Called from onStart and after a successful cancel. It only delegates to the list view.
     */
    public void refreshList() {
        mRvList.refresh();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // The button on the empty-order layout leads to MainActivity.
            case R.id.btn_to_rent:
                openActivity(MainActivity.class);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in bindViews. Without it, EventBus would keep delivering
        // events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        // EventBus rejects a second register of the same subscriber, so bindViews must not run
        // twice before onDestroy unregisters.
        EventBus.getDefault().register(this);

        btnToRent.setOnClickListener(this);

        tv_hint.setText(R.string.str_no_order);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this.activity, LinearLayoutManager.VERTICAL,
                false);
        mRvList.setLayoutManager(mLayoutManager);
        // This adapter is wrapped below for the list view, but setData and notifyDataSetChanged are
        // always called on it directly.
        adapter = new ReceptionRentingAdapter(1, getContext());

        wrapAdapter = new LRecyclerViewAdapter(adapter);
        mRvList.setAdapter(wrapAdapter);
        mRvList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 0, so onSuccess replaces the list rather than
                // appending to it.
                pageIndex = 0;
                loadOrders(pageIndex, orderType, true);
            }
        });
        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number goes up before the request, so the first load-more after a
                // refresh asks for page 1.
                pageIndex++;
                loadOrders(pageIndex, orderType, true);
            }
        });

        mRvList.setHeaderViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);
        mRvList.setFooterViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);
        mRvList.setFooterViewHint(getString(R.string.lrv_loading), getString(R.string.lrv_load_end),
                getString(R.string.lrv_load_fail));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    public void onStart() {
        super.onStart();

        LogUtils.debug(">>>>>>>>>>>>>>>>>OrderRentingFragment----------onStart");

        // A non-empty stored user_id counts as logged in. Only then is the list shown and, unless
        // hasLoaded is set, refreshed. Both branches keep rlNoLogin hidden.
        if (!TextUtils.isEmpty((String) SharedPreferencesUtils.get(this.activity, "user_id", ""))) {
            mRvList.setVisibility(View.VISIBLE);
            rlNoLogin.setVisibility(View.GONE);
            if (!hasLoaded) {
                refreshList();
            }
        } else {
            mRvList.setVisibility(View.GONE);
            rlNoLogin.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderCancle(MessageEvent messageEvent) {
        String tag = messageEvent.getTag();
        // Each tag is mapped to an index first. An unrecognised tag leaves -1, which matches no
        // case below, so the event is ignored.
        int index = -1;
        switch (tag) {
            case "RECEPTION_CANCLE":
                index = 0;
                break;
            case "CALL_USER":
                index = 1;
                break;
            case "ORDER_DETAILS":
                index = 2;
                break;
            case "ORDER_DIALOG":
                index = 3;
                break;
            case "CHECK_PIC":
                index = 4;
                break;
        }

        switch (index) {
            case 0:
                // The payload is a boxed Integer row position. It indexes receptionList's data,
                // which must already hold that row.
                int position_cancle = (int) messageEvent.getT();
                List<ReceptionListBean.ReceptionBean> list = receptionList.getData();
                // The list and position are passed on so the row can be removed once the server
                // confirms the cancel.
                cancelOrder(list.get(position_cancle).getOrderNo(), list, position_cancle);
                break;
            case 1:
                // The event carries the row's number (either tab's list may post it). It is also kept
                // in the field, because the dial in b(...) reads the field rather than a parameter.
                mobile = (String) messageEvent.getT();
                showCallConfirmDialog(mobile);
                break;
            case 2:
                // Unlike the other tags, this event carries the order number string rather than a
                // row position.
                String mOrderNo = (String) messageEvent.getT();
                Bundle bundle = new Bundle();
                bundle.putString("mOrderNo", mOrderNo);
                openActivity(ReceptionOrderDetailsActivity.class, bundle);
                break;
            case 3:
                ReceptionListBean.ReceptionBean reception = (ReceptionListBean.ReceptionBean) messageEvent.getT();
                // Passes four label/value pairs from the row. label2 is non-empty, so all four
                // rows show, and true centres the content.
                showFeeDetailDialog("费用明细 : ", "用车时长 :  ", reception.getVehTime(),
                        "时长费 :  ", reception.getNeedTime(), "用车里程 :  ", reception.getMileage(),
                        "里程费 :  ", reception.getNeedMileage(),
                        true);

                break;
            case 4:
                int position_pdk = (int) messageEvent.getT();
                ReceptionListBean.ReceptionBean bean = receptionList.getData().get(position_pdk);
                // The row's getSendCarList value is passed on as the url extra.
                String checkPdkUrl = bean.getSendCarList();
                LogUtils.debug("派车单URL=" + checkPdkUrl);
                Bundle bundle_url = new Bundle();
                bundle_url.putString("url", checkPdkUrl);
                openActivity(CheckPdkViewActivity.class, bundle_url);
                break;
        }
    }

    /**
     * Shows an explanation before any system request. Only the positive button continues, calling
     * callWithPermission with the same number.
     */
    private void showCallPermissionDialog(final String phone) {
        new android.app.AlertDialog.Builder(getActivity(),R.style.AlertDialogTheme).setTitle("权限申请")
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
                        callWithPermission(phone);
                    }
                })
                .show();
    }

    /**
     * 直接拨打电话
     *
     * @param mobile 电话号码
     */
    private void dialPhone(String mobile) {
        // ACTION_CALL places the call directly and needs CALL_PHONE granted. callPhoneOrAsk and
        // callWithPermission both check for it before calling here.
        Intent intent = new Intent(Intent.ACTION_CALL,
                Uri.parse("tel:" + mobile));
        startActivity(intent);
    }

    private void callWithPermission(String mobile) {
        String[] perms = {Manifest.permission.CALL_PHONE};

        // The permission is checked again because it may still be missing after the explanation
        // dialog. If it is, it is requested with request code 0 and a rationale built from a
        // string resource.
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            //拨号
            dialPhone(mobile);
        } else {
            EasyPermissions.requestPermissions(this, "联系客服" + getString(R.string.request_call_phone_permission), 0, perms);
        }
    }

    private void callPhoneOrAsk(String mobile) {
        // If the permission is already granted, both dialogs are skipped and the number is dialled
        // at once.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            dialPhone(mobile);
        } else {
            //询问是否开启拨号权限
            showCallPermissionDialog(mobile);
        }
    }


    /**
     * Builds a dialog from custom_dialog_question_explain2 in which each row shows a label
     * followed by its value in red.
     */
    private void showFeeDetailDialog(String message_header,
                                     String label1, String detail1,
                                     String label2, String detail2,
                                     String label3, String detail3,
                                     String label4, String detail4,
                                     boolean isCenter) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.custom_dialog_question_explain2, null);

        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();

        // The content view is set after show(). AlertDialog installs its own layout when it is
        // shown, which would otherwise replace this one.
        dialog.show();

        dialog.getWindow().setContentView(layout);
        TextView tv_title = layout.findViewById(R.id.tv_dialog_title);
        TextView tv_message1 = layout.findViewById(R.id.tv_dialog_message1);
        TextView tv_message2 = layout.findViewById(R.id.tv_dialog_message2);
        TextView tv_message3 = layout.findViewById(R.id.tv_dialog_message3);
        TextView tv_message4 = layout.findViewById(R.id.tv_dialog_message4);
        LinearLayout ll_content = layout.findViewById(R.id.ll_dialog_content);
        TextView tv_ok = layout.findViewById(R.id.tv_ok);

        tv_title.setText(message_header);
        final SpannableStringBuilder builder1 = new SpannableStringBuilder(label1 + detail1);
        // The span starts where the label ends and covers only the value. For example, an
        // 8-character label and a 3-character value colour indices 8 to 11.
        builder1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), label1.length(), label1.length() + detail1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_message1.setText(builder1);
        // Rows are centred one by one. Row 2 gets its text further down, and only when label2 is
        // set.
        tv_message1.setGravity(Gravity.CENTER_HORIZONTAL);
        tv_message2.setGravity(Gravity.CENTER_HORIZONTAL);
        tv_message3.setGravity(Gravity.CENTER_HORIZONTAL);
        final SpannableStringBuilder builder3 = new SpannableStringBuilder(label3 + detail3);
        builder3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), label3.length(), label3.length() + detail3.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_message3.setText(builder3);
        tv_message4.setGravity(Gravity.CENTER_HORIZONTAL);
        final SpannableStringBuilder builder4 = new SpannableStringBuilder(label4 + detail4);
        builder4.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), label4.length(), label4.length() + detail4.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_message4.setText(builder4);

        // An empty label2 hides row 2 entirely, and detail2 is then ignored.
        if (!TextUtils.isEmpty(label2)) {
            final SpannableStringBuilder builder2 = new SpannableStringBuilder(label2 + detail2);
            builder2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), label2.length(), label2.length() + detail2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tv_message2.setText(builder2);
        } else {
            tv_message2.setVisibility(View.GONE);
        }

        // isCenter changes only the container's gravity, not the row gravities set above.
        if (isCenter) {
            ll_content.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            ll_content.setGravity(Gravity.CENTER_VERTICAL);
        }

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The last number chosen through a CALL_USER event. b(...) reads it when dialling, so it must
     * be set before that path runs.
     */
    private String mobile;

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Dials the field rather than anything tied to requestCode, so every call uses the last
        // CALL_USER number.
        dialPhone(mobile);
    }


    /**
     * Confirmation dialog showing a string resource followed by the number. OK moves on to the
     * permission check, and Cancel only closes the dialog.
     */
    private void showCallConfirmDialog(final String mobile) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.custom_dialog, null);

        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();

        dialog.show();

        dialog.getWindow().setContentView(layout);
        TextView tv_message = layout.findViewById(R.id.tv_dialog_message);
        Button btn_cancel = layout.findViewById(R.id.dialog_cancel);
        Button btn_ok = layout.findViewById(R.id.dialog_ok);
        ImageView iv_title = layout.findViewById(R.id.iv_dialog_title);

        iv_title.setImageResource(R.mipmap.ic_laugh_d);
        tv_message.setText(getResources().getString(R.string.str_check_ok) + mobile);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callPhoneOrAsk(mobile);
                dialog.dismiss();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

        // Reuses the same rationale text as callWithPermission.
        showSettingsDialog(perms, "联系客服" + getString(R.string.request_call_phone_permission));
    }

    public void showSettingsDialog(List<String> perms, String hint) {
        // The app-settings dialog is shown only when EasyPermissions reports a permanent denial;
        // otherwise nothing happens.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale(hint)
                    .setTitle("权限请求")
                    .setNegativeButton("取消")
                    .setPositiveButton("设置")
                    .build().show();
        }
    }

    /**
     * Sends the cancel request using the static ServerApi user id and token. position must still
     * be the row's index in list when the response arrives, since removal uses it then.
     */
    private void cancelOrder(final String mOrderNo, final List<ReceptionListBean.ReceptionBean> list, final int position) {
        String userId = ServerApi.USER_ID;
        String token = ServerApi.TOKEN;
        CancelOrderRequest request = new CancelOrderRequest(userId, token, mOrderNo);
        netManager.getData(ServerApi.Api.CANCLE_REPCEPTION_CAR, request, new JsonCallback<Object>(Object.class) {

            @Override
            public void onErrors(String errCode, String errMsg) {
                super.onErrors(errCode, errMsg);
                ToastUtils.show(getActivity(), getMessage());
            }

            @Override
            public void onSuccess(Object cancelOrderBean, Call call, Response response) {
                ToastUtils.show(getActivity(), getMessage());
                // Removes the row locally before the full refresh below completes. The event with
                // value 1 goes to RECEPTION_FINISH_REFRESH subscribers.
                list.remove(position);
                adapter.notifyDataSetChanged();
                EventBus.getDefault().post(new MessageEvent("RECEPTION_FINISH_REFRESH", 1));
                refreshList();
            }
        });
    }

    /**
     * The pageIndex parameter shadows the field. The callback therefore compares against the page
     * this request asked for, even if the field has moved on since.
     */
    public void loadOrders(final int pageIndex, int orderType,
                           boolean isFirst) {

        OrderListRequest request = new OrderListRequest(ServerApi.USER_ID,
                ServerApi.TOKEN, String.valueOf(orderType), String.valueOf(pageIndex));
        netManager.getData(ServerApi.Api.RECETION_ORDER_LIST, request,
                new JsonCallback<ReceptionListBean>(ReceptionListBean.class) {

                    @Override
                    public void onSuccess(ReceptionListBean data, okhttp3.Call call, Response response) {
                        // Page 0 replaces receptionList outright, while any other page appends to
                        // it. A later page therefore assumes page 0 has already succeeded.
                        if (pageIndex == 0) {
                            receptionList = data;

                            if (receptionList != null && receptionList.getData() != null && receptionList.getData().size() > 0) {
                                noOrderLayout.setVisibility(View.GONE);
                                mRvList.setVisibility(View.VISIBLE);
                                adapter.setData(data.getData());
                            } else {
                                // On an empty first page, the empty-order layout is shown with its
                                // button hidden.
                                btnToRent.setVisibility(View.GONE);
                                noOrderLayout.setVisibility(View.VISIBLE);
                                mRvList.setVisibility(View.GONE);
                            }
                        } else {
                            if (data != null && data.getData() != null && data.getData().size() > 0) {
                                // Appends the new rows, then hands the whole accumulated list back
                                // to the adapter so row positions keep matching receptionList.
                                receptionList.getData().addAll(data.getData());
                                adapter.setData(receptionList.getData());
                            } else {
                                // An empty later page marks the end of the list.
                                mRvList.setNoMore(true);
                            }
                        }
                        mRvList.refreshComplete(10);
                    }

                    @Override
                    public void loginOutDate() {
                        super.loginOutDate();
                        // An expired login hides both the list and the no-login layout.
                        rlNoLogin.setVisibility(View.GONE);
                        mRvList.setVisibility(View.GONE);
                    }

                    @Override
                    public void onErrors(String errCode, String errMsg) {
                        // A failed later page steps the counter back so the next load-more asks
                        // for the same page again.
                        if (pageIndex > 0 && ReceptionOrderRentingFragment.this.pageIndex == pageIndex) {
                            ReceptionOrderRentingFragment.this.pageIndex--;
                        }
                        // Error code -101 hides the list, login and empty layouts and switches
                        // tv_hint to the network message. Any other code passes errMsg on and only
                        // finishes the list load.
                        if ("-101".equals(errCode)) {
                            mRvList.refreshComplete(10);
                            rlNoLogin.setVisibility(View.GONE);
                            mRvList.setVisibility(View.GONE);
                            noOrderLayout.setVisibility(View.GONE);
                            tv_hint.setText(R.string.str_check_net);
                        } else {
                            ToastUtils.show(activity, errMsg);
                            mRvList.refreshComplete(10);
                        }
                    }
                });
    }
}
