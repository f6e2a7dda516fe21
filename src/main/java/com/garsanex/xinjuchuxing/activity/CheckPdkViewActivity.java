/*
 * Downloads a PDF from the url extra and hands it to an external viewer app, while showing a
 * portrait screen with a simple toolbar. onCreate sets the status bar and skips all work when the
 * activity is only brought to front. Otherwise it registers with ActivityStack, picks a timestamp
 * file name and starts downloadPdf. The download callback stores the file in pdfFile and opens it
 * with createOpenPdfIntent; the back button and onDestroy both delete that file and drop the
 * activity from ActivityStack. setStatusBarColor and setLightStatusBar adjust the status bar by
 * Android version.
 */
package com.garsanex.xinjuchuxing.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import base.common.util.LogUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsanex.dependencieslib.utils.ActivityStack;
import com.garsanex.dependencieslib.utils.LoadingDialog;
import com.garsanex.dependencieslib.util.StatusBarUtils;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.RentalApplication;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class CheckPdkViewActivity extends FragmentActivity implements View.OnClickListener, OnPageChangeListener, OnLoadCompleteListener, OnErrorListener {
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
    /**
     * Shared between onCreate and the download: fileName must be chosen before downloadPdf runs,
     * downloadDir is set inside downloadPdf, and pdfFile stays null until a download succeeds, so
     * the delete calls skip it until then.
     */
    private String url;
    protected RentalApplication application;
    private File pdfFile;
    private String fileName;
    private String downloadDir;
    private void downloadPdf(String pdfUrl) {
        // Files go to <external storage>/<package name>/<fileName>; the success callback rebuilds
        // this same path for the viewer.
        downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + this.getPackageName();

        OkGo.get(pdfUrl).tag(this)
                .execute(new FileCallback(downloadDir, fileName) {
                    @Override
                    public void onSuccess(File file, Call call, Response
                            response) {
                        pdfFile = file;
                        Intent target = createOpenPdfIntent(downloadDir + "/" + fileName);
                        startActivity(target);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        CheckPdkViewActivity.this.onError(e);
                        Toast.makeText(CheckPdkViewActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                    }

                    // Progress is ignored, so nothing on screen shows how far the download has
                    // got.
                    @Override
                    public void downloadProgress(long currentSize, long totalSize, float
                            progress, long networkSpeed) {

                    }
                });
    }


    /**
     * Colours the toolbar, wires the back and right views to onClick and sets the title; onCreate
     * later repaints the toolbar white.
     */
    public void initToolbar(String title){
        toolbar.setBackgroundColor(this.getResources().getColor(R.color.toolbar));
        ll_image_back.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        showTitle(title);
    }

    public void showTitle(String title){
        tv_title.setText(title);
    }

    /**
     * Closes the shared LoadingDialog once the PDF view reports its page count, which is only
     * logged.
     */
    @Override
    public void loadComplete(int nbPages) {
        LoadingDialog.getInstance().dismiss();
        LogUtils.log("pagers--"+nbPages);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Back deletes the downloaded file, if there is one, before ActivityStack takes this
            // activity off its stack.
            case R.id.ll_image_back:
                if (pdfFile!=null){
                    pdfFile.delete();
                }
                ActivityStack.getInstance().finishActivity(CheckPdkViewActivity.this);
                break;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(getResources().getColor(R.color.white), 0x42);

        // In that case this instance finishes before any layout, binding or download happens.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // Activity was brought to front and not created
            finish();
            return;
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_look_contract);
        ButterKnife.bind(this);
        // The cast requires the app's Application class to be RentalApplication.
        application = (RentalApplication) getApplication();
        application.init();
        initToolbar("查看派车单");
        setToolbarColor(getResources().getColor(R.color.white));
        ActivityStack.getInstance().addActivity(this);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        // 创建文件下载路径
        String file_dir = Environment.getExternalStorageDirectory().getAbsolutePath();
        // A millisecond timestamp gives each download its own name; a start at 1000 ms, for
        // example, gives 1000.pdf.
        fileName = System.currentTimeMillis()+".pdf";
        File pdfFile = new File(file_dir, fileName);
        downloadPdf(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
       // Deletes the download here as well, so the file does not outlive the screen when it closes
       // some other way than the back button.
       if (pdfFile!=null){
           pdfFile.delete();
       }
        ActivityStack.getInstance().finishActivity(CheckPdkViewActivity.this);
    }

    @Override
    public void onPageChanged(int page, int pageCount) {

    }


    @Override
    public void onError(Throwable t) {
        LoadingDialog.getInstance().dismiss();
        LogUtils.log("exception:----------"+ t.getMessage());
    }
    /**
     * 创建用外部应用打开PDF文件的Intent
     */
    public Intent createOpenPdfIntent(String fileName) {

        // fileName here is a full path, not the bare name held in the field of the same name.
        File file = new File(fileName);
        //通过Uri的方式
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK lets the viewer run in its own task, apart from this activity's.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(file);
        intent.setDataAndType(uri, "application/pdf");
        return intent;

    }

    /**
     * Calls setLightStatusBar(false) first: when it returns false, the colour and the given alpha
     * go to StatusBarUtil.setColor, and when it returns true, alpha 0 is passed. The second
     * setLightStatusBar call applies the same setting again.
     */
    public void setStatusBarColor(int color,int alpha){
        boolean lightStatusBar = setLightStatusBar(false);
        if (!lightStatusBar) {
            StatusBarUtil.setColor(this, color, alpha);
        } else {
            StatusBarUtil.setColor(this, color, 0);
        }
        setLightStatusBar(false);
    }
    public void setToolbarColor(int color){
        toolbar.setBackgroundColor(color);
    }
    /**
     * Returns whether a status bar mode could be set. API 19 to 22 tries the Flyme helper and then
     * the MIUI one, API 23 and above sets SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and returns true, and
     * older versions return false. For example, on API 21 with neither helper succeeding the
     * result is false.
     */
    public boolean setLightStatusBar(boolean dark) {
        boolean result = false;
        if (android.os.Build.VERSION.SDK_INT >= 19 && android.os.Build.VERSION.SDK_INT < 23) {
            result = StatusBarUtils.setFlymeStatusBarLightMode(getWindow(), true);
            if (!result) {
                result = StatusBarUtils.setMiuiStatusBarLightMode(getWindow(), true);
                LogUtils.warn("======================MiUi========MiUi===================="+result);
            }else{
                LogUtils.warn("======================Flyme========Flyme===================="+true);
            }
        } else if (Build.VERSION.SDK_INT >= 23) {
            // dark only matters from API 23, where it adds full-screen layout to the
            // light-status-bar flag.
            if (dark) {
                this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            result = true;
        }
        return result;
    }
}
