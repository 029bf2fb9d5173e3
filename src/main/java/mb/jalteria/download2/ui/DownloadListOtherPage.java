/*
 * Shows the downloads for the page named "other" in a vertical list. Only the adapter, the layout
 * and the page name are added on top of DownloadListTypePage.
 */
package mb.jalteria.download2.ui;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import mb.jalteria.download.DownloadListOtherAdapter;
import mb.jalteria.download.R;

public class DownloadListOtherPage extends DownloadListTypePage {
    public static DownloadListOtherPage newInstance(Context context, Bundle args){
        return (DownloadListOtherPage) Fragment.instantiate(context,DownloadListOtherPage.class.getName(),args);
    }
    @Override
    protected void setupAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false));
        adapter = new DownloadListOtherAdapter(getActivity(), R.layout.download_list_item_other,dataList);
        adapter.bindToRecyclerView(recyclerView);
    }
    @Override
    public String getPageName(){
        // The base class reports this name with the "show" action each time the page becomes
        // visible.
        return "other";
    }
}
