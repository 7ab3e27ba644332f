package app.call;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Crops the image to a circle and draws a ring of borderSize pixels in borderColor around it; a
 * border size of 0 leaves the plain circle.
 */
public class ImageTransformation extends BitmapTransform {
    private static final String ID = "app.call.ImageTransformation.1";

    public final int borderSize;
    public final int borderColor;

    public ImageTransformation(int borderSize, int borderColor) {
        this.borderSize = borderSize;
        this.borderColor = borderColor;
    }

    @Override
    public Bitmap transform(Context context, BitmapPool pool,
                            Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap bitmap = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        if (borderSize > 0) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(borderColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderSize);
            float radius = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2f - borderSize / 2f;
            new Canvas(bitmap).drawCircle(bitmap.getWidth() / 2f, bitmap.getHeight() / 2f, radius, paint);
        }
        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update((ID + borderSize + borderColor).getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageTransformation
                && ((ImageTransformation) o).borderSize == borderSize
                && ((ImageTransformation) o).borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + borderSize * 1000 + borderColor * 10;
    }
}
