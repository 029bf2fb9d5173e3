package mb.jalteria.download2.ui;

import java.util.List;

/** The pager of the downloads screen and its pages by kind. */
public interface DownloadPagerHost extends EditableDownloadList {
    List<DownloadPage> getAllPage();

    DownloadPage getCurrentPage();

    DownloadPage getDownloadPage();

    DownloadPage getVideoPage();

    DownloadPage getImagePage();

    DownloadPage getMusicPage();

    DownloadPage getOtherPage();

    void selectItem(int item, boolean smoothScroll);
}
