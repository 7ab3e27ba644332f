/*
 * Downloads gift resource files into a "download" folder under the app cache directory whenever
 * the service is started. If the intent's "Service_Resource" extra is present, it is parsed as one
 * gift; otherwise the cached gift list is used. A gift is queued only if all of these hold: its
 * path stays inside the folder, the user's total cost is above zero, the file is absent, it is not
 * already pending, and its diamond price does not exceed the balance. Queued names stay in
 * pendingDownloads until the listener's completed or error callback removes them, and completion
 * also posts a success event. All queued tasks run together as one FileDownloader queue.
 */
package com.zenrovik.chat.base.ktutils.other;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zenrovik.chat.base.ktbean.message.gift.KantGiftResource;

import app.call.CommonUtils;
import app.call.UserDataCache;
import app.call.JsonParser;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 此 Service 用于下载礼物资源
 */
public class KantDownloadService extends Service {
    // 保存下载中的任务，保存为 key-value , key=资源名称，value=资源名称
    public final ConcurrentHashMap<String, String> pendingDownloads = new ConcurrentHashMap<>();

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // Without a cache directory the service returns START_NOT_STICKY and downloads nothing.
        final File cacheFile = getCacheDir();
        if (cacheFile != null) {
            File target = new File(cacheFile, "download");
            if (!target.exists()) {
                target.mkdirs();
            }
            // The result of startDownloads becomes the restart mode. START_REDELIVER_INTENT is
            // returned only when a queue was started, so the system redelivers the same intent if
            // the process dies during the download.
            return startDownloads(intent, target);
        } else {
            return Service.START_NOT_STICKY;
        }
    }

    public final int startDownloads(final Intent intent, final File targetFile) {
        // The trailing separator lets each gift name be appended as a file directly in the folder.
        final String targetPath = targetFile.getAbsolutePath() + File.separator;

        // Carries a single gift serialized as JSON.
        final String svgResource = intent.getStringExtra("Service_Resource");

        final List<KantGiftResource> resultList;
        if (TextUtils.isEmpty(svgResource)) {
            // 没有发现指定任务,判断是否有缺省的,如果有则提交收集到的多个下载任务一起执行
            resultList = UserDataCache.getInstance().getGifts();
        } else {
            // 发现指定任务,将收集到的多个下载任务一起执行
            resultList = new ArrayList<>();
            KantGiftResource resourceBean = JsonParser.getInstance().fromJson(svgResource, KantGiftResource.class);
            resultList.add(resourceBean);
        }

        // An empty list ends this start with START_NOT_STICKY.
        if (CommonUtils.isListEmpty(resultList)) {
            return START_NOT_STICKY;
        }

        final List<BaseDownloadTask> downloadTask = new ArrayList<>();
        for (final KantGiftResource resourceBean : resultList) {
            final String filePath = targetPath + resourceBean.getName();
            final File downloadFile = new File(filePath);
            // A name such as "../x" resolves outside the folder, and that gift is skipped.
            if (!isWithinDirectory(targetFile, downloadFile)) {
                continue;
            }
            // contains is ConcurrentHashMap's legacy value lookup; since each value equals its
            // key, it matches by gift name. Example: with balance 100, a 120-diamond gift is
            // skipped and an 80-diamond gift is queued.
            if (UserDataCache.getInstance().getUserInfo().getTotalCost() > 0L && !downloadFile.exists() && !pendingDownloads.contains(resourceBean.getName())) {
                if (resourceBean.getDiamond() <= UserDataCache.getInstance().getUserInfo().getBalance()) {
                    // The gift is marked before its task starts, so a second start command
                    // arriving meanwhile skips it.
                    pendingDownloads.put(resourceBean.getName(), resourceBean.getName());
                    final BaseDownloadTask task = FileDownloader.getImpl().create(resourceBean.getResUrl());
                    task.setPath(filePath);
                    // Asks the server to send the body without content encoding.
                    task.addHeader("Accept-Encoding", "identity");
                    // The tag is the gift name; the listener uses it to clear the pending entry.
                    task.setTag(resourceBean.getName());
                    downloadTask.add(task);
                }
            }
        }

        if (CommonUtils.isListEmpty(downloadTask)) {
            return START_NOT_STICKY;
        }

        final FileDownloadQueueSet downloadQueue = new FileDownloadQueueSet(createDownloadListener());
        // Progress callbacks are turned off; the listener's progress method is empty anyway.
        downloadQueue.setCallbackProgressTimes(0);
        downloadQueue.downloadTogether(downloadTask);
        // The queue applies these settings to its tasks when start() runs, so setting them after
        // downloadTogether still takes effect.
        downloadQueue.setAutoRetryTimes(3);
        // With false, a file already complete at its path is not fetched again.
        downloadQueue.setForceReDownload(false);
        downloadQueue.start();

        return Service.START_REDELIVER_INTENT;
    }

    /**
     * Canonical paths resolve ".." and links. The appended separator stops a sibling such as
     * "download2" from matching "download". Any IOException counts as outside the folder.
     */
    private static boolean isWithinDirectory(final File directory, final File file) {
        try {
            final String base = directory.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Only completed and error change state. Both remove the task's tag from pendingDownloads so
     * that a later start can try the gift again.
     */
    public final FileDownloadListener createDownloadListener() {
        return new FileDownloadListener() {
            @Override
            public void blockComplete(final BaseDownloadTask task) {
            }

            @Override
            public void completed(BaseDownloadTask task) {
                // 下载完成，从下载中的任务里移除
                pendingDownloads.remove(task.getTag());
                // 发送下载成功的事件
                LiveEventBus.get("kt_svg_down_load_success").post("complete");
            }

            @Override
            public void connected(BaseDownloadTask task, String etag, boolean isRanged, int largestIndex, int totalBytes) {
                super.connected(task, etag, isRanged, largestIndex, totalBytes);
            }

            @Override
            public void error(BaseDownloadTask task, Throwable cause) {
                pendingDownloads.remove(task.getTag());
            }

            @Override
            public void paused(BaseDownloadTask task, int hadIndex, int fileTotal) {
            }

            @Override
            public void pending(BaseDownloadTask task, int hadIndex, int fileTotal) {
            }

            @Override
            public void progress(BaseDownloadTask task, int nowSofarBL, int fileTotal) {
            }

            @Override
            public void retry(BaseDownloadTask task, Throwable cause, int softRetryCount, int middleRetryCount) {
                super.retry(task, cause, softRetryCount, middleRetryCount);
            }

            @Override
            public void started(BaseDownloadTask task) {
                super.started(task);
            }

            @Override
            public void warn(BaseDownloadTask task) {
            }

            @Override
            public boolean isInvalid() {
                // Returning false keeps the listener valid, so the library keeps delivering its
                // callbacks.
                return false;
            }
        };
    }

}
