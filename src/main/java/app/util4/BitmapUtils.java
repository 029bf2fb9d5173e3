/*
 * Bitmap drawing helpers. makeRoundAvatar decodes a badge resource and passes it through
 * roundCorners to get a new ARGB bitmap, then paints a white circle and the centred avatar onto
 * that bitmap.
 */
package app.util4;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

public class BitmapUtils {

    public static Bitmap decodeResource(Resources rs, int resId) {
        return BitmapFactory.decodeResource(rs, resId);
    }

    public static Bitmap makeRoundAvatar(Resources rs, int badgeRes, int bg, Bitmap avatar) {
        int cornerRadius = 0;
        Bitmap background = decodeResource(rs, badgeRes);
        background = BitmapUtils.roundCorners(background, cornerRadius, bg);

        Bitmap avatarCircle = null;
        Canvas canvas = null;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        // Sizes come from the badge width. For a 300px badge, iconWidth is 90 and circle_diameter
        // is 100, and drawCircle below takes that value as its radius.
        int iconWidth = background.getWidth() * 3 / 10;
        int iconHeight = iconWidth;

        int circle_diameter = background.getWidth() * 1 / 3 ;

        // An avatar that fits within the circle value is scaled to the icon size, so 80x80 becomes
        // 90x90. One wider or taller than the badge is scaled to the badge size, and any other
        // avatar keeps its size.
        if (avatar.getWidth() <= circle_diameter && avatar.getHeight() <= circle_diameter) {
            avatar = Bitmap.createScaledBitmap(avatar, iconWidth, iconHeight, true);
        } else if (avatar.getWidth() > background.getWidth() || avatar.getHeight() > background.getHeight()) {
            avatar = Bitmap.createScaledBitmap(avatar, background.getWidth(), background.getHeight(), true);
        }

        // Draws straight onto the roundCorners output, which works because that output is a newly
        // created bitmap that can be drawn on.
        avatarCircle = background;
        canvas = new Canvas(avatarCircle);
        canvas.save();

        canvas.drawCircle(background.getWidth() >> 1, background.getHeight() >> 1, circle_diameter, paint);

        paint.setColor(Color.BLACK);
        // The offsets centre the avatar, with the shift halving the difference: (300-90)>>1 = 105.
        canvas.drawBitmap(avatar, (background.getWidth() - avatar.getWidth()) >> 1, (background.getHeight() - avatar.getHeight()) >> 1, paint);
        canvas.restore();

        return avatarCircle;
    }

    public static Bitmap roundCorners(Bitmap bitmap, int radius, int bg) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        final Rect boundBefore = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(boundBefore);
        final float roundPx = radius;
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(bg);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        // DST_IN keeps the rectangle already drawn only where the bitmap has alpha. The output is
        // the bg colour in the shape of the bitmap's opaque pixels, and with radius 0 the corners
        // stay square.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(bitmap, boundBefore, boundBefore, paint);
        return output;
    }
}
