package app.call;

import android.graphics.Bitmap;

import g.d.a.q.g_2;
import g.d.a.q.i_2;
import g.d.a.q.n_2;
import g.d.a.q.p.j_2;
import g.d.a.q.r.d.l_2;
import g.d.a.u.a;
import g.d.a.u.h_2;

/**
 * Overrides each chaining call of the superclass only to narrow its return type to
 * ImageRequestOptions, so chained calls keep the subclass type. Any option method added to the
 * superclass needs a matching override here, or a chain would lose this type.
 */
public final class ImageRequestOptions extends h_2 implements Cloneable {
    @Override
    public ImageRequestOptions P() {
        // The superclass result is ignored and this is returned, so the chain continues on this
        // same instance.
        super.P();
        return this;
    }

    @Override
    public ImageRequestOptions Q() {
        return (ImageRequestOptions) super.Q();
    }

    @Override
    public ImageRequestOptions R() {
        return (ImageRequestOptions) super.R();
    }

    @Override
    public ImageRequestOptions S() {
        return (ImageRequestOptions) super.S();
    }

    @Override
    public ImageRequestOptions W(int i, int i2) {
        return (ImageRequestOptions) super.W(i, i2);
    }

    @Override
    public ImageRequestOptions X(int i) {
        return (ImageRequestOptions) super.X(i);
    }

    @Override
    public ImageRequestOptions Y(g.d.a.h_2 priority) {
        return (ImageRequestOptions) super.Y(priority);
    }

    @Override
    public <Y> ImageRequestOptions c0(i_2<Y> option, Y value) {
        return (ImageRequestOptions) super.c0(option, value);
    }

    @Override
    public ImageRequestOptions d0(g_2 key) {
        return (ImageRequestOptions) super.d0(key);
    }

    @Override
    public ImageRequestOptions e0(float sizeMultiplier) {
        return (ImageRequestOptions) super.e0(sizeMultiplier);
    }

    @Override
    public ImageRequestOptions f0(boolean enabled) {
        return (ImageRequestOptions) super.f0(enabled);
    }

    @Override
    public ImageRequestOptions h0(n_2<Bitmap> transformation) {
        return (ImageRequestOptions) super.h0(transformation);
    }

    @Override
    @Deprecated
    @SafeVarargs
    public final ImageRequestOptions l0(n_2<Bitmap>... transformations) {
        // Kept final because @SafeVarargs on an instance method requires it.
        return (ImageRequestOptions) super.l0(transformations);
    }

    @Override
    public ImageRequestOptions m0(boolean enabled) {
        return (ImageRequestOptions) super.m0(enabled);
    }

    @Override
    public ImageRequestOptions c(a<?> other) {
        return (ImageRequestOptions) super.c(other);
    }

    @Override
    public ImageRequestOptions d() {
        return (ImageRequestOptions) super.d();
    }

    @Override
    public ImageRequestOptions clone() {
        // The cast depends on the superclass clone keeping the runtime class.
        return (ImageRequestOptions) super.clone();
    }

    @Override
    public ImageRequestOptions f(Class<?> resourceClass) {
        return (ImageRequestOptions) super.f(resourceClass);
    }

    @Override
    public ImageRequestOptions g(j_2 strategy) {
        return (ImageRequestOptions) super.g(strategy);
    }

    @Override
    public ImageRequestOptions i(l_2 downsampleStrategy) {
        return (ImageRequestOptions) super.i(downsampleStrategy);
    }

    @Override
    public ImageRequestOptions j(int i) {
        return (ImageRequestOptions) super.j(i);
    }
}
