package app.call;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import g.d.a.c;
import g.d.a.l_2;
import g.d.a.r.p_2;
import g.d.a.u.h_2;

/**
 * Request manager that makes every request use ImageRequestOptions and ImageRequestBuilder, so the
 * casts in the overrides below hold.
 */
public class ImageRequestManager extends l_2 {
    public ImageRequestManager(c glide, g.d.a.r.l_2 lifecycle, p_2 requestManagerTreeNode, Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    @Override
    public void x(h_2 toSet) {
        // Foreign options are copied into a new ImageRequestOptions so the stored options always
        // have this subclass type.
        if (toSet instanceof ImageRequestOptions) {
            super.x(toSet);
        } else {
            super.x(new ImageRequestOptions().c(toSet));
        }
    }

    @Override
    public <ResourceType> ImageRequestBuilder<ResourceType> d(Class<ResourceType> resourceClass) {
        // Every typed request goes through this factory, which is what lets the other overrides
        // cast to ImageRequestBuilder.
        return new ImageRequestBuilder<>(f, this, resourceClass, g_4);
    }



    @Override
    public ImageRequestBuilder<Drawable> k() {
        return (ImageRequestBuilder<Drawable>) super.k();
    }

    @Override
    public ImageRequestBuilder<Bitmap> f() {
        return (ImageRequestBuilder<Bitmap>) super.f();
    }

    @Override
    public ImageRequestBuilder<g.d.a.q.r.h.c> l() {
        return (ImageRequestBuilder<g.d.a.q.r.h.c>) super.l();
    }

    @Override
    public ImageRequestBuilder<Drawable> q(Uri uri) {
        return (ImageRequestBuilder<Drawable>) super.q(uri);
    }

    @Override
    public ImageRequestBuilder<Drawable> r(Integer resourceId) {
        return (ImageRequestBuilder<Drawable>) super.r(resourceId);
    }

    @Override
    public ImageRequestBuilder<Drawable> s(String string) {
        return (ImageRequestBuilder<Drawable>) super.s(string);
    }
}
