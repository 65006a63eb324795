/*
 * Crops a Glide-loaded bitmap to a circle. transform ignores the requested output size and hands
 * the source to cropToCircle. cropToCircle takes the centred square with side min(width, height)
 * and paints it through a shader as a filled circle onto a square bitmap. That bitmap is taken
 * from Glide's pool or newly allocated. getId supplies the string Glide uses to key results of
 * this transformation.
 */
package com.alnedor.haohao.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class CircleCropTransformation extends BitmapTransformation {


    public CircleCropTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return cropToCircle(pool, toTransform);
    }



    private static Bitmap cropToCircle(BitmapPool pool,
                                       Bitmap source) {
        if (source == null) return null;

        int size = Math.min(source.getWidth(), source.getHeight());
        // The offsets centre the square: a 300x200 source gives size 200, x = 50 and y = 0.
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

        // Reuses a pooled 32-bit bitmap of the same square size when one is available; otherwise a
        // new one is allocated.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The circle of radius size/2 centred at (r, r) stays inside the shaded square, so CLAMP
        // never repeats edge pixels into it. Anti-aliasing smooths the rim.
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    /**
     * Every instance returns the same class name, so Glide treats all instances as one
     * transformation when keying cached results.
     */
    @Override public String getId() {
        return getClass().getName();
    }
}
