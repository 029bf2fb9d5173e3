package mb.jalteria.news.infoflow;

/**
 * Called on the InfoFlowWebView handler thread, even when the registered JSON could not be parsed.
 */
public interface InfoFlowListener {

    /**
     * Called after the page has registered its js method names.
     */
    void onDataChanged();
}
