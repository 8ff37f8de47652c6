/*
 * Tab-and-pager base fragment. initView runs after the view exists, finds the tab layout and
 * ViewPager in a fixed layout, pairs each title from getTitles with the fragment at the same
 * index, and links the tabs to the pager.
 */
package function.base.fragment;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.qcdl.foundation.R;

import function.adapter.BaseFragmentPagerAdapter;
import function.utils.ArrayUtils;

import java.util.ArrayList;

public abstract class BaseTabPagerFragment extends BaseFragment {

    protected XTabLayout tabPageIndicator;

    protected ViewPager viewPager;

    protected BaseFragmentPagerAdapter pageAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_tab_pager;
    }

    @Override
    protected void initView() {
        tabPageIndicator = (XTabLayout) getView().findViewById(R.id.tabLayout);
        viewPager = (ViewPager) getView().findViewById(R.id.viewPager);
        String[] tabs = getTitles();
        ArrayList<Fragment> pagerList = new ArrayList();
        // fragmentClasses() is called once per title and must hold at least as many fragments as
        // there are titles. With 3 titles and 4 fragments only the first 3 are used; with fewer,
        // get throws IndexOutOfBoundsException.
        for (int i = 0; i < tabs.length; i++) {
            pagerList.add(fragmentClasses().get(i));
        }
        pageAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(),
                ArrayUtils.getStringList(tabs), pagerList);
        viewPager.setAdapter(pageAdapter);
        tabPageIndicator.setupWithViewPager(viewPager);
        // A limit equal to the tab count keeps every page alive while swiping.
        viewPager.setOffscreenPageLimit(tabs.length);
        viewPager.setCurrentItem(setCurrentPosition());
    }

    protected int setCurrentPosition() {
        return 0;
    }

    protected abstract ArrayList<Fragment> fragmentClasses();

    protected abstract String[] getTitles() ;


    @Override
    protected void initData() {

    }
}
