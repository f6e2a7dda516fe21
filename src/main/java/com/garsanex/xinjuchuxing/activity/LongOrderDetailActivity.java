/*
 * Screen that shows one long-rental order: it loads the order's details from the server, fills the
 * vehicle, pick-up, return and cost views, and fills three lists (basic costs, selectable
 * services, usable discounts). The order status from the server decides what the bottom bar does.
 * For statuses 3 and 8 the submit button goes straight to payment. For 0 and 1 the user may toggle
 * services and must tick the protocol box before the order is submitted. Any other status hides
 * the bar. The detail request runs again on every onResume. Services the user selects, the
 * discount in slot 0 and the basic cost total are kept in fields that submitOrder sends with the
 * order number and longType. onActivityResult swaps a discount chosen on another screen into slot
 * 0. The title-bar right text can cancel the order after the user confirms in a dialog.
 */
package com.garsanex.xinjuchuxing.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsanex.dependencieslib.utils.ActivityStack;
import com.garsanex.dependencieslib.utils.CommonUtils2;
import com.garsanex.dependencieslib.utils.LoadingDialog;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.adapter.BasicCostAdapter;
import com.garsanex.xinjuchuxing.adapter.ChangeServiceAdapter;
import com.garsanex.xinjuchuxing.adapter.DiscountAdapter;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.AskForInvoiceRequest;
import com.garsanex.xinjuchuxing.net.request.LongInsertOrderRequest;
import com.garsanex.xinjuchuxing.net.result.LongOrderDetailBean;
import com.garsanex.xinjuchuxing.net.result.MessageEvent;
import com.garsanex.xinjuchuxing.view.ScrollListView;

import lib.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * @Describe: 新长租订单详情
 */
public class LongOrderDetailActivity extends BaseActivity {
    /**
     * Fields are filled by ButterKnife.bind in initLayout and are package-visible because the
     * binder assigns them directly.
     */
    @BindView(R.id.ll_image_back)
    LinearLayout mLlImageBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_right)
    ImageView mIvRight;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.rl_toolbar)
    RelativeLayout mRlToolbar;
    @BindView(R.id.image_car)
    ImageView mImageCar;
    @BindView(R.id.tv_vehicle_no)
    TextView mTvVehicleNo;
    @BindView(R.id.tv_vehicle_type)
    TextView mTvVehicleType;
    @BindView(R.id.tv_vehicle_configure)
    TextView mTvVehicleConfigure;
    @BindView(R.id.tv_pic_model_and_aate)
    TextView mTvPicModelAndAate;
    @BindView(R.id.tv_pick_name_and_date)
    TextView mTvPickNameAndDate;
    @BindView(R.id.tv_return_model_and_date)
    TextView mTvReturnModelAndDate;
    @BindView(R.id.tv_return_name_and_date)
    TextView mTvReturnNameAndDate;
    @BindView(R.id.basic_cost_list_view)
    ScrollListView mBasicCostListView;
    @BindView(R.id.select_service_list_view)
    ScrollListView mSelectServiceListView;
    @BindView(R.id.available_offers_list_view)
    ScrollListView mAvailableOffersListView;
    @BindView(R.id.tv_total_cost)
    TextView mTvTotalCost;
    @BindView(R.id.long_order_scroll)
    ScrollView mLongOrderScroll;
    @BindView(R.id.cb_protocol)
    CheckBox mCbProtocol;
    @BindView(R.id.tv_rule)
    TextView mTvRule;
    @BindView(R.id.tv_Submit_orders)
    Button mTvSubmitOrders;
    @BindView(R.id.ll_botton)
    LinearLayout mLayoutBottom;
    @BindView(R.id.tv_discount_tips)
    TextView mTvDiscountTips;
    @BindView(R.id.layout_usable_discount)
    LinearLayout mLayoutUsableDiscount;
    @BindView(R.id.tv_day_rent_string)
    TextView mtvDayRentString;
    @BindView(R.id.layout_order_rule)
    LinearLayout mLayoutOrderRule;
    @BindView(R.id.tipsTv)
    TextView tipsTv;
    @BindView(R.id.layout_select_service)
    LinearLayout mLayoutSelectService;

    /**
     * 详情列表适配器
     */
    private BasicCostAdapter basicCostAdapter;
    /**
     * Given the editable flag only when created in initViews, where editable is still false.
     */
    private ChangeServiceAdapter selectServiceAdapter;
    private DiscountAdapter discountAdapter;
    /**
     * 基本费用列表
     */
    private List<LongOrderDetailBean.ListBasicCostBean> basicCostList = new ArrayList<>();
    /**
     * 可用优惠列表
     */
    private List<LongOrderDetailBean.ListChangeDiscountBean> discountList = new ArrayList<>();
    /**
     * 选择服务列表
     */
    private List<LongOrderDetailBean.ListChangeServiceBean> serviceList = new ArrayList<>();

    /**
     * 被选中的服务的编号
     */
    private List<Integer> selectedServiceIds = new ArrayList<>();
    /**
     * Event id of the discount currently in slot 0 of discountList; set from the server list and
     * replaced when a discount is picked, then sent by submitOrder. Stays 0 if the list is empty.
     */
    private int discountEventId = 0;
    /**
     * Copied from the detail response and sent unchanged with the submitted order.
     */
    private double basicCostTotal = 0;
    /**
     * Mirrors the protocol checkbox through its change listener; submitting an editable order is
     * refused while it is false.
     */
    private boolean protocolChecked = false;
    /**
     * -1 until the first detail response arrives, so before then none of the status checks in
     * onClick or the service click handler match.
     */
    private int orderStatus = -1;
    /**
     * Stays null until a detail response sets it, and the rule dialog is skipped while it is null.
     */
    private String withdrawalRule;
    private boolean editable = false;
    /**
     * Last discount returned from onActivityResult; it is placed in slot 0 of discountList.
     */
    private LongOrderDetailBean.ListChangeDiscountBean selectedDiscount;
    private String orderNo;
    private String longType="";

    @Override
    protected void initViews() {
        // getExtras() must be non-null, so the activity has to be started with a Bundle; missing
        // keys default to an empty string.
        orderNo=getIntent().getExtras().getString("orderNo","");
        longType=getIntent().getExtras().getString("longType","");

        if(longType.equals("")) {
            initToolbar("");
        }else {
            initToolbar("");
        }
        rightTextView.setText("");
        // Listeners are set before the first load so the checkbox and service clicks work as soon
        // as data arrives.
        setListeners();

        //加载订单详细信息
        loadOrderDetail();

        // The adapters are handed the same list fields that loadOrderDetail clears and refills
        // before calling notifyDataSetChanged, so the lists must never be reassigned.
        if (basicCostAdapter == null) {
            basicCostAdapter = new BasicCostAdapter(this, basicCostList);
        }
        if (selectServiceAdapter == null) {
            selectServiceAdapter = new ChangeServiceAdapter(this, serviceList, editable);
        }
        if (discountAdapter == null) {
            discountAdapter = new DiscountAdapter(this, discountList, false);
        }
        // The adapters are created just above, so after this line loadOrderDetail's callback can
        // call notifyDataSetChanged on them.
        mBasicCostListView.setAdapter(basicCostAdapter);
        mSelectServiceListView.setAdapter(selectServiceAdapter);
        mAvailableOffersListView.setAdapter(discountAdapter);
    }

    /**
     * True while a cancel request is in flight and the loading dialog has not yet been needed; the
     * delayed runnable checks it to decide whether to show the dialog.
     */
    private boolean loadingShowing;

    /**
     * 取消长租订单
     */
    private void cancelLongOrder() {
        // Start time for the one-second threshold: requests that finish sooner never show the
        // loading dialog.
        final long startTime = System.currentTimeMillis();
        loadingShowing = true;
        // Shows the dialog only if the flag is still set after 1000 ms. For example, a reply at
        // 400 ms clears the flag and nothing appears, while a reply at 1500 ms finds the dialog
        // shown at 1000 ms and hides it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadingShowing)
                    LoadingDialog.getInstance().show(LongOrderDetailActivity.this);
            }
        }, 1000);//1秒为阈值

        AskForInvoiceRequest request = new AskForInvoiceRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo,longType);
        // Uses the same request type as the detail load: user id, token, order number and
        // longType.
        netManager.getData(ServerApi.Api.CANCEL_LONG_ORDER, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onErrors(String code, String message) {
                // Under a second the dialog has not been shown yet, so clearing the flag is
                // enough; otherwise it is already visible and must be hidden.
                if (System.currentTimeMillis() - startTime < 1000)
                    loadingShowing = false;
                else LoadingDialog.getInstance().hideDialog(LongOrderDetailActivity.this);

            }

            @Override
            public void onMessage(String code, String message) {
                super.onMessage(code, message);
                // Server messages are shown as toasts, on top of whatever the base callback does.
                ToastUtils.show( LongOrderDetailActivity.this, message);
            }

            @Override
            public void onSuccess(Object result, Call call, Response response) {
                if (System.currentTimeMillis() - startTime < 1000)
                    loadingShowing = false;
                else LoadingDialog.getInstance().hideDialog(LongOrderDetailActivity.this);

                //取消成功后通知并关闭页面
                EventBus.getDefault().post(new MessageEvent("CarControllerActivity_return_car", "1"));
                // Before this call the EventBus post sends a return-car event with value 1, so
                // subscribers learn of the cancellation before this screen closes.
                ActivityStack.getInstance().finishActivity(LongOrderDetailActivity.this);
            }
        });
    }

    /**
     * Two-button confirmation; only the confirm button calls cancelLongOrder, and both buttons
     * close the dialog.
     */
    private void showCancelDialog(){
        RelativeLayout cancelBaoxianRl = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.custom_dialog, null);
        //长租取消订单处理
        final AlertDialog cancelBaoxianDialog = new AlertDialog.Builder(LongOrderDetailActivity.this).create();
        cancelBaoxianDialog.show();
        // The content view is set after show() because AlertDialog installs its own layout when it
        // is first shown, which would replace content set earlier.
        cancelBaoxianDialog.getWindow().setContentView(cancelBaoxianRl);
        final TextView tvContent = cancelBaoxianRl.findViewById(R.id.tv_dialog_message);
        final Button btnLeft = cancelBaoxianRl.findViewById(R.id.dialog_cancel);
        final Button btnRight2 = cancelBaoxianRl.findViewById(R.id.dialog_ok);
        btnRight2.setBackgroundResource(R.color.assist_color);
        tvContent.setText("");
        // Dismissing right after starting the request is fine, because the request's progress is
        // tracked by the loading dialog, not this one.
        btnRight2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelLongOrder();
                cancelBaoxianDialog.dismiss();

            }
        });
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelBaoxianDialog.dismiss();
            }
        });

    }

    /**
     * 加载订单详细信息
     */
    private void loadOrderDetail() {
        // Runs from initViews and again from every onResume, so each return to the screen replaces
        // all shown data with a fresh response.
        AskForInvoiceRequest request = new AskForInvoiceRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo,longType);
        netManager.getData(ServerApi.Api.LONG_ORDER_GET_ORDER_DETAIL, request, new JsonCallback<LongOrderDetailBean>(LongOrderDetailBean.class) {
            @Override
            public void onSuccess(LongOrderDetailBean result, Call call, Response response) {
                // A null body leaves the previous screen state untouched.
                if (result == null) return;
                if(result.getIsDeferred()==1){
                    tipsTv.setVisibility(View.VISIBLE);
                    tipsTv.setText("");
                }else {
                    tipsTv.setVisibility(View.GONE);
                }
                // Saved before the UI branches below so that onClick and the service click handler
                // use the status of the latest response.
                orderStatus = result.getOrderStatus();
                //获得基本费用
                basicCostTotal = result.getBasiCostTotal();
                //基本费用列表
                basicCostList.clear();
                //优惠活动列表
                discountList.clear();
                serviceList.clear();
                // Clearing and then adding keeps the same list objects the adapters hold; the
                // three getters must return non-null lists, or addAll throws.
                basicCostList.addAll(result.getListBasicCost());
                discountList.addAll(result.getListChangeDiscount());
                serviceList.addAll(result.getListChangeService());
                //车牌号 车型、配置、地点、取车时间
                if (!TextUtils.isEmpty(result.getVehicleNo())) {
                    mTvVehicleNo.setText(result.getVehicleNo());
                    mTvVehicleNo.setVisibility(View.VISIBLE);
                } else mTvVehicleNo.setVisibility(View.GONE);
                mTvVehicleType.setText(result.getVehicleType());
                mTvVehicleConfigure.setText(result.getVehicleConfigure());
                mTvPicModelAndAate.setText(result.getPickModelAndDate());
                mTvPickNameAndDate.setText(result.getPickNameAndDate());
                mTvReturnModelAndDate.setText(result.getReturnModelAndDate());
                mTvReturnNameAndDate.setText(result.getReturnNameAndDate());
                //刷新基本费用 选择的服务 可用优惠列表显示
                basicCostAdapter.notifyDataSetChanged();
                selectServiceAdapter.notifyDataSetChanged();
                discountAdapter.notifyDataSetChanged();
                mtvDayRentString.setText(Html.fromHtml(result.getDayRentString()));
                withdrawalRule = result.getWithdrawalRule();
                //加载优惠提示文字
                mTvDiscountTips.setText(result.getDiscountTips());
                //加载-总金额
                mTvTotalCost.setText(CommonUtils2.formatMoney(result.getBasiCostTotal()));
                //图片
                com.bumptech.glide.DrawableTypeRequest<String> drawable = com.bumptech.glide.Glide.with(LongOrderDetailActivity.this).load(result.getVehicleUrl());
                drawable.placeholder(R.mipmap.bg_default_210);
                drawable.into(mImageCar);
                // Slot 0 is the discount that gets submitted, matching onActivityResult, which
                // moves a chosen discount into slot 0.
                if (discountList.size() > 0) {
                    discountEventId = discountList.get(0).getEventId();
                } else mLayoutUsableDiscount.setVisibility(View.GONE);

                // The service section is hidden when the server offers no services, so there is
                // nothing to click in it.
                mLayoutSelectService.setVisibility(serviceList.size() == 0 ? View.GONE : View.VISIBLE);

                // Statuses 3 and 8 show the submit button in its enabled style without needing the
                // protocol box, because for them onClick goes straight to payment.
                if (orderStatus == 3||orderStatus == 8) {
                    //待支付 不可编辑
                    editable = false;
                    mLayoutBottom.setVisibility(View.VISIBLE);
                    mTvSubmitOrders.setText("");
                    mTvSubmitOrders.setBackgroundResource(R.drawable.btn_radiu_bg_blue);
                    mTvSubmitOrders.setTextColor(getResources().getColor(R.color.white));
                    mLayoutOrderRule.setVisibility(View.GONE);
                    updateSelectedServices(false);
                } else if (orderStatus == 0||orderStatus == 1) {
                    //可编辑
                    editable = true;
                    mLayoutBottom.setVisibility(View.VISIBLE);
                    mTvSubmitOrders.setText("");
                    mLayoutOrderRule.setVisibility(View.VISIBLE);
                    // Passing true rebuilds selectedServiceIds from the server's isCheck flags, so
                    // preselected services are sent even if the user toggles none.
                    updateSelectedServices(true);
                } else {
                    //其他  不展示提交订单模式
                    editable = false;
                    // For other statuses the bottom bar is hidden and selectedServiceIds keeps its
                    // previous contents.
                    mLayoutBottom.setVisibility(View.GONE);
                }
                // Cancel is offered only for statuses 8, 10 and 11; nothing here hides it again
                // for other statuses.
                if (orderStatus == 8||orderStatus==10||orderStatus==11) {
                    rightTextView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onErrors(String code, String message) {
                super.onErrors(code, message);
                ToastUtils.show( LongOrderDetailActivity.this, message);
            }
        });

    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_long_confirm_order);
        // Must follow setContentView, since the views are looked up by id in the inflated layout.
        ButterKnife.bind(this);
    }

    private void setListeners() {
        rightTextView.setOnClickListener(this);
        mTvSubmitOrders.setOnClickListener(this);
        mCbProtocol.setOnClickListener(this);
        mTvRule.setOnClickListener(this);
        // Tracks the checkbox state in protocolChecked and switches the submit button between its
        // blue and grey styles.
        mCbProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    protocolChecked = true;
                    mTvSubmitOrders.setBackgroundResource(R.drawable.btn_radiu_bg_blue);
                    mTvSubmitOrders.setTextColor(getResources().getColor(R.color.white));
                } else {
                    protocolChecked = false;
                    mTvSubmitOrders.setBackgroundResource(R.drawable.btn_radiu_bg_grey);
                }
            }
        });

        // Clicks change services only while orderStatus is 0 or 1; for other statuses they do
        // nothing.
        mSelectServiceListView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (orderStatus == 0||orderStatus == 1) {
                            LongOrderDetailBean.ListChangeServiceBean shopConfigures = serviceList.get(position);
                            // Toggles the first entry whose serviceId equals the clicked one's,
                            // using the clicked entry's isCheck. With unique ids that is the
                            // clicked entry: isCheck 1 becomes 0 and any other value becomes 1.
                            for (LongOrderDetailBean.ListChangeServiceBean servicesBean : serviceList) {
                                if (servicesBean.getServiceId() == shopConfigures.getServiceId()) {
                                    if (shopConfigures.getIsCheck() == 1) {
                                        servicesBean.setIsCheck(0);
                                    } else {
                                        servicesBean.setIsCheck(1);
                                    }
                                    // Refreshes the list and rebuilds selectedServiceIds right
                                    // away, then returns so only one entry is toggled per click.
                                    updateSelectedServices(true);
                                    return;
                                }
                            }
                        }
                    }
                });

    }

    /**
     * Rebuilds selectedServiceIds from the isCheck flags in list order. For example, services 5
     * (isCheck 1) and 7 (isCheck 0) give [5]; an empty list gives [].
     */
    private void updateSelectedServices(boolean isEditable) {
        selectServiceAdapter.notifyDataSetChanged();
        selectedServiceIds.clear();
        //获得被选中的服务
        if (serviceList.size() > 0)
            for (LongOrderDetailBean.ListChangeServiceBean servicesBean : serviceList) {
                if (servicesBean.getIsCheck() == 1) {
                    selectedServiceIds.add(servicesBean.getServiceId());
                }
            }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Listener for the right text, the rule text and the submit button, all registered in
        // setListeners.
        switch (v.getId()) {
            case R.id.tv_right:
                showCancelDialog();
                break;
            case R.id.tv_rule:
                // Before the first detail response the rule is null and the click does nothing.
                if (withdrawalRule != null) {
                    showExplainDialog( "",withdrawalRule,true);
                }
                break;
            case R.id.tv_Submit_orders:
                // Statuses 3 and 8 skip the protocol check and open the payment screen with
                // castType 1, the order number and longType, then close this screen.
                if (orderStatus == 3||orderStatus == 8) {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderNo", orderNo);
                    bundle.putString("castType", "1");
                    bundle.putString("use_type", longType);
                    openActivity(NewLongRentRechargePayActivity.class, bundle);
                    finish();
                } else {
                    // Other statuses go through submitOrder, which opens the same payment screen
                    // only after the server accepts the order.
                    if (!protocolChecked) {
                        ToastUtils.show(this, "");
                    } else {
                        submitOrder();
                    }
                }
                break;
        }

    }

    /**
     * 显示提示框
     */
    private void showExplainDialog(final String title, String message, boolean showAtCenter) {
        LinearLayout bookSureLl = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_dialog_question_explain, null);
        final AlertDialog orderExplain = new AlertDialog.Builder(this).create();
        orderExplain.show();
        orderExplain.getWindow().setContentView(bookSureLl);
        final TextView Title = bookSureLl.findViewById(R.id.tv_dialog_title);
        final TextView context = bookSureLl.findViewById(R.id.tv_dialog_message1);
        final TextView context2 = bookSureLl.findViewById(R.id.tv_dialog_message2);
        context2.setVisibility(View.GONE);
        final LinearLayout content=(LinearLayout)bookSureLl.findViewById(R.id.ll_dialog_content);
        TextView commit = bookSureLl.findViewById(R.id.tv_ok);
        Title.setText(title);
        // Newlines are removed before the HTML is parsed, so line breaks in the rule text come
        // only from HTML tags.
        context.setText(Html.fromHtml(message.replace("\n", "")));
        // The flag only changes the content layout's gravity: centred horizontally when true,
        // centred vertically when false.
        if (showAtCenter)
            content.setGravity(Gravity.CENTER_HORIZONTAL);
        else
            content.setGravity(Gravity.CENTER_VERTICAL);

        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderExplain.dismiss();
            }
        });
    }

    private void submitOrder() {
        // Sends the current slot-0 discount id, the selected service ids and the basic cost total,
        // all taken from the latest load or the user's choices.
        LongInsertOrderRequest request=new LongInsertOrderRequest(ServerApi.USER_ID,ServerApi.TOKEN,orderNo,discountEventId,selectedServiceIds,basicCostTotal,longType);
        netManager.getData(ServerApi.Api.INSERT_LONG_ORDER_URL, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onErrors(String code, String message) {
                super.onErrors(code, message);
                ToastUtils.show( LongOrderDetailActivity.this, message);
            }

            @Override
            public void onSuccess(Object result, Call call, Response response) {
                // The toast shows the callback's message text from the server reply, then the same
                // payment screen as the status 3 and 8 path is opened.
                ToastUtils.show( LongOrderDetailActivity.this, getMessage());
                Bundle bundle = new Bundle();
                bundle.putString("castType", "1");
                bundle.putString("orderNo", orderNo);
                bundle.putString("use_type", longType);
                openActivity(NewLongRentRechargePayActivity.class, bundle);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here as well as in initViews means the first start sends the detail request
        // twice.
        loadOrderDetail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 is handled, and data must then carry a serializable "bean" and an int
        // "position".
        if (resultCode == 1) {
            //选择优惠券成功
            Bundle bundle = data.getExtras();
            selectedDiscount = (LongOrderDetailBean.ListChangeDiscountBean) bundle.getSerializable("bean");
            int position = bundle.getInt("position");
            // Swaps the chosen discount into slot 0 and moves the old slot-0 entry to the chosen
            // one's position. For example, [A, B, C] with C picked at position 2 becomes [C, B,
            // A].
            LongOrderDetailBean.ListChangeDiscountBean bean = discountList.get(0);
            discountList.set(0, selectedDiscount);
            discountList.set(position, bean);
            discountAdapter.notifyDataSetChanged();
            // Keeps the submitted discount id in step with the new slot-0 entry.
            discountEventId = selectedDiscount.getEventId();
        }
    }
}
