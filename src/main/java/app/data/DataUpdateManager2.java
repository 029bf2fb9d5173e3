/*
 * Starts and stops the app's background data refreshes from one lazily created singleton. Creating
 * it registers two updaters as listeners of the home page settings loader. onStart then queues a
 * data refresh on the serial pool, forced when the UI language has changed, and triggers remote
 * config, home page settings, ad block and YouTube settings updates; stop clears old data.
 */
package app.data;

import app.device.SystemUtil;
import app.loader.HomePageSettingsLoader;
import app.thread.ThreadPools;
import app.util.LocaleUtils;
import app.youtube.YoutubeSettingsLoader;
import com.mb.org.chromium.chrome.browser.adblock.AdBlockUpdater;
import com.mb.org.chromium.chrome.browser.incognito.H123SitesDataUpdater;
import com.mb.org.chromium.chrome.browser.jsdownloader.JSDownloaderDataUpdater;
import config.RemoteConfigManager;
import mb.jalteria.common_business.provider.KvPrefs;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

public class DataUpdateManager2 {

	private static DataUpdateManager2 instance;

	private DataUpdateManager2() {
		registerDataUpdaters();
	}

	public static DataUpdateManager2 getInstance() {
		if (null == instance) {
			instance = new DataUpdateManager2();
		}
		return instance;
	}

	private void registerDataUpdaters() {
		HomePageSettingsLoader.getInstance().registerEventListener(
				JSDownloaderDataUpdater.getInstance());
		HomePageSettingsLoader.getInstance().registerEventListener(
				H123SitesDataUpdater.getInstance());
	}

	/**
	 * Compares the stored last language with the current one and stores the new value when they
	 * differ, so only the first call after a change returns true.
	 */
	private boolean syncChannel() {
		boolean needRefresh = !TextUtils.equals(KvPrefs.getLastLanguage(),
				LocaleUtils.language);
		if (needRefresh) {
			KvPrefs.setLastLanguage(LocaleUtils.language);
		}
		return needRefresh;
	}

	public void onStart(final Context context) {
		ThreadPools.executeSerial(new Runnable() {
			@Override
			public void run() {
				if (!SystemUtil.isNightModeSupported(context
						.getApplicationContext())) {
					DataUpdateManager.getInstance().refresh(
							context.getApplicationContext(), syncChannel());
				}
			}
		});
		RemoteConfigFetcher.getInstance().fetchConfig(
				context.getApplicationContext(), false);
		HomePageSettingsLoader.getInstance().refreshIfExpired();
		AdBlockUpdater.getInstance(context.getApplicationContext())
				.scheduleUpdate();
		// Requires the context to be an Activity; any other Context fails this cast.
		RemoteConfigManager.getInstance().fetchConfig((Activity) context);
		YoutubeSettingsLoader.getInstance().loadIfDue();
	}

	public void stop(Context context) {
		DataUpdateManager.getInstance().cleanOldData(
				context.getApplicationContext());
	}
}
