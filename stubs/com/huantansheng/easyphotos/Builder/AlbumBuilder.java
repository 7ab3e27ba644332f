// Stand-in for EasyPhotos' com.huantansheng.easyphotos.Builder.AlbumBuilder (photo picker library,
// not served; no photo album or user here). start(requestCode) acts as a user who picks one photo:
// it writes a small PNG into the cache folder and hands it back, on the main looper, to the
// activity's onActivityResult(requestCode, RESULT_OK, data) with the photos under
// EasyPhotos.RESULT_PHOTOS, as the real picker's result would arrive.
package com.huantansheng.easyphotos.Builder;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class AlbumBuilder {
    private static final int IMAGE_SIZE = 64;

    private final Activity activity;
    private final ImageEngine imageEngine;
    private boolean puzzleMenu = true;
    private boolean cleanMenu = true;

    public AlbumBuilder(Activity activity, ImageEngine imageEngine) {
        this.activity = activity;
        this.imageEngine = imageEngine;
    }

    public AlbumBuilder setPuzzleMenu(boolean shouldShow) {
        this.puzzleMenu = shouldShow;
        return this;
    }

    public AlbumBuilder setCleanMenu(boolean shouldShow) {
        this.cleanMenu = shouldShow;
        return this;
    }

    public void start(int requestCode) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Intent data = new Intent();
            int resultCode;
            try {
                File file = writePhoto();
                ArrayList<Photo> photos = new ArrayList<>();
                photos.add(new Photo(file.getName(), Uri.fromFile(file), file.getAbsolutePath(), "image/png"));
                data.putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, photos);
                resultCode = Activity.RESULT_OK;
            } catch (IOException e) {
                resultCode = Activity.RESULT_CANCELED;
            }
            deliverResult(requestCode, resultCode, data);
        });
    }

    private File writePhoto() throws IOException {
        File dir = new File(activity.getCacheDir(), "easyphotos");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(encodePng(IMAGE_SIZE, IMAGE_SIZE));
        }
        return file;
    }

    /** An RGB PNG of the given size holding a colour gradient. */
    private static byte[] encodePng(int width, int height) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < height; y++) {
                deflater.write(0); // filter type: none
                for (int x = 0; x < width; x++) {
                    deflater.write(x * 255 / width);
                    deflater.write(y * 255 / height);
                    deflater.write(128);
                }
            }
        }
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream ihdr = new DataOutputStream(header);
        ihdr.writeInt(width);
        ihdr.writeInt(height);
        ihdr.writeByte(8); // bit depth
        ihdr.writeByte(2); // colour type: RGB
        ihdr.writeByte(0); // compression
        ihdr.writeByte(0); // filter
        ihdr.writeByte(0); // interlace

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(png);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        writeChunk(out, "IHDR", header.toByteArray());
        writeChunk(out, "IDAT", raw.toByteArray());
        writeChunk(out, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void writeChunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes("US-ASCII");
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.writeInt(data.length);
        out.write(typeBytes);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }

    /** Activity.onActivityResult is protected, so it is called through reflection. */
    private void deliverResult(int requestCode, int resultCode, Intent data) {
        try {
            Method onActivityResult = Activity.class.getDeclaredMethod(
                    "onActivityResult", int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, requestCode, resultCode, data);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
