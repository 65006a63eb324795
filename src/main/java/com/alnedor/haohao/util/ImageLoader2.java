/*
 * Loads images into views with Glide and reports or clears Glide's cache. Every display method
 * ends in request, which starts a Glide load of the URL for the stored context and adds the
 * placeholder and error image when an id is given. A circle crop, or a centre crop followed by
 * RoundedCornersTransformation, is then applied before the result goes into the view. getCacheSize
 * adds up the files under Glide's photo cache directory and formats the total; clearCache empties
 * the memory cache and the disk cache.
 */
package com.alnedor.haohao.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.io.File;
import java.util.Locale;

/**
 * 图片加载（Glide）和图片缓存的大小与清除。
 * display, displayImage, load and loadImage are one job under the names the screens use; the
 * forms with an int take a placeholder resource id, shown while loading and when the load fails
 * (0 means none).
 */
public class ImageLoader2 {

    /**
     * The one context used for every request, transformation and cache call made through this
     * object.
     */
    private Context context;

    public ImageLoader2(Context context) {
        this.context = context;
    }

    public void displayImage(ImageView imageView, String url) {
        displayImage(imageView, url, 0);
    }

    public void displayImage(ImageView imageView, String url, int placeholderResId) {
        request(url, placeholderResId).into(imageView);
    }

    public void displayImageWithOption(ImageView imageView, String url, int placeholderResId) {
        displayImage(imageView, url, placeholderResId);
    }

    public void displayImageWithPlaceholder(ImageView imageView, String url, int placeholderResId) {
        displayImage(imageView, url, placeholderResId);
    }

    public void loadImageWithPlaceholder(ImageView imageView, String url, int placeholderResId) {
        displayImage(imageView, url, placeholderResId);
    }

    public void display(ImageView imageView, String url) {
        displayImage(imageView, url, 0);
    }

    public void load(ImageView imageView, String url) {
        displayImage(imageView, url, 0);
    }

    public void loadImage(ImageView imageView, String url) {
        displayImage(imageView, url, 0);
    }

    /**
     * 用户头像：裁成圆形。
     */
    public void displayUserPic(ImageView imageView, String url, int placeholderResId) {
        request(url, placeholderResId).transform(new CircleCropTransformation(context)).into(imageView);
    }

    /**
     * Centre-cropped, with corners rounded by cornerRadiusDp (in dp).
     */
    public void load(ImageView imageView, String url, int placeholderResId, int cornerRadiusDp) {
        // Converts dp to pixels as a float, e.g. 8 dp at density 2.0 gives 16.0 px and at density
        // 1.5 gives 12.0 px.
        float radiusPx = cornerRadiusDp * context.getResources().getDisplayMetrics().density;
        // CenterCrop is listed first, so it runs before the rounding and the corners are cut on
        // the already cropped bitmap.
        request(url, placeholderResId)
                .transform(new CenterCrop(context), new RoundedCornersTransformation(context, radiusPx))
                .into(imageView);
    }

    private DrawableRequestBuilder<String> request(String url, int placeholderResId) {
        DrawableRequestBuilder<String> builder = Glide.with(context).load(url);
        // The same id is set for both the loading and the failed state; with 0 neither is set.
        if (placeholderResId != 0) {
            builder = builder.placeholder(placeholderResId).error(placeholderResId);
        }
        return builder;
    }

    /**
     * Size of Glide's disk cache directory, e.g. "0.00KB", "512.50KB", "1.25MB".
     */
    public String getCacheSize(Context context) {
        // Uses the context passed in, not the field; a missing directory counts as 0 bytes, which
        // shows as "0.00KB".
        return formatSize(folderSize(Glide.getPhotoCacheDir(context)));
    }

    /**
     * Clears the memory cache at once (on the UI thread, where the caller is) and the disk cache
     * on a worker thread, as Glide requires.
     */
    public void clearCache() {
        // Final so that the worker thread's runnable can capture it.
        final Glide glide = Glide.get(context);
        glide.clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                glide.clearDiskCache();
            }
        }).start();
    }

    /**
     * Recursive sum: a file gives its length and a directory the sum over its children; null or a
     * path that does not exist gives 0.
     */
    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // A directory whose listing comes back null adds nothing.
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    /**
     * Steps of 1024: 1536 bytes gives 1.5 KB, shown as "1.50KB"; 1048576 bytes gives exactly 1024
     * KB, which fails the first test and shows as "1.00MB". Locale.US keeps the decimal point a
     * dot on every device locale.
     */
    private static String formatSize(long bytes) {
        double kb = bytes / 1024.0;
        if (kb < 1024) {
            return String.format(Locale.US, "%.2fKB", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        // Everything from 1024 MB up is shown in GB; there is no larger unit.
        return String.format(Locale.US, "%.2fGB", mb / 1024);
    }

    /**
     * Draws the bitmap with anti-aliased rounded corners of the given radius in pixels.
     */
    private static class RoundedCornersTransformation extends BitmapTransformation {

        /**
         * Already in pixels; load converts from dp before building this.
         */
        private final float radius;

        RoundedCornersTransformation(Context context, float radius) {
            super(context);
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            int width = toTransform.getWidth();
            int height = toTransform.getHeight();
            // Takes a reusable bitmap of the same size and config from Glide's pool, and allocates
            // a new one only when the pool gives null.
            Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // The shader fills what is drawn with the source's pixels at the same positions, so
            // drawing the rounded rectangle over the whole bitmap copies the source inside it and
            // leaves the corner areas outside the curve undrawn.
            paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
            return result;
        }

        /**
         * The radius is part of the id, so loads with different radii are cached apart.
         */
        @Override
        public String getId() {
            // E.g. a radius of 16.0 gives the class name followed by "16.0".
            return getClass().getName() + radius;
        }
    }
}
