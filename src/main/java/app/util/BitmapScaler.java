package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/** Scales bitmaps to icon sizes, with rounded corners on request. */
public class BitmapScaler {

    /** A size x size copy of src. */
    public static Bitmap scale(Bitmap src, int size) {
        return scale(src, size, size, 0, -1, false);
    }

    /**
     * A width x height copy of src with corners of radius cornerRadius (0: square). A background
     * colour other than -1 fills behind the image; recycleSource recycles src when a new bitmap
     * was made.
     */
    public static Bitmap scale(Bitmap src, int width, int height, float cornerRadius, int backgroundColor, boolean recycleSource) {
        if (src == null || width <= 0 || height <= 0) {
            return src;
        }
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        RectF bounds = new RectF(0, 0, width, height);
        if (backgroundColor != -1) {
            Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
            background.setColor(backgroundColor);
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, background);
        }
        Bitmap scaled = Bitmap.createScaledBitmap(src, width, height, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setShader(new BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
        if (recycleSource && src != out) {
            src.recycle();
        }
        return out;
    }
}
