/*
 * Provides the home screen's bottom toolbar, which sends clicks on the tab, search and favourites
 * items to a BarDelegate, and clicks on video, game, home and download to a TabSwitchListener as
 * an index. initViews finds the children, sets this as their click listener, builds the ordered
 * items list, and then hides video, game and download and removes their listeners. setIncognito
 * ends with the same hiding step. applyNightMode stores the theme, and later icon and red-dot
 * updates pass that stored value on.
 */
package mb.jalteria.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import app.analytics.AnalyticsReporter;
import mb.jalteria.ui.widget.ToolBarItem;

public class HomeBottomBar extends ConstraintLayout implements View.OnClickListener {

    /**
     * The order is fixed by initViews (0 video, 1 game, 2 home, 3 download); these indexes are the
     * positions sent to TabSwitchListener and compared in selectTab. Tab, search and favourites
     * are not in this list.
     */
    private List<ToolBarItem> items = new ArrayList<>();
    private ToolBarItem videoItem;
    private ToolBarItem gameItem;
    private ToolBarItem homeItem;
    private ToolBarItem downloadItem;
    private ToolBarItem tabItem;
    private TextView tabNumText;
    private ToolBarItem searchItem;
    private ToolBarItem favItem;

    private BarDelegate delegate;
    private TabSwitchListener tabSwitchListener;
    /**
     * Set only by applyNightMode; setIncognito and setDownloadTabReddotVisible pass the stored
     * value on, so they use whatever theme was last applied.
     */
    private boolean nightMode;

    public HomeBottomBar(Context context) {
        this(context, null);
    }

    public HomeBottomBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.bottom_bar_home, this);
        initViews();
    }

    private void initViews(){
        videoItem = (ToolBarItem) findViewById(R.id.video);
        gameItem =  (ToolBarItem) findViewById(R.id.game);
        homeItem =  (ToolBarItem) findViewById(R.id.home);
        downloadItem = (ToolBarItem) findViewById(R.id.download);
        tabItem = (ToolBarItem) findViewById(R.id.tab);
        tabNumText = (TextView) findViewById(R.id.tab_num);
        searchItem = (ToolBarItem) findViewById(R.id.search);
        favItem = (ToolBarItem) findViewById(R.id.fav);

        videoItem.setOnClickListener(this);
        gameItem.setOnClickListener(this);
        homeItem.setOnClickListener(this);
        downloadItem.setOnClickListener(this);
        tabItem.setOnClickListener(this);
        searchItem.setOnClickListener(this);
        favItem.setOnClickListener(this);

        items.add(videoItem);
        items.add(gameItem);
        items.add(homeItem);
        items.add(downloadItem);

        hideUnusedItems();
    }

    /**
     * Only video and game clicks are reported; every other view logs nothing here.
     */
    private void reportItemClick(View view){
        if (view == videoItem){
            AnalyticsReporter.reportHomepageOp("click_video");
        } else if (view == gameItem){
           AnalyticsReporter.reportHomepageOp("click_game");
        }
    }

    private void applyItemTheme(ToolBarItem item, boolean nightMode){
        item.setTextColor(nightMode ? R.color.text_color_home_bottom_bar_item_night : R.color.text_color_home_bottom_bar_item);
        item.updateNightMode(nightMode);
    }

    /**
     * Each item is null-checked before being added. Clearing the listener means the item no longer
     * reaches onClick, even if it is made visible again later.
     */
    private void hideUnusedItems(){
        List<ToolBarItem> list = new ArrayList<>();
        if (videoItem != null) list.add(videoItem);
        if (gameItem != null) list.add(gameItem);
        if (downloadItem != null) list.add(downloadItem);

        for (ToolBarItem item: list){
            item.setVisibility(View.GONE);
            item.setOnClickListener(null);
        }
    }

    public void applyNightMode(boolean nightMode){
        this.nightMode = nightMode;

        applyItemTheme(tabItem, nightMode);
        for (ToolBarItem item: items){
            applyItemTheme(item, nightMode);
        }

        applyItemTheme(searchItem, nightMode);
        applyItemTheme(favItem, nightMode);
        tabNumText.setTextColor(ContextCompat.getColor(getContext(),
            nightMode ? R.color.tabs_text_color_night : R.color.tabs_text_color));
    }

    /**
     * For example, selectTab(2) selects only home, and an out-of-range position such as -1 or 4
     * clears every selection.
     */
    public void selectTab(int position){
        for (int i = 0; i < items.size(); ++i){
            items.get(i).setSelected(position == i);
        }
    }

    public void setIncognito(boolean incognito){
        if (incognito){
            tabItem.setIconResources(nightMode, R.drawable
                .ic_bottom_bar_tab_incognito, R.drawable.ic_bottom_bar_tab_incognito_night);
        } else {
            tabItem.setIconResources(nightMode, R.drawable
                .ic_bottom_bar_tab, R.drawable.ic_bottom_bar_tab_night);
        }

        // 隐私模式下，展示 search 和 favourite 按钮，隐藏 video 和 game
        if (incognito) {
            searchItem.setVisibility(VISIBLE);
            favItem.setVisibility(VISIBLE);
            videoItem.setVisibility(INVISIBLE);
            gameItem.setVisibility(INVISIBLE);
        } else {
            videoItem.setVisibility(VISIBLE);
            gameItem.setVisibility(VISIBLE);

            searchItem.setVisibility(GONE);
            favItem.setVisibility(GONE);
        }

        // Runs after the branch above, so video, game and download end up GONE in both modes; only
        // the search and favourites visibility and the tab icon keep what was set above.
        hideUnusedItems();

    }

    /**
     * The count is not clamped and is shown as a decimal string; for example, 120 becomes "120".
     */
    public void setTabCount(int count){
        tabNumText.setText(String.valueOf(count));
    }

    /**
     * Tab, search and favourites go to the delegate and are ignored when none is set; the four
     * listed items go to the switch listener with showIfNecessary true; reporting runs after any
     * of these branches.
     */
    @Override public void onClick(View view) {
        if (view == tabItem){
            if (delegate != null) delegate.onTabClick();
        } else if (view == searchItem){
            if (delegate != null) delegate.onSearchClick();
        } else if (view == favItem){
            if (delegate != null) delegate.onFavClick();
        } else if (items.contains(view)){
            // This gives the same index selectTab uses; for example, home gives 2.
            int position = items.indexOf(view);
            if (tabSwitchListener != null) tabSwitchListener.onTabSelected(position, true);
        }

        reportItemClick(view);
    }

    public void setDelegate(BarDelegate delegate){
        this.delegate = delegate;
    }

    /**
     * Passes the stored night mode, so the dot uses the theme from the last applyNightMode call.
     */
    public void setDownloadTabReddotVisible(boolean visible) {
        downloadItem.setReddotVisible(visible, nightMode);
    }

    public void setOnSwitchHomeTabListener(TabSwitchListener listener){
        tabSwitchListener = listener;
    }

    @FunctionalInterface
    public interface TabSwitchListener{
        /**
         * 主动选中某一个 Tab
         * @param position 0 : 视频, 1 : 游戏, 2 : 首页, 3 : 下载
         */
        public void onTabSelected(int position, boolean showIfNecessary);
    }

    /**
     * Each method is called from onClick only when a delegate has been set.
     */
    public interface BarDelegate{
        public void onTabClick();
        public void onSearchClick();
        public void onFavClick();
    }
}
