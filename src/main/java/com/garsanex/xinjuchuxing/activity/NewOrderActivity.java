/*
 * Shows an order list with two tabs, one for orders still being rented and one for finished
 * orders, and picks the fragment pair and toolbar title from the "tag" string in the launching
 * intent. initLayout inflates the layout and binds the tab strip and pager fields through
 * ButterKnife. It then builds the two-fragment list for the tag and gives it, with the shared tab
 * titles, to a TabFragmentAdapter. The TabLayout is linked to the ViewPager so that taps and
 * swipes stay in step. A page listener stores each selected index in currentPage and passes it to
 * selectPage, whose body is empty.
 */
package com.garsanex.xinjuchuxing.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.adapter.TabFragmentAdapter;
import com.garsanex.xinjuchuxing.base.BaseActivity;
import com.garsanex.xinjuchuxing.fragment.BusinessOrderFinishedFragment;
import com.garsanex.xinjuchuxing.fragment.BusinessOrderRentingFragment;
import com.garsanex.xinjuchuxing.fragment.LongOrderFinishedFragment;
import com.garsanex.xinjuchuxing.fragment.LongOrderRentingFragment;
import com.garsanex.xinjuchuxing.fragment.OrderFinishedFragment;
import com.garsanex.xinjuchuxing.fragment.OrderRentingFragment;
import com.garsanex.xinjuchuxing.fragment.ReceptionOrderFinishedFragment;
import com.garsanex.xinjuchuxing.fragment.ReceptionOrderRentingFragment;
import com.garsanex.xinjuchuxing.fragment.VarnishOrderFinishedFragment;
import com.garsanex.xinjuchuxing.fragment.VarnishOrderRentingFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class NewOrderActivity extends BaseActivity {

    @BindView(R.id.sliding_tabs)
    TabLayout sliding_tabs;
    @BindView(R.id.order_viewpager)
    ViewPager order_viewpager;
    private List<Fragment> fragments;
    /**
     * These titles are used for every tag: index 0 labels the first fragment added and index 1 the
     * second, so each case must add the renting fragment before the finished one.
     */
    private String[] tabTitles = {"租用中","已完结"};
    /**
     * Starts at 0 from getCurrentItem right after setup and afterwards follows onPageSelected.
     */
    private int currentPage;
    private String tag;
    @Override
    protected void initViews() {

    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_new_order);
        ButterKnife.bind(this);

        // The intent must carry extras holding a "tag" string that exactly matches one of the case
        // labels below, including the spelling "nomal".
        tag = getIntent().getExtras().getString("tag");
        switch (tag)
        {
            case "nomal":
                initToolbar(getString(R.string.fragment_order));
                fragments = new ArrayList<>();
                fragments.add(OrderRentingFragment.newInstance());
                fragments.add(OrderFinishedFragment.newInstance());
                break;
            case "business":
                initToolbar(getString(R.string.order_business));
                fragments = new ArrayList<>();
                fragments.add(BusinessOrderRentingFragment.newInstance());
                fragments.add(BusinessOrderFinishedFragment.newInstance());
                break;
            case "varnish":
                initToolbar(getString(R.string.order_varnish));
                fragments = new ArrayList<>();
                fragments.add(VarnishOrderRentingFragment.newInstance());
                fragments.add(VarnishOrderFinishedFragment.newInstance());
                break;
            case "long":
                initToolbar(getString(R.string.long_order));
                fragments = new ArrayList<>();
                fragments.add(LongOrderRentingFragment.newInstance());
                fragments.add(LongOrderFinishedFragment.newInstance());
                break;
            case "reception":
                initToolbar(getResources().getString(R.string.reception_order));
                fragments = new ArrayList<>();
                fragments.add(ReceptionOrderRentingFragment.newInstance());
                fragments.add(ReceptionOrderFinishedFragment.newInstance());
                break;
        }
        // The adapter must be set only after the switch has filled fragments, since it is built
        // from that list.
        order_viewpager.setAdapter(new TabFragmentAdapter(getSupportFragmentManager(),fragments,tabTitles));
        // 通过适配器把数据写入到这个视图展示
        order_viewpager.setCurrentItem(0);
        // 默认展示第一页
        sliding_tabs.setupWithViewPager(order_viewpager);

        // 使ViewPager和TabLayout发生关联

        selectPage(currentPage = order_viewpager.getCurrentItem());

        // setOnPageChangeListener replaces any earlier listener rather than adding one, and only
        // onPageSelected does any work.
        order_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                selectPage(currentPage);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void selectPage(int currentPage) {

    }
}
