/*
 * Uploads avatar images off the main thread and saves the first returned URL as the avatar. The
 * caller's latch must start at the image count, because the callback counts it down once per image
 * whether that image succeeds or fails. Progress travels from the callback through publishUpdate
 * into the loading dialog.
 */
package com.chat.mask.kantik.tabmine;

import android.os.AsyncTask;

import com.chat.mask.kantik.R;

import app.dialog.LoadingDialog;
import app.dialog.TipDialog;
import app.call.CommonUtils;
import app.call.ImageUploader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 上传头像
 */
public class AvatarUploadTask extends AsyncTask<Void, Integer, List<String>> {
    public final KantUserInfoAct activity;
    public final List<String> images;
    public final String avatarPrefix;
    public final CountDownLatch latch;
    public final LoadingDialog dialog;

    public AvatarUploadTask(KantUserInfoAct activity, List<String> images, String avatarPrefix, CountDownLatch latch, LoadingDialog dialog) {
        this.activity = activity;
        this.images = images;
        this.avatarPrefix = avatarPrefix;
        this.latch = latch;
        this.dialog = dialog;
    }

    /**
     * 后台上报上传进度
     */
    public static void publishUpdate(AvatarUploadTask task, Integer... progress) {
        // publishProgress is protected in AsyncTask, and the callback is not a subclass, so it
        // reaches publishProgress through this helper.
        task.publishProgress(progress);
    }

    private void finishActivity() {
        activity.finish();
    }

    @Override
    public List<String> doInBackground(Void... params) {
        // Splits 99 percent evenly, so three images get 33 each and the bar tops out at 99. An
        // empty list would divide by zero, so images must not be empty.
        int share = 99 / images.size();
        final List<String> uploadedUrls = Collections.synchronizedList(new ArrayList<>(images.size()));
        ImageUploader.getInstance().uploadImages(activity, images, "user_avatar", avatarPrefix, new AvatarUploadCallback(this, share, uploadedUrls));
        // The list is returned once the latch is released, so it holds the URLs of every
        // upload that has reported by then.
        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return uploadedUrls;
    }

    @Override
    public void onPostExecute(List<String> uploadedUrls) {
        if (CommonUtils.isListEmpty(uploadedUrls)) {
            // 全部上传失败
            TipDialog.createWithTitleRes(activity, R.string.eq, this::finishActivity);
            return;
        }
        // 保存头像
        activity.saveAvatar(uploadedUrls.get(0));
        CommonUtils.dismissDialog(dialog);
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        int progress = values[0];
        dialog.setMessage(String.format(activity.getString(R.string.kf), progress + "%"));
    }
}
