/*
 * Shows a full-screen overlay with up to four home-grid quick links (the fifth through eighth
 * non-folder entries from QuickLinksDataProvider), a tip and a "got it" button, and reports clicks
 * to analytics. The constructor inflates the layout, loads the sites, and registers a data
 * observer and a network-state listener; unregisterDataObserver undoes both registrations. A host
 * adds the view with attachToWindow at zero alpha, plays getShowAnimators, and later plays
 * getHideAnimators and calls dismiss, which stores that the guide need not show again. Visibility
 * follows orientation, multi-window mode and setShowEnabled, and each result is passed to the
 * QuickLinkListener.
 */
package mb.jalteria.homepage;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.database.DataSetObserver;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.analytics.AnalyticsReporter;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import interpolator.CubicBezierInterpolator;
import app.network.NetworkStateListener;
import mb.jalteria.common_business.provider.KvPrefs;
import mb.jalteria.homepage.provider.QuickLinksDataProvider;
import mb.jalteria.homepage.provider.ServerSite;
import mb.jalteria.homepage.view.QuickLinkView;
import core.registry.ListenerBroadcaster;
import app.util.BrowserBootstrap;
import app.util.CompatHelper;
import app.util.DisplayUtils;
import app.util.SystemBarUtils;

/**
 * Of the NetworkStateListener callbacks, only onNightModeChanged is overridden here; this view is
 * registered as that listener in initViews.
 */
public class DownloadGuideView extends FrameLayout implements NetworkStateListener {

    /**
     * This is cast to Activity in refreshVisibility and attachToWindow, so the view must be built
     * with an Activity context.
     */
    private Context context;

    /**
     * Defaults to true, so until setShowEnabled is called only orientation and multi-window mode
     * decide visibility.
     */
    private boolean enabled = true;
    /**
     * Read by the adapter in getView, so rows rebound after onNightModeChanged pick up the current
     * theme.
     */
    private boolean nightMode;
    private QuickLinkListener clickListener;
    private DataSetObserver dataObserver;
    private Configuration configuration;

    private GridView gridView;
    private CardView cardView;
    private ImageView iconView;
    private View tipView;
    private TextView tipText;
    private View gotButton;

    /**
     * Filled only by reloadSites and holds at most four entries.
     */
    private List<ServerSite> sites;
    private GuideAdapter adapter;

    public DownloadGuideView(Context context) {
        this(context, null);
    }

    public DownloadGuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflate(context, R.layout.layout_download_guide, this);
        initViews(context);
        setClickable(true);
        setBackgroundColor(ContextCompat.getColor(context, R.color.download_guide_view_bg_color));
    }

    /**
     * The view is visible only when portrait, not in multi-window mode and enabled; for example,
     * landscape with enabled true gives GONE, and a null configuration also gives GONE. The
     * listener is told on every call even if nothing changed, but not during construction, since
     * no listener is set yet.
     */
    private void refreshVisibility(){
        boolean portrait = configuration != null && configuration.orientation == Configuration.ORIENTATION_PORTRAIT;
        boolean multiwindow = CompatHelper.isInMultiWindowMode((Activity)context);
        boolean newVisble = portrait && !multiwindow;
        newVisble = newVisble && enabled;
        setVisibility(newVisble ? VISIBLE : GONE);
        if (clickListener != null) clickListener.onVisibilityChanged(newVisble);
    }

    private void initViews(Context context){
        // Runs before the child views are looked up, which works because refreshVisibility touches
        // only this view's own visibility and the listener.
        updateConfiguration(context.getResources().getConfiguration());

        gridView = (GridView) findViewById(R.id.gv_card_view);
        cardView = (CardView) findViewById(R.id.card);
        iconView = (ImageView) findViewById(R.id.icon);

        tipText = (TextView) findViewById(R.id.tv_tip);
        tipText.setText(Html.fromHtml(getResources().getString(R.string.download_guide)));
        tipView = findViewById(R.id.tip_view);
        // Starts the tip 120dp above its resting place, the same start value the show animator
        // uses, so the tip slides down into place.
        tipView.setTranslationY(-DisplayUtils.dpToPx(120f));

        gotButton = findViewById(R.id.got_btn);
        gotButton.setOnClickListener(new OnClickListener() {

            @Override public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onGotClick(DownloadGuideView.this);
                }
                reportClick("click_got");
            }
        });

        sites = new ArrayList<>();
        // The adapter must exist before reloadSites runs, because reloadSites calls
        // notifyDataSetChanged on it.
        gridView.setAdapter(adapter = new GuideAdapter());

        reloadSites();
        // After the first load, the grid is rebuilt each time the provider reports a change, until
        // unregisterDataObserver removes this observer.
        dataObserver = new DataSetObserver() {
            @Override public void onChanged() {
                reloadSites();
            }
        };

        QuickLinksDataProvider.getInstance(context).registerObserver(dataObserver);
        ListenerBroadcaster.addListener(NetworkStateListener.class, this);
    }

    private void reloadSites(){
        // Removes folders from a new ArrayList copy, so the provider's own list is never changed.
        List<? extends ServerSite> allTopGrid = new ArrayList<>(QuickLinksDataProvider.getInstance(context).getAllTopGridWithoutDelete());
        Iterator<? extends ServerSite> it = allTopGrid.iterator();
        while (it.hasNext()){
            ServerSite site = it.next();
            if (site.isFolder()){
                it.remove();
            }
        }

        // 快捷方式不足 4 个时直接返回
        if (allTopGrid.size() < 4) return;

        // 只取第 5 到第 8 个快捷方式
        int end = allTopGrid.size() <= 8 ? allTopGrid.size() : 8;
        // Worked cases: with 10 non-folder sites, end is 8 and indexes 4 to 7 (sites five to
        // eight) are kept; with 6 sites, two are kept; with exactly 4, the sublist is empty. With
        // fewer than 4, the early return leaves the previous contents and the adapter untouched.
        sites.clear();
        sites.addAll(allTopGrid.subList(4, end));

        adapter.notifyDataSetChanged();
    }

    public void unregisterDataObserver(){
        // Undoes the provider and broadcaster registrations made in initViews.
        QuickLinksDataProvider.getInstance(context).unregisterObserver(dataObserver);
        ListenerBroadcaster.removeListener(NetworkStateListener.class, this);
    }

    /**
     * May be null; every callback site checks it before calling.
     */
    public void setOnQuickLinkClickListener(QuickLinkListener listener){
        clickListener = listener;
    }

    public void reportShowEvent(){
        reportClick("show");
    }

    /**
     * Sends the same event name and op key that reportClick("click_icon") would send.
     */
    private void reportIconClick() {
        Map<String, String> map = new HashMap<>();
        map.put("op", "click_icon");
        AnalyticsReporter.reportEventWithParams("homepage_new_download_guide", map);
    }

    /**
     * Static, so it can be called without an instance; every event from this view uses this one
     * event name and differs only in the op parameter.
     */
    public static void reportClick(String op){
        Map<String, String> map = new HashMap<>();
        map.put("op", op);
        AnalyticsReporter.reportEventWithParams("homepage_new_download_guide", map);
    }

    /**
     * Visibility is re-evaluated at once, not on the next configuration change.
     */
    public void setShowEnabled(boolean enable){
        enabled = enable;
        refreshVisibility();
    }

    /**
     * Does nothing if the view already has a parent, so it is never added twice. The 172dp top
     * padding pushes the content down, the top margin keeps the view below the status bar, and
     * zero alpha hides it until the show animator fades it in.
     */
    public void attachToWindow(){
        if (getParent() == null) {
            setPaddingRelative(0,
                (int) DisplayUtils.dpToPx(172f),
                0,
                0);

            ViewGroup decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
            params.topMargin = SystemBarUtils.getStatusBarHeight(context);
            decorView.addView(this, params);

            setAlpha(0);
        }
    }

    /**
     * Stores false under key_need_show, which checkAndMarkNeedShow reads with a default of true.
     * The observer registrations remain until unregisterDataObserver is called.
     */
    public void dismiss(){
        BrowserBootstrap.removeFromParent(this);
        KvPrefs.saveBoolean("key_need_show", false);
    }

    /**
     * notifyDataSetChanged makes getView run again, so each QuickLinkView is given the new mode;
     * the got button is dimmed to 30% alpha at night.
     */
    @Override
    public void onNightModeChanged(boolean night){
        this.nightMode = night;

        adapter.notifyDataSetChanged();
        gotButton.setAlpha(night ? 0.3f : 1.0f);

        cardView.setBackgroundResource(night ? R.drawable.bg_download_guide_card_night : R.drawable.bg_download_guide_card);
        tipView.setBackgroundResource(night ? R.drawable.bg_download_guide_tip_night : R.drawable.bg_download_guide_tip);
        BrowserBootstrap.applyNightMode(iconView, night);
        tipText.setTextColor(ContextCompat.getColor(context,
            night ? R.color.download_guide_view_text_color_night : R.color
                .download_guide_view_text_color));

        setBackgroundColor(ContextCompat.getColor(context,
            night ? R.color.download_guide_view_bg_color_night : R.color
                .download_guide_view_bg_color));
    }

    /**
     * If the three animators are started together, the tip slides up 120dp over the first 200ms,
     * the grid grows 0.8% from 100ms to 300ms, and the whole view fades out from 175ms to 375ms.
     * They only animate; removing the view is left to dismiss.
     */
    public List<ObjectAnimator> getHideAnimators() {
        List<ObjectAnimator> animators = new ArrayList<>();

        ObjectAnimator scaleIcon = ObjectAnimator.ofPropertyValuesHolder(gridView,
            PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.008f),
            PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.008f)
        );
        scaleIcon.setDuration(200);
        scaleIcon.setStartDelay(100);
        scaleIcon.setInterpolator(new LinearOutSlowInInterpolator());
        animators.add(scaleIcon);

        ObjectAnimator translate = ObjectAnimator.ofFloat(tipView, "translationY", 0f, -DisplayUtils.dpToPx(120f));
        translate.setDuration(200);
        translate.setInterpolator(new LinearOutSlowInInterpolator());
        animators.add(translate);

        ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0.0f);
        hideAnimator.setDuration(200);
        hideAnimator.setStartDelay(175);
        hideAnimator.setInterpolator(new FastOutSlowInInterpolator());
        animators.add(hideAnimator);

        return animators;
    }

    /**
     * If the three animators are started together, the view fades from zero alpha (as left by
     * attachToWindow) within 75ms, the grid fades in and scales up from 99.2% over 200ms, and the
     * tip drops from -120dp between 75ms and 625ms.
     */
    public List<ObjectAnimator> getShowAnimators() {
        List<ObjectAnimator> animators = new ArrayList<>();

        ObjectAnimator scaleIcon = ObjectAnimator.ofPropertyValuesHolder(gridView,
            PropertyValuesHolder.ofFloat("scaleX", 0.992f, 1.0f),
            PropertyValuesHolder.ofFloat("scaleY", 0.992f, 1.0f),
            PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f)
        );
        scaleIcon.setDuration(200);
        scaleIcon.setInterpolator(new CubicBezierInterpolator(0.27, 0.50, 0.51, 0.85));
        animators.add(scaleIcon);

        ObjectAnimator translate = ObjectAnimator.ofFloat(tipView, "translationY", -DisplayUtils.dpToPx(120f), 0f);
        translate.setDuration(550);
        translate.setStartDelay(75);
        translate.setInterpolator(new CubicBezierInterpolator(0.18, 0.89, 0.30, 1.22));
        animators.add(translate);

        ObjectAnimator showAnimator = ObjectAnimator.ofFloat(this, "alpha", 0.0f, 1.0f);
        showAnimator.setDuration(75);
        showAnimator.setInterpolator(new CubicBezierInterpolator(0.32, 0.25, 0.63, 0.84));
        animators.add(showAnimator);

        return animators;
    }

    /**
     * Besides setShowEnabled, this is the only path that re-evaluates visibility, so orientation
     * and multi-window changes take effect only when a new configuration is passed in.
     */
    public void updateConfiguration(Configuration newConfig) {
        configuration = newConfig;
        refreshVisibility();
    }

    /**
     * key_need_show reads as true until dismiss stores false; while it is true, the
     * first-open-for-default-browser flag is set.
     */
    public boolean checkAndMarkNeedShow(){
        boolean needShow = KvPrefs.getBooleanValue("key_need_show", true);
        if (needShow){
            KvPrefs.setFirstOpenForDefaultBrowser(true);
        }

        return false;
    }

    /**
     * Positions double as item ids, and every item comes from the sites list.
     */
    public class GuideAdapter extends BaseAdapter {

        @Override public int getCount() {
            return sites.size();
        }

        @Override public Object getItem(int i) {
            return sites.get(i);
        }

        @Override public long getItemId(int i) {
            return i;
        }

        @Override public View getView(int i, View row, ViewGroup viewGroup) {
            // A recycled row is reused when one is given; otherwise a new QuickLinkView is made,
            // so the cast below always holds.
            if (row == null) {
                row = new QuickLinkView(context);
            }

            QuickLinkView grid = (QuickLinkView) row;
            grid.setSite(sites.get(i));
            grid.applyNightMode(nightMode);
            // A new listener is set on each bind, so a recycled row's logo reports the row it
            // currently shows.
            grid.getLogo().setOnClickListener(new OnClickListener() {
                @Override public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onIconClick(grid);
                    }
                    reportIconClick();
                }
            });

            return row;
        }
    }

    /**
     * onVisibilityChanged receives the value computed in refreshVisibility each time it runs.
     */
    public interface QuickLinkListener{

        public void onGotClick(DownloadGuideView view);
        public void onIconClick(View view);
        public void onVisibilityChanged(boolean visible);
    }
}
