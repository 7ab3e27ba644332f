/*
 * Adapts Glide to the EasyPhotos ImageEngine interface: a cached bitmap, an animated GIF, a photo
 * and a GIF as a still bitmap, all loaded from a Uri. One instance is created lazily and shared.
 */
package app.call;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class GlideImageLoader implements ImageEngine {

    public static GlideImageLoader instance;

    public static GlideImageLoader getInstance() {
        // The inner check under the class lock stops a second instance when two threads pass the
        // outer null check together.
        if (null == instance) {
            synchronized (GlideImageLoader.class) {
                if (null == instance) {
                    instance = new GlideImageLoader();
                }
            }
        }
        return instance;
    }

    @Override
    public Bitmap getCacheBitmap(Context context, Uri uri,
                                   int width, int height)
            throws Exception{
        // Blocks until Glide decodes the image at width by height, so call it off the main thread;
        // load or decode failures surface as the thrown exception.
        return (Bitmap) Glide.with(context).asBitmap().load(uri).submit(width, height).get();
    }

    @Override
    public void loadGif(Context context, Uri uri, ImageView imageView) {
        // Loads the image as an animation with a cross-fade into the view.
        Glide.with(context).asGif()
                .load(uri)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    @Override
    public void loadPhoto(Context context, Uri uri, ImageView imageView) {
        Glide.with(context).load(uri)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    @Override
    public void loadGifAsBitmap(Context context, Uri uri, ImageView imageView) {
        // asBitmap decodes a single frame, so a GIF shows as a still image.
        Glide.with(context).asBitmap()
                .load(uri)
                .into(imageView);
    }
}
