/*
 * A DefaultTimeBar whose scrubber is drawn with a fixed colour.
 */
package mb.jalteria.exo.player;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import app.net.ReflectUtil;

import com.google.android.exoplayer2.ui.DefaultTimeBar;

public class PlayerTimeBar extends DefaultTimeBar {

    public PlayerTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        Paint scrubberPaint = new Paint();
        scrubberPaint.setColor(0xFF0E97FD);
        // The private scrubberPaint field is replaced by reflection, so this depends on that field
        // name in DefaultTimeBar.
        ReflectUtil.replaceField(DefaultTimeBar.class, this, "scrubberPaint", scrubberPaint);

    }
}
