/*
 * Shows one local image as a page of an image-detail pager and keeps the host activity's title on
 * the page the user is looking at. newInstance stores the file path in the arguments, onCreate
 * turns it into a content Uri and a detail model, and onCreateView loads the model's url into a
 * zoomable view. Taps on that view toggle the activity's detail views. The title is pushed only
 * once the page is both resumed and visible to the user, whichever of the two comes last.
 */
package app.imagedetail;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.detail.ImageDetailActivity;
import com.mb.org.chromium.chrome.browser.detail.MediaDetailModel;
import com.mb.org.chromium.chrome.browser.widget.photoview.PhotoView;

import app.jalteria.common.img.ImageLoader;

import com.mb.org.chromium.chrome.browser.widget.photoview.OnPhotoTapListener;

import java.io.File;

public class ImageDetailFragment extends Fragment {

    private com.mb.org.chromium.chrome.browser.detail.MediaDetailModel detailModel;
    private ImageDetailActivity activity;
    /**
     * Set in onResume and cleared in onPause; together with userVisible it gates the title update.
     */
    private boolean resumed;
    private boolean userVisible;

    public static ImageDetailFragment newInstance(String imgUri) {
        Bundle args = new Bundle();
        args.putString("img_uri", imgUri);
        ImageDetailFragment fragment = new ImageDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called from both setUserVisibleHint and onResume, so the update happens on whichever of the
     * two events completes the pair.
     */
    private void notifyIfVisible() {
        if (resumed && userVisible) {
            activity.setTitleText(detailModel.getName());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be an ImageDetailActivity; the cast fails for any other host.
        activity = (ImageDetailActivity) getActivity();
        String imgUri = getArguments().getString("img_uri", "");
        Uri uri = null;
        try {
            // FileProvider throws for a file outside the provider's configured paths; the
            // exception is caught here and uri stays null.
            uri = FileProvider.getUriForFile(getContext(), "com.mb.browser.vast.fileprovider", new File(imgUri));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (uri == null) {
            activity.finish();
        }
        detailModel = com.mb.org.chromium.chrome.browser.detail.MediaDetailModel.fromUri(uri, "");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_image_detail, null);
        PhotoView photoView = root.findViewById(R.id.photo_view);
        ImageLoader.loadWithoutFade(detailModel.getUrl(), photoView, -1, -1);

        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView imageView, float x, float y) {
                activity.toggleDetailVisibility();
            }
        });

        return root;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        userVisible = isVisibleToUser;
        notifyIfVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        notifyIfVisible();
    }
}
