/*
 * Binds general download rows. After the base checkbox binding, each row gets a thumbnail from
 * FileTypeUtils.loadThumbnail, its title and its size text.
 */
package mb.jalteria.download;

import app.util.DisplayUtils;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import app.download.util.FileTypeUtils;

import app.download3.DownloadItem;

import app.jalteria.common.img.ImageLoader;

import imageloader.LocalFile;

public class DownloadListOtherAdapter extends DownloadListRecycleAdapter {
    public DownloadListOtherAdapter(Context context, int layoutResId,
                                    List<DownloadItem> data) {
        super(context, layoutResId, data);
    }
    
    @Override
    protected void convert(BaseViewHolder helper, DownloadItem item) {
        if (item == null) {
            return;
        }
        super.convert(helper, item);
        ImageView downloadIcon = helper.getView(R.id.download_icon);
        String extension = item.getExtension();
        FileTypeUtils.loadThumbnail(downloadIcon, item.getUrl(), item.getMimeType(), item.getLocalPath(), extension);
        
        // For apk extensions, matched without regard to case, a second load on the same icon
        // follows loadThumbnail. It uses the apk drawable as both placeholder and error image, so
        // that drawable shows while loading or if this load fails.
        if ("apk".equalsIgnoreCase(extension)) {
            ImageLoader.loadWithPlaceholderAndError(new LocalFile(item.getMimeType()), downloadIcon,
                    R.drawable.file_type_apk, R.drawable.file_type_apk, (int) DisplayUtils.dpToPx(4));
        }
        helper.setText(R.id.download_title, getItemTitle(item));
        helper.setText(R.id.status_info, item.getSizeText());
    }
}
