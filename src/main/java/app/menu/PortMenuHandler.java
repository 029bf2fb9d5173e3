/*
 * Handles clicks on the portal menu by view id, dispatching to bookmark, share, history, night
 * mode, data saving, incognito, ad blocking, user-agent switching, exit and other actions, and
 * reports most of them to analytics. Bookmark database work runs on the DB thread pool and reports
 * back through integer codes to a Handler, which turns them into toasts or further actions.
 * Bookmark edit and delete requests are also debounced through that Handler. The constructor
 * registers this object as the BookmarkActionListener and registers a local incognito-update
 * receiver, so onDestroy must be called to undo both and drop pending messages. The caller
 * supplies the current tab and the find, exit, toolbox and bookmark-change hooks through
 * MenuCallback.
 */
package app.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.BrowserPreferences;
import com.mb.org.chromium.chrome.browser.ChromeActivity;
import com.mb.org.chromium.chrome.browser.ChromeTabbedActivity;
import com.mb.org.chromium.chrome.browser.adblock.AdCheckHelper;
import com.mb.org.chromium.chrome.browser.bookmark.AddShortcutDialogFragment;
import com.mb.org.chromium.chrome.browser.bookmark.BookmarkAndHistoryActivity;
import com.mb.org.chromium.chrome.browser.menu.ListMenuItem;
import com.mb.org.chromium.chrome.browser.setting.BrowserSettingsActivity;
import com.mb.org.chromium.chrome.browser.setting.preferences.SiteSubCookiePreferencesFragment;
import com.mb.org.chromium.chrome.browser.signin.AccountUtils;
import com.mb.org.chromium.chrome.browser.tab.Tab;

import adblock.AdblockPromptDialog;
import app.analytics.AnalyticsReporter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.browser.BookmarkUtils;
import app.compat.AppAlertDialog;
import app.device.SystemUtil;
import app.download.util.FileTypeUtils;
import com.mb.org.chromium.chrome.browser.bookmark.BookmarkActionListener;
import app.tabs.nav.DefaultIncognitoGuideDialog;
import app.thread.ThreadPools;
import app.translate.TranslateUtils;
import app.util.ToastHelper;
import app.util.icons.QuickLinkIconCache;
import app.util4.ShortcutHelper;
import core.registry.ServiceRegistry;
import mb.jalteria.common.util.ToastUtils;
import mb.jalteria.common_business.provider.KvPrefs;
import share.ShareUtils;

import java.util.HashMap;
import java.util.Map;

public class PortMenuHandler implements BookmarkActionListener {
	/**
	 * SaveIconTask reads this field and the handler field directly, which needs their
	 * package-level visibility.
	 */
	ChromeActivity activity;
	private MenuCallback callback;
	Handler handler;

	/**
	 * Kept so onDestroy can unregister the same receiver instance.
	 */
	private final BroadcastReceiver incognitoReceiver;

	public PortMenuHandler(ChromeActivity activity, MenuCallback callback) {
		this.activity = activity;
		this.callback = callback;
		// The handler is created before the receiver is registered, so any path that later posts
		// to it finds it set.
		initHandler();
		// Makes this instance reachable through ServiceRegistry by type; onDestroy unregisters by
		// the same type.
		ServiceRegistry.register(BookmarkActionListener.class, this);
		incognitoReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				// An update broadcast toggles incognito through the same helper the menu uses,
				// which shows the 'off' toast when leaving incognito.
				if (TextUtils.equals(action, "ACTION_INCOGNITO_MODE_PREFERENCES_UPDATE")) {
					toggleIncognito(PortMenuHandler.this.activity);
				}
			}
		};
		LocalBroadcastManager.getInstance(activity).registerReceiver(incognitoReceiver, new IntentFilter("ACTION_INCOGNITO_MODE_PREFERENCES_UPDATE"));
	}

	/**
	 * The argument says whether the page is already bookmarked: true schedules a delete, false
	 * schedules an edit, which saves the page and shows a tip.
	 */
	private void postMenuAction(boolean collected) {
		if (collected) {
			postDeleteBookmark("menu");
		} else {
			postEditBookmark("menu");
		}
	}

	private void openSnapshotMenu(View view) {
		// The view is registered on each call, so the activity's context-menu callbacks supply the
		// items for it.
		activity.registerForContextMenu(view);
		activity.openContextMenu(view);
	}

	private void openCookieSettings() {
		Intent intent = new Intent(activity, BrowserSettingsActivity.class);
		// These extras tell the settings screen which fragment to open directly, the title to show
		// and the preference key.
		intent.putExtra("browser_preference_show_fragment", SiteSubCookiePreferencesFragment.class.getName());
		intent.putExtra("browser_preference_show_fragment_title", activity.getResources().getString(R.string.action_menu_text_cookie));
		intent.putExtra("browser_preference_show_fragment_key", "pref_site_setting_cookies");
		activity.startActivity(intent);
	}

	private void openPreferences() {
		Intent intent = new Intent(activity, BrowserSettingsActivity.class);
		intent.putExtra("browser_preference_show_fragment_title", activity.getResources().getString(R.string.menu_preferences));
		// Request code 3 identifies this launch in the activity's onActivityResult.
		activity.startActivityForResult(intent, 3);
	}

	private void openVideo() {
	}

	/**
	 * The URL is captured on the calling thread before the DB task runs, so a later tab switch
	 * does not change which bookmark is deleted. The task looks up the id, deletes the row and
	 * posts the done code for the toast. The analytics event is reported at once, before the
	 * delete finishes.
	 */
	private void deleteBookmark(final String from) {
		final Tab currentTab = getCurrentTab();
		if (currentTab == null)
			return;
		final String msgUrl = currentTab.getUrl();

		ThreadPools.executeDb(new Runnable() {
			@Override
			public void run() {
				// Guards the background run against a missing activity before its application
				// context is used.
				if (activity == null) {
					return;
				}
				Context context = activity.getApplicationContext();
				long bookmarkId = BookmarkUtils.getBookmarkId(context, msgUrl);
				BookmarkUtils.deleteBookmark(context,
						context.getContentResolver(), msgUrl, bookmarkId);
				handler.sendEmptyMessage(MSG_DELETE_BOOKMARK_DONE);
			}
		});
		reportBookmarkEvent("delete", from);
	}

	/**
	 * Reports only when a current tab exists; the tab itself is not among the params.
	 */
	private void reportBookmarkEvent(String op, String editFrom) {
		Tab currentTab = getCurrentTab();
		if (currentTab != null) {
			Map<String, String> params = new HashMap<>();
			params.put("op", op);
			params.put("edit_from", editFrom);
			AnalyticsReporter.reportEventWithParams("bookmark_add", params);
		}
	}

	private void findInPage() {
		if (callback != null) {
			callback.onFindInPage();
		}
	}

	public void onDestroy() {
		if (handler != null) {
			// Passing null removes every pending message and callback, including a debounced edit
			// or delete that has not fired yet.
			handler.removeCallbacksAndMessages(null);
		}
		ServiceRegistry.unregister(BookmarkActionListener.class);
		LocalBroadcastManager.getInstance(activity).unregisterReceiver(incognitoReceiver);
	}

	private void initHandler() {
		// The no-argument Handler binds to the looper of the thread that constructs this object,
		// so toasts and UI work from the background tasks land on that thread.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MSG_SAVE_BOOKMARK_DONE:
					ToastUtils.makeText(activity, R.string.bookmark_saved, Toast.LENGTH_SHORT).show();
					break;
				// The edit and delete codes come from scheduleMessage, with the source label for
				// analytics in msg.obj.
				case MSG_EDIT_BOOKMARK:
					showBookmarkEditor((String) msg.obj);
					break;
				case MSG_DELETE_BOOKMARK:
					deleteBookmark((String) msg.obj);
					break;
				case MSG_SAVE_BOOKMARK_TO_SPEED_DIAL_DONE:
					ToastUtils.makeText(activity, R.string.quicklink_saved, Toast.LENGTH_SHORT).show();
					break;
				case MSG_SAVE_BOOKMARK_TO_SPEED_DIAL_FAILED:
					ToastUtils.makeText(activity, R.string.quicklink_not_saved, Toast.LENGTH_SHORT).show();
					break;
				case MSG_SAVE_BOOKMARK_TO_SPEED_DIAL_EXISIT:
					ToastUtils.makeText(activity, R.string.quicklink_saved_before, Toast.LENGTH_SHORT).show();
					break;
				case MSG_DELETE_BOOKMARK_DONE:
					ToastUtils.makeText(activity,
							R.string.removed_from_bookmarks, Toast.LENGTH_SHORT).show();
					break;
				case MSG_SAVE_BOOKMARK_FAILED:
					ToastUtils.makeText(activity, R.string.bookmark_not_saved, Toast.LENGTH_SHORT).show();
					break;
				case MSG_SAVE_BOOKMARK_EXISIT:
					ToastUtils.makeText(activity, R.string.bookmark_url_already_exisit, Toast.LENGTH_SHORT).show();
					break;
				case MSG_BOOKMARK_CHANGED:
					notifyBookmarkChanged();
					break;
				}
			}
		};
	}

	/**
	 * Sends the same event as reportMenuClick plus two flags; for example ("port_ad_block", false,
	 * true) sends red_point=no and switch=on.
	 */
	private void reportMenuClickWithState(String btn, boolean isShowProgress, boolean isOn) {
		Map<String, String> params = new HashMap<>();
		params.put("function_name", btn);
		params.put("red_point", isShowProgress ? "yes" : "no");
		params.put("switch", isOn ? "on" : "off");
		AnalyticsReporter.reportEventWithParams("port_menu_click", params);
	}

	private void reportMenuClick(String btn) {
		AnalyticsReporter.reportEventWithParam("port_menu_click",
				"function_name", btn);
	}

	private void toggleIncognito(Context context) {
		// The state is read before toggling, so the 'off' toast shows only when leaving incognito;
		// entering it shows nothing here. The activity must be a ChromeTabbedActivity or the cast
		// throws.
		boolean isIncognitoModeEnabled = activity.getTabModelSelector().isIncognito();

		if (isIncognitoModeEnabled) {
			ToastUtils.makeText(context, R.string.incognito_off, Toast.LENGTH_SHORT).show();
		}

		((ChromeTabbedActivity) activity).toggleIncognitoMode();
	}

	/**
	 * Returns quietly on an empty title or URL. On the DB pool it adds a bookmark when the lookup
	 * gives -1, or otherwise updates the title and URL of the existing one. With require_notify it
	 * posts the done or failed code for a toast; without it the result is dropped.
	 */
	private void saveBookmark(final String title, final String url, final boolean require_notify) {
		if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) {
			return;
		}
		ThreadPools.executeDb(new Runnable() {

			@Override
			public void run() {
				if (activity != null) {
					Context applicationContext = activity.getApplicationContext();

					long id = BookmarkUtils.getBookmarkId(applicationContext, url);
					boolean result = false;
					if (id == -1) {
						result = BookmarkUtils.addBookmark(applicationContext,
								false, url, title, null, 1);
					} else {
						result = BookmarkUtils.updateBookmark(applicationContext, id,
								url, title);
					}

					if (require_notify) {
						if (result) {
							handler.sendEmptyMessage(MSG_SAVE_BOOKMARK_DONE);
						} else {
							handler.sendEmptyMessage(MSG_SAVE_BOOKMARK_FAILED);
						}
					}
				}
			}
		});
	}

	/**
	 * Does nothing without a current tab. Otherwise it shows a tip toast over the content frame;
	 * tapping the tip opens the add-shortcut dialog with the title and URL captured here.
	 */
	private void showBookmarkEditor(final String addSiteFrom) {
		Tab tab = getCurrentTab();
		if (tab != null) {
			final String title = tab.getTitle();
			final String url = tab.getUrl();
			FrameLayout layout = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
			ToastHelper.showToast(layout, Html.fromHtml(activity.getString(R.string.edit_bookmark_tips)),
					v -> onEditBookmarkTipClick(title, url, addSiteFrom, v));

			// The page is saved before the user picks anything, so it stays bookmarked even if the
			// tip is ignored.
			saveBookmark(title, url, false);
			reportBookmarkEvent("show", addSiteFrom);
		}
	}

	/**
	 * The tab is used only for its favicon; an empty title or URL returns before any lookup.
	 */
	private void addQuickLink(String title, String url) {
		Tab tab = getCurrentTab();
		if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) {
			return;
		}
		Context context = activity.getApplicationContext();
		// An existing quick link for the URL short-circuits with the 'saved before' toast and no
		// icon work.
		if (QuickLinkIconCache.hasQuickLink(context, url, false, null)) {
			handler.sendEmptyMessage(MSG_SAVE_BOOKMARK_TO_SPEED_DIAL_EXISIT);
			return;
		}
		Bitmap favicon = null;
		// Native UI pages give no favicon, so their icon is saved as null.
		if (tab != null && !tab.isNativeUi()) {
			favicon = tab.getFavicon();
		}
		// SaveIconTask stores the icon, queues AddSiteTask on the background handler, then posts
		// the speed-dial 'saved' code back here.
		ThreadPools.executeIo(new SaveIconTask(this, favicon, context, url, title));
	}

	private void showAddShortcutDialog(String title, String url) {
		AddShortcutDialogFragment dialog = new AddShortcutDialogFragment(title, url);
		dialog.show(activity.getFragmentManager(), "addShortcutdialog");
		// Each callback adds to one destination, desktop launcher, speed dial or bookmarks, and
		// reports port_add with a matching add_position.
		dialog.setCallback(new AddShortcutDialogFragment.ShortcutCallback() {
			@Override
			public void addDesktopShortcut(String title, String url) {
				if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) {
					return;
				}
				Context context = activity.getApplicationContext();
				Bitmap favicon = null;
				if (getCurrentTab() != null) {
					favicon = getCurrentTab().getFavicon();
				}
				// The launcher icon is built from the favicon, which stays null when there is no
				// current tab.
				Bitmap addBitmap = ShortcutHelper.getShortcutIcon(activity.getApplicationContext(), favicon);
				ShortcutHelper.createShortcut(context, title, url, addBitmap);
				Map<String, String> params = new HashMap<>();
				params.put("add_position", "add_to_launcher");
				AnalyticsReporter.reportEventWithParams("port_add", params);
			}

			@Override
			public void addHomepageShortcut(String title, String url) {
				// Goes through the same duplicate check and icon save as any other quick-link add.
				addQuickLink(title, url);
				Map<String, String> params = new HashMap<>();
				params.put("add_position", "add_to_speed_dial");
				AnalyticsReporter.reportEventWithParams("port_add", params);
			}

			@Override
			public void addBookmarkShortcut(String title, String url) {
				// require_notify is true here, so the user gets a saved or failed toast, unlike
				// the silent save in showBookmarkEditor.
				saveBookmark(title, url, true);
				Map<String, String> params = new HashMap<>();
				params.put("add_position", "add_to_bookmark");
				AnalyticsReporter.reportEventWithParams("port_add", params);
			}
		});
	}

	private void showExitDialog() {
		LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewGroup layout = (ViewGroup) layoutInflater.inflate(R.layout.exit_dialog, null, false);
		View clearHistoryLayout = layout.findViewById(R.id.clear_history);
		final CheckBox clearHistoryCheckbox = (CheckBox) clearHistoryLayout.findViewById(R.id.checkbox);
		// The clear-history checkbox mirrors the preference and writes to it on every tap, so the
		// change stays even if the dialog is cancelled.
		clearHistoryCheckbox.setChecked(BrowserPreferences.getInstance().isClearHistoryForExit());
		clearHistoryLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BrowserPreferences.getInstance()
						.setClearHistoryForExit(!BrowserPreferences.getInstance().isClearHistoryForExit());
				clearHistoryCheckbox.setChecked(BrowserPreferences.getInstance().isClearHistoryForExit());
			}
		});

		View notRemindAgainLayout = layout.findViewById(R.id.not_remind_again);
		// The not-remind checkbox only lives in this dialog; it takes effect only when OK is
		// pressed.
		final CheckBox checkBox = (CheckBox) notRemindAgainLayout.findViewById(R.id.checkbox1);
		notRemindAgainLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkBox.isChecked()) {
					checkBox.setChecked(false);
				} else {
					checkBox.setChecked(true);
				}
			}
		});
		new AppAlertDialog.AppAlertDialogBuilder(activity)
				.setTitleResId(R.string.exit_browser_warning).setView(layout)
				.setPositiveButtonResId(R.string.common_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// This dialog is opened only from exitApp when confirm-for-exit is on, so
						// flipping the flag here turns the confirmation off.
						if (checkBox.isChecked()) {
							BrowserPreferences.getInstance()
									.setConfirmForExit(!BrowserPreferences.getInstance().isConfirmForExit());
						}
						// Exit is notified on OK whether or not the box is checked; Cancel only
						// closes the dialog.
						notifyExit();
					}
				}).setNegativeButtonResId(R.string.common_cancel, null).show();
	}

	private void notifyBookmarkChanged() {
		if (callback != null) {
			callback.onBookmarkChanged();
		}
	}

	private void notifyToolboxOpened() {
		if (callback != null) {
			callback.onToolbox();
		}
	}

	private void notifyExit() {
		if (callback != null) {
			callback.onExit();
		}
	}

	/**
	 * Returns null when no callback was given; each caller here either checks for null or passes
	 * the value on.
	 */
	private Tab getCurrentTab() {
		if (callback != null) {
			return callback.getCurrentTab();
		}
		return null;
	}

	/**
	 * Message codes handled by the Handler; SaveIconTask posts 65 as a raw number, so it has to
	 * stay equal to MSG_SAVE_BOOKMARK_TO_SPEED_DIAL_DONE.
	 */
	private static final int MSG_EDIT_BOOKMARK = 51;
	private static final int MSG_BOOKMARK_CHANGED = 32;
	private static final int MSG_SAVE_BOOKMARK_DONE = 49;
	private static final int MSG_SAVE_BOOKMARK_EXISIT = 48;
	private static final int MSG_DELETE_BOOKMARK_DONE = 53;
	private static final int MSG_SAVE_BOOKMARK_FAILED = 50;
	private static final int MSG_DELETE_BOOKMARK = 52;
	private static final int MSG_SAVE_BOOKMARK_TO_SPEED_DIAL_DONE = 65;
	private static final int MSG_SAVE_BOOKMARK_TO_SPEED_DIAL_EXISIT = 64;
	private static final int MSG_SAVE_BOOKMARK_TO_SPEED_DIAL_FAILED = 66;

	// Only the latest pending bookmark action runs, 300 ms after the request.
	private void scheduleMessage(String from, boolean edit) {
		// Both codes are cleared, so a new request replaces a pending one of either kind; for
		// example, an edit followed by a delete within 300 ms runs only the delete.
		if (handler.hasMessages(MSG_EDIT_BOOKMARK)) {
			handler.removeMessages(MSG_EDIT_BOOKMARK);
		}
		if (handler.hasMessages(MSG_DELETE_BOOKMARK)) {
			handler.removeMessages(MSG_DELETE_BOOKMARK);
		}
		// msg.obj carries the source label that ends up in the bookmark analytics params.
		Message msg = Message.obtain();
		msg.what = edit ? MSG_EDIT_BOOKMARK : MSG_DELETE_BOOKMARK;
		msg.obj = from;
		handler.sendMessageDelayed(msg, 300);
	}

	private void onEditBookmarkTipClick(String title, String url, String addSiteFrom, View view) {
		showAddShortcutDialog(title, url);
		reportBookmarkEvent("click", addSiteFrom);
	}

	private void exitApp() {
		// The confirmation dialog is shown only while the preference asks for it; otherwise exit
		// is notified directly.
		if (BrowserPreferences.getInstance().isConfirmForExit()) {
			showExitDialog();
		} else {
			notifyExit();
		}
	}

	public interface MenuCallback {
		public void onFindInPage();

		public void onBookmarkChanged();

		public void onExit();

		public void onToolbox();

		public Tab getCurrentTab();
	}

	/**
	 * Dispatches on the clicked view's id. onDone runs only for the night mode, data saving,
	 * incognito, ad block and web mode items; for ad blocking that is being switched on, it waits
	 * until the prompt dialog is dismissed.
	 */
	public void onMenuItemClick(View v, Runnable onDone) {
		int id = v.getId();
		if (id == R.id.action_menu_collection) {
			reportMenuClick("port_menu_collection");
			// The item's tag must be a Boolean; a null tag fails when it is unboxed.
			postMenuAction((Boolean) v.getTag());
		} else if (id == R.id.action_menu_share) {
			reportMenuClick("port_share");
			ShareUtils.sharePage(activity, getCurrentTab(), null, null, null, null, "menu");
		} else if (id == R.id.action_menu_history) {
			reportMenuClick("port_history");
			Intent intent = new Intent(activity, BookmarkAndHistoryActivity.class);
			activity.startActivity(intent);
		} else if (id == R.id.action_menu_night_mode) {
			// The stored flag and the forced night mode are both set to the flipped value; the
			// status param reports the new value, so switching from off to on sends status=on.
			boolean isNightModeOn = BrowserPreferences.getInstance().isNightReadMode();
			BrowserPreferences.getInstance().setNightReadMode(!isNightModeOn);
			SystemUtil.setForceNightMode(!isNightModeOn);
			if (onDone != null) {
				onDone.run();
			}
			reportMenuClick("port_night_mode");
			Map<String, String> params = new HashMap<>();
			params.put("mode_type", "night_mode");
			params.put("status", !isNightModeOn ? "on":"off");
			AnalyticsReporter.reportEventWithParams("mode_switch", params);
		} else if (id == R.id.action_menu_translate) {
			TranslateUtils.translatePage(activity);
			reportMenuClick("port_translate");
			TranslateUtils.reportOp("click", "menu_tools");
		} else if (id == R.id.action_menu_setting) {
			reportMenuClick("port_preference");
			openPreferences();
		} else if (id == R.id.action_menu_exit) {
			reportMenuClick("port_exit");
			// When this returns true, exitApp runs from the runnable passed to it; when false,
			// exit proceeds right away.
			if (!activity.tryShowRatingDialog(new Runnable() {

				@Override
				public void run() {
					exitApp();
				}
			})) {
				exitApp();
			}
		} else if (id == R.id.action_menu_video) {
			reportMenuClick("port_video");
			openVideo();
		} else if (id == R.id.action_menu_no_picture || id == R.id.action_menu_bandwidth) {
			// Both item ids flip the same save-bandwidth preference and report the same events.
			boolean bandwidth = BrowserPreferences.getInstance().isSaveBandwidthMode();
			BrowserPreferences.getInstance().setSaveBandwidthMode(!bandwidth);
			if (onDone != null) {
				onDone.run();
			}
			reportMenuClick("port_data_save");
			Map<String, String> params = new HashMap<>();
			params.put("mode_type", "data_save_mode");
			params.put("status", !bandwidth ? "on":"off");
			AnalyticsReporter.reportEventWithParams("mode_switch", params);
		} else if (id == R.id.action_menu_snapshot) {
			openSnapshotMenu(v);
		} else if (id == R.id.action_menu_fullscreen) {

		} else if (id == R.id.action_menu_refresh) {
			reportMenuClick("port_refresh");
			Tab refreshTab = getCurrentTab();
			if (refreshTab != null) {
				refreshTab.reload();
			}
		} else if (id == R.id.action_menu_find_in_page) {
			findInPage();

		} else if (id == R.id.action_menu_download_management) {
			reportMenuClick("port_download");
			FileTypeUtils.openSearchActivity(activity);
		} else if (id == R.id.account_layout) {
			if (AccountUtils.isSignedIn(activity)) {
				AccountUtils.startProfileActivity(activity, "portal_menu");
				reportMenuClick("my_account");
			} else {
				AccountUtils.startSignInActivity(activity);
				AnalyticsReporter.reportEventWithParam("imp_sign_in", "from", "portal_menu");
				reportMenuClick("sign_in");
			}
		} else if (id == R.id.action_menu_toolbox) {
			reportMenuClick("port_tool_box");
			notifyToolboxOpened();
		} else if (id == R.id.action_menu_bookshelf || id == R.id.action_menu_news_center) {

		} else if (id == R.id.action_menu_incognito) {
			reportMenuClick("incognito_mode");
			boolean isIncognitoModeEnabled = activity.getTabModelSelector().isIncognito();
			// The guide dialog shows only on the first click that would turn incognito on,
			// replacing the toast, and is then marked as shown. The mode toggles in both branches.
			if (!KvPrefs.isIncongnitoHasClicked() && !isIncognitoModeEnabled) {
				new DefaultIncognitoGuideDialog(activity).show();
				KvPrefs.markIncognitoClicked();
			} else {
				// The state is read before the toggle, so the toast names the new state: when
				// currently on, it shows 'off'.
				int textResId = isIncognitoModeEnabled ? R.string.incognito_off : R.string.incognito_on;
				ToastUtils.makeText(v.getContext(), textResId, Toast.LENGTH_SHORT).show();
			}
			((ChromeTabbedActivity) activity).toggleIncognitoMode();
			if (onDone != null) {
				onDone.run();
			}
		} else if (id == R.id.action_menu_cookie) {
			openCookieSettings();
		} 
		else if (id == R.id.action_menu_ad_block) {
			boolean oldStatus = BrowserPreferences.getInstance().isAdblockEnabled();
			boolean newStatus = !oldStatus;
			// Reports the state being switched to, along with whether AdCheckHelper still wants to
			// prompt.
			reportMenuClickWithState("port_ad_block", AdCheckHelper.getInstance().needPrompt(), newStatus);
			// When switching on, only the prompt dialog is shown here and onDone waits for its
			// dismissal. When switching off, the setting is applied directly and onDone runs at
			// once.
			if (newStatus) {
				AdblockPromptDialog dialog = new AdblockPromptDialog(activity, "1");
				dialog.setOnDismissListener(
						new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								if (onDone != null) {
									onDone.run();
								}
							}
						});
				dialog.show();
			} else {
				AdCheckHelper.getInstance().setAdBlockEnabled(activity, newStatus);
				if (onDone != null) {
					onDone.run();
				}
			}
			
			// The item's tip badge is hidden after any ad-block click, in either direction.
			if (v instanceof ListMenuItem) {
				((ListMenuItem)v).setItemTipsVisibility(View.GONE);
			}
		} 
		else if (id == R.id.action_menu_web_mode) {
			reportMenuClick("port_web_mode");
			BrowserPreferences pref = BrowserPreferences.getInstance();
			// User-agent type 1 counts as web mode; each click switches between 1 and 0.
			boolean isWebMode = pref.getUserAgentType() == 1;
			pref.setUserAgentType(isWebMode ? 0 : 1);
			if (onDone != null) {
				onDone.run();
			}
		} else if (id == R.id.action_menu_dismiss) {
			reportMenuClick("action_menu_dismiss");
		} 
	}

	/** A bookmark or history entry asked for: it opens in a new tab of this browser. */
	@Override
	public void openUrlInNewTab(String url) {
		activity.getCurrentTabCreator().createTabWithUrl(url, app.tabs.nav.TabModel.TabLaunchType.FROM_MENU_OR_OVERVIEW);
	}

	/**
	 * Public entry points into the 300 ms debounced scheduler; edit and delete requests replace
	 * each other while one is pending.
	 */
	public void postEditBookmark(String from) {
		scheduleMessage(from, true);
	}

	public void postDeleteBookmark(String from) {
		scheduleMessage(from, false);
	}
}
