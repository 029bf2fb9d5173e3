/*
 * Defines a 4x5 color matrix that lowers red, green and blue by 80 and leaves alpha unchanged.
 */
package mb.jalteria.news;

public class ColorMatrices {
    public static final float[] DARKEN_MATRIX = new float[]{
            1.0F, 0.0F, 0.0F, 0.0F, -80.0f,
            0.0F, 1.0F, 0.0F, 0.0F, -80.0f,
            0.0F, 0.0F, 1.0F, 0.0F, -80.0f,
            0.0F, 0.0F, 0.0F, 1.0F, 0.0F
    };

}
