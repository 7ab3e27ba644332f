/*
 * Compresses local images with Luban into an image_cache subfolder of the app cache and uploads
 * each result to an OSS bucket, reporting progress, public URLs and failures through an
 * UploadCallback. uploadImages builds a new OSS client on every call, with credentials fetched
 * from a token URL on the app's server, and compresses the whole list before any upload starts.
 * Uploads run one at a time because each async put is awaited before the next, so the call blocks
 * its thread until every file is done. Compressed copies inside image_cache are deleted after each
 * successful upload.
 */
package app.call;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.zenrovik.chat.base.ktutils.KantApp;

import app.net.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import top.zibin.luban.Luban;

/**
 * Image upload service using singleton pattern
 */
public final class ImageUploader {

    /**
     * Private constructor to prevent external instantiation
     */
    private ImageUploader() {
    }

    /**
     * Holder class for lazy initialization of singleton
     */
    private static class InstanceHolder {
        /**
         * Built when InstanceHolder is first touched, which happens only inside getInstance.
         */
        private static final ImageUploader INSTANCE = new ImageUploader();

        public static ImageUploader getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Get singleton instance of ImageUploader
     *
     * @return ImageUploader instance
     */
    public static ImageUploader getInstance() {
        // Class loading runs the holder's initialiser once, so concurrent first calls still share
        // one instance without locking.
        return InstanceHolder.getInstance();
    }


    /**
     * Create OSS client
     */
    private OSS createOssClient() {
        ClientConfiguration conf = new ClientConfiguration();
        // The connection timeout is 30 s and the socket timeout is 15 s, both given in
        // milliseconds.
        conf.setConnectionTimeout(30 * 1000);
        conf.setSocketTimeout(15 * 1000);
        // At most 5 requests run in parallel, and a failed request is retried up to 2 times.
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);

        OSSLog.disableLog();

        // OSSAuthCredentialsProvider fetches temporary credentials from this server URL instead of
        // holding keys in the app.
        String url = AppConfig.BASE_URL + "/mask/kantik/common/aliyun-oss/token";
        // The endpoint and the bucket are read from cached basic data on each call, so they must
        // be loaded before uploading.
        String endpoint = UserDataCache.getInstance().getBasicData().getOssEndpoint();
        OSSAuthCredentialsProvider provider = new OSSAuthCredentialsProvider(url);

        return new OSSClient(KantApp.appContext, endpoint, provider, conf);
    }

    /**
     * Compress images into the "image_cache" folder of the cache directory
     */
    private List<String> compressImages(Context context, List<String> paths) {
        File cacheDir = context.getCacheDir();
        // Returning null tells uploadImages that nothing was compressed and that it should report
        // failure.
        if (null == cacheDir) return null;

        File outputDir = new File(cacheDir, "image_cache");
        // mkdirs returns false when the folder already exists, so the extra checks accept an
        // existing directory and reject only a failed creation or a plain file of that name.
        if (!outputDir.mkdirs() && (!outputDir.exists() || !outputDir.isDirectory())) {
            return null;
        }

        List<String> outputPaths = new ArrayList<>(paths.size());
        try {
            Luban.Builder with = Luban.with(context);
            with.load(paths);
            // Luban's threshold is in kilobytes, so images of 100 KB or less are left
            // uncompressed.
            with.ignoreBy(100);
            with.setTargetDir(outputDir.getPath());
            // get() compresses synchronously on the calling thread, and any exception it throws
            // becomes a null result below.
            List<File> files = with.get();
            for (File f : files) {
                outputPaths.add(f.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return outputPaths;
    }

    /**
     * Compress images and upload them one after another
     */
    public void uploadImages(Context context,
                             List<String> paths,
                             String ossBucketPath,
                             String tag,
                             UploadCallback callback) {
        OSS oss = this.createOssClient();
        String bucket = UserDataCache.getInstance().getBasicData().getOssBucketName();

        // A null result means compression or cache setup failed; then the failure callback is
        // sent and the method returns.
        List<String> outputPaths = compressImages(context, paths);
        if (null == outputPaths) {
            // The argument is always null, so callers cannot learn the reason for the failure from
            // it.
            callback.onFailure(null);
            return;
        }

        // A one-element array lets the progress lambda read a counter that the loop keeps
        // changing. Because each upload finishes before the next increment, the value is the
        // 1-based position of the current file; for example, the third file reports 3.
        int[] index = {0};
        for (String path : outputPaths) {
            index[0]++;

            // Build object key
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds only the size is read and no pixels are allocated; if
            // decoding fails, outWidth and outHeight are -1.
            BitmapFactory.decodeFile(path, options);
            int width = options.outWidth;
            int height = options.outHeight;
            long ts = System.currentTimeMillis();
            // Takes the text after the last dot, so "x/photo.jpg" gives "jpg". A path with no dot
            // gives the whole path, because lastIndexOf returns -1 and substring starts at 0.
            String suffix = path.substring(path.lastIndexOf(".") + 1);
            // For example, path "chat", tag "u7", ts 123, a 1080x1920 image and suffix "png" give
            // "chat/u7_123_1080_1920.png".
            String objectKey = String.format(Locale.US, "%s/%s_%d_%d_%d.%s",
                    ossBucketPath, tag, ts, width, height, suffix);

            // Upload file
            PutObjectRequest put = new PutObjectRequest(bucket, objectKey, path);
            put.setProgressCallback((req, cur, tot) -> {
                callback.onProgress(index[0], cur, tot);
            });

            // A failed file does not stop the loop, so one batch can send both onFailure and
            // onSuccess calls.
            OSSAsyncTask<PutObjectResult> task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    String cdn = UserDataCache.getInstance().getBasicData().getImageDomain();
                    // The public URL is the configured image domain, then "/", then the object
                    // key.
                    String res = cdn + "/" + request.getObjectKey();
                    callback.onSuccess(res);

                    String uploadFilePath = request.getUploadFilePath();
                    File uploadingFile = new File(uploadFilePath);
                    // Only files inside image_cache are removed, so any source file returned
                    // outside the cache folder is kept.
                    if (uploadingFile.isFile() && uploadingFile.exists() && uploadFilePath.contains("image_cache")) {
                        uploadingFile.delete();
                    }

                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    // Request exception
                    callback.onFailure(null);
                    if (clientException != null) {
                        // Client exception, such as network exception
                        clientException.printStackTrace();
                    }
                    if (serviceException != null) {
                        // Service exception
                        serviceException.printStackTrace();
                    }
                }
            });

            // Blocking here keeps uploads in sequence and keeps index[0] matched to the file being
            // uploaded.
            task.waitUntilFinished();
        }
    }

    /**
     * Interface for upload progress and result callbacks
     */
    public interface UploadCallback {
        /**
         * index is the 1-based file position; currentSize and totalSize are the byte counts
         * reported by OSS for that file.
         */
        void onProgress(int index, long currentSize, long totalSize);

        void onSuccess(String res);

        /**
         * uploadImages always passes null here.
         */
        void onFailure(String res);
    }
}
