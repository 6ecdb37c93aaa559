/*
 * Supplies a ViewPager with pages and tab titles from two lists the caller sets, and keeps no page
 * state. The page count comes only from the fragment list, so a title list must have at least as
 * many entries. Without a title list, each position gets a numbered fallback title.
 */
package com.welvavan.miyu.chat.modules.index.adapter;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class IndexFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    private List<String> mTitles;
    private List<Fragment> mFragments;

    public IndexFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setTitles(List<String> titles) {
        mTitles = titles;
    }

    public void setFragments(List<Fragment> fragments) {
        mFragments = fragments;
    }

    public List<Fragment> getmFragments() {
        return mFragments;
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments == null ? null : mFragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The fallback numbering starts at one, so position 0 is titled 标题1 and position 2 is
        // titled 标题3.
        return mTitles == null ? "标题" + (position + 1) : mTitles.get(position);
    }

    /**
     * 不调用父类的saveState方法，不保存Fragment的状态
     */
    @Override
    public Parcelable saveState() {
        // Because null is returned, no saved fragment state is handed back when the host is
        // recreated, and the pages start fresh.
        return null;
    }
}
