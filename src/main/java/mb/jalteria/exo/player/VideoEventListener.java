package mb.jalteria.exo.player;

/**
 * 事件回调
 *
 */
public interface VideoEventListener {
    /**
     * Called when playback starts.
     *
     */
    void onVideoStart();

    /**
     * Called when playback is stopped.
     *
     */
    void onVideoStop();

    /**
     * Called when playback completes.
     *
     */
    void onVideoComplete();

    /**
     * Called when playback pauses.
     *
     */
    void onVideoPause();

    /**
     * Called when playback is resumed.
     *
     */
    void onVideoPlay();
}
