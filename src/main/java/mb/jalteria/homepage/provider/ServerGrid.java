/*
 * Holds the quick-link grid layout as public fields: top and bottom site lists, ad settings and
 * several display flags. The @KeepAll annotation is applied to both classes and all fields are
 * public. The valid checks report whether each list and the ad configuration hold usable data.
 */
package mb.jalteria.homepage.provider;

import android.text.TextUtils;

import java.util.ArrayList;

import mb.jalteria.common.annotation.KeepAll;

@KeepAll
public class ServerGrid {
    @KeepAll
    public static class adGrids {
        public boolean rec;

        @Override
        public String toString() {
            return "adGrids{rec=" + rec + '}';
        }
    }

    public String tagId;
    public String bottomTitle;
    /**
     * Defaults apply when a value is never set: ads shown, not forced, top switch off and bottom
     * grids marked for update.
     */
    public boolean showAd = true;
    public boolean forceShowAd = false;
    public int reload;
    public boolean topSwitch = false;
    public ArrayList<ServerSite> topGrids = new ArrayList<>();
    public ArrayList<ServerSite> bottomGrids = new ArrayList<>();
    public ArrayList<adGrids> adGridsList = new ArrayList<>();
    public boolean needUpdateBottomGrids = true;

    public boolean isBottomGridsValid() {
        return !bottomGrids.isEmpty();
    }

    public boolean isTopGridsValid() {
        return !topGrids.isEmpty();
    }

    public boolean isAdValid() {
        // Ads need both a non-empty tagId and at least one adGrids entry.
        return !TextUtils.isEmpty(tagId) && !adGridsList.isEmpty();
    }

    @Override
    public String toString() {
        return "ServerGrid{" +
                "tagId='" + tagId + '\'' +
                ", bottomTitle='" + bottomTitle + '\'' +
                ", showAd=" + showAd +
                ", forceShowAd=" + forceShowAd +
                ", topSwitch=" + topSwitch +
                ", topGrids=" + topGrids +
                ", bottomGrids=" + bottomGrids +
                ", adGridsList=" + adGridsList +
                '}';
    }
}
