/*
 * Shows the downloads for the page named "video" in a two-column grid on top of
 * DownloadListTypePage. Configuration changes such as rotation are passed to the adapter once it
 * exists.
 */
package mb.jalteria.download2.ui;

import android.app.Fragment;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;

import mb.jalteria.download.DownloadListVideoAdapter;
import mb.jalteria.download.R;

public class DownloadListVideoPage extends DownloadListTypePage {

    public static DownloadListVideoPage newInstance(Context context, Bundle args){
        // Built through Fragment.instantiate, so args land in getArguments and the page can be
        // restored by class name.
        return (DownloadListVideoPage) Fragment.instantiate(context,DownloadListVideoPage.class.getName(),args);
    }
    @Override
    protected void setupAdapter() {
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
        adapter = new DownloadListVideoAdapter(getActivity(),R.layout.download_list_item_video,dataList);
        adapter.bindToRecyclerView(recyclerView);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The null check covers a change that arrives before onViewCreated has created the
        // adapter.
        if (adapter != null) {
            adapter.updateOrientation(newConfig);
        }
    }

    @Override
    public String getPageName(){
        return "video";
    }
}
