/*
 * Shows the customer-service phone number and places a direct call to it. initLayout binds the
 * views, wires the call button and fetches the number and company name from the server into
 * servicePhone and the two text views. A button tap with a number opens a confirm dialog.
 * Confirming checks the CALL_PHONE permission: it calls at once when granted, and otherwise goes
 * through a rationale dialog, an EasyPermissions request and, when the permission has been
 * permanently denied, an app-settings dialog. servicePhone is the one piece of state that every
 * path reads.
 */
package com.garsanex.xinjuchuxing.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lib.common.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsanex.dependencieslib.utils.LoadingDialog;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.result.PhoneData;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import pub.devrel.easypermissions.AppSettingsDialog;

/*
 * 联系客服（电话客服）
 */
public class ContactServiceActivity extends BaseActivity {

    @BindView(R.id.call_text)
    TextView callText;
    @BindView(R.id.tv_call_number)
    TextView tvCallNumber;
    @BindView(R.id.btn_call)
    Button btnCall;
    /**
     * Empty until loadServicePhone succeeds; onClick treats the empty string as "no number yet",
     * so a pending or failed fetch yields a toast instead of the call dialog.
     */
    private String servicePhone = "";;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_contact_service);
        // Binding must come before btnCall is used below, because the bound fields stay null until
        // ButterKnife fills them.
        ButterKnife.bind(this);

        initToolbar(getString(R.string.str_contact));
        setToolbarColor(getResources().getColor(R.color.white));

        btnCall.setOnClickListener(this);
        
        // The fetch starts as soon as the layout is set; a tap that arrives before it completes
        // only shows the failure toast.
        loadServicePhone();
    }
    
    @Override
    protected void initViews() {

    }


    /**
     * Gate before dialing: with CALL_PHONE already granted the call is placed directly, otherwise
     * the user first sees the in-app rationale dialog rather than a system prompt.
     */
    private void checkCallPermission() {
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            callServicePhone();
        } else {
            showPermissionRationale();
        }
    }

    private void showCallDialog() {
        RelativeLayout rl_root_view = (RelativeLayout) LayoutInflater.from(this)
                .inflate(R.layout.custom_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // The dialog is shown before its window content is replaced, because AlertDialog installs
        // its own layout when first shown and would overwrite a view set earlier.
        dialog.show();
        dialog.getWindow().setContentView(rl_root_view);

        final TextView tv_dialog_message = (TextView) rl_root_view
                .findViewById(R.id.tv_dialog_message);
        Button btn_cancel = (Button) rl_root_view
                .findViewById(R.id.dialog_cancel);
        Button btn_ok = (Button) rl_root_view.findViewById(R.id.dialog_ok);
        ImageView ll_dialog_title = (ImageView) rl_root_view.findViewById(R.id.iv_dialog_title);
        ll_dialog_title.setImageResource(R.mipmap.ic_laugh_d);
        // The fetched number is joined straight onto the str_check_ok text with no separator
        // added.
        tv_dialog_message.setText(getString(R.string.str_check_ok) + servicePhone);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The permission check starts before this dialog is dismissed; any rationale
                // dialog it opens is a separate dialog, so the dismiss does not close it.
                checkCallPermission();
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
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_call:
                // servicePhone is still "" if the fetch failed, returned a null body or has not
                // finished, so the tap shows a toast and no dialog.
                if (!TextUtils.isEmpty(servicePhone)) {
                    showCallDialog();
                } else {
                    ToastUtils.show(this, "客服电话获取失败，请稍后重试");
                }
                break;
        }
    }
    private void loadServicePhone() {
        // Shown here and dismissed in both callbacks, so every response closes the loading dialog.
        LoadingDialog.getInstance().show(this);
        netManager.getData(ServerApi.Api.GET_CUSTOMER_MOBILE,
                null, new JsonCallback<PhoneData>(PhoneData.class) {
                    @Override
                    public void onSuccess(PhoneData data, Call call, Response response) {
                        LoadingDialog.getInstance().dismiss();
                        // A null body leaves servicePhone empty and the text views unchanged.
                        if (data != null) {
                            try {
                                // servicePhone is assigned before the views are updated, so an
                                // exception thrown while setting text still leaves the number
                                // usable for calling.
                                servicePhone = data.getCustomerMobile();
                                String title = data.getCompanyName();
                                callText.setText(title);
                                tvCallNumber.setText(servicePhone);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onErrors(String code, String message) {
                        ToastUtils.show(ContactServiceActivity.this, message);
                        LoadingDialog.getInstance().dismiss();
                    }
                });
    }
    /**
     * Reached from the rationale dialog's positive button. EasyPermissions checks again; if the
     * permission is now held the call goes out, otherwise the system request is made with request
     * code 0 and a message built from "联系客服" plus the request_call_phone_permission string.
     */
    private void requestCallPermission() {
        String[] perms = {Manifest.permission.CALL_PHONE};
        if (pub.devrel.easypermissions.EasyPermissions.hasPermissions(this, perms)) {
            // Already have permission, do the thing
            callServicePhone();
        } else {
            // Do not have permissions, request them now
            pub.devrel.easypermissions.EasyPermissions.requestPermissions(this, "联系客服" + getString(R.string.request_call_phone_permission),
                    0, perms);
        }
    }

    /**
     * "取消" only dismisses and "允许" moves on to requestCallPermission, so the system prompt appears
     * only after the user agrees here first.
     */
    private void showPermissionRationale() {
        new AlertDialog.Builder(this, R.style.AlertDialogTheme)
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
                })
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only passes the result to the base class; this class adds no handling of its own.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Places the call with whatever servicePhone currently holds.
        callServicePhone();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Hands the permission list to showSettingsDialog with the same message used for the
        // request.
        showSettingsDialog(perms, "联系客服" + getString(R.string.request_call_phone_permission));
    }

    public void showSettingsDialog(List<String> perms, String msg) {
        // The settings dialog opens only when at least one permission in perms is permanently
        // denied; in every other case the method shows nothing.
        if (pub.devrel.easypermissions.EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder builder = new AppSettingsDialog.Builder(this);
            builder.setRationale(msg);
            builder.setTitle("权限请求");
            builder.setNegativeButton("取消");
            builder.setPositiveButton("设置");
            builder.build().show();
        }
    }

    /**
     * ACTION_CALL dials immediately without a confirmation step in the dialer and needs CALL_PHONE
     * to be granted at run time. The URI is "tel:" followed by servicePhone exactly as received
     * from the server.
     */
    private void callServicePhone() {
                startActivity(new Intent(Intent.ACTION_CALL,
                          Uri.parse("tel:" + servicePhone)));
    }
}
