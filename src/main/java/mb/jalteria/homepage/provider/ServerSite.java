/*
 * Describes one grid cell, which is either a single Site or a Folder holding a list of Sites, told
 * apart by grid_type. Cloning copies the cell, its folder and site, and the folder's list with
 * each Site in it. Each Site is a field-by-field copy, so a clone still shares its tracking-URL
 * lists. The helper methods inspect the folder's site list, and each treats a missing folder or
 * list as having no sites.
 */
package mb.jalteria.homepage.provider;

import java.util.ArrayList;
import java.util.List;

import mb.jalteria.common.annotation.KeepAll;

@KeepAll
public class ServerSite implements Cloneable{
    public static final int SITE_TYPE_CPC = 1;
    public static final int SITE_TYPE_CPI = 2;


    public String site_id;
    public GridType grid_type;
    public int from_type;
    public int location_position;
    public boolean rec;
    public boolean recommend_app;
    public Site site;
    public Folder folder;
    public boolean allow_delete;

    @Override
    public ServerSite clone() {
        try {
            ServerSite clone = (ServerSite) super.clone();
            if (this.folder != null) {
                clone.folder = this.folder.clone();
            }
            if (this.site != null) {
                clone.site = this.site.clone();
            }
            return clone;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean isFolder() {
        // A null grid_type counts as not a folder.
        return grid_type == GridType.FOLDER;
    }

    /**
     * True as soon as any site in the folder has rec set.
     */
    public boolean isFolderRec() {
        if (folder != null && folder.siteList != null) {
            for (Site site : folder.siteList) {
                if (site.rec) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasDeleteItem() {
        if (folder != null && folder.siteList != null) {
            for (Site site : folder.siteList) {
                if (site.is_deleted) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True only when the site list exists and no site in it is still present. An empty list also
     * gives true, while a missing folder or list gives false. For example, sites with is_deleted
     * values [true, false] give false.
     */
    public boolean isFolderDeleted() {
        if (folder != null && folder.siteList != null) {
            for (Site site : folder.siteList) {
                if (!site.is_deleted) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Returns an empty string, not null, when there is no first site.
     */
    public String getFirstItemId() {
        if (folder != null && folder.siteList != null && folder.siteList.size() > 0) {
            return folder.siteList.get(0).site_id;
        }
        return "";
    }

    /**
     * True only for exactly one site, so an empty list gives false.
     */
    public boolean onlyOneItem() {
        if (folder != null && folder.siteList != null) {
            if (folder.siteList.size() == 1) {
                return true;
            }
        }
        return false;
    }

    public static class Folder implements Cloneable{
        public String folder_id;
        public String folder_name;
        public ArrayList<Site> siteList;

        @Override
        public Folder clone() {
            try {
                Folder clone = (Folder) super.clone();
                // Builds a new list of cloned sites, so changing the copy's list or its Site
                // objects leaves the original untouched.
                if (siteList != null) {
                    ArrayList<Site> siteListClone = new ArrayList<>();
                    for (Site site : siteList) {
                        siteListClone.add(site.clone());
                    }
                    clone.siteList = siteListClone;
                }
                return clone;
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public static class Site implements Cloneable{
        public String site_id;
        public int site_type;
        public String icon_url;
        public String name;
        public String pkg_name;
        public String link_url;
        public boolean modified;
        public String hash;
        public int link_type;
        public String source_id;
        public String source_tag;
        public boolean allow_delete;
        public boolean rec;

        public boolean is_deleted;
        public List<String> imp_track_url;
        public List<String> click_track_url;

        public int version;

        public int uniqueId;

        public int location_position;
        public int app_position;
        public int folder_site_position;

        @Override
        public Site clone() {
            try {
                // Field-by-field copy. The track-URL lists are shared with the original, not
                // copied.
                return (Site) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public enum GridType {
        FOLDER,
        SITE
    }
}
