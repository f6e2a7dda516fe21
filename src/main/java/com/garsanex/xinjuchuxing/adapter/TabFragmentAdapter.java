/*
 * Hands a fixed list of fragments and a parallel array of titles to its superclass, and the
 * position passed in indexes both.
 */
package com.garsanex.xinjuchuxing.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.List;

public class TabFragmentAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    private List<Fragment> fragments;
    private String[] titles;

    public TabFragmentAdapter(androidx.fragment.app.FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // The count comes from the fragment list alone, so titles needs at least as many entries
        // or getPageTitle throws ArrayIndexOutOfBoundsException.
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Passes straight through to the superclass and adds nothing.
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
