/*
 * Static helpers that load images into an ImageView with Glide. Each URL loader applies a 5-second
 * timeout and shows one drawable both while loading and on error. They differ only in extra
 * transforms: center-crop plus rounded corners, a blur, or none. Resource loaders skip
 * placeholders, and the circle variant first returns early for a destroyed or finishing Activity.
 * Every method catches any Throwable and only prints its stack trace, so callers get no failure
 * signal. The class extends AppGlideModule but overrides none of its methods.
 */
package com.zenrovik.chat.base.ktutils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.module.AppGlideModule;
import app.core.DrawableRes;
import app.call.ImageTransformation;

import jp.wasabeef.glide.transformations.BlurTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;

/**
 * 加载图片工具类
 */
public final class KantImageLoadUtil extends AppGlideModule {

    /**
     * CenterCrop runs before RoundedCorners, so the corners are cut on the already cropped bitmap;
     * cornerRadius is in pixels.
     */
    public static void loadImageWithCornerRadius(Context context,
                                                 String url,
                                                 ImageView imageView,
                                                 int cornerRadius) {
        try {
            Glide.with(context)
                    .load(url)
                    .timeout(5000)
                    .error(DrawableRes.imagePlaceholder)
                    .placeholder(DrawableRes.imagePlaceholder)
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(cornerRadius)))
                    .into(imageView);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Same as loadImageWithPlaceholder except that it uses DrawableRes.defaultPlaceholder for both
     * states.
     */
    public static void loadImageWithDefault(Context context, String url, ImageView imageView) {
        try {
            Glide.with(context)
                    .load(url)
                    .timeout(5000)
                    .error(DrawableRes.defaultPlaceholder)
                    .placeholder(DrawableRes.defaultPlaceholder)
                    .into(imageView);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void loadImageWithPlaceholder(Context context, String url, ImageView imageView) {
        try {
            Glide.with(context)
                    .load(url)
                    .timeout(5000)
                    .error(DrawableRes.imagePlaceholder)
                    .placeholder(DrawableRes.imagePlaceholder)
                    .into(imageView);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * bitmapTransform sets the blur as the only transformation, so no center crop is applied
     * before blurring.
     */
    public static void loadBlurredImage(Context context, String url, ImageView imageView) {
        try {
            Glide.with(context)
                    .load(url)
                    .timeout(5000)
                    .error(DrawableRes.imagePlaceholder)
                    .placeholder(DrawableRes.imagePlaceholder)
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(5, 10)))
                    .into(imageView);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Loads a drawable resource id with no timeout, placeholder or transform.
     */
    public static void loadResourceImage(Context context, ImageView imageView, int resourceId) {
        try {
            Glide.with(context)
                    .load(resourceId)
                    .into(imageView);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void loadCircleResource(Context context, ImageView imageView, int resourceId) {
        // Glide refuses to start a load for a destroyed Activity, so this returns first. A
        // non-Activity context skips the check.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing())
                return;
        }
        try {
            Glide.with(context)
                    .load(resourceId)
                    .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(new ImageTransformation(0, 0)))
                    .into(imageView);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

}
