/*
 * Shows one order's details and sends the user to the next step for that order. initViews reads
 * the order number, status, type, flag and plate from the intent, sets the action buttons from
 * that status, then calls loadOrderDetails. Its callback stores the reply in orderDetails and
 * refills every section: state label, times, addresses, optional services, fees, paid and owed
 * amounts, vehicle data, violations and invoice state. onClick branches on the shared orderStatus
 * and orderType fields to open payment, car-control, violation, trip, contract or invoice screens,
 * or to confirm and send a cancellation. The fee question icons open showQuestionDialog with text
 * built from the loaded order.
 */
package com.garsanex.xinjuchuxing.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityStack;
import com.garsanex.dependencieslib.utils.CommonUtils2;
import com.garsanex.dependencieslib.utils.LoadingDialog;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.constant.AppConstants;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.AskForInvoiceRequest;
import com.garsanex.xinjuchuxing.net.request.CancelOrderRequest;
import com.garsanex.xinjuchuxing.net.result.OrderDetails;
import com.garsanex.xinjuchuxing.utils.CommonUtils;
import com.garsanex.xinjuchuxing.utils.SharedPreferencesUtils;
import com.garsanex.xinjuchuxing.view.ExpandableLayout;
import com.garsanex.xinjuchuxing.view.MyListView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import lib.common.util.ToastUtils;

/**
 * Relies on helpers that are inherited rather than declared here, such as initToolbar,
 * setRightText, setRightIcon, openActivity, netManager, rightImage and rightTextView. The activity
 * itself is the click listener for every view registered in bindClickListeners.
 */
public class OrderDetailActivity extends BaseActivity {
    @BindView(R.id.details_order_no)
    TextView detailsOrderNo; // 订单号
    @BindView(R.id.order_state)
    TextView orderState; // 订单状态
    @BindView(R.id.get_car_time)
    TextView getCarTime; // 取车时间
    @BindView(R.id.return_car_time)
    TextView returnCarTime; // 还车时间
    @BindView(R.id.get_car_address)
    TextView getCarAddress; // 取车地址
    @BindView(R.id.return_car_address)
    TextView returnCarAddress; // 还车地址
    @BindView(R.id.rent_car_money)
    TextView rentCarMoney; // 租车费
    @BindView(R.id.basic_insurance)
    TextView basicInsurance; // 基本保险
    /**
     * The four Switch fields only mirror flags of the loaded order: loadOrderDetails calls
     * setChecked on them, and nothing in this class reads their state back.
     */
    @BindView(R.id.switch_no_pledge)
    Switch switchNoPledge; // 免押金开关
    @BindView(R.id.cash_pledge)
    TextView cashPledge; // 押金
    @BindView(R.id.switch_franchise)
    Switch switchFranchise; // 不计免赔开关
    @BindView(R.id.franchise_fees)
    TextView franchiseFees; // 手续费（不计免赔）
    @BindView(R.id.switch_send_visit)
    Switch switchSendVisit;  // 送车上门开关
    @BindView(R.id.switch_get_visit)
    Switch switchGetVisit; // 取车上门开关
    @BindView(R.id.btn_confirm_use)
    Button btnConfirmUse; // 确认用车按钮
    @BindView(R.id.order_logo_details)
    SimpleDraweeView orderLogoDetails; // 车辆图片
    @BindView(R.id.btn_show_fee)
    RelativeLayout btnShowFee;
    @BindView(R.id.ll_fee)
    LinearLayout llFee;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.ll_company)
    LinearLayout llCompany;
    @BindView(R.id.order_scroll)
    ScrollView orderScroll;
    @BindView(R.id.tv_car_no)
    TextView tvCarNo;     //车牌号
    @BindView(R.id.tv_car_type)
    TextView tvCarType; //车型；
    @BindView(R.id.rl_sale)
    RelativeLayout rl_sale;
    @BindView(R.id.tv_speed_type)
    TextView tvSpeedType; //变速箱
    @BindView(R.id.tv_send_fee)
    TextView tvSendFee; //送车上门费
    @BindView(R.id.ll_send_car)
    LinearLayout llSendCar;
    @BindView(R.id.tv_get_fee)
    TextView tvGetFee;//取车上门费
    @BindView(R.id.ll_get_car)
    LinearLayout llGetCar;  //取车上门费Layout
    @BindView(R.id.ll_no_cashpledge)
    LinearLayout llNoCashpledge;
    @BindView(R.id.ll_cash_pledge)
    LinearLayout llCashPledge; //押金Layout
    @BindView(R.id.ll_no_compensate)
    LinearLayout llNoCompensate; //不计免赔手续费Layout
    @BindView(R.id.tv_service_fee)
    TextView tvServiceFee; //服务费
    @BindView(R.id.tv_event)
    TextView tv_event; //活动减免

    @BindView(R.id.fee_sale)//优惠券
            TextView fee_sale;

    @BindView(R.id.money_total)
    TextView moneyTotal; //费用总计
    /**
     * Set to 预计费用 for statuses 0 to 2 when the order has no hourly prepay, and to 费用总计 for
     * statuses 3 to 6.
     */
    @BindView(R.id.tv_to_right)
    TextView tvMoneyHint; //费用提示（预计费用/费用总计）
    /**
     * orderPayment and orderDebt are filled by the status switch near the end of the load
     * callback.
     */
    @BindView(R.id.order_payment)
    TextView orderPayment;//已付款
    @BindView(R.id.order_debt)
    TextView orderDebt;//余欠款
    @BindView(R.id.ll_payment)
    LinearLayout llPayment; //已付款Layout
    @BindView(R.id.ll_debt)
    LinearLayout llDebt;  //欠款Layout
    @BindView(R.id.rl_confirm)
    LinearLayout rlConfirm; //确认按钮Layout
    /**
     * Its label is set by updateButtonsByStatus (str_total when unpaid, debt_text when in debt),
     * and orderPayNum beside it gets the matching amount in loadOrderDetails.
     */
    @BindView(R.id.order_pay_type)
    TextView orderPayType; //付款标识（预付款费用，费用总计）
    @BindView(R.id.order_pay_num)
    TextView orderPayNum; //费用金额
    @BindView(R.id.ll_order_pay)
    LinearLayout llOrderPay; //预付款Layout
    @BindView(R.id.look_contract)
    RelativeLayout lookContract;//查看合同
    @BindView(R.id.ask_for_invoice)
    RelativeLayout askForInvoice;//申请开票
    @BindView(R.id.type_invoice_order)
    TextView typeInvoiceOrder;//开票状态
    @BindView(R.id.vh_no)
    LinearLayout vh_no;//车辆LinearLayout

    @BindView(R.id.iv_question_car_rental)//租车费提示
            ImageView mIvQuestionCarRental;
    @BindView(R.id.iv_question_service_fee)//服务费提示
            ImageView mIvQuestionServiceFee;

    @BindView(R.id.iv_question_base_insurance)//基本保险提示
            ImageView mIvQuestionBaseInsurance;
    @BindView(R.id.iv_question_no_deposit)//免押金提示
            ImageView mIvQuestionNoDeposit;
    @BindView(R.id.iv_question_no_makeup)//不计免赔提示
            ImageView mIvQuestionNoMakeup;
    @BindView(R.id.iv_question_send_car)//送车上门提示
            ImageView mIvQuestionSendCar;
    @BindView(R.id.iv_question_take_car)//还车上门提示
            ImageView mIvQuestionTakeCar;
    /**
     * Its row is made visible only when the order's added pay parses to more than zero.
     */
    @BindView(R.id.tv_money_not_in_return_area)//还车跨区费
            TextView mTvMoneyNotInReturnArea;
    @BindView(R.id.ll_not_in_return_area)
    LinearLayout mLlNotInReturnArea;

    /**
     * Its row is made visible only when the order's parking fee parses to more than zero.
     */
    @BindView(R.id.tv_money_park)//停车费
            TextView mTvMoneyPark;
    @BindView(R.id.ll_money_park)
    LinearLayout mLlMoneyPark;
    /**
     * Looked up by id in initLayout instead of being bound. It reads 剩余电量 when the order's
     * isElectric is 1, and 剩余油量 otherwise.
     */
    private TextView electricHintText; //剩余油量/剩余电量

    //剩余电量/油量
    private TextView batteryView;
    //用车时长 用车费用 用车里程
    @BindView(R.id.user_car_time)
    TextView userCarTime;
    @BindView(R.id.user_car_mile)
    TextView userCarMile;
    @BindView(R.id.use_car_fee)
    TextView useCarFee;
    /**
     * These are hidden when the mileage or remaining charge text contains 未知 (mileage also when it
     * contains a dash); nothing in this class shows them again.
     */
    private RelativeLayout mileLayout;
    private RelativeLayout electricLayout;

    //座位数
    private TextView seatNumView;

    //里程
    private TextView mileageView;
    //违章详情
    private TextView noBreakRuleView;

    /**
     * noBreakRuleLayout is shown when the order has no violations; otherwise breakRuleList gets a
     * new ViolationAdapter on every load.
     */
    private RelativeLayout noBreakRuleLayout;
    private MyListView breakRuleList;
    /**
     * 租车合同
     */
    @BindView(R.id.rl_contract)
    RelativeLayout rl_contract;
    /**
     * 公司信息
     */
    @BindView(R.id.ex_company)
    ExpandableLayout ex_company;
    /**
     * 当前费用
     */
    @BindView(R.id.ex_current_fee)
    ExpandableLayout ex_current_fee;
    /**
     * Comes only from the intent extra, defaulting to 0, and is never replaced by the loaded
     * order, while several checks in the load callback read body.getOrderType() directly.
     */
    private int orderType; //订单类型
    /**
     * Starts from the intent extra "status", defaulting to 6, and is overwritten with the server
     * status on each successful load. updateButtonsByStatus, onClick and getPayTypeLabel all
     * branch on it.
     */
    private int orderStatus; //订单状态
    /**
     * Null until the first load returns, then replaced by each reply body, including a null one.
     * The click handlers read ids and amounts from it.
     */
    private OrderDetails orderDetails;
    private String orderNo;
    /**
     * Intent extra defaulting to 0. When it is 1, the total and payable amounts come from the
     * prepay figures for early statuses instead of the need-pay total.
     */
    private int flag;
    /**
     * needPay minus prepay, recomputed on each load. It goes negative when more was prepaid than
     * is due: needPay 80 with prepay 100 gives -20.
     */
    private double remainingPay;//剩余欠款
    /**
     * Starts as the intent extra and is replaced by the plate of each loaded order.
     * updateButtonsByStatus and the payment bundles read it.
     */
    private String vehNo; //车牌号
    /**
     * Read by the delayed runnables in loadOrderDetails and cancelOrder. A reply arriving
     * within 1000 ms sets it to false, so the pending runnable does not show the loading dialog.
     */
    private boolean loadingShown = true;
    private int publishVehicleId;
    /**
     * 违章列表
     */
    List<OrderDetails.ViolationListBean> violationList;
    private OrderDetails.ViolationListBean violationBean;

    //时租无预付时为true
    boolean noHourRentPrepay=true;



    /**
     * Serves the rows of violationList. Count, items and views are read from the outer field on
     * every call, and item ids are simply the positions.
     */
    public class ViolationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return violationList.size();
        }

        @Override
        public Object getItem(int position) {
            return violationList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BreakRuleViewHolder holder;
            // A recycled row brings its cached holder in its tag; otherwise item_breakrule_details
            // is inflated and a new holder is stored as its tag, so findViewById runs once per
            // inflated row.
            if (convertView != null) {
                holder = (BreakRuleViewHolder) convertView.getTag();
            } else {
                convertView = View.inflate(OrderDetailActivity.this, R.layout.item_breakrule_details, null);
                holder = new BreakRuleViewHolder(convertView);
                convertView.setTag(holder);
            }
            int point = violationList.get(position).getPoint();
            String statusX = violationList.get(position).getStatusX();
            int payment = violationList.get(position).getPayment();
            String dateStr = violationList.get(position).getDateStr();
            if (violationList.size() > 0) {
                // Shows the first ten characters of dateStr, and wraps payment and point in fixed
                // text: point 3 displays as "-3分" and payment 200 as "罚款200元".
                holder.breakDateView.setText(dateStr.substring(0, 10));
                holder.breakCostView.setText("罚款" + payment + "元");
                holder.breakPointView.setText("-" + point + "分");
                // N maps to 未处理 and Y to 已处理. Any other value leaves whatever status text the
                // recycled row showed before.
                if (statusX.equals("N")) {
                    holder.breakStatusView.setText("未处理");
                } else if (statusX.equals("Y")) {
                    holder.breakStatusView.setText("已处理");
                }

            }
            return convertView;
        }
    }

    /**
     * Caches the four text views of one violation row; getView stores it as the row's tag.
     */
    class BreakRuleViewHolder {
        private TextView breakDateView;
        private TextView breakCostView;
        private TextView breakPointView;
        private TextView breakStatusView;

        public BreakRuleViewHolder(View convertView) {
            breakDateView = convertView.findViewById(R.id.tv_break_date);
            breakCostView = convertView.findViewById(R.id.tv_break_cost);
            breakPointView = convertView.findViewById(R.id.tv_break_point);
            breakStatusView = convertView.findViewById(R.id.tv_break_status);
        }
    }

    /**
     * Needs the views bound by initLayout, because updateButtonsByStatus touches them. The buttons
     * are set from the intent status before the network reply, so the screen has its actions at
     * once. The load passes false because the buttons are already set.
     */
    @Override
    protected void initViews() {

        orderNo = getIntent().getStringExtra("orderNo");
        flag = getIntent().getIntExtra("flag", 0);
        // The status defaults to 6, which updateButtonsByStatus treats as a finished order with no
        // action button.
        orderStatus = getIntent().getIntExtra("status", 6);

        orderType = getIntent().getIntExtra("orderType", 0);
        vehNo = getIntent().getStringExtra("vehNo");

        updateButtonsByStatus();

        loadOrderDetails(false);
    }
    /**
     * The order of steps matters: setContentView first, then ButterKnife.bind for the annotated
     * fields, then findViewById for the plain fields, and bindClickListeners last, because it
     * dereferences bound views.
     */
    @Override
    protected void initLayout() {

        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        // These views have no @BindView. expandFee is declared further down but is also assigned
        // here.
        mileLayout = findViewById(R.id.rl_mile);
        electricLayout = findViewById(R.id.rl_electric);
        electricHintText = findViewById(R.id.tv_text);
        expandFee = findViewById(R.id.expand_fee);
        batteryView = findViewById(R.id.tv_bettery);
        seatNumView = findViewById(R.id.tv_seat_num);
        mileageView = findViewById(R.id.tv_killometer);
        noBreakRuleView = findViewById(R.id.tv_no_breakrule);
        noBreakRuleLayout = findViewById(R.id.ll_no_breakrule);
        breakRuleList = findViewById(R.id.lv_breakrule);
        initToolbar(getString(R.string.str_order_details));
        setToolbarColor(getResources().getColor(R.color.white));
        bindClickListeners();
    }
    /**
     * Made visible for order types 3, 4, 5, 13 and 14 and for statuses 3 to 6; this class never
     * hides it again.
     */
    private ExpandableLayout expandFee;

    /**
     * 返回页面时刷新订单详情和按钮
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // When the screen returns from being stopped, Android calls onRestart and then onResume,
        // so this load and the one in onResume both run. Both pass true so the buttons follow the
        // fresh status.
        loadOrderDetails(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes true so updateButtonsByStatus runs again with the server status once the reply
        // arrives.
        loadOrderDetails(true);
    }
    /**
     * The activity is the listener for all of these, and onClick tells them apart by view id.
     * initLayout calls this last, after every listed view is bound.
     */
    private void bindClickListeners() {
        btnConfirmUse.setOnClickListener(this);
        lookContract.setOnClickListener(this);
        askForInvoice.setOnClickListener(this);
        mIvQuestionCarRental.setOnClickListener(this);
        mIvQuestionServiceFee.setOnClickListener(this);
        mIvQuestionBaseInsurance.setOnClickListener(this);
        mIvQuestionNoDeposit.setOnClickListener(this); // 免押金 点击问号
        mIvQuestionNoMakeup.setOnClickListener(this);
        mIvQuestionSendCar.setOnClickListener(this);
        mIvQuestionTakeCar.setOnClickListener(this);
    }

    /**
     * True only for order types 3, 4, 5, 13 and 14. These types pay through RechargePayActivity
     * with a money amount, and all other types go to NewRechargePayActivity with a pay order
     * number. The same test hides the current-fee panel for status 2.
     */
    private boolean isRentalOrderType(int orderType) {
        if (orderType == 3 || orderType == 4 || orderType == 5 || orderType == 13 || orderType == 14) {
            return true;
        } else {
            return false;
        }
    }

    //根据不同的订单状态动态切换按钮样式
    private void updateButtonsByStatus() {
        // Each case sets only the views it names, so a view made visible by an earlier call keeps
        // that state after a reload moves the order on (for example llOrderPay after status 0).
        // Statuses without a case, such as 8 to 14, change nothing.
        switch (orderStatus) {
            case 0: //未支付
                orderPayType.setText(R.string.str_total);
                btnConfirmUse.setText(R.string.str_pay_submit);
                rlConfirm.setVisibility(View.VISIBLE);
                llOrderPay.setVisibility(View.VISIBLE);
                rightImage.setImageResource(R.mipmap.ic_delete);
                rightImage.setVisibility(View.VISIBLE);
                break;
            case 1: //已支付
                rightTextView.setVisibility(View.GONE);
                rightImage.setImageResource(R.mipmap.ic_delete);
                rightImage.setVisibility(View.VISIBLE);
                // For these types the button reads controal_car, and a tap in status 1 opens
                // CarControllerActivity from onClick.
                if (orderType == 0 ||  orderType == 1 || orderType==2 || orderType==15 || orderType == 16) {
                    btnConfirmUse.setText(R.string.controal_car);
                    rlConfirm.setVisibility(View.VISIBLE);
                    askForInvoice.setVisibility(View.GONE);
                } else {
                    rlConfirm.setVisibility(View.VISIBLE);
                    btnConfirmUse.setText(R.string.user_ok);
                    askForInvoice.setVisibility(View.GONE);
                    // Other types keep the confirm row only when a plate is known. On a reload,
                    // the callback stores the new plate before this runs; the first call uses
                    // the intent value.
                    if(vehNo!=null && !TextUtils.isEmpty(vehNo)){
                        rlConfirm.setVisibility(View.VISIBLE);
                    }else {
                        rlConfirm.setVisibility(View.GONE);
                    }
                }
                break;
            case 2: //待取车
                // Only type 16 shows a right icon while waiting for pickup. In status 2, a tap on
                // iv_right opens BusinessDelayActivity instead of the cancel dialog.
                switch (orderType) {
                    case 16:
                        rightImage.setVisibility(View.VISIBLE);
                        setRightIcon(R.mipmap.icon_myorder);
                        break;
                    default:
                        rightImage.setVisibility(View.GONE);
                        break;
                }
                btnConfirmUse.setText(R.string.str_use);
                rlConfirm.setVisibility(View.VISIBLE);
                askForInvoice.setVisibility(View.GONE);
                break;
            case 3: //已欠款
                // A debt order reuses the pay button; in onClick the amount sent is remainingPay,
                // not the prepay.
                orderPayType.setText(R.string.debt_text);
                btnConfirmUse.setText(R.string.str_pay_submit);
                rlConfirm.setVisibility(View.VISIBLE);
                rightImage.setVisibility(View.GONE);
                llOrderPay.setVisibility(View.VISIBLE);
                askForInvoice.setVisibility(View.GONE);
                setRightText("查看行程",R.color.master_color);
                rl_sale.setVisibility(View.GONE);
                break;
            case 4: //车辆调度（调度中订单）
                rlConfirm.setVisibility(View.GONE);
                rightImage.setVisibility(View.GONE);
                askForInvoice.setVisibility(View.GONE);
                setRightText("查看行程",R.color.master_color);
                rl_sale.setVisibility(View.VISIBLE);
                break;
            case 5: //违章处理
                btnConfirmUse.setText(R.string.str_violation);
                rlConfirm.setVisibility(View.VISIBLE);
                rightImage.setVisibility(View.GONE);
                askForInvoice.setVisibility(View.GONE);
                setRightText("查看行程",R.color.master_color);
                rl_sale.setVisibility(View.VISIBLE);
                break;

            case 6: //已完成
                rlConfirm.setVisibility(View.GONE);
                rightImage.setVisibility(View.GONE);
                askForInvoice.setVisibility(View.GONE);
                setRightText("查看行程",R.color.master_color);
                rl_sale.setVisibility(View.VISIBLE);
                break;
            case 7: //已取消
                rlConfirm.setVisibility(View.GONE);
                rightImage.setVisibility(View.GONE);
                askForInvoice.setVisibility(View.GONE);
                break;
            // The delete icon is shown, and because the status is not 2, a tap on iv_right opens
            // the cancel dialog.
            case 15: //待审核
                rlConfirm.setVisibility(View.GONE);
                rightImage.setVisibility(View.VISIBLE);
                setRightIcon(R.mipmap.ic_delete);
                rightTextView.setVisibility(View.GONE);
                break;
            case 16: // 暂不预定此车（拒绝审核）
                rlConfirm.setVisibility(View.GONE);
                rightImage.setVisibility(View.GONE);
                rightTextView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for any ids the base class handles; the switch below then
        // routes this activity's own ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_confirm_use: //确认用车
                // Called with the status as a string on every confirm tap, before the status
                // switch. Statuses without a case below (4, 6, 7, 15, 16) do nothing more.
                CommonUtils.UmengMap(this,"findVeh_useVeh_vehManage_return_confirm_payment","status",orderStatus+"");
                switch (orderStatus) {
                    case 0: //未支付
                        if (orderDetails == null) {
                            break;
                        }
                        Bundle payBundle = new Bundle();
                        // Unpaid rental orders send the prepay as money with typeFlag "1". A
                        // prepay of "100.00" becomes the string "100.00", because it is
                        // concatenated onto an empty string.
                        if (isRentalOrderType(orderType)) {
                            payBundle.putString("money", "" + orderDetails.getPrepay());
                            payBundle.putString("orderNo", orderDetails.getOrderNo());
                            payBundle.putString("tag", "OrderDetailActivity");
                            payBundle.putString("typeFlag", "1");
                            payBundle.putString("vehNo", vehNo);
                            payBundle.putString("orderType",orderType+"");
                            openActivity(RechargePayActivity.class, payBundle);
                        } else {
                            payBundle.putString("payOrderNo", orderDetails.getPayOrderNo());
                            payBundle.putString("orderNo", orderDetails.getOrderNo());
                            // castType is "3" when the loaded order has no hourly prepay, and "1"
                            // otherwise.
                            payBundle.putString("castType", noHourRentPrepay ? "3" : "1");
                            openActivity(NewRechargePayActivity.class, payBundle);
                        }
                        break;
                    case 1://预付
                    case 2: //用车
                        // Statuses 1 and 2 both open car control, through the car photos when
                        // they are not taken yet. They pass the vehicle id and the pickup flag
                        // from the loaded order, and the number, type and status held by this
                        // activity.
                        if (orderDetails == null) {
                            break;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putInt(AppConstants.publishVehicleIdKey, orderDetails.getPublishVehicleId());
                        bundle.putString(AppConstants.orderNoKey, orderNo);
                        bundle.putInt(AppConstants.orderTypeKey, orderType);
                        bundle.putInt(AppConstants.orderStatusKey, orderStatus);
                        bundle.putInt(AppConstants.isComeTakeCarKey, orderDetails.getIsComeTakeCar());
                        CommonUtils.isUploadCarPhoto(this, netManager, orderNo, bundle, "");
                        break;
                    case 3: //欠款
                        if (orderDetails == null) {
                            break;
                        }
                        Bundle rechargeBundle = new Bundle();
                        if (isRentalOrderType(orderType)) {
                            // Sends the remaining debt, for example needPay 150 minus prepay 100
                            // gives "50.0". Here orderNo carries the pay order number, while the
                            // unpaid case sends the order number.
                            rechargeBundle.putString("money", "" + remainingPay);
                            rechargeBundle.putString("orderNo", orderDetails.getPayOrderNo());
                            rechargeBundle.putString("tag", "OrderDetailActivity");
                            rechargeBundle.putString("typeFlag", "3");
                            rechargeBundle.putString("vehNo", vehNo);
                            rechargeBundle.putString("orderType",orderType+"");
                            openActivity(RechargePayActivity.class, rechargeBundle);
                        } else {
                            rechargeBundle.putString("payOrderNo", orderDetails.getPayOrderNo());
                            rechargeBundle.putString("orderNo", orderDetails.getOrderNo());
                            rechargeBundle.putString("castType","3");
                            openActivity(NewRechargePayActivity.class, rechargeBundle);
                        }
                        break;
                    case 5: //违章处理
                        openActivity(TrafficViolationActivity.class);
                        break;
                }
                break;
            case R.id.tv_right: // 查看行程
                // Runs only once an order with a number has loaded.
                if (orderDetails!=null && orderDetails.getOrderNo()!= null){
                    CommonUtils.UmengMap(this,"findVeh_useVeh_vehManage_return_confirm_checkTrip_share","tag","orderDetails");
                    Bundle routeBundle = new Bundle();
                    routeBundle.putString("OrderNo", orderDetails.getOrderNo());
                    openActivity(RouteDetailActivity.class, routeBundle);
                }
                break;
            case R.id.iv_right:  // 调整用车时间/取消订单
                // Needs a known order number and a loaded order. In status 2 the icon opens
                // BusinessDelayActivity with the order number as officialCarsId; in any other
                // status it asks to cancel.
                if (!TextUtils.isEmpty(orderNo) && orderDetails != null) {
                    if(orderStatus == 2){
                        Bundle delayBundle = new Bundle();
                        delayBundle.putString("officialCarsId", orderNo);
                        openActivity(BusinessDelayActivity.class, delayBundle);
                    } else {
                        showCancelDialog();
                    }
                }
                break;
            case R.id.look_contract:
                if (orderDetails == null) {
                    break;
                }
                Intent contractIntent = new Intent(this, LookContractActivity.class);
                contractIntent.putExtra("orderNo", orderDetails.getOrderNo());
                startActivity(contractIntent);
                break;
            // Passes the current invoice status along with the order number to the invoice screen.
            case R.id.ask_for_invoice: //申请发票
                if (orderDetails == null) {
                    break;
                }
                Bundle invoiceBundle = new Bundle();
                invoiceBundle.putString("orderNo",orderDetails.getOrderNo());
                invoiceBundle.putInt("invoiceStatus",orderDetails.getInvoiceStatus());
                openActivity(AskForInvoiceActivity.class,invoiceBundle);
                break;
            case R.id.iv_question_car_rental:
                if (orderDetails != null) {
                    // Statuses 0 to 2 show only the time and mileage fees. Later statuses put the
                    // used duration and mileage in front of each fee. Both labels use
                    // getPayTypeLabel.
                    if (orderStatus == 0 || orderStatus == 1 || orderStatus == 2) { //预付时只显示时长费和里程费
                        showQuestionDialog("车辆租金", "时长费（" + getPayTypeLabel() + "）：", CommonUtils2.formatMoneyText(orderDetails.getTimeMoney()), "里程费（" + getPayTypeLabel() + "）：", CommonUtils2.formatMoneyText(orderDetails.getMileageMoney()), true);
                    } else {
                        showQuestionDialog("车辆租金", "用车时长：" + orderDetails.getOrderTimeLen() + "\n时长费（" + getPayTypeLabel() + "）：", CommonUtils2.formatMoneyText(orderDetails.getTimeMoney()) + "\n", "用车里程：" + orderDetails.getOrderMileage() + "\n里程费（" + getPayTypeLabel() + "）：", CommonUtils2.formatMoneyText(orderDetails.getMileageMoney()), true);
                    }
                }
                break;
            case R.id.iv_question_service_fee:
                // Reuses the text already shown in tvServiceFee, so the dialog reflects the last
                // load and not a fresh value.
                showQuestionDialog("服务费", "单次订单：", tvServiceFee.getText().toString(), "", "", true);
                break;
            case R.id.iv_question_base_insurance:
                showQuestionDialog("基本保险", "必选，只需承担一定金额以内的车辆损失费，当前收费：", basicInsurance.getText().toString(), "", "", false);
                break;
            case R.id.iv_question_no_deposit:
                showQuestionDialog("免押金", "用户可使用保证金来抵扣每次的租车押金。保证金一直有效，在最后一次租车完成15天后，用户可以直接通过APP申请退回保证金，申请后15个工作日内，保证金原路退回至用户。", "", "", "", false);
                break;
            case R.id.iv_question_no_makeup:
                // Here the description goes in the first message with no amount, and the fee text
                // goes in the second, highlighted line.
                showQuestionDialog("不计免赔险", "客户不必承担保险范围内的任何赔偿", "", "单次订单：", franchiseFees.getText().toString(), false);
                break;
            case R.id.iv_question_send_car:
                showQuestionDialog("送车上门", "指定范围内，可有偿送车上门，超出范围，不提供该服务", "", "", "", false);
                break;
            case R.id.iv_question_take_car:
                showQuestionDialog("上门取车", "指定范围内，可有偿上门取车，超出范围，不提供该服务", "", "", "", false);
                break;
            default:
                break;
        }
    }

    /**
     * 加载订单详情
     * */
    private void loadOrderDetails(boolean isFromOther) {
        // isFromOther true re-runs updateButtonsByStatus with the server status. start times the
        // request for the loading-dialog rule used in both callbacks.
        final long start = System.currentTimeMillis();
        loadingShown = true;

        // The loading dialog appears only if the reply takes longer than 1000 ms. This runnable
        // shows it after that delay unless a quick reply has already cleared loadingShown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadingShown) {
                    LoadingDialog.getInstance().show(OrderDetailActivity.this);
                }
            }
        }, 1000);

        // The request carries ServerApi.USER_ID, ServerApi.TOKEN and this activity's orderNo.
        final AskForInvoiceRequest request = new AskForInvoiceRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo);
        netManager.getData(ServerApi.Api.GET_ORDER_DETAILS, request, new JsonCallback<OrderDetails>(OrderDetails.class) {
            @Override
            public void onSuccess(OrderDetails body, Call call, Response response) {
                try {
                    // orderDetails is replaced before the null check, so a null body also drops
                    // the previously loaded order.
                    orderDetails = body;
                    if (body != null) {
                        // hourRentPrepay 0 means no hourly prepay. Any other value sets the flag
                        // to false, and the paid amounts then show the prepay.
                        if(body.getHourRentPrepay()== 0){
                            noHourRentPrepay = true;
                        }else{
                            noHourRentPrepay = false;
                        }
                        // Uses the type from the reply, not the intent, to show the fee and
                        // company sections.
                        if (body.getOrderType() == 13 || body.getOrderType() == 14 || body.getOrderType()==3 || body.getOrderType()==4||body.getOrderType()==5) {
                            expandFee.setVisibility(View.VISIBLE);
                            ex_company.setVisibility(View.VISIBLE);
                        }
                        // parseDouble turns the string into a number before comparing, so "0" or
                        // "0.00" keeps the row hidden. Once shown, a later load does not hide it.
                        if (CommonUtils2.parseDouble(body.getAddedPay()) > 0) {
                            mLlNotInReturnArea.setVisibility(View.VISIBLE);
                            mTvMoneyNotInReturnArea.setText(CommonUtils2.formatMoneyText(body.getAddedPay()));
                        }
                        if (CommonUtils2.parseDouble(body.getParking_fee()) > 0) {
                            mLlMoneyPark.setVisibility(View.VISIBLE);
                            mTvMoneyPark.setText(CommonUtils2.formatMoneyText(body.getParking_fee()));
                        }
                        detailsOrderNo.setText(body.getOrderNo() != null ? body.getOrderNo() : "");

                        // Example: needPay "150.00" and prepay "100.00" give 50.0, which later
                        // shows as the debt or the amount still to pay.
                        remainingPay = CommonUtils2.parseDouble(body.getNeedPay()) - CommonUtils2.parseDouble(body.getPrepay());

                        // orderStatus must be updated before updateButtonsByStatus runs, so the
                        // buttons follow the server state.
                        orderStatus = body.getStatus();
                        vehNo = body.getVehNo();

                        if (isFromOther) {
                            updateButtonsByStatus();
                        }

                        //根据不同的订单状态查询不同的金额 保存该金额
                        switch (body.getStatus()) {
                            case 0: //未支付
                                orderState.setText(R.string.status_nopay);
                                orderState.setTextColor(getResources().getColor(R.color.status_red));
                                if(noHourRentPrepay){
                                    tvMoneyHint.setText("预计费用");
                                }
                                break;
                            case 1: //已支付
                                orderState.setText(R.string.status_order);
                                orderState.setTextColor(getResources().getColor(R.color.status_blue));
                                if(noHourRentPrepay){
                                    tvMoneyHint.setText("预计费用");
                                }
                                break;
                            case 2: // 用车
                                // For other types, the current-fee panel shows the running use
                                // time, fee and mileage, with units appended to whatever strings
                                // the server sends.
                                if (isRentalOrderType(orderType) || orderType == 15||orderType == 16) {
                                    ex_current_fee.setVisibility(View.GONE);
                                } else {
                                    ex_current_fee.setVisibility(View.VISIBLE);
                                    if(body.getUseTime()!=null){
                                        userCarTime.setText(body.getUseTime()+"分钟");
                                    }
                                    if(body.getUseMoney()!=null ){
                                        useCarFee.setText(body.getUseMoney()+"元");
                                    }
                                    if(body.getUseMileage()!=null ){
                                        userCarMile.setText(body.getUseMileage()+"公里");
                                    }
                                }
                                orderState.setText(R.string.status_use);
                                orderState.setTextColor(getResources().getColor(R.color.status_green));
                                if(noHourRentPrepay){
                                    tvMoneyHint.setText("预计费用");
                                }
                                break;
                            case 3: //欠款
                                orderState.setText(R.string.status_debt);
                                orderState.setTextColor(getResources().getColor(R.color.status_red));
                                tvMoneyHint.setText("费用总计");
                                expandFee.setVisibility(View.VISIBLE);
                                break;
                            case 4: //调度
                                orderState.setText(R.string.status_search);
                                orderState.setTextColor(getResources().getColor(R.color.status_blue));
                                expandFee.setVisibility(View.VISIBLE);
                                tvMoneyHint.setText("费用总计");
                                break;
                            case 5: //违章
                                orderState.setText(R.string.status_dealwith);
                                orderState.setTextColor(getResources().getColor(R.color.status_red));
                                expandFee.setVisibility(View.VISIBLE);
                                tvMoneyHint.setText("费用总计");
                                break;
                            case 6: //完成
                                orderState.setText(R.string.status_finish);
                                orderState.setTextColor(getResources().getColor(R.color.other_text));
                                tvMoneyHint.setText("费用总计");
                                expandFee.setVisibility(View.VISIBLE);
                                break;
                            case 7: //取消
                                orderState.setText(R.string.status_cancel);
                                orderState.setTextColor(getResources().getColor(R.color.other_text));
                                break;
                            case 15: //待审核
                                orderState.setText(R.string.status_wait_audit);
                                orderState.setTextColor(getResources().getColor(R.color.other_text));
                                break;
                            case 16: // 暂不预订（拒绝审批）
                                orderState.setText(R.string.status_refuse_audit);
                                orderState.setTextColor(getResources().getColor(R.color.red));
                                break;
                        }

                        getCarTime.setText(body.getUseBeginTime() != null ? body.getUseBeginTime() : "");
                        returnCarTime.setText(body.getUseEndTime() != null ? body.getUseEndTime() : "");

                        //判断该订单是否选择送车上门服务
                        if (body.getIsSendCar() == 0) { //没有
                            switchSendVisit.setChecked(false);
                            llSendCar.setVisibility(View.GONE);
                            getCarAddress.setText(body.getPickupBranchName() != null ? body.getPickupBranchName() : "");
                        } else { //有
                            switchSendVisit.setChecked(true);
                            llSendCar.setVisibility(View.VISIBLE);
                            tvSendFee.setText(getResources().getString(R.string.money)+ CommonUtils2.formatNumber(body.getSendCarMoney()));
                            getCarAddress.setText(body.getSendCarAddress() != null ? body.getSendCarAddress() : "");
                        }

                        // The same rule applies on the return side: isComeTakeCar 0 shows the
                        // return branch, and anything else shows the collection address and fee.
                        if (body.getIsComeTakeCar() == 0) {  //没有
                            switchGetVisit.setChecked(false);
                            llGetCar.setVisibility(View.GONE);
                            returnCarAddress.setText(body.getReturnBranchName() != null ? body.getReturnBranchName() : "");
                        } else { //有
                            switchGetVisit.setChecked(true);
                            llGetCar.setVisibility(View.VISIBLE);
                            tvGetFee.setText(getResources().getString(R.string.money)+ CommonUtils2.formatNumber(body.getTakeCarMoney()));
                            returnCarAddress.setText(body.getTakeCarAddress() != null ? body.getTakeCarAddress() : "");
                        }

                        basicInsurance.setText(getResources().getString(R.string.money) + CommonUtils2.formatNumber(body.getInsurance()));
                        //判断免押金Layout 是否展示
                        llNoCashpledge.setVisibility(View.GONE);
                        // Deposit figures appear only when the stored DepositType preference is 1.
                        // Then depositStatus 0 shows the deposit amount, and any other value turns
                        // the no-deposit switch on. llNoCashpledge is hidden on every load.
                        if ((int) SharedPreferencesUtils.get(OrderDetailActivity.this, "DepositType", 0) == 1) {
                            if (body.getDepositStatus() == 0) { //没有免押
                                switchNoPledge.setChecked(false);
                                llCashPledge.setVisibility(View.VISIBLE);
                                cashPledge.setText(getResources().getString(R.string.money) + CommonUtils2.formatNumber(body.getDeposit()));
                            } else {
                                switchNoPledge.setChecked(true);
                                llCashPledge.setVisibility(View.GONE);
                            }
                        } else {
                            llCashPledge.setVisibility(View.GONE);
                            switchNoPledge.setChecked(false);
                        }



                //不记免赔
                if (body.getBjmpStatus() == 0) { //没有不记免赔
                    // bjmpStatus 0 hides the fee row. Otherwise the fee is the money prefix plus
                    // getBjmp() exactly as sent, without formatNumber.
                    switchFranchise.setChecked(false);
                    llNoCompensate.setVisibility(View.GONE);
                } else {
                    switchFranchise.setChecked(true);
                    llNoCompensate.setVisibility(View.VISIBLE);
                    franchiseFees.setText(getResources().getString(R.string.money) + body.getBjmp());
                }

                // With flag 1, statuses 0 to 2 total the prepay and statuses 3 to 5 the need-pay
                // amount; other statuses leave the total as it was.
                if (flag == 1) {

                    //flag ==1 判断该订单支付的是预付还是全额
                    switch (body.getStatus()) {
                        case 0: //未支付
                        case 1: // 已支付
                        case 2://用车
                            moneyTotal.setText(getResources().getString(R.string.money) + CommonUtils2.formatNumber(body.getPrepay()));
                            break;
                        case 3://欠款
                        case 4://调度
                        case 5://违章
                            moneyTotal.setText(getResources().getString(R.string.money) + CommonUtils2.formatNumber(body.getNeedPay()));
                            break;
                    }

                    // Uses the orderStatus just taken from the reply. An unpaid order shows its
                    // prepay, and a debt order shows remainingPay, for example "50.0".
                    if (orderStatus == 0) {
                        orderPayNum.setText(getResources().getString(R.string.money) + CommonUtils2.formatNumber(body.getPrepay()));  //未支付费用金额：预付费用
                    } else if (orderStatus == 3) {
                        orderPayNum.setText(getResources().getString(R.string.money) + CommonUtils2.formatNumber(remainingPay + ""));  //未支付费用金额：欠款金额
                    }

                } else {

                    //费用总计
                    moneyTotal.setText(getResources().getString(R.string.money) + CommonUtils2.formatNumber(body.getNeedPay()));

                    // Without flag 1 the total is always needPay. A positive remainder is shown as
                    // due, while zero or a negative value (prepay above needPay) shows money_no.
                    if (remainingPay > 0) {
                        orderPayNum.setText(getResources().getString(R.string.money) + CommonUtils2.formatNumber(remainingPay + ""));  // 需支付的金额数：还差金额
                    } else {
                        orderPayNum.setText(getResources().getString(R.string.money_no)); //需支付的金额数：无
                    }
                }

                //根据状态显示已付款跟 余欠款金额
                switch (body.getStatus()) {
                    // Status 3 with a prepay of 100 and needPay of 150 shows 100 as paid and 50.0
                    // as owed. Statuses 4 to 6 show the full needPay as paid and nothing owed.
                    case 0:
                        orderPayment.setText(getResources().getString(R.string.money_no));
                        orderDebt.setText(getResources().getString(R.string.money_no));
                        break;
                    case 1://已支付
                        // For order type 0 the paid amount follows the hourly-prepay flag. Other
                        // types show the prepay only once a plate is assigned.
                        if(body.getOrderType()==0){
                            orderPayment.setText(noHourRentPrepay?getResources().getString(R.string.money_no):getResources().getString(R.string.money) + CommonUtils2.formatNumber(body.getPrepay()));
                            orderDebt.setText(getResources().getString(R.string.money_no));
                        }else {
                            if(TextUtils.isEmpty(body.getVehNo())){
                                orderPayment.setText(getResources().getString(R.string.money_no));
                                orderDebt.setText(getResources().getString(R.string.money_no));
                            }else {
                                orderPayment.setText(getResources().getString(R.string.money) + CommonUtils2.formatNumber(body.getPrepay()));
                                orderDebt.setText(getResources().getString(R.string.money_no));
                            }

                        }

                        break;
                    case 2: //用车
                        orderPayment.setText(noHourRentPrepay?getResources().getString(R.string.money_no):getResources().getString(R.string.money) + CommonUtils2.formatNumber(body.getPrepay()));
                        orderDebt.setText(getResources().getString(R.string.money_no));
                        break;
                    case 3: //已欠款
                        orderPayment.setText(noHourRentPrepay?getResources().getString(R.string.money_no):getResources().getString(R.string.money) + CommonUtils2.formatNumber(body.getPrepay()));
                        orderDebt.setText(getResources().getString(R.string.money) + CommonUtils2.formatNumber(remainingPay + ""));
                        break;
                    case 4: //调度
                    case 5: //违章
                    case 6: //完成
                        orderPayment.setText(getResources().getString(R.string.money) + CommonUtils2.formatNumber(body.getNeedPay()));
                        orderDebt.setText(getResources().getString(R.string.money_no));
                        break;
                    case 7: //取消
                        orderPayment.setText(noHourRentPrepay?getResources().getString(R.string.money_no):getResources().getString(R.string.money) + CommonUtils2.formatNumber(body.getPrepay()));
                        orderDebt.setText(getResources().getString(R.string.money_no));
                        break;
                }

                // Rent is time fee plus mileage fee: "30.5" and "12" give 42.5, shown as
                // formatNumber("42.5").
                double x = CommonUtils2.parseDouble(body.getTimeMoney()) + CommonUtils2.parseDouble(body.getMileageMoney()); //时长费 + 里程费

                rentCarMoney.setText(getResources().getString(R.string.money) + CommonUtils2.formatNumber(x+""));
                tvServiceFee.setText(getResources().getString(R.string.money) + CommonUtils2.formatNumber(body.getServiceMoney()));
                // The coupon is shown only when it is present and not exactly "0". A value such as
                // "0.00" is still displayed, and an earlier coupon text stays when a later load
                // has none.
                if (body.getCouponMoney() != null) {
                    if(!body.getCouponMoney().equals("0")) {
                        fee_sale.setText(getResources().getString(R.string.money) + body.getCouponMoney());
                    }
                }
                // The vehicle row is shown only when the reply carries a plate.
                if (!TextUtils.isEmpty(body.getVehNo())) {
                    tvCarNo.setText(body.getVehNo());
                    vh_no.setVisibility(View.VISIBLE);
                }else {
                    vh_no.setVisibility(View.GONE);
                }
                    /*
                     违章详情
                     */
                    violationList = body.getViolationList();
                    // Each load with violations sets a fresh ViolationAdapter; with none, only the
                    // no-violation layout is shown.
                    if (violationList.size() > 0) {
                        noBreakRuleLayout.setVisibility(View.GONE);
                        violationBean = new OrderDetails.ViolationListBean();
                        breakRuleList.setAdapter(new ViolationAdapter());
                    } else {
                        noBreakRuleLayout.setVisibility(View.VISIBLE);
                    }
                    // Brand, subtype, type name and type are joined with a single space after the
                    // subtype; string concatenation prints "null" for any part that is absent.
                    tvCarType.setText(body.getVehicleBrand() + body.getVehicleSubType() + " " + body.getVehicleTypeName() + body.getVehicleType());
                    mileageView.setText(body.getMileage() != null ? body.getMileage() + "公里" : "未知");
                    if(body.getMileage() !=null && (body.getMileage().contains("未知")|| body.getMileage().contains("-"))){
                        mileLayout.setVisibility(View.GONE);
                    }
                    batteryView.setText(body.getElectric() != null ? body.getElectric() : "未知");
                    if(body.getElectric() != null){
                        electricHintText.setText(body.getIsElectric() == 1 ? "剩余电量" : "剩余油量");
                        if(body.getElectric().contains("未知")){
                            electricLayout.setVisibility(View.GONE);
                        }
                    }
                    seatNumView.setText(body.getSeatNum() != null ? body.getSeatNum() + "座" : "");
                    tvSpeedType.setText(body.getSpeedMode() != null ? body.getSpeedMode() : "");
                    tvCompanyName.setText(body.getCompanyName() != null ? body.getCompanyName() : "");
                    // An absent picture is passed as an empty URI string.
                    orderLogoDetails.setImageURI(body.getVehPic() != null ? body.getVehPic() : "");
                    publishVehicleId = body.getPublishVehicleId();
                    // Invoice status 1 shows str_apply and 2 shows str_deawith; any other value
                    // hides the label.
                    if(body.getInvoiceStatus() == 1){
                        typeInvoiceOrder.setText(R.string.str_apply);
                        typeInvoiceOrder.setVisibility(View.VISIBLE);
                    }else if(body.getInvoiceStatus() == 2){
                        typeInvoiceOrder.setText(R.string.str_deawith);
                        typeInvoiceOrder.setVisibility(View.VISIBLE);
                    }else {
                     typeInvoiceOrder.setVisibility(View.GONE);
                    }

                }

                // Quick reply: clearing loadingShown stops the pending runnable. Slow reply: the
                // dialog is already up and is hidden now.
                if (System.currentTimeMillis() - start < 1000) {
                    loadingShown = false;
                } else {
                    LoadingDialog.getInstance().hideDialog(OrderDetailActivity.this);
                }
                } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            }

            // Applies the same loading-dialog rule as on success, then toasts the server message.
            @Override
            public void onErrors(String code, String msg) {

                if (System.currentTimeMillis() - start < 1000) {
                    loadingShown = false;
                } else {
                    LoadingDialog.getInstance().hideDialog(OrderDetailActivity.this);
                }

                ToastUtils.showToast(OrderDetailActivity.this, msg);
            }
        });
    }

    //取消订单
    private void cancelOrder() {
        // Sends the cancellation after the user confirms in showCancelDialog, whose caller has
        // already checked that orderDetails is loaded. It uses the same delayed loading-dialog
        // rule as loadOrderDetails.
        final long start = System.currentTimeMillis();
        loadingShown = true;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadingShown) {

                    LoadingDialog.getInstance().show(OrderDetailActivity.this);
                }
            }
        }, 1000);

        // Order type 6 sends "2" with orderNo in the fourth argument. Every other type sends "1"
        // with orderNo in the fifth. The unused slot gets an empty string.
        CancelOrderRequest request;

        //订单类型为6时按订单号取消
        if (orderDetails.getOrderType() == 6) {
            request = new CancelOrderRequest(ServerApi.USER_ID, ServerApi.TOKEN, "2", orderNo, "", ServerApi.TRACKID);
        } else {
            request = new CancelOrderRequest(ServerApi.USER_ID, ServerApi.TOKEN, "1", "", orderNo, ServerApi.TRACKID);
        }

        //取消订单接口
        netManager.getData(ServerApi.Api.CANCEL_CALL_CAR,
                request,
                new JsonCallback<Object>(Object.class) {
                    // Only settles the loading dialog; the only toast in this callback comes from
                    // onMessage.
                    @Override
                    public void onErrors(String code, String msg) {


                        if (System.currentTimeMillis() - start < 1000) {
                            loadingShown = false;
                        } else {
                            LoadingDialog.getInstance().hideDialog(OrderDetailActivity.this);
                        }
                    }

                    @Override
                    public void onMessage(String code, String msg) {
                        super.onMessage(code, msg);
                        ToastUtils.showToast(OrderDetailActivity.this, msg);

                    }

                    @Override
                    public void onSuccess(Object body, Call call, Response response) {

                        // Same rule as the detail load: a reply within 1000 ms stops the pending
                        // dialog, and a later one hides it.
                        if (System.currentTimeMillis() - start < 1000) {
                            loadingShown = false;
                        } else {

                            LoadingDialog.getInstance().hideDialog(OrderDetailActivity.this);
                        }

                        // Broadcasts the AppConstants.loginKey action with refreshHome true before
                        // closing this screen through ActivityStack.
                        Intent intent = new Intent();
                        intent.setAction(AppConstants.loginKey);
                        intent.putExtra("refreshHome", true);
                        sendBroadcast(intent);

                        ActivityStack.getInstance().finishActivity(OrderDetailActivity.this);
                    }
                });
    }

    //确认弹窗
    private void showCancelDialog() {
        // show() is called before setContentView, so the custom layout replaces the window content
        // after AlertDialog has set up its own layout.
        RelativeLayout rl = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.custom_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(rl);

        TextView dialogMessage = rl.findViewById(R.id.tv_dialog_message);
        Button dialogCancel = rl.findViewById(R.id.dialog_cancel);
        Button dialogOk = rl.findViewById(R.id.dialog_ok);

        dialogOk.setBackgroundResource(R.color.assist_color);
        dialogMessage.setText("您确定要取消订单吗？");
        dialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends the cancellation first and then closes the dialog; cancelling only
                // dismisses it.
                CommonUtils.UmengMap(OrderDetailActivity.this,"order_cancle","tag","orderdetails");
                cancelOrder();
                dialog.dismiss();
            }
        });
        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds a dialog with a title and up to two lines, each a label followed by an amount drawn
     * in red. An empty text2 hides the second line, and isCentered picks the alignment of the
     * content block.
     */
    private void showQuestionDialog(String title, String text1, String money1, String text2, String money2, boolean isCentered) {
        LinearLayout rl = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_dialog_question_explain, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(rl);
        TextView dialogTitle = rl.findViewById(R.id.tv_dialog_title);
        TextView dialogMessage1 = rl.findViewById(R.id.tv_dialog_message1);
        TextView dialogMessage2 = rl.findViewById(R.id.tv_dialog_message2);
        LinearLayout llDialogContent = rl.findViewById(R.id.ll_dialog_content);
        TextView tvOk = rl.findViewById(R.id.tv_ok);

        dialogTitle.setText(title);
        SpannableStringBuilder ssb = new SpannableStringBuilder(text1 + money1);
        // The red span starts right after the label. A five-character label with a five-character
        // amount colours indices 5 to 10, and an empty amount gives an empty span.
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), text1.length(), text1.length() + money1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        dialogMessage1.setText(ssb);
        dialogMessage1.setGravity(Gravity.CENTER_HORIZONTAL);
        dialogMessage2.setGravity(Gravity.CENTER_HORIZONTAL);

        // When text2 is empty, money2 is ignored along with it.
        if (!TextUtils.isEmpty(text2)) {
            SpannableStringBuilder ssb2 = new SpannableStringBuilder(text2 + money2);
            ssb2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), text2.length(), text2.length() + money2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            dialogMessage2.setText(ssb2);
        } else {
            dialogMessage2.setVisibility(View.GONE);
        }

        // true centres the content horizontally; false uses CENTER_VERTICAL.
        if (isCentered) {
            llDialogContent.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            llDialogContent.setGravity(Gravity.CENTER_VERTICAL);
        }

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 根据订单状态获取付款标识  预付或实付
     * @return
     */
    private String getPayTypeLabel(){
        // Statuses 0, 1 and 2 label the fees 预付; every later status labels them 实付.
        if(orderStatus == 0 || orderStatus == 1 || orderStatus == 2) { //待支付 预付 用车
            return "预付";
        } else{
            return "实付";
        }
    }

}
