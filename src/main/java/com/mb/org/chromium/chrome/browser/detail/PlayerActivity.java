/*
 * Plays a single video in a PlayView and moves the window in and out of full screen as the device
 * turns. initPlayer, the base class hook, attaches a FullScreenController and hands the view a
 * MediaInfo item. The lifecycle overrides then reset the view on pause, reload the item on resume,
 * and dispose the view and release the controller on destroy.
 */
package com.mb.org.chromium.chrome.browser.detail;

import app.util.CompatHelper;

import android.content.res.Configuration;
import android.view.WindowManager;

import imagedetail.BaseBookmarkAdapter;

import com.m.jalteria.mini.R;

import mb.jalteria.exo.player.FullScreenController;
import mb.jalteria.exo.player.MediaInfo;
import mb.jalteria.exo.player.PlayView;

public class PlayerActivity extends BaseBookmarkAdapter {

    private PlayView playView;
    private FullScreenController fullScreenController;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_player;
    }

    @Override
    protected void initPlayer() {
        playView = findViewById(R.id.play_view);
        fullScreenController = new FullScreenController(this);
        if (playView != null) {
            playView.setFullScreenController(fullScreenController);
        }
        // The player's URL and name are copied from mediaModel each time this runs. PlayView shows
        // the URL as the title: the file's name, the last segment of the intent's address.
        MediaInfo videoItem = new MediaInfo();
        // The item's url is the last path segment of the intent's data Uri, or null when there is
        // no data, while its name comes from the base class's mediaModel.
        videoItem.setUrl(getIntent().getData() == null ? null : getIntent().getData().getLastPathSegment());
        videoItem.setName(mediaModel.getName());
        playView.setVideoItem(videoItem);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        playView.updateFullScreenIcon();
        // In multi-window mode only the icon is refreshed; the window flags and the controller are
        // left as they are.
        if (CompatHelper.isInMultiWindowMode(this)) {
            return;
        }
        // Landscape turns on the window's full-screen flag; any other orientation clears it.
        boolean isFullScreenLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isFullScreenLandscape) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        if (fullScreenController != null) {
            fullScreenController.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        playView.disposeView();

        if (fullScreenController != null) {
            fullScreenController.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing resets the view and onResume reloads the same item, so the player is rebuilt
        // each time the activity returns to the foreground.
        playView.resetView();
    }

    @Override
    public void onResume() {
        super.onResume();
        playView.reloadItem();
    }
}
