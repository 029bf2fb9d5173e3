/*
 * Hosts an ExoPlayer in a SimpleExoPlayerView and drives an overlay frame that shows cover,
 * loading, error and end views. setVideoItem is the entry point: it releases any player, remembers
 * the item and, only while attached is false, calls preparePlayback. preparePlayback creates the
 * player lazily, seeks to any saved position and prepares a source from VideoMediaSources. Player
 * state callbacks map onto the numbered states of setPlayerState, the PlayTimer, the
 * keep-screen-on flag and statsReporter. The inserted PlayerTextureView hands surfaces back
 * through the PlayerSurfaceHost methods, and releasePlayer saves the position that the next
 * prepare resumes from.
 */
package mb.jalteria.exo.player;

import app.util.CompatHelper;
import app.imageloader.ImageLoaderConfig;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import mb.jalteria.exo.R;

/**
 * 播放容器布局
 * 1. 包含视频播放器TextureView以及播放控制按钮及播放进度条。
 * 2. 包含播完后的结束布局。
 * 3. 包含全屏按钮。
 * 4. 支持封面图显示及加载、出错浮层。
 * 5. 支持自定义结束浮层。
 *
 */
public class PlayView extends FrameLayout implements ExoPlayer.EventListener, PlayerEndView.RetryCallback,
        ErrorStateView.RetryListener, PlayerSurfaceHost {
    /**
     * Supplies a custom view for state 2; returning null falls back to the default PlayerEndView.
     */
    public interface EndViewProvider {
        PlayerEndView createEndView();
    }
    private SimpleExoPlayer player;
    private SimpleExoPlayerView playerView;

    private MediaInfo videoItem;
    private LinearLayout playPauseLayout;
    private TextView titleView;
    private ViewGroup fullScreenContainer;
    private ImageView fullScreenImage;
    private boolean loopPlaying;
    private EndViewProvider overlayProvider;
    /**
     * Handed to each newly created player; releasePlayer sets it back to true.
     */
    private boolean playWhenReady;
    /**
     * Saved resume point. C.INDEX_UNSET in the window index means there is nothing to resume;
     * resetPlaybackState clears both fields.
     */
    private int currentWindowIndex;
    private long currentPosition;
    private FullScreenController fullScreenController;
    private VideoEventDispatcher statsReporter = new VideoEventDispatcher();
    /**
     * Returned by isActive to the texture view, and setVideoItem prepares playback only while it
     * is false.
     */
    private boolean attached = true;
    private PlayTimer playTimer = new PlayTimer();
    /**
     * Wraps the texture view's SurfaceTexture; owned here and released in clearVideoSurface.
     */
    private Surface videoSurface;

    public PlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void clearOverlay(FrameLayout overlayLayout) {
        overlayLayout.removeAllViews();
        overlayLayout.setVisibility(GONE);
    }

    private void savePosition() {
        currentWindowIndex = player.getCurrentWindowIndex();
        // Negative positions are stored as 0, so the later seekTo never gets a negative time.
        currentPosition = Math.max(0, (player.getCurrentPosition()));
    }

    /**
     * 封面图层
     */
    private ImageView getCoverView() {
        if (playerView != null) {
            // The player layout's shutter view doubles as the cover image.
            return (ImageView)playerView.findViewById(R.id.exo_shutter);
        }
        return null;
    }

    /**
     * 顶层浮层，显示封面图，播完后的结束布局等。在封面图之上
     */
    private FrameLayout getOverLayoutView() {
        return playerView != null ? playerView.getOverlayFrameLayout() : null;
    }

    /**
     * 参数为true时隐藏播放按钮，否则显示
     */
    private void setPlayPauseVisible(boolean visible) {
        // The loading state passes true, so the buttons are hidden; the ready state passes false,
        // so they show.
        if(visible) {
            playPauseLayout.setVisibility(GONE);
        }
        else {
            playPauseLayout.setVisibility(VISIBLE);
        }
    }

    private boolean hasSavedPosition() {
        // Only the window index is checked; savePosition always sets the position alongside it.
        return currentWindowIndex != C.INDEX_UNSET;
    }

    private void scheduleHideController() {
        // Hides the controls 100 ms later; used after the error and end overlays are set up, and
        // when there is no item to show a cover for.
        playerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                playerView.hideController();
            }
        }, 100);
    }

    private void initViews() {
        playWhenReady = true;
        // Clearing the saved position first means the first preparePlayback does no seek.
        resetPlaybackState();
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_play_view, this, true);
        playerView = rootView.findViewById(R.id.simple_exo_play_view);
        playerView.setControllerVisibilityListener(visibilityListener);
        ViewGroup parent = (ViewGroup) playerView.findViewById(R.id.exo_content_frame);
        // The texture view must be child 0 of the content frame, because getTextureView reads that
        // index. It is added only when the layout did not already place one there.
        if (!(parent.getChildAt(0) instanceof PlayerTextureView)) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            PlayerTextureView textureView = new PlayerTextureView(getContext(), this);
            textureView.setLayoutParams(layoutParams);
            parent.addView(textureView, 0);
        }
        fullScreenContainer = (ViewGroup) rootView.findViewById(R.id.layout_full_screen);
        playPauseLayout = (LinearLayout) rootView.findViewById(R.id.layout_play_pause);
        titleView = rootView.findViewById(R.id.title_tv);
        fullScreenImage = rootView.findViewById(R.id.full_screen_img);
        // Casts the context to Activity, so this view must be created with an Activity context;
        // the back button below relies on the same cast.
        updateFullScreenIcon();

        fullScreenContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fullScreenController != null) {
                    fullScreenController.toggleOrientation();
                }
            }
        });


        //返回键直接关闭当前页面
        rootView.findViewById(R.id.back_img).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               ((Activity)getContext()).finish();
            }
        });
    }


    //初始化播放器
    private void initPlayer() {
        // A player is built only when none exists, so retry and replay re-prepare the existing
        // instance. Because player is null here, releasePlayer only detaches the view from any old
        // player.
        boolean needRetrySource = player == null;
        if (needRetrySource) {
            releasePlayer();
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory(bandwidthMeter);
            DefaultTrackSelector trackSelector =
                    new DefaultTrackSelector(videoTrackSelectionFactory);
            DefaultLoadControl loadControl = new DefaultLoadControl();
            player = ExoPlayerFactory.newSimpleInstance(getContext().getApplicationContext(), trackSelector, loadControl);
            playerView.setPlayer(player);
            playerView.showController();

            TextureView textureView = getTextureView();
            // If the texture is already available, its surface is attached now; otherwise
            // onSurfaceTextureAvailable in PlayerTextureView supplies it later.
            if (textureView != null && textureView.getSurfaceTexture() != null) {
                setVideoSurface(textureView.getSurfaceTexture());
            }

            player.addListener(this);
            player.setPlayWhenReady(playWhenReady);
        }
    }

    /**
     * Called when playback is buffering. Pauses the play timer.
     */
    private void onPlaybackStart() {
        // The timer stays stopped while buffering, so loading time is not counted as played time.
        playTimer.pauseTimer();
        setViewKeepScreenOn(true);
        statsReporter.onVideoStart();
    }

    /**
     * Called when playback reaches the end. Pauses the play timer.
     */
    private void onPlaybackEnded() {
        playTimer.pauseTimer();
        setViewKeepScreenOn(false);
        statsReporter.onVideoComplete();
    }

    /**
     * Called when playback state becomes idle. Pauses the play timer.
     */
    private void onPlaybackIdle(){
        playTimer.pauseTimer();
        setViewKeepScreenOn(false);
        statsReporter.onVideoStop();
    }

    /**
     * Called when playback is paused. Pauses the play timer.
     */
    private void onPlaybackPaused() {
        playTimer.pauseTimer();
        setViewKeepScreenOn(false);
        statsReporter.onVideoPause();
    }

    /**
     * Called when playback is resumed. Starts the play timer.
     */
    private void onPlaybackResumed() {
        playTimer.startTimer();
        setViewKeepScreenOn(true);
        statsReporter.onVideoPlay();
    }

    private void setViewKeepScreenOn(boolean keep) {
        try {
            // Casts the context to Activity; any exception, such as a failed cast, is swallowed
            // and the window flag stays unchanged.
            if (keep) {
                ((Activity)getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                ((Activity)getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } catch (Exception e) {

        }
    }


    //准备播放
    private boolean preparePlayback(String videoUrl) {
        // An empty or null URL returns false before any player is created.
        if (TextUtils.isEmpty(videoUrl)) {
            return false;
        }
        initPlayer();
        boolean haveStartPosition = hasSavedPosition();
        if (haveStartPosition) {
            // The seek is issued before prepare so playback resumes at the saved point, for
            // example after reloadItem.
            player.seekTo(currentWindowIndex, currentPosition);
        }

        //准备Media Source
        MediaSource mediaSource = VideoMediaSources.createMediaSource(videoUrl);
        // With looping on, the wrapped source restarts when it ends instead of reaching
        // STATE_ENDED.
        if(loopPlaying) {
            LoopingMediaSource loopingSource = new LoopingMediaSource(mediaSource);
            player.prepare(loopingSource);
        }
        else {
            player.prepare(mediaSource);
        }

        return true;
    }

    /**
     * 播放当前视频
     */
    private void playCurrentItem() {
        if(videoItem != null) {
            // The item's getName() value is passed as the URL; the boolean result is ignored.
            preparePlayback(videoItem.getName());
        }
    }

    private void releasePlayer() {
        if (player != null) {
            // Resets playWhenReady to true and saves the position before release, so the next
            // preparePlayback resumes where this player stopped and starts playing.
            playWhenReady = true;
            savePosition();
            player.removeListener(this);
            player.release();
            player = null;
        }
        if (playerView != null) {
            // Detached even when no player existed.
            playerView.setPlayer(null);
        }

    }

    @Override
    public void onRetry() {
        // State 1 clears the error overlay before the current item is prepared again.
        setPlayerState(1);
        playCurrentItem();
    }

    @Override
    public boolean isActive() {
        // While true, PlayerTextureView keeps its SurfaceTexture when it is destroyed instead of
        // releasing it.
        return attached;
    }

    @Override
    public void clearVideoSurface() {
        if (videoSurface != null) {
            videoSurface.release();
            videoSurface = null;
        }
    }

    @Override
    public void onReplay() {
        // Clears the end overlay and prepares the same item again on the existing player.
        setPlayerState(1);
        playCurrentItem();
    }

    @Override
    public void setVideoSurface(SurfaceTexture surface) {
        if (player != null) {
            // An existing Surface is reused and the passed texture is ignored, so
            // PlayerTextureView calls clearVideoSurface first to get a surface for a new texture.
            // A null texture yields a null surface, which detaches video output.
            if (videoSurface != null) {
                player.setVideoSurface(videoSurface);
            } else {
                videoSurface = surface == null ? null : new Surface(surface);
                player.setVideoSurface(videoSurface);
            }
        }
    }

    public AspectRatioFrameLayout getContentFrameView() {
        if (playerView != null) {
            return (AspectRatioFrameLayout) playerView.findViewById(R.id.exo_content_frame);
        }

        return null;
    }

    /**
     * 获取播放总时长
     */
    public long getPlayDuration() {
        // Counts only time spent ready with playWhenReady set, because only that case starts the
        // timer.
        return playTimer.getTotalDuration();
    }

    @Override
    public TextureView getTextureView() {
        ViewGroup parent = playerView.findViewById(R.id.exo_content_frame);
        // Assumes child 0 is a TextureView, as arranged in initViews; the cast fails otherwise.
        return (TextureView)parent.getChildAt(0);
    }

    public void updateFullScreenIcon() {
        boolean multiWindowMode = CompatHelper.isInMultiWindowMode((Activity) getContext());
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        // Multi-window mode takes precedence, so the disabled icon shows even in landscape.
        if (multiWindowMode) {
            //分屏模式
            fullScreenImage.setImageResource(R.drawable.player_to_full_icon_disable);
        } else if (landscape) {
            //当前横屏
            fullScreenImage.setImageResource(R.drawable.player_to_small_icon);
        } else {
            fullScreenImage.setImageResource(R.drawable.player_to_full_icon);
        }
    }


    public void resetPlaybackState() {
        // After this, hasSavedPosition is false and preparePlayback starts without seeking.
        currentWindowIndex = C.INDEX_UNSET;
        currentPosition = C.TIME_UNSET;
    }


    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // State 4 shows the error overlay, whose retry leads to onRetry.
        error.printStackTrace();
        setPlayerState(4);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // The playWhenReady parameter shadows the field, so each case reads the player's current
        // flag.
        switch (playbackState) {
            case Player.STATE_BUFFERING:
            // Shows the loading overlay; the timer stays paused until the player is ready.
            setPlayerState(3);
            onPlaybackStart();
            break;

            case Player.STATE_READY:
            setPlayerState(0);
            // Once ready, the saved position is dropped, so a later prepare without a release does
            // not seek back.
            resetPlaybackState();
            if (playWhenReady) {
                onPlaybackResumed();
            } else {
                onPlaybackPaused();
            }
            break;

            case Player.STATE_ENDED:
                // Re-arms playWhenReady so a replay via onReplay plays at once. The cleared
                // position makes the replay start from the beginning.
                player.setPlayWhenReady(true);
                resetPlaybackState();
                setPlayerState(2);
                onPlaybackEnded();
            break;
            case Player.STATE_IDLE:
                // Idle leaves the overlay as it is; only the timer, screen flag and stats change.
                onPlaybackIdle();
                break;
            default:
            break;
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {

    }

    public void setCustomOverView(EndViewProvider provider) {
        // Consulted each time state 2 is entered, not when it is set.
        overlayProvider = provider;
    }

    public void setFullScreenController(FullScreenController fullScreenController) {
        this.fullScreenController = fullScreenController;
    }

    /**
     * 设置是否循环播放，默认不循环
     */
    public void setLoopPlaying(boolean loopPlaying) {
        this.loopPlaying = loopPlaying;
    }


    /**设置播放器状态
     * 0 清除浮层并显示播放按钮，1 清除浮层，2 播放结束，3 加载中，4 出错，5 显示封面图
     */
    public void setPlayerState(final int state) {

        // Without an overlay frame, no state, including the cover state, has any effect.
        final FrameLayout overlayLayout = getOverLayoutView();
        if (overlayLayout == null) {
            return;
        }

        switch (state) {
            case 1: {
                clearOverlay(overlayLayout);
                break;
            }
            case 0: {
                clearOverlay(overlayLayout);
                setPlayPauseVisible(false);
                break;
            }
            case 4: {
                // error
                clearOverlay(overlayLayout);
                // The overlay is made visible, then the error view is attached to it with this
                // view as its retry listener.
                overlayLayout.setVisibility(View.VISIBLE);
                new ErrorStateView(overlayLayout).setRetryListener(this);
                scheduleHideController();
                break;
            }
            case 3: {
                // 加载中
                setPlayPauseVisible(true);
                overlayLayout.setVisibility(View.VISIBLE);
                new LoadingStateView(overlayLayout);
                break;
            }
            case 5: {
                // 显示封面图
                if(videoItem != null) {
                    ImageView coverView = getCoverView();
                    if(coverView != null && !TextUtils.isEmpty(videoItem.getTitle())) {
                        // A default image shows until the loader fills in the image from the
                        // item's getTitle() value, sized to the cover's current width.
                        coverView.setImageResource(R.drawable.cover_img_default);
                        ImageLoaderConfig.getInstance().getImageLoader().load(coverView, videoItem.getTitle(), coverView.getWidth());
                    }
                }
                else {
                    scheduleHideController();
                }
                break;
            }
            case 2: {
                clearOverlay(overlayLayout);
                overlayLayout.setVisibility(View.VISIBLE);

                // A provider-supplied end view takes precedence. Its retry is wired to onReplay
                // like the default one.
                PlayerEndView endView = null;
                if (overlayProvider != null) {
                    endView = overlayProvider.createEndView();
                }

                if (endView == null) {
                    // Without a provider, or when the provider returns null, the default end view
                    // is used.
                    endView = new PlayerEndView(getContext());
                }

                // 播放完成时的提示
                endView.setEndViewCallbackListener(this);
                overlayLayout.addView(endView);
                // No break follows, so control falls into the empty default case.
                scheduleHideController();
            }
            default:
        } // end switch
    }


    /**
     * 释放播放器及视频缓存
     */
    public void disposeView() {
        // False here lets PlayerTextureView release its SurfaceTexture when it is destroyed.
        attached = false;
        if (player != null) {
            releasePlayer();
        }

        setViewKeepScreenOn(false);
        resetPlaybackState();
        clearVideoSurface();
        // The video cache is static, so this releases it for every PlayView; the next non-HLS
        // source creates it again.
        VideoMediaSources.releaseCache();
    }

    /**
     * 停止播放，隐藏封面图并清除浮层
     */
    public void resetView() {
        // With attached true, a following setVideoItem records the item but does not prepare it.
        attached = true;
        // Pauses the timer, clears the screen flag and reports a pause before the player is
        // released.
        onPlaybackPaused();
        releasePlayer();
        if(getCoverView() != null) {
            getCoverView().setVisibility(View.GONE);
        }
        clearOverlay(getOverLayoutView());
    }

    public void reloadItem() {
        // False lets setVideoItem prepare again. Because the item is unchanged, the position saved
        // by releasePlayer is kept and playback resumes there.
        attached = false;
        if (videoItem != null) {
            setVideoItem(videoItem);
        }
    }

    /**
     * 设置播放的视频
     */
    public void setVideoItem(MediaInfo videoItem) {
        // The old player is released first, which saves its position.
        releasePlayer();
        // A different item, compared by reference, clears the saved position and shows its cover,
        // so it starts from the beginning.
        if(this.videoItem != videoItem) {
            resetPlaybackState();
            this.videoItem = videoItem;
            setPlayerState(5);
        }
        if(videoItem == null) {
            return;
        }

        // While attached is true, the item is stored but playback is not prepared.
        if (attached) {
            return;
        }

        // The title shows the item's getUrl() value; playback uses its getName() value as the URL.
        titleView.setText(this.videoItem.getUrl());
        preparePlayback(this.videoItem.getName());
    }

    /**
     * Forwards the controller's visibility to the FullScreenController when one is set.
     */
    private PlaybackControlView.VisibilityListener visibilityListener = new PlaybackControlView.VisibilityListener
            () {
        @Override
        public void onVisibilityChange(int visibility) {
            if (fullScreenController != null) {
                fullScreenController.onControllerVisibilityChanged(visibility == View.VISIBLE);
            }
        }
    };

}
