/*
 * Shows the downloads for the page named "picture" in a three-column grid. DownloadListTypePage
 * supplies the list, selection and edit-mode handling, and this class adds only the layout
 * manager, the item adapter and the page name.
 */
package mb.jalteria.download2.ui;

import android.app.Fragment;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;

import mb.jalteria.download.DownloadListImageAdapter;
import mb.jalteria.download.R;

public class DownloadListImagePage extends DownloadListTypePage {

    /**
     * Goes through Fragment.instantiate, so args land in getArguments and the page can be
     * recreated from its class name.
     */
    public static DownloadListImagePage newInstance(Context context, Bundle args){
        return (DownloadListImagePage) Fragment.instantiate(context,DownloadListImagePage.class.getName(),args);
    }
    @Override
    protected void setupAdapter() {
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),3));
        adapter = new DownloadListImageAdapter(getActivity(), R.layout.download_list_item_image,dataList);
        adapter.bindToRecyclerView(recyclerView);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The adapter exists only after onViewCreated has run setupAdapter, so a change that
        // arrives earlier goes to the superclass alone.
        if (adapter != null) {
            adapter.updateOrientation(newConfig);
        }
    }
    @Override
    public String getPageName(){
        return "picture";
    }
}
