/*
 * Binds audio downloads. After the base binding sets up the selection checkbox, each row gets an
 * icon chosen from the file extension, a title from getItemTitle (which has a fallback for empty
 * names) and the size text in the status line.
 */
package mb.jalteria.download;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import app.download.util.FileTypeUtils;

import app.download3.DownloadItem;

public class DownloadListMusicAdapter extends DownloadListRecycleAdapter {
    public DownloadListMusicAdapter(Context context, int layoutResId,
                                    List<DownloadItem> data) {
        super(context, layoutResId, data);
    }
    
    @Override
    protected void convert(BaseViewHolder helper, DownloadItem item) {
        if (item == null) {
            return;
        }
        super.convert(helper, item);
        
        String extension = item.getExtension();
        helper.setImageResource(R.id.download_icon,FileTypeUtils.getAudioIcon(extension));
        helper.setText(R.id.download_title, getItemTitle(item));
        helper.setText(R.id.status_info, item.getSizeText());
    }
}
