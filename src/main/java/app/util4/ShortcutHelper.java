/*
 * Builds home-screen shortcut icons and shortcuts that reopen a URL in this app. getShortcutIcon
 * takes its background and tint from the given bitmap and its dominant color, or from resources
 * when no bitmap is given, and passes both to BitmapUtils.makeRoundAvatar together with the
 * launcher icon. createShortcut wraps the URL in a VIEW intent bound to the app's own package and
 * hands it to CompatHelper.addShortcut.
 */
package app.util4;

import app.util.CompatHelper;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import mb.jalteria.common_business.R;

public class ShortcutHelper {

    private static final Uri MI_SHORTCUT_URI = Uri.parse("content://com.miui.home.launcher.settings/favorites?notify=true");

    public static Bitmap getShortcutIcon(Context context, Bitmap src) {
        int withColor;
        Bitmap shortcutBg;
        Resources res = context.getResources();

        if (src == null) {
            withColor = res.getColor(R.color.common_business_shortcut_default_color);
            // Only the exact version string "V8" selects the alternate background drawable; any
            // other value uses the default one.
            if (DeviceInfo.getMiuiVersion().equals("V8")) {
                shortcutBg = ((BitmapDrawable) res.getDrawable(R.drawable.ic_browser_shortcut_8)).getBitmap();
            }else {
                shortcutBg = ((BitmapDrawable) res.getDrawable(R.drawable.ic_browser_shortcut)).getBitmap();
            }
        } else {
            ColorExtractor cm = new ColorExtractor();
            // With a source bitmap, the bitmap itself becomes the background and its dominant
            // color the tint.
            withColor = cm.extractDominantColor(src);
            shortcutBg = src;
        }
        Bitmap icon = BitmapUtils.makeRoundAvatar(res, R.drawable.common_ic_launcher,
                withColor, shortcutBg);
        return icon;
    }

    public static void createShortcut(Context context, String title, String url, Bitmap icon) {
        Intent shortcut = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Binding the intent to this package makes the shortcut open the URL in this app rather
        // than in whatever other handler claims it.
        shortcut.setPackage(context.getPackageName());

        CompatHelper.addShortcut(context, title, icon, R.drawable.common_ic_launcher, shortcut);
    }
}
