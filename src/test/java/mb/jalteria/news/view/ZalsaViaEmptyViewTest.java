/*
 * Exercises the empty-state view's refresh flow. A click on its refresh button calls the listener
 * once and swaps the refresh block for the loading block, and stopRefreshing swaps them back. A
 * click on the view itself, outside the button, calls nothing.
 */
package mb.jalteria.news.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import mb.jalteria.news.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZalsaViaEmptyViewTest {

    @Test
    public void refreshButtonShowsLoadingUntilStopped() {
        ZalsaViaEmptyView view = new ZalsaViaEmptyView(ApplicationProvider.getApplicationContext());
        // A one-slot array lets the lambda count its calls, since a local captured by a lambda
        // must be effectively final.
        int[] refreshes = {0};
        view.setOnRefreshListener(() -> refreshes[0]++);
        View refreshBlock = view.findViewById(R.id.refresh_layout);
        View loadingBlock = view.findViewById(R.id.loading_layout);

        view.findViewById(R.id.btn_refresh).performClick();
        assertEquals(1, refreshes[0]);
        assertEquals(View.VISIBLE, loadingBlock.getVisibility());
        // While loading, the refresh block is INVISIBLE rather than GONE, so it keeps its space in
        // the layout.
        assertEquals(View.INVISIBLE, refreshBlock.getVisibility());

        view.stopRefreshing();
        // After stopRefreshing, the loading block is GONE rather than INVISIBLE.
        assertEquals(View.GONE, loadingBlock.getVisibility());
        assertEquals(View.VISIBLE, refreshBlock.getVisibility());
    }

    @Test
    public void tapsOutsideTheButtonDoNotRefresh() {
        ZalsaViaEmptyView view = new ZalsaViaEmptyView(ApplicationProvider.getApplicationContext());
        int[] refreshes = {0};
        view.setOnRefreshListener(() -> refreshes[0]++);
        view.performClick();
        assertEquals(0, refreshes[0]);
    }
}
