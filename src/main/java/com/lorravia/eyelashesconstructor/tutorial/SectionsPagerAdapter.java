/*
 * Feeds the tutorial pager five PlaceholderFragments, with pages and titles numbered from 1.
 */
package com.lorravia.eyelashesconstructor.tutorial;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Five tutorial pages. Pager positions 0..4 show the pages with PageViewModel indexes 1..5.
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {
    private static final int PAGES = 5;

    public SectionsPagerAdapter(FragmentManager fm) {
        // Only the page on screen is resumed; the others are held at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return PlaceholderFragment.newInstance(position + 1);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Tab titles match the page index, so position 2 is titled "3".
        return String.valueOf(position + 1);
    }

    @Override
    public int getCount() {
        return PAGES;
    }
}
