package com.chat.mask.kantik.tabhome;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chat.mask.kantik.R;
import com.chat.mask.kantik.tabmsg.KantMessageChatAct;
import com.zenrovik.chat.base.ktact.KantBaseActivity;
import com.zenrovik.chat.base.ktbean.base.KantHttpBase;
import com.zenrovik.chat.base.ktbean.home.KantUserDetailBean;
import com.zenrovik.chat.base.ktbean.home.KantUserMedia;
import com.zenrovik.chat.base.ktbean.home.KantUserVideoInfo;
import com.zenrovik.chat.base.ktbean.mine.enums.KantFollowEnum;
import com.zenrovik.chat.base.ktbean.other.enums.KantErrorCodeEnum;
import com.zenrovik.chat.base.ktview.KantHeadImageView;
import com.zenrovik.chat.base.ktview.KantTitleBar;

import app.call.CallNotifier;
import app.call.CommonUtils;
import app.call.CryptoUtils;
import app.call.RealmCacheHelper;
import app.dialog.TipDialog;
import app.home.adapter.UserMediaAdapter;
import app.home.adapter.VideoAdapter;
import app.net.KantApiService;
import app.net.NetworkClient;

import io.reactivex.observers.DisposableObserver;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import java.util.Arrays;

/**
 * A user's profile: avatar, name, age, fans, introduction, album and private videos, with follow,
 * chat and call. Reached through the "/UserSelf/ActivityUrl" route or a reminder notification.
 */
@Route(path = "/UserSelf/ActivityUrl")
public class KantUserSelfAct extends KantBaseActivity {

    public long viewedId;
    public String avatar;
    public String nickName;
    public String avatarFrameId;
    public int online;
    public KantUserDetailBean detail;
    public KantApiService apiService;

    public KantHeadImageView headImage;
    public TextView nameText;
    public TextView infoText;
    public TextView introText;
    public TextView followButton;
    public final Items albumItems = new Items();
    public final Items videoItems = new Items();
    public MultiTypeAdapter albumAdapter;
    public MultiTypeAdapter videoAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kant_act_user_self);
        apiService = NetworkClient.getRetrofit().create(KantApiService.class);
        viewedId = getIntent().getLongExtra("user_viewedId", 0L);
        avatar = getIntent().getStringExtra("user_avatar");
        nickName = getIntent().getStringExtra("user_nickName");
        avatarFrameId = getIntent().getStringExtra("user_avatarFrameId");
        online = getIntent().getIntExtra("user_onLine", 0);

        ((KantTitleBar) findViewById(R.id.kant_user_self_title_bar)).setListener((view, type, value) -> {
            if (type == 2) onBackPressed();
        });
        headImage = findViewById(R.id.kant_user_self_head);
        nameText = findViewById(R.id.kant_user_self_name);
        infoText = findViewById(R.id.kant_user_self_info);
        introText = findViewById(R.id.kant_user_self_intro);
        followButton = findViewById(R.id.kant_user_self_follow);
        headImage.setAvatarFrameAndStatus(avatar, avatarFrameId, online);
        nameText.setText(nickName);

        albumAdapter = new MultiTypeAdapter(albumItems);
        albumAdapter.register(KantUserMedia.class, new UserMediaAdapter(String.valueOf(viewedId)));
        RecyclerView albumList = findViewById(R.id.kant_user_self_album);
        albumList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        albumList.setAdapter(albumAdapter);

        videoAdapter = new MultiTypeAdapter(videoItems);
        videoAdapter.register(KantUserVideoInfo.class, new VideoAdapter(this::call));
        RecyclerView videoList = findViewById(R.id.kant_user_self_videos);
        videoList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        videoList.setAdapter(videoAdapter);

        findViewById(R.id.kant_user_self_album_more).setOnClickListener(v -> KantPhotoAlbumAct.launch(viewedId));
        followButton.setOnClickListener(v -> follow());
        findViewById(R.id.kant_user_self_chat).setOnClickListener(v ->
                KantMessageChatAct.start(String.valueOf(viewedId), nickName, avatar, avatarFrameId));
        findViewById(R.id.kant_user_self_call).setOnClickListener(v -> call());

        // The cached profile shows at once; the server copy replaces it when it arrives.
        KantUserDetailBean cached = RealmCacheHelper.getUserDetail(viewedId);
        if (cached != null) {
            showDetail(cached);
        }
        loadDetail();
        loadVideos();
    }

    public final void loadDetail() {
        subscribeWith(apiService.getStrongDetail(viewedId), new DisposableObserver<KantHttpBase<String>>() {
            @Override
            public void onNext(KantHttpBase<String> response) {
                if (response.kantRespOk()) {
                    KantUserDetailBean bean = CryptoUtils.decrypt(response.getData(), KantUserDetailBean.class);
                    if (bean == null) return;
                    RealmCacheHelper.saveUserDetail(bean);
                    showDetail(bean);
                } else if (response.getCode() == KantErrorCodeEnum.TOKEN_INVALID.getCode()) {
                    TipDialog.showReLoginDialog(KantUserSelfAct.this);
                } else {
                    CommonUtils.showShortToast(response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public final void loadVideos() {
        subscribeWith(apiService.getVideoList(viewedId), new DisposableObserver<KantHttpBase<String>>() {
            @Override
            public void onNext(KantHttpBase<String> response) {
                if (!response.kantRespOk()) return;
                KantUserVideoInfo[] videos = CryptoUtils.decrypt(response.getData(), KantUserVideoInfo[].class);
                if (videos == null) return;
                videoItems.clear();
                videoItems.addAll(Arrays.asList(videos));
                videoAdapter.notifyDataSetChanged();
                findViewById(R.id.kant_user_self_videos_label).setVisibility(videos.length > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public final void showDetail(KantUserDetailBean bean) {
        detail = bean;
        nickName = bean.getNickName();
        avatarFrameId = bean.getAvatarFrameId();
        if (bean.getOnline() != null) {
            online = bean.getOnline();
        }
        nameText.setText(nickName);
        headImage.setAvatarFrameAndStatus(avatar, avatarFrameId, online);
        infoText.setText(getString(R.string.kant_user_self_info, bean.getAge(), bean.getCountryCode(), bean.getFansNumber()));
        introText.setText(TextUtils.isEmpty(bean.getIntro()) ? getString(R.string.gd) : bean.getIntro());
        showFollow(bean.getFollowed() == null ? KantFollowEnum.FOLLOW.getValue() : bean.getFollowed());

        KantUserMedia.userDetailsAlbumResUrls.clear();
        albumItems.clear();
        if (bean.getAlbumResUrls() != null) {
            for (String url : bean.getAlbumResUrls()) {
                KantUserMedia media = new KantUserMedia();
                media.setResUrl(url);
                albumItems.add(media);
                KantUserMedia.userDetailsAlbumResUrls.add(url);
            }
        }
        albumAdapter.notifyDataSetChanged();
    }

    /**
     * FOLLOW (0) means not followed yet, so the button offers to follow.
     */
    public final void showFollow(int state) {
        followButton.setVisibility(state == KantFollowEnum.FOLLOW.getValue() ? View.VISIBLE : View.GONE);
    }

    public final void follow() {
        followButton.setEnabled(false);
        subscribeWith(apiService.followUser(viewedId, KantFollowEnum.FOLLOW.getValue()), new DisposableObserver<KantHttpBase<Boolean>>() {
            @Override
            public void onNext(KantHttpBase<Boolean> response) {
                if (response.kantRespOk()) {
                    showFollow(KantFollowEnum.UNFOLLOW.getValue());
                    CommonUtils.showShortToast(getString(R.string.ip));
                    RealmCacheHelper.removeFollowState(viewedId, KantFollowEnum.UNFOLLOW.getValue());
                } else {
                    CommonUtils.showShortToast(response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                followButton.setEnabled(true);
            }

            @Override
            public void onComplete() {
                followButton.setEnabled(true);
            }
        });
    }

    public final void call() {
        int age = detail != null && detail.getAge() != null ? detail.getAge() : 0;
        int gender = detail != null && detail.getGender() != null ? detail.getGender() : 0;
        CallNotifier.INSTANCE.openVideoCaller(this, online, viewedId, avatar, nickName, age, gender, avatarFrameId);
    }
}
