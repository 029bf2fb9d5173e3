package downloadextra;

/**
 * The referrer a page load carries: the referring URL and its referrer policy (1 when a tab is
 * opened from another app). Context-menu targets hand it to new tabs and downloads, and
 * DownloadItem takes it with setCallback.
 */
public class ExtraData {
    private final String url;
    private final int policy;

    public ExtraData(String url, int policy) {
        this.url = url;
        this.policy = policy;
    }
}
