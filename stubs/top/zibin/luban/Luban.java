// Stand-in for Luban's top.zibin.luban.Luban, an image compressor (library not served). Files no
// larger than the ignoreBy size come back as they are; larger ones are decoded scaled down until
// their long side is at most 1280 px, re-encoded as JPEG into the target folder under a new name,
// and the compressed file comes back.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<String> paths = new ArrayList<>();
        private int ignoreSizeKb = 100;
        private String targetDir;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(List<String> list) {
            paths.addAll(list);
            return this;
        }

        public Builder ignoreBy(int size) {
            this.ignoreSizeKb = size;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public List<File> get() throws IOException {
            File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
            List<File> results = new ArrayList<>(paths.size());
            for (String path : paths) {
                File source = new File(path);
                if (source.length() <= ignoreSizeKb * 1024L) {
                    results.add(source);
                    continue;
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                int longSide = Math.max(options.outWidth, options.outHeight);
                options.inSampleSize = 1;
                while (longSide / options.inSampleSize > MAX_SIDE) options.inSampleSize *= 2;
                options.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                File target = new File(dir, System.currentTimeMillis() + "" + (int) (Math.random() * 1000) + ".jpg");
                try (OutputStream out = new FileOutputStream(target)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
                }
                bitmap.recycle();
                results.add(target);
            }
            return results;
        }
    }
}
