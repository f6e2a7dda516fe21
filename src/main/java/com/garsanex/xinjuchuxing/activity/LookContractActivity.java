/*
 * Shows the contract PDF for one order. onCreate styles the status bar, binds the views, registers
 * the activity in ActivityStack and calls loadContract. loadContract sends the "orderNo" intent
 * extra to the server to get the contract's URL, and downloadContract saves the file with OkGo and
 * hands it to PDFView. The activity is also PDFView's page-change, load-complete and error
 * listener. The loading dialog opened in loadContract is closed by loadComplete, by onError (also
 * for a failed download) or by the request's onErrors. contractFile is set only by a successful download and is read by the
 * back click and by onDestroy.
 */
package com.garsanex.xinjuchuxing.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import base.common.util.LogUtils;
import lib.common.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityStack;
import com.garsanex.dependencieslib.utils.LoadingDialog;
import com.garsanex.dependencieslib.util.StatusBarUtils;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.RentalApplication;
import com.garsanex.xinjuchuxing.net.NetManager;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.net.request.AskForInvoiceRequest;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class LookContractActivity extends FragmentActivity implements View.OnClickListener, OnPageChangeListener, OnLoadCompleteListener, OnErrorListener {
    @BindView(R.id.ll_image_back)
    LinearLayout ll_image_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.rl_toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.pdfView)
    PDFView pdfView;

    protected RentalApplication application;
    public NetManager netManager;

    private String imageUrl;
    private File contractFile;
    private String orderNo;
    private int currentPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, and even for an instance that then finishes at once, because
        // the status bar is styled on the window and not on the layout.
        setStatusBarColor(getResources().getColor(R.color.white), 66);
        Intent intent = getIntent();
        // A duplicate instance brought to front just closes itself
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_look_contract);
        // Must come before initToolbar and setToolbarColor, because both use the bound views.
        ButterKnife.bind(this);
        application=(RentalApplication)getApplication();
        netManager=application.getNetManager();

        initToolbar(getString(R.string.look_contract));
        setToolbarColor(getResources().getColor(R.color.white));
        // Paired with the remove calls in onDestroy and in the back-button branch of onClick.
        ActivityStack.getInstance().addActivity(this);
        // Starts from the first page; downloadContract passes this value to defaultPage.
        currentPage=0;
        loadContract();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
        if(contractFile!=null){
            // Guarded because contractFile stays null until a download succeeds.
            contractFile.delete();
        }
        ActivityStack.getInstance().finishActivity(this);
    }

    private void loadContract(){
        // Stored in a field because downloadContract names the saved file after it.
        orderNo=getIntent().getStringExtra("orderNo");
        // Nothing in this method closes this dialog on success. It stays up until the PDF loads or
        // fails, or the request reports an error.
        LoadingDialog.getInstance().show(this);
        AskForInvoiceRequest request = new AskForInvoiceRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo);
        // The response is typed as Object and cast to String in onSuccess. A body of any other
        // type throws inside the try and is only printed, so no download starts.
        netManager.getData(ServerApi.Api.LOOK_PICTURE, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object bean, Call call, Response response) {
                try {
                    imageUrl= (String) bean;
                    LogUtils.info("imgurl--"+imageUrl);
                    String path = Environment.getExternalStorageDirectory().getAbsolutePath();
                    File file = new File(path, orderNo + ".pdf");
                    downloadContract(imageUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrors(String error_code, String msg) {
                LoadingDialog.getInstance().dismiss();
                ToastUtils.show(LookContractActivity.this, msg);
            }

        });
    }

    private void downloadContract(String url){
        // The file goes into the app's private cache folder. An order "A1" is saved as
        // <cache>/A1.pdf, so a later download for the same order writes to the same file name.
        String directory= getCacheDir().getAbsolutePath();
        OkGo.get(url).tag(this)
                .execute(new FileCallback(directory,orderNo+".pdf") {  //文件下载时需要指定下载的文件目录和文件名
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        LookContractActivity.this.onError(e);
                        ToastUtils.show(LookContractActivity.this, "下载失败");
                    }

                    @Override
                    public void downloadProgress(long l, long l1, float v, long l2) {

                    }

                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        // Kept so that the back click and onDestroy can act on the downloaded
                        // file.
                        contractFile=file;
                        // The activity passes itself as the page, load and error listener, so
                        // currentPage, the dialog and logging are all handled by the methods
                        // below.
                        pdfView.fromFile(file).defaultPage(currentPage)
                                .onPageChange(LookContractActivity.this)
                                .enableAnnotationRendering(true)
                                .onLoad(LookContractActivity.this)
                                .scrollHandle(new DefaultScrollHandle(LookContractActivity.this))
                                .onError(LookContractActivity.this)
                                .load();
                    }
                });
    }

    /**
     * In onCreate this runs after initToolbar, so white replaces the R.color.toolbar background
     * that initToolbar sets.
     */
    public void setToolbarColor(int color){
        toolbar.setBackgroundColor(color);
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // Keeps the latest page so that any later load through downloadContract reopens the PDF at
        // that page.
        currentPage=page;
    }

    @Override
    public void loadComplete(int nbPages) {
        // Closes the dialog opened in loadContract once PDFView has parsed the file. The page
        // count is only logged.
        LoadingDialog.getInstance().dismiss();
        LogUtils.info("pagers--"+nbPages);
    }

    @Override
    public void onClick(View v) {
        // Only the back area has a case. Clicks on tv_right reach this method, but no case matches
        // them, so they do nothing.
        switch (v.getId()) {
            case R.id.ll_image_back:
                if(contractFile!=null) {
                    contractFile.delete();
                }
                ActivityStack.getInstance().finishActivity(LookContractActivity.this);
                break;
        }
    }


    public void setToolbarTitle(String title) {
        tv_title.setText(title);
    }

    /**
     * Needs ButterKnife.bind to have run first. It registers the activity as the click listener
     * for both the back area and the right-hand text.
     */
    public void initToolbar(String title) {
        toolbar.setBackgroundColor(getResources().getColor(R.color.toolbar));
        ll_image_back.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        setToolbarTitle(title);
    }

    // Uses the Flyme/MIUI helpers on KitKat to Lollipop and system UI flags from M on;
    // returns whether a status bar mode could be applied.
    public boolean applyStatusBarMode(boolean darkStatusBarTint) {
        boolean result = false;
        int currentApiVersion = android.os.Build.VERSION.SDK_INT;
        // darkStatusBarTint is ignored in this branch: Flyme mode is tried first and MIUI mode
        // only if that fails, both with true. Below KitKat neither branch runs and the method
        // returns false.
        if (currentApiVersion >= Build.VERSION_CODES.KITKAT && currentApiVersion < Build.VERSION_CODES.M) {
            if (StatusBarUtils.setFlymeStatusBarLightMode(getWindow(), true)) {
                LogUtils.debug("======================Flyme========Flyme====================" + true);
                result = true;
            } else {
                result = StatusBarUtils.setMiuiStatusBarLightMode(getWindow(), true);
                LogUtils.debug("======================MiUi========MiUi====================" + result);
            }


        } else if (Build.VERSION.SDK_INT >= 23) {
            // With true, LAYOUT_FULLSCREEN is added so content draws under the status bar. Both
            // paths set the light status bar flag and report success.
            if (darkStatusBarTint) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            result = true;
        }


        return result;
    }

    public void setStatusBarColor(int color, int statusBarAlpha) {
        // The flag is true whenever any mode was applied, which includes every device on API 23 or
        // higher, not only MIUI. In that case the colour is passed with alpha 0 instead of
        // statusBarAlpha.
        boolean isMIUI = applyStatusBarMode(false);
        if (!isMIUI) {
            int mStatusBarAlpha = statusBarAlpha;

            StatusBarUtil.setColor(this, color, mStatusBarAlpha);
        } else {
            StatusBarUtil.setColor(this, color, 0);
        }
        // Applies the same mode again after StatusBarUtil.setColor, so the mode is the last setting
        // made on the window.
        applyStatusBarMode(false);
    }

    @Override
    public void onError(Throwable t) {
        LoadingDialog.getInstance().dismiss();
        LogUtils.info("exception:----------"+t.getMessage());
    }
}
