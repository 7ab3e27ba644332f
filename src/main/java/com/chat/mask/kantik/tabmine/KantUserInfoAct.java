/*
 * Profile editing screen for the signed-in user. onCreate fills the avatar and nickname from the
 * cached user info, wires each row and fetches the encrypted extra profile (topics, birthday,
 * introduction). It also listens on the event bus for values saved by the nickname, introduction
 * and interest screens. Changing the avatar goes from a permission request to a bottom sheet, then
 * an image pick, then uploadAvatars, whose AvatarUploadTask calls back into saveAvatar. Birthday
 * edits go through a bounded date picker into saveBirthday.
 */
package com.chat.mask.kantik.tabmine;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.chat.mask.kantik.R;
import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zenrovik.chat.base.ktact.KantBaseActivity;
import com.zenrovik.chat.base.ktbean.base.KantHttpBase;
import com.zenrovik.chat.base.ktbean.login.KantAuthToken;
import com.zenrovik.chat.base.ktbean.mine.KantUserInfo;
import com.zenrovik.chat.base.ktbean.mine.information.KantUserExtraBean;
import com.zenrovik.chat.base.ktbean.mine.information.KantUserInfoParams;
import com.zenrovik.chat.base.ktbean.other.enums.KantErrorCodeEnum;
import com.zenrovik.chat.base.ktutils.KantApp;
import com.zenrovik.chat.base.ktview.KantHeadImageView;
import com.zenrovik.chat.base.ktview.KantTitleBar;

import app.net.KantApiService;
import app.net.NetworkClient;
import app.dialog.LoadingDialog;
import app.dialog.TipDialog;
import app.call.LocalStore;
import app.call.CommonUtils;
import app.call.DateUtils;
import app.call.CryptoUtils;
import app.call.GlideImageLoader;
import app.call.UserDataCache;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.permissionx.guolindev.request.PermissionBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import io.reactivex.observers.DisposableObserver;
import com.permissionx.guolindev.PermissionX;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class KantUserInfoAct extends KantBaseActivity {
    public TextView birthdayView;
    public TextView nicknameView;
    /**
     * Epoch milliseconds; stays 0 until applyExtra, which replaces a missing value with 1 January
     * 2000.
     */
    public long birthday;
    public KantApiService api;
    public TextView introView;
    public TextView topicMoreView;
    public TextView topicView;
    /**
     * Full topic list from the last showTopics call, handed to the interest screen.
     */
    public List<String> topics;
    public KantHeadImageView headImageView;
    public ActivityResultLauncher<Intent> imagePickerLauncher;
    /**
     * True only after loadUserInfo has decrypted and applied a non-null extra profile.
     */
    public boolean loaded = false;
    public KantUserInfo userInfo;

    public static void start() {
        Intent intent = new Intent(KantApp.appContext, KantUserInfoAct.class);
        intent.addFlags(268435456);
        KantApp.appContext.startActivity(intent);
    }

    private void onImagePicked(ActivityResult result) {
        // Any result code other than -1 ends here silently, as does an empty path below.
        if (result.getResultCode() != -1) {
            return;
        }
        if (result.getData() == null) {
            CommonUtils.showShortToastRes(R.string.gr);
            return;
        }
        // Turns the picker's content URI into a file path; an empty path uploads nothing.
        String path = CommonUtils.getFilePath(this, result.getData().getData());
        if (!TextUtils.isEmpty(path)) {
            uploadAvatars(Collections.singletonList(path));
        }
    }

    private void showRationale(ExplainScope scope, List list) {
        scope.showRequestReasonDialog(list, getString(R.string.l1), getString(R.string.f0), getString(R.string.ey));
    }

    private void showDenied(ForwardScope scope, List list) {
        scope.showForwardToSettingsDialog(list, getString(R.string.ie), getString(R.string.f0));
    }

    private void onPermissionsResult(boolean allGranted, List grantedList, List deniedList) {
        if (allGranted) {
            // The sheet is offered only when every requested permission was granted; otherwise a
            // simple tip with the rationale's text is shown.
            showAvatarSheet();
        } else {
            TipDialog.createSimple(this, R.string.l1);
        }
    }

    private void onPickSourceClicked(BottomSheetDialog dialog, View v) {
        // From API 33 the system photo picker is used and its result arrives in onImagePicked.
        // Older versions use the EasyPhotos album, whose result arrives in onActivityResult under
        // request code 100.
        if (Build.VERSION.SDK_INT >= 33) {
            Intent intent = new Intent("android.provider.action.PICK_IMAGES");
            intent.setType("image/*");
            imagePickerLauncher.launch(intent);
        } else {
            AlbumBuilder builder = EasyPhotos.createAlbum(this, false, false, GlideImageLoader.getInstance());
            builder.setPuzzleMenu(false);
            builder.setCleanMenu(false);
            // This 100 must match the request code checked in onActivityResult.
            builder.start(100);
        }
        dialog.dismiss();
    }

    private void onTitleBarAction(View action, int which, String value) {
        if (which == 2) {
            onBackPressed();
        }
    }

    private void onAvatarClicked(View avatarRow) {
        requestMediaPermission();
    }

    private void onNicknameClicked(View avatarRow) {
        // Not gated by loaded, since the nickname comes from the cached user info read in
        // onCreate.
        KantNicknameAct.launch(userInfo.getNickName());
    }

    private void onBirthdayClicked(View block) {
        // Until loaded is true, the tap only looks up a string and opens nothing.
        if (!loaded) {
            getString(R.string.data_load_error);
        } else {
            showDatePicker();
        }
    }

    private void onIntroClicked(View block) {
        if (!loaded) {
            getString(R.string.data_load_error);
        } else {
            KantIntroductionAct.launch(introView.getText().toString());
        }
    }

    private void onInterestClicked(View block) {
        if (!loaded) {
            getString(R.string.data_load_error);
        } else {
            KantInterestAct.launch(topics);
        }
    }

    private void refreshNickname(String nickname) {
        nicknameView.setText(nickname);
    }

    private void refreshIntro(String intro) {
        introView.setText(intro);
    }

    private void refreshTopics(String main) {
        // Interest edits arrive joined by '#', so "music#travel" becomes two topics: the first is
        // shown and all are kept for the interest screen.
        showTopics(new ArrayList<>(Arrays.asList(main.split("#"))));
    }

    /**
     * This is the calendar that showDatePicker seeded, so only the date fields change and its time
     * of day is kept. The month is zero-based, as DatePicker reports it.
     */
    private void onDateSet(Calendar calendar, DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        Date now = calendar.getTime();
        saveBirthday(Long.valueOf(now.getTime()));
    }

    public final void showDatePicker() {
        Calendar cal = Calendar.getInstance();
        // Opens on the stored birthday when there is one, otherwise on today.
        if (birthday > 0) {
            cal.setTimeInMillis(birthday);
        }
        int year = cal.get(1);
        int month = cal.get(2);
        int day = cal.get(5);
        DatePickerDialog picker = new DatePickerDialog(this, R.style.a4a, (view, year1, monthOfYear, dayOfMonth) -> onDateSet(cal, view, year1, monthOfYear, dayOfMonth), year, month, day);
        // Selectable dates run from 1 January 1970, taken in the device's default time zone, up to
        // the current moment.
        picker.getDatePicker().setMaxDate(System.currentTimeMillis());
        picker.getDatePicker().setMinDate(minBirthdayMillis());
        picker.show();
    }

    /**
     * Sends only the birthday field; the local value and label change only after the server
     * reports success.
     */
    public final void saveBirthday(final Long birthday) {
        LoadingDialog loading = new LoadingDialog(this);
        loading.show();

        KantUserInfoParams param = new KantUserInfoParams();
        param.setBirthday(birthday);
        subscribeWith(api.editUserInfo(param), new DisposableObserver<KantHttpBase<Boolean>>() {
            @Override
            public void onNext(KantHttpBase<Boolean> res) {
                if (res.kantRespOk()) {
                    CommonUtils.showShortToastRes(R.string.ke);
                    // The parameter shadows the field, so the field is assigned through the outer
                    // instance.
                    KantUserInfoAct.this.birthday = birthday;
                    birthdayView.setText(DateUtils.formatDate(birthday, DateUtils.fullDatePattern));
                } else if (res.getCode() == KantErrorCodeEnum.TOKEN_INVALID.getCode()) {
                    // An invalid token arrives as a normal response with its own code and is
                    // answered with the re-login dialog.
                    TipDialog.showReLoginDialog(KantUserInfoAct.this);
                } else {
                    CommonUtils.showShortToast(res.getMsg());
                }
            }

            public void onError(Throwable throwable) {
                // The loading dialog is closed on error and on completion alike.
                CommonUtils.dismissDialog(loading);
            }

            public void onComplete() {
                CommonUtils.dismissDialog(loading);
            }
        });
    }

    public final void showTopics(List<String> topics) {
        // Only the first topic goes into the label, and the more view's visibility depends on
        // whether there are several. An empty list stores an empty list and changes both views'
        // visibility instead.
        if (!CommonUtils.isListEmpty(topics)) {
            String page = topics.get(0);
            if (topics.size() > 1) {
                topicMoreView.setVisibility(0);
            } else {
                topicMoreView.setVisibility(4);
            }
            topicView.setText(page);
            topicView.setVisibility(0);
            this.topics = topics;
            return;
        }
        this.topics = Collections.emptyList();
        topicView.setVisibility(8);
        topicMoreView.setVisibility(4);
    }

    public final void applyExtra(KantUserExtraBean bean) {
        showTopics(bean.getTopics());
        // A missing or non-positive birthday falls back to 1 January 2000, so the label and the
        // picker always have a date.
        if (bean.getBirthday() > 0) {
            birthday = bean.getBirthday();
        } else {
            birthday = defaultBirthdayMillis();
        }
        birthdayView.setText(DateUtils.formatDate(birthday, DateUtils.fullDatePattern));
        // A null introduction leaves the label's current text in place.
        if (bean.getIntro() != null) {
            introView.setText(bean.getIntro());
        }
    }

    public final long minBirthdayMillis() {
        // Parsed in the default time zone, so outside UTC the bound is local midnight rather than
        // epoch zero.
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        Date date;
        try {
            date = format.parse("01/01/1970");
        } catch (ParseException e) {
            // On parse failure the current time is used instead.
            date = new Date();
            e.printStackTrace();
        }
        return date.getTime();
    }

    public final long defaultBirthdayMillis() {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        Date date;
        try {
            date = format.parse("01/01/2000");
        } catch (ParseException e) {
            date = new Date();
            e.printStackTrace();
        }
        return date.getTime();
    }

    public final void registerImagePicker() {
        // Activity result launchers must be registered before the activity is started, which is
        // why onCreate calls this.
        imagePickerLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> this.onImagePicked(result));
    }

    public final void requestMediaPermission() {
        List<String> permissions = new ArrayList<>();
        // From API 33 only the image-read permission is needed; older versions ask for both
        // storage permissions.
        if (Build.VERSION.SDK_INT >= 33) {
            permissions.add("android.permission.READ_MEDIA_IMAGES");
        } else {
            permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
            permissions.add("android.permission.READ_EXTERNAL_STORAGE");
        }
        if (!CommonUtils.isListEmpty(permissions)) {
            PermissionBuilder build = PermissionX.init(this).permissions(permissions);
            // The rationale and go-to-settings dialogs are configured before request, which starts
            // the flow and reports to onPermissionsResult.
            build.onExplainRequestReason((scope, list) -> this.showRationale(scope, list));
            build.onForwardToSettings((scope, list) -> this.showDenied(scope, list));
            build.request((allGranted, grantedList, deniedList) -> this.onPermissionsResult(allGranted, grantedList, deniedList));
        }
    }

    public final void loadUserInfo() {
        subscribeWith(api.getUserExtra(), new DisposableObserver<KantHttpBase<String>>() {
            @Override
            public void onNext(KantHttpBase<String> res) {
                if (res.kantRespOk()) {
                    // The payload is an encrypted string decrypted straight into the bean. A null
                    // result returns without setting loaded, so the gated rows stay inert.
                    KantUserExtraBean bean = CryptoUtils.decrypt(res.getData(), KantUserExtraBean.class);
                    if (bean == null) return;
                    applyExtra(bean);
                    loaded = true;

                } else {
                    CommonUtils.showShortToast(res.getMsg());

                }
            }

            public void onError(Throwable throwable) {
                CommonUtils.showShortToastRes(R.string.data_load_error);
            }

            public void onComplete() {
            }
        });
    }

    /**
     * Called from AvatarUploadTask.onPostExecute with the first uploaded URL. It has no loading
     * dialog of its own, and the task dismisses its upload dialog as soon as this returns, before
     * the request finishes.
     */
    public final void saveAvatar(final String avatar) {
        KantUserInfoParams param = new KantUserInfoParams();
        param.setAvatar(avatar);

        subscribeWith(api.editUserInfo(param), new DisposableObserver<KantHttpBase<Boolean>>() {
            public void onNext(KantHttpBase<Boolean> res) {
                if (res.kantRespOk()) {
                    CommonUtils.showShortToastRes(R.string.ke);
                    // On success the avatar is updated in this screen's user info, the header view
                    // and the shared cache, then posted on kt_setting_avatar_success for other
                    // screens.
                    userInfo.setAvatar(avatar);
                    headImageView.loadAvatar(avatar);
                    UserDataCache.getInstance().getUserInfo().setAvatar(avatar);
                    LiveEventBus.get("kt_setting_avatar_success").post(avatar);
                } else if (res.getCode() == KantErrorCodeEnum.TOKEN_INVALID.getCode()) {
                    TipDialog.showReLoginDialog(KantUserInfoAct.this);
                } else {
                    CommonUtils.showShortToast(res.getMsg());
                }
            }

            public void onError(Throwable throwable) {
            }

            public void onComplete() {
            }
        });
    }

    public final void showAvatarSheet() {
        // Skips the sheet when the activity is finishing or already destroyed, since a dialog
        // cannot be shown then.
        if (!isFinishing() && !isDestroyed()) {
            final BottomSheetDialog dialog = new BottomSheetDialog(this);
            View view = this.getLayoutInflater().inflate(R.layout.fp, null);
            dialog.setContentView(view);
            try {
                // The sheet's container is the inflated view's parent. Making it transparent
                // leaves only the layout's own background visible; failures here are only logged.
                ViewGroup parent = (ViewGroup) view.getParent();
                parent.setBackgroundResource(android.R.color.transparent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog.findViewById(R.id.a5f).setOnClickListener(v -> this.onPickSourceClicked(dialog, v));
            dialog.findViewById(R.id.a5g).setOnClickListener(v -> dialog.dismiss());
            dialog.show();
        }
    }

    @SuppressLint("StaticFieldLeak")
    public final void uploadAvatars(final List<String> images) {
        // Without a stored auth token the upload never starts and a simple tip is shown.
        KantAuthToken token = LocalStore.getAuthToken();
        if (token == null) {
            TipDialog.createSimple(this, R.string.hd);
            return;
        }
        // The prefix is the access token minus its last five characters, so "abcdefghij" gives
        // "abcde". Tokens shorter than five characters would throw here.
        String avatarPrefix = token.getAccessToken().substring(0, token.getAccessToken().length() - 5);
        LoadingDialog loading = new LoadingDialog(this);
        loading.show();
        // Starts the message at 0% before the task posts its first progress.
        loading.setMessage(String.format(getString(R.string.kf), "0%"));
        // Holds one count per image, matching the one countDown each callback result makes. Both
        // callers pass a single image, so the task's share is 99.
        CountDownLatch latch = new CountDownLatch(images.size());
        new AvatarUploadTask(this, images, avatarPrefix, latch, loading).execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != -1) {
            return;
        }
        // A missing intent shows the error toast whatever the request code. Only the EasyPhotos
        // album, started with code 100, is handled below; the API 33 picker's result goes to the
        // launcher instead.
        if (data == null) {
            CommonUtils.showShortToastRes(R.string.gr);
        } else if (requestCode == 100) {
            List<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            if (!CommonUtils.isListEmpty(photos)) {
                // Only the first selected photo is uploaded.
                uploadAvatars(Collections.singletonList(photos.get(0).path));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl);
        api = NetworkClient.getRetrofit().create(KantApiService.class);
        userInfo = UserDataCache.getInstance().getUserInfo();
        ((KantTitleBar) findViewById(R.id.a26)).setListener((view, action, str) -> onTitleBarAction(view, action, str));
        headImageView = findViewById(R.id.ov);
        headImageView.setAvatarFrame(userInfo.getAvatarFrameId());
        userInfo.setAvatar(userInfo.getAvatar());
        headImageView.loadAvatar(userInfo.getAvatar());
        nicknameView = findViewById(R.id.a51);
        nicknameView.setText(userInfo.getNickName());
        ((TextView) findViewById(R.id.a4a)).setText(R.string.k3);
        introView = findViewById(R.id.a4h);
        birthdayView = findViewById(R.id.a34);
        topicView = findViewById(R.id.a4i);
        topicMoreView = findViewById(R.id.a4e);
        findViewById(R.id.a4p).setOnClickListener(view -> onAvatarClicked(view));
        findViewById(R.id.a4o).setOnClickListener(view -> onNicknameClicked(view));
        findViewById(R.id.a4k).setOnClickListener(view -> onBirthdayClicked(view));
        findViewById(R.id.a4n).setOnClickListener(view -> onIntroClicked(view));
        findViewById(R.id.a4m).setOnClickListener(view -> onInterestClicked(view));
        loadUserInfo();
        // These observers are tied to this activity's lifecycle and refresh the labels when the
        // other edit screens post their saved values.
        LiveEventBus.get("kt_setting_nick_name_success", String.class).observe(this, nick -> refreshNickname(nick));
        LiveEventBus.get("kt_setting_introduction_success", String.class).observe(this, intro -> refreshIntro(intro));
        LiveEventBus.get("kt_setting_interest_success", String.class).observe(this, main -> refreshTopics(main));
        registerImagePicker();
    }
}
