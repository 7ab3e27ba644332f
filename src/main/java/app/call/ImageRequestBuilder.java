/*
 * Extends Glide's request builder only to narrow its return types: each override calls the base
 * method and casts the result to this subclass. As a result, a chain such as
 * load(...).placeholder(...).override(...) keeps the ImageRequestBuilder type instead of falling
 * back to RequestBuilder. No option is stored here, because all state lives in the base builder.
 * The casts hold because the base methods return this builder or a copy made by clone(), which
 * keeps the runtime class. A base fluent method that is not overridden here returns the plain base
 * type, and the chain loses the subclass type from that point.
 */
package app.call;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.Key;

public class ImageRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Takes the same four arguments as the base builder; ImageRequestManager.as creates each
     * instance and passes its own Glide, itself and its context.
     */
    public ImageRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Adds to the listeners already on the request instead of replacing them, so several callers
     * can observe one load.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> targetListener) {
        return (ImageRequestBuilder<TranscodeType>) super.addListener(targetListener);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> skipMemoryCache(boolean isTransitionEnabled) {
        return (ImageRequestBuilder<TranscodeType>) super.skipMemoryCache(isTransitionEnabled);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> useAnimationPool(boolean isTransitionEnabled) {
        return (ImageRequestBuilder<TranscodeType>) super.useAnimationPool(isTransitionEnabled);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> priority(Priority priority) {
        return (ImageRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> error(int resourceId) {
        return (ImageRequestBuilder<TranscodeType>) super.error(resourceId);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> placeholder(int errorId) {
        return (ImageRequestBuilder<TranscodeType>) super.placeholder(errorId);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> optionalFitCenter() {
        return (ImageRequestBuilder<TranscodeType>) super.optionalFitCenter();
    }

    @Override
    public ImageRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (ImageRequestBuilder<TranscodeType>) super.optionalCenterCrop();
    }

    /**
     * Each load overload forwards to the base overload with the same parameter type, so Java's
     * compile-time overload choice decides which model type the base builder records.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> load(String string) {
        return (ImageRequestBuilder<TranscodeType>) super.load(string);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> load(Object model) {
        return (ImageRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> load(Integer resourceId) {
        return (ImageRequestBuilder<TranscodeType>) super.load(resourceId);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> load(Uri uri) {
        return (ImageRequestBuilder<TranscodeType>) super.load(uri);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> decode(Class<?> resourceClass) {
        return (ImageRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> downsample(DownsampleStrategy downsampleStrategy) {
        return (ImageRequestBuilder<TranscodeType>) super.downsample(downsampleStrategy);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> optionalCenterInside() {
        return (ImageRequestBuilder<TranscodeType>) super.optionalCenterInside();
    }

    /**
     * The generic Y ties the value to the option's type, so the compiler rejects a value of the
     * wrong type for that option.
     */
    @Override
    public <Y> ImageRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
        return (ImageRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        return (ImageRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        return (ImageRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> signature(Key strategy) {
        return (ImageRequestBuilder<TranscodeType>) super.signature(strategy);
    }

    /**
     * Glide accepts only multipliers from 0 to 1 and throws otherwise; for example, 0.5 loads the
     * image at half the target size in each dimension.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        return (ImageRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    /**
     * Width and height are in pixels and replace the size Glide would otherwise take from the
     * target view.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> override(int overrideWidth, int overrideHeight) {
        return (ImageRequestBuilder<TranscodeType>) super.override(overrideWidth, overrideHeight);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (ImageRequestBuilder<TranscodeType>) super.transition(transitionOptions);
    }

    @Override
    public <Y> ImageRequestBuilder<TranscodeType> optionalTransform(Class<Y> option, Transformation<Y> transformation) {
        return (ImageRequestBuilder<TranscodeType>) super.optionalTransform(option, transformation);
    }

    /**
     * Merges in only the options that other sets explicitly and leaves the rest of this builder's
     * options unchanged.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> other) {
        return (ImageRequestBuilder<TranscodeType>) super.apply(other);
    }

    /**
     * Returns an independent copy, so one partly built request can serve as the base for several
     * others without each one changing the shared builder.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> clone() {
        return (ImageRequestBuilder<TranscodeType>) super.clone();
    }

    /**
     * The int is passed on as the base timeout, which Glide uses in milliseconds when it loads
     * from a URL.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> timeout(int sizeMultiplier) {
        return (ImageRequestBuilder<TranscodeType>) super.timeout(sizeMultiplier);
    }
}
