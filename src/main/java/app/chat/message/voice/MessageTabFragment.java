/*
 * Hosts the message area as a ViewPager with a single page, a ConversationListFragment, under a
 * TabLayout that uses custom tab views. A selected tab gets a bold 24sp title and a visible
 * underline, and an unselected tab reverts to a 20sp title with a hidden underline. The more
 * button opens a confirm dialog whose confirm action asks the first page to mark every
 * conversation read. setupViewPager calls initData first, because fragments and titles feed both
 * the pager adapter and the tab views.
 */
package app.chat.message.voice;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.chat.mask.kantik.R;
import com.google.android.material.tabs.TabLayout;
import com.zenrovik.chat.base.ktutils.KantApp;

import app.home.adapter.FragmentListAdapter;
import app.dialog.ConfirmDialog;
import app.call.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageTabFragment extends Fragment {

    public TabLayout tabLayout;
    /**
     * Filled by initData. Index 0 must be the ConversationListFragment, because onDialogConfirm
     * casts it.
     */
    public List<Fragment> fragments;
    /**
     * Parallel to fragments; getTabView reads it by tab position.
     */
    public List<String> titles;
    public ViewPager viewPager;

    public static MessageTabFragment newInstance() {
        return new MessageTabFragment();
    }

    /**
     * Handle more menu click — show confirm dialog
     */
    private void onMoreClick(View v) {
        showDialog();
    }

    /**
     * Show clear confirm dialog and handle confirm action
     */
    public final void showDialog() {
        // The dialog is shown only while the activity exists and is neither finishing nor
        // destroyed, since showing one on a dead activity's window fails.
        if (getActivity() != null && getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()){
            ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
            confirmDialog.setContentView(R.layout.fa);
            // a3h confirms and marks everything read, while a3c only dismisses.
            confirmDialog.findViewById(R.id.a3h).setOnClickListener(v -> {
                onDialogConfirm(confirmDialog, v);
            });
            confirmDialog.findViewById(R.id.a3c).setOnClickListener(v -> {
                confirmDialog.dismiss();
            });
            confirmDialog.show();
        }
    }

    /**
     * Handle dialog confirm click — mark all as read
     */
    private void onDialogConfirm(ConfirmDialog confirmDialog, View v) {
        confirmDialog.dismiss();
        // When fragments is empty, confirming only closes the dialog.
        if (!CommonUtils.isListEmpty(fragments)) {
            ConversationListFragment conversationListFragment = (ConversationListFragment) fragments.get(0);
            conversationListFragment.markAllRead();
        }
    }

    public View getTabView(int position) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.er, null);
        View lineView = view.findViewById(R.id.nm);
        TextView titleView = view.findViewById(R.id.nn);
        // Position 0 starts in the selected style that onTabSelected applies (underline visible,
        // bold, 24sp). Other positions start with the underline GONE and the text size from the
        // layout.
        lineView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        titleView.setText(titles.get(position));
        titleView.getPaint().setFakeBoldText(position == 0);
        if (position == 0) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ea, container, false);

        viewPager = view.findViewById(R.id.np);
        tabLayout = view.findViewById(R.id.nl);
        tabLayout.setSelectedTabIndicator(ContextCompat.getDrawable(view.getContext(), R.drawable.mt));

        // -1 is MATCH_PARENT; the spacer's height is KantApp.topInset, so the content below starts
        // beneath the top inset.
        view.findViewById(R.id.no).setLayoutParams(new RelativeLayout.LayoutParams(-1, KantApp.topInset));

        view.findViewById(R.id.p8).setOnClickListener(v -> onMoreClick(v));
        setupViewPager();
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public final void setupViewPager() {
        // initialize data
        initData();

        // The pager does not save or restore its state along with the parent's view hierarchy.
        viewPager.setSaveFromParentEnabled(false);
        // The child fragment manager makes this fragment the owner of the pages.
        viewPager.setAdapter(new FragmentListAdapter(getChildFragmentManager(), fragments));
        // link the tabs to the pager
        tabLayout.setupWithViewPager(viewPager);

        // keep every page alive
        viewPager.setOffscreenPageLimit(fragments.size());

        // set tab views
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // After setupWithViewPager, the tab count follows the adapter's page count, so
            // getTabAt(i) is non-null inside this loop.
            View iconView = getTabView(i);

            tabLayout.getTabAt(i).setCustomView(iconView);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs without a custom view are ignored.
                if (tab == null || tab.getCustomView() == null) return;
                TextView titleView = tab.getCustomView().findViewById(R.id.nn);
                if (titleView == null || tab.getCustomView() == null) return;
                titleView.getPaint().setFakeBoldText(true);
                tab.getCustomView().findViewById(R.id.nm).setVisibility(View.VISIBLE);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab == null || tab.getCustomView() == null) return;
                TextView titleView = tab.getCustomView().findViewById(R.id.nn);
                if (titleView == null) return;
                titleView.getPaint().setFakeBoldText(false);
                // After unselection the underline is INVISIBLE, not GONE as in the initial state,
                // so it keeps its space; the title shrinks to 20sp.
                tab.getCustomView().findViewById(R.id.nm).setVisibility(View.INVISIBLE);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            }
        });
    }

    public final void initData() {
        // The tab title is read through the application context, not the fragment's context.
        String tab1 = KantApp.appContext.getResources().getString(R.string.kn);
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        tabLayout.addTab(tabLayout.newTab());

        fragments.add(ConversationListFragment.newInstance());
        titles.add(tab1);
    }

    public void refresh() {
    }
}
