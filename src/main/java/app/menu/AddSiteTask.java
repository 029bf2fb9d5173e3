/*
 * Builds a user-added quick-link site record from the title and URL held by a SaveIconTask. It
 * inserts the record into the quick-links database right after the existing non-recommended
 * entries, then synchronously reloads the quick-links provider so it reflects the new row.
 */
package app.menu;

import homepage.quicklinks.QuickLinksDbHelper;

import mb.jalteria.homepage.provider.QuickLinksDataProvider;
import mb.jalteria.homepage.provider.ServerSite;

class AddSiteTask implements Runnable {
    final SaveIconTask saveIconTask;

    AddSiteTask(SaveIconTask saveIconTask) {
        this.saveIconTask = saveIconTask;
    }

    @Override
    public void run() {
        ServerSite serverSite = new ServerSite();
        serverSite.site = new ServerSite.Site();
        serverSite.grid_type = ServerSite.GridType.SITE;
        serverSite.site.rec = false;
        serverSite.site.allow_delete = true;
        serverSite.recommend_app = false;
        serverSite.site.is_deleted = false;
        // The id is an underscore followed by the current time in milliseconds.
        serverSite.site.site_id = "_" + System.currentTimeMillis();
        serverSite.site.name = this.saveIconTask.title;
        serverSite.site.link_url = this.saveIconTask.url;
        serverSite.site.link_type = 1;
        serverSite.from_type = 1;
        serverSite.site.version = 0;
        int count = QuickLinksDbHelper.countNonRecommendedApps(this.saveIconTask.context);
        // With 5 entries the site goes to position 6. With a count of 0, it goes to position 1
        // (first).
        if (count >= 0) {
            // A negative count skips both the insert and the provider reload.
            QuickLinksDbHelper.addSite(this.saveIconTask.context, serverSite, count + 1);
            QuickLinksDataProvider.getInstance(this.saveIconTask.context).reloadFromDatabaseSync();
        }
    }
}
