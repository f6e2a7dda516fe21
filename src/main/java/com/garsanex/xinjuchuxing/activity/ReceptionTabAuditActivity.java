/*
 * Shows the reception approval screen as two swipeable tabs, pending and approved. initLayout
 * binds the views, builds the fragment list and hands it with the titles to TabFragmentAdapter. It
 * then links the TabLayout to the ViewPager so that tabs and pages move together, and a
 * page-change listener records the selected index in currentPage.
 */
package com.garsanex.xinjuchuxing.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.adapter.TabFragmentAdapter;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.fragment.ReceptionCurrentFragment;
import com.garsanex.xinjuchuxing.fragment.ReceptionFinishFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class ReceptionTabAuditActivity extends BaseActivity {

    //各选项卡对应的页面
    private List<Fragment> fragments;
    @BindView(R.id.sliding_tabs)
    TabLayout sliding_tabs;
    /**
     * Titles pair with fragments by index: 0 is ReceptionCurrentFragment under 未审批 and 1 is
     * ReceptionFinishFragment under 已审批. Both lists must keep the same order and length.
     */
    private String[] titles = new String[]{"未审批", "已审批"};

    private int currentPage;
    @BindView(R.id.order_viewpager)
    ViewPager order_viewpager;


    @Override
    protected void initViews() {

    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_new_order);
        ButterKnife.bind(this);
        initToolbar(getString(R.string.reception_audit));

        fragments = new ArrayList<>();
        fragments.add(ReceptionCurrentFragment.newInstance());
        fragments.add(ReceptionFinishFragment.newInstance());

        order_viewpager.setAdapter(new TabFragmentAdapter(getSupportFragmentManager(), fragments, titles));
        order_viewpager.setCurrentItem(0);
        // Runs after the adapter is set, so the tabs are built from that adapter's page titles.
        sliding_tabs.setupWithViewPager(order_viewpager);
        order_viewpager.getCurrentItem();

        order_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }
        });
    }

}
