/*
 * Edits one invoice detail and returns it to the caller as an activity result. The "tag" extra
 * picks the field: "1" name, "2" title, "3" address, "4" phone. initViews fills the single
 * EditText with the passed value, hint and input type for that field. A click on tv_right returns
 * the trimmed input with RESULT_OK under the same key as the extra and finishes the screen; phone
 * input must pass CommonUtils2.isPhoneNumber first.
 */
package com.garsanex.xinjuchuxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import lib.common.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsanex.dependencieslib.utils.CommonUtils2;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.base.BaseActivity;

/**
 * 发票信息 页面
 */
public class EditInvoiceNameActivity extends BaseActivity {

    @BindView(R.id.et_invoice_name)
    EditText etInvoiceName;
    /**
     * Set from the intent in initViews and read again in onClick to choose the result key.
     */
    private String tag="";
    private String name = "";
    private String title = "";
    private String address = "";
    private String phone = "";

    @Override
    protected void initViews() {
        // For any tag other than "1" to "4", the field is left blank with no hint and saving does
        // nothing. etInvoiceName must already be bound by initLayout at this point.
        tag = getIntent().getStringExtra("tag");
        switch (tag){
            case "1": //发票姓名
                 // The "" default means a missing extra starts the field empty.
                 name = getIntent().getExtras().getString("name", "");
                 etInvoiceName.setText(name);
                 etInvoiceName.setHint(R.string.remainder_invoice_name);
                 etInvoiceName.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case "2": //发票抬头
                 title = getIntent().getExtras().getString("title", "");
                 etInvoiceName.setText(title);
                 etInvoiceName.setHint(R.string.remainder_invoice_title);
                 etInvoiceName.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case "3": //发票地址
                address = getIntent().getExtras().getString("address", "");
                etInvoiceName.setText(address);
                etInvoiceName.setHint(R.string.remainder_invoice_address);
                etInvoiceName.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case "4": //联系电话
                phone = getIntent().getExtras().getString("phone", "");
                etInvoiceName.setText(phone);
                etInvoiceName.setHint(R.string.remainder_invoice_phone);
                // Only the phone field gets the phone keyboard; the other fields use plain text
                // input.
                etInvoiceName.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
        }
    }
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // The tags follow the same mapping as in initViews, and each result key matches the
            // extra that field was opened with.
            case R.id.tv_right:
                switch (tag){
                    case "1": //发票姓名
                        Intent intent = new Intent();
                        intent.putExtra("name", etInvoiceName.getText().toString().trim());
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                        break;
                    case "2": //发票抬头
                        Intent intent1 = new Intent();
                        intent1.putExtra("title", etInvoiceName.getText().toString().trim());
                        setResult(Activity.RESULT_OK, intent1);
                        finish();
                        break;
                    case "3": //发票地址
                        Intent intent2 = new Intent();
                        intent2.putExtra("address", etInvoiceName.getText().toString().trim());
                        setResult(Activity.RESULT_OK, intent2);
                        finish();
                        break;
                    case "4": //联系电话
                        // An invalid number shows the error toast and keeps the screen open
                        // without setting a result, so the user can correct it.
                        if (CommonUtils2.isPhoneNumber(etInvoiceName.getText().toString().trim())){
                            Intent intent3 = new Intent();
                            intent3.putExtra("phone", etInvoiceName.getText().toString().trim());
                            setResult(Activity.RESULT_OK, intent3);
                            finish();
                        }else {
                            ToastUtils.show(this,getString(R.string.error_phonenumber));
                        }
                        break;
                }
                break;
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_edit_invoice_name);
        ButterKnife.bind(this);

        initToolbar(getString(R.string.str_ask_for_invoice));
        setToolbarColor(getResources().getColor(R.color.white));
        showRightText(getString(R.string.str_save));
    }
}
