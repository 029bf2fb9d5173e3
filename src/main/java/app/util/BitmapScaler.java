package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/** Scales bitmaps for icons, optionally with rounded corners on a background colour. */
public final class BitmapScaler {

    private BitmapScaler() {
    }

    /** A size x size copy (the source when it already has that size). */
    public static Bitmap scale(Bitmap source, int size) {
        if (source == null || size <= 0) {
            return source;
        }
        if (source.getWidth() == size && source.getHeight() == size) {
            return source;
        }
        return Bitmap.createScaledBitmap(source, size, size, true);
    }

    /**
     * A width x height copy whose corners are rounded by cornerRadius pixels (0: square), drawn on
     * backgroundColor (-1: transparent). recycleSource frees the source afterwards.
     */
    public static Bitmap scale(Bitmap source, int width, int height, int cornerRadius, int backgroundColor,
                               boolean recycleSource) {
        if (source == null || width <= 0 || height <= 0) {
            return source;
        }
        Bitmap scaled = (source.getWidth() == width && source.getHeight() == height)
                ? source : Bitmap.createScaledBitmap(source, width, height, true);
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        RectF rect = new RectF(0, 0, width, height);
        if (backgroundColor != -1) {
            Paint bg = new Paint(Paint.ANTI_ALIAS_FLAG);
            bg.setColor(backgroundColor);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, bg);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        if (scaled != source) {
            scaled.recycle();
        }
        if (recycleSource && source != out) {
            source.recycle();
        }
        return out;
    }
}
