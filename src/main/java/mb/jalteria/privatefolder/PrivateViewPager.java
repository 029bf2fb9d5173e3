/*
 * Pager for the private folder that maps the four category getters to fixed page positions and has
 * no download page.
 */
package mb.jalteria.privatefolder;

import android.content.Context;
import android.util.AttributeSet;

import mb.jalteria.download2.ui.DownloadPage;

import mb.jalteria.download2.ui.DownloadViewPager;

public class PrivateViewPager extends DownloadViewPager {
    public PrivateViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public DownloadPage getVideoPage() {
        // These indices assume the pages are stored as video, music, image, other, which is the
        // order initPages adds them.
        return pages.get(0);
    }

    @Override
    public DownloadPage getMusicPage() {
        return pages.get(1);
    }

    @Override
    public DownloadPage getImagePage() {
        return pages.get(2);
    }

    @Override
    public DownloadPage getOtherPage() {
        return pages.get(3);
    }

    @Override
    public DownloadPage getDownloadPage() {
        return null;
    }
}
