/*
 * Color math on packed ARGB ints: blending two colors, a white-on-color contrast ratio and an
 * HSL-style lightness, each used by threshold tests that choose white text or a darkened shade of
 * the color.
 */
package app.ui;

import android.content.res.Resources;
import android.graphics.Color;

import mb.jalteria.common.util.ConfigUtils;
import mb.jalteria.ui.R;

public class ColorUtils {
    /**
     * Mixes each RGB channel as baseWeight of baseColor plus the rest of colorToAdd, truncating
     * toward zero and returning an opaque color; e.g. a red channel of 200 blended with black at
     * 0.64 gives 128.
     */
    public static int blendColors(int baseColor, int colorToAdd, float baseWeight) {
        float otherWeight = 1 - baseWeight;
        return Color.rgb(
            (int) (baseWeight * Color.red(baseColor) + otherWeight * Color.red(colorToAdd)),
            (int) (baseWeight * Color.green(baseColor) + otherWeight * Color.green(colorToAdd)),
            (int) (baseWeight * Color.blue(baseColor) + otherWeight * Color.blue(colorToAdd))
        );
    }

    /**
     * Linearizes each sRGB channel, weights them into relative luminance L and returns 1.05 / (L +
     * 0.05), which is 21 for black and 1 for white.
     */
    private static float contrastRatio(int color) {
        float r = Color.red(color) / 255f;
        r = (r < 0.03928f) ? (r / 12.92f) : (float) Math.pow((r + 0.055f) / 1.055f, 2.4f);
        float g = Color.green(color) / 255f;
        g = (g < 0.03928f) ? (g / 12.92f) : (float) Math.pow((g + 0.055f) / 1.055f, 2.4f);
        float b = Color.blue(color) / 255f;
        b = (b < 0.03928f) ? (b / 12.92f) : (float) Math.pow((b + 0.055f) / 1.055f, 2.4f);
        // Contrast ratio of white against the color's relative luminance
        return Math.abs(1.05f / (0.2126f * r + 0.7152f * g + 0.0722f * b + 0.05f));
    }

    private static float lightness(int color) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        int maxRGB = Math.max(r, Math.max(g, b));
        int minRGB = Math.min(r, Math.min(g, b));
        // Integer division truncates the channel midpoint before scaling, so max 255 and min 0
        // give 127 / 255, about 0.498.
        return (maxRGB + minRGB) / 2 / 255f;
    }

    public static int pickTextColor(int color, boolean preferWhiteText) {
        // Otherwise the result is the color mixed 64% with opaque black, a darker shade of itself.
        return hasEnoughContrast(color) || preferWhiteText ? Color.WHITE : blendColors(color, Color.BLACK, 0.64f);
    }

    public static boolean isDefaultPrimaryColor(Resources res, int color) {
        return color == ConfigUtils.getColor(res, R.color.default_primary_color);
    }

    public static boolean isNotTooLight(int color) {
        return lightness(color) <= 0.94f;
    }

    public static boolean hasEnoughContrast(int color) {
        // Passes only when luminance is at most about 0.325, since 1.05 / 2.8 - 0.05 = 0.325.
        return contrastRatio(color) >= 2.8f;
    }

    public static boolean isLight(int color) {
        return lightness(color) > 0.82f;
    }
}
