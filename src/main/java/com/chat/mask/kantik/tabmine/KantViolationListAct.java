package com.chat.mask.kantik.tabmine;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.mask.kantik.R;
import com.zenrovik.chat.base.ktact.KantBaseActivity;
import com.zenrovik.chat.base.ktbean.other.KantBlackListInfo;
import com.zenrovik.chat.base.ktbean.other.KantBlackListResult;
import com.zenrovik.chat.base.ktutils.KantApp;
import com.zenrovik.chat.base.ktview.KantTitleBar;

import app.call.RealmCacheHelper;
import app.chat.adapter.list.BlackListAdapter;
import app.home.vm.ChatRepository;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Blocked users, each with an unblock button. Unblocking removes the row and the local block
 * record, so the user shows in the lists again.
 */
public class KantViolationListAct extends KantBaseActivity implements BlackListAdapter.BlackListListener {

    public static final Companion Companion = new Companion();

    public final ChatRepository repository = new ChatRepository();
    public final MutableLiveData<KantBlackListResult> blackList = new MutableLiveData<>();
    public final MutableLiveData<Boolean> hideLoading = new MutableLiveData<>();
    public final MutableLiveData<Long> unblocked = new MutableLiveData<>();
    public final Items items = new Items();
    public MultiTypeAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kant_act_violation_list);
        KantTitleBar titleBar = findViewById(R.id.kant_violation_title_bar);
        titleBar.getTitle_bar_center_text().setText(R.string.kant_blacklist_title);
        titleBar.setListener((view, type, value) -> {
            if (type == 2) onBackPressed();
        });
        BlackListAdapter blackListAdapter = new BlackListAdapter();
        blackListAdapter.setListener(this);
        adapter = new MultiTypeAdapter(items);
        adapter.register(KantBlackListInfo.class, blackListAdapter);
        RecyclerView list = findViewById(R.id.kant_violation_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        blackList.observe(this, this::showBlackList);
        unblocked.observe(this, this::removeUser);
        repository.loadBlackList(blackList, hideLoading);
    }

    public final void showBlackList(KantBlackListResult result) {
        items.clear();
        if (result != null && result.getBlacklists() != null) {
            items.addAll(result.getBlacklists());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onUnblock(long uid) {
        repository.followUser(uid, unblocked);
    }

    public final void removeUser(Long uid) {
        RealmCacheHelper.deleteViolationUser(String.valueOf(uid));
        for (int i = 0; i < items.size(); i++) {
            if (((KantBlackListInfo) items.get(i)).getBlackUid().longValue() == uid) {
                items.remove(i);
                adapter.notifyItemRemoved(i);
                return;
            }
        }
    }

    /**
     * Static entry point, named as the callers reach it (KantViolationListAct.Companion.launch()).
     */
    public static final class Companion {
        public void launch() {
            KantApp.appContext.startActivity(new Intent(KantApp.appContext, KantViolationListAct.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
