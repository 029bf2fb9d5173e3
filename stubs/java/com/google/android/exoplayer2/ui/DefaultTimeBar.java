// Stand-in for ExoPlayer 2.9 (not served): a plain player over android.media.MediaPlayer; only the members the app calls.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The controller's progress line: played part in the scrubber colour over the track. */
public class DefaultTimeBar extends View {
    private final Paint playedPaint = new Paint();
    private final Paint scrubberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint trackPaint = new Paint();
    private long position;
    private long duration;

    public DefaultTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        playedPaint.setColor(0xFFFFFFFF);
        scrubberPaint.setColor(0xFFFFFFFF);
        trackPaint.setColor(0x33FFFFFF);
    }

    public void setPosition(long position) {
        this.position = position;
        invalidate();
    }

    public void setDuration(long duration) {
        this.duration = duration;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = getHeight();
        canvas.drawRect(0, h / 2f - 2, getWidth(), h / 2f + 2, trackPaint);
        float x = duration > 0 ? getWidth() * Math.min(1f, (float) position / duration) : 0;
        canvas.drawRect(0, h / 2f - 2, x, h / 2f + 2, playedPaint);
        canvas.drawCircle(x, h / 2f, h / 4f, scrubberPaint);
    }
}
