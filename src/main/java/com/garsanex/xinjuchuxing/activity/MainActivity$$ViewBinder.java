/*
 * Binds and clears the seven view fields of a MainActivity. bind(...) returns an InnerUnbinder whose
 * constructor fills each field from finder.findRequiredViewAsType by view id, and whose unbind() sets all of them back to
 * null.
 */
package com.garsanex.xinjuchuxing.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garsanex.xinjuchuxing.R;
import com.garsanex.xinjuchuxing.view.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
        protected T target;

        /**
         * Fields are filled in the constructor, so binding happens as soon as the outer bind(...)
         * creates the unbinder. The string passed with each id names the field, with the expected
         * view class last.
         */
        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            target.mIvMenu = finder.findRequiredViewAsType(source, R.id.iv_menu, "field 'mIvMenu'", ImageView.class);
            target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right_list, "field 'mTvRight'", TextView.class);
            target.mTvLocation = finder.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
            target.mFragmentMenu = finder.findRequiredViewAsType(source, R.id.fragment_menu, "field 'mFragmentMenu'", LinearLayout.class);
            target.mDrawerLayout = finder.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
            target.mSlidingTabs = finder.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTabs'", TabLayout.class);
            target.mVpNoScroll = finder.findRequiredViewAsType(source, R.id.vp_noScroll, "field 'mVpNoScroll'", NoScrollViewPager.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // target marks whether binding is still active: the first unbind() nulls it, so any later
            // call throws IllegalStateException.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.mIvMenu = null;
            target.mTvRight = null;
            target.mTvLocation = null;
            target.mFragmentMenu = null;
            target.mDrawerLayout = null;
            target.mSlidingTabs = null;
            target.mVpNoScroll = null;
            this.target = null;
        }
    }
}
