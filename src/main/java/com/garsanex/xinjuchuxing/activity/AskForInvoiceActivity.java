/*
 * Lets the user fill in or change an invoice for one order and send it to the server. initViews
 * takes the order number and invoice status from the launching intent; for status 1 or 2 it
 * fetches the saved invoice to fill the four fields, the switch and the button state. Each row
 * opens EditInvoiceNameActivity with a tag and the current value, onActivityResult copies the
 * returned text into both the field and its label, and onResume then recolours the submit button.
 * Submitting needs all four fields, sends them with the switch flag and the saved request id, and
 * closes the screen on success, while both requests use showDialog to show a loading dialog only
 * when a response takes over one second.
 */
package com.garsanex.xinjuchuxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import lib.common.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityStack;
import com.garsanex.dependencieslib.utils.LoadingDialog;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.AskForInvoiceRequest;
import com.garsanex.xinjuchuxing.net.request.GetAskForInvoiceRequest;
import com.garsanex.xinjuchuxing.net.result.InvoiceDetails;

import okhttp3.Call;
import okhttp3.Response;

/**
 *
 * 说明：申请发票
 *
 */
public class AskForInvoiceActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.tv_invoice_name)
    TextView tvInvoiceName;
    @BindView(R.id.rl_invoice_name)
    LinearLayout rlInvoiceName;
    @BindView(R.id.tv_invoice_title)
    TextView tvInvoiceTitle;
    @BindView(R.id.ll_invoice_title)
    LinearLayout llInvoiceTitle;
    @BindView(R.id.tv_invoice_address)
    TextView tvInvoiceAddress;
    @BindView(R.id.ll_invoice_address)
    LinearLayout llInvoiceAddress;
    @BindView(R.id.tv_invoice_phone)
    TextView tvInvoicePhone;
    @BindView(R.id.ll_invoice_phone)
    LinearLayout llInvoicePhone;
    @BindView(R.id.switch_invoice)
    Switch switchInvoice;
    @BindView(R.id.btn_invoice)
    Button btnInvoice;

    /**
     * Filled from the "orderNo" intent extra in initViews and sent with both the lookup and the
     * submit request.
     */
    private  String orderNo = "";//订单编号

    /**
     * Only 1 or 2 trigger loading saved details; the default 0, used when the extra is absent,
     * leaves the form empty.
     */
    private  int invoiceStatus = 0;//发票状态

    /**
     * Overwritten from the server in loadInvoiceDetails; "2" disables the submit button, and any
     * other value enables it and relabels it as a change.
     */
    private  String status = "1";// 状态  1   可修改发票  2 发票不能变更

    private  String receiverName = ""; //收件人姓名
    private  String invoiceTitle = ""; //发票抬头
    private  String receiptAddress = ""; //收件地址
    private  String receiverPhone = ""; //收件人手机号
    /**
     * Mirrors the switch through onCheckedChanged and is sent as "1" or "0" on submit.
     */
    private  boolean addInvoice = false; //是否附加发票
    /**
     * Set only after a successful load and sent back on submit, so a submit after a load carries
     * the saved request's id.
     */
    private  String invoiceRequestId = ""; //发票申请id
    /**
     * Shared by both requests: a response that arrives within one second sets it to false so the
     * delayed dialog is skipped, and submitInvoice sets it back to true when it starts.
     */
    private boolean showDialog = true;

    @Override
    protected void initViews() {
        orderNo = getIntent().getStringExtra("orderNo");
        invoiceStatus = getIntent().getIntExtra("invoiceStatus",0);


        // The non-short-circuit | evaluates both comparisons, but the result is the same as with
        // ||.
        if (invoiceStatus == 1|invoiceStatus == 2){
            loadInvoiceDetails(orderNo);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled edits return another result code and leave the field and its label as they
        // were.
        if (resultCode== Activity.RESULT_OK){
            switch (requestCode){
                // Codes 108 to 111 match the ones onClick passes for name, title, address and
                // phone, and each case reads the extra under the same key it sent.
                case 108:
                    if (data!=null){
                        // If the editor returns no "name" extra this becomes null, which
                        // TextUtils.isEmpty treats as empty, so submit stays blocked.
                        receiverName = data.getStringExtra("name");
                        tvInvoiceName.setText(receiverName);
                    }
                    break;
                case 109:
                    if (data!=null){
                        invoiceTitle = data.getStringExtra("title");
                        tvInvoiceTitle.setText(invoiceTitle);
                    }
                break;
                case 110:
                    if (data!=null){
                        receiptAddress = data.getStringExtra("address");
                        tvInvoiceAddress.setText(receiptAddress);
                    }
                break;
                case 111:
                    if (data!=null){
                        receiverPhone = data.getStringExtra("phone");
                        tvInvoicePhone.setText(receiverPhone);
                    }
                break;
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only stores the state; the value is read when submitInvoice builds the request.
        addInvoice = isChecked;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            // Each row sends a tag from 1 to 4 so the shared editor knows which field it edits,
            // plus the current value under the key its result is read back from.
            case R.id.rl_invoice_name:
                Bundle bundle = new Bundle();
                bundle.putString("tag","1");
                bundle.putString("name",receiverName);
                openActivityForResult(EditInvoiceNameActivity.class,bundle,108);
                break;
            case R.id.ll_invoice_title:
                Bundle bundle2 = new Bundle();
                bundle2.putString("tag","2");
                bundle2.putString("title",invoiceTitle);
                openActivityForResult(EditInvoiceNameActivity.class,bundle2,109);
                break;
            case R.id.ll_invoice_address:
                Bundle bundle3 = new Bundle();
                bundle3.putString("tag","3");
                bundle3.putString("address",receiptAddress);
                openActivityForResult(EditInvoiceNameActivity.class,bundle3,110);
                break;
            case R.id.ll_invoice_phone:
                Bundle bundle4 = new Bundle();
                bundle4.putString("tag","4");
                bundle4.putString("phone",receiverPhone);
                openActivityForResult(EditInvoiceNameActivity.class,bundle4,111);
                break;

            case R.id.btn_invoice:
                // All four text fields must be non-empty, while the switch may be either way;
                // otherwise a toast asks the user to complete the form.
                if (!TextUtils.isEmpty(receiverName) && !TextUtils.isEmpty(invoiceTitle)
                        && !TextUtils.isEmpty(receiptAddress) && !TextUtils.isEmpty(receiverPhone)
                        ){
                    submitInvoice();
                }else{
                    ToastUtils.show(this,getString(R.string.str_edit_invoice));
                }

                break;

        }
    }

    private  void submitInvoice(){
        // The dialog appears at 1000 ms only if no response has arrived by then. For example, a
        // reply at 400 ms sets showDialog false and the runnable skips the dialog, while a reply
        // at 1500 ms finds the dialog showing and hides it.
        final long startTime = System.currentTimeMillis();
        showDialog = true;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                //显示Dialog
                if (showDialog) {
                    LoadingDialog.getInstance().show(AskForInvoiceActivity.this);
                }

            }
        }, 1000L);


        // addInvoice is sent as "1" or "0", and invoiceRequestId is whatever the last load stored.
        GetAskForInvoiceRequest getAskForInvoiceRequest = new GetAskForInvoiceRequest(ServerApi.USER_ID,ServerApi.TOKEN,orderNo,invoiceTitle,receiptAddress,"",
                receiverName,receiverPhone,addInvoice?"1":"0",invoiceRequestId);
        netManager.getData(ServerApi.Api.ASK_FOR_INVOICE, getAskForInvoiceRequest, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object data, Call call, Response response) {
                if (System.currentTimeMillis() - startTime < 1000L) {
                    showDialog = false;
                } else {
                    LoadingDialog.getInstance().hideDialog(AskForInvoiceActivity.this);
                }
                // Only success closes the screen; on error the form stays filled for another try.
                ActivityStack.getInstance().finishActivity(AskForInvoiceActivity.this);

            }

            @Override
            public void onErrors(String code, String message) {
                if (System.currentTimeMillis() - startTime < 1000L) {
                    showDialog = false;
                } else {
                    LoadingDialog.getInstance().hideDialog(AskForInvoiceActivity.this);
                }
            }

            @Override
            public void onMessage(String code, String message) {
                // Server messages reach the user only through this toast, since onErrors here
                // shows nothing.
                super.onMessage(code, message);
                ToastUtils.show(AskForInvoiceActivity.this,message);

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onActivityResult when the user returns from the editor, so the button colour
        // reflects each edit. It checks the trimmed label text rather than the fields.
        if (!TextUtils.isEmpty(tvInvoiceName.getText().toString().trim())
                &&!TextUtils.isEmpty(tvInvoiceTitle.getText().toString().trim()) &&
                !TextUtils.isEmpty(tvInvoiceAddress.getText().toString().trim())&&
                !TextUtils.isEmpty(tvInvoicePhone.getText().toString().trim())){
            btnInvoice.setBackgroundColor(getResources().getColor(R.color.master_color));
        }else{
            btnInvoice.setBackgroundColor(getResources().getColor(R.color.btn_background));
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_ask_for_invoice);
        // Must run after setContentView and before initListeners, which uses the bound views.
        ButterKnife.bind(this);
        initToolbar(getString(R.string.str_ask_for_invoice));
        setToolbarColor(getResources().getColor(R.color.white));
        initListeners();
    }

    /**
     * Only registers listeners: the four rows and the button go to onClick, and the switch goes to
     * onCheckedChanged.
     */
    private void initListeners() {
        rlInvoiceName.setOnClickListener(this);
        llInvoiceTitle.setOnClickListener(this);
        llInvoiceAddress.setOnClickListener(this);
        llInvoicePhone.setOnClickListener(this);
        btnInvoice.setOnClickListener(this);
        switchInvoice.setOnCheckedChangeListener(this);

    }


    /**
     * Receives orderNo from initViews.
     */
    private void  loadInvoiceDetails(final String carId){
        final long startTime = System.currentTimeMillis();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                //显示Dialog
                if (showDialog) {
                    LoadingDialog.getInstance().show(AskForInvoiceActivity.this);
                }

            }
        }, 1000L);

        AskForInvoiceRequest askForInvoiceRequest = new AskForInvoiceRequest(ServerApi.USER_ID,ServerApi.TOKEN,carId);
        netManager.getData(ServerApi.Api.GET_INVOICE, askForInvoiceRequest, new JsonCallback<InvoiceDetails>(InvoiceDetails.class) {
            @Override
            public void onSuccess(InvoiceDetails data, Call call, Response response) {
                if (null!=data){
                    // Null server values become empty strings, so the labels show nothing and the
                    // submit check treats those fields as missing.
                    receiverName = (data.getReceiver() != null ? data.getReceiver() : "");
                    invoiceTitle = (data.getInvoiceTitle() != null ? data.getInvoiceTitle() : "");
                    receiptAddress = (data.getReceiptAddress() != null ? data.getReceiptAddress() : "");
                    receiverPhone = (data.getReceiveMobile() != null ? data.getReceiveMobile() : "");
                    invoiceRequestId = data.getInvoiceRequestId()+"";
                    status = data.getStatus();
                    // setClickable(false) here runs after initListeners registered the
                    // listener, so it holds and taps on the button do nothing.
                    if ("2".equals(status)){
                        btnInvoice.setBackgroundResource(R.color.btn_background);
                        btnInvoice.setClickable(false);
                    }else{
                        btnInvoice.setBackgroundResource(R.color.master_color);
                        btnInvoice.setClickable(true);
                        btnInvoice.setText(R.string.change_invoice);
                    }
                    // 0 turns the switch off; any other value turns it on.
                    if (data.getIsAddInvoice() == 0){
                        addInvoice = false;
                    }else{
                        addInvoice = true;
                    }

                    // Changing the checked state fires onCheckedChanged, which stores the same
                    // value into addInvoice again.
                    switchInvoice.setChecked(addInvoice);

                    tvInvoiceName.setText(receiverName);
                    tvInvoiceTitle.setText(invoiceTitle);
                    tvInvoiceAddress.setText(receiptAddress);
                    tvInvoicePhone.setText(receiverPhone);

                }
                // Same one-second rule as in submitInvoice, applied whether or not data was null.
                if (System.currentTimeMillis() - startTime < 1000L) {
                    showDialog = false;
                } else {
                    LoadingDialog.getInstance().hideDialog(AskForInvoiceActivity.this);
                }

            }

            @Override
            public void onErrors(String code, String message) {
                if (System.currentTimeMillis() - startTime < 1000L) {
                    showDialog = false;
                } else {
                    LoadingDialog.getInstance().hideDialog(AskForInvoiceActivity.this);
                }
                // Unlike submitInvoice's onErrors, a failed load shows the message to the user.
                ToastUtils.show(AskForInvoiceActivity.this,message);
            }
        });
    }

}
