/*
 * Keeps one regular tab model and stores the incognito choice in BrowserPreferences instead of
 * switching models. setupObservers must run before tabs are created. It builds and initializes the
 * model, hands it to the regular tab creator and sets attached. After that, getTabModel returns
 * this model for any position instead of the empty model.
 */
package app.tabs.nav;

import threading.DownloadThread;
import com.mb.org.chromium.chrome.browser.BrowserPreferences;
import com.mb.org.chromium.chrome.browser.ChromeActivity;
import com.mb.org.chromium.chrome.browser.tab.Tab;

public class ChromeTabModelSelector extends TabManager {

    /**
     * Non-incognito model built in setupObservers; null before then.
     */
    private TabModel regularTabModel;

    public ChromeTabModelSelector(ChromeActivity activity, int tabPersistencePolicy, DownloadThread downloadThread) {
        super(activity, tabPersistencePolicy, downloadThread);
    }

    @Override
    public void setupObservers() {

        this.regularTabModel = new TabModelImpl(false, this.regularTabCreator, this.incognitoTabCreator, this.clickTracker, this.launchPolicy, this.tabRegistry, this,supportUndo);
        this.initializeModels(this.isRestoreIncognito(), this.regularTabModel);

        ChromeTabCreator tabCreatorManager = this.regularTabCreator;
        tabCreatorManager.setTabModel(this.regularTabModel);

        this.attached = true;
        // Each registered tab is attached to this selector; unregister and text events are
        // ignored.
        new TabListObserver(this){
            @Override
            public void onTabUnregistered(Tab tab) {

            }

            @Override
            public void onTabRegistered(Tab tab, boolean switchRemoteConfig) {
                ChromeTabModelSelector.this.attachTab(tab);
            }


            @Override
            public void onTabTextChanged(Tab tab, String text) {
            }
        };
    }


    @Override
    public void setIncognitoSelected(boolean isIncognito) {
        // Only the preference changes; the same regular model stays in use.
        BrowserPreferences.getInstance().setIncognitoModeEnabled(isIncognito);
    }


    @Override
    public boolean isRestoreIncognito() {
        return BrowserPreferences.getInstance().isIncognitoModeEnabled();
    }

    @Override
    public TabModel getTabModel(int position) {
        return this.attached ? this.regularTabModel : EmptyTabModel.getInstance();
    }

}
