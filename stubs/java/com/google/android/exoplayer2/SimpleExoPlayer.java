// Stand-in for ExoPlayer 2.9 (not served): a plain player over android.media.MediaPlayer; only the members the app calls.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays one MediaSource through MediaPlayer: prepare loads it (BUFFERING, then READY), play and
 * pause follow playWhenReady, the end gives ENDED (or restarts a looping source), and a failure
 * reaches onPlayerError with the state back at IDLE. Listeners are called on the main thread.
 */
public class SimpleExoPlayer implements ExoPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private final Context context;
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private boolean playWhenReady;
    private int state = STATE_IDLE;
    private long pendingSeekMs = -1;

    SimpleExoPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(Player.EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void prepare(MediaSource mediaSource) {
        releaseMediaPlayer();
        MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        mp.setLooping(mediaSource.isLooping());
        if (surface != null) {
            mp.setSurface(surface);
        }
        mp.setOnPreparedListener(p -> {
            if (p != mediaPlayer) {
                return;
            }
            if (pendingSeekMs >= 0) {
                p.seekTo((int) pendingSeekMs);
                pendingSeekMs = -1;
            }
            setState(STATE_READY);
            for (Player.EventListener l : listeners) {
                l.onTimelineChanged(new Timeline(p.getDuration()), null, 0);
                l.onLoadingChanged(false);
            }
            if (playWhenReady) {
                p.start();
            }
        });
        mp.setOnCompletionListener(p -> {
            if (p == mediaPlayer && !p.isLooping()) {
                setState(STATE_ENDED);
            }
        });
        mp.setOnErrorListener((p, what, extra) -> {
            if (p == mediaPlayer) {
                ExoPlaybackException error = new ExoPlaybackException(
                        "playback failed: " + what + "/" + extra, null);
                setState(STATE_IDLE);
                for (Player.EventListener l : listeners) {
                    l.onPlayerError(error);
                }
            }
            return true;
        });
        setState(STATE_BUFFERING);
        for (Player.EventListener l : listeners) {
            l.onLoadingChanged(true);
        }
        try {
            mp.setDataSource(context, mediaSource.getUri());
            mp.prepareAsync();
        } catch (Exception e) {
            ExoPlaybackException error = new ExoPlaybackException("cannot open " + mediaSource.getUri(), e);
            handler.post(() -> {
                setState(STATE_IDLE);
                for (Player.EventListener l : listeners) {
                    l.onPlayerError(error);
                }
            });
        }
    }

    private void setState(int newState) {
        state = newState;
        for (Player.EventListener l : listeners) {
            l.onPlayerStateChanged(playWhenReady, state);
        }
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        if (mediaPlayer != null && state == STATE_READY) {
            if (playWhenReady) {
                mediaPlayer.start();
            } else {
                mediaPlayer.pause();
            }
        }
        for (Player.EventListener l : listeners) {
            l.onPlayerStateChanged(playWhenReady, state);
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public void seekTo(int windowIndex, long positionMs) {
        // The window index is ignored here, whereas ExoPlayer throws IllegalSeekPositionException
        // for an index outside the timeline.
        if (mediaPlayer != null && (state == STATE_READY || state == STATE_ENDED)) {
            mediaPlayer.seekTo((int) positionMs);
            if (state == STATE_ENDED) {
                setState(STATE_READY);
            }
        } else {
            pendingSeekMs = positionMs;
        }
        for (Player.EventListener l : listeners) {
            l.onSeekProcessed();
        }
    }

    @Override
    public int getCurrentWindowIndex() {
        return 0;
    }

    @Override
    public long getCurrentPosition() {
        if (mediaPlayer == null || state == STATE_IDLE || state == STATE_BUFFERING) {
            return Math.max(0, pendingSeekMs);
        }
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        // Outside READY this gives C.TIME_UNSET, so an ended player reports no duration, unlike
        // ExoPlayer, which keeps giving the known duration once the media has been prepared.
        return mediaPlayer != null && state == STATE_READY ? mediaPlayer.getDuration() : C.TIME_UNSET;
    }

    public void setVideoSurface(Surface surface) {
        this.surface = surface;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void release() {
        releaseMediaPlayer();
        listeners.clear();
        state = STATE_IDLE;
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            MediaPlayer mp = mediaPlayer;
            mediaPlayer = null;
            mp.release();
        }
    }
}
