/*
 * Full-screen pager of images whose URLs arrive in the intent extras. onCreate styles the status
 * bar before setting the layout, binds the views and calls EventBus.getDefault().register(this), which onDestroy
 * pairs with EventBus.getDefault().unregister(this). loadImages turns the URL list into ImageModel entries and reads
 * the start position, and only then are the list and the position given to ImagePagerAdapter and
 * the pager. The finish(MessageEvent) subscriber runs on the main thread and closes the screen
 * when an event tagged "finish" arrives.
 */
package com.garsanex.xinjuchuxing.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import base.common.util.LogUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsanex.dependencieslib.lookpicture.ImageModel;
import com.garsanex.dependencieslib.lookpicture.ImagePagerAdapter;
import com.garsanex.dependencieslib.lookpicture.ImageViewPager;
import com.garsanex.dependencieslib.util.StatusBarUtils;
import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.net.result.MessageEvent;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LookPictureActivity extends Activity {
    @BindView(R.id.imageViewPager)
    ImageViewPager imageViewPager;
    @BindView(R.id.activity_image_view_pager)
    RelativeLayout activityImageViewPager;

    /**
     * Filled only by loadImages, which runs before the adapter is created with this list.
     */
    List<ImageModel> imageModels = new ArrayList<>();
    /**
     * Defaults to 0 when there is no bundle or the bundle lacks the position key.
     */
    private int startIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setImmersiveMode();
        setContentView(R.layout.activity_look_picture);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        loadImages();
        ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(this, imageModels);
        imageViewPager.setAdapter(pagerAdapter);
        // Must come after setAdapter, because the position is set on the adapter's pages. It uses
        // the startIndex that loadImages read.
        imageViewPager.setCurrentItem(startIndex);
        imageViewPager.setOffscreenPageLimit(2);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void setImmersiveMode() {
        StatusBarUtil.setTransparent(this);
        // Passes true, so on API 23 and above the layout-fullscreen flag is added along with the
        // light status bar flag.
        applyStatusBarMode(true);
    }

    // Uses the Flyme/MIUI helpers on KitKat to Lollipop and system UI flags from M on;
    // returns whether a status bar mode could be applied.
    private boolean applyStatusBarMode(boolean darkStatusBarTint) {
        boolean result = false;
        int currentApiVersion = android.os.Build.VERSION.SDK_INT;
        // darkStatusBarTint only matters from API 23. On KitKat to Lollipop the Flyme helper is
        // tried first, the MIUI helper only if that fails, and below KitKat the method returns
        // false.
        if (currentApiVersion >= Build.VERSION_CODES.KITKAT && currentApiVersion < Build.VERSION_CODES.M) {
            if (StatusBarUtils.setFlymeStatusBarLightMode(getWindow(), true)) {
                LogUtils.debug("======================Flyme========Flyme====================" + true);
                result = true;
            } else {
                result = StatusBarUtils.setMiuiStatusBarLightMode(getWindow(), true);
                LogUtils.debug("======================MiUi========MiUi====================" + result);
            }


        } else if (Build.VERSION.SDK_INT >= 23) {
            if (darkStatusBarTint) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            result = true;
        }


        return result;
    }

    private void loadImages() {
        // Without extras the list stays empty, so the pager gets no pages and opens at position 0.
        Bundle bundle = getIntent().getExtras();
        List<String> images = new ArrayList<>();
        if (bundle != null) {
            images.clear();
            // The list is read under the key from R.string.bundle_key_look_picture. The loop below
            // has no null check, so the bundle must carry a list under that key.
            images = bundle.getStringArrayList(getString(R.string.bundle_key_look_picture));
            startIndex = bundle.getInt(getString(R.string.bundle_key_look_picture_which), 0);
        }
        for (int i = 0; i < images.size(); i++) {
            ImageModel imageModel = new ImageModel();
            imageModel.setUrl(images.get(i));
            // Every model gets the same fixed width and height, whatever the real size of the
            // image behind the URL.
            imageModel.setWidth(885);
            imageModel.setHeight(1416);
            imageModels.add(imageModel);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finish(MessageEvent messageEvent) {
        String type = messageEvent.getTag();
        switch (type) {
            case "finish":
                // Calls the inherited Activity.finish(), which takes no arguments, so this is not
                // a call back into this method.
                finish();
                break;
        }

    }
}
