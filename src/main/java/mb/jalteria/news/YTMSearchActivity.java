/*
 * Runs a two-screen YouTube search. The input screen shows a suggestion list that updates as the
 * user types. The result screen is filled by a YtmSearchConverter, which loads pages through a
 * YTMWebView placed beneath the other views and reports back through onLoaded, onFinished and
 * onError. A search can start from the IME action, the search button, a suggestion tap or the
 * error view's refresh; it clears the result list, shows the loading view, switches screens and
 * starts the load, and later pages come through onLoadMoreRequested. setResultVisible is the one
 * place that switches the two screens, and it also drives the keyboard and the "show" analytics
 * event.
 */
package mb.jalteria.news;

import app.analytics.AnalyticsReporter;
import app.item.Channel;
import app.item.ContentItem;
import app.item.ZalsaViaItem;
import app.jalteria.common.img.ImageLoader;
import app.util.DensityUtils;
import app.util.DisplayUtils;
import app.util.MainThread;
import app.util.SystemBarUtils;
import app.youtube2.YtmSearchConverter;
import app.youtube2.YtmSuggestionParser;
import app.youtube2.YtmSuggestionTransformer;

import android.content.Intent;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import mb.jalteria.common.retrofit.error.ResponseThrowable;
import mb.jalteria.common.util.ToastUtils;
import mb.jalteria.common_business.provider.KvPrefs;
import mb.jalteria.news.login.YoutubeAccountActivity;
import mb.jalteria.news.login.YoutubeLoginActivity;
import mb.jalteria.news.view.InfoFlowLoadingView;
import mb.jalteria.news.view.NewsLoadMoreView;
import mb.jalteria.news.view.NFLinearLayoutManager;
import mb.jalteria.news.view.ZalsaViaEmptyView;
import mb.jalteria.news.view.RxTextView;
import mb.jalteria.news.webconverter.WebFeedLoader;
import mb.jalteria.news.webconverter.YTMSearchView;
import mb.jalteria.news.webconverter.YTMWebView;

import abtest.AbTestFlags;
import resolver.ImageUrlResolver;
import config.AppConfig;
import base.BaseLayoutActivity;

/**
 * Implements Callback2 to receive search results from the converter, RequestLoadMoreListener to
 * page them, and RefreshListener for the retry button of the load-error view.
 */
public class YTMSearchActivity extends BaseLayoutActivity implements
        WebFeedLoader.Callback2,
        BaseQuickAdapter.RequestLoadMoreListener, ZalsaViaEmptyView.RefreshListener {

    private YTMSearchView searchInput;
    private YTMWebView webView;
    private View searchInputRoot;
    private RecyclerView hotWordList;
    private RecyclerView resultList;
    private NFLinearLayoutManager resultLayoutManager;
    private RecommendAdapter resultAdapter;
    private ImageView loginAvatar;
    private View resultRoot;
    private TextView resultWords;
    /**
     * Holds the suggestion subscription; onDestroy disposes it so the text-change stream stops
     * with the activity.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private FrameLayout rootLayout;

    private Channel channel;
    private YtmSearchConverter searchPresenter;
    private HotWordAdapter hotWordAdapter;
    private InfoFlowLoadingView loadingView;
    private ViewGroup emptyContainer;
    private ZalsaViaEmptyView emptyView;
    /**
     * Analytics origin sent with every search and show event; it starts as the intent's enter_page
     * and becomes search_result once the user goes back from results to the input screen.
     */
    private String page;

    /**
     * Last keyboard state and visible-frame bottom seen by onKeyboardLayoutChanged, kept so layout
     * work is skipped when neither has changed.
     */
    private boolean keyboardVisible;
    private int keyboardBottom;

    /**
     * Read once when the activity is constructed and never reassigned here, so all theming done
     * during init follows the mode at launch.
     */
    private boolean nightMode = AppConfig.getInstance().isNightMode();

    /**
     * A null filter clears any earlier filter, so day mode shows the image unaltered.
     */
    private ColorFilter nightColorFilter(boolean isNightMode) {
        return isNightMode ? new ColorMatrixColorFilter(new ColorMatrix(ColorMatrices.DARKEN_MATRIX)) : null;
    }

    /**
     * Copies the launch extras into a fresh Channel: channel_url goes to label, which both the
     * suggestion transformer and the converter receive, and channel_logo goes to tag. onCreate
     * calls this before super.onCreate so channel and page are set before any view setup reads
     * them.
     */
    private void readIntent() {
        Intent intent = getIntent();
        channel = new Channel();
        channel.channelId = intent.getStringExtra("channel_id");
        channel.label = intent.getStringExtra("channel_url");
        channel.tag = intent.getStringExtra("channel_logo");
        channel.kind = 3;
        page = intent.getStringExtra("enter_page");
    }

    private void initSearchInput() {
        searchInputRoot = findViewById(R.id.ytm_search_input_root);
        // Pads the top by the status bar height so the input row sits below the status bar.
        searchInputRoot.setPadding(searchInputRoot.getPaddingStart(),
                SystemBarUtils.getStatusBarHeight(this),
                searchInputRoot.getPaddingEnd(),
                searchInputRoot.getPaddingEnd());
        findViewById(R.id.ytm_search_input).setBackgroundResource(nightMode
                ? R.drawable.ytm_search_input_bg_night : R.drawable.ytm_search_input_bg);

        View searchLogo = findViewById(R.id.ytm_search_input_logo);
        searchLogo.setBackgroundResource(nightMode
                ? R.drawable.ic_ytm_search_input_logo_night : R.drawable.ic_ytm_search_input_logo);

        searchInput = findViewById(R.id.ytm_search_input_edit);
        searchInput.setTextColor(ContextCompat.getColor(this, nightMode
                ? R.color.ytm_search_input_text_color_night : R.color.ytm_search_input_text_color));
        // The input view's callback runs onBackPressed, and the IME search action starts a search
        // through onSearchEditorAction.
        searchInput.setCallback(this::onBackPressed);
        searchInput.setOnEditorActionListener(this::onSearchEditorAction);
        searchInput.requestFocus();

        
        hotWordList = findViewById(R.id.ytm_search_hot_words);
        hotWordList.setLayoutManager(new LinearLayoutManager(this));
        // Adds a 20dp gap below each suggestion except the last. hotWordAdapter is assigned only
        // further down, which works because offsets are requested during layout, after this method
        // has returned.
        hotWordList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position == hotWordAdapter.getItemCount() - 1) { // last
                    outRect.set(0, 0, 0, 0);
                } else {
                    outRect.set(0, 0, 0, DensityUtils.dpToPx(20.0F, parent.getContext()));
                }
            }
        });
        hotWordAdapter = new HotWordAdapter(R.layout.item_ytm_hot_word, nightMode);
        // bindToRecyclerView attaches the adapter to the list; load-more stays off because
        // suggestions arrive as one complete list per query.
        hotWordAdapter.bindToRecyclerView(hotWordList);
        hotWordAdapter.setEnableLoadMore(false);
        hotWordAdapter.setOnItemClickListener(this::onHotWordClick);

        ImageView searchBtn = findViewById(R.id.ytm_search_input_btn);
        searchBtn.setBackgroundResource(nightMode
                ? R.drawable.ytm_search_input_btn_bg_night : R.drawable.ytm_search_input_btn_bg);
        searchBtn.setImageResource(nightMode
                ? R.drawable.ic_ytm_search_input_btn_night : R.drawable.ic_ytm_search_input_btn);
        searchBtn.setOnClickListener(this::onSearchButtonClick);

        // Each layout pass of the root rechecks the keyboard so the suggestion list can be resized
        // above it. Below, every text change is turned into a suggestion request for the channel
        // label, parsed into a SuggestionResult and delivered on the main thread to
        // onSuggestionsLoaded; onTerminateDetach drops references to the chain once it ends.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(this::onKeyboardLayoutChanged);

        // Load suggestions as the query text changes
        disposables.add(RxTextView.textChanges(searchInput)
                .compose(new YtmSuggestionTransformer(channel.label))
                .map(new YtmSuggestionParser())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .onTerminateDetach()
                .subscribe(this::onSuggestionsLoaded,
                        YTMSearchActivity::ignoreError));
    }

    /**
     * Takes no action, so an error anywhere in the suggestion chain ends the text-change stream
     * without showing anything, since RxJava stops a stream after onError.
     */
    private static void ignoreError(Throwable throwable) throws Exception {

    }

    private void initResultViews() {
        // The web view is built in code and inserted at index 0 of the root, so every view from
        // the layout is drawn above it; the converter created in search loads its pages here.
        webView = new YTMWebView(this);
        webView.setPageBackground(ContextCompat.getColor(this,
                nightMode ? R.color.ytm_search_page_bg_night : R.color.white));
        rootLayout.addView(webView, 0, new FrameLayout.LayoutParams(-1, -1));

        resultRoot = findViewById(R.id.ytm_search_result_root);
        resultRoot.setPadding(resultRoot.getPaddingStart(),
                SystemBarUtils.getStatusBarHeight(this),
                resultRoot.getPaddingEnd(),
                resultRoot.getPaddingEnd());


        // Content
        resultList = findViewById(R.id.ytm_search_result);
        resultLayoutManager = new NFLinearLayoutManager(this);
        resultList.setLayoutManager(resultLayoutManager);
        // Results are added page by page. Load-more starts disabled, and this activity is
        // registered as the listener that onLoadMoreRequested uses for later pages.
        resultAdapter = new RecommendAdapter(R.layout.item_youtube_detail_rcmd, nightMode);
        resultAdapter.bindToRecyclerView(resultList);
        resultAdapter.setEnableLoadMore(false);
        resultAdapter.setOnLoadMoreListener(this, resultList);
        resultAdapter.setOnItemClickListener(this::onResultItemClick);

        // The layout manager also keeps a reference to the adapter; onDestroy clears it.
        resultLayoutManager.setAdapter(resultAdapter);

        NewsLoadMoreView loadMoreView = new NewsLoadMoreView(this);
        resultAdapter.setLoadMoreView(loadMoreView);
        loadMoreView.setNightMode(nightMode);

        // Loading View
        loadingView = new InfoFlowLoadingView(this);
        // The loading view is the first empty view, shown while the list has no items; search puts
        // it back before each new query.
        resultAdapter.setEmptyView(loadingView);
        loadingView.applyTheme(nightMode);

        findViewById(R.id.divider).setBackgroundResource(nightMode
                ? R.drawable.web_feed_divider_night : R.drawable.web_feed_divider);

        // Login
        loginAvatar = findViewById(R.id.ytm_search_result_login);
        loginAvatar.setOnClickListener(this::onLoginClick);
        loginAvatar.setColorFilter(nightColorFilter(nightMode));
        // Search button
        ImageView searchBtn = findViewById(R.id.ytm_search_result_btn);
        searchBtn.setImageResource(nightMode
                ? R.drawable.ic_ytb_search_night : R.drawable.ic_ytb_search);
        // Keywords
        resultWords = findViewById(R.id.ytm_search_result_words);
        resultWords.setTextColor(ContextCompat.getColor(this, nightMode
                ? R.color.ytm_search_input_text_color_night : R.color.ytm_search_input_text_color));
        resultWords.setBackgroundResource(nightMode
                ? R.color.ytm_search_result_words_bg_night : R.color.ytm_search_result_words_bg);
        // Tapping the shown keyword returns to the input screen so the query can be edited.
        resultWords.setOnClickListener(this::onResultWordsClick);
    }

    /**
     * Only the IME search action is consumed; returning false for any other action leaves it to
     * the default handling.
     */
    private boolean onSearchEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search(view.getText().toString(), "click_search");
            return true;
        }
        return false;
    }

    private void onHotWordClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores positions outside the current data, for example a click that lands after the
        // suggestion list was replaced.
        if (position < 0 || position >= adapter.getData().size()) {
            return;
        }
        String word = (String) adapter.getData().get(position);
        search(word, "click_suggestion");
    }

    private void onSearchButtonClick(View view) {
        search(searchInput.getText().toString(), "click_search");
    }


    /**
     * Decides the keyboard is open when the part of the root hidden below the visible frame is
     * taller than 200dp. For example, with a 2000px root, a frame bottom of 1100px and a density
     * of 3, 900px is more than 600px, so the keyboard counts as shown.
     */
    private void onKeyboardLayoutChanged() {
        Rect screenRect = new Rect();
        rootLayout.getWindowVisibleDisplayFrame(screenRect);

        boolean showKeyboard = rootLayout.getHeight() -
                screenRect.bottom > DisplayUtils.dpToPx(200.0F);

        // requestLayout below triggers another global layout pass, so without this check the
        // listener would resize and relayout again on every pass.
        if (showKeyboard != keyboardVisible || screenRect.bottom != keyboardBottom) {
            keyboardVisible = showKeyboard;
            keyboardBottom = screenRect.bottom;

            // Stretches the list down to the visible bottom: with a frame bottom of 1100px and a
            // list top of 300px, the list becomes 800px tall and ends just above the keyboard.
            hotWordList.getLayoutParams().height =
                    screenRect.bottom - hotWordList.getTop();
            hotWordList.requestLayout();
        }
    }

    /**
     * setKeyword runs before setNewData so rows bound from the new data are highlighted against
     * the query that produced them.
     */
    private void onSuggestionsLoaded(YtmSuggestionParser.SuggestionResult result) throws Exception {
        hotWordAdapter.setKeyword(result.getQuery());
        hotWordAdapter.setNewData(result.getSuggestions());
    }

    private void onResultItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the tapped result with this channel and the search_result source.
        ContentItem item = (ContentItem) adapter.getItem(position);
        ImageUrlResolver.openContent(this, item, true, channel, "search_result");
    }

    private void onLoginClick(View view) {
        // A signed-in user goes to the account screen; otherwise the sign-in click is tracked
        // before the login screen opens.
        if (AbTestFlags.isLoggedIn()) {
            YoutubeAccountActivity.start(view.getContext(), "youtube_top_bar", channel.channelId);
        } else {
            YoutubeLoginActivity.trackSignin("click", "youtube_top_bar", channel.channelId);
            YoutubeLoginActivity.start(view.getContext(), "youtube_top_bar", channel.channelId);
        }
    }

    private void onResultWordsClick(View view) {
        // Later search and show events report search_result as their origin.
        page = "search_result";
        setResultVisible(false);
    }

    /**
     * TextUtils.isEmpty covers both null and "", so a blank query does nothing at all: no keyboard
     * change, no load and no event.
     */
    private void search(String keyword, String search_type/*click search button, click suggestion*/) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        toggleKeyboard(false);
        // The converter is created on the first search and reused afterwards; this activity
        // receives its results.
        if (searchPresenter == null) {
            searchPresenter = new YtmSearchConverter(webView);
            searchPresenter.setListener(this);
        }
        resultWords.setText(keyword);
        // Clears the old results and puts the loading view back, so the list shows loading until
        // onLoaded or onError runs for the new query.
        resultAdapter.getData().clear();
        resultAdapter.notifyDataSetChanged();
        resultAdapter.setEmptyView(loadingView);
        setResultVisible(true);
        searchPresenter.loadData(keyword, channel.label, true);
        
        // Reports the search with how it started (click_search or click_suggestion) and the
        // current page origin.
        Map<String,String> param = new HashMap<>();
        param.put("op", "search");
        param.put("search_type", search_type);
        param.put("page", page);
        AnalyticsReporter.reportEventWithParams("youtube_search_op", param);
    }

    private void showEmptyResult() {
        // The empty-result view is built on first use and reused for later empty searches.
        if (emptyContainer == null) {
            emptyContainer = new FrameLayout(this);
            TextView emptyText = new TextView(this);
            emptyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            emptyText.setText(R.string.ytb_empty_search_result);
            emptyText.setTextColor(ContextCompat.getColor(this, nightMode
                    ? R.color.ytm_search_result_empty_text_color_night : R.color.ytm_search_result_empty_text_color));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
            params.gravity = Gravity.CENTER;
            emptyContainer.addView(emptyText, params);
        }
        // The list is still empty at this point, and the adapter only shows an empty view while it
        // holds no items, so this text replaces the loading view.
        resultAdapter.setEmptyView(emptyContainer);
        resultAdapter.notifyDataSetChanged();
    }

    private void showLoadErrorView() {
        // The error view is built on first use; its retry button calls onRefresh, which repeats
        // the search.
        if (emptyView == null) {
            emptyView = new ZalsaViaEmptyView(this);
            emptyView.setOnRefreshListener(this);
        }
        // Stops the spinner left running by a retry that has just failed again.
        emptyView.stopRefreshing();
        resultAdapter.setEmptyView(emptyView);
        resultAdapter.notifyDataSetChanged();
    }

    private void setResultVisible(boolean visible) {
        searchInputRoot.setVisibility(visible ? View.GONE : View.VISIBLE);
        resultRoot.setVisibility(visible ? View.VISIBLE : View.GONE);

        // The show event is reported only when the input screen appears, including the first time
        // from onCreate.
        if (!visible) {
            Map<String,String> param = new HashMap<>();
            param.put("op", "show");
            param.put("page", page);
            AnalyticsReporter.reportEventWithParams("youtube_search_op", param);
        }
        // The keyboard is shown with the input screen and hidden with the result screen.
        toggleKeyboard(!visible);
    }

    private void toggleKeyboard(boolean visible) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (visible) {
            searchInput.requestFocus();
            imm.showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT);
        } else if (imm.isActive()) {
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            searchInput.clearFocus();
        }
    }

    private void refreshAvatar() {
        // Returns early if the result views have not been set up yet.
        if (loginAvatar == null) { // initialized ?;
            return;
        }

        // The default avatar is used both as the placeholder and as the image shown if loading
        // fails.
        int errorRes = nightMode ? R.drawable.ic_ytb_avatar_night : R.drawable.ic_ytb_avatar;
        if (AbTestFlags.isLoggedIn()) {
            String avatarUrl = KvPrefs.getYoutubeAccountAvatar();
            ImageLoader.loadWithPlaceholder(avatarUrl, loginAvatar, errorRes, errorRes);
        } else {
            loginAvatar.setImageResource(errorRes);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ytm_search;
    }

    @Override
    public void onLoaded(List<ContentItem> contentItems) {
        // An empty list means this is the first page of a search: it replaces the data, and
        // load-more is turned off if the page does not fill the screen. Any other page is appended
        // and the load-more footer is reset.
        if (resultAdapter.getData().isEmpty()) {
            resultAdapter.setNewData(contentItems);
            resultAdapter.disableLoadMoreIfNotFullPage();
        } else {
            resultAdapter.addData(contentItems);
            resultAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
        // Retries by searching again with whatever text is in the input field.
        search(searchInput.getText().toString(), "click_search");
    }

    @Override
    public void onFinished() {
        // The converter has no more pages, so the footer shows its end state.
        resultAdapter.loadMoreEnd();
    }

    @Override
    public void onError(ResponseThrowable throwable) {
        // With results already shown the failure came from a later page, so the footer switches to
        // its failed state; the empty views set below only appear while the list is empty. Error
        // codes not listed in the switch change nothing else.
        if (!resultAdapter.getData().isEmpty()) {
            resultAdapter.loadMoreFail();
        }

        switch (throwable.code) {
            case EMPTY_ERROR:
                showEmptyResult();
                break;
            case PARSE_ERROR:
                showLoadErrorView();
                break;
            case NO_NETWORK_ERROR:
            case NETWORK_ERROR:
            case SOCKET_TIMEOUT:
                showLoadErrorView();
                ToastUtils.makeText(this, R.string.no_network, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // On the input screen, back closes the activity when there are no results and otherwise
        // returns to the results; on the result screen it hides the keyboard and defers to the
        // base class.
        if (searchInputRoot.getVisibility() == View.VISIBLE) {
            if (resultAdapter.getData().isEmpty()) {
                toggleKeyboard(false);
                finish();
            } else {
                setResultVisible(true);
            }
        } else {
            toggleKeyboard(false);
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The channel must exist before super.onCreate, and rootLayout must be found before either
        // init method, because initSearchInput adds the keyboard listener to it and
        // initResultViews adds the web view to it.
        readIntent();
        super.onCreate(savedInstanceState);

        rootLayout = findViewById(R.id.root);

        SystemBarUtils.updateWindowFlags(this, !nightMode);
        initSearchInput();
        initResultViews();
        // Starts on the input screen, which also shows the keyboard and reports the first show
        // event.
        setResultVisible(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume so the avatar reflects a login or logout done in the account or
        // login screen.
        refreshAvatar();
    }

    @Override
    protected void onDestroy() {
        // The web view is detached, emptied and destroyed before super.onDestroy, and the field is
        // cleared so nothing later reaches it.
        if ((webView != null) && (webView.getParent() != null)) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.stopLoading();
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
        // Listeners and adapters are dropped and the suggestion stream is disposed, so no callback
        // can reach this activity after it is destroyed.
        searchInput.setOnEditorActionListener(null);
        searchInput.setCallback(null);
        hotWordAdapter = null;
        resultAdapter = null;
        disposables.dispose();
        if (searchPresenter != null) {
            searchPresenter.destroy();
        }

        if (emptyView != null) {
            emptyView.setOnRefreshListener(null);
        }

        if (resultLayoutManager != null) {
            resultLayoutManager.setAdapter(null);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The converter exists only after the first search; a null keyword asks it for the next
        // page of the current query.
        if (searchPresenter != null) {
            searchPresenter.loadMore(null, channel.label);
        }
    }

    /**
     * Shows suggestion rows. The text around the query match is set in bold and, in day mode only,
     * the match itself gets a highlight color.
     */
    private static class HotWordAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        private String keyword;
        private boolean nightMode;

        HotWordAdapter(int layoutResId, boolean nightMode) {
            super(layoutResId);
            this.nightMode = nightMode;
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setBackgroundRes(R.id.ytm_hot_word_icon, this.nightMode
                    ? R.drawable.ic_ytm_hot_words_night : R.drawable.ic_ytm_hot_words);

            TextView text = helper.getView(R.id.ytm_hot_word_text);
            SpannableString ss = new SpannableString(item);

            helper.setTextColor(R.id.ytm_hot_word_text, this.nightMode
                    ? mContext.getResources().getColor(R.color.ytm_search_input_hot_word_text_color_night) : mContext.getResources().getColor(R.color.ytm_search_input_hot_word_text_color));

            // For example, the item "cat videos" with the keyword "cat" gives index 0: bold covers
            // 0..0 (nothing) and 3..10 (" videos"), and the color span covers 0..3. With no match
            // the text is left without styling.
            int index = item.indexOf(keyword);
            if (index != -1) {
                ss.setSpan(new StyleSpan(Typeface.BOLD), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new StyleSpan(Typeface.BOLD), index + keyword.length(), item.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Night mode does not require
                if (!nightMode) { 
                    ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.ytm_search_input_hot_word_match_text_color)), index, index + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            text.setText(ss);
        }

        void setKeyword(String keyword) {
            this.keyword = keyword;
        }
    }

    /**
     * Shows search results. Each item must be a ZalsaViaItem, because convert casts every item to
     * that type.
     */
    private static class RecommendAdapter extends BaseQuickAdapter<ContentItem, BaseViewHolder> {
        private boolean nightMode;

        RecommendAdapter(int layoutResId, boolean nightMode) {
            super(layoutResId);
            this.nightMode = nightMode;
        }

        @Override
        protected void convert(BaseViewHolder helper, ContentItem item) {
            // Every item in this adapter must be a ZalsaViaItem, or this cast throws.
            ZalsaViaItem webItem = (ZalsaViaItem) item;
            helper.setTextColor(R.id.tv_item_title, nightMode ?
                    mContext.getResources().getColor(R.color.youtube_detail_header_title_night)
                    : mContext.getResources().getColor(R.color.youtube_detail_header_title));
            helper.setText(R.id.tv_item_title, webItem.coverUrl);
            helper.setTextColor(R.id.tv_item_desc, nightMode ?
                    mContext.getResources().getColor(R.color.youtube_detail_header_desc_night)
                    : mContext.getResources().getColor(R.color.youtube_detail_header_desc));
            helper.setText(R.id.tv_item_desc, webItem.getMetadata());

            helper.setTextColor(R.id.tv_duration, nightMode ?
                    mContext.getResources().getColor(R.color.video_recommend_item_time_text_color_night) :
                    mContext.getResources().getColor(R.color.video_recommend_item_time_text_color));
            helper.setText(R.id.tv_duration, webItem.getDurationText());

            ImageView imgLeft = helper.getView(R.id.img_left);
            imgLeft.setBackgroundResource(nightMode
                    ? R.drawable.news_img_default_night : R.drawable.news_img_default);
            // Night mode darkens thumbnails with the same matrix used for the avatar.
            imgLeft.setColorFilter(nightMode ? new ColorMatrixColorFilter(new ColorMatrix(ColorMatrices.DARKEN_MATRIX)) : null);
            loadThumbnail(imgLeft, webItem);
        }

        private void loadThumbnail(ImageView imageView, ZalsaViaItem item) {
            imageView.setImageDrawable(null);
            // Tags the view with the item it is showing, so a retry after an async failure applies
            // only if a recycled view still shows the same item.
            imageView.setTag(R.id.img_left, item);
            imageView.setBackgroundResource(nightMode
                    ? R.drawable.news_img_default_night : R.drawable.news_img_default);
            ImageLoader.loadWithoutFadeListener(item.getImgs(), imageView, -1, -1, new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // On failure, asks for a different image URL built from the play URL and the
                    // current images; if none is found, the placeholder background stays.
                    String url = ImageUrlResolver.resolveUrl(item.getPlayUrl(), item.getImgs());
                    if (url == null) {
                        return true;
                    }

                    // Retry with the resolved image url
                    item.setImgs(url);
                    // The reload is posted to the main thread, and the tag check skips it if the
                    // view was rebound to another item in the meantime.
                    MainThread.post(() -> {
                        if (imageView.getTag(R.id.img_left) == item) {
                            retryLoad(imageView, item);
                        }
                    });

                    // Returning true tells Glide the failure is handled, so it does not put its
                    // own error drawable on the view.
                    return true;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                 DataSource dataSource, boolean isFirstResource) {
                    // Returning false lets Glide set the loaded drawable on the view as usual.
                    return false;
                }

                private void retryLoad(ImageView imageView, ZalsaViaItem item) {
                    loadThumbnail(imageView, item);
                }
            });
        }
    }
}
