/*
 * Runs the browser home page fragment that shows quick link icons in a custom grid inside a scroll
 * view. Icons come from QuickLinksDataProvider plus any sites parsed from a remote JSON config.
 * Provider changes reach the grid as mUiHandler messages, and TopQuickLinksPanel.reloadTopGrid
 * then rebuilds its QuickLinkView children from a small recycle pool. A long press enters edit
 * mode, where icons can be dragged to a new slot or removed with their close button. exitEditMode
 * either reloads the grid or runs commitEdits, which stores deletions and new positions.
 * Impressions and clicks go to AnalyticsReporter, and a download guide overlay can be animated
 * over the grid.
 */
package mb.jalteria.homepage;

import app.analytics.AnalyticsReporter;
import app.device.MiuiCompat;
import app.device.MiuiFlags;
import app.util.AppContext;
import app.util.BrowserBootstrap;
import app.util.CompatHelper;
import app.util.Logger;
import app.util.SystemBarUtils;
import app.util.icons.ClickIdReplacer;
import app.util.icons.VisibilityTracker;
import app.util4.Analytics;
import app.util4.BackgroundHandler;
import app.util4.DeviceInfo;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import core.registry.ListenerBroadcaster;
import core.registry.ServiceRegistry;
import homepage.quicklinks.QuickLinksDbHelper;
import interpolator.CubicBezierInterpolator;
import services.ConfigProvider;
import app.network.NetworkStateListener;
import config.AppConfig;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import mb.jalteria.common_business.app.Common;
import mb.jalteria.common_business.fragment.BaseFragment;
import mb.jalteria.common_business.provider.KvPrefs;
import mb.jalteria.homepage.provider.QuickLinksDataProvider;
import mb.jalteria.homepage.provider.ServerGrid;
import mb.jalteria.homepage.provider.ServerSite;
import mb.jalteria.homepage.view.EditModeBarView;
import mb.jalteria.homepage.view.FolderView;
import mb.jalteria.homepage.view.QuickLinkView;
import mb.jalteria.homepage.view.quicklink.QuickLinkContainerView;
import mb.jalteria.homepage.view.quicklink.QuickLinkScrollHelper;
import mb.jalteria.homepage.view.quicklink.QuickLinkScrollView;

/**
 * Home page fragment that shows the quick link grid.
 */
@SuppressLint("ValidFragment")
public class BrowserQuickLinksPage extends BaseFragment implements View.OnClickListener, View.OnLongClickListener, QuickLinkScrollView.ScrollListener, QuickLinkScrollHelper.ScrollConditions, NetworkStateListener {

    /**
     * Set true by onVisible(boolean) and false by hideDownloadGuideOnLeave; refreshAdCard asks for
     * a native ad only while this is true and the fragment is resumed, and hides the ad container
     * otherwise.
     */
    private boolean mShowIsCurrent = false;
    private HomeContainerImpl                 mHomeContainer;
    private FrameLayout mContent;
    private TopQuickLinksPanel mTopQuickLinksPanel;
    private BottomQuickLinksPanel mBottomQuickLinksPanel;
    private QuickLinkScrollView mQuickLinkScrollView;
    private QuickLinkContainerView mMainChildContainer;
    private CardView  adContainer;
    /**
     * Taken from the container in the constructor, so it is usable before the fragment is
     * attached; the download guide, the click-id rewriting and the panel's measure pass all read
     * it.
     */
    private Activity sActivity;
    private EditModeBarView       mEditModeBar;
    private FolderView            mFolderView;
    private DownloadGuideView     mDownloadGuideView;
    /**
     * Set in onCreate to the title bar height; subtracted from raw touch Y in the panel's touch
     * handlers to turn screen coordinates into grid coordinates.
     */
    int getHeadCardOffset;
    /**
     * Returned by getTopOffset, passed to setWebViewTop in onCreate, and compared with the scroll
     * position in updateHeadCard.
     */
    private int     mHeadCardOffset;
    /**
     * Set true when an icon is moved or closed during edit mode; exitEditMode combines it with
     * saveChanges to choose between reloading the grid and running commitEdits.
     */
    private boolean mReportFlag;
    private boolean mInEditMode;
    /**
     * True from the long press that spawns a floating copy until the gesture ends; onLongClick
     * refuses to start a second drag while it is set.
     */
    private boolean mDragging;
    private boolean mNightMode;
    /**
     * While true, both touch handlers of TopQuickLinksPanel defer to the ViewGroup defaults;
     * onLongClick clears it so the panel takes over the rest of the gesture, and every ACTION_UP
     * or ACTION_CANCEL sets it again.
     */
    private boolean mCancelEdit;
    private boolean mOrientationLandscape;
    /**
     * Refreshed from HomeFeatureSwitch in onCreate and onVisible; it gates the head card in
     * updateHeadCard, the answer of isContentOverflowing and whether onVisible resets the scroll.
     */
    private boolean isLTR;
    /**
     * True only on SDK level LOLLIPOP; there over-scroll is switched off once in onCreate and left
     * off, elsewhere it is turned off for a drag and back to OVER_SCROLL_ALWAYS when the touch
     * ends.
     */
    private boolean mOverScrollLayer;
    /**
     * Ids of icons removed in the current edit session: a plain site adds its site_id, a folder
     * adds one "folderId_siteId" entry per child, e.g. folder "f1" holding site "s9" adds "f1_s9".
     * commitEdits splits on "_" to match these back.
     */
    private ArrayList<String> mDeletedServerSiteIdList = new ArrayList<>();
    /**
     * Replaced on every reloadTopGrid with the provider's undeleted top grid followed by the sites
     * from the remote config.
     */
    private ArrayList<ServerSite> mVastServerSiteList = new ArrayList<>();
    /**
     * Set by onVisible(); after that onStart and onScrollEnd re-run the impression tracking in
     * notifyDidStart.
     */
    private boolean mStartNotified         = false;
    private boolean mGuideShown            = false;
    /**
     * Reused by each measure pass to read the visible window frame instead of allocating a new
     * Rect.
     */
    private final Rect mRect = new Rect();
    /**
     * Each icon removed in the current edit session mapped to its child index at the moment of
     * removal; the LinkedHashMap keeps removal order, which reportEditOrderChange relies on when
     * it reinserts them in reverse.
     */
    private Map<QuickLinkView, Integer> mEditModeChanges = new LinkedHashMap<>();
    /**
     * items of the top grid when edit mode starts, used to report a changed order
     */
    private List<QuickLinkView> mEditModeItemSnapshot = new ArrayList<>();
    /**
     * Posted 1000 ms after the guide is attached; handleBackPress removes it so a guide dismissed
     * by Back does not animate in later.
     */
    private Runnable mShowGuessRunnable = new Runnable() {
        @Override
        public void run() {
            animateDownloadGuide(mDownloadGuideView, true);
        }
    };
    /**
     * Handles grid reloads and the auto scroll while dragging.
     */
    private Handler mUiHandler = new Handler(Looper.getMainLooper()) {
        // The handler is bound to the main looper, so provider callbacks and delayed auto-scroll
        // posts always run on the UI thread; callers use removeMessages with the same code to drop
        // a queued duplicate.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // reload the top grid
                    if (mTopQuickLinksPanel != null) {
                        mTopQuickLinksPanel.reloadTopGrid();
                    }
                    break;
                case 2:
                    // top grid changed, reload both panels
                    if (mTopQuickLinksPanel != null) {
                        mTopQuickLinksPanel.onGridChanged();
                    }
                    if (mBottomQuickLinksPanel != null) {
                        mBottomQuickLinksPanel.reloadPanel();
                    }
                    break;
                case 3:
                    // auto scroll while dragging
                    if (mTopQuickLinksPanel != null) {
                        // Runs the panel's AutoScrollRunnable, which posts message 3 again every
                        // 100 ms for as long as the scroll view can still move in its direction.
                        mTopQuickLinksPanel.getScrollRunnable().run();
                    }
                    break;
                // Posted by BottomQuickLinksPanel.init; loadBottomPanel removes any queued copy
                // before loading.
                case 4:
                    if (mBottomQuickLinksPanel != null) {
                        mBottomQuickLinksPanel.reloadPanel();
                    }
                    break;
                case 5:
                    // hasBottomPanel returns false in this class, so this message leaves the grid
                    // unchanged.
                    if (hasBottomPanel() && mBottomQuickLinksPanel != null) {
                        mBottomQuickLinksPanel.loadBottomGrid();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Registered in onCreate and unregistered in onDestroy. Changes that arrive during edit mode
     * are ignored so the user's unsaved arrangement is not rebuilt under them; otherwise the top
     * grid (1) and bottom grid (5) are reloaded.
     */
    private DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (mUiHandler != null && !mInEditMode) {
                mUiHandler.sendEmptyMessage(1);
                mUiHandler.sendEmptyMessage(5);
            }
        }
    };

    /**
     * The fragment is built directly with its container, and the activity is read from that
     * container at construction time.
     */
    public BrowserQuickLinksPage(HomeContainerImpl homeContainer) {
        mHomeContainer = homeContainer;
        sActivity = homeContainer.getActivity();
    }

    /**
     * setEditModeState has an empty body here, so the effective work is applying the current night
     * flag to the bar.
     */
    private void initEditModeBar(EditModeBarView editModeBar) {
        setEditModeState(false);
        editModeBar.applyNightMode(mNightMode);
    }

    /**
     * Clears the recommendation marker on the view and, off the UI thread, the stored red point
     * for the site. A folder passes its first item id only when it holds exactly one item,
     * otherwise an empty id; a plain site passes its own site_id.
     */
    private void launchSiteInBackground(final QuickLinkView quickLinkView) {
        if (quickLinkView == null || quickLinkView.getSite() == null) {
            return;
        }
        quickLinkView.setRec(false);
        ServerSite siteView = quickLinkView.getSite();
        final String siteId;
        if (siteView.isFolder()) {
            siteId = siteView.onlyOneItem() ? siteView.getFirstItemId() : "";
        } else {
            siteId = siteView.site_id;
        }
        BackgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                QuickLinksDbHelper.clearRedPoint(getActivity(), siteId);
            }
        });

    }

    /**
     * Attaches a VisibilityTracker (full visibility, no delay) to every top-grid icon and every
     * bottom-grid icon that has a site. When an icon becomes fully visible it reports
     * imp_speed_dial once, and onHidden clears the flag so the next appearance reports again.
     * forceCheck clears the flag first, so icons already reported are reported anew on start and
     * on becoming visible.
     */
    private void notifyDidStart(final boolean forceCheck) {
        // Nothing is tracked unless the container is attached and visible.
        if (!mHomeContainer.isAttachedAndVisible()) {
            return;
        }
        if (mTopQuickLinksPanel != null && mTopQuickLinksPanel.getChildCount() > 0) {
            int childCount = mTopQuickLinksPanel.getChildCount();
            for (int i = 0; i < childCount; i++) {
                // The child index is captured now, so the reported position is the slot at
                // tracking time even if the icon moves before it shows.
                final int position = i;
                final QuickLinkView quickLinkView = (QuickLinkView) mTopQuickLinksPanel.getChildAt(i);
                ServerSite site = quickLinkView.getSite();
                if (site == null) {
                    continue;
                }
                VisibilityTracker visibilityTracker = new VisibilityTracker(quickLinkView, 1.0, 0L);
                visibilityTracker.startTracking(new VisibilityTracker.VisibilityListener() {
                    @Override
                    public void onVisible() {
                        if (forceCheck) {
                            quickLinkView.setReport(false);
                        }
                        if (!quickLinkView.isReport()) {
                            ServerSite site = quickLinkView.getSite();
                            quickLinkView.setReport(true);
                            Map<String, String> eventParams = new HashMap<>();
                            // Plain sites also fire the site's third-party impression URLs;
                            // folders report their folder_name with dial_source "folder" and no
                            // third-party call.
                            if (!site.isFolder() && site.site != null) {
                                eventParams.put("position", String.valueOf(position));
                                // from_type 0 maps to "server", any other value to "self_add".
                                eventParams.put("dial_source", site.from_type == 0 ? "server" : "self_add");
                                eventParams.put("dial_type", "1");
                                AnalyticsReporter.reportEventWithParams("imp_speed_dial", eventParams);
                                AnalyticsReporter.reportThirdPartyTracks(site.site.imp_track_url);
                            } else if (site.isFolder() && site.folder != null) {
                                eventParams.put("folder_name", site.folder.folder_name);
                                eventParams.put("position", String.valueOf(position));
                                eventParams.put("dial_source", "folder");
                                eventParams.put("dial_type", "1");
                                AnalyticsReporter.reportEventWithParams("imp_speed_dial", eventParams);
                            }
                        }
                    }

                    @Override
                    public void onHidden() {
                        quickLinkView.setReport(false);
                    }
                });
            }
        }

        // Bottom-grid icons report dial_type "2" with dial_source always "server", and folders
        // there are not reported.
        if (mBottomQuickLinksPanel != null && mBottomQuickLinksPanel.getTopQuickLinksPanel() != null) {
            ViewGroup bottomGridViewGroup = mBottomQuickLinksPanel.getTopQuickLinksPanel();
            int childCount = bottomGridViewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final int position = i;
                View child = bottomGridViewGroup.getChildAt(i);
                if (!(child instanceof QuickLinkView)) {
                    continue;
                }
                final QuickLinkView quickLinkView = (QuickLinkView) child;
                ServerSite site = quickLinkView.getSite();
                if (site == null) {
                    continue;
                }
                VisibilityTracker visibilityTracker = new VisibilityTracker(quickLinkView, 1.0, 0L);
                visibilityTracker.startTracking(new VisibilityTracker.VisibilityListener() {
                    @Override
                    public void onVisible() {
                        if (forceCheck) {
                            quickLinkView.setReport(false);
                        }
                        if (!quickLinkView.isReport()) {
                            ServerSite site = quickLinkView.getSite();
                            quickLinkView.setReport(true);
                            Map<String, String> eventParams = new HashMap<>();
                            if (!site.isFolder() && site.site != null) {
                                eventParams.put("position", String.valueOf(position));
                                eventParams.put("dial_source", "server");
                                eventParams.put("dial_type", "2");
                                AnalyticsReporter.reportEventWithParams("imp_speed_dial", eventParams);
                                AnalyticsReporter.reportThirdPartyTracks(site.site.imp_track_url);
                            }
                        }
                    }

                    @Override
                    public void onHidden() {
                        quickLinkView.setReport(false);
                    }
                });
            }
        }
    }

    /**
     * Creates the guide once and wires its callbacks: an icon tap is routed through this page's
     * onClick and then closes the guide, and "got it" runs the hide animation.
     */
    private DownloadGuideView ensureDownloadGuide() {
        if (mDownloadGuideView == null) {
            mDownloadGuideView = new DownloadGuideView(sActivity);
            mDownloadGuideView.setOnQuickLinkClickListener(new DownloadGuideView.QuickLinkListener() {

                @Override
                public void onIconClick(View v) {
                    BrowserQuickLinksPage.this.onClick(v);
                    dismissDownloadGuide();
                }

                @Override
                public void onGotClick(DownloadGuideView view) {
                    animateDownloadGuide(view, false);
                }

                @Override
                public void onVisibilityChanged(boolean visible) {
                    if (!isDownloadGuideShowing()) {
                        return;
                    }
                    // Only icons at index 8 and later are faded, the same range that reloadTopGrid
                    // keeps transparent and that the alpha animators cover.
                    for (int i = 8; i < mTopQuickLinksPanel.getChildCount(); i++) {
                        View child = mTopQuickLinksPanel.getChildAt(i);

                        child.setAlpha(visible ? 0 : 1);
                    }
                }
            });
        }
        return mDownloadGuideView;
    }

    /**
     * Also stores the activity content frame in mContent, which onClick passes to FolderView.show,
     * so this must run before a folder is shown.
     */
    private FolderView ensureFolderView() {
        if (mFolderView == null) {
            mContent = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
            FrameLayout.LayoutParams lp =
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER;
            mFolderView = new FolderView(getActivity());
            mFolderView.setNightMode(mNightMode);
            mFolderView.setQuickLinksPage(this);
        }
        return mFolderView;
    }

    /**
     * Plays when the guide hides. With fewer than 4 icons nothing animates. Icons 4 to 7 shrink
     * from 1.008 back to 1 over 200 ms after a 100 ms delay; icons 8 and later fade in over 200 ms
     * after 175 ms. Icons 0 to 3 never move.
     */
    private List<ObjectAnimator> createShowAnimators() {
        List<ObjectAnimator> animators = new ArrayList<>();
        int count = mTopQuickLinksPanel.getChildCount();
        if (count < 4) {
            return animators;
        }
        for (int i = 4; i < count; i++) {
            View child = mTopQuickLinksPanel.getChildAt(i);
            if (i < 8) {
                ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(child, //
                    PropertyValuesHolder.ofFloat("scaleX", 1.008f, 1), PropertyValuesHolder.ofFloat("scaleY", 1.008f, 1));
                scaleAnimator.setDuration(200);
                scaleAnimator.setStartDelay(100);
                scaleAnimator.setInterpolator(new FastOutSlowInInterpolator());
                animators.add(scaleAnimator);
            } else {
                ObjectAnimator alpha = ObjectAnimator.ofFloat(child, "alpha", 0.0f, 1.0f);
                alpha.setDuration(200);
                alpha.setStartDelay(125 + 50);
                alpha.setInterpolator(new FastOutLinearInInterpolator());
                animators.add(alpha);
            }
        }
        return animators;
    }

    /**
     * Mirror of createShowAnimators for when the guide appears: icons 4 to 7 grow to 1.008 over
     * 200 ms and icons 8 and later fade out in 75 ms, both with no delay.
     */
    private List<ObjectAnimator> createHideAnimators() {
        List<ObjectAnimator> animators = new ArrayList<>();
        int count = mTopQuickLinksPanel.getChildCount();
        if (count < 4) {
            return animators;
        }
        for (int i = 4; i < count; i++) {
            View child = mTopQuickLinksPanel.getChildAt(i);

            if (i < 8) {
                ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(child, //
                    PropertyValuesHolder.ofFloat("scaleX", 1, 1.008f), PropertyValuesHolder.ofFloat("scaleY", 1, 1.008f));
                scaleAnimator.setDuration(200);
                scaleAnimator.setInterpolator(new CubicBezierInterpolator(0.27, 0.50, 0.51, 0.85));
                animators.add(scaleAnimator);
            } else {
                ObjectAnimator alpha = ObjectAnimator.ofFloat(child, "alpha", 1.0f, 0.0f);
                alpha.setDuration(75);
                alpha.setInterpolator(new CubicBezierInterpolator(0.32, 0.25, 0.63, 0.84));
                animators.add(alpha);
            }
        }
        return animators;
    }

    /**
     * Restores full alpha on every top-grid icon first, undoing the fades applied while the guide
     * was up.
     */
    private void dismissDownloadGuide() {
        if (isDownloadGuideShowing()) {
            for (int i = 0; i < mTopQuickLinksPanel.getChildCount(); i++) {
                View child = mTopQuickLinksPanel.getChildAt(i);
                child.setAlpha(1);
            }
            mDownloadGuideView.dismiss();
        }
    }

    /**
     * The guide counts as showing only while it is attached to a parent view.
     */
    private boolean isDownloadGuideShowing() {
        return mDownloadGuideView != null && mDownloadGuideView.getParent() != null;
    }

    /**
     * Multi-window mode always counts as portrait; otherwise the display's width and height
     * decide, e.g. 2400 x 1080 is landscape.
     */
    private boolean isLandscape() {
        if (CompatHelper.isInMultiWindowMode(getActivity())) {
            return false;
        }

        WindowManager windowManager = (WindowManager) (getActivity().getSystemService(Context.WINDOW_SERVICE));
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        return size.x > size.y;
    }

    /**
     * True when both are folders or both are plain sites; a null on either side gives false.
     * commitEdits uses it so a folder and a site sharing a site_id are never matched.
     */
    private boolean isSameKind(ServerSite site, ServerSite otherSite) {
        if (site == null || otherSite == null) {
            return false;
        }
        return (site.isFolder() && otherSite.isFolder()) || (!site.isFolder() && !otherSite.isFolder());
    }

    /**
     * Showing fades grid icons out (hide animators) while the guide plays its show animators, and
     * hiding does the reverse. Every animator is handed to the same set, so all start together. On
     * end, a show reports the display event and, when resumed, "show_real"; a hide detaches the
     * guide and notifies ConfigProvider with the value 3.
     */
    private void animateDownloadGuide(final DownloadGuideView view, final boolean show) {
        AnimatorSet set = new AnimatorSet();
        List<ObjectAnimator> animators = new ArrayList<>();
        animators.addAll(show ? createHideAnimators() : createShowAnimators());
        animators.addAll(show ? view.getShowAnimators() : view.getHideAnimators());
        for (ObjectAnimator animator : animators) {
            set.playTogether(animator);
        }
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (show) {
                    view.reportShowEvent();
                    if (isResumed()) {
                        DownloadGuideView.reportClick("show_real");
                    }
                } else {
                    view.dismiss();

                    ConfigProvider configProvider = ServiceRegistry.getService(ConfigProvider.class);
                    if (configProvider != null) {
                        configProvider.notifyDownloadGuide(getActivity(), 3);
                    }
                }
            }
        });
        set.start();
    }

    /**
     * The position is the icon's index in the top panel, or -1 when it is not there; nothing is
     * sent while that panel is empty.
     */
    private void reportFolderClick(QuickLinkView quickLinkView, ServerSite site) {
        if (mTopQuickLinksPanel == null || mTopQuickLinksPanel.getChildCount() <= 0) {
            return;
        }
        int index = mTopQuickLinksPanel.indexOfView(quickLinkView);
        Map<String, String> eventParams = new HashMap<>();
        eventParams.put("folder_name", site.folder.folder_name);
        eventParams.put("position", String.valueOf(index));
        eventParams.put("dial_source", "folder");
        eventParams.put("dial_type", "1");
        AnalyticsReporter.reportEventWithParams("click_speed_dial", eventParams);
    }

    /**
     * Rebuilds the order as it was before any removal and compares it with the snapshot taken in
     * enterEditMode. Example: snapshot [A,B,C,D], B removed at 1, then D at 2 of [A,C,D]; current
     * [A,C] gets D at 2 giving [A,C,D], then B at 1 giving [A,B,C,D], equal to the snapshot, so no
     * move is reported.
     */
    private void reportEditOrderChange() {
        List<QuickLinkView> newList = new ArrayList<>();

        for (int i = 0; i < mTopQuickLinksPanel.getChildCount(); i++) {
            QuickLinkView childView = (QuickLinkView) mTopQuickLinksPanel.getChildAt(i);
            newList.add(childView);
        }
        List<Map.Entry<QuickLinkView, Integer>> entryList = new ArrayList<>(mEditModeChanges.entrySet());
        // Starting the iterator at the end makes hasPrevious walk the newest removal first, so
        // each stored index refers to the list as it was when that icon was removed.
        ListIterator<Map.Entry<QuickLinkView, Integer>> it = entryList.listIterator(mEditModeChanges.size());
        while (it.hasPrevious()) {
            Map.Entry<QuickLinkView, Integer> entry = it.previous();
            newList.add(entry.getValue(), entry.getKey());
        }

        // A size mismatch, such as when the grid was rebuilt during the session, ends the check
        // without reporting.
        if (mEditModeItemSnapshot.size() != newList.size()) {
            return;
        }

        boolean isEdited = false;
        for (int i = 0; i < mEditModeItemSnapshot.size(); i++) {
            if (!mEditModeItemSnapshot.get(i).equals(newList.get(i))) {
                isEdited = true;
                break;
            }
        }
        if (isEdited) {
            AnalyticsReporter.reportEventWithParam("edit_speed_dial", "editMode", "move");
        }
    }

    /**
     * Takes the provider's full top grid, marks removed entries as deleted, rewrites each entry's
     * location_position from the current child order and sorts by it. Only when something changed
     * is the list handed back to the provider and saved to the database on a background thread,
     * followed by the order-change report.
     */
    private void commitEdits() {
        final ArrayList<ServerSite> siteList = QuickLinksDataProvider.getInstance(getActivity()).getAllTopGrid();
        if (siteList == null) {
            return;
        }

        boolean hasUpdate = false;
        if (!mDeletedServerSiteIdList.isEmpty()) {
            for (int i = 0; i < siteList.size(); i++) {
                ServerSite site = siteList.get(i);
                for (String deletedServerSiteId : mDeletedServerSiteIdList) {
                    // Folder entries match only ids that split into exactly two parts whose first
                    // part equals the folder_id, e.g. "f1_s9" gives ["f1","s9"]; any other shape
                    // never matches a folder.
                    if (site.isFolder()) {
                        String[] ids = deletedServerSiteId.split("_");
                        if (ids.length != 2 || !TextUtils.equals(ids[0], site.folder.folder_id)) {
                            continue;
                        }
                        for (ServerSite.Site s : site.folder.siteList) {
                            if (TextUtils.equals(s.site_id, ids[1])) {
                                s.is_deleted = true;
                                hasUpdate = true;
                                // This break leaves only the child loop, so further deleted ids
                                // can still mark other children of the same folder.
                                break;

                            }
                        }
                    } else if (TextUtils.equals(site.site.site_id, deletedServerSiteId)) {
                        site.site.is_deleted = true;
                        hasUpdate = true;
                        break;
                    }
                }
            }

            // Cleared here so a later commit does not apply the same deletions again.
            mDeletedServerSiteIdList.clear();
        }

        // For each stored entry, the child with the same site_id and kind supplies its index as
        // the new location_position; entries with no matching child, such as removed ones, keep
        // their old value. Example: an entry stored at 3 now shown as child 1 becomes 1 and sets
        // hasUpdate.
        for (int i = 0; i < siteList.size(); i++) {
            ServerSite grid = siteList.get(i);
            for (int j = 0; j < mTopQuickLinksPanel.getChildCount(); j++) {
                QuickLinkView quickLinkView = (QuickLinkView) mTopQuickLinksPanel.getChildAt(j);
                ServerSite site = quickLinkView.getSite();
                if (site == null || !TextUtils.equals(grid.site_id, site.site_id) || !isSameKind(grid, site)) {
                    continue;
                }
                if (grid.location_position != j) {
                    grid.location_position = j;
                    hasUpdate = true;
                }
            }
        }
        // Collections.sort is stable, so entries that share a location_position keep their
        // relative order.
        Collections.sort(siteList, new Comparator<ServerSite>() {
            @Override
            public int compare(ServerSite o1, ServerSite o2) {
                if (o1.location_position < o2.location_position) {
                    return -1;
                } else if (o1.location_position > o2.location_position) {
                    return 1;
                }
                return 0;
            }
        });

        if (!hasUpdate) {
            return;
        }
        // The provider receives a copy, while the background save below writes siteList itself.
        final ArrayList<ServerSite> list = new ArrayList<>(siteList);
        QuickLinksDataProvider.getInstance(getActivity()).updateTopServerSite(list);
        Logger.debug("QuickLink", "user update data");
        // Saving and then reloading from the database both run off the UI thread in that order, so
        // the reload reads the rows just written.
        BackgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                QuickLinksDbHelper.saveGridChanges(getActivity(), siteList);
                QuickLinksDataProvider.getInstance(getActivity()).reloadFromDatabaseSync();
            }
        });

        reportEditOrderChange();
    }

    public void markPendingDelete(String id, ServerSite.Site site) {
        // Uses the same "folderId_siteId" shape as the close button, so commitEdits can match it
        // to a folder child.
        mDeletedServerSiteIdList.add(id + "_" + site.site_id);
    }

    public void closeFolderView() {
        if (mFolderView != null) {
            mFolderView.hide();
        }
    }

    /**
     * Direction 1 flings up with velocity -800 and 2 flings down with 800, posting message 3 again
     * after 100 ms; once the scroll view cannot move further in that direction the queued messages
     * are removed. Direction 0 does nothing.
     */
    private class AutoScrollRunnable implements Runnable {
        private int direction = 0;

        public void setDirection(int direction) {
            this.direction = direction;
        }

        @Override
        public void run() {
            switch (direction) {
                case 1:
                    if (!mQuickLinkScrollView.canScrollVertically(-1)) {
                        mUiHandler.removeMessages(3);
                    } else {
                        mQuickLinkScrollView.fling(-800);
                        mUiHandler.sendEmptyMessageDelayed(3, 100);
                    }
                    break;
                case 2:
                    if (!mQuickLinkScrollView.canScrollVertically(1)) {
                        mUiHandler.removeMessages(3);
                    } else {
                        mQuickLinkScrollView.fling(800);
                        mUiHandler.sendEmptyMessageDelayed(3, 100);
                    }
                    break;
            }
        }
    }

    /**
     * QuickLinkView pool from recycle
     */
    private class QuickLinkViewPool {
        /**
         * First-in first-out list; obtain returns null when empty, and obtainView then creates a
         * fresh view.
         */
        private ArrayList<QuickLinkView> itemCache = new ArrayList<QuickLinkView>();

        public QuickLinkViewPool() {
        }

        void recycle(QuickLinkView v) {
            itemCache.add(v);
        }

        void clear() {
            itemCache.clear();
        }

        QuickLinkView obtain() {
            if (itemCache.size() > 0) {
                return itemCache.remove(0);
            }
            return null;
        }
    }

    /**
     * Custom ViewGroup that places children row by row in columnCount columns, mirrored for
     * right-to-left layouts, and handles the drag reorder gestures. It serves as the main top grid
     * and, inside BottomQuickLinksPanel, as the bottom grid.
     */
    private class TopQuickLinksPanel extends ViewGroup {
        private int itemWidth, itemHeight;
        private int columnGap, rowGap;
        private int sideMargin;
        private int bottomMargin;
        private int topMargin;
        private int columnCount;
        /**
         * Children below this index cannot be dragged or dropped on; every shown path sets it to
         * 0.
         */
        private int minDragIndex;
        /**
         * Raw screen coordinates of the last handled touch; during a move they are updated each
         * event, so the offsets in onTouchEvent are per-event deltas.
         */
        private float touchDownX, touchDownY;
        /**
         * Current child index of the dragged view, updated after each moveItem.
         */
        private int dragIndex;
        /**
         * Grid cell under the initial press; used to restore the dragged view when the finger
         * never changed cells.
         */
        private int touchDownIndex;
        private QuickLinkView dragged;
        /**
         * Scaled copy placed in the activity content frame that follows the finger while the real
         * child sits at alpha 0.
         */
        private QuickLinkView floatingView;
        private QuickLinkView addAppIcon;
        private boolean isRtl;
        /**
         * It's used to check whether the QuickLinkView changed
         * 用来记录view是否顺序改变了
         */
        private boolean touchMoved = false;
        private QuickLinkViewPool itemCache = new QuickLinkViewPool();
        private AutoScrollRunnable mAutoScrollRunnable = new AutoScrollRunnable();
        /**
         * Set by moveItem; exitEditMode reads and clears it.
         */
        public boolean pendingChangeOrder = false;

        /**
         * Sets the page's mCancelEdit to true, so a newly built panel starts with pass-through
         * touch handling.
         */
        public TopQuickLinksPanel(Context context) {
            super(context);
            initFields(context);
            mCancelEdit = true;
        }

        /**
         * Landscape outside multi-window uses 6 columns on a tablet and 7 on a phone, otherwise 4.
         * Large scale mode multiplies the item height by 1.1, e.g. 100 px becomes 110 px. On
         * tablets computeTabletSizes then replaces the gaps and side margin.
         */
        private void initFields(Context context) {
            Resources res = context.getResources();
            itemWidth = res.getDimensionPixelSize(R.dimen.quicklink_width_style);
            boolean largeScale = MiuiCompat.isLargeScaleMode();
            itemHeight = (int) (res.getDimensionPixelSize(R.dimen.quicklink_height_style) * (largeScale ? 1.1f : 1.0f));
            boolean landscape = false;
            if (res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                            && !CompatHelper.isInMultiWindowMode(getActivity())) {
                if (DeviceInfo.isTablet()) {
                    columnCount = 6;
                } else {
                    columnCount = 7;
                }
                sideMargin = res.getDimensionPixelOffset(R.dimen.spacing_margin_quicklinks_item_land);
                landscape = true;
            } else {
                if (DeviceInfo.isTablet()) {
                    columnCount = 4;
                } else {
                    columnCount = 4;
                }
                sideMargin = res.getDimensionPixelOffset(R.dimen.spacing_margin_quicklinks_item_port);
            }

            rowGap = res.getDimensionPixelOffset(R.dimen.spacing_between_quicklinks_item_vertical);
            res.getDimensionPixelOffset(R.dimen.spacing_margin_quicklinks_top);
            bottomMargin = res.getDimensionPixelOffset(R.dimen.spacing_margin_quicklinks_bottom);
            topMargin = res.getDimensionPixelOffset(R.dimen.spacing_margin_quicklinks_top_init);

            WindowManager windowManager = (WindowManager) (getActivity().getSystemService(Context.WINDOW_SERVICE));
            Point size = new Point();
            windowManager.getDefaultDisplay().getSize(size);
            if (DeviceInfo.isTablet()) {
                computeTabletSizes(size.x, landscape);
            }
        }

        /**
         * Splits the width left after the items into columnCount - 1 gaps plus two side margins
         * each designMax gaps wide. Example: 1600 px, itemWidth 200, 4 portrait columns: 800 / (4
         * + 4.24 - 1) gives gap 110, sideMargin int(110 x 2.12) = 233, rowGap int(110 x 0.71) =
         * 78, totalling 1596 px.
         */
        private void computeTabletSizes(int displayWidth, boolean isLandscape) {
            float designMax //
                            = (isLandscape ? 2.16f : 2.12f);
            int margin //
                            = (int) ((displayWidth - itemWidth * columnCount) / (columnCount + designMax * 2 - 1));
            columnGap = margin;
            sideMargin = (int) (margin * designMax);
            rowGap = (int) (margin * (isLandscape ? 0.68 : 0.71));
        }

        /**
         * Lets the bottom panel drop the top margin of its own grid.
         */
        private void updateTopOffset(int offset) {
            topMargin = offset;
        }

        /**
         * Runs after the child list changed and layout has put children in their new slots: each
         * child that moved one slot starts at its old slot and slides to translation 0 over 250
         * ms. Example with 4 columns, moving 1 to 5: children 1 to 4 slide back one cell, and
         * child 3, which came from index 4 at the start of the next row, starts three widths to
         * the left and one height lower. In RTL the horizontal offsets are negated.
         */
        private void animateShift(final int fromIndex, final int toIndex) {
            boolean[] up = new boolean[1];
            List<Animator> as = new LinkedList<Animator>();
            AnimatorSet a;
            // In RTL a larger index lies further left, so the horizontal offsets flip.
            up[0] = toIndex > fromIndex;
            final int dir = isRtl ? -1 : 1;
            if (up[0]) {
                for (int index = fromIndex; index < toIndex; index++) {
                    View child = getChildAt(index);
                    if (child == null) {
                        continue;
                    }
                    if ((index + 1) % columnCount == 0) {
                        a = translateAnimator(child, dir * -child.getWidth() * (columnCount - 1), 0, child.getHeight(), 0);
                    } else {
                        a = translateAnimator(child, dir * child.getWidth(), 0, 0, 0);
                    }

                    as.add(a);
                }

            } else {
                for (int index = fromIndex; index > toIndex; index--) {
                    View child = getChildAt(index);
                    if (child == null) {
                        continue;
                    }
                    if ((index + columnCount) % columnCount == 0) {
                        a = translateAnimator(child, dir * child.getWidth() * (columnCount - 1), 0, -child.getHeight(), 0);
                    } else {
                        a = translateAnimator(child, dir * -child.getWidth(), 0, 0, 0);
                    }

                    as.add(a);
                }
            }

            AnimatorSet set = new AnimatorSet();
            set.playTogether(as);
            set.setDuration(250);
            set.setInterpolator(new DecelerateInterpolator(1.6f));
            set.start();
        }

        /**
         * The view list is reordered at once, and the animation waits for the next pre-draw so
         * layout has already placed children in their new slots; the listener removes itself, so
         * it runs once per move.
         */
        private void moveItem(final int from, final int to) {
            pendingChangeOrder = true;
            QuickLinkView item = (QuickLinkView) mTopQuickLinksPanel.getChildAt(from);
            mTopQuickLinksPanel.removeViewAt(from);
            mTopQuickLinksPanel.addView(item, to);
            final ViewTreeObserver observer = getViewTreeObserver();
            observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    observer.removeOnPreDrawListener(this);
                    animateShift(from, to);
                    return true;
                }
            });
        }

        private void loadBottomPanel() {
            // Drops any queued message 4 so the reload it asked for does not run a second time.
            mUiHandler.removeMessages(4);
            loadBottomGrid();
        }

        /**
         * Rebuilds only when the server grid says needUpdateBottomGrids. The bottom panel is
         * hidden when there are no sites and no valid ad; otherwise it shows with the server's
         * title. Views left in the pool afterwards are released.
         */
        private void loadBottomGrid() {
            if (getActivity() == null) {
                return;
            }
            ServerGrid serverGrid = QuickLinksDataProvider.getInstance(getActivity()).getServerGrid();
            if (serverGrid == null || !serverGrid.needUpdateBottomGrids) {
                return;
            }
            clearViews();

            ArrayList<ServerSite> siteList = QuickLinksDataProvider.getInstance(getActivity()).getAllBottomGrid();

            if ((siteList == null || siteList.size() <= 0) && !serverGrid.isAdValid()) {
                mBottomQuickLinksPanel.setVisibility(GONE);
            } else {
                String title = serverGrid.bottomTitle;
                mBottomQuickLinksPanel.setTitle(title);
                mBottomQuickLinksPanel.setVisibility(VISIBLE);
            }

            if (siteList != null && siteList.size() > 0) {
                addSiteViews(siteList);
            }

            if (serverGrid.isAdValid()) {
                showAdCard();
            }

            itemCache.clear();
        }

        /**
         * Called after the icon at index was removed; when followers exist they slide back one
         * cell. lastIndex is the count after removal, so removing the last icon animates nothing.
         */
        private void animateInsert(final int index) {
            final int lastIndex = mTopQuickLinksPanel.getChildCount();
            if (index < lastIndex) {
                final ViewTreeObserver observer = getViewTreeObserver();
                observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        observer.removeOnPreDrawListener(this);
                        animateShift(index, lastIndex);
                        return true;
                    }
                });
            }
        }

        private void addSiteViews(ArrayList<ServerSite> grids) {
            for (int i = 0, n = grids.size(); i < n; i++) {
                ServerSite site = grids.get(i);
                QuickLinkView itemView = obtainView();
                itemView.setSite(site);
                itemView.setOnClickListener(BrowserQuickLinksPage.this);
                itemView.setOnLongClickListener(BrowserQuickLinksPage.this);
                if (mNightMode) {
                    itemView.applyNightMode(true);
                }
                addView(itemView);
            }
        }

        /**
         * Only views that carry a site go back into the pool; others are dropped by
         * removeAllViews. The pool is cleared at the end of each reload, so recycled views are
         * reused only within the same rebuild.
         */
        private void clearViews() {
            for (int i = 0, n = getChildCount(); i < n; i++) {
                View child = getChildAt(i);
                if (!(child instanceof QuickLinkView)) {
                    continue;
                }
                QuickLinkView quickLinkView = (QuickLinkView) child;
                if (quickLinkView.getSite() != null) {
                    itemCache.recycle(quickLinkView);
                }
            }
            removeAllViews();
        }

        /**
         * The add button, when present, swaps its logo to the matching day or night drawable.
         */
        private void applyNightMode(boolean nightMode) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof QuickLinkView) {

                    ((QuickLinkView) child).applyNightMode(nightMode);
                }
            }

            if (addAppIcon != null) {
                addAppIcon.setResourceBitmap(addAppIcon.getLogo(), nightMode ? R.drawable.add_quicklink_btn_night : R.drawable.add_quicklink_btn);
            }
        }

        /**
         * Rebuilds the grid from the provider's undeleted top grid plus remote sites, reusing
         * pooled views. Fresh views receive the current edit and night state, and icons from index
         * 8 stay transparent while the guide shows. The folder view's cache is cleared too, since
         * it may hold views of the old grid.
         */
        private void reloadTopGrid() {
            if (getActivity() == null) {
                return;
            }
            clearViews();

            ArrayList<ServerSite> siteList = QuickLinksDataProvider.getInstance(getActivity()).getAllTopGridWithoutDelete();
            mVastServerSiteList = buildVastSites(siteList);

            if (mVastServerSiteList == null) {
                return;
            }

            for (int i = 0; i < mVastServerSiteList.size(); i++) {
                QuickLinkView quickLinkView = obtainView();
                quickLinkView.setSite(mVastServerSiteList.get(i));
                quickLinkView.setOnClickListener(BrowserQuickLinksPage.this);
                quickLinkView.setOnLongClickListener(BrowserQuickLinksPage.this);
                if (mInEditMode) {
                    quickLinkView.setEditMode(true);
                    quickLinkView.setCloseBtnListener(BrowserQuickLinksPage.this);
                }
                if (mNightMode) {
                    quickLinkView.applyNightMode(true);
                }
                if (isDownloadGuideShowing() && i >= 8) {
                    quickLinkView.setAlpha(0);
                }
                addView(quickLinkView);
            }

            itemCache.clear();
            if (mFolderView != null) {
                mFolderView.clearCache();
            }
        }

        /**
         * Moves the view from (x1, y1) to (x2, y2) in translation space, with both axes in one
         * set.
         */
        private AnimatorSet translateAnimator(View target, float x1, float x2, float y1, float y2) {
            ObjectAnimator animator0 = ObjectAnimator.ofFloat(target, "translationX", x1, x2);
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(target, "translationY", y1, y2);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animator0, animator1);
            return animatorSet;
        }

        /**
         * Maps panel coordinates to a child index; x past the right edge of the last column gives
         * -1. Example: sideMargin 40, itemWidth 150, gap 20, topMargin 0, itemHeight 200, rowGap
         * 30, 4 columns, point (400, 500): column 360 / 170 = 2, row 500 / 230 = 2, index 10, or 9
         * in RTL.
         */
        private int indexAt(float x, float y) {
            if (x > itemWidth * columnCount + columnGap * columnCount + sideMargin) {
                return -1;
            }
            int col = (int) (x - sideMargin) / (itemWidth + columnGap);
            int row = (int) (y - topMargin) / (itemHeight + rowGap);
            return isRtl ? row * columnCount + (columnCount - 1 - col) : row * columnCount + col;
        }

        private QuickLinkView obtainView() {
            QuickLinkView v = itemCache.obtain();
            if (v == null) {
                return new QuickLinkView(getContext());
            }
            return v;
        }

        /**
         * The given grid followed by SITE entries from the remote quick link config JSON, one per
         * remote site and in the same order. An empty config adds nothing.
         */
        private ArrayList<ServerSite> buildVastSites(ArrayList<ServerSite> siteList) {
            ArrayList<ServerSite> currentSites = new ArrayList<>(siteList);
            String remoteConfig = Common.vastDataBridge().getQuickLinkConfig();
            if (!TextUtils.isEmpty(remoteConfig)) {
                Log.d("VastDebug", "before gson parse remoteConfig value:" + remoteConfig);
                List<ServerSite.Site> remoteSiteList = null;
                // A config that fails to parse is logged and then treated like an empty one; each
                // remote entry becomes a SITE grid item so it shows as a plain icon.
                try {
                    remoteSiteList = //
                                    new Gson().fromJson(remoteConfig, new TypeToken<List<ServerSite.Site>>() {
                                    }.getType());
                } catch (JsonParseException e) {
                    Log.d("VastDebug", "remoteConfig parse failed");
                }
                if (remoteSiteList != null && remoteSiteList.size() > 0) {
                    Log.d("VastDebug", "remoteConfig value:" + remoteConfig + "/ remoteSiteList size:" + remoteSiteList.size());
                    for (ServerSite.Site remoteSite : remoteSiteList) {
                        Log.d("VastDebug", "uniqueId:" + remoteSite.uniqueId + "/ name:" + remoteSite.name //
                                        + "/ link url:" + remoteSite.link_url + "/ icon url:" + remoteSite.icon_url + "/ link_type:" + remoteSite.link_type);
                        ServerSite vastServerSite = new ServerSite();
                        vastServerSite.grid_type = ServerSite.GridType.SITE;
                        vastServerSite.site = remoteSite;
                        currentSites.add(vastServerSite);
                    }
                }
            }
            Log.d("VastDebug", "final vastServerSiteList size:" + currentSites.size());
            return currentSites;
        }

        /**
         * Moves the dragged view to index when it differs from its current slot and is not the
         * last slot, then makes it visible again, restores its close button in edit mode and
         * relayouts.
         */
        private void restoreFloatingView(int index) {
            if (!mDragging || dragged == null) {
                return;
            }
            if (index != TopQuickLinksPanel.this.indexOfChild(dragged) && index < getChildCount() - 1) {
                TopQuickLinksPanel.this.removeView(dragged);
                TopQuickLinksPanel.this.addView(dragged, index);
            }
            dragged.setAlpha(1);
            if (mInEditMode) {
                dragged.showCloseButton();
            }
            dragged.setCloseBtnListener(BrowserQuickLinksPage.this);
            requestLayout();
            invalidate();
        }

        @Override
        protected void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
        }

        /**
         * Remembers the view and its current index as the drag start.
         */
        public void setDragged(QuickLinkView quickLinkView) {
            dragged = quickLinkView;
            dragIndex = indexOfChild(quickLinkView);
        }

        public void resetMinDragIndex() {
            minDragIndex = 0;
        }

        /**
         * Recomputes columns and margins like initFields, but orientation comes from isLandscape,
         * which reads display size; item height is left as it was. Edit mode is refreshed first so
         * the bar's head card and top offset follow the new shape.
         */
        protected void applyConfiguration(Configuration newConfig) {
            if (mInEditMode) {
                setEditModeState(false);
            }
            boolean landscape = false;
            itemWidth = getContext().getResources().getDimensionPixelSize(R.dimen.quicklink_width_style);
            if (isLandscape()) {
                if (DeviceInfo.isTablet()) {
                    columnCount = 6;
                } else {
                    columnCount = 7;
                }
                if (mInEditMode) {
                    EditModeBarView editModeBar = ensureEditModeBar();
                    updateHeadCard(editModeBar);
                    editModeBar.applyTopOffset(SystemBarUtils.getStatusBarHeight(AppContext.getContext()));
                }
                sideMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.spacing_margin_quicklinks_item_land);
                landscape = true;
            } else {
                if (DeviceInfo.isTablet()) {
                    columnCount = 4;
                } else {
                    columnCount = 4;
                }
                if (mInEditMode) {
                    EditModeBarView editModeBar = ensureEditModeBar();
                    updateHeadCard(editModeBar);
                    editModeBar.applyTopOffset(SystemBarUtils.getStatusBarHeight(AppContext.getContext()));
                }
                sideMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.spacing_margin_quicklinks_item_port);
            }
            WindowManager windowManager = (WindowManager) (getActivity().getSystemService(Context.WINDOW_SERVICE));
            Point size = new Point();
            windowManager.getDefaultDisplay().getSize(size);
            if (DeviceInfo.isTablet()) {
                getActivity().getResources().getDimensionPixelOffset(R.dimen.spacing_margin_quicklinks_top);
                computeTabletSizes(size.x, landscape);
            }
        }

        public int getMinDragIndex() {
            return minDragIndex;
        }

        /**
         * Compares by identity and returns -1 when the view is not a child.
         */
        public int indexOfView(QuickLinkView child) {
            for (int i = 0; i < getChildCount(); i++) {
                if (child == getChildAt(i)) {
                    return i;
                }
            }
            return -1;
        }

        public Runnable getScrollRunnable() {
            return mAutoScrollRunnable;
        }

        /**
         * On press records the grid cell under the finger, converting raw Y by subtracting the
         * title bar height, this panel's top and the scroll view's top and adding the scroll
         * offset. Example: raw 900, title 150, tops 0 and 100, scroll 300 gives 950. Up or cancel
         * ends any drag. Events are stolen only while mCancelEdit is false, i.e. during a drag.
         */
        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownX = ev.getRawX();
                    touchDownY = ev.getRawY();
                    mQuickLinkScrollView.getScrollY();
                    float rawX = ev.getRawX();
                    float rawY = ev.getRawY();
                    // Raw X is used unchanged, so the panel's left edge is taken as the screen's
                    // left edge.
                    touchDownIndex = indexAt(rawX, rawY - getHeadCardOffset - mTopQuickLinksPanel.getTop()
                            - mQuickLinkScrollView.getTop() + mQuickLinkScrollView.getScrollY());
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    restoreFloatingView(touchDownIndex);
                    mCancelEdit = true;
                    clearDragged();
                    if (floatingView != null) {
                        floatingView.setVisibility(GONE);
                    }
                    mDragging = false;
                    mQuickLinkScrollView.requestDisallowInterceptTouchEvent(false);
                    if (!mOverScrollLayer) {
                        mQuickLinkScrollView.setOverScrollMode(OVER_SCROLL_ALWAYS);
                    }
                    break;
            }

            if (mCancelEdit) {
                return super.onInterceptTouchEvent(ev);
            }

            return true;
        }

        /**
         * Row is i / columnCount and column i % columnCount; LTR left is sideMargin + column x
         * (width + gap), RTL measures the same distance from the right edge. Example with 4
         * columns: child 6 is row 1, column 2.
         */
        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            isRtl = BrowserBootstrap.isRtl(this);
            for (int i = 0, n = getChildCount(); i < n; i++) {
                View child = getChildAt(i);
                int top = topMargin + ((int) (Math.floor((double) i / columnCount)) * (child.getMeasuredHeight() + rowGap));
                if (isRtl) {
                    int left = getWidth() - sideMargin - (i % columnCount) * (child.getMeasuredWidth() + columnGap) - child.getMeasuredWidth();
                    child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                } else {
                    int left = sideMargin + (i % columnCount) * (child.getMeasuredWidth() + columnGap);
                    child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                }
            }
        }

        /**
         * Width is the visible window frame, not the incoming spec. On phones the spare width is
         * split among columnCount - 1 gaps: 1080 px, sideMargin 48, itemWidth 210, 4 columns gives
         * (1080 - 96 - 840) / 3 = 48. A negative gap becomes 0 and itemWidth shrinks to share the
         * width, a change kept in the field for later passes.
         */
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            View decorView = sActivity.getWindow().getDecorView();
            decorView.getWindowVisibleDisplayFrame(mRect);
            int screenWidth = mRect.width();

            if (!DeviceInfo.isTablet()) {
                columnGap = (screenWidth - sideMargin * 2 - itemWidth * columnCount) / (columnCount - 1);
            }

            if (columnGap < 0) {
                columnGap = 0;
                itemWidth = (screenWidth - sideMargin * 2) / columnCount;
            }
            for (int i = 0, n = getChildCount(); i < n; i++) {
                View child = getChildAt(i);
                int childWidthSpec = MeasureSpec.makeMeasureSpec(//
                                itemWidth, MeasureSpec.EXACTLY);
                int childHeightSpec = MeasureSpec.makeMeasureSpec(//
                                itemHeight, MeasureSpec.EXACTLY);

                child.measure(childWidthSpec, childHeightSpec);
            }
            // Rows are ceil(count / columns), e.g. 9 icons in 4 columns take 3 rows; the last row
            // has no trailing gap.
            int height = topMargin + ((int) (Math.ceil((double) getChildCount() / columnCount)) * (itemHeight + rowGap)) //
                            - rowGap + bottomMargin;
            setMeasuredDimension(screenWidth, height);
        }

        /**
         * During a drag, each move shifts the floating copy by the finger's delta, starts or stops
         * upward auto-scroll, and moves the dragged child when the finger enters a new allowed
         * cell. Up or cancel stops scrolling, puts the dragged view back and returns to
         * pass-through mode.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (mCancelEdit) {
                return super.onTouchEvent(event);
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (dragged == null) {
                        return true;
                    }
                    if (floatingView == null) {
                        return true;
                    }
                    float offsetX = event.getRawX() - touchDownX;
                    float offsetY = event.getRawY() - touchDownY;
                    // A drag that began below minDragIndex is ignored but still consumes the
                    // event.
                    if (dragIndex < getMinDragIndex()) {
                        return true;
                    }
                    touchDownX = event.getRawX();
                    touchDownY = event.getRawY();
                    float absX = event.getRawX();
                    float absY = event.getRawY() - getHeadCardOffset - mTopQuickLinksPanel.getTop() - mQuickLinkScrollView.getTop()
                                    + mQuickLinkScrollView.getScrollY();
                    floatingView.setTranslationX(floatingView.getTranslationX() + offsetX);
                    floatingView.setTranslationY(floatingView.getTranslationY() + offsetY);
                    // This works out to raw Y minus the title bar height; under 50 px, upward
                    // auto-scroll starts after 300 ms, over 50 it stops, and exactly 50 leaves it
                    // as is.
                    float viewTop = absY - mQuickLinkScrollView.getScrollY() + mQuickLinkScrollView.getTop() + mTopQuickLinksPanel.getTop();

                    if (viewTop > 50) {
                        if (mUiHandler.hasMessages(3)) {
                            mUiHandler.removeMessages(3);
                        }
                    }

                    if (viewTop < 50) {
                        mAutoScrollRunnable.setDirection(1);
                        if (!mUiHandler.hasMessages(3)) {
                            mUiHandler.sendEmptyMessageDelayed(3, 300);
                        }
                    }

                    int index = indexAt(absX, absY);
                    // indexAt's -1 falls below minDragIndex and is ignored. Targets are clamped to
                    // childCount - 2, e.g. with 10 children a finger over cell 12 moves the icon
                    // to 8.
                    if (index != dragIndex && index >= getMinDragIndex()) {
                        index = index >= (getChildCount() - 1) ? (getChildCount() - 2) : index;
                        moveItem(dragIndex, index);
                        dragIndex = index;
                        touchMoved = true;
                        mReportFlag = true;
                        return true;
                    }

                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:

                    if (mUiHandler.hasMessages(3)) {
                        mUiHandler.removeMessages(3);
                    }

                    if (dragIndex >= getMinDragIndex() && !mCancelEdit && dragged != null) {
                        // When the finger never changed cells, the press cell is used as the
                        // restore target.
                        if (!touchMoved) {
                            dragIndex = touchDownIndex;
                        }
                        restoreFloatingView(dragIndex);
                        touchMoved = false;
                    }
                    if (floatingView != null) {
                        floatingView.setVisibility(GONE);
                        clearDragged();
                    }
                    mCancelEdit = true;
                    mDragging = false;
                    mQuickLinkScrollView.requestDisallowInterceptTouchEvent(false);
                    if (!mOverScrollLayer) {
                        mQuickLinkScrollView.setOverScrollMode(OVER_SCROLL_ALWAYS);
                    }
                    break;
            }

            return true;
        }

        /**
         * 当gridchanged之后就删除消息队列中在信息，避免重复添加
         */
        public void onGridChanged() {
            // Then notifies QuickLinkGridNotifier once the rebuild is done.
            mUiHandler.removeMessages(2);
            reloadTopGrid();
            QuickLinkGridNotifier.onTopGridReloaded();
        }

        public void clearDragged() {
            dragged = null;
        }

        /**
         * Detaches the floating copy from the content frame and drops the reference; called when
         * edit mode ends.
         */
        public void removeFloatingView() {
            FrameLayout content = (FrameLayout) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
            content.removeView(floatingView);
            floatingView = null;
        }

        public void clearMinDragIndexAfterSave() {
            minDragIndex = 0;
        }

        public void setCancelEdit(boolean val) {
            mCancelEdit = val;
        }

        /**
         * A previous floating copy is detached from its parent before being replaced, so one copy
         * at most stays on screen.
         */
        public void setFloatingView(QuickLinkView v) {
            if (floatingView != null && floatingView.getParent() instanceof ViewGroup) {
                ((ViewGroup) floatingView.getParent()).removeView(floatingView);
                floatingView = null;
            }
            floatingView = v;
        }
    }

    /**
     * The bar carries the head card only in portrait, while scrolled less than mHeadCardOffset,
     * and when isLTR is set.
     */
    private void updateHeadCard(EditModeBarView editModeBar) {
        editModeBar.setHasHeadCard(!isLandscape()
                                        && mQuickLinkScrollView.getScrollY() < mHeadCardOffset
                                        && isLTR);
    }

    /**
     * Shows and raises the bar, then snapshots the current icon order and clears the removal map,
     * both needed later by reportEditOrderChange. Each icon shows its close button, with this page
     * handling the close taps. mReportFlag restarts at false for the new session.
     */
    public void enterEditMode() {
        EditModeBarView editModeBar = ensureEditModeBar();
        editModeBar.bringToFront();
        updateHeadCard(editModeBar);
        editModeBar.setVisibility(View.VISIBLE);
        initEditModeBar(editModeBar);
        onEditModeChanged(false);
        mEditModeItemSnapshot.clear();
        mEditModeChanges.clear();
        // save the original order when entering edit mode
        for (int i = 0; i < mTopQuickLinksPanel.getChildCount(); i++) {
            QuickLinkView quickLinkView = (QuickLinkView) mTopQuickLinksPanel.getChildAt(i);
            quickLinkView.showCloseButton();
            quickLinkView.setCloseBtnListener(BrowserQuickLinksPage.this);
            mEditModeItemSnapshot.add(quickLinkView);
        }

        mInEditMode = true;
        mReportFlag = false;

        AnalyticsReporter.reportHomepageOp("click_set_icon");
    }

    /**
     * Hides the bar, the floating copy and every close button. When saveChanges and mReportFlag
     * are both true and the order changed or deletions are pending, message 1 rebuilds the grid
     * from the provider and pending ids are discarded without commitEdits; otherwise commitEdits
     * writes the session. If commitEdits throws, the method reruns with mReportFlag forced true,
     * taking the reload path.
     */
    public void exitEditMode(boolean saveChanges) {
        if (!DeviceInfo.isTabletMode()) {
            setEditModeState(true);
        }
        ensureEditModeBar().setVisibility(View.GONE);
        mInEditMode = false;
        mTopQuickLinksPanel.removeFloatingView();
        mQuickLinkScrollView.settleAfterFling();
        onEditModeChanged(true);
        for (int i = 0; i < mTopQuickLinksPanel.getChildCount(); i++) {
            ((QuickLinkView) mTopQuickLinksPanel.getChildAt(i)).hideCloseButton();
        }
        if (saveChanges && mReportFlag) {
            // reload the top grid when the order changed or icons were deleted
            if (mTopQuickLinksPanel.pendingChangeOrder || !mDeletedServerSiteIdList.isEmpty()) {
                mUiHandler.sendEmptyMessage(1);
                mTopQuickLinksPanel.pendingChangeOrder = false;
                mDeletedServerSiteIdList.clear();
                mTopQuickLinksPanel.clearMinDragIndexAfterSave();
            }
        } else {
            mTopQuickLinksPanel.pendingChangeOrder = false;
            try {
                commitEdits();
            } catch (Exception e) {
                mReportFlag = true;
                exitEditMode(true);
            }
        }
        if (mFolderView != null) {
            mFolderView.resetState(saveChanges);
        }
    }

    public boolean isEditing() {
        return isInEditMode();
    }

    public HomeContainerImpl getHomeContainer() {
        return mHomeContainer;
    }

    /**
     * Built once and added to the top of the content frame with the edit bar height, offset below
     * the status bar; button1 calls exitEditMode(true) and button2 calls exitEditMode(false).
     */
    public EditModeBarView ensureEditModeBar() {
        if (mEditModeBar == null) {
            FrameLayout decorView = (FrameLayout) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
            int editModeBarHeight = appResources().getDimensionPixelSize(R.dimen.edit_bar_height);
            FrameLayout.LayoutParams lp =
                            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, editModeBarHeight);
            lp.gravity = Gravity.TOP;
            mEditModeBar = new EditModeBarView(getActivity());
            mEditModeBar.setTitleBarHeight(editModeBarHeight);

            ViewGroup editModeBarContainer = mEditModeBar.getEditModeBar();
            editModeBarContainer.findViewById(android.R.id.button1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitEditMode(true);
                }
            });
            editModeBarContainer.findViewById(android.R.id.button2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitEditMode(false);
                }
            });
            decorView.addView(mEditModeBar, lp);
            mEditModeBar.applyTopOffset(SystemBarUtils.getStatusBarHeight(AppContext.getContext()));
        }
        return mEditModeBar;
    }

    public void updateLayoutMode(boolean isLayoutRtl, boolean isLandscape) {
    }

    /**
     * Repeated values are ignored. mNightMode is updated even before the scroll view exists, so
     * views built later pick up the right mode.
     */
    @Override
    public void onNightModeChanged(boolean isNightMode) {
        if (mNightMode == isNightMode) {
            return;
        }
        mNightMode = isNightMode;
        if (mQuickLinkScrollView != null) {
            mTopQuickLinksPanel.applyNightMode(isNightMode);
            if (mFolderView != null) {
                mFolderView.setNightMode(mNightMode);
            }
            if (mBottomQuickLinksPanel != null) {
                mBottomQuickLinksPanel.applyNightMode(isNightMode);
            }
            mQuickLinkScrollView.setBackgroundColor(mNightMode ? //
                    appResources().getColor(R.color.homepage_bg_color_night) : appResources().getColor(R.color.homepage_bg_color));
        }
    }

    /**
     * Disables the guide's display without detaching it; onVisible(boolean) enables it again.
     */
    public void hideDownloadGuideOnLeave() {
        mShowIsCurrent = false;
        if (isDownloadGuideShowing()) {
            mDownloadGuideView.setShowEnabled(false);
        }
    }

    @Override
    public boolean hasPullHeader() {
        // True only once the edit bar exists and updateHeadCard gave it a head card.
        return mEditModeBar != null && mEditModeBar.isHasHeadCard();
    }

    public boolean isInEditMode() {
        return mInEditMode;
    }

    @Override
    public int getTopOffset() {
        return mHeadCardOffset;
    }

    /**
     * Returns false, so onCreate builds no bottom panel and message 5 does nothing.
     */
    public boolean hasBottomPanel() {
        return false;
    }

    public boolean isFolderOpen() {
        return mFolderView != null && mFolderView.isShowing();
    }

    @Override
    public boolean isContentOverflowing() {
        return isLTR;
    }

    /** True while the grid is scrolled to its top. */
    @Override
    public boolean isAtTop() {
        // A missing scroll view counts as being at the top.
        return mQuickLinkScrollView == null || mQuickLinkScrollView.getScrollY() <= 0;
    }

    @Override
    public boolean isAtEnd() {
        return false;
    }

    public void setGuideVisible(boolean show) {
        if (isDownloadGuideShowing()) {
            mDownloadGuideView.setShowEnabled(show);
        }
    }

    @Override
    public void onScrollStart(int scrollDelta) {
    }

    @Override
    public void onScrollProgress(int scrollDelta) {
    }

    /**
     * Re-runs impression tracking without forcing, so icons already reported stay quiet; it waits
     * until onVisible() has set mStartNotified.
     */
    @Override
    public void onScrollEnd(int scrollDelta) {
        if (mStartNotified) {
            notifyDidStart(false);
        }
    }

    @Override
    protected void onInvisible() {

    }

    public void setEditModeState(boolean editModeState) {
    }

    /**
     * The scroll is reset only when the visible page changed and isLTR is off; the guide is
     * re-enabled and the ad card refreshed.
     */
    public void onVisible(boolean isChanged) {
        mShowIsCurrent = true;
        isLTR = HomeFeatureSwitch.isFeatureEnabled();
        if (mQuickLinkScrollView != null && isChanged && !isLTR) {
            mQuickLinkScrollView.resetScroll();
        }
        if (isDownloadGuideShowing()) {
            mDownloadGuideView.setShowEnabled(true);
        }
        refreshAdCard();
    }

    /**
     * Back first closes an open folder, then leaves edit mode through the saveChanges path, then
     * hides the guide and cancels its pending show; each case consumes the press.
     */
    @Override
    public boolean handleBackPress() {
        if (isFolderOpen()) {
            closeFolderView();
            return true;
        } else if (isEditing()) {
            exitEditMode(true);
            return true;
        } else if (isDownloadGuideShowing()) {
            mUiHandler.removeCallbacks(mShowGuessRunnable);
            animateDownloadGuide(mDownloadGuideView, false);
            DownloadGuideView.reportClick("disappear_back");
            return true;
        }
        return false;
    }

    /**
     * For a QuickLinkView, plain sites outside edit mode lose their recommendation marker first.
     * Opening is by link_type: 1 dispatches a web URL, 2 opens an app link, other types open
     * nothing. In edit mode a plain-site tap stops after logging. Close-button taps remove icons,
     * and every path that does not return early ends by refocusing the scroll view.
     */
    @Override
    public void onClick(final View v) {
        if (v instanceof QuickLinkView) {
            final QuickLinkView quickLinkView = (QuickLinkView) v;
            ServerSite site = quickLinkView.getSite();
            Log.d("VastDebug", "serverSite:" + (site.site != null ? site.site.link_url : null) + "mInEditMode:" + mInEditMode);
            if (!site.isFolder() && !mInEditMode) {
                Log.d("VastDebug", "!serverSite.isFolder() && !mInEditMode");
                if (site.site != null) {
                    if (site.site.rec) {
                        quickLinkView.setRec(false);
                        launchSiteInBackground(quickLinkView);
                    }
                }
            }
            if (!site.isFolder()) {
                Log.d("VastDebug", "!serverSite.isFolder()");
                if (site.site == null || mInEditMode) {
                    return;
                }
                // The click id in the link is rewritten before opening, using sActivity.
                String url = ClickIdReplacer.replaceClickId(site.site.link_url, sActivity);
                if (site.site.link_type == 1) {
                    Log.d("VastDebug", "link_type = LINK_WEB:" + url);
                    HomeWebHelper.dispatchUrl(mHomeContainer,url);
                } else if (site.site.link_type == 2) {
                    Analytics.openAppLink(url, sActivity);
                }

                // Recommended apps report their bottom-grid index with dial_type "2"; other sites
                // report their top-grid index with dial_type "1" plus a Navigate event whose rate
                // is one-based, so slot 0 sends "1".
                if (site.recommend_app) {
                    if (mBottomQuickLinksPanel != null && mBottomQuickLinksPanel.getTopQuickLinksPanel().getChildCount() > 0) {
                        int pos = mBottomQuickLinksPanel.indexOf(quickLinkView);
                        Map<String, String> eventParams = new HashMap<>();
                        eventParams.put("position", String.valueOf(pos));
                        eventParams.put("dial_source", site.from_type == 0 ? "server" : "self_add");
                        eventParams.put("dial_type", "2");
                        AnalyticsReporter.reportEventWithParams("click_speed_dial", eventParams);
                        AnalyticsReporter.reportThirdPartyTracks(site.site.click_track_url);
                    }
                } else {
                    if (mTopQuickLinksPanel != null && mTopQuickLinksPanel.getChildCount() > 0) {
                        int pos = mTopQuickLinksPanel.indexOfView(quickLinkView);
                        Map<String, String> eventParams = new HashMap<>();
                        eventParams.put("position", String.valueOf(pos));
                        eventParams.put("dial_source", site.from_type == 0 ? "server" : "self_add");
                        eventParams.put("dial_type", "1");
                        AnalyticsReporter.reportEventWithParams("click_speed_dial", eventParams);
                        AnalyticsReporter.reportThirdPartyTracks(site.site.click_track_url);
                        Map<String, String> analytics = new HashMap<>();
                        analytics.put("rate", String.valueOf(pos + 1));
                        AnalyticsReporter.reportEventWithParams("Navigate", analytics);
                        KvPrefs.markBrowserActivateTime();
                    }
                }

            } else {
                // A folder holding a single site opens that site directly, and taps in edit mode
                // are ignored; a failure such as an empty site list is swallowed, leaving the
                // click unreported.
                if (quickLinkView.isSingleSite()) {
                    if (mInEditMode) {
                        return;
                    }
                    try {
                        ServerSite.Site s = site.folder.siteList.get(0);
                        String url = ClickIdReplacer.replaceClickId(s.link_url, sActivity);
                        if (s.link_type == 1) {
                            HomeWebHelper.dispatchUrl(mHomeContainer, url);
                        } else if (s.link_type == 2) {
                            Analytics.openAppLink(url, sActivity);
                        }

                        if (site.isFolderRec()) {
                            quickLinkView.setRec(false);
                            launchSiteInBackground(quickLinkView);
                        }

                        reportFolderClick(quickLinkView, site);
                    } catch (Exception e) {
                        // ignore a folder without a usable first site
                    }

                } else {
                    // A folder with several sites opens the folder view, which must be created
                    // first because that also sets mContent.
                    if (mFolderView == null) {
                        ensureFolderView();
                    }
                    mFolderView.show(mContent);
                    mFolderView.setClickLocation(v);
                    mFolderView.setFolder(mInEditMode, quickLinkView, site);
                    reportFolderClick(quickLinkView, site);
                }
            }
            AnalyticsReporter.reportHomepageOp("click_icon");
        } else if (v.getId() == R.id.ib_close) {
            // The close button's tag holds its QuickLinkView. Removal records the ids to delete,
            // remembers the icon's index in mEditModeChanges, removes the view and slides its
            // followers back.
            Object tag = v.getTag();
            if (tag != null && tag instanceof QuickLinkView) {
                QuickLinkView quickLinkView = (QuickLinkView) tag;
                ServerSite site = quickLinkView.getSite();
                if (site.isFolder()) {
                    for (ServerSite.Site s : site.folder.siteList) {
                        mDeletedServerSiteIdList.add(site.folder.folder_id + "_" + s.site_id);
                    }
                } else {
                    mDeletedServerSiteIdList.add(site.site.site_id);
                }
                int position = mTopQuickLinksPanel.indexOfChild(quickLinkView);
                mEditModeChanges.put(quickLinkView, position);
                mTopQuickLinksPanel.removeView(quickLinkView);
                mTopQuickLinksPanel.animateInsert(position);
                mReportFlag = true;
                /**
                 * 当是编辑模式的时候，处理好最小拖拽
                 */
                if (isEditing() && mDeletedServerSiteIdList != null) {
                    mTopQuickLinksPanel.resetMinDragIndex();
                }
            }
        }
        focusScroll();
    }

    private void showAdCard() {
    }

    /**
     * Nothing happens when the layout has no ad container.
     */
    public void refreshAdCard() {
        Log.d("VastDebug", "didVisibilityChanged() mShowIsCurrent="+mShowIsCurrent+" isResumed="+isResumed());
        if (adContainer == null) {
            return;
        }
        if (mShowIsCurrent && isResumed()) {
            Common.vastDataBridge().handleNativeAd(getActivity(),adContainer,Common.vastDataBridge().browserNativeMainSceneName());
        } else {
            adContainer.setVisibility(View.GONE);
        }
    }

    public void focusScroll() {
        if (mQuickLinkScrollView != null) {
            mQuickLinkScrollView.requestFocus();
        }
    }

    /**
     * The XOR detects an orientation flip, and only then is a layout requested. Panels and the
     * guide always get the new configuration, and the scroll returns to the top.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (mOrientationLandscape ^ isLandscape) {
            mOrientationLandscape = isLandscape;
            mTopQuickLinksPanel.requestLayout();
        }
        updateLayoutMode(isLTR, mOrientationLandscape);
        if (mTopQuickLinksPanel != null) {
            mTopQuickLinksPanel.applyConfiguration(newConfig);
        }
        if (mBottomQuickLinksPanel != null) {
            mBottomQuickLinksPanel.applyConfiguration(newConfig);
        }
        if (isDownloadGuideShowing()) {
            mDownloadGuideView.updateConfiguration(newConfig);
        }
        resetScroll();
    }

    /**
     * FrameLayout that inflates app_quicklinks_panel and hosts its own TopQuickLinksPanel as the
     * bottom grid, with a title above it; onCreate builds it only when hasBottomPanel is true.
     */
    public class BottomQuickLinksPanel extends FrameLayout {
        private TopQuickLinksPanel mTopQuickLinksPanel;
        private TextView mQuickLinksTitle;
        private View mContentView;
        private int realPaddingLeft;
        private int realPaddingPortrait;

        public BottomQuickLinksPanel(Context context) {
            super(context);
            init();
        }

        /**
         * Padding follows display shape, landscape or portrait values, before the inner grid
         * recomputes its columns.
         */
        private void applyConfiguration(Configuration newConfig) {
            WindowManager windowManager = (WindowManager) (getActivity().getSystemService(Context.WINDOW_SERVICE));
            Point size = new Point();
            windowManager.getDefaultDisplay().getSize(size);
            if (size.x > size.y) {
                mContentView.setPaddingRelative(realPaddingLeft, 0, realPaddingLeft, 0);
            } else {
                mContentView.setPaddingRelative(realPaddingPortrait, 0, realPaddingPortrait, 0);
            }
            if (mTopQuickLinksPanel != null) {
                mTopQuickLinksPanel.applyConfiguration(newConfig);
            }
        }

        /**
         * Creates the inner grid with the application context, drops its top margin outside tablet
         * mode and posts message 4 so the grid loads once the handler runs. Side padding is chosen
         * by comparing display width and height.
         */
        private void init() {
            LayoutInflater.from(getContext()).inflate(R.layout.app_quicklinks_panel, this);
            Resources res = getContext().getResources();
            mContentView = findViewById(R.id.app_quicklinks_panel);
            mQuickLinksTitle = (TextView) findViewById(R.id.quicklinks_folder);
            mQuickLinksTitle.setTextColor(mNightMode ? //
                    getResources().getColor(R.color.quicklink_panel_title_night) : getResources().getColor(R.color.quicklink_panel_title_normal));

            if (mTopQuickLinksPanel == null) {
                mTopQuickLinksPanel = new TopQuickLinksPanel(getActivity().getApplicationContext());
                if (!DeviceInfo.isTabletMode()) {
                    mTopQuickLinksPanel.updateTopOffset(0);
                }
                if (mUiHandler != null) {
                    mUiHandler.sendEmptyMessage(4);
                }
            }

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            lp.gravity = Gravity.TOP;
            lp.topMargin = res.getDimensionPixelSize(R.dimen.homepage_app_quicklink_margin_top);
            addView(mTopQuickLinksPanel, lp);

            WindowManager windowManager = (WindowManager) (getActivity().getSystemService(Context.WINDOW_SERVICE));
            Point size = new Point();
            windowManager.getDefaultDisplay().getSize(size);
            realPaddingLeft = res.getDimensionPixelSize(R.dimen.homepage_app_quicklink_panel_padding_landscape);
            realPaddingPortrait = res.getDimensionPixelSize(R.dimen.homepage_app_quicklink_panel_padding_portrait);
            if (size.x > size.y) {
                mContentView.setPaddingRelative(realPaddingLeft, 0, realPaddingLeft, 0);
            } else {
                mContentView.setPaddingRelative(realPaddingPortrait, 0, realPaddingPortrait, 0);
            }
        }

        /**
         * Goes through loadBottomPanel, which first drops queued message 4.
         */
        private void reloadPanel() {
            mTopQuickLinksPanel.loadBottomPanel();
        }

        private void applyNightMode(boolean nightMode) {
            mQuickLinksTitle.setTextColor(nightMode ? //
                    getResources().getColor(R.color.quicklink_panel_title_night) : getResources().getColor(R.color.quicklink_panel_title_normal));
            if (mTopQuickLinksPanel != null) {
                mTopQuickLinksPanel.applyNightMode(nightMode);
            }
        }

        private void loadBottomGrid() {
            mTopQuickLinksPanel.loadBottomGrid();
        }

        /**
         * Identity search over the inner grid; -1 when empty or not found.
         */
        public int indexOf(QuickLinkView quickLinkView) {
            if (mTopQuickLinksPanel == null || mTopQuickLinksPanel.getChildCount() <= 0) {
                return -1;
            }
            for (int i = 0; i < mTopQuickLinksPanel.getChildCount(); i++) {
                if (quickLinkView == mTopQuickLinksPanel.getChildAt(i)) {
                    return i;
                }
            }
            return -1;
        }

        public TopQuickLinksPanel getTopQuickLinksPanel() {
            return mTopQuickLinksPanel;
        }

        /**
         * Takes every touch while the page is dragging in edit mode, so bottom icons do not react
         * mid-drag.
         */
        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (BrowserQuickLinksPage.this.mInEditMode && !BrowserQuickLinksPage.this.mCancelEdit) {
                return true;
            }
            return super.onInterceptTouchEvent(ev);
        }

        /**
         * An empty title hides the title view; otherwise it is shown with the text.
         */
        public void setTitle(String title) {
            if (mQuickLinksTitle == null || TextUtils.isEmpty(title)) {
                mQuickLinksTitle.setVisibility(View.GONE);
            } else {
                mQuickLinksTitle.setVisibility(View.VISIBLE);
                mQuickLinksTitle.setText(title);
            }
        }
    }

    /**
     * Builds the whole view tree up front: registers the provider observer, reads night mode,
     * orientation and the feature switch, inflates the scroll view and adds the top panel. The
     * initial load is posted as message 2, so it runs after onCreate returns.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Resources res = getResources();
        QuickLinksDataProvider.getInstance(getActivity()).registerObserver(mDataSetObserver);
        getHeadCardOffset = res.getDimensionPixelSize(R.dimen.title_bar_height);
        mNightMode = AppConfig.getInstance().isNightMode();
        mOrientationLandscape = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        isLTR = HomeFeatureSwitch.isFeatureEnabled();
        mQuickLinkScrollView = (QuickLinkScrollView) View.inflate(getActivity(), R.layout.mb_quicklinks_page, null);
        mQuickLinkScrollView.setScrollViewListener(this);
        mQuickLinkScrollView.setFocusable(true);
        mQuickLinkScrollView.setVerticalScrollBarEnabled(false);
        mQuickLinkScrollView.setIQuickLinkTouchHandler(this);
        mQuickLinkScrollView.setBackgroundColor(res.getColor(//
                mNightMode ? R.color.homepage_bg_color_night : R.color.homepage_bg_color));

        mOverScrollLayer = Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP;

        if (mOverScrollLayer) {
            mQuickLinkScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        if (MiuiFlags.isMiNine) {
            mQuickLinkScrollView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        mMainChildContainer = (QuickLinkContainerView) mQuickLinkScrollView.findViewById(R.id.quicklink_linearlayout);

        updateLayoutMode(isLTR, mOrientationLandscape);
        mMainChildContainer.setWebViewTop(mHeadCardOffset);
        mTopQuickLinksPanel = new TopQuickLinksPanel(getActivity().getApplicationContext());
        mMainChildContainer.addView(mTopQuickLinksPanel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        adContainer = mQuickLinkScrollView.findViewById(R.id.adContainer);

        if (mUiHandler != null) {
            mUiHandler.sendEmptyMessage(2);
        }

        if (hasBottomPanel()) {
            mBottomQuickLinksPanel = new BottomQuickLinksPanel(getActivity());
            mMainChildContainer.addView(mBottomQuickLinksPanel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    private void onEditModeChanged(boolean exit) {
    }


    /**
     * Returns the scroll view built in onCreate, registers for network state changes and schedules
     * the guide.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListenerBroadcaster.addListener(NetworkStateListener.class, this);
        showDownloadGuideDelayed();
        return mQuickLinkScrollView;
    }

    /**
     * The guide appears only when checkAndMarkNeedShow agrees; it is attached at once but animates
     * in 1000 ms later through mShowGuessRunnable.
     */
    private void showDownloadGuideDelayed() {
        mDownloadGuideView = ensureDownloadGuide();
        if (mDownloadGuideView == null) {
            return;
        }
        if (!mDownloadGuideView.checkAndMarkNeedShow()) {
            return;
        }
        mDownloadGuideView.attachToWindow();
        mUiHandler.postDelayed(mShowGuessRunnable, 1000);
    }

    /**
     * Removing every pending message and callback stops queued reloads, auto-scroll and the
     * guide's delayed show after destruction.
     */
    @Override
    public void onDestroy() {

        if (mDownloadGuideView != null) {
            mDownloadGuideView.unregisterDataObserver();
        }
        QuickLinksDataProvider.getInstance(getActivity()).unregisterObserver(mDataSetObserver);
        if (mUiHandler != null) {
            mUiHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ListenerBroadcaster.removeListener(NetworkStateListener.class, this);
    }

    /**
     * A first long press on an icon with a site, or on an empty top panel, enters edit mode. A
     * drag then starts only for icons that sit in the top grid while no drag runs: a 1.2x floating
     * copy appears over the icon in the content frame and the original goes transparent. Icons
     * outside the top grid consume the press without dragging.
     */
    @Override
    public boolean onLongClick(View v) {
        if (!mInEditMode) {
            if ((v == mTopQuickLinksPanel) && (mTopQuickLinksPanel.getChildCount() == 0)
                    || ((v instanceof QuickLinkView) && (((QuickLinkView) v).getSite() != null))) {
                enterEditMode();
            }
        }
        if (!mInEditMode || !(v instanceof QuickLinkView) || mDragging) {
            return false;
        }

        if (mTopQuickLinksPanel.indexOfChild(v) == -1) {
            return true;
        }

        mQuickLinkScrollView.requestDisallowInterceptTouchEvent(true);
        mTopQuickLinksPanel.setDragged((QuickLinkView) v);
        mTopQuickLinksPanel.setCancelEdit(false);
        if (mTopQuickLinksPanel.indexOfChild(v) < mTopQuickLinksPanel.getMinDragIndex()) {
            return true;
        }
        FrameLayout content = (FrameLayout) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(v.getMeasuredWidth(), v.getMeasuredHeight());
        Rect rect = new Rect();
        // With an empty rect this yields the icon's top-left corner in content-frame coordinates.
        content.offsetDescendantRectToMyCoords(v, rect);
        QuickLinkView quickLinkView = new QuickLinkView(getActivity());
        quickLinkView.setSite((((QuickLinkView) v).getSite()));
        if (mNightMode)
            quickLinkView.applyNightMode(true);
        mTopQuickLinksPanel.setFloatingView(quickLinkView);
        lp.topMargin = rect.top;
        if (BrowserBootstrap.isRtl()) {
            // In RTL the start margin is measured from the right, as the panel width minus the
            // icon width minus the icon's left offset.
            int right = mTopQuickLinksPanel.getWidth() - v.getWidth();
            lp.setMarginStart(right - rect.left);
        } else {
            lp.leftMargin = rect.left;
        }
        content.addView(quickLinkView, lp);
        quickLinkView.setScaleX(1.2f);
        quickLinkView.setScaleY(1.2f);
        v.setAlpha(0);
        if (!mOverScrollLayer) {
            mQuickLinkScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        mDragging = true;

        return false;
    }

    /**
     * true between onResume and onPause.
     */
    private boolean mOnScrollStarted = false;

    @Override
    public void onPause() {
        super.onPause();
        mOnScrollStarted = false;
        if (mFolderView != null) {
            mFolderView.hide();
        }
    }

    /**
     * Edit mode is left through the saveChanges path before resuming, and a guide still attached
     * is reported as shown again.
     */
    @Override
    public void onResume() {
        mOnScrollStarted = true;

        if (isDownloadGuideShowing()) {
            DownloadGuideView.reportClick("show_real");
        }

        if (isInEditMode()) {
            exitEditMode(true);
        }
        super.onResume();
        refreshAdCard();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mStartNotified) {
            if (mQuickLinkScrollView != null && mQuickLinkScrollView.getVisibility() == View.VISIBLE) {
                notifyDidStart(true);
            }
        }
    }

    /**
     * Marks the page as started and, if the fragment is resumed, runs a forced impression pass 200
     * ms later.
     */
    @Override
    protected void onVisible() {
        mStartNotified = true;
        if (mOnScrollStarted) {
            mUiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyDidStart(true);
                }
            }, 200);
        }
    }

    /**
     * Scrolls to the top and clears any vertical translation left on the grid container.
     */
    public void resetScroll() {
        if (mQuickLinkScrollView != null) {
            mQuickLinkScrollView.scrollTo(0, 0);
        }

        if (mMainChildContainer != null) {
            mMainChildContainer.setTranslationY(0);
        }
    }

    /**
     * A lazy load while editing leaves edit mode through the saveChanges path.
     */
    @Override
    public void onLazyLoad() {
        if (isEditing()) {
            exitEditMode(true);
        }
    }

    public void setReportFlag(boolean b) {
        mReportFlag = b;
    }

}
