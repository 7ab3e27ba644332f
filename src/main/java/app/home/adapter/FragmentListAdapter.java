package app.home.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 ** Fragment 列表 Adapter
 */
public class FragmentListAdapter extends e.n.d.p_2 {

    public List<Fragment> fragments;

    public FragmentListAdapter(FragmentManager fm, List<Fragment> frags) {
        super(fm);
        this.fragments = frags;
    }

    @Override
    public Fragment v(int position) {
        return fragments.get(position);
    }

    @Override
    public int e() {
        return fragments.size();
    }

    @Override
    public int f(Object object) {
        // POSITION_NONE：页面总是重建
        return -2;
    }
}
