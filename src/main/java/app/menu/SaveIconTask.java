/*
 * Stores a quick-link icon for a URL, then hands the site to AddSiteTask on the background handler
 * and posts the speed-dial 'saved' code to the menu handler. Bitmaps over 32 KB of pixel data are
 * compressed to PNG and decoded back before saving. Nothing at all happens when the menu handler's
 * activity is null.
 */
package app.menu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.util.icons.QuickLinkIconCache;
import app.util4.BackgroundHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

class SaveIconTask implements Runnable {
    final Context context;
    final Bitmap icon;
    final String title;
    final String url;
    final PortMenuHandler menuHandler;

    SaveIconTask(PortMenuHandler menuHandler, Bitmap icon, Context context, String url, String title) {
        this.menuHandler = menuHandler;
        this.icon = icon;
        this.context = context;
        this.url = url;
        this.title = title;
    }

    @Override
    public void run() {
        if (this.menuHandler.activity != null) {
            Bitmap savedIcon;
            // Icons larger than 32 KB are re-encoded as PNG before saving.
            if (this.icon != null && this.icon.getByteCount() / 1024 > 32) {
                // getByteCount is the uncompressed pixel size; for example, a 96x96 ARGB_8888 icon
                // is 36864 bytes, 36 KB, so it takes this path.
                savedIcon = null;
                ByteArrayOutputStream stream = null;
                try {
                    stream = new ByteArrayOutputStream();
                    this.icon.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    stream.flush();
                    byte[] bytes = stream.toByteArray();
                    // If decoding fails, decodeByteArray returns null and the icon is saved as
                    // null, the same outcome as the caught exception.
                    savedIcon = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                } catch (IOException e) {
                    // the icon is saved as null
                } finally {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (Exception e) {
                        }
                    }
                }
            } else {
                savedIcon = this.icon;
            }

            // A null icon is passed through as is, for example when the page had no favicon.
            QuickLinkIconCache.saveIcon(this.context, this.url, savedIcon);
            // AddSiteTask reads the title, URL and context from this task.
            BackgroundHandler.post(new AddSiteTask(this));
            // 65 is the handler's quick-link 'saved' toast code; it is sent without waiting for
            // AddSiteTask to run.
            this.menuHandler.handler.sendEmptyMessage(65);
        }
    }
}
