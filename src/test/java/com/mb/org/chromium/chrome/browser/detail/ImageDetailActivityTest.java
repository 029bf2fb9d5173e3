/*
 * Tests the image detail screen through the extras it reads: the list of paths and the starting
 * index. Each test runs only onCreate and then inspects the pager adapter, the current page, the
 * header's visibility and whether the screen finishes.
 */
package com.mb.org.chromium.chrome.browser.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.m.jalteria.mini.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** Image detail: one pager page per path, opened at the given index; a tap toggles the header. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImageDetailActivityTest {

    /**
     * A null list leaves the list extra out, while the index is always set.
     */
    private static Intent intent(ArrayList<String> files, int index) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ImageDetailActivity.class);
        if (files != null) {
            intent.putStringArrayListExtra("media_file_list", files);
        }
        intent.putExtra("media_file_index", index);
        return intent;
    }

    @Test
    public void pagerHoldsEveryImageAndOpensAtTheIndex() {
        ArrayList<String> files = new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg", "/sdcard/c.jpg"));
        ActivityController<ImageDetailActivity> controller =
                Robolectric.buildActivity(ImageDetailActivity.class, intent(files, 2)).create();
        ImageDetailActivity activity = controller.get();

        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Index 2 opens the third of the three pages.
        assertEquals(2, pager.getCurrentItem());

        View header = activity.findViewById(R.id.detail_view);
        // Each toggle switches the header between VISIBLE and INVISIBLE; it is never GONE.
        activity.toggleDetailVisibility();
        assertEquals(View.INVISIBLE, header.getVisibility());
        activity.toggleDetailVisibility();
        assertEquals(View.VISIBLE, header.getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withoutImagesTheScreenCloses() {
        ImageDetailActivity activity =
                Robolectric.buildActivity(ImageDetailActivity.class, intent(new ArrayList<String>(), 0)).create().get();
        assertTrue(activity.isFinishing());
    }
}
