/*
 * Supplies fragments and page titles to a ViewPager from a parallel array and list. The title
 * count sets the page count, so the fragment list needs at least as many entries, and the
 * constructor rejects an empty title array.
 */
package function.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

public class FragmentPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {


    public String[] mTitles;//标题可以根据需求进行传递
    public ArrayList<Fragment> fragments;

    public FragmentPagerAdapter(FragmentManager fm, String[] title, ArrayList<Fragment> fragment) {
        super(fm);
        fragments = fragment;
        if(title.length==0){
            throw new NullPointerException("title is not null");
        }
        mTitles = title;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }



    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
