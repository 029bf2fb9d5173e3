/*
 * Builds one download-list row as a standalone view. The constructor inflates the row layout,
 * swaps its middle stub for the downloaded-item layout, caches the child views and rounds the icon
 * corners. After that, callers change the row only through the setters, which write straight into
 * the cached views. Several setters also force their view visible, so hiding that view again needs
 * a later call to the matching visibility setter.
 */
package mb.jalteria.download;

import app.util.BrowserBootstrap;
import app.util.DisplayUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

public class DownloadItemView extends FrameLayout {
    private ImageView icon;
    private CheckBox checkBox;
    private TextView title;
    private TextView subTitle;
    private TextView statusInfo;
    private ImageView statusButton;
    private ProgressBar progressBar;
    private View videoTriangle;
    private View redDot;
    
    public DownloadItemView(Context context) {
        super(context);
        inflate(context, R.layout.download_list_item, this);
        // The stub gets its layout and is inflated before the lookups below, because views from
        // that layout can be found with findViewById only after inflation.
        ViewStub middleStub = findViewById(R.id.download_item_middle_stub);
        middleStub.setLayoutResource(R.layout.download_downloaded_item_middle);
        RelativeLayout middle = (RelativeLayout) middleStub.inflate();
        
        icon = findViewById(R.id.download_icon);
        title = findViewById(R.id.download_title);
        subTitle = findViewById(R.id.size_info);
        statusInfo = findViewById(R.id.status_info);
        checkBox = findViewById(android.R.id.checkbox);
        checkBox.setButtonDrawable(R.drawable.mb_support__btn_checkbox_light);
        statusButton = findViewById(R.id.action_button2);
        progressBar = findViewById(R.id.download_progressbar);
        videoTriangle = findViewById(R.id.download_video_triangle);
        redDot = findViewById(R.id.download_reddot);
        // The corner radius is 4dp in pixels, for example 8px at density 2. The icon is rounded
        // once here, not each time an image is set.
        BrowserBootstrap.setRoundCorner(icon, (int) DisplayUtils.dpToPx(4));
    }
    
    public void toggleChecked() {
        checkBox.setChecked(!checkBox.isChecked());
    }
    
    /**
     * Maps a status code to the button image: 4 is pause, 3 fail, 2 warn and 1 downloading. Any
     * other value, 0 included, leaves the previous image in place, so a reused row keeps its old
     * icon.
     */
    public void setStatusButtonState(int status) {
        switch (status) {
            case 4:
                statusButton.setImageResource(R.drawable.download_status_pause);
                break;
            case 3:
                statusButton.setImageResource(R.drawable.download_status_fail);
                break;
            case 2:
                statusButton.setImageResource(R.drawable.download_status_warn);
                break;
            case 1:
                statusButton.setImageResource(R.drawable.download_status_downloading);
            default:
                break;
        }
    }
    
    public ImageView getIcon() {
        return icon;
    }
    
    public View getStatusButton() {
        return statusButton;
    }
    
    public void setCheckboxVisible(boolean visable) {
        if (visable) {
            checkBox.setVisibility(VISIBLE);
        } else {
            checkBox.setVisibility(GONE);
        }
    }
    
    /**
     * Also shows the checkbox, so setting a state makes it visible even after
     * setCheckboxVisible(false) hid it.
     */
    public void setChecked(boolean checked) {
        checkBox.setVisibility(VISIBLE);
        checkBox.setChecked(checked);
    }
    
    /**
     * Takes a View visibility constant (VISIBLE, INVISIBLE or GONE) and passes it on unchanged.
     * The other int visibility setters below work the same way.
     */
    public void setDownloadReddot(int visible) {
        redDot.setVisibility(visible);
    }
    
    public void setIcon(@DrawableRes int drawableRes) {
        this.icon.setImageResource(drawableRes);
    }
    
    /**
     * Shows the bar on every call, so use setProgressBarVisible to hide it again. The value is
     * passed on without clamping, so what it means depends on the bar's maximum.
     */
    public void setProgress(int progress) {
        progressBar.setVisibility(VISIBLE);
        progressBar.setProgress(progress);
    }
    
    public void setProgressBarVisible(int visible) {
        progressBar.setVisibility(visible);
    }
    
    public void setStatusBtnVisible(int visible) {
        statusButton.setVisibility(visible);
    }
    
    /**
     * Shows the status text each time text is set, even if it was hidden before.
     */
    public void setStatusInfo(CharSequence text) {
        statusInfo.setVisibility(VISIBLE);
        statusInfo.setText(text);
    }
    
    public void setStatusInfoColor(@ColorRes int color) {
        statusInfo.setTextColor(getResources().getColor(color));
    }
    
    public void setSubTitle(CharSequence text) {
        subTitle.setVisibility(VISIBLE);
        subTitle.setText(text);
    }
    
    public void setSubTitleColor(@ColorRes int color) {
        subTitle.setTextColor(getResources().getColor(color));
    }
    
    public void setSubTitleVisible(int visible) {
        subTitle.setVisibility(visible);
    }
    
    public void setTitle(String title) {
        this.title.setText(title);
    }
    
    public void setVideoTriangleVisible(int visible) {
        videoTriangle.setVisibility(visible);
    }
    
    public void setIcon(Drawable drawable) {
        icon.setImageDrawable(drawable);
    }
    
    public void setIcon(Bitmap bitmap) {
        icon.setImageBitmap(bitmap);
    }
}
