/*
 * Hands out the tab creator for the regular or the incognito side. TabCreator is the base each
 * creator extends: abstract create and restore methods plus one final helper built on
 * createTabWithUrl.
 */
package app.tabs.nav;

import app.download2.DownloadItem;
import com.mb.org.chromium.chrome.browser.RemoteConfig;
import com.mb.org.chromium.chrome.browser.tab.Tab;

public interface TabCreatorManager {

    TabCreator getTabCreator(boolean incognito);

    abstract class TabCreator {

        /**
         * Always opens the native new-tab URL as a menu launch, which gets a nonzero transition
         * type from ChromeTabCreator.
         */
        public final Tab createNewTabPage() {
            return this.createTabWithUrl("m-native://newtab/?tabIdx=2", TabModel.TabLaunchType.FROM_MENU_OR_OVERVIEW);
        }

        /**
         * Rebuilds a tab from saved state under a given tab id at a model index.
         */
        public abstract Tab restoreTab(RemoteConfig tabState, int tabId, int index);

        public abstract Tab createTab(DownloadItem item, TabModel.TabLaunchType launchType, Tab linkedTab);

        /**
         * ChromeTabCreator reads position as the parent tab's id and may return null.
         */
        public abstract Tab createTabAtPosition(Tab linkedTab, int position, TabModel.TabLaunchType type, String url);

        public abstract Tab createTabWithUrl(String url, TabModel.TabLaunchType launchType);


    }
}
