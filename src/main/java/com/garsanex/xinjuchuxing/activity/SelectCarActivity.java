/*
 * Shows the car-selection pages inside a ViewPager linked to a tab strip. initFragments reads the
 * intent extras and builds one page, or two when type is 2. initViews attaches those pages to the
 * pager and links the tabs, so the fragment list must exist before initViews runs. The tab strip
 * is hidden when only one page is shown.
 */
package com.garsanex.xinjuchuxing.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.adapter.TabFragmentAdapter;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.fragment.SelectCarFragment;
import com.garsanex.xinjuchuxing.fragment.SelectCarTypeFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

//选车
public class SelectCarActivity extends BaseActivity {

    @BindView(R.id.sliding_tabs)
    TabLayout sliding_tabs;
    @BindView(R.id.order_viewpager)
    ViewPager order_viewpager;
    private String[] tabTitles = {"", ""};
    private List<Fragment> fragments;
    /**
     * Defaults to 1 when the intent does not carry a type. Only type 2 adds the extra page and
     * keeps the tabs visible.
     */
    private int type = 1;
    private String cityId, branchId, sendCarAddress;
    /**
     * Holds the intent's isSendCar value, 0 when absent, and is passed to each page as-is.
     */
    private int extraFlag;

    private void initFragments() {
        // 获取传递过来的数据
        Bundle bundle = getIntent().getExtras();
        type = bundle.getInt("type", 1);
        cityId = bundle.getString("cityId", "");
        branchId = bundle.getString("branchId", "");
        extraFlag = bundle.getInt("isSendCar", 0);
        sendCarAddress = bundle.getString("sendCarAddress", "");
        fragments = new ArrayList<>();
        // With type 2 the list is SelectCarFragment followed by SelectCarTypeFragment. With any
        // other type it holds only SelectCarTypeFragment.
        if (type == 2) {
            fragments.add(new SelectCarFragment(type, branchId, extraFlag, sendCarAddress, cityId));
        }
        fragments.add(new SelectCarTypeFragment(type, branchId, extraFlag, sendCarAddress, cityId));
    }


    @Override
    protected void initViews() {
        // 关联ViewPager和Fragment（给ViewPager设置适配器）
        order_viewpager.setAdapter(new TabFragmentAdapter(getSupportFragmentManager(), fragments, tabTitles));
        order_viewpager.setCurrentItem(0);

        // 关联TabLayout和ViewPager（让TabLayout和ViewPager发生互动）
        sliding_tabs.setupWithViewPager(order_viewpager);
        // Tabs stay visible only with type 2, which is the case that builds two pages.
        if (type != 2) {
            sliding_tabs.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.act_select_car);
        ButterKnife.bind(this);
        // initFragments is called after binding and before initViews, which needs the fragment
        // list it builds.
        initFragments();
        initToolbar("");
    }

}
