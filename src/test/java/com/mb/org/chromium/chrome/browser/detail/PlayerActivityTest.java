/*
 * Builds PlayerActivity from the intent a media opener would send and drives its lifecycle step by
 * step through Robolectric's ActivityController. The data URI and the media_file_name extra both
 * end in clip.mp4, so the title check holds whichever of the two the activity takes its name from.
 * The player view is expected to hold a player only while the activity is resumed.
 */
package com.mb.org.chromium.chrome.browser.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.m.jalteria.mini.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Video detail as MediaOpener.openMediaFile opens it: the player follows the screen's pause and resume. */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    @Test
    public void playsTheNamedUrlAndReleasesOnPause() {
        Intent intent = new Intent("mb.jalteria.SHOW_DETAIL");
        intent.setClass(ApplicationProvider.getApplicationContext(), PlayerActivity.class);
        intent.setDataAndType(Uri.parse("content://com.mb.browser.vast.fileprovider/v/clip.mp4"), "video/mp4");
        intent.putExtra("media_file_name", "http://127.0.0.1:8765/clip.mp4");
        ActivityController<PlayerActivity> controller =
                Robolectric.buildActivity(PlayerActivity.class, intent).create().start().resume();
        PlayerActivity activity = controller.get();

        TextView title = activity.findViewById(R.id.title_tv);
        assertEquals("clip.mp4", title.getText().toString());
        SimpleExoPlayerView playerView = activity.findViewById(R.id.simple_exo_play_view);
        assertNotNull(playerView.getPlayer());

        // Pausing detaches the player from the view, so getPlayer() returns null; resuming
        // attaches one again.
        controller.pause();
        assertNull(playerView.getPlayer());
        controller.resume();
        assertNotNull(playerView.getPlayer());
        // The full teardown, run in lifecycle order, leaves the view with no player, the same as a
        // plain pause.
        controller.pause().stop().destroy();
        assertNull(playerView.getPlayer());
    }
}
