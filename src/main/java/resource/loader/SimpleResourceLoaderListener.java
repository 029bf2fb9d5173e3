package resource.loader;

import resource.request.LoadRequest;

/**
 * Gives onCancel an empty default, so subclasses implement only onProgress and onError.
 */
public abstract class SimpleResourceLoaderListener implements ResourceLoader.ResourceLoaderListener {

    @Override
    public void onCancel(LoadRequest request, int progress) {

    }
}
