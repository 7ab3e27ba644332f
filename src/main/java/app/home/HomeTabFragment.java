package app.home;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.chat.mask.kantik.R;
import com.google.android.material.tabs.TabLayout;
import com.zenrovik.chat.base.ktutils.KantApp;
import com.zenrovik.chat.base.ktview.KantUnScorllViewPager;

import androidx.core.content.ContextCompat;

import app.home.adapter.FragmentListAdapter;
import app.call.FirstRechargeFlow;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the home tabs. Only one page is set up, a RecommendFragment, with its title read from a
 * string resource.
 */
public class HomeTabFragment extends Fragment {

    public KantUnScorllViewPager viewPager;
    public TabLayout tabLayout;

    public List<Fragment> fragments;
    public List<String> titles;

    public static HomeTabFragment newInstance() {
        return new HomeTabFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Instance state is not saved.
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.e7, container, false);
        viewPager = view.findViewById(R.id.np);
        tabLayout = view.findViewById(R.id.nl);
        // Replaces the default tab indicator with a drawable loaded from resources.
        tabLayout.setSelectedTabIndicator(ContextCompat.getDrawable(view.getContext(), R.drawable.mt));

        View statusV = view.findViewById(R.id.no);
        int statusH = KantApp.topInset;
        // The spacer view is sized to the top inset, so the tabs start below the status bar area.
        statusV.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, statusH));

        view.findViewById(R.id.a7_).setOnClickListener(this::openHelp);

        setupTabs();

        return view;
    }

    private void openHelp(View view) {
        FirstRechargeFlow.checkFirstRecharge(getActivity(), null);
    }

    /**
     * The fragments and titles lists must stay index-aligned, because createTabView reads
     * titles.get(pos) for each tab index.
     */
    public final void setupTabs() {
        String tabTitle = KantApp.appContext.getResources().getString(R.string.kk);
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        tabLayout.addTab(tabLayout.newTab());
        fragments.add(RecommendFragment.newInstance());
        titles.add(tabTitle);
        // The parent does not restore the pager's saved state, so each new view starts from the
        // adapter it is given here.
        viewPager.setSaveFromParentEnabled(false);
        viewPager.setAdapter(new FragmentListAdapter(getChildFragmentManager(), fragments));
        tabLayout.setupWithViewPager(viewPager);
        // The limit equals the page count, so every page stays alive while the user switches tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Custom views are attached only after setupWithViewPager, which repopulates the tabs from
        // the pager.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View tabView = createTabView(i);
            tab.setCustomView(tabView);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selected style: bold 24sp text with the highlight view shown. The unselected
                // style below must stay its counterpart.
                if (tab == null) {
                    return;
                }
                if (tab.getCustomView() != null) {
                    TextView vt = tab.getCustomView().findViewById(R.id.nn);
                    if (vt != null && tab.getCustomView() != null) {
                        vt.getPaint().setFakeBoldText(true);
                        tab.getCustomView().findViewById(R.id.nm).setVisibility(View.VISIBLE);
                        vt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Unselected style: regular 20sp text with the highlight hidden but still taking
                // up space, so the tab width stays steady.
                if (tab == null) {
                    return;
                }
                if (tab.getCustomView() != null) {
                    TextView vt = tab.getCustomView().findViewById(R.id.nn);
                    if (vt == null) {
                        return;
                    }
                    vt.getPaint().setFakeBoldText(false);
                    tab.getCustomView().findViewById(R.id.nm).setVisibility(View.INVISIBLE);
                    vt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                }
            }
        });
    }

    public void onPageReady() {

    }

    /**
     * New tab views start in the selected style. pos must be less than titles.size().
     */
    public View createTabView(final int pos) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.er, null);
        View hl = view.findViewById(R.id.nm);
        TextView vt = view.findViewById(R.id.nn);
        hl.setVisibility(View.VISIBLE);
        vt.setText(titles.get(pos));
        vt.getPaint().setFakeBoldText(true);
        vt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        return view;
    }
}
