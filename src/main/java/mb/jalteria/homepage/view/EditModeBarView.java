/*
 * Wraps an inflated edit-mode title bar in a frame so the host can push it below a top inset and
 * switch its colours between day and night. The bar's height is the stored title bar height plus
 * the inset, so setTitleBarHeight must be called before applyTopOffset for the height to come out
 * right. The same inset becomes top padding, so the bar's content sits below it. The head-card
 * flag is only stored and returned.
 */
package mb.jalteria.homepage.view;

import mb.jalteria.homepage.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;


public class EditModeBarView extends FrameLayout {

    private ViewGroup editModeBar;

    private View titleView;
    private TextView saveButton;
    private boolean hasHeadCard;
    private int titleBarHeight = 0;

    public EditModeBarView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Inflated with a null parent, so the layout root's own layout params are dropped and
        // addView gives the bar the frame's default params.
        editModeBar = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.edit_mode_title_bar, null);
        titleView = editModeBar.findViewById(android.R.id.button1);
        saveButton = editModeBar.findViewById(android.R.id.button2);
        addView(editModeBar);
    }

    public boolean isHasHeadCard() {
        return hasHeadCard;
    }

    public void applyTopOffset(int offset) {
        // Needs layout params to exist already, so the view must have been added to a parent
        // first; with titleBarHeight 48 and offset 24 the bar becomes 72 pixels tall.
        getLayoutParams().height = titleBarHeight + offset;
        editModeBar.setPadding(0, offset, 0, 0);
        requestLayout();
    }

    public void applyNightMode(boolean nightMode) {
        editModeBar.setBackgroundResource(nightMode ?
                R.color.night_mode_topbar : R.color.quick_link_edit_mode_bg_color);
        titleView.setAlpha(nightMode ? 0.5f : 1f);
        saveButton.setBackgroundResource(nightMode ? R.drawable.action_mode_save_button_night :
                R.drawable.action_mode_save_button_normal);
        int color = nightMode ? R.color.text_color_white_40alpha :
                R.color.quick_link_edit_mode_bg_color;
        saveButton.setTextColor(getResources().getColor(color));
    }

    public ViewGroup getEditModeBar() {
        return editModeBar;
    }


    public void setHasHeadCard(boolean hasHeadCard) {
        this.hasHeadCard = hasHeadCard;
    }


    public void setTitleBarHeight(int titleBarHeight) {
        this.titleBarHeight = titleBarHeight;
    }
}
