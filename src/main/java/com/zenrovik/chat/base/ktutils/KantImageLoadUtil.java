package com.zenrovik.chat.base.ktutils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import g.d.a.c;
import g.d.a.p.a.d.n_2;
import g.d.a.q.r.d.i_2;
import g.d.a.q.r.d.y;
import g.d.a.s.a;
import app.core.DrawableRes;
import app.call.ImageTransformation;

import i.a.a.a.b;

/**
 * 加载图片工具类
 */
public final class KantImageLoadUtil extends a {

    public static void loadImageWithCornerRadius(Context context,
                                                 String url,
                                                 ImageView imageView,
                                                 int cornerRadius) {
        // Every loader here catches all Throwables and only prints them, so a failed load never
        // reaches the caller.
        try {
            c.t(context)
                    .s(url)
                    .g0(5000)
                    .j(DrawableRes.imagePlaceholder)
                    .X(DrawableRes.imagePlaceholder)
                    .c(new g.d.a.u.h_2().l0(new i_2(), new y(cornerRadius)))
                    .y0(imageView);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Identical to loadImageWithPlaceholder except for the drawable used as placeholder and error
     * image.
     */
    public static void loadImageWithDefault(Context context, String url, ImageView imageView) {
        try {
            c.t(context)
                    .s(url)
                    .g0(5000)
                    .j(DrawableRes.defaultPlaceholder)
                    .X(DrawableRes.defaultPlaceholder)
                    .y0(imageView);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void loadImageWithPlaceholder(Context context, String url, ImageView imageView) {
        try {
            c.t(context)
                    .s(url)
                    .g0(5000)
                    .j(DrawableRes.imagePlaceholder)
                    .X(DrawableRes.imagePlaceholder)
                    .y0(imageView);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * The arguments to b are fixed at 5 and 10, so every caller gets the same blur.
     */
    public static void loadBlurredImage(Context context, String url, ImageView imageView) {
        try {
            c.t(context)
                    .s(url)
                    .g0(5000)
                    .j(DrawableRes.imagePlaceholder)
                    .X(DrawableRes.imagePlaceholder)
                    .c(g.d.a.u.h_2.n0(new b(5, 10)))
                    .y0(imageView);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * No placeholder, error image or timeout is set when loading local resources.
     */
    public static void loadResourceImage(Context context, ImageView imageView, int resourceId) {
        try {
            c.t(context)
                    .r(resourceId)
                    .y0(imageView);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Only this loader returns early for a destroyed or finishing Activity. Non-Activity contexts
     * always go on to load.
     */
    public static void loadCircleResource(Context context, ImageView imageView, int resourceId) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing())
                return;
        }
        try {
            c.t(context)
                    .r(resourceId)
                    .V(g.d.a.p.a.d.k_2.class, new n_2(new ImageTransformation(0, 0)))
                    .y0(imageView);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

}
