/*
 * Reuses the download management screen unchanged as a home page fragment.
 */
package mb.jalteria.homepage;

import mb.jalteria.download.DownloadManagementFragment;

public class HomeDownloadFragment extends DownloadManagementFragment {

}
