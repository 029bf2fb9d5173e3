/*
 * Presents the sites inside a quick-link folder as a four-column grid in an overlay that zooms out
 * from the tapped folder tile and back in. The caller sets the page, calls setFolder and
 * setClickLocation, then show(container), which adds this view and runs the show animation. hide
 * runs the reverse, and a short delay after it ends onHideEnd caches the current list for that
 * folder and removes the view. A tap opens a site and closes the folder, while a long press turns
 * on edit mode with delete badges. Deletions are passed to the page and the parent tile as the
 * grid shrinks or closes, and impressions, clicks and deletes are reported as analytics events.
 */
package mb.jalteria.homepage.view;

import mb.jalteria.homepage.R;

import app.util.DisplayUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.icons.ClickIdReplacer;

import app.analytics.AnalyticsReporter;
import app.jalteria.common.img.ImageLoader;
import app.util4.Analytics;
import app.util4.BackgroundHandler;
import homepage.quicklinks.QuickLinksDbHelper;

import mb.jalteria.homepage.BrowserQuickLinksPage;
import mb.jalteria.homepage.HomeWebHelper;
import mb.jalteria.homepage.provider.QuickLinksDataProvider;
import mb.jalteria.homepage.provider.ServerSite;

public class FolderView extends LinearLayout {

    /**
     * Smaller of screen width and height, so the panel width is the same in portrait and
     * landscape.
     */
    private int minScreenSize;
    private Context context;
    private QuickLinkView quickLinkView;
    private BrowserQuickLinksPage quickLinksPage;
    private ServerSite site;//site of type folder
    private ItemAdapter adapter;

    private RecyclerView recyclerView;

    private FrameLayout background;

    private TextView titleView;

    private FrameLayout folderParent;
    private LinearLayout folderContainer;

    /**
     * showing is set when the show animation starts and cleared when hide starts; hiding keeps a
     * second outside tap from starting hide again.
     */
    private boolean showing = false;
    private boolean hiding = false;

    private boolean editMode;
    private boolean nightMode;

    //cached site lists by folder id
    private Map<String, List<ServerSite.Site>> folderSiteCache = new HashMap<>();

    /**
     * Backing list handed to the adapter; it is refilled and edited in place, so the adapter
     * always sees this same list object.
     */
    private ArrayList<ServerSite.Site> sites = new ArrayList<>();
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Screen centre of the tapped folder tile, set by setClickLocation and used as the scale pivot
     * by both animators.
     */
    private int pivotX, pivotY;

    private ValueAnimator showAnimator, hideAnimator;

    /**
     * Parent given to show; onHideEnd removes this view from it.
     */
    private FrameLayout container;

    public FolderView(Context context) {
        this(context, null);
    }

    public FolderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FolderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Runs on every hide; when the folder reports no recommended sites, the parent tile's red dot
     * is cleared and the folder's own record is cleared in the database.
     */
    private void onClosed() {
        boolean rec = site.isFolderRec();
        if (!rec) {
            //if no inner site is rec, clear the QuickLink red dot
            quickLinkView.setRec(false);
            reportSiteVisited(site);
        }
    }

    /**
     * Click and delete events carry the grid position and site type, the same keys as impressions.
     */
    private void trackSiteClick(ServerSite.Site site, int pos) {
        if (site == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("position", String.valueOf(pos));
        params.put("type", String.valueOf(site.site_type));
        AnalyticsReporter.reportEventWithParams("click_speed_dial_file_site", params);
    }

    private void trackSiteEdit(ServerSite.Site site, int pos) {
        if (site == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("position", String.valueOf(pos));
        params.put("type", String.valueOf(site.site_type));
        AnalyticsReporter.reportEventWithParams("edit_speed_dial_file_site", params);
    }

    /**
     * Reports one impression per site in the half-open range start to end, skipping indices
     * outside the list and null entries; for example, 0 to 12 on a list of 8 reports positions 0
     * to 7.
     */
    private void trackImpressions(int start, int end) {
        if (site == null || site.folder == null || sites == null) {
            return;
        }

        int size = sites.size();
        for (; start < end; start++) {
            if (start >= 0 && start < size) {
                ServerSite.Site currentSite = sites.get(start);
                if (currentSite != null) {
                    Map<String, String> params = new HashMap<>();
                    params.put("position", String.valueOf(start));
                    params.put("type", String.valueOf(currentSite.site_type));
                    AnalyticsReporter.reportEventWithParams("imp_speed_dial_file_site", params);
                }
            }
        }
    }

    /**
     * For a 1080 by 2340 screen and a margin of 40, the panel is 1080 minus 80, or 1000 pixels
     * wide, in either orientation.
     */
    private void updateLayoutSize() {
        minScreenSize = Math.min(DisplayUtils.getMetrics().widthPixels,
                DisplayUtils.getMetrics().heightPixels);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)
                folderContainer.getLayoutParams();
        params.width = minScreenSize - getResources()
                .getDimensionPixelOffset(R.dimen.quick_link_folder_margin) * 2;
        folderContainer.setLayoutParams(params);
    }

    /**
     * tint the vertical scrollBar thumb via reflection
     */
    private void tintScrollBar() {
        // Any failure in the lookup is caught and printed, so setNightMode always finishes.
        try {
            Method getScrollCache = View.class.getDeclaredMethod("getScrollCache");
            getScrollCache.setAccessible(true);
            Object scrollCacheValue = getScrollCache.invoke(recyclerView);

            Field scrollBar = scrollCacheValue.getClass().getField("scrollBar");
            Object scrollBarValue = scrollBar.get(scrollCacheValue);
            Field verticalThumbDrawable = scrollBarValue.getClass().getDeclaredField("mVerticalThumb");
            verticalThumbDrawable.setAccessible(true);
            Drawable scrollBarImg = (Drawable) verticalThumbDrawable.get(scrollBarValue);
            Drawable newDrawable = DrawableCompat.wrap(scrollBarImg);
            DrawableCompat.setTint(scrollBarImg,
                    nightMode ? context.getResources().getColor(R.color.black) :
                            context.getResources().getColor(R.color.folder_scroll_bar));
            verticalThumbDrawable.set(scrollBarValue, newDrawable);
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * mark this site as visited in the background
     */

    private void markSiteVisited(final ServerSite.Site site) {
        // Only sites still flagged as recommended are touched; the flag is cleared in memory at
        // once, so the next bind hides the red dot, while the database write runs in the
        // background.
        if (!site.rec) {
            return;
        }
        site.rec = false;
        final String siteId = site.site_id;
        BackgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                QuickLinksDbHelper.clearRedPoint(context, siteId);
            }
        });
    }

    /**
     * mark the folder as visited in the background.
     */
    private void reportSiteVisited(final ServerSite site) {
        // Unlike markSiteVisited, this clears the record for the folder itself, keyed by the
        // folder's site_id, with no in-memory flag to check first.
        final String siteId = site.site_id;
        BackgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                QuickLinksDbHelper.clearRedPoint(context, siteId);
            }
        });
    }

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_folder_dialog, this);
        background = view.findViewById(R.id.folder_background);
        folderParent = view.findViewById(R.id.folder_parent);

        titleView = view.findViewById(R.id.quick_link_folder_title);
        // Consuming every touch on the title keeps it from being passed to the views beneath it.
        titleView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        folderContainer = view.findViewById(R.id.linear_folder);

        recyclerView = view.findViewById(R.id.rv_folder);
        adapter = new ItemAdapter(context, sites);
        // Four columns; the row counts used for the list height below are the site count divided
        // by four.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(adapter);
        recyclerView.getItemAnimator().setMoveDuration(250);
        recyclerView.getItemAnimator().setRemoveDuration(120);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only a grid with more than 12 items, more than three full rows, scrolls, so
                // impressions are reported again only after such a grid stops, for the visible
                // positions first to last inclusive.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (adapter.getItemCount() > 12) {
                        GridLayoutManager layoutManager = (GridLayoutManager)
                                recyclerView.getLayoutManager();
                        int first = layoutManager.findFirstVisibleItemPosition();
                        int last = layoutManager.findLastVisibleItemPosition();
                        trackImpressions(first, last + 1);
                    }
                }
            }
        });

        // A long press anywhere in the grid turns on edit mode for both the page and this folder,
        // raises this view above its siblings, and rebinds every item so delete badges show and
        // red dots hide.
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                quickLinksPage.enterEditMode();
                bringToFront();
                editMode = true;
                FolderView.this.adapter.notifyDataSetChanged();
                return true;
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ServerSite.Site currentSite = FolderView.this.adapter.getItem(position);

                // In edit mode taps on items do nothing, so only the delete badge reacts.
                if (currentSite == null || editMode) {
                    return;
                }

                String clickUrl = ClickIdReplacer.replaceClickId(currentSite.link_url,
                        getContext());

                // A link_type of 1 goes to the home container, and 2 is opened through the
                // analytics helper; any other value opens nothing but is still counted as a click
                // and closes the folder.
                if (currentSite.link_type == 1) {
                    HomeWebHelper.dispatchUrl(quickLinksPage.getHomeContainer(), clickUrl);
                } else if (currentSite.link_type == 2) {
                    Analytics.openUrl((clickUrl), getContext());
                }

                trackSiteClick(currentSite, position);
                markSiteVisited(currentSite);

                hide();
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // The range check stops a position that no longer fits the list from being used.
                if (view.getId() == R.id.iv_delete && position >= 0 && position < FolderView.this.adapter.getItemCount()) {
                    final ServerSite.Site deleted = FolderView.this.adapter.getItem(position);
                    // The page records the deletion against this folder's id; the parent tile gets
                    // the shortened list below so its thumbnails match.
                    quickLinksPage.markPendingDelete(site.folder.folder_id, deleted);
                    quickLinksPage.setReportFlag(true);

                    trackSiteEdit(deleted, position);
                    sites.remove(position);
                    FolderView.this.adapter.notifyItemRemoved(position);
                    // Rebinding from the removed position to the end updates the positions held by
                    // the remaining rows.
                    FolderView.this.adapter.notifyItemRangeChanged(position, FolderView.this.adapter.getItemCount());
                    quickLinkView.setFolderSites(sites);

                    //shrink the list or close the folder once the remove animation is done
                    int count = FolderView.this.adapter.getItemCount();
                    // The height changes only when a row empties: going from 9 to 8 sites gives 2
                    // rows, so the list becomes 2 item heights. The 370 ms delay equals the 120 ms
                    // remove plus 250 ms move durations set on the item animator, so the resize
                    // comes after those animations.
                    if (count % 4 == 0) {
                        final int rows = count / 4;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //recalculate height  here
                                float displayRow = rows < 3.5f ? rows : 3.5f;
                                recyclerView.getLayoutParams().height =
                                        (int) (getResources().getDimension(R.dimen.folder_item_height)
                                                * displayRow);
                                FolderView.this.adapter.notifyDataSetChanged();
                            }
                        }, 370);

                    } else if (count == 1) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hide();
                            }
                        }, 370);
                    }
                }
            }
        });

        //show & hide animator
        showAnimator = ValueAnimator.ofFloat(0f, 1f);
        // Both animators drive one value over 200 ms, 0 to 1 or 1 to 0, applied to the panel's
        // scale and alpha and to the dimmed background's alpha.
        showAnimator.setDuration(200);
        showAnimator.setTarget(this);
        showAnimator.setInterpolator(new DecelerateInterpolator());
        showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                folderParent.setScaleX(value);
                folderParent.setScaleY(value);
                folderParent.setAlpha(value);
                //must set the clicked quickLink folder pivot,but not the real center
                folderParent.setPivotX(pivotX);
                folderParent.setPivotY(pivotY);
                background.setAlpha(value);
            }
        });

        hideAnimator = ValueAnimator.ofFloat(1f, 0f);
        hideAnimator.setDuration(200);
        hideAnimator.setTarget(this);
        hideAnimator.setInterpolator(new DecelerateInterpolator());
        hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                folderParent.setScaleX(value);
                folderParent.setScaleY(value);
                folderParent.setAlpha(value);
                //must set the clicked quickLink folder pivot,but not the real center
                folderParent.setPivotX(pivotX);
                folderParent.setPivotY(pivotY);
                background.setAlpha(value);
            }
        });
        hideAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removal waits a further 50 ms after the hide animation ends before onHideEnd
                // saves the list and detaches the view.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onHideEnd();
                    }
                }, 50);
            }
        });

    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * called before showing,assign edit mode,title,sites
     *
     * @param inEditMode inheritable edit mode state
     * @param link       parentView
     * @param site       data source for item view
     */
    public void setFolder(boolean inEditMode, QuickLinkView link, ServerSite site) {
        // A null site changes nothing. A non-folder site, or one without folder data, is still
        // stored along with the tile and edit mode, but the grid keeps its old contents.
        if (site == null) {
            return;
        }
        quickLinkView = link;
        editMode = inEditMode;
        this.site = site;

        if (!site.isFolder() || site.folder == null) {
            return;
        }

        // The first open of a folder copies the server list into the cache. Later opens read the
        // cache, which onHideEnd refreshes with the list left after deletions, until clearCache or
        // resetState(true) empties it.
        if (!folderSiteCache.containsKey(site.folder.folder_id)) {
            sites.clear();
            sites.addAll(site.folder.siteList);
            folderSiteCache.put(site.folder.folder_id, site.folder.siteList);
        } else {
            sites.clear();
            sites.addAll(folderSiteCache.get(site.folder.folder_id));
        }

        // For example, 10 sites give 3 rows and a list height of 3 item heights; 14 sites give 4
        // rows, capped at 3.5, so the fourth row shows cut in half.
        int rows = (int) Math.ceil(sites.size() / 4f);
        float displayRow = rows < 3.5f ? rows : 3.5f;

        recyclerView.getLayoutParams().height =
                (int) (getResources().getDimension(R.dimen.folder_item_height)
                        * displayRow);

        adapter.notifyDataSetChanged();

        titleView.setText(site.folder.folder_name);

        int count = adapter.getItemCount();
        // Above 12 sites the grid scrolls, so it gets side padding and a vertical scroll bar;
        // otherwise the side padding is removed and the scroll bar turned off. The first
        // impressions cover at most the first 12 sites, three rows.
        if (count > 12) {
            int padding = (int) getResources().getDimension(R.dimen.quick_link_folder_padding);
            recyclerView.setPadding(padding, 0, padding, 0);
            recyclerView.setVerticalScrollBarEnabled(true);
        } else {
            recyclerView.setPadding(0, recyclerView.getPaddingTop(), 0,
                    recyclerView.getPaddingBottom());
            recyclerView.setVerticalScrollBarEnabled(false);
        }
        int last = count > 12 ? 12 : count;
        trackImpressions(0, last);
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        folderContainer.setBackgroundResource(nightMode ? R.drawable.bg_quick_link_folder_night
                : R.drawable.bg_quick_link_folder);
        titleView.setTextColor(nightMode ?
                getResources().getColor(R.color.quicklink_panel_title_night)
                : getResources().getColor(R.color.quicklink_panel_title_normal));
        // Rebinding every item applies the night colours to titles, badges, red dots and icons.
        adapter.notifyDataSetChanged();
        //update scroll bar
        tintScrollBar();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayoutSize();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A press outside the panel closes the folder and is consumed; a press inside the panel
        // but below the grid is consumed and does nothing. All other events get the default
        // handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();
            if (x < folderContainer.getLeft() || x > folderContainer.getRight()
                    || y < folderContainer.getTop() || y > folderContainer.getBottom()) {
                if (!hiding) {
                    hide();
                }
                return true;
            }
            if (y > recyclerView.getBottom() && y < folderContainer.getBottom()) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    public void setClickLocation(View site) {
        if (site == null) {
            return;
        }
        int[] loc = new int[2];
        site.getLocationOnScreen(loc);
        // For example, a 200 by 200 tile at screen position 100, 600 gives a pivot of 200, 700.
        pivotX = loc[0] + site.getWidth() / 2;
        pivotY = loc[1] + site.getHeight() / 2;
    }

    public void show(FrameLayout container) {
        this.container = container;
        // Ignored while the hide animation runs or while the folder is already open.
        if (hideAnimator.isRunning() || showing) {
            return;
        }
        hiding = false;
        container.addView(this, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        showAnimator.start();
        showing = true;
    }


    public void setQuickLinksPage(BrowserQuickLinksPage browserQuickLinksPage) {
        quickLinksPage = browserQuickLinksPage;
        updateLayoutSize();
    }

    public void clearCache() {
        folderSiteCache.clear();
    }

    /**
     * called shortly after the hide animation ends
     */
    public void onHideEnd() {
        // Needs the folder site given to setFolder. Storing a copy of the adapter's list means
        // later edits to sites do not change this cached entry.
        folderSiteCache.put(site.folder.folder_id, new ArrayList<>(adapter.getData()));
        container.removeView(this);
    }

    public void hide() {
        // Ignored while the show animation still runs or when not open; showing is cleared at
        // once, so show is allowed again once the hide animation has finished.
        if (showAnimator.isRunning() || !showing) {
            return;
        }
        hiding = true;
        hideAnimator.start();
        showing = false;
        onClosed();
    }

    /**
     * Leaves edit mode without rebinding items; with deleted true, every cached folder list is
     * dropped, so the next setFolder reads the server list again.
     */
    public void resetState(boolean deleted) {
        if (deleted) {
            clearCache();
        }

        editMode = false;
    }

    //adapter start

    public class ItemAdapter extends BaseQuickAdapter<ServerSite.Site, BaseViewHolder> {

        /**
         * Binds each site to the folder item layout; the list given is the view's sites list,
         * which the view edits and then notifies about.
         */
        ItemAdapter(Context context, List<ServerSite.Site> data) {
            super(R.layout.item_quick_link_folder, data);
        }

        /**
         * Every bind reads the outer view's current nightMode and editMode, so after either
         * changes a full notifyDataSetChanged is needed for the rows on screen to update.
         */
        @Override
        protected void convert(BaseViewHolder helper, final ServerSite.Site item) {
            int titleId = R.id.tv_folder_item_title;
            helper.setText(titleId, item.name);
            helper.setTextColor(titleId, nightMode ? getResources().getColor(R.color.quicklink_panel_title_night)
                    : getResources().getColor(R.color.quicklink_panel_title_normal));

            int deleteId = R.id.iv_delete;
            helper.setVisible(deleteId, editMode);
            helper.setImageResource(deleteId, nightMode ? R.drawable.ic_btn_inline_delete_light_night
                    : R.drawable.ic_btn_inline_delete_light);

            int redDotId = R.id.iv_reddot;
            helper.setImageResource(redDotId, nightMode ? R.drawable.red_dot_night : R.drawable.red_dot);

            // Registering the badge as a child click target sends its taps to the child click
            // listener, which deletes the site.
            helper.addOnClickListener(deleteId);

            int iconId = R.id.iv_folder_item_icon;
            ImageView iconImage = helper.getView(iconId);
            if (nightMode) {
                iconImage.setBackground(null);
                iconImage.setColorFilter(Color.DKGRAY, PorterDuff.Mode.MULTIPLY);
            } else {
                iconImage.setBackgroundResource(R.drawable.bg_quick_link_view);
                iconImage.clearColorFilter();
            }

            String iconUrl = QuickLinksDataProvider.checkFromAsset(item.icon_url)
                    ? QuickLinksDataProvider.FILE_ANDROID_ASSET + item.icon_url : item.icon_url;
            ImageLoader.loadWithPlaceholderAndError(iconUrl, (ImageView) helper.getView(iconId)
                    , R.drawable.adx_background, -1, (int) DisplayUtils.dpToPx(4f));

            // The red dot shows only for recommended sites, and never in edit mode.
            helper.setVisible(redDotId, !editMode && item.rec);

        }

    }


}
