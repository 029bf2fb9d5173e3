/*
 * Wraps either a header label or a DownloadItem as a sectioned list entry; header entries keep
 * itemType 0, while item entries return the type given to their constructor from getItemType.
 */
package app.download3;

import com.chad.library.adapter.base.entity.SectionMultiEntity;

public class DownloadSectionItem extends SectionMultiEntity<DownloadItem> {
    public String label;
    public DownloadItem item;
    public int itemType;

    public DownloadSectionItem(String label,boolean isHeader) {
        super(isHeader, label);
        this.label = label;

    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public DownloadSectionItem(DownloadItem item,String label,int typeItem) {
        super(item);
        this.item = item;
        this.label = label;
        this.itemType = typeItem;
    }
}
