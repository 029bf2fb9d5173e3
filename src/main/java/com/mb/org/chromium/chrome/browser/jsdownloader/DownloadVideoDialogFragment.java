/*
 * A download confirmation dialog for a video that adds a cover image and can hide the
 * fileDirContainer view. newInstance packs the video's name, URL, cover, duration, directory and
 * size into arguments. createDialogView reads the cover URL and set-path flag back by the same
 * keys.
 */
package com.mb.org.chromium.chrome.browser.jsdownloader;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.download.util.FileTypeUtils;
import app.jalteria.common.img.ImageLoader;
import app.util.DisplayUtils;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.download.DownloadDialogFragment;

public class DownloadVideoDialogFragment extends DownloadDialogFragment {

    public static DownloadVideoDialogFragment newInstance(String directory, String mimeType, JSDownloaderInfo info) {
        DownloadVideoDialogFragment fragment = new DownloadVideoDialogFragment();
        Bundle args = new Bundle();
        args.putString("INTENT_EXTRA_DIRECTORY", directory);
        args.putString("INTENT_EXTRA_FILENAME", info.getName());
        String downloadUrl = info.getUrl();
        args.putString("INTENT_EXTRA_DOWNLOAD_URL", downloadUrl);
        args.putString("INTENT_EXTRA_MINETYPE", mimeType);
        args.putString("INTENT_EXTRA_COVER_URL", info.getCoverUrl());
        args.putString("INTENT_EXTRA_DURATION", info.getDuration());
        String url = info.getUrl();
        // For HLS URLs the length is stored as Long.MIN_VALUE and SET_PATH as false; other URLs
        // store info.getSize() and leave SET_PATH unset.
        if (FileTypeUtils.isHlsUri(Uri.parse(url))) {
            args.putLong("INTENT_EXTRA_CONTENT_LENGTH", Long.MIN_VALUE);
            args.putBoolean("INTENT_EXTRA_SET_PATH", false);
        } else {
            args.putLong("INTENT_EXTRA_CONTENT_LENGTH", info.getSize());
        }

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createDialogView() {
        Activity activity = this.getActivity();
        View view = LayoutInflater.from(activity).inflate(R.layout.download_video_dialog, null);
        ImageView coverView = (ImageView) view.findViewById(R.id.download_video_cover_img);
        String coverUrl = this.getArguments().getString("INTENT_EXTRA_COVER_URL");
        Drawable placeholder = ContextCompat.getDrawable(this.getActivity(), R.drawable.download_image_bg);
        // 4 dp is converted to pixels and truncated to an int for the cover's corners; the same
        // placeholder drawable fills both drawable arguments.
        int cornerRadius = (int)DisplayUtils.dpToPx(4.0F);
        ImageLoader.loadWithDrawables(coverUrl, coverView, placeholder, placeholder, cornerRadius);
        // The default of true keeps the directory row for non-HLS videos; INVISIBLE hides it but
        // keeps its space in the layout.
        if (!this.getArguments().getBoolean("INTENT_EXTRA_SET_PATH", true)) {
            view.findViewById(R.id.fileDirContainer).setVisibility(View.INVISIBLE);
        }

        return view;
    }

}
