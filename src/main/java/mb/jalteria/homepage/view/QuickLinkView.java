/*
 * Renders one quick-link tile: a server-provided site, a folder of sites, or a user-added site,
 * each with an icon, a title, an optional ad badge, a recommendation red dot and a close button
 * for edit mode. setSite drives the flow, first setting the title and red dot through
 * setSiteTitle, then the icon through setSiteLogo. setSiteLogo picks between cached bitmaps,
 * bundled assets, the network image loader, a folder thumbnail or the user-site path. The
 * user-site path checks ImageCache status and falls back to an async load; on failure it shows a
 * coloured square with the host's first letter and listens for icon-change broadcasts until a real
 * icon arrives.
 */
package mb.jalteria.homepage.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import app.jalteria.common.img.ImageLoader;
import mb.jalteria.common.util.ViewInflater;
import mb.jalteria.homepage.R;
import mb.jalteria.homepage.provider.QuickLinksDataProvider;
import mb.jalteria.homepage.provider.ServerSite;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import cache.CacheEntry.CacheStatus;
import cache.ImageCache;

import events.QuickLinksChangedEvent;

import app.util4.UrlUtils;

import core.registry.ListenerBroadcaster;

import app.util.icons.AssetBitmapLoader;
import app.util.icons.QuickLinkIconCache;

import drawable.RoundedBitmapDrawable;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class QuickLinkView extends RelativeLayout implements QuickLinksChangedEvent {
    /**
     * Holds a single colour, so the index code % 1 in createLetterIcon is always 0; for "E" (code
     * 69), 69 % 1 = 0 picks this entry.
     */
    private static final int[] EMPTY_COLORS = {R.color.quicklink_letter_bg};
    /**
     * These three sizes are static and shared by every tile; the first instance built reads them
     * from resources in initViews.
     */
    private static int animationDuration;
    private static int cornerRadius;
    private static int iconSize;
    private static boolean resourcesLoaded = false;
    /**
     * Shared by all tiles: a user site's URL is added when its icon fails to load and removed once
     * a bitmap is shown.
     */
    public static Set<String> loadingSites = new HashSet();
    protected AppCompatImageView adIcon;
    protected ImageView closeBtn;
    private FolderThumbView folderThumb;
    protected ImageView logo;
    protected boolean report;
    private boolean singleSite;
    private ServerSite site;
    protected TextView title;
    protected TextView wordText;
    /**
     * The pending async icon load. It is disposed on rebind, on icon change and on detach, so a
     * late result cannot land on the wrong site.
     */
    private Disposable loadDisposable;
    private boolean redDotVisible;
    protected ImageView redDot;
    private boolean editMode = false;
    /**
     * The icon key last applied to the logo, used to skip reloading the same URL. It holds the
     * asset key for asset icons and is reset to empty for user sites.
     */
    private String lastIconUrl;

    public QuickLinkView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Delegates to ImageLoader with the placeholder resource and the shared corner radius, so
     * network icons match the rounded look of locally set bitmaps.
     */
    private void loadIcon(String iconUrl, ImageView logo, int holderResId) {
        ImageLoader.loadWithPlaceholderAndError(iconUrl, logo, holderResId, -1, cornerRadius);
    }

    /**
     * Builds a plain iconSize by iconSize square in the chosen colour. The letter itself is not
     * drawn here; it is shown separately in wordText on top of the square.
     */
    private Bitmap createLetterIcon(String letter) {
        int color = ContextCompat.getColor(getContext(), EMPTY_COLORS[0]);
        if (!TextUtils.isEmpty(letter)) {
            int code = letter.charAt(0);
            color = ContextCompat.getColor(getContext(), EMPTY_COLORS[code % EMPTY_COLORS.length]);
        }
        int i = iconSize;
        Bitmap bitmap = Bitmap.createBitmap(i, i, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static String getInitialLetter(String site) {
        String host = UrlUtils.getHost(site);
        if (TextUtils.isEmpty(host)) {
            return "";
        }
        if (host.startsWith("www.")) {
            host = host.substring(4);
        }
        return "" + Character.toUpperCase(host.charAt(0));
    }

    private void initViews(Context context) {
        // The layout is inflated without attaching and then added with its own layout params, so
        // its root sizing is kept inside this RelativeLayout.
        View view = ViewInflater.inflate(context, R.layout.mb_quicklink_item, this, false).getRoot();
        addView(view, view.getLayoutParams());
        this.logo = (ImageView) findViewById(R.id.logoIv);
        this.adIcon = (AppCompatImageView) findViewById(R.id.icon_img_ad);
        this.redDot = (ImageView) findViewById(R.id.iv_reddot);
        this.folderThumb = (FolderThumbView) findViewById(R.id.folder_thumb_view);
        this.closeBtn = (ImageView) findViewById(R.id.ib_close);
        // The button carries this tile as its tag, so a shared click listener can find which
        // tile's close button was pressed.
        this.closeBtn.setTag(this);
        this.title = (TextView) findViewById(R.id.title);
        this.wordText = (TextView) findViewById(R.id.tv_word);
        // Runs only once per process, using the first context's resources. Later tiles reuse the
        // static values even if built with another context.
        if (!resourcesLoaded) {
            Resources resources = context.getResources();
            animationDuration = resources.getInteger(R.integer.animation_duration);
            iconSize = resources.getDimensionPixelSize(R.dimen.quicklink_icon_size);
            cornerRadius = resources.getDimensionPixelSize(R.dimen.quick_icon_corner_radius);
            resourcesLoaded = true;
        }
    }

    /**
     * Only ever shows the dot when the tile is recommended and never hides it. It is called after
     * the close button goes away to restore a dot that edit mode hid.
     */
    private void updateRedDotVisibility() {
        if (this.redDotVisible) {
            this.redDot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null views or bitmaps are ignored. This matters for setResourceBitmap, where decoding may
     * yield null.
     */
    private void setRoundedBitmap(ImageView view, Bitmap bitmap) {
        if (view != null && bitmap != null) {
            view.setImageDrawable(new RoundedBitmapDrawable(bitmap, cornerRadius));
        }
    }

    private void setRedDotVisible(boolean visible) {
        this.redDot.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Keeps the view state and the redDotVisible flag in step, so that updateRedDotVisibility can
     * restore the dot later.
     */
    private void setRecommended(boolean rec) {
        setRedDotVisible(rec);
        this.redDotVisible = rec;
    }

    // Uses the cached icon if present; on failure shows the host's initial letter and waits for icon changes.
    private void setTypeUserSiteIcon(final String site) {
        ImageCache cache = ImageCache.getInstance();
        CacheStatus cacheStatus = cache.getStatus(site, Bitmap.class);
        // A cached success shows the bitmap at once and stops listening for icon changes, since
        // there is nothing left to wait for.
        if (cacheStatus == CacheStatus.LoadedSuc) {
            setRoundedBitmap(this.logo, cache.get(site, Bitmap.class));
            ListenerBroadcaster.removeListener(QuickLinksChangedEvent.class, this);
            loadingSites.remove(site);
            this.wordText.setVisibility(View.GONE);
            return;
        }
        // A cached failure skips another network attempt and shows the letter square. It registers
        // for QuickLinksChangedEvent so onIconChanged can retry when the icon is updated.
        if (cacheStatus == CacheStatus.LoadedFail) {
            String initialLetter = getInitialLetter(site);
            this.wordText.setText(initialLetter);
            this.wordText.setVisibility(View.VISIBLE);
            setRoundedBitmap(this.logo, createLetterIcon(initialLetter));
            ListenerBroadcaster.addListener(QuickLinksChangedEvent.class, this);
            loadingSites.add(site);
        } else {
            // The icon is neither loaded nor failed yet, so it is loaded asynchronously and the
            // result is handled on the main thread. Success and error mirror the two cached
            // branches above.
            this.loadDisposable = QuickLinkIconCache.loadIconAsync(getContext(), site).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bitmap>() {
                @Override
                public void accept(Bitmap bmp) throws Exception {
                    QuickLinkView.this.setRoundedBitmap(QuickLinkView.this.logo, bmp);
                    ListenerBroadcaster.removeListener(QuickLinksChangedEvent.class, QuickLinkView.this);
                    QuickLinkView.loadingSites.remove(site);
                    QuickLinkView.this.wordText.setVisibility(View.GONE);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) throws Exception {
                    String initialLetter2 = QuickLinkView.getInitialLetter(site);
                    QuickLinkView.this.wordText.setText(initialLetter2);
                    QuickLinkView.this.wordText.setVisibility(View.VISIBLE);
                    QuickLinkView.this.setRoundedBitmap(QuickLinkView.this.logo, QuickLinkView.this.createLetterIcon(initialLetter2));
                    ListenerBroadcaster.addListener(QuickLinksChangedEvent.class, QuickLinkView.this);
                    QuickLinkView.loadingSites.add(site);
                }
            });
        }
    }

    @Override
    public void onIconChanged(String url) {
        ServerSite serverSite = this.site;
        // Reacts only when the changed URL is this tile's current user-site link. Broadcasts about
        // other sites are ignored.
        if (serverSite != null && !TextUtils.isEmpty(url) && url.equals(this.site.site.link_url)) {
            // Evicts the cached bitmap and cancels any load in flight before re-running the
            // lookup, so the new icon replaces the old one.
            ImageCache.getInstance().remove(url, Bitmap.class);
            if (this.loadDisposable != null) {
                this.loadDisposable.dispose();
            }
            setTypeUserSiteIcon(url);
        }
    }

    /**
     * Shows the close button with a fade-in, or hides this view when no site is set.
     */
    public void showCloseButton() {
        // A tile with no site is an empty slot. Entering delete mode hides it, and hideCloseButton
        // makes it visible again.
        if (this.site == null) {
            setVisibility(View.INVISIBLE);
            return;
        }
        this.editMode = true;
        this.closeBtn.setVisibility(View.VISIBLE);
        // The close button and red dot share a corner, so the dot is hidden while the button
        // shows; hideCloseButton restores it for recommended tiles.
        setRedDotVisible(false);
        AlphaAnimation animation = new AlphaAnimation(0.1f, 1.0f);
        animation.setDuration(animationDuration);
        animation.setInterpolator(new DecelerateInterpolator(1.6f));
        this.closeBtn.startAnimation(animation);
    }

    /**
     * Hides the close button with a fade-out, or shows this view when no site is set.
     */
    public void hideCloseButton() {
        if (this.site == null) {
            setVisibility(View.VISIBLE);
            return;
        }
        this.editMode = false;
        // The fade-out and the red-dot restore run only if the button was showing, so repeated
        // calls do nothing.
        if (this.closeBtn.getVisibility() == View.VISIBLE) {
            this.closeBtn.setVisibility(View.GONE);
            updateRedDotVisibility();
            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setDuration(animationDuration);
            animation.setInterpolator(new DecelerateInterpolator(1.6f));
            this.closeBtn.startAnimation(animation);
        }
    }

    /**
     * Get the logo.
     *
     * @return The logo view.
     */
    public ImageView getLogo() {
        return this.logo;
    }

    /**
     * Get the site.
     *
     * @return The ServerSite value.
     */
    public ServerSite getSite() {
        return this.site;
    }

    /**
     * Get the title.
     *
     * @return The title view.
     */
    public TextView getTitle() {
        return this.title;
    }

    /**
     * Checks whether the view is in edit mode.
     *
     * @return True if edit mode is on.
     */
    @Override
    public boolean isInEditMode() {
        return this.editMode;
    }

    /**
     * Checks whether the report flag is set.
     *
     * @return True if the flag is set.
     */
    public boolean isReport() {
        return this.report;
    }

    /**
     * Checks whether a single site is shown.
     *
     * @return True if a single site is shown.
     */
    public boolean isSingleSite() {
        return this.singleSite;
    }

    /**
     * Sets the FolderSites.
     *
     * @param array The sites of the folder.
     */
    public void setFolderSites(ArrayList<ServerSite.Site> array) {
        if (array == null) {
            return;
        }
        // Exactly one site is shown as a plain icon and title. More than one is drawn as a folder
        // thumbnail. An empty list only clears singleSite and leaves the views as they were.
        int size = array.size();
        if (size == 1) {
            this.folderThumb.setVisibility(View.GONE);
            this.logo.setVisibility(View.VISIBLE);
            ServerSite.Site site = array.get(0);
            String iconUrl = site.icon_url;
            // The ad badge is hidden for types other than 2 but not switched on for type 2, so it
            // keeps whatever visibility it already had.
            if (site.site_type != 2) {
                this.adIcon.setVisibility(View.GONE);
            }
            // The network load is skipped when this URL is already on the logo, which avoids
            // flicker when a tile is rebound to the same folder.
            if (!TextUtils.equals(iconUrl, this.lastIconUrl)) {
                loadIcon(iconUrl, this.logo, R.drawable.adx_background);
                this.lastIconUrl = iconUrl;
            }
            this.title.setText(array.get(0).name);
            this.singleSite = true;
            return;
        }
        if (size > 1) {
            this.logo.setVisibility(View.GONE);
            this.folderThumb.setVisibility(View.VISIBLE);
            this.folderThumb.setSites(array);
            this.singleSite = false;
            return;
        }
        this.singleSite = false;
    }

    /**
     * Sets the ResourceBitmap.
     *
     * @param view     The view.
     * @param drawable The drawable resource id.
     */
    public void setResourceBitmap(ImageView view, int drawable) {
        // BitmapFactory may return null for drawables that are not bitmaps. In that case
        // setRoundedBitmap leaves the logo unchanged.
        setRoundedBitmap(view, BitmapFactory.decodeResource(getResources(), drawable));
    }

    /**
     * Handles detached from window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Disposable disposableHandle = this.loadDisposable;
        // Cancels a pending icon load so its callback does not update a tile that has left the
        // window.
        if (disposableHandle != null && !disposableHandle.isDisposed()) {
            this.loadDisposable.dispose();
        }
    }

    /**
     * Apply the night mode.
     *
     * @param isNightMode Whether night mode is on.
     */
    public void applyNightMode(boolean isNightMode) {
        if (isNightMode) {
            this.logo.setBackground(null);
            this.logo.setColorFilter(-12303292, PorterDuff.Mode.MULTIPLY);
            this.adIcon.setColorFilter(-12303292, PorterDuff.Mode.MULTIPLY);
            this.title.setTextColor(getResources().getColor(R.color.quicklink_panel_title_night));
            this.wordText.setTextColor(getResources().getColor(R.color.quicklink_panel_title_night));
            if (this.closeBtn != null) {
                this.closeBtn.setImageResource(R.drawable.ic_btn_inline_delete_light_night);
            }
            this.redDot.setImageResource(R.drawable.red_dot_night);
        } else {
            this.logo.setBackgroundResource(R.drawable.bg_quick_link_view);
            this.logo.clearColorFilter();
            this.adIcon.clearColorFilter();
            this.title.setTextColor(getResources().getColor(R.color.quicklink_panel_title_normal));
            this.wordText.setTextColor(getResources().getColor(R.color.white));
            if (this.closeBtn != null) {
                this.closeBtn.setImageResource(R.drawable.ic_btn_inline_delete_light);
            }
            this.redDot.setImageResource(R.drawable.red_dot);
        }
        this.folderThumb.applyNightMode(isNightMode);
        // Recommended tiles get their red dot switched on again after the dot image changes. Tiles
        // that are not recommended keep their current dot state.
        if (this.site != null && this.site.rec) {
            setRecommended(true);
        }
    }

    /**
     * Sets the CloseBtnListener.
     *
     * @param listener The listener for callbacks.
     */
    public void setCloseBtnListener(View.OnClickListener listener) {
        // Without a site there is no link to delete, so no listener is attached.
        if (this.site != null) {
            this.closeBtn.setOnClickListener(listener);
        }
    }

    /**
     * Sets the EditMode.
     *
     * @param editMode Whether edit mode is on.
     */
    public void setEditMode(boolean editMode) {
        // The site must be set before a real mode change, since both branches read
        // site.allow_delete. Sites that cannot be deleted only record the flag and never show the
        // button.
        if (this.editMode == editMode) {
            return;
        }
        this.editMode = editMode;
        if (this.editMode) {
            if (this.site.allow_delete) {
                this.closeBtn.setVisibility(View.VISIBLE);
                setRedDotVisible(false);
            }
        } else if (this.site.allow_delete) {
            this.closeBtn.setVisibility(View.GONE);
            updateRedDotVisibility();
        }
    }

    /**
     * Sets the Report.
     *
     * @param report The report flag.
     */
    public void setReport(boolean report) {
        this.report = report;
    }

    /**
     * Sets the Site.
     *
     * @param site The site value.
     */
    public void setSite(ServerSite site) {
        // The order matters: the title step sets the red-dot state, then the logo step, which may
        // start an async load tied to this site.
        this.site = site;
        setSiteTitle(site);
        setSiteLogo(site);
    }

    /**
     * Sets the SiteLogo.
     *
     * @param site The site value.
     */
    public void setSiteLogo(ServerSite site) {
        // An icon still loading for the site shown before must not land on this one.
        if (this.loadDisposable != null) {
            this.loadDisposable.dispose();
        }
        // A from_type of 0 marks a server-provided site or folder. Any other value is treated as a
        // user site and resolved through its link URL.
        if (site.from_type == 0) {
            if (!site.isFolder()) {
                this.folderThumb.setVisibility(View.GONE);
                this.logo.setVisibility(View.VISIBLE);
                String iconUrl = "";
                if (!site.isFolder() && site.site != null) {
                    iconUrl = site.site.icon_url;
                }
                if (!TextUtils.isEmpty(iconUrl)) {
                    ImageCache imageCache = ImageCache.getInstance();
                    if (QuickLinksDataProvider.checkFromAsset(iconUrl)) {
                        String assetKey = "file:///android_asset/" + iconUrl;
                        Bitmap bitmap = imageCache.get(assetKey, Bitmap.class);
                        if (bitmap != null) {
                            setRoundedBitmap(this.logo, bitmap);
                        } else {
                            Bitmap assetBitmap = AssetBitmapLoader.loadAssetBitmap(getContext(), iconUrl);
                            if (assetBitmap != null) {
                                setRoundedBitmap(this.logo, assetBitmap);
                            } else {
                                setResourceBitmap(this.logo, R.drawable.adx_background);
                            }
                        }
                        // The asset key is stored, and it never equals a plain network URL, so a
                        // later switch to a network icon is not skipped by the comparison below.
                        this.lastIconUrl = assetKey;
                    } else {
                        // Type 2 sites get the ad badge and all other types have it hidden, every
                        // time the tile binds a network icon.
                        this.adIcon.setVisibility(site.site.site_type == 2 ? View.VISIBLE : View.GONE);
                        if (!TextUtils.equals(iconUrl, this.lastIconUrl)) {
                            Bitmap bitmap2 = imageCache.get(iconUrl, Bitmap.class);
                            if (bitmap2 != null) {
                                setRoundedBitmap(this.logo, bitmap2);
                            } else {
                                loadIcon(iconUrl, this.logo, R.drawable.adx_background);
                            }
                            this.lastIconUrl = iconUrl;
                        }
                    }
                } else {
                    setResourceBitmap(this.logo, R.drawable.adx_background);
                }
                return;
            }
            // A folder with no folder data returns with the logo and thumbnail untouched.
            if (site.folder != null) {
                setFolderSites(site.folder.siteList);
                return;
            }
            return;
        }
        // The key is cleared so that a later rebind to a server site with a network icon always
        // loads it and is not skipped by the comparison in the network branch.
        this.lastIconUrl = "";
        setTypeUserSiteIcon(site.site.link_url);
    }

    /**
     * Sets the SiteTitle.
     *
     * @param site The site value.
     */
    public void setSiteTitle(ServerSite site) {
        // Only server-provided sites and folders update the recommendation dot. A user site gets
        // just its name, and the dot keeps its earlier state.
        if (site.from_type == 0) {
            if (!site.isFolder() && site.site != null) {
                this.title.setText(site.site.name);
            } else if (site.isFolder() && site.folder != null) {
                this.title.setText(site.folder.folder_name);
            }
            // A folder counts as recommended when the entry itself is flagged or isFolderRec
            // reports so.
            if (site.rec || (site.isFolder() && site.isFolderRec())) {
                setRec(true);
                return;
            } else {
                setRecommended(false);
                return;
            }
        }
        this.title.setText(site.site.name);
    }

    /**
     * Sets the Rec.
     *
     * @param isRec Whether the site is recommended.
     */
    public void setRec(boolean isRec) {
        // Turning it on only changes the view. Turning it off also clears site.rec, so
        // applyNightMode will not bring the dot back.
        if (isRec) {
            setRecommended(true);
            return;
        }
        if (this.site != null) {
            this.site.rec = false;
        }
        setRecommended(false);
    }
}
