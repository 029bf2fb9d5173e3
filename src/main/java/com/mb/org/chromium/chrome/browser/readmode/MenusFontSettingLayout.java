/*
 * The font-size panel of the reader menu. It maps a seek bar onto five WebSettings.TextSize
 * buckets and persists the choice in BrowserPreferences. createContentView reads the saved size
 * and places the thumb in the middle of its bucket. Each progress change is reported to the
 * listener. A bucket change is both saved and reported. The listener is cleared when the view
 * leaves its window.
 */
package com.mb.org.chromium.chrome.browser.readmode;

import android.content.Context;
import android.view.View;
import android.webkit.WebSettings.TextSize;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.BrowserPreferences;

public class MenusFontSettingLayout extends AbsMiuiMenuLayout {

    private View fontSettingView;
    private SeekBar seekBar;
    private ImageView smallerButton;
    private ImageView biggerButton;

    public interface FontSizeListener {
        public void onTextSizeChanged(TextSize textSize);

        public void onTextSizeProgress(int p);
    }

    private TextSize textSize;
    private FontSizeListener fontSizeListener = null;

    protected MenusFontSettingLayout(Context context) {
        super(context);
    }

    /**
     * Any size not listed, including NORMAL, falls to level 2.
     */
    private static int textSizeToLevel(TextSize textSize) {
        switch (textSize) {
            case LARGEST:
                return 4;
            case LARGER:
                return 3;
            default:
            case NORMAL:
                return 2;
            case SMALLER:
                return 1;
            case SMALLEST:
                return 0;
        }
    }

    public TextSize getSettingTextSize() {
        return this.textSize;
    }

    /**
     * The level times 20 plus 10 puts the thumb in the middle of the bucket the progress listener
     * maps it back to. For example, LARGER gives 3 × 20 + 10 = 70, which lies in the 61–80 bucket.
     * Reapplying it therefore never changes the saved size.
     */
    public int getTextSize() {
        return textSizeToLevel(this.textSize) * 20 + 10;
    }

    @Override
    protected View createContentView(Context context) {
        // This runs from the superclass constructor, so seekBar, textSize and the two buttons are
        // assigned before this class's field initializers run. Those fields have no initializers
        // of their own, so the values survive.
        fontSettingView = inflateLayout(R.layout.mb_readmode_menus_fontsetting);

        seekBar = (SeekBar)fontSettingView.findViewById(R.id.fontsize_seekbar);
        textSize = BrowserPreferences.getInstance().getReaderTextSize();
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Raw progress is reported on every change, even when it stays within the current
                // bucket.
                if (fontSizeListener != null)
                    MenusFontSettingLayout.this.fontSizeListener.onTextSizeProgress(progress);
                TextSize textSize;
                // The buckets are 0–20, 21–40, 41–60, 61–80 and above 80. For example, progress 45
                // selects NORMAL.
                if (progress <= 20)
                    textSize = TextSize.SMALLEST;
                else if (progress <= 40)
                    textSize = TextSize.SMALLER;
                else if (progress <= 60)
                    textSize = TextSize.NORMAL;
                else if (progress <= 80)
                    textSize = TextSize.LARGER;
                else
                    textSize = TextSize.LARGEST;
                // The size is written to preferences and reported only when the bucket actually
                // changes, so dragging within one bucket saves nothing.
                if (MenusFontSettingLayout.this.textSize != textSize) {
                    BrowserPreferences.getInstance().setReaderTextSize(textSize);
                    MenusFontSettingLayout.this.textSize = textSize;
                    if (fontSizeListener != null)
                        MenusFontSettingLayout.this.fontSizeListener.onTextSizeChanged(MenusFontSettingLayout.this.textSize);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Any listener callback triggered here finds fontSizeListener null, because the listener
        // can only be set after construction.
        seekBar.setProgress(getTextSize());

        smallerButton = (ImageView)fontSettingView.findViewById(R.id.action_textsize_smaller);
        biggerButton = (ImageView)fontSettingView.findViewById(R.id.action_textsize_bigger);

        return fontSettingView;
    }

    @Override
    protected void setupTitle(TextView text) {
        text.setText(R.string.pref_content_fontsize_setting);
    }



    @Override
    protected void onApplyConfig(ReadModeMenu.ReadModeConfig config, ReadModeSettings settings) {
        // The buttons come from createContentView, which the superclass constructor has already
        // run, so they exist before any style is applied.
        smallerButton.setImageResource(settings.getSmallerIconRes());
        biggerButton.setImageResource(settings.getBiggerIconRes());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the listener on detach means a listener set earlier must be set again if the
        // view is reattached.
        fontSizeListener = null;
    }

    public void setOnFontSizeChangeListener(FontSizeListener listener) {
        fontSizeListener = listener;
        // The current size is pushed at once, so a new listener starts in step with the saved
        // setting.
        if (fontSizeListener != null && textSize != null)
            fontSizeListener.onTextSizeChanged(textSize);
    }

    public void setProgress(int p) {
        // This goes through the seek bar, so the change listener may save a new bucket and notify
        // the listener.
        seekBar.setProgress(p);
    }

}
