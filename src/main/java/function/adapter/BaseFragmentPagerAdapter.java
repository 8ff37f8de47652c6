package function.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The tab pages' adapter: titles and fragments as lists, on top of FragmentPagerAdapter.
 */
public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    public BaseFragmentPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm, titles.toArray(new String[0]), new ArrayList<>(fragments));
    }
}
