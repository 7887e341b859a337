/*
 * Supplies a fragment pager with pages and tab titles from two lists that the caller passes in.
 * Position n maps to index n of each list. The page count comes only from the fragment list, so
 * the title list must be at least as long.
 */
package com.milavan.cntec.leader.module.input.fragment;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class ShareFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;
    private List<String> mTitle;

    public ShareFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> title) {
        super(fm);
        // Both lists are held by reference, not copied. Later changes the caller makes to them
        // show up here.
        this.mFragments = fragments;
        this.mTitle = title;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // If there are fewer titles than fragments, asking for the title of a later page throws
        // IndexOutOfBoundsException.
        return mTitle.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
