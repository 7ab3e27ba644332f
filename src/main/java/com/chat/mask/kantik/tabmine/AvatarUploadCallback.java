/*
 * Relays ImageUploader results for one AvatarUploadTask. Each success adds its URL to the shared
 * list, and each success or failure counts the task's latch down once, so the blocked background
 * thread resumes after every image has reported. Progress is scaled into this image's share of the
 * task's percentage range.
 */
package com.chat.mask.kantik.tabmine;

import app.call.ImageUploader;

import java.util.List;

public class AvatarUploadCallback implements ImageUploader.UploadCallback {
    public final AvatarUploadTask task;
    public final int share;
    public final List<String> uploadedUrls;

    public AvatarUploadCallback(AvatarUploadTask task, int share, List<String> uploadedUrls) {
        this.task = task;
        this.share = share;
        this.uploadedUrls = uploadedUrls;
    }

    /**
     * 上传成功
     *
     * @param url 图片远程地址
     */
    @Override
    public void onSuccess(String url) {
        uploadedUrls.add(url);
        task.latch.countDown();
    }

    /**
     * 上传进度
     */
    @Override
    public void onProgress(int current, long progress, long total) {
        // 之前各张图片的进度加上当前图片的上传进度
        int last = share * (current - 1);
        // Example: with share 33, current 2 and half of the bytes sent, the published value is
        // (int)(33 × 0.5 + 33) = 49.
        double per = (double) progress / (double) total;
        AvatarUploadTask.publishUpdate(task, (int) ((double) share * per + (double) last));
    }

    /**
     * 上传失败
     */
    @Override
    public void onFailure(String errorMessage) {
        task.latch.countDown();
    }
}
