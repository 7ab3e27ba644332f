/*
 * Serves a caller-supplied fragment list to a ViewPager, one page per entry, and reports every
 * page as changed, so a data-set notification rebuilds all pages.
 */
package app.home.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 ** Fragment 列表 Adapter
 */
public class FragmentListAdapter extends FragmentStatePagerAdapter {

    /**
     * The caller's own list, not a copy; positions index straight into it.
     */
    public List<Fragment> fragments;

    public FragmentListAdapter(FragmentManager fm, List<Fragment> frags) {
        super(fm);
        this.fragments = frags;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE：页面总是重建
        return -2;
    }
}
