package app.call;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import g.d.a.c;
import g.d.a.h_2;
import g.d.a.k_2;
import g.d.a.l_2;
import g.d.a.m_2;
import g.d.a.q.i_2;
import g.d.a.q.n_2;
import g.d.a.q.p.j_2;
import g.d.a.u.a;
import g.d.a.u.g_2;

/**
 * Request builder that narrows the return type of every chaining call to ImageRequestBuilder. The
 * casts hold only because ImageRequestManager creates instances of this class.
 */
public class ImageRequestBuilder<TranscodeType> extends k_2<TranscodeType> implements Cloneable {

    public ImageRequestBuilder(c glide, l_2 requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> n0(g_2<TranscodeType> targetListener) {
        return (ImageRequestBuilder<TranscodeType>) super.n0(targetListener);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> f0(boolean isTransitionEnabled) {
        return (ImageRequestBuilder<TranscodeType>) super.f0(isTransitionEnabled);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> m0(boolean isTransitionEnabled) {
        return (ImageRequestBuilder<TranscodeType>) super.m0(isTransitionEnabled);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> Y(h_2 priority) {
        return (ImageRequestBuilder<TranscodeType>) super.Y(priority);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> j(int resourceId) {
        return (ImageRequestBuilder<TranscodeType>) super.j(resourceId);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> X(int errorId) {
        return (ImageRequestBuilder<TranscodeType>) super.X(errorId);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> S() {
        return (ImageRequestBuilder<TranscodeType>) super.S();
    }

    @Override
    public ImageRequestBuilder<TranscodeType> Q() {
        return (ImageRequestBuilder<TranscodeType>) super.Q();
    }

    @Override
    public ImageRequestBuilder<TranscodeType> D0(String string) {
        return (ImageRequestBuilder<TranscodeType>) super.D0(string);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> C0(Object model) {
        return (ImageRequestBuilder<TranscodeType>) super.C0(model);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> B0(Integer resourceId) {
        return (ImageRequestBuilder<TranscodeType>) super.B0(resourceId);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> A0(Uri uri) {
        return (ImageRequestBuilder<TranscodeType>) super.A0(uri);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> f(Class<?> resourceClass) {
        return (ImageRequestBuilder<TranscodeType>) super.f(resourceClass);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> i(g.d.a.q.r.d.l_2 downsampleStrategy) {
        return (ImageRequestBuilder<TranscodeType>) super.i(downsampleStrategy);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> R() {
        return (ImageRequestBuilder<TranscodeType>) super.R();
    }

    @Override
    public <Y> ImageRequestBuilder<TranscodeType> c0(i_2<Y> option, Y value) {
        return (ImageRequestBuilder<TranscodeType>) super.c0(option, value);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> h0(n_2<Bitmap> transformation) {
        return (ImageRequestBuilder<TranscodeType>) super.h0(transformation);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> g(j_2 strategy) {
        return (ImageRequestBuilder<TranscodeType>) super.g(strategy);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> d0(g.d.a.q.g_2 strategy) {
        return (ImageRequestBuilder<TranscodeType>) super.d0(strategy);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> e0(float sizeMultiplier) {
        return (ImageRequestBuilder<TranscodeType>) super.e0(sizeMultiplier);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> W(int overrideWidth, int overrideHeight) {
        return (ImageRequestBuilder<TranscodeType>) super.W(overrideWidth, overrideHeight);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> J0(m_2<?, ? super TranscodeType> transitionOptions) {
        return (ImageRequestBuilder<TranscodeType>) super.J0(transitionOptions);
    }

    @Override
    public <Y> ImageRequestBuilder<TranscodeType> V(Class<Y> option, n_2<Y> transformation) {
        return (ImageRequestBuilder<TranscodeType>) super.V(option, transformation);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> c(a<?> other) {
        return (ImageRequestBuilder<TranscodeType>) super.c(other);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> clone() {
        return (ImageRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public ImageRequestBuilder<TranscodeType> g0(int sizeMultiplier) {
        return (ImageRequestBuilder<TranscodeType>) super.g0(sizeMultiplier);
    }
}
