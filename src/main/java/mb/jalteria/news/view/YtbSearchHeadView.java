/*
 * Top bar with avatar, logo and search icon. It reports avatar and search taps to a listener and
 * follows night mode. hide and show collapse or restore the bar by shifting it by its own height,
 * both in drawing and in layout, and switch the parent's visibility along with it. The avatar
 * shows the stored account picture when logged in and a bundled icon otherwise. The logo loads
 * from a URL with a bundled fallback.
 */
package mb.jalteria.news.view;

import mb.jalteria.news.R;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.jalteria.common.img.ImageLoader;
import mb.jalteria.common_business.provider.KvPrefs;
import mb.jalteria.news.ColorMatrices;

import abtest.AbTestFlags;
import config.AppConfig;

public class YtbSearchHeadView extends RelativeLayout implements View.OnClickListener {
    private ImageView avatarView;
    private ImageView logoView;
    private ImageView searchView;
    /**
     * Set by setLogo. True means the bundled logo is shown, which applyTheme reloads and leaves
     * unfiltered.
     */
    private boolean logoEmpty;

    private OnYtbSearchListener listener;

    public YtbSearchHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.ytb_search_view, this);
        avatarView = findViewById(R.id.ytb_avatar);
        logoView = findViewById(R.id.ytb_logo);
        searchView = findViewById(R.id.ytb_search);
        avatarView.setOnClickListener(this);
        // The logo gets the listener too, but onClick has no branch for its id.
        logoView.setOnClickListener(this);
        searchView.setOnClickListener(this);
        refreshAvatar();
    }

    public void clearListener() {
        listener = null;
    }

    /**
     * Returns null in day mode, so setColorFilter removes any earlier darkening.
     */
    ColorFilter nightColorFilter(boolean nightMode) {
        return nightMode ? new ColorMatrixColorFilter(new ColorMatrix(ColorMatrices.DARKEN_MATRIX)) : null;
    }

    public void hide() {
        // Hidden means translationY equals minus the height. Before layout the height is 0, so
        // hide returns at once. Example: with height 120, both translation and top margin become
        // -120, and content below moves up by 120.
        int height = getHeight();
        if (getTranslationY() == -height) {
            return;
        }
        setParentVisibility(GONE);
        setTranslationY(-height);
        // Requires MarginLayoutParams; other layout params fail the cast.
        MarginLayoutParams mlp = (MarginLayoutParams) getLayoutParams();
        mlp.topMargin = -height;
        setLayoutParams(mlp);
    }

    public void show() {
        if (getTranslationY() == 0) {
            return;
        }
        setParentVisibility(VISIBLE);
        setTranslationY(0);
        MarginLayoutParams mlp = (MarginLayoutParams) getLayoutParams();
        mlp.topMargin = 0;
        setLayoutParams(mlp);
    }

    public void refreshAvatar() {
        if (avatarView == null) {
            return;
        }
        boolean nightMode = AppConfig.getInstance().isNightMode();
        int defaultImageResource = nightMode ? R.drawable.ic_ytb_avatar_night : R.drawable.ic_ytb_avatar;
        // When logged in, the stored avatar URL loads over the default icon and is darkened at
        // night. When logged out, the icon already has a night variant, so any filter is cleared.
        if (AbTestFlags.isLoggedIn()) {
            String avatarUrl = KvPrefs.getYoutubeAccountAvatar();
            ImageLoader.loadWithPlaceholder(avatarUrl, avatarView, defaultImageResource, -1);
            avatarView.setColorFilter(nightColorFilter(nightMode));
        } else {
            avatarView.setImageResource(defaultImageResource);
            avatarView.setColorFilter(null);
        }
    }

    public void applyTheme(boolean nightMode) {
        setBackgroundColor(getResources().getColor(nightMode ? R.color.homepage_bg_color_night : R.color.homepage_bg_color));
        refreshAvatar();
        // The fallback logo depends on night mode, so it is reloaded for the new theme. A remote
        // logo is kept and only darkened.
        if (logoEmpty) {
            setLogo("");
        }
        logoView.setColorFilter(logoEmpty ? null : nightColorFilter(nightMode));
        searchView.setImageResource(nightMode ? R.drawable.ic_ytb_search_night : R.drawable.ic_ytb_search);
    }

    @Override public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ytb_avatar) {
            if (listener != null) {
                listener.onAvatarClick(AbTestFlags.isLoggedIn());
            }
        } else if (id == R.id.ytb_search) {
            if (listener != null) {
                listener.onSearchClick();
            }
        }
    }

    public void setLogo(String url) {
        // An empty or null url leaves only the placeholder. The placeholder follows the current
        // AppConfig night mode, not applyTheme's argument.
        logoEmpty = TextUtils.isEmpty(url);
        boolean nightMode = AppConfig.getInstance().isNightMode();
        int defaultImageResource = nightMode ? R.drawable.ic_ytb_search_logo_night : R.drawable.ic_ytb_search_logo;
        ImageLoader.loadWithPlaceholder(url, logoView, defaultImageResource, -1);
    }

    public void setOnYtbSearchListener(OnYtbSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Requires the parent to be a View, and switches the whole parent, not only this bar.
     */
    public void setParentVisibility(int visibility) {
        ViewParent parent = getParent();
        if (parent != null) {
            View parentView = (View) parent;
            parentView.setVisibility(visibility);
        }
    }

    public interface OnYtbSearchListener {
        void onSearchClick();

        void onAvatarClick(boolean login);
    }
}
