package imagedetail;

import android.content.Intent;
import android.os.Bundle;

import com.mb.org.chromium.chrome.browser.detail.MediaDetailModel;

import base.BaseLayoutActivity;

/**
 * Base of the media detail screens opened by the "mb.jalteria.SHOW_DETAIL" action
 * (app.util4.MediaOpener): the intent's data URI and its "media_file_name" extra become
 * mediaModel, then the subclass sets up its player.
 */
public abstract class BaseBookmarkAdapter extends BaseLayoutActivity {

    protected MediaDetailModel mediaModel;

    protected abstract void initPlayer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mediaModel = MediaDetailModel.fromUri(intent.getData(), intent.getStringExtra("media_file_name"));
        initPlayer();
    }
}
