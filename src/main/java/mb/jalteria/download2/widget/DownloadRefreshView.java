/*
 * A FrameLayout that inflates the download refresh header layout into itself when it is built.
 */
package mb.jalteria.download2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import mb.jalteria.download.R;

public class DownloadRefreshView extends FrameLayout {
    public DownloadRefreshView(Context context) {
        this(context, null);
    }

    public DownloadRefreshView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both shorter constructors chain to this one, so the header children exist once any
        // constructor returns.
        FrameLayout.inflate(context, R.layout.download_refresh_view_head, this);
    }
}
