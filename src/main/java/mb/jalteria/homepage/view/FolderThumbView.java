/*
 * Shows up to four site icons in a two-by-two grid as the preview for a quick-link folder.
 * setSites fills the cells in list order from the first four sites and remembers each cell's URL.
 * A later call reloads only the icons whose URL changed, and it clears the cells beyond the end of
 * the list. applyNightMode swaps the frame background and darkens or restores all four icons with
 * a colour filter.
 */
package mb.jalteria.homepage.view;

import mb.jalteria.homepage.R;

import app.util.DisplayUtils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import app.jalteria.common.img.ImageLoader;
import mb.jalteria.homepage.provider.QuickLinksDataProvider;
import mb.jalteria.homepage.provider.ServerSite;

public class FolderThumbView extends LinearLayout {

    /**
     * Cell order is left-top, right-top, left-bottom, right-bottom, matching list positions 0 to
     * 3; iconUrls holds the URL last shown in each cell at the same index.
     */
    private ImageView[] thumbs = new ImageView[4];
    private String[] iconUrls = new String[4];
    private Context context;

    public FolderThumbView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FolderThumbView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflateViews();
    }

    private void inflateViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_folder_thumb, this);
        thumbs[0] = view.findViewById(R.id.iv_thumb_left_top);
        thumbs[1] = view.findViewById(R.id.iv_thumb_right_top);
        thumbs[2] = view.findViewById(R.id.iv_thumb_left_bottom);
        thumbs[3] = view.findViewById(R.id.iv_thumb_right_bottom);
    }

    public void setSites(ArrayList<ServerSite.Site> sites) {
        // A null or empty list leaves every cell as it was instead of clearing them.
        if (sites == null || sites.size() == 0) {
            return;
        }

        int size = sites.size();

        for (int i = 0; i < 4; i++) {
            if (i < size) {
                ServerSite.Site site = sites.get(i);
                String newUrl = site.icon_url;
                // Skipping an equal URL avoids reloading the same image on repeated calls; asset
                // icons get the asset file prefix before loading.
                if (!TextUtils.equals(newUrl, iconUrls[i])) {
                    ImageLoader.loadWithPlaceholderAndError(QuickLinksDataProvider.checkFromAsset(newUrl)
                                    ? QuickLinksDataProvider.FILE_ANDROID_ASSET + newUrl : newUrl,
                            thumbs[i], R.drawable.adx_background,
                            -1, (int) DisplayUtils.dpToPx(11f));
                }
                iconUrls[i] = newUrl;
            } else {
                // With three sites, cell 3 lands here and is emptied.
                thumbs[i].setImageDrawable(null);
                // Resetting to empty makes any later URL for this cell compare unequal, so it is
                // loaded again.
                iconUrls[i] = "";
            }
        }
    }

    public void applyNightMode(boolean nightMode) {
        if (nightMode) {
            setBackgroundResource(R.drawable.bg_quick_link_thumb_folder_night);
            for (ImageView thumb : thumbs) {
                thumb.setColorFilter(Color.DKGRAY, PorterDuff.Mode.MULTIPLY);
            }
        } else {
            setBackgroundResource(R.drawable.bg_quick_link_thumb_folder);
            for (ImageView thumb : thumbs) {
                thumb.clearColorFilter();
            }
        }
    }
}
