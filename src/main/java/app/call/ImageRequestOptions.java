/*
 * Narrows the return types of Glide's request options: each override calls the base method and
 * casts the result, so chained calls keep returning ImageRequestOptions.
 * ImageRequestManager.setRequestOptions converts any other options into this class before it
 * stores them. The class adds no fields of its own.
 */
package app.call;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Priority;

public final class ImageRequestOptions extends RequestOptions implements Cloneable {
    /**
     * After locking, later changes throw unless autoClone() was called. The base result is ignored
     * and this instance is returned, so the subclass type is kept without a cast.
     */
    @Override
    public ImageRequestOptions lock() {
        super.lock();
        return this;
    }

    @Override
    public ImageRequestOptions optionalCenterCrop() {
        return (ImageRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public ImageRequestOptions optionalCenterInside() {
        return (ImageRequestOptions) super.optionalCenterInside();
    }

    @Override
    public ImageRequestOptions optionalFitCenter() {
        return (ImageRequestOptions) super.optionalFitCenter();
    }

    @Override
    public ImageRequestOptions override(int width, int height) {
        return (ImageRequestOptions) super.override(width, height);
    }

    @Override
    public ImageRequestOptions placeholder(int resourceId) {
        return (ImageRequestOptions) super.placeholder(resourceId);
    }

    @Override
    public ImageRequestOptions priority(Priority priority) {
        return (ImageRequestOptions) super.priority(priority);
    }

    @Override
    public <Y> ImageRequestOptions set(Option<Y> option, Y value) {
        return (ImageRequestOptions) super.set(option, value);
    }

    @Override
    public ImageRequestOptions signature(Key key) {
        return (ImageRequestOptions) super.signature(key);
    }

    @Override
    public ImageRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (ImageRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public ImageRequestOptions skipMemoryCache(boolean enabled) {
        return (ImageRequestOptions) super.skipMemoryCache(enabled);
    }

    @Override
    public ImageRequestOptions transform(Transformation<Bitmap> transformation) {
        return (ImageRequestOptions) super.transform(transformation);
    }

    @Override
    @Deprecated
    @SafeVarargs
    public final ImageRequestOptions transforms(Transformation<Bitmap>... transformations) {
        return (ImageRequestOptions) super.transforms(transformations);
    }

    @Override
    public ImageRequestOptions useAnimationPool(boolean enabled) {
        return (ImageRequestOptions) super.useAnimationPool(enabled);
    }

    /**
     * Copies only the options that other sets explicitly; on a locked instance this follows the
     * same lock rule as any other change.
     */
    @Override
    public ImageRequestOptions apply(BaseRequestOptions<?> other) {
        return (ImageRequestOptions) super.apply(other);
    }

    /**
     * After this call, a change made to a locked instance is applied to a fresh copy and that copy
     * is returned, so the shared locked options stay as they were.
     */
    @Override
    public ImageRequestOptions autoClone() {
        return (ImageRequestOptions) super.autoClone();
    }

    /**
     * The copy is unlocked, so it can be changed even while this instance is locked.
     */
    @Override
    public ImageRequestOptions clone() {
        return (ImageRequestOptions) super.clone();
    }

    @Override
    public ImageRequestOptions decode(Class<?> resourceClass) {
        return (ImageRequestOptions) super.decode(resourceClass);
    }

    @Override
    public ImageRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (ImageRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public ImageRequestOptions downsample(DownsampleStrategy downsampleStrategy) {
        return (ImageRequestOptions) super.downsample(downsampleStrategy);
    }

    @Override
    public ImageRequestOptions error(int resourceId) {
        return (ImageRequestOptions) super.error(resourceId);
    }
}
