/*
 * Hosts a set of fragments in a ViewPager with a tab strip above it. Subclasses supply the
 * fragments and the tab titles. initView runs from onCreate after the base setup, builds the pager
 * adapter from both, links the tabs to the pager and then selects the starting tab.
 */
package function.base.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.qcdl.foundation.R;

import function.adapter.BaseFragmentPagerAdapter;
import function.utils.ArrayUtils;

import java.util.ArrayList;

public abstract class BaseTabPagerActivity extends BaseActivity {
    protected XTabLayout tabPageIndicator;
    protected ViewPager viewPager;
    protected BaseFragmentPagerAdapter pageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_tab_pager;
    }

    @Override
    protected void initData() {

    }

    protected abstract ArrayList<Fragment> fragmentClasses();

    protected abstract String[] getTitles();

    @Override
    protected void initView() {
        tabPageIndicator = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        String[] titles =getTitles();
        // The titles are turned into a list and passed to the adapter together with the fragments.
        // Both abstract methods are called here, once per initView.
        pageAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), ArrayUtils.getStringList(titles), fragmentClasses() );
        viewPager.setAdapter(pageAdapter);
        // This runs after setAdapter so the tab strip can read its pages from the adapter.
        tabPageIndicator.setupWithViewPager(viewPager);
        // The default is tab 0; override setCurrentPosition to open on another tab.
        viewPager.setCurrentItem(setCurrentPosition());
    }

    /**
     * 设置默认选择的标签
     *
     * @return
     */
    protected int setCurrentPosition() {
        return 0;
    }
}
