/*
 * Fetches a URL's whole response body on a background thread and throws the bytes away, then calls
 * an optional callback. All tasks share one cached thread pool, which is created on the first
 * call.
 */
package app.cache.proxy;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AudioPlayer {

    public static ExecutorService executor;

    /**
     * The pool is created on the first call and reused by every later task. A cached pool starts
     * new threads as needed and reuses idle ones.
     */
    public static void execute(Runnable runnable) {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.execute(runnable);
    }

    /**
     * Returns at once; the request, the read and the callback all run on a pool thread.
     */
    public static void preload(String url, PreloadCallback callback) {

        execute(()-> {
            HttpURLConnection conn = null;
            BufferedInputStream bis = null;
            try {
                URL u = new URL(url);
                conn = (HttpURLConnection) u.openConnection();
                conn.setConnectTimeout(4000);
                conn.setDoInput(true);
                conn.setRequestMethod("GET");
                conn.setRequestProperty("Charset", "utf-8");
                conn.connect();
                int responseCode = conn.getResponseCode();
                // Only a 200 response has its body read; any other status skips straight to the
                // callback.
                if (responseCode == 200) {
                    InputStream inputStream = conn.getInputStream();
                    bis = new BufferedInputStream(inputStream);
                    byte[] buff = new byte[1024 * 8];
                    // read the whole response and discard it
                    while (bis.read(buff) != -1) {
                    }
                    bis.close();
                }
                // Runs after a non-200 status too, but not after an exception, because the catch
                // skips this step.
                if (callback != null) {
                    callback.onFinished();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (bis != null) {
                    try {
                        bis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
        });
    }

    public interface PreloadCallback {
        void onFinished();
    }

}
