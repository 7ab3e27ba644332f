// Stand-in for Luban's top.zibin.luban.Luban, an image compressor (library not served). Files no
// larger than the ignoreBy size come back as they are; larger ones are copied unchanged into the
// target folder under a new name (no re-encoding), and the copy comes back.
package top.zibin.luban;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class Luban {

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
                String name = source.getName();
                int dot = name.lastIndexOf('.');
                String suffix = dot >= 0 ? name.substring(dot) : ".jpg";
                File target = new File(dir, System.currentTimeMillis() + "" + (int) (Math.random() * 1000) + suffix);
                Files.copy(source.toPath(), target.toPath());
                results.add(target);
            }
            return results;
        }
    }
}
