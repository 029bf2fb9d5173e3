/*
 * Builds its children in code: a vertical column holding the icon and label, centred in the frame,
 * and a 6dp oval dot pinned to the top end that stays hidden until setReddotVisible shows it. It
 * reads android:src and android:text from the layout attributes. nightIconRes equals iconRes until
 * setIconResources supplies a separate night icon. updateNightMode chooses the icon and the label
 * colour. setEnabled and setSelected pass their state to the icon and label so that state-list
 * drawables and colours follow it.
 */
package mb.jalteria.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import mb.jalteria.ui.R;

/**
 * A bottom-bar button: an icon with an optional label (android:src and android:text in the
 * layout) and a red dot in the corner. The icon has a day and a night variant.
 */
public class ToolBarItem extends FrameLayout {
    private final ImageView icon;
    private final TextView label;
    private final View redDot;
    private int iconRes;
    private int nightIconRes;
    private boolean nightMode;

    public ToolBarItem(Context context) {
        this(context, null);
    }

    public ToolBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        label = new TextView(context);
        label.setTextSize(10);
        label.setGravity(Gravity.CENTER);
        column.addView(icon);
        column.addView(label);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // At density 2 the dot is 12px square.
        int dotSize = (int) (6 * getResources().getDisplayMetrics().density);
        redDot = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xFFE53935);
        redDot.setBackground(dot);
        redDot.setVisibility(GONE);
        addView(redDot, new LayoutParams(dotSize, dotSize, Gravity.TOP | Gravity.END));

        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.src, android.R.attr.text});
        // 0 means no android:src was given, and the icon is then left empty.
        iconRes = a.getResourceId(0, 0);
        nightIconRes = iconRes;
        CharSequence text = a.getText(1);
        // The values are read out before recycle, since the TypedArray must not be used after it.
        a.recycle();
        if (iconRes != 0) {
            icon.setImageResource(iconRes);
        }
        label.setText(text);
        // Without a text attribute the label is hidden, so only the icon shows in the column.
        label.setVisibility(text == null ? GONE : VISIBLE);
    }

    /** Sets both icon variants and shows the one for nightMode. */
    public void setIconResources(boolean nightMode, int iconRes, int nightIconRes) {
        this.iconRes = iconRes;
        this.nightIconRes = nightIconRes;
        updateNightMode(nightMode);
    }

    public void updateNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        // The colour comes from a resource that may be a state list, so it can react to the
        // selected and enabled states passed down below.
        setTextColor(nightMode ? R.color.text_color_home_bottom_bar_item_night : R.color.text_color_home_bottom_bar_item);
        int res = nightMode ? nightIconRes : iconRes;
        // A resource id of 0 is skipped, and the icon keeps whatever image it already shows.
        if (res != 0) {
            icon.setImageResource(res);
        }
    }

    /** Sets the label from a string resource and shows it. */
    public void setText(int textRes) {
        label.setText(textRes);
        label.setVisibility(VISIBLE);
    }

    /** The label colour, from a colour resource (may be a state list). */
    public void setTextColor(int colorRes) {
        label.setTextColor(ContextCompat.getColorStateList(getContext(), colorRes));
    }

    public void setReddotVisible(boolean visible, boolean nightMode) {
        // The dot is dimmed in night mode, just as the refresh head is.
        redDot.setAlpha(nightMode ? 0.6f : 1f);
        redDot.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        icon.setEnabled(enabled);
        label.setEnabled(enabled);
        // Besides the disabled state, the whole item is drawn at 40% opacity.
        setAlpha(enabled ? 1f : 0.4f);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        icon.setSelected(selected);
        label.setSelected(selected);
    }
}
