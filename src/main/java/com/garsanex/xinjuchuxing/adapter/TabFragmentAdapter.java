/*
 * Hands a fixed list of fragments and a parallel array of titles to its superclass, and the
 * position passed in indexes both.
 */
package com.garsanex.xinjuchuxing.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.List;

public class TabFragmentAdapter extends androidx.fragment.app.j {

    private List<Fragment> fragments;
    private String[] titles;

    public TabFragmentAdapter(androidx.fragment.app.g fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int a() {
        // The count comes from the fragment list alone, so titles needs at least as many entries
        // or a(int) throws ArrayIndexOutOfBoundsException.
        return fragments.size();
    }

    @Override
    public Fragment c(int position) {
        return fragments.get(position);
    }

    @Override
    public Object a(ViewGroup container, int position) {
        // Passes straight through to the superclass and adds nothing.
        return super.a(container, position);
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        super.a(container, position, object);
    }

    @Override
    public CharSequence a(int position) {
        return titles[position];
    }
}
