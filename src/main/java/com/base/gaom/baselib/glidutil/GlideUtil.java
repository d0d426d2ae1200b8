/*
 * Loads images into ImageViews with Glide through one shared instance, with every request bound to
 * the application context. Plain, center-cropped, rounded-corner and circular loads are offered.
 * The last two use the private Round transformation, which draws the source bitmap through a
 * shader into a new ARGB_8888 bitmap with rounded corners, or into a circle.
 */
package com.base.gaom.baselib.glidutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * Image loading through Glide. Placeholder ids come from the caller, who also passes the image
 * shown when the load fails (the same id).
 */
public class GlideUtil {

    private static final GlideUtil instance = new GlideUtil();

    public static GlideUtil getInstance() {
        return instance;
    }

    public void loadImage(ImageView iv, String url) {
        // The application context ties the request to the app's lifetime rather than to the screen
        // holding the view.
        Glide.with(iv.getContext().getApplicationContext()).load(url).into(iv);
    }

    public void loadBannerImage(ImageView iv, String url) {
        Glide.with(iv.getContext().getApplicationContext()).load(url).centerCrop().into(iv);
    }

    public void loadLocalImage(Context ctx, ImageView iv, String url) {
        Glide.with(ctx.getApplicationContext()).load(url).into(iv);
    }

    /**
     * uri is a local file, e.g. "file:///sdcard/a.jpg".
     */
    public void loadLocalImageUri(ImageView iv, String uri) {
        Glide.with(iv.getContext().getApplicationContext()).load(uri).centerCrop().into(iv);
    }

    /**
     * radius is in dp.
     */
    public void loadCornerImage(Context ctx, ImageView iv, String url, int radius, int placeholder) {
        // Converts dp to pixels. For example, radius 8 on a density 2.0 screen gives 16 px.
        float px = radius * ctx.getResources().getDisplayMetrics().density;
        // CenterCrop runs first, so Round rounds the corners of the already cropped bitmap.
        Glide.with(ctx.getApplicationContext()).load(url).placeholder(placeholder).error(placeholder)
                .transform(new CenterCrop(ctx), new Round(ctx, px)).into(iv);
    }

    /**
     * Loads prefix + url: "" for absolute urls, the image host for relative paths.
     */
    public void with(ImageView iv, String prefix, String url, int placeholder) {
        // The two strings are joined as they are, so an empty prefix loads url unchanged.
        Glide.with(iv.getContext().getApplicationContext()).load(prefix + url)
                .placeholder(placeholder).error(placeholder).into(iv);
    }

    /**
     * circle true crops the image to a circle (avatars).
     */
    public void with(ImageView iv, String prefix, String url, int placeholder, boolean circle) {
        if (!circle) {
            with(iv, prefix, url, placeholder);
            return;
        }
        Context ctx = iv.getContext().getApplicationContext();
        // A radius of -1 selects Round's circle branch.
        Glide.with(ctx).load(prefix + url).placeholder(placeholder).error(placeholder)
                .transform(new Round(ctx, -1)).into(iv);
    }

    /**
     * Rounds the corners by radius pixels; a negative radius makes a centred circle.
     */
    private static class Round extends BitmapTransformation {
        private final float radius;

        Round(Context context, float radius) {
            super(context);
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap src, int outWidth, int outHeight) {
            int w = src.getWidth();
            int h = src.getHeight();
            float r = radius;
            if (r < 0) {
                // In the circle case, a 300x200 bitmap gives size 200, a crop starting at x 50 and
                // y 0, and r 100 (half the side).
                int size = Math.min(w, h);
                src = Bitmap.createBitmap(src, (w - size) / 2, (h - size) / 2, size, size);
                w = h = size;
                r = size / 2f;
            }
            Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(src, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            // The CLAMP shader paints the source pixels inside the rounded rectangle. Outside it,
            // the new bitmap stays transparent.
            new Canvas(out).drawRoundRect(new RectF(0, 0, w, h), r, r, paint);
            return out;
        }

        @Override
        public String getId() {
            // The id includes the radius, so results of different radii are cached apart. Circles
            // get "Round-1.0".
            return "Round" + radius;
        }
    }
}
