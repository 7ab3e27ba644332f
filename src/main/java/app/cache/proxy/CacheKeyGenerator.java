/*
 * Names cache files for the video cache library from their URLs. URLs whose last dot lies past
 * index 18 keep the text from 18 characters before that dot. Other URLs get an MD5 hash plus any
 * short extension.
 */
package app.cache.proxy;

import android.text.TextUtils;

import com.danikula.videocache.ProxyCacheUtils;
import com.danikula.videocache.file.FileNameGenerator;

public class CacheKeyGenerator implements FileNameGenerator {

    @Override
    public String generate(String url) {
        String extension = getExtension(url);
        int index = url.lastIndexOf('.');
        if (url.length() > 18 && index > 18) {
            return url.substring(index - 18);
        }
        String fileName = ProxyCacheUtils.computeMD5(url);
        return !TextUtils.isEmpty(extension) ? fileName + "." + extension : fileName;
    }

    public String getExtension(String url) {
        String extension;
        int index = url.lastIndexOf('.');
        int slashIndex = url.lastIndexOf('/');
        // only a short suffix after the last path segment counts as an extension
        if (index != -1 && index > slashIndex && index + 2 + 4 > url.length()) {
            extension = url.substring(index + 1, url.length());
        } else {
            extension = "";
        }
        return extension;
    }
}
