package app.call;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import g.d.a.c;
import com.huantansheng.easyphotos.engine.ImageEngine;

public class GlideImageLoader implements ImageEngine {

    public static GlideImageLoader instance;

    public static GlideImageLoader getInstance() {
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
        // Blocking call, so it must run off the main thread. It decodes the uri to a bitmap at the
        // given width and height.
        return (Bitmap) c.t(context).f().A0(uri).I0(width, height).get();
    }

    @Override
    public void loadGif(Context context, Uri uri, ImageView imageView) {
        // Loads with a cross-fade transition.
        c.t(context).l()
                .A0(uri)
                .J0(g.d.a.q.r.f.c.k())
                .y0(imageView);
    }

    @Override
    public void loadPhoto(Context context, Uri uri, ImageView imageView) {
        // Same cross-fade as above, but with the default load type for the uri.
        c.t(context).q(uri)
                .J0(g.d.a.q.r.f.c.k())
                .y0(imageView);
    }

    @Override
    public void loadGifAsBitmap(Context context, Uri uri, ImageView imageView) {
        // Loaded as a bitmap with no transition.
        c.t(context).f()
                .A0(uri)
                .y0(imageView);
    }
}
