/*
 * Runs a full-screen reading view for one web page, or a chain of pages, inside a WebView that
 * ReadModeController manages. It is launched through start(), which passes the cached page URL
 * through a static holder instead of the Intent. It shows the clock and battery level in a title
 * bar, theme and font menus pinned to the bottom of the window, and a bottom bar whose clicks
 * return here through the listener interfaces. onNewIntent reads the launch extras and opens the
 * controller, and onCreate calls it directly for the first Intent. A static main-thread Handler
 * runs the clock, the battery display and the delayed finish.
 */
package com.mb.org.chromium.chrome.browser.readmode;

import app.analytics.AnalyticsReporter;
import app.compat.BaseDelegateActivity;
import app.util.CompatHelper;
import app.util.SystemBarUtils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.BrowserPreferences;
import com.mb.org.chromium.chrome.browser.bookmark.AddQuickLinkOrBookmarkActivity;
import mb.jalteria.common.util.ToastUtils;
import mb.jalteria.common_business.provider.KvPrefs;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import androidx.annotation.Keep;

public class ReadModeActivity extends BaseDelegateActivity implements ReadModeBottomBar.ReadModeListener,
    MenusFontSettingLayout.FontSizeListener, MenusThemeSettingLayout.ThemeChangeListener,
    ReaderBrowserWebView.TouchScrollListener, AbsMiuiMenuLayout.ShowingListener, ReadModeMenu.ReadModeView,
    ReadModeController.PageTurnListener, ReadModeController.ReadPageListener {
  /**
   * Shared by every instance and by the nested runnables; onDestroy empties it completely.
   */
  public static final Handler mainHandler = new Handler();

  /**
   * Set by start() and cleared only in onPause, so further start() calls are ignored until the
   * opened activity pauses.
   */
  static private boolean launching = false;

  /**
   * A single static receiver with one listener slot; onResume registers it on the application
   * context and onPause unregisters it.
   */
  static final private BatteryReceiver batteryReceiver = new BatteryReceiver();
  private int orientation;

  private boolean exitPending;
  private FinishRunnable finishRunnable;
  private ReadModeTitleBar titleBar;
  private ClockUpdater clockUpdater;
  private EnergyUpdater energyUpdater;

  private BatteryListenerImpl batteryListener;
  private BrowserWebViewFactory webViewFactory;

  /**
   * Window flags captured by enterFullscreen so restoreWindowFlags can undo the full-screen flag.
   */
  private int savedWindowFlags;

  private MenusThemeSettingLayout themeLayout;
  private MenusFontSettingLayout fontLayout;

  private ReadModeMenu readModeMenu;
  private ReadModeController readModeController;
  private ViewGroup contentView;

  private ReadModeBottomBar bottomBar;

  private String savedUrl, nextUrl, originUrl;
  private String title, bookName;

  public ReadModeActivity() {
    exitPending = false;
    orientation = 0;
    finishRunnable = new FinishRunnable();
    titleBar = null;
    clockUpdater = new ClockUpdater();
    new ToastRunnable();
    batteryListener = new BatteryListenerImpl();
    energyUpdater = new EnergyUpdater();
    themeLayout = null;
    fontLayout = null;
    readModeMenu = null;
    readModeController = null;
    originUrl = null;
    title = null;
    savedUrl = null;
    originUrl = nextUrl = null;
    bookName = null;
  }

  /**
   * A negative stored text size means none has been saved, so the font layout's current size is
   * used and shown instead. The stored orientation is applied later in onResume.
   */
  private void loadPreferences() {
    int textSize = KvPrefs.getPrefReadmodeTextSize();
    if (textSize < 0) {
      textSize = fontLayout.getTextSize();
    }
    fontLayout.setProgress(textSize);
    orientation = KvPrefs.getPrefReadmodeOrientation();
  }

  private void applyThemeAt(int index) {
    readModeMenu.applyConfig(readModeMenu.getTheme(index).getConfig());
  }

  private void enterFullscreen() {
    savedWindowFlags = getWindow().getAttributes().flags;
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
  }

  private void restoreWindowFlags() {
    Window window = getWindow();
    // The mask ~savedWindowFlags covers only bits that were clear when the flags were saved, and
    // the matching bits of savedWindowFlags are zero, so those bits are cleared again.
    // FLAG_FULLSCREEN is cleared if it was not set before.
    window.setFlags(savedWindowFlags, ~savedWindowFlags);
  }

  /**
   * The argument is the multi-window state passed from onCreate and onMultiWindowModeChanged, so
   * the title bar is hidden while in multi-window mode.
   */
  private void setTitleBarVisible(boolean looksLikePad) {
    if (looksLikePad) {
      titleBar.setVisibility(View.GONE);
    } else {
      titleBar.setVisibility(View.VISIBLE);
    }
  }

  public static void start(Activity context, String bookName, String title, String cachedUrl, String nextUrl,
      String originUrl) {
    if (launching) {
      return;
    }

    launching = true;
    // The cached URL goes through UrlHolder rather than an extra; onNewIntent reads it once and
    // clears it.
    UrlHolder.getInstance().setUrl(cachedUrl);
    Intent intent = new Intent(context, ReadModeActivity.class);

    intent.putExtra("ORIGIN_URL", originUrl);
    intent.putExtra("TITLE", title);
    intent.putExtra("BOOKNAME", bookName);
    intent.putExtra("NEXT_URL", nextUrl);
    context.startActivity(intent);
    context.overridePendingTransition(R.anim.readmode_enter_anim, 0);
  }

  public class FinishRunnable implements Runnable {
    @Override public void run() {
      // onNewIntent resets exitPending, so an Intent that arrives during the 300 ms delay set by
      // requestExit cancels the pending finish.
      if (!exitPending) {
        return;
      }
      try {
        System.gc();
      } catch (Exception e) {
      } finally {
        finish();
      }
    }
  }

  private void showToast(String str, int timeLen) {
    if (str == null) {
      return;
    }
    ToastUtils.makeText(this, str, timeLen).show();
  }

  private class ToastRunnable implements Runnable {
    private String message = null;

    @Override public void run() {
      showToast(message, 0);
    }
  }

  class BatteryListenerImpl implements BatteryReceiver.BatteryListener {
    /**
     * {@inheritDoc}
     */
    @Override
    public void onBatteryChanged(int level, int scale) {
      // Receiver callbacks are funnelled through EnergyUpdater, which posts the title bar update
      // onto mainHandler.
      energyUpdater.updateEnergy(level, scale);
    }
  }

  public static class BatteryReceiver extends BroadcastReceiver {
    /**
     * Interface called when the battery level changes.
     */
    public interface BatteryListener {
      void onBatteryChanged(int level, int scale);
    }

    BatteryListener listener = null;

    /**
     * Set listener to be called when battery is updated.
     */
    public void setListener(BatteryListener l) {
      listener = l;
    }

    /**
     * Stops listening to updates if {@code l} is currently the listener.
     */
    public void removeListener(BatteryListener l) {
      // Only the current listener can clear itself, so removing a listener that was already
      // replaced does not detach the new one.
      if (listener == l) {
        listener = null;
      }
    }

    @Override public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (!Intent.ACTION_BATTERY_CHANGED.equals(action)) {
        return;
      }
      // Missing extras default to level 0 and scale 100, which would display 0.
      int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
      int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
      if (listener != null) {
        listener.onBatteryChanged(level, scale);
      }
    }
  }

  public class EnergyUpdater implements Runnable {
    int level, scale;

    public void updateEnergy(int level, int scale) {
      this.level = level;
      this.scale = scale;
      // Removing any queued run before posting means a burst of battery broadcasts results in a
      // single title bar update.
      mainHandler.removeCallbacks(this);
      mainHandler.post(this);

    }

    @Override public void run() {
      // Integer percentage: level 45 with scale 50 gives 45 * 100 / 50 = 90, and fractions are
      // truncated.
      String energy = level * 100 / scale + "";
      if (!TextUtils.isEmpty(energy)) {
        titleBar.setEnergy(energy);
      }
    }
  }

  public class ClockUpdater implements Runnable {
    /**
     * Pads hours and minutes to two digits after two leading spaces; 9 hours and 5 minutes give "
     * 09:05".
     */
    String formatTime(int hours, int minutes) {
      StringBuilder builder = new StringBuilder(8);
      builder.append("  ");
      if (hours < 10) {
        builder.append("0");
        builder.append(hours);
      } else {
        builder.append(hours);
      }
      builder.append(":");
      if (minutes < 10) {
        builder.append("0");
        builder.append(minutes);
      } else {
        builder.append(minutes);
      }
      return builder.toString();
    }

    public void stop() {
      mainHandler.removeCallbacks(this);
    }

    public void start() {
      mainHandler.removeCallbacks(this);
      mainHandler.post(this);
    }

    @Override public void run() {
      final Date now = new Date(System.currentTimeMillis());
      String m = formatTime(now.getHours(), now.getMinutes());
      titleBar.setTime(m);
      // Reschedules itself every 30 seconds until stop() or onDestroy clears the handler, so the
      // clock can be up to half a minute late.
      mainHandler.postDelayed(this, 30 * 1000);
    }
  }

  /** Hands the cached page url from {@link #start} over to the next {@link #onNewIntent}. */
  private static class UrlHolder {
    private static final UrlHolder instance = new UrlHolder();
    private String url;

    public static UrlHolder getInstance() {
      return instance;
    }

    public String getUrl() {
      return url;
    }

    public void setUrl(String url) {
      this.url = url;
    }
  }

  /**
   * Only the title and URL go into the extras; isFolder does not affect the Intent.
   */
  public Intent createAddBookmarkIntent(boolean isFolder, String title, String url) {
    Intent i = new Intent(this, AddQuickLinkOrBookmarkActivity.class);
    i.putExtra("url", url);
    i.putExtra("title", title);

    return i;
  }

  boolean isLandscape() {
    // Compares the current display width and height instead of the configuration orientation; a
    // square display counts as portrait.
    int height = getWindowManager().getDefaultDisplay().getHeight();
    int width = getWindowManager().getDefaultDisplay().getWidth();
    return (width > height);
  }

  public void scrollDown() {
    if (null != readModeController) {
      readModeController.pageDown2();
    }
    // After paging, the bottom bar and any open settings menu are dismissed so they don't cover
    // the new page.
    bottomBar.hideMenuOrPeek();
    AbsMiuiMenuLayout.hideCurrentMenu();
  }

  public void scrollUp() {
    if (null != readModeController) {
      readModeController.pageUp2();
    }
    bottomBar.hideMenuOrPeek();
    AbsMiuiMenuLayout.hideCurrentMenu();
  }

  public void requestExit() {
    exitPending = true;
    // Full screen is left right away, while finish() runs 300 ms later through FinishRunnable.
    restoreWindowFlags();
    mainHandler.postDelayed(finishRunnable, 300);
  }

  protected void hideMenu(AbsMiuiMenuLayout menu) {
    // Shows the given menu layout only when it is not already shown; a null menu is ignored.
    if (menu != null && !menu.isMenuShown()) {
      menu.show();
    }
  }

  @Override public void finish() {
    // The current page URL is returned to the caller only after the reader has moved past the
    // first page; otherwise no result is set.
    if (readModeController != null && !readModeController.isFirstPage()) {
      Intent intent = new Intent();
      intent.putExtra("url", readModeController.getCurrentPageUrl());
      setResult(Activity.RESULT_OK, intent);
    }
    super.finish();
    overridePendingTransition(0, R.anim.readmode_exit_anim);
  }

  @Override public void onPageChanged(String title) {
    if (titleBar != null) {
      titleBar.setTitle(title);
    }
  }

  @Override public void applyStyle(ReadModeMenu.ReadModeConfig config, ReadModeSettings settings) {
    bottomBar.applyStyle(config, settings);
    fontLayout.applyStyle(config, settings);
    themeLayout.applyStyle(config, settings);
  }

  @Override public void onAddToDeskClick() {
    // Builds the launcher shortcut Intent that reopens the reader through
    // ReadModeDispatchActivity; the current page title is used for both TITLE and BOOKNAME and its
    // URL as ORIGIN_URL.
    Intent intent = new Intent("com.android.browser.READMODE");
    intent.setClassName(this, ReadModeDispatchActivity.class.getName());

    intent.setComponent(new ComponentName(getApplicationContext(), ReadModeDispatchActivity.class));
    final PageEntry entry = readModeController.getCurrentPageEntry();

    intent.putExtra("KEY", "#NULL$");
    intent.putExtra("TITLE", entry.getTitle());
    intent.putExtra("BOOKNAME", entry.getTitle());
    intent.putExtra("ORIGIN_URL", entry.getUrl());

    CompatHelper.addShortcut(this, entry.getTitle(), null, R.drawable.ic_readmode_luncher_icon, intent);
  }

  @Override public void onThemeClick() {
    bottomBar.hideMenuOrPeek();
    hideMenu(themeLayout);
  }

  @Override public void onScrollUp() {
    bottomBar.hideMenuOrPeek();
    AbsMiuiMenuLayout.hideCurrentMenuAnimated(false);
  }

  @Override public void onHide(int h) {
    bottomBar.postHide(h);
  }

  @Override public void onScrollDown() {
    bottomBar.peek();
  }

  @Override public void onShow() {
    bottomBar.hideMenuOrPeek();
  }

  @Override public void onPageTurned() {
    bottomBar.hideMenuOrPeek();
    AbsMiuiMenuLayout.hideCurrentMenu();
  }

  @Override public void onFontSizeClick() {
    bottomBar.hideMenuOrPeek();
    hideMenu(fontLayout);
  }

  @Override public void onBookmarkClick() {
    if (null != readModeController) {
      final PageEntry entry = readModeController.getCurrentPageEntry();
      // Request code 100 is checked in onActivityResult to disable the bookmark button after a
      // bookmark is saved.
      startActivityForResult(createAddBookmarkIntent(false, entry.getTitle(), entry.getUrl()), 100);
    }
  }

  @Override public void onExitClick() {
    finish();
  }

  @Override public void onHvSwapClick() {
    // Flips to the opposite orientation of the current window shape and saves it, so onResume
    // applies it again later.
    int newOrientation = isLandscape() ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    KvPrefs.setPrefReadmodeOrientation(newOrientation);
    setRequestedOrientation(newOrientation);
    bottomBar.setWindowOrientation(newOrientation);
  }

  @Override public void onNightModeClick() {
    // Toggles automatic theming. Turning it on selects the last theme, which serves as the
    // automatic entry; turning it off returns to the last theme saved by index.
    boolean autoTheme = !BrowserPreferences.getInstance().isReadModeAutoTheme();
    BrowserPreferences.getInstance().setReadModeAutoTheme(autoTheme);
    if (autoTheme) {
      applyThemeIndex(readModeMenu.getThemeCount() - 1);
    } else {
      applyThemeIndex(readModeMenu.getSavedThemeIndex());
    }
  }

  @Override public void onTextSizeProgress(int progress) {
    KvPrefs.setPrefReadmodeTextSize(progress);
  }

  @Override public void onTextSizeChanged(WebSettings.TextSize size) {
    if (null != readModeController) {
      readModeController.setTextSize(size);
    }
  }

  @Override public void onThemeChanged(int pos) {
    // The last theme position marks automatic mode. Any other position turns auto off and is
    // saved, so it can be restored later by onNightModeClick and onResume.
    if (pos != (readModeMenu.getThemeCount() - 1)) {
      BrowserPreferences.getInstance().setReadModeAutoTheme(false);
      readModeMenu.saveThemeIndex(pos);
    } else {
      BrowserPreferences.getInstance().setReadModeAutoTheme(true);
    }
    applyThemeIndex(pos);
  }

  /**
   * Applies one theme to every surface: theme menu check mark, title bar colours, content
   * background, the reader page colours and the ReadModeMenu config, which calls back applyStyle
   * for the bottom bar and both menus.
   */
  private void applyThemeIndex(int pos) {
    themeLayout.setCheck(pos);
    final ReadModeMenu.ThemeItem item = (ReadModeMenu.ThemeItem) readModeMenu.getThemes().get(pos);
    titleBar.applyColors(item.getBackgroundColor(), item.getTextColor());
    contentView.setBackgroundColor(item.getBackgroundColor());
    if (null != readModeController) {
      readModeController.setReaderBackground(item.getBackgroundColor(), item.getTextColor());
    }
    applyThemeAt(pos);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 100) {
      if (resultCode == Activity.RESULT_OK) {
        // onNewIntent enables the button again when another page is opened.
        bottomBar.setBookmarkEnable(false);
      }
    }
  }

  @Override protected void onCreate(Bundle icicle) {
    super.onCreate(icicle);
    // The window flags are saved before any other change so restoreWindowFlags can undo full
    // screen later.
    enterFullscreen();
    setContentView(R.layout.readmode_activity);
    titleBar = (ReadModeTitleBar) findViewById(R.id.readmode_title_bar);

    readModeMenu = new ReadModeMenu(this.getApplicationContext());
    readModeMenu.addListener(this);
    themeLayout = new MenusThemeSettingLayout(this, readModeMenu.getThemes());
    fontLayout = new MenusFontSettingLayout(this);
    themeLayout.setOnShowingListener(this);
    fontLayout.setOnShowingListener(this);

    bottomBar = (ReadModeBottomBar) findViewById(R.id.readmode_bottombar);
    bottomBar.setOnReadModeListener(this);

    contentView = (ViewGroup) findViewById(R.id.readmode_content);

    final ViewGroup root = (ViewGroup) getWindow().getDecorView();
    FrameLayout.LayoutParams mlp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    mlp.gravity = Gravity.BOTTOM;
    // Both setting menus are added to the decor view with bottom gravity, so they overlay the
    // layout, including the bottom bar.
    root.addView(themeLayout, mlp);
    root.addView(fontLayout, mlp);
    fontLayout.setOnFontSizeChangeListener(this);
    themeLayout.setOnThemeChangeListener(this);

    webViewFactory = new BrowserWebViewFactory(this.getApplicationContext());
    // The controller has to exist before onNewIntent below, because onNewIntent calls
    // readModeController.open.
    if (null == readModeController) {
      readModeController =
          new ReadModeController(webViewFactory, this, false, fontLayout.getSettingTextSize());
      final ViewGroup webContainer = contentView;
      webContainer.addView(readModeController.getReaderView());
      readModeController.getReaderView().setOnTouchFilterListener(this);
      readModeController.addListener(this);
      readModeController.setPageTurnListener(this);
    }

    // The launch Intent is handled through the same path as later Intents, which sets originUrl
    // before the analytics report below.
    onNewIntent(getIntent());
    if(null != originUrl) {
      // Reports the host and URL of the opened page; any parsing or reporting exception is
      // swallowed so it cannot stop the activity from starting.
      try {
          final Uri uri = Uri.parse(originUrl);
          final Map<String, String> infoMap = new HashMap<>();
          infoMap.put("content_provider", uri.getHost());
          infoMap.put("url", originUrl);
          AnalyticsReporter.reportEventWithParams("click_reader_mode", infoMap);
      } catch(Exception e) {
      }
    }
    
    // isInMultiWindowMode is only available from Android N, so older versions keep the title bar
    // visible.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      setTitleBarVisible(isInMultiWindowMode());
    }
    SystemBarUtils.updateWindowFlags(this, true);
  }

  @Override protected void onDestroy() {
    if (readModeMenu != null) {
      readModeMenu.removeListener(this);
    }
    if (readModeController != null) {
      readModeController.release();
    }
    AbsMiuiMenuLayout.clearCurrentMenu();
    if (null != bottomBar) {
      bottomBar.setOnReadModeListener(null);
    }
    // Removes every pending callback on the shared handler, including the clock loop, battery
    // updates and a pending finish.
    mainHandler.removeCallbacksAndMessages(null);
    if (clockUpdater != null) {
      clockUpdater = null;
    }
    if (energyUpdater != null) {
      energyUpdater = null;
    }
    if (webViewFactory != null) {
      webViewFactory = null;
    }
    super.onDestroy();
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean handled = true;
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK: {
        // Back is handled in layers: first an open settings menu closes, then an active bottom bar
        // menu, and only then does the activity exit, at most once while an exit is pending.
        if (AbsMiuiMenuLayout.hideCurrentMenu()) {
          /* do nothing */
        } else if (bottomBar.isMenuActive()) {
          bottomBar.hideMenuOrPeek();
        } else {
          if (!exitPending) {
            requestExit();
          }
        }
        break;
      }
      // Volume keys turn pages instead of changing the volume.
      case KeyEvent.KEYCODE_VOLUME_UP:
        this.scrollUp();
        break;
      case KeyEvent.KEYCODE_VOLUME_DOWN:
        this.scrollDown();
        break;
      default:
        handled = false;
        break;
    }
    return handled ? true : super.onKeyDown(keyCode, event);
  }

  @Override public boolean onKeyUp(int keyCode, KeyEvent event) {
    boolean handled = true;
    switch (keyCode) {
      // Volume key releases are consumed too, so no part of the key press reaches the default
      // volume handling.
      case KeyEvent.KEYCODE_VOLUME_UP:
        break;

      case KeyEvent.KEYCODE_VOLUME_DOWN:
        break;

      default:
        handled = false;
        break;
    }
    return handled ? true : super.onKeyUp(keyCode, event);
  }

  @Keep @Override public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
    setTitleBarVisible(isInMultiWindowMode);
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // The decor view is made visible and any pending exit is cancelled, so the activity can be
    // reused by a new Intent.
    getWindow().getDecorView().setVisibility(View.VISIBLE);
    exitPending = false;

    originUrl = intent.getStringExtra("ORIGIN_URL");
    title = intent.getStringExtra("TITLE");

    nextUrl = intent.getStringExtra("NEXT_URL");
    bookName = intent.getStringExtra("BOOKNAME");
    // These extras are read without being kept.
    intent.getStringExtra("BOOKID");
    intent.getStringExtra("AUTHOR");
    intent.getStringExtra("COVER");
    // Takes the URL left by start() and clears the holder, so a later Intent not sent through
    // start() gets null.
    savedUrl = UrlHolder.getInstance().getUrl();
    UrlHolder.getInstance().setUrl(null);

    bottomBar.hideMenuOrPeek();
    bottomBar.setBookmarkEnable(true);
    AbsMiuiMenuLayout.hideCurrentMenu();

    // A non-empty book name takes priority over the page title in the title bar.
    if (bookName != null && !bookName.isEmpty()) {
      titleBar.setTitle(bookName);
    } else {
      titleBar.setTitle(title);
    }

    readModeController.open(originUrl, title, savedUrl, nextUrl);
  }

  @Override protected void onPause() {
    super.onPause();

    clockUpdater.stop();
    // The listener is detached before the shared receiver is unregistered, so a broadcast arriving
    // late cannot update this paused activity.
    batteryReceiver.removeListener(batteryListener);
    getApplication().unregisterReceiver(batteryReceiver);

    // Reopens start() for new launches once this instance has paused.
    launching = false;
    if (readModeController != null) {
      readModeController.pause();
    }
  }

  @Override public boolean onPrepareOptionsMenu(Menu menu) {
    // The menu key toggles the bottom bar; returning false keeps the system options menu from
    // appearing.
    if (bottomBar.isMenuActive()) {
      bottomBar.hideMenuOrPeek();
    } else {
      bottomBar.peek();
    }
    return false;
  }

  @Override protected void onResume() {
    super.onResume();

    // Must run before setRequestedOrientation below, since it loads the orientation that is
    // applied.
    loadPreferences();
    ReadModeNotifier.getInstance().setListener(null);
    setRequestedOrientation(orientation);
    bottomBar.setWindowOrientation(orientation);

    batteryReceiver.setListener(batteryListener);
    // Registering for the sticky battery broadcast normally delivers the current level at once, so
    // the title bar shows a value without waiting for a change.
    getApplication().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    clockUpdater.start();
    final BrowserPreferences prefs = BrowserPreferences.getInstance();
    // The theme is applied again on every resume, so changes made elsewhere to the auto-theme
    // setting or saved index show up here.
    if (prefs.isReadModeAutoTheme()) {
      applyThemeIndex(readModeMenu.getThemeCount() - 1);
    } else {
      applyThemeIndex(readModeMenu.getSavedThemeIndex());
    }

    if (readModeController != null) {
      readModeController.resume();
    }
  }

  @Override protected void onStart() {
    super.onStart();
  }
}
