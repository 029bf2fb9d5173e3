/*
 * Renders one omnibox suggestion row and carries out what a tap on it asks for. The row holds an
 * icon, a title, an optional subtitle and an optional rating bar, plus one trailing control: an
 * action button, a key-in button or a lazily created auxiliary-url text. bindItem decides which
 * parts are visible for a SuggestItem. onMeasure reserves width for the visible trailing controls,
 * and onLayout or layoutRtl places them from the end edge inward. Every click goes through one
 * PendingClick posted to handler, which dispatches by the clicked view to the shared
 * actionListener, an app launch or an intent. For items whose extra equals a fixed marker, a touch
 * listener records positions that a long press then uses to show a floating delete popup through
 * WindowManager.
 */
package com.mb.org.chromium.chrome.browser.omnibox.suggestions;

import app.util.BrowserBootstrap;
import app.util.Logger;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.m.jalteria.mini.R;

import app.analytics.AnalyticsConfig;
import app.analytics.AnalyticsReporter;
import com.mb.org.chromium.chrome.browser.BrowserPreferences;
import mb.jalteria.common.util.ToastUtils;
import com.mb.org.chromium.chrome.browser.search.SearchEngineManager;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

/**
 * This View draws the following suggestion item.
 *
 * --------------------------------------------------
 * |     |   Title                                    |
 * | Icon  -------------------------------           |
 * |     |   Url                          | [Button] |
 * --------------------------------------------------
 *
 */
public class SuggestionViewItem extends SuggestionView implements View.OnClickListener,
        View.OnTouchListener,View.OnLongClickListener{
    /**
     * Context from the constructor; used for resources, the package manager, starting activities
     * and services, and HistoryStore calls.
     */
    private Context context2;
    protected TextView subtitleView;
    protected FrameLayout actionButtonLayout ;
    protected Button actionButton;
    protected ImageView keyInButton;
    
    /**
     * One PendingClick shared by the row and all of its clickable children, so only the most
     * recent click that is still waiting runs.
     */
    protected PendingClick clickHandler;
    
    protected int itemPadding;
    protected int iconWidth;
    protected int iconHeight;
    /**
     * Extra start offset placed before the icon in both layout directions; read from a dimension
     * by truncating cast, and replaceable through setLeftPadding.
     */
    protected int leftPadding = 0;
    
    /**
     * Null until ensureAuxiliaryUrlView first needs it; code that only hides or reads it checks
     * for null instead of creating it.
     */
    protected TextView auxiliaryUrlView;
    /**
     * Null until ensureRatingBar creates it; setRatingBarVisible(false) does not create it.
     */
    protected RatingBar ratingBar;
    /**
     * Fixed row height; onMeasure uses it as the measured height, and the popup placement in
     * onTouch and onLongClick uses it as the item's height on screen.
     */
    protected int itemHeight;
    
    /**
     * Stays null until the first long press; that null check also gates the one-time creation of
     * deleteView and deleteLayoutParams.
     */
    private WindowManager windowManager = null;
    /**
     * Written on ACTION_DOWN in onTouch and read by onLongClick; only marker items get the touch
     * listener, so other rows never update it.
     */
    private int touchRawX;
    private int itemBottomScreenY;
    /**
     * Floating popup added straight to the window, not to this view tree, so every removal path
     * goes through windowManager.
     */
    private TextView deleteView = null;
    private WindowManager.LayoutParams deleteLayoutParams = null;
    
    /**
     * post stores the view, then removes any queued run of this Runnable before posting again, so
     * two clicks before it runs produce a single run for the later view.
     */
    private class PendingClick implements Runnable {
        private View pendingView;
        public void post(View v){
            pendingView = v;
            handler.removeCallbacks(this);
            handler.post(this);
        }
        
        /**
         * The row itself opens its own tag; the action button or its frame opens the action button
         * tag; the key-in button sends the bound item's title to onSelect; the auxiliary text
         * opens its own tag. Any other view does nothing.
         */
        public void run() {
            if (pendingView instanceof SuggestionViewItem){
                openSuggestion(SuggestionViewItem.this.getTag());
            }
            else if(pendingView == actionButtonLayout || pendingView == actionButton) {
                openItem(SuggestionViewItem.this.getActionButtonTag());
            }
            else if (pendingView == keyInButton) {
            	if (SuggestionViewItem.this.getKeyInButtonTag() instanceof SuggestItem){
            		 String url = ((SuggestItem)SuggestionViewItem.this.getKeyInButtonTag()).title;
                    actionListener.onSelect(url);
            	}
            }
            else if(pendingView == auxiliaryUrlView){
                openAuxiliaryUrl(SuggestionViewItem.this.auxiliaryUrlView.getTag());
            }
        }
    }

    /**
     * Inflates the row layout into this view, then finds the children and registers this as click
     * listener on the row, the action button, its frame and the key-in button.
     */
    public SuggestionViewItem(Context context) {
        super(context);
        this.context2 = context;
        FrameLayout.inflate(context, R.layout.inner_suggestion_item_view, this);
        iconView = (ImageView)findViewById(R.id.icon);
        titleView = (TextView)findViewById(R.id.title);
        subtitleView = (TextView)findViewById(R.id.subtitle);
        actionButtonLayout = (FrameLayout) findViewById(R.id.action_button_layout);
        actionButton = (Button)actionButtonLayout.findViewById(R.id.button);
        keyInButton = (ImageView) findViewById(R.id.key_in_button);
        this.clickHandler = new PendingClick();
        
        // Long clicks are enabled here, but onLongClick only runs once bindItem attaches it for
        // marker items.
        setLongClickable(true);
        setOnClickListener(this);
        actionButton.setOnClickListener(this);
        actionButtonLayout.setOnClickListener(this);
        keyInButton.setOnClickListener(this);
        
        // Dimensions are read once; later changes in the resources only apply to rows built
        // afterwards.
        Resources res = context.getResources();
        itemPadding = res.getDimensionPixelSize(R.dimen.suggestion_item_padding);
        iconWidth = res.getDimensionPixelSize(R.dimen.suggestion_icon_width);
        iconHeight = res.getDimensionPixelSize(R.dimen.suggestion_icon_height);
        leftPadding = (int) res.getDimension(R.dimen.suggestion_left_padding);
        
        itemHeight = res.getDimensionPixelSize(R.dimen.suggestion_item_height);
    }

    /**
     * Sets the alpha of the action button.
     */
    public void setActionButtonAlpha(float alpha){
        actionButton.setAlpha(alpha);
    }

    /**
     * Sets the background color of the action button.
     */
    public void setActionButtonBackground(int color){
        actionButton.setBackgroundColor(color);
    }

    /**
     * Sets the background drawable of the action button.
     */
    public void setActionButtonBackground(Drawable drawable){
        actionButton.setBackground(drawable);
    }

    /**
     * Sets the resource of the background drawable of the action button.
     */
    public void setActionButtonBackgroundResource(int resid){
        actionButton.setBackgroundResource(resid);
    }

    /**
     * Sets the tag object of the action button.
     */
    public void setActionButtonTag(Object obj){
        actionButton.setTag(obj);
    }

    /**
     * Sets the text of the action button.
     */
    public void setActionButtonText(CharSequence text){
        actionButton.setText(text);
    }

    /**
     * Sets the text of the action button.
     */
    public void setActionButtonText(int res){
        actionButton.setText(res);
    }

    /**
     * Sets the color of the subtitle.
     */
    public void setSubtitleTextColor(int color){
        subtitleView.setTextColor(color);
    }

    /**
     * Sets the color list of the subtitle.
     */
    public void setSubtitleTextColor(ColorStateList color){
        subtitleView.setTextColor(color);
    }

    /**
     * Sets the color of the title.
     */
    @Override
    public void setTitleTextColor(int color){
        titleView.setTextColor(color);
    }

    /**
     * Sets the ColorStateList of the title.
     */
    @Override
    public void setTitleTextColor(ColorStateList color){
        titleView.setTextColor(color);
    }

    /**
     * Sets the url from the item's subtitle, and the url view will be shown automatically.
     */
    public void setUrl(SuggestItem item){
        setUrlVisible(true);
        if (!TextUtils.isEmpty(SuggestionWrapper.lastQuery) && TextUtils.equals(item.type, "website") && item.subtitle.contains(SuggestionWrapper.lastQuery)) {
            SpannableString builder = new SpannableString(item.subtitle);
            int length = item.subtitle.length();
            int cureentKeywordLength = SuggestionWrapper.lastQuery.length();
            int startIndex = item.subtitle.indexOf(SuggestionWrapper.lastQuery);
            int tmpEndIndex = startIndex + cureentKeywordLength;
            int endIndex = (tmpEndIndex) > length ? (length - 1) : tmpEndIndex;
            if (startIndex >= 0 && startIndex < endIndex)
            	builder.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex,
            		    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            subtitleView.setText(builder);
        } else {
            subtitleView.setText(item.subtitle);
        }
    }

    /**
     * Sets the visibility of the url; the url view is set to GONE if the visibility is false.
     */
    public void setUrlVisible(boolean visible){
        // GONE rather than INVISIBLE, so onMeasure and onLayout skip the subtitle and the title
        // centers alone.
        subtitleView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the tag object of the key in button.
     */
    public void setKeyInButtonTag(Object obj){
    	keyInButton.setTag(obj);
    }

    /**
     * Returns the tag object of the key in button.
     */
    public Object getKeyInButtonTag(){
        return keyInButton.getTag();
    }
    
    /**
     * Installed "app" items are launched directly and recorded, then the method returns early.
     * Every other item goes through actionUrl, which must be non-null; bindItem only tags the
     * action button with items whose actionUrl has text. After a successful start, if actionUrl
     * names the specific market package, that package's download service is asked to install
     * appPackageName.
     */
    public void openItem(Object data) {
	    if (data instanceof SuggestItem) {
	    	SuggestItem item = (SuggestItem)data;
		    if ("app".equals(item.type)) {
		        if (isAppInstalled(context2, item.appPackageName)) {
		            openApp(item.appPackageName);

		            // Both paths record the item in HistoryStore unless incognitoMode is set.
		            if (!incognitoMode){
		    			HistoryStore.recordItem(context2,item);
		            }
		            return;
		        }
		    }

            SuggestItem.Url actionUrl = item.actionUrl;
		    boolean success = openIntentUrl(item, actionUrl.url);
		    if (success && "com.xiaomi.market".equals(actionUrl.packageName)) {
		        startAppDownload(actionUrl.packageName, item.appPackageName);
		    }
		    if (!incognitoMode){    			
		    	HistoryStore.recordItem(context2,item);
		    }
	    }
    }

    /**
     * Returns true only when startActivity succeeds. An empty url, a parse failure, a null intent
     * or a failed start all call actionListener.onAction with the item's url instead, so a false
     * result still means the listener handled the tap.
     */
    private boolean openIntentUrl(SuggestItem item, String url) {
        boolean started = false;
        if (TextUtils.isEmpty(url)) {
			actionListener.onAction(item.getUrl(), item.type, item.extra);
            return started;
        }

        Intent intent = null;
        try {
            intent = Intent.parseUri(url, 0);
        } catch (URISyntaxException e) {
			actionListener.onAction(item.getUrl(), item.type, item.extra);
            return started;
        }
        if (intent == null) {
			actionListener.onAction(item.getUrl(), item.type, item.extra);
		    return started;
		}
		// Narrows the parsed intent: the BROWSABLE category is added, any explicit component and
		// selector are cleared, and URI-grant flags are masked off. A url can therefore only reach
		// activities that accept browsable intents and cannot pass on URI permissions.
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		intent.setComponent(null);
		intent.setSelector(null);
		intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
		        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
		        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
		        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
		intent.putExtra("source", "browser");
		try {
		    context2.startActivity(intent);
		    started = true;
		} catch (RuntimeException ex) {
			actionListener.onAction(item.getUrl(), item.type, item.extra);
		    if (Logger.isEnabled()) {
		        Logger.debugWithThrowable("SuggestionViewItem", "Failed to start " + intent.toUri(0), ex);
		    }
		}
    	
    	return started;
    }

    /**
     * bindItem only tags the auxiliary view with items whose auxiliaryUrl is non-null, so
     * auxiliaryUrl.url can be read here.
     */
    public void openAuxiliaryUrl(Object data){
        if (data instanceof SuggestItem) {
            SuggestItem item = (SuggestItem)data;
            openIntentUrl(item, item.auxiliaryUrl.url);
        }
    }

    /**
     * The text types website, search, suggest and history go to actionListener.onAction with the
     * url, or the title when the url is empty, then to HistoryStore.recordSearch and a "search"
     * analytics event. Other types open detailUrl when present; types with neither do nothing.
     */
    public void openSuggestion(Object data) {
        if (data instanceof SuggestItem) {
            SuggestItem item = (SuggestItem)data;
            
            // Set only when extra equals the fixed marker; it changes nothing but the analytics
            // position label below.
            boolean KeyinBtn=false;//判断是否点击的是key in的那个item
            
            String extras=item.extra;            
            if(extras!=null &&extras.equals("509964hd9-hdaj30-7e38-90il-fejdw5uf45e25")){
            	KeyinBtn=true;
            }
            if ("website".equals(item.type) || "search".equals(item.type) || "suggest".equals(item.type)|| "history".equals(item.type)) {
            	String url = getUrlOrTitle(item);
 				actionListener.onAction(url, item.type, item.extra);

	 			if (!incognitoMode) {
					HistoryStore.recordSearch(context2, item.title, item.type, url);
	 			}

				// The label is stored in AnalyticsConfig first and then read back as
				// search_position, so this call must come before the map is filled.
				AnalyticsConfig.setUserAgent(KeyinBtn?"history_keyword":"search_suglist");
				Map<String, String> valuesMap = new HashMap<String, String>();
				valuesMap.put("used_searchengine",
						SearchEngineManager.getInstance(getContext()).getCurrentEngineName());
				valuesMap.put("search_position", AnalyticsConfig.getUserAgent());
				valuesMap.put("search_method", AnalyticsConfig.getChannelName());
				AnalyticsReporter.reportEventWithParams("search",
						valuesMap);
            } else if (item.detailUrl != null) {
                openIntentUrl(item, item.detailUrl.url);
	 			if (!incognitoMode){   			
	 				HistoryStore.recordItem(context2,item);
	 			}
            }
        }
    }

	/**
	 * For example, a suggest item with an empty url and title "weather" yields "weather". A null
	 * url is treated the same as an empty one.
	 */
	private String getUrlOrTitle(SuggestItem item) {
		String url = null;
		url = item.getUrl();
		if(TextUtils.isEmpty(url)){
		    url = item.title;
		}
		return url;
	}    

    /**
     * setOnScrollListener keeps a single listener, so this replaces whatever listener the parent
     * ListView had. It is reinstalled on every long press, and it does nothing when the parent is
     * not a ListView.
     */
    public void installScrollListener() {
        View parent = (View) this.getParent();
        if (parent != null && parent instanceof ListView) {
            ListView listview = (ListView) parent;
            listview.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                }
                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // The attached check avoids calling removeView on a popup that was never added
                    // or is already gone, which WindowManager rejects with an exception.
                    if(deleteView != null && deleteView.isAttachedToWindow()){
                        windowManager.removeView(deleteView);
                    }
                }
            });
         }
    }

    @Override
    public void setNightMode(boolean enabled) {
        super.setNightMode(enabled);
        // Image alpha runs from 0 to 255, so night mode draws the key-in icon at 75 of 255 and day
        // mode fully opaque.
        int keyinNightAlpha = 75;
        int keyinNormalAlpha = 255;
        keyInButton.setImageAlpha(nightMode ? keyinNightAlpha : keyinNormalAlpha);
    }
    
    /**
     * Rows are rebound to new items, so every optional part is set explicitly to shown or hidden
     * here and no state carries over from the previous item.
     */
    @Override
    public void bindItem(SuggestItem item) {
        super.bindItem(item);
        
        setTitle(item);
        setTitleTextColor(getTitleTextColor(nightMode));
        if (TextUtils.isEmpty(item.subtitle)) {
            setUrlVisible(false);
        } else {
            setUrl(item);
            setSubtitleTextColor(getUrlTextColor(nightMode));
        }
        setIcon(loadIconDrawable(item.type, item.image, item.extra));
        setIconImageAlpha(nightMode ? 120 : 255);

        boolean  k = false;
        // Marker items get only the key-in button, tagged with the item, plus the touch and
        // long-click listeners that drive the delete popup.
        if(!TextUtils.isEmpty(item.extra) &&item.extra.equals("509964hd9-hdaj30-7e38-90il-fejdw5uf45e25"))
        {
        	k = true;
        }
        
        if (k) {
        	setActionButtonVisible(false);
           //更换按扭为keyin,点击后，填充状况栏
           setKeyInButtonVisible(true);
           setKeyInButtonTag(item);
            
		   setOnTouchListener(this);
		   setOnLongClickListener(this);
        }
        else{
            setKeyInButtonVisible(false);
            // Non-marker items without action text also fall back to the key-in button. Only items
            // with actionUrl text show the action button, with a background chosen by type and
            // alpha 0.3 at night.
            if (item.actionUrl == null || TextUtils.isEmpty(item.actionUrl.text)){
                setActionButtonVisible(false);
                
                //更换按扭为keyin,点击后，填充状况栏
                setKeyInButtonVisible(true);
                setKeyInButtonTag(item);
            }
            else{
                setActionButtonVisible(true);
        		setActionButtonBackgroundResource(getButtonBackgroundResource(item.type));
        		float ftalpha = 1f;
        		if(nightMode) {
				    ftalpha = 0.3f;
				}
        		setActionButtonAlpha(ftalpha);
                
                setActionButtonTag(item);

                // An installed "app" item gets the open label; every other case ends with
                // actionUrl.text. For example, an "app" item whose package is missing leaves
                // openText false, so it shows actionUrl.text.
                boolean openText=false;//添加文字选择
                if ("app".equals(item.type)) {
                    if (isAppInstalled(context2,item.appPackageName)){
                        setActionButtonText(R.string.suggest_access_btn_open);
                        openText=true;
                    }
                }
                else{
                    setActionButtonText(item.actionUrl.text);
                }
                if(!openText){
                    setActionButtonText(item.actionUrl.text);
                }
            }
            
            // Clearing both listeners stops a row reused for a non-marker item from still
            // recording touches or opening the delete popup.
            setOnTouchListener(null);
            setOnLongClickListener(null);
        }

        // The auxiliary text is independent of which button is shown; its color comes from
        // resources depending on nightMode.
        if (item.auxiliaryUrl != null){
            setAuxiliaryUrlVisible(true);
            setAuxiliaryUrl(item.auxiliaryUrl.text);
            setAuxiliaryUrlTag(item);

            Resources res = this.context2.getResources();
            int color = res.getColor(nightMode ? R.color.suggestion_detail_text_color_night : R.color.suggestion_detail_text_color);
            setAuxiliaryUrlTextColor(color);
        }
        else{
            setAuxiliaryUrlVisible(false);
        }

        // Only a positive score shows the rating bar; a zero or negative score hides it, and
        // hiding never creates it.
        if (item.score > 0){
            setScore(item.score);
            setRatingBarVisible(true);
            
            float ftalpha = 1f;
    		if(nightMode) {
			    ftalpha = 0.3f;
			}
            setRatingBarAlpha(ftalpha);
        }
        else {
            setRatingBarVisible(false);
        }
    }

    public Object getActionButtonTag() {
        return actionButton.getTag();
    }

    /**
     * Returns null while the auxiliary view has never been created.
     */
    public Object getAuxiliaryUrlTag() {
        if (auxiliaryUrlView == null){
            return null;
        }

        return auxiliaryUrlView.getTag();
    }

    /**
     * Only marker items get history icons. For "app", "music" and "yellow", the drawable is looked
     * up by name, for example "input_history_app", and the default history icon is used when that
     * name is missing. "search" and "website" go to the superclass, and every other type gets the
     * default icon. Non-marker items always use the superclass.
     */
    @Override
    protected Drawable loadIconDrawable(String type, String iconUrl, String extra) {
        if (!TextUtils.isEmpty(extra) && extra.equals("509964hd9-hdaj30-7e38-90il-fejdw5uf45e25")) {
            Resources resources = context2.getResources();
            String packageName = context2.getPackageName();

            if ("app".equals(type) || "music".equals(type) || "yellow".equals(type)) {
				int iconId = resources.getIdentifier("input_history_" + type, "drawable", packageName);
	            if (iconId > 0){
	                return this.context2.getResources().getDrawable(iconId);
	            }
			} else if (!"search".equals(type) && !"website".equals(type)) {
			} else {
                return super.loadIconDrawable(type, iconUrl, extra);
            }

            int defaultIconId = R.drawable.input_history_default;
            return this.context2.getResources().getDrawable(defaultIconId);
        }
        return super.loadIconDrawable(type, iconUrl, extra);
    }
    
    /**
     * Deferred through PendingClick rather than handled inline, so the action runs in a later
     * message on handler.
     */
    @Override
    public void onClick(View v) {
        clickHandler.post(v);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        
        // Removes the popup so it does not stay at coordinates that no longer match the new
        // configuration.
        if (deleteView != null && deleteView.isAttachedToWindow()){
            windowManager.removeView(deleteView);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Removes the popup so it does not outlive the row it belongs to.
        if (deleteView != null && deleteView.isAttachedToWindow()){
            windowManager.removeView(deleteView);
        }
    }

    /**
     * Vertical centering uses a right shift by one. For example, height 56 with title 20 and
     * subtitle 16 gives a pair height of 36, title top (56-36)>>1=10 and subtitle bottom
     * (56+36)>>1=46, so the subtitle starts at 30.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (BrowserBootstrap.isLayoutRtl(this)) {
        	layoutRtl();
        } else {
        	int iconLeft = leftPadding + getPaddingLeft();
        	iconView.layout(iconLeft, (getHeight() - iconView.getMeasuredHeight())>>1, iconLeft + iconView.getMeasuredWidth(), (getHeight() + iconView.getMeasuredHeight())>>1);
        	
            int titleTop = (getHeight() - titleView.getMeasuredHeight())>>1;
            if (isViewVisible(subtitleView)){
                int height = titleView.getMeasuredHeight() + subtitleView.getMeasuredHeight();
                subtitleView.layout(iconView.getRight(), ((getHeight() +height)>>1) - subtitleView.getMeasuredHeight(), iconView.getRight() + subtitleView.getMeasuredWidth(), (getHeight() +height)>>1);
                titleTop = (getHeight() -height)>>1;
            }
            titleView.layout(iconView.getRight(), titleTop, iconView.getRight()+ titleView.getMeasuredWidth(), titleTop + titleView.getMeasuredHeight());
        	
            // The rating bar sits right after the title and is centered on the title's height, not
            // on the row's height.
            int positionX = titleView.getRight();
        	if (isViewVisible(ratingBar)) {
        	    ratingBar.layout(
        	            positionX,
        	            titleView.getTop() + ((titleView.getMeasuredHeight() - ratingBar.getMeasuredHeight()) >> 1),
                        positionX + ratingBar.getMeasuredWidth(),
            	        titleView.getTop() + ((titleView.getMeasuredHeight() + ratingBar.getMeasuredHeight()) >> 1));
        	}
			
        	// From here on positionX is the distance from the right edge. The action button frame
        	// is placed first, then the key-in button with an itemPadding gap, then the auxiliary
        	// text further left.
        	positionX = getPaddingRight();
        	// Visibility is checked on the inner button, while the frame around it is what gets
        	// placed.
        	if (isViewVisible(actionButton)) {
        	    actionButtonLayout.layout(
        	            this.getWidth() - positionX - actionButtonLayout.getMeasuredWidth(),
        	            (getHeight() - actionButtonLayout.getMeasuredHeight())>>1,
            	        this.getWidth() - positionX,
        	            (getHeight() + actionButtonLayout.getMeasuredHeight())>>1);
        	    positionX += itemPadding + actionButtonLayout.getMeasuredWidth();
        	}
			
        	if (isViewVisible(keyInButton)) {
        	    //更换按扭为keyin
        	    keyInButton.layout( this.getWidth()- positionX - keyInButton.getMeasuredWidth(),
                        (getHeight() - keyInButton.getMeasuredHeight()) >> 1,
                        this.getWidth() - positionX,
        	            (getHeight() + keyInButton.getMeasuredHeight())>>1);
        	    positionX += keyInButton.getMeasuredWidth();
        	}
			
        	if (isViewVisible(auxiliaryUrlView)){
        	    auxiliaryUrlView.layout(
        	            this.getWidth() - positionX - auxiliaryUrlView.getMeasuredWidth(),
        	            (getHeight() - auxiliaryUrlView.getMeasuredHeight()) >> 1,
            	        this.getWidth() - positionX,
        	            (getHeight() + auxiliaryUrlView.getMeasuredHeight())>>1);
        	    positionX += auxiliaryUrlView.getMeasuredWidth();
        	}
        }
    }

    /**
     * The popup view and its window params are built once, on the first long press, then only
     * moved and restyled. The method returns true for any view, so the long press is always
     * consumed.
     */
    @Override
    public boolean onLongClick(View v) {
        if(v instanceof SuggestionViewItem) {
            Resources resources = this.context2.getResources();
            if (windowManager == null){
                windowManager = (WindowManager) this.context2.getSystemService(Context.WINDOW_SERVICE);
                deleteView = new TextView(this.context2);
                deleteLayoutParams = new WindowManager.LayoutParams();
                deleteLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                deleteLayoutParams.height = resources.getDimensionPixelSize(R.dimen.suggestion_item_delete_window_height);
                deleteLayoutParams.gravity = Gravity.TOP | Gravity.START;
                deleteLayoutParams.format = PixelFormat.TRANSLUCENT;
                deleteLayoutParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                deleteView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.suggest_item_delete_text_size));
                deleteView.setText(R.string.suggest_item_delete_text);
                deleteView.setGravity(Gravity.CENTER_HORIZONTAL);
            }

            deleteLayoutParams.x = touchRawX;
            deleteLayoutParams.y = itemBottomScreenY;

            // Night mode for the popup comes from BrowserPreferences, not from the row's nightMode
            // field.
            boolean nightMode = BrowserPreferences.getInstance().isNightReadMode();
            deleteView.setTextColor(nightMode ? 
                            resources.getColor(R.color.suggestion_item_delete_text_color_night) :
                            resources.getColor(R.color.suggestion_item_delete_text_color));
             // Show the popup below the touch point if it fits, otherwise above the item
             if(heightListener != null && deleteLayoutParams.y + deleteLayoutParams.height < heightListener.getVisibleHeight()) {
             	deleteView.setPaddingRelative(0, resources.getDimensionPixelSize(R.dimen.suggest_item_delete_text_arrow_up_padding), 0, 0);
             	deleteView.setBackgroundResource(nightMode  ? 
                         R.drawable.suggestion_item_delete_arrow_up_night :
                             R.drawable.suggestion_item_delete_arrow_up);

             } else {
             	// The popup moves above the item instead. For example, itemBottomScreenY 456, itemHeight
             	// 56 and a popup height of 40 give y = 360.
             	deleteLayoutParams.y = itemBottomScreenY - itemHeight - deleteLayoutParams.height;
                deleteView.setPaddingRelative(0, resources.getDimensionPixelSize(R.dimen.suggest_item_delete_text_arrow_down_padding), 0, 0);
                deleteView.setBackgroundResource(nightMode  ? 
                             R.drawable.suggestion_item_delete_arrow_down_night :
                                 R.drawable.suggestion_item_delete_arrow_down);
             }

            // A touch inside the bounds that the condition checks passes the bound item, the
            // key-in tag, to onItemSelected. Any touch then removes the popup and is consumed.
            deleteView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                	if(event.getX() > v.getLeft() && event.getX() < v.getRight() && event.getY() > v.getTop() && event.getY() < v.getBottom()) {
	                    actionListener.onItemSelected(SuggestionViewItem.this.getKeyInButtonTag());
	                }
	                if (deleteView.isAttachedToWindow()){
	                    windowManager.removeView(deleteView);
	                }
                    return true;
                }
            });

            // A popup that is already shown is moved with updateViewLayout, because adding a view
            // that is already attached would throw.
            if (deleteView.isAttachedToWindow()) {
                windowManager.updateViewLayout(deleteView, deleteLayoutParams);
            } else {
                windowManager.addView(deleteView, deleteLayoutParams);
            }
            installScrollListener();
        }
        return true;
    }

    /**
     * 根据测量的宽和高返回item实际的高度
     */
    protected int resolveHeight(int measuredWidth, int measuredHeight) {
        return measuredHeight;
    }

    /**
     * Width is the spec size whatever its mode, and height is always resolveHeight(width,
     * itemHeight). Visible trailing controls are measured with an unspecified spec of 0, and their
     * widths are summed into reservedWidth.
     */
    @Override
    protected void onMeasure(int px_width, int px_height) {
        int dp_width = View.MeasureSpec.getSize(px_width);
        int dp_resolveHeight = itemHeight;

        /*显示出图标大小*/
        if (!isMeasured(iconView)){
            // ORing a size with a mode builds the same spec as MeasureSpec.makeMeasureSpec,
            // because the mode bits sit above any real pixel size. The icon is measured only once.
            iconView.measure(iconWidth | MeasureSpec.EXACTLY,
                            MeasureSpec.EXACTLY | iconHeight);
        }

        int reservedWidth = getPaddingRight();
        if (isViewVisible(actionButton)){
            actionButtonLayout.measure(0, 0);
            reservedWidth += actionButtonLayout.getMeasuredWidth();
        }
        
        if (isViewVisible(keyInButton)) {
            //更换按扭为keyin
            keyInButton.measure(0,0);
            reservedWidth += keyInButton.getMeasuredWidth();
        }
        
        if (isViewVisible(ratingBar)){
            ratingBar.measure(0, 0);
            reservedWidth += ratingBar.getMeasuredWidth();
        }

        if (isViewVisible(auxiliaryUrlView)){
            auxiliaryUrlView.measure(0, 0);
            reservedWidth += auxiliaryUrlView.getMeasuredWidth();
        }

        // iconView.getLeft() comes from the last layout, so it is 0 before the first layout pass.
        int usedWidth = iconView.getLeft() + iconWidth;
        try{
            // The title gets at most the remaining width. For example, width 1080, reserved 200,
            // used 100 and itemPadding 20 leave 760 pixels.
            titleView.measure(dp_width - reservedWidth - usedWidth - itemPadding | MeasureSpec.AT_MOST, 0);
            if (isViewVisible(subtitleView)) {
                // The subtitle gets the rating bar's width back, because the rating bar only sits
                // beside the title; its height is capped at half the row height.
                int extra = isViewVisible(ratingBar) ? ratingBar.getMeasuredWidth():0;
                int maxWidth = dp_width - usedWidth - reservedWidth - itemPadding + extra;
                subtitleView.measure(maxWidth | MeasureSpec.AT_MOST, dp_resolveHeight >> 1 | MeasureSpec.AT_MOST);
            }
        } catch(NullPointerException e){
        
        }
        
        dp_resolveHeight = resolveHeight(dp_width, dp_resolveHeight);
        setMeasuredDimension(dp_width, dp_resolveHeight);
    }
    /**
     * Mirrors onLayout for right-to-left: the icon sits leftPadding plus paddingStart in from the
     * right edge, the title and subtitle are to its left, and the rating bar is left of the title.
     */
    private void layoutRtl(){
        int paddingRight = leftPadding+getPaddingStart();
        iconView.layout(getWidth() -paddingRight - iconView.getMeasuredWidth(), 
                (getHeight() - iconView.getMeasuredHeight())>>1, 
                getWidth()-paddingRight, 
                (getHeight() + iconView.getMeasuredHeight())>>1);
        
        int titleTop = (getHeight() - titleView.getMeasuredHeight())>>1;
        if (isViewVisible(subtitleView)) {
            int height = titleView.getMeasuredHeight() + subtitleView.getMeasuredHeight();
            subtitleView.layout(getWidth()-paddingRight - iconView.getMeasuredWidth() - subtitleView.getMeasuredWidth(),
                    ((getHeight() + height)>>1) - subtitleView.getMeasuredHeight(),
                    getWidth()-paddingRight - iconView.getMeasuredWidth(),
                            (getHeight() + height)>>1);
            titleTop = (getHeight() -height)>>1;
        }
        titleView.layout(getWidth()-paddingRight - iconView.getMeasuredWidth() - titleView.getMeasuredWidth(), 
                titleTop, 
                getWidth()-paddingRight - iconView.getMeasuredWidth(), 
                titleTop+titleView.getMeasuredHeight());
        
        int positionX = titleView.getLeft();
        if (isViewVisible(ratingBar)){
            ratingBar.layout(
                    positionX - ratingBar.getMeasuredWidth(),
                    titleView.getTop() + ((titleView.getMeasuredHeight() - ratingBar.getMeasuredHeight()) >> 1),
                    positionX,
                    titleView.getTop() + ((titleView.getMeasuredHeight() + ratingBar.getMeasuredHeight()) >> 1));
        }

        // In RTL, positionX grows from the left edge, starting at paddingStart, and uses the same
        // order and gap as the left-to-right path.
        positionX = getPaddingStart();
        if (isViewVisible(actionButton)){
            actionButtonLayout.layout(
                    positionX,
                    (getHeight() - actionButtonLayout.getMeasuredHeight()) >> 1,
                    positionX + actionButtonLayout.getMeasuredWidth(),
                    (getHeight() + actionButtonLayout.getMeasuredHeight()) >> 1);

            positionX += itemPadding + actionButtonLayout.getMeasuredWidth();
        }

        if (isViewVisible(keyInButton)){
            keyInButton.layout(
                    positionX,
                    (getHeight() - keyInButton.getMeasuredHeight()) >> 1,
                    positionX + keyInButton.getMeasuredWidth(),
                    (getHeight() + keyInButton.getMeasuredHeight()) >> 1);
            positionX += keyInButton.getMeasuredWidth();
        }

        if (isViewVisible(auxiliaryUrlView)){
            auxiliaryUrlView.layout(
                    positionX,
                    (getHeight() - auxiliaryUrlView.getMeasuredHeight()) >> 1,
                    positionX + auxiliaryUrlView.getMeasuredWidth(),
                    (getHeight() + auxiliaryUrlView.getMeasuredHeight()) >> 1);

            positionX += auxiliaryUrlView.getMeasuredWidth();
        }
    }
    
    /**
     * Returns false, so the touch still reaches normal click and long-click handling. If v is
     * null, the location stays 0,0.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            	
                int[] viewLocation = new int[2];
                if (v != null) {
                    v.getLocationOnScreen(viewLocation);
                }

                touchRawX = (int)event.getRawX();
                // The screen y of the item's bottom edge, not the finger position.
                // For example, an item whose top is at 400 with itemHeight 56 gives 456.
                itemBottomScreenY = viewLocation[1] + itemHeight;
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Sets the visibility of action button.
     */
    public void setActionButtonVisible(boolean visible) {
        actionButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }    

    /**
     * Each auxiliary setter creates the view on demand, so callers need not call them in any
     * particular order.
     */
    public void setAuxiliaryUrl(CharSequence text) {
        ensureAuxiliaryUrlView();

        this.auxiliaryUrlView.setText(text);
    }

    public void setAuxiliaryUrlTag(Object tag){
        ensureAuxiliaryUrlView();

        this.auxiliaryUrlView.setTag(tag);
    }

    public void setAuxiliaryUrlTextColor(int color){
        ensureAuxiliaryUrlView();

        this.auxiliaryUrlView.setTextColor(color);
    }

    public void setAuxiliaryUrlTextColor(ColorStateList color){
        ensureAuxiliaryUrlView();

        this.auxiliaryUrlView.setTextColor(color);
    }

    /**
     * Showing creates the view, while hiding only touches a view that already exists.
     */
    public void setAuxiliaryUrlVisible(boolean visible) {
        if (visible){
            ensureAuxiliaryUrlView();
                
            this.auxiliaryUrlView.setVisibility(View.VISIBLE);
        }
        else{
            if (this.auxiliaryUrlView != null){
                this.auxiliaryUrlView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the visibility of key in button.
     */
    public void setKeyInButtonVisible(boolean visible) {
        keyInButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    
    /**
     * Nothing here requests a new layout; the value takes effect at the next layout pass.
     */
    public void setLeftPadding(int padding){
    	this.leftPadding = padding;
    }

    public void setRatingBarAlpha(float alpha) {
        ensureRatingBar();

        ratingBar.setAlpha(alpha);
    }

    /**
     * Sets the visibility of th rating bar.
     */
    public void setRatingBarVisible(boolean visible){
        if (visible){
            ensureRatingBar();
                        
            ratingBar.setVisibility(View.VISIBLE);
        }
        else{
            if (ratingBar != null){
                ratingBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the score of this item.
     */
    public void setScore(float score) {
        // Creates the rating bar if needed, so the score can be set before it is made visible.
        ensureRatingBar();

        ratingBar.setRating(score);
    }
    

    /**
     * Inflated with no parent, added as a child, and registered with this click listener, so
     * PendingClick routes its clicks to openAuxiliaryUrl.
     */
    private void ensureAuxiliaryUrlView(){
        if (this.auxiliaryUrlView == null){
            this.auxiliaryUrlView = (TextView)FrameLayout.inflate(getContext(), R.layout.suggestion_item_auxiliaryurl_text_view, null);
            addView(auxiliaryUrlView);

            this.auxiliaryUrlView.setOnClickListener(this);
        }
    }
    
    /**
     * Unlike the auxiliary text, the rating bar gets no click listener.
     */
    private void ensureRatingBar(){
        if (this.ratingBar == null){
            this.ratingBar = (RatingBar)FrameLayout.inflate(getContext(), R.layout.suggetsion_item_rating_bar, null);
            addView(ratingBar);
        }
    }

    /**
     * A null launch intent returns silently. If the lookup throws, the empty Intent created above
     * remains and goes on to the resolveActivity check. An intent that no activity resolves shows
     * a toast and, when logging is on, a debug line.
     */
    private void openApp(String data) {
        Intent intent = new Intent();
        try {
          intent = context2.getPackageManager().getLaunchIntentForPackage(data);
        } catch (Exception e) {
          Logger.error("open the app",e.toString());
        }
         if (intent == null) {
            return;
         } else {
        	 if (intent.resolveActivity(context2.getPackageManager()) != null) {
        		  context2.startActivity(intent);
        	 } else {
        		 ToastUtils.makeText(context2,R.string.suggest_open_app_failed, Toast.LENGTH_SHORT).show();
        		 if (Logger.isEnabled()) {
        		        Logger.debug("SuggestionViewItem", "Failed to start " + intent.toUri(0));
        		 }
        	 }
        }
    }

    /**
     * Sends an explicit service intent to the given package with the target package name, type 2
     * and a fixed "ref" extra.
     */
    private void startAppDownload(String packageName, String appPackageName) {
        Intent intent = new Intent("com.xiaomi.market.service.AppDownloadInstallService");
        intent.setPackage(packageName);
        intent.putExtra("packageName", appPackageName);
        intent.putExtra("type", 2);
        intent.putExtra("ref", "browser_suggestbutton");
        context2.startService(intent);
    }

    private void setTouchDelegate(View targetView) {
        Rect bound = new Rect();

        targetView.getHitRect(bound);
        bound.top = bound.top << 1;
        bound.bottom = bound.bottom << 1;  
        TouchDelegate targetDelegate = new TouchDelegate(bound, targetView);
        if(View.class.isInstance(targetView.getParent())){
            ((View)targetView.getParent()).setTouchDelegate(targetDelegate);  
        }
    }

    /**
     * bindItem uses this to choose the button label and openItem uses it to choose between
     * launching the app and opening the url.
     */
    protected boolean isAppInstalled(Context context, String packageName){
        if (TextUtils.isEmpty(packageName)){
            return false;
        }

        try{
            // Only packages that are currently installed match. An
            // empty or null name is treated as not installed.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        }
        catch(PackageManager.NameNotFoundException e){
            return false;
        }
    }
}
