/*
 * Shows the downloads for the page named "music" as a top-to-bottom vertical list. All list and
 * selection behaviour comes from DownloadListTypePage, which calls setupAdapter from
 * onViewCreated.
 */
package mb.jalteria.download2.ui;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import mb.jalteria.download.DownloadListMusicAdapter;
import mb.jalteria.download.R;

public class DownloadListMusicPage extends DownloadListTypePage {
    public static DownloadListMusicPage newInstance(Context context, Bundle args){
        return (DownloadListMusicPage) Fragment.instantiate(context,DownloadListMusicPage.class.getName(),args);
    }
    @Override
    protected void setupAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false));
        // Runs before the base class sets ready, so the adapter is built from whatever dataList
        // holds at that moment.
        adapter = new DownloadListMusicAdapter(getActivity(), R.layout.download_list_item_music,dataList);
        adapter.bindToRecyclerView(recyclerView);
    }
    @Override
    public String getPageName(){
        return "music";
    }
}
