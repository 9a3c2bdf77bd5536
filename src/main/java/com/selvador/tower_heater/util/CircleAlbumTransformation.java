/*
 * Crops a bitmap to its centred square and paints that square as an anti-aliased filled circle on
 * a pooled ARGB_8888 bitmap, as a Glide transformation. The outWidth and outHeight arguments are
 * not used, so the result is always as wide and tall as the source's shorter side. All instances
 * compare equal and share a fixed hash and disk cache key, so caches treat them as one
 * transformation.
 */
package com.selvador.tower_heater.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

import jp.wasabeef.glide.transformations.BitmapTransformation;

/**
 * 圆形专辑图裁剪 不显示阴影
 */
public class CircleAlbumTransformation extends BitmapTransformation {

    private static final int VERSION = 1;
    private static final String ID = "com.sancochip.linkbuds.utils.CircleAlbumTransformation." + VERSION;

    @Override
    protected Bitmap transform(Context context, BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Example: a 300x200 source gives size 200, x 50 and y 0, so the shader is shifted 50
        // pixels left.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());

        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;

        Bitmap bitmap = pool.get(size, size, Bitmap.Config.ARGB_8888);
        PaintFlagsDrawFilter mPaintFlagsDrawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // The translated shader only samples inside the source, so the repeat tile mode never
        // shows in the output.
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        if (x != 0 || y != 0) {
            // center the square crop on the source bitmap
            Matrix matrix = new Matrix();
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        // The circle of radius size/2 centred at (r, r) touches all four edges, and the corners
        // outside it are not painted.
        float r = size / 2f;
        canvas.setDrawFilter(mPaintFlagsDrawFilter);
        canvas.drawCircle(r, r, r, paint);


        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CircleAlbumTransformation;
    }

    @Override
    public int hashCode() {
        return -1570237103;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update("com.sancochip.linkbuds.utils.CircleAlbumTransformation.111".getBytes(CHARSET));
    }
}
