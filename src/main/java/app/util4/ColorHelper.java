/*
 * Colour utilities: a random pick from a fixed palette, and a parser for rgb(), rgba() or any
 * string that Color.parseColor accepts.
 */
package app.util4;

import android.graphics.Color;
import android.text.TextUtils;

import java.util.Random;

public class ColorHelper {
    private static int[] PALETTE = new int[] { -27900, -14254343, -13198083, -1769472, -12275, -1029376, -7355617, -14161956, -8232237,
            -34816, -16726017, -851897, -16746241, -16724368, -840642, -840642, -7002931, -41847, -838247 };

    public static int randomColor() {
        // Creates a new Random on each call. One palette value appears twice, so it is picked
        // twice as often as the others.
        int index = new Random().nextInt(PALETTE.length);
        return PALETTE[index];
    }

    public static int parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return 0;
        } else {
            // Quotes and all spaces are removed first, so rgb(255, 0, 0) becomes rgb(255,0,0), and
            // the prefix strip then leaves 255,0,0.
            String copy = color.replace("\"", "").replace("'", "").replaceAll(" ", "").trim();

            try {
                if (copy.startsWith("rgb(")) {
                    copy = copy.substring(4, copy.length() - 1);
                    String[] values = copy.split(",");
                    return Color.rgb(Integer.valueOf(values[0]), Integer.valueOf(values[1]), Integer.valueOf(values[2]));
                } else if (copy.startsWith("rgba(")) {
                    copy = copy.substring(5, copy.length() - 1);
                    String[] values = copy.split(",");
                    // The fourth rgba value is parsed as an integer alpha, so a fractional alpha
                    // such as 0.5 throws and the method returns 0. Empty input also returns 0,
                    // which cannot be told apart from transparent black.
                    return Color.argb(Integer.valueOf(values[3]), Integer.valueOf(values[0]), Integer.valueOf(values[1]), Integer.valueOf(values[2]));
                } else {
                    return Color.parseColor(copy);
                }
            } catch (Exception e) {
                return 0;
            }
        }
    }
}
