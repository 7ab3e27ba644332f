/*
 * Adapts Glide's resource-based Transformation to a simpler bitmap-in, bitmap-out hook. The final
 * transform checks the requested size and replaces the original-size marker with the bitmap's own
 * dimensions. It then hands the bitmap and Glide's pool to the subclass and wraps the result for
 * Glide, so subclasses implement only the five-argument transform.
 */
package app.call;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Util;

public abstract class BitmapTransform implements Transformation<Bitmap> {

    /**
     * Receives resolved dimensions and the application context. Returning the input bitmap
     * unchanged makes the caller pass the original resource back instead of wrapping a new one.
     */
    public abstract Bitmap transform(Context context, BitmapPool pool,
                                     Bitmap toTransform, int outWidth, int outHeight);

    @Override
    public final Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        // Accepts positive sizes or the original-size marker; zero and other negative values fail
        // fast here.
        if (!Util.isValidDimensions(outWidth, outHeight)) {
            throw new IllegalArgumentException("Cannot apply transformation on width: " + outWidth
                    + " or height: " + outHeight
                    + " less than or equal to zero and not Target.SIZE_ORIGINAL");
        }

        BitmapPool pool = Glide.get(context).getBitmapPool();
        Bitmap toTransform = resource.get();
        // Integer.MIN_VALUE marks the original size
        int targetWidth = outWidth == Integer.MIN_VALUE ? toTransform.getWidth() : outWidth;
        int targetHeight = outHeight == Integer.MIN_VALUE ? toTransform.getHeight() : outHeight;

        Bitmap transformed = transform(context.getApplicationContext(), pool, toTransform, targetWidth, targetHeight);

        // A new bitmap is wrapped with the pool so Glide can recycle it on release. The same
        // bitmap keeps the incoming resource rather than wrapping it a second time.
        if (!toTransform.equals(transformed)) {
            return com.bumptech.glide.load.resource.bitmap.BitmapResource.obtain(transformed, pool);
        } else {
            return resource;
        }
    }

    /**
     * Lets a subclass give a new bitmap the source's density so it displays at the same scale.
     */
    public void copyDensity(Bitmap source, Bitmap target) {
        target.setDensity(source.getDensity());
    }
}
