package resource.loader;

import android.content.Context;

import resource.request.LoadRequest;

/**
 * Reports progress, errors and cancellation to the listener for each load request.
 */
public interface ResourceLoader {

    void load(Context context, LoadRequest request, ResourceLoaderListener listener);

    interface ResourceLoaderListener {
        void onProgress(LoadRequest request, int progress);
        void onError(LoadRequest request, int code, String message);
        void onCancel(LoadRequest request, int progress);
    }

}
