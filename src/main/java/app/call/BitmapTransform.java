package app.call;

import android.content.Context;
import android.graphics.Bitmap;

import g.d.a.c;
import g.d.a.q.n_2;
import g.d.a.q.p.a0.e_2;
import g.d.a.q.p.v;
import g.d.a.w.k_2;

public abstract class BitmapTransform implements n_2<Bitmap> {

    public abstract Bitmap transform(Context context, e_2 pool,
                                     Bitmap toTransform, int outWidth, int outHeight);

    @Override
    public final v<Bitmap> b(Context context, v<Bitmap> resource, int outWidth, int outHeight) {
        if (!k_2.u(outWidth, outHeight)) {
            throw new IllegalArgumentException("Cannot apply transformation on width: " + outWidth
                    + " or height: " + outHeight
                    + " less than or equal to zero and not Target.SIZE_ORIGINAL");
        }

        e_2 pool = c.c(context).f();
        Bitmap toTransform = resource.get();
        // Integer.MIN_VALUE marks the original size
        int targetWidth = outWidth == Integer.MIN_VALUE ? toTransform.getWidth() : outWidth;
        int targetHeight = outHeight == Integer.MIN_VALUE ? toTransform.getHeight() : outHeight;

        Bitmap transformed = transform(context.getApplicationContext(), pool, toTransform, targetWidth, targetHeight);

        if (!toTransform.equals(transformed)) {
            return g.d.a.q.r.d.e_2.d(transformed, pool);
        } else {
            return resource;
        }
    }

    public void copyDensity(Bitmap source, Bitmap target) {
        target.setDensity(source.getDensity());
    }
}
