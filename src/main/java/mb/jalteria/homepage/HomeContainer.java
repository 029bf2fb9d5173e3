/*
 * The home screen host's contract covers tab selection and queries, the bottom bar, root view,
 * show and hide state, back handling and create/destroy hooks. HomeTabListener receives each
 * selected tab index.
 */
package mb.jalteria.homepage;

import android.os.Bundle;
import android.view.View;

public interface HomeContainer {
	boolean isOnHomeTab();

	HomeBottomBar getBottomBar();

	boolean isQuickLinksShowing();

	View getRootView();

	void selectTab(int index, boolean animate);

	boolean isHomeTabSelected();

	boolean isHidden();

	void hide();

	void addTabListener(HomeTabListener listener);

	boolean onBackPressed();

	void onCreate(Bundle bundle);

	void onDestroy();

	void show();

	interface HomeTabListener {
		void onTabSelected(int index);
	}
}
