/*
 * Builds a tab strip over a ViewPager from a string-array resource. loadTabs parses each entry
 * into a child fragment and a title, and setupTabs hands the fragments to the pager adapter, links
 * the TabLayout and gives each tab a custom view. A selection listener restyles tabs by switching
 * the nn text between bold 24sp and plain 20sp and by showing or hiding the nm view. onCreateView
 * must find viewPager and tabLayout before setupTabs runs, because loadTabs already adds tabs to
 * tabLayout.
 */
package app.ui.home;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.chat.mask.kantik.R;
import com.google.android.material.tabs.TabLayout;
import com.zenrovik.chat.base.ktutils.KantApp;

import androidx.core.content.ContextCompat;

import app.base.BaseFragment;
import app.home.adapter.FragmentListAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeTabsFragment extends Fragment {

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public List<Fragment> fragments;
    public List<String> titles;

    public static HomeTabsFragment newInstance() {
        return new HomeTabsFragment();
    }

    public void onTabsReady() {

    }

    /**
     * loadTabs must come first because it fills fragments and titles, which the adapter and
     * createTabView read.
     */
    public final void setupTabs() {
        loadTabs();
        viewPager.setSaveFromParentEnabled(false);
        viewPager.setAdapter(new FragmentListAdapter(getChildFragmentManager(), fragments));
        // setupWithViewPager repopulates the tabs from the adapter, so the custom views below go
        // onto the tabs that remain after this call.
        tabLayout.setupWithViewPager(viewPager);
        // A limit equal to the page count keeps every tab's fragment alive while swiping.
        viewPager.setOffscreenPageLimit(fragments.size());
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Tab 0 is styled as selected here, because the listener is added only afterwards and
            // does not fire for the initial selection.
            tabLayout.getTabAt(i).setCustomView(createTabView(i));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null && tab.getCustomView() != null) {
                    TextView textView = tab.getCustomView().findViewById(R.id.nn);
                    if (textView != null && tab.getCustomView() != null) {
                        textView.getPaint().setFakeBoldText(true);
                        tab.getCustomView().findViewById(R.id.nm).setVisibility(View.VISIBLE);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab != null && tab.getCustomView() != null) {
                    TextView textView = tab.getCustomView().findViewById(R.id.nn);
                    if (textView == null) {
                        return;
                    }
                    textView.getPaint().setFakeBoldText(false);
                    // INVISIBLE keeps the nm view's space, unlike the GONE that createTabView
                    // gives to every tab after the first.
                    tab.getCustomView().findViewById(R.id.nm).setVisibility(View.INVISIBLE);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                }
            }
        });
    }

    public final void loadTabs() {
        Resources res = KantApp.appContext.getResources();
        String[] tabsInfo = res.getStringArray(R.array.j);

        fragments = new ArrayList<>();
        titles = new ArrayList<>();

        // Each entry has the form "<tab id>#<title>"
        for (int i = 0; i < tabsInfo.length; i++) {
            // Example: "10001#Top" gives tab id 10001, a UserShowListFragment and the title "Top".
            // A non-numeric id makes parseInt throw, and an entry without '#' fails on tabInfo[1].
            String[] tabInfo = tabsInfo[i].split("#");
            int tabIndex = Integer.parseInt(tabInfo[0]);
            String title = tabInfo[1];
            BaseFragment fragment = null;
            // Ids other than 10000 and 10001 leave fragment null, and that null is still added to
            // fragments.
            switch (tabIndex) {
                case 10000:
                    fragment = ViolationListFragment.newInstance();
                    break;
                case 10001:
                    fragment = UserShowListFragment.newInstance();
                    break;
            }
            // One tab is added per entry, so tabs, fragments and titles stay index-aligned.
            tabLayout.addTab(tabLayout.newTab());
            fragments.add(fragment);
            titles.add(title);
        }
    }

    public View createTabView(int index) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.er, null);
        View dotView = view.findViewById(R.id.nm);
        TextView textView = view.findViewById(R.id.nn);
        // Only the tab at index 0 starts with the dot shown, bold text and 24sp; the other tabs
        // keep the layout's text size.
        dotView.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        textView.setText(titles.get(index));
        textView.getPaint().setFakeBoldText(index == 0);
        if (index == 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.ec, container, false);

        viewPager = root.findViewById(R.id.np);
        tabLayout = root.findViewById(R.id.nl);
        tabLayout.setSelectedTabIndicator(ContextCompat.getDrawable(root.getContext(), R.drawable.mt));

        // Width -1 is MATCH_PARENT; the no view's height is set to KantApp.topInset pixels.
        root.findViewById(R.id.no).setLayoutParams(new RelativeLayout.LayoutParams(-1, KantApp.topInset));

        setupTabs();
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) { }
}
