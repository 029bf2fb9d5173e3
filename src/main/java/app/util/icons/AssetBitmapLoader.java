/*
 * Decodes a bitmap from a named asset file. Try-with-resources closes the stream, and an
 * IOException is swallowed, so a missing asset gives null, as does data that won't decode.
 */
package app.util.icons;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class AssetBitmapLoader {
    public static Bitmap loadAssetBitmap(Context context, String name) {
        Bitmap bitmap = null;
        AssetManager am = context.getAssets();
        try (InputStream is = am.open(name)) {
            bitmap = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
        }
        return bitmap;
    }
}
