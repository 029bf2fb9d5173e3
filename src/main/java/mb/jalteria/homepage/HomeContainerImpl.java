/*
 * Hosts the home screen: it inflates a root layout whose pager holds four fixed pages (video, game
 * web page, quick links, downloads) and keeps a bottom bar in step with it. Bottom bar taps go
 * through selectTab into the pager, and the pager's onPageSelected updates the bar. It also tells
 * the WebViewCallback whether index 2 is current, notifies tab listeners and toggles the quick
 * links guide. show and hide pass visibility to whichever page is current. onCreate registers with
 * the listener broadcaster; onDestroy unregisters and drops the callback and listener list.
 */
package mb.jalteria.homepage;

import app.util.SystemBarUtils;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.viewpager.widget.ViewPager;

import core.registry.ListenerBroadcaster;

import app.analytics.AnalyticsReporter;

import java.util.ArrayList;
import java.util.List;

import mb.jalteria.common_business.fragment.BaseFragment;

import pager.FragmentTabAdapter;

import app.network.NetworkStateListener;

public class HomeContainerImpl implements ViewPager.OnPageChangeListener, HomeContainer, NetworkStateListener {
	private final Activity activity;
	private WebViewCallback listener;
	private View rootView;
	private BrowserQuickLinksPage quickLinksPage;
	private HomeBottomBar bottomBar;
	private HomeViewPager viewPager;
	private HomePagerAdapter pagerAdapter;
	private HomeGameFragment gameFragment;
	private HomeVideoFragment videoFragment;
	private HomeDownloadFragment downloadFragment;
	/**
	 * Notified from onPageSelected in insertion order; the same listener added twice is called
	 * twice.
	 */
	private List<HomeTabListener> tabListeners = new ArrayList<>();
	/**
	 * Starts true; only show clears it and hide sets it again, whatever the pager's own visibility
	 * is.
	 */
	private boolean hidden = true;

	/**
	 * Maps pager positions to the fixed fragments: 0 video, 1 game, 2 quick links, 3 downloads;
	 * any other index gives null.
	 */
	public class HomePagerAdapter extends FragmentTabAdapter {
		HomePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int i) {
			switch (i) {
				case 0:
					return videoFragment;
				case 1:
					return gameFragment;
				case 2:
					return quickLinksPage;
				case 3:
					return downloadFragment;
				default:
					return null;
			}
		}

		@Override
		public int getCount() {
			return 4;
		}

		/**
		 * The position doubles as the item id, so each slot keeps one id.
		 */
		@Override
		public long getItemId(int index) {
			return index;
		}

		/**
		 * Tells the pager where an existing object sits when notifyDataSetChanged runs, as
		 * onNightModeChanged does; POSITION_UNCHANGED leaves unrecognised objects where they are.
		 */
		@Override
		public int getItemPosition(Object obj) {
			if (obj == videoFragment) {
				return 0;
			} else if (obj == gameFragment) {
				return 1;
			} else if (obj == quickLinksPage) {
				return 2;
			} else if (obj == downloadFragment) {
				return POSITION_NONE;
			} else {
				return POSITION_UNCHANGED;
			}
		}
	}

	/**
	 * Builds every page eagerly before the adapter exists, so getItem never has to create one.
	 */
	HomeContainerImpl(Activity activity, WebViewCallback listener) {
		this.activity = activity;
		this.listener = listener;
		SystemBarUtils.isForceFsgNavBar(activity.getApplicationContext());
		SystemBarUtils.hasNavigationBar(activity.getApplicationContext());
		rootView = View.inflate(activity, R.layout.activity_miui_home, null);
		bottomBar = new HomeBottomBar(activity);
		// Bottom bar taps route into selectTab; the resulting page change comes back through
		// onPageSelected.
		bottomBar.setOnSwitchHomeTabListener(this::selectTab);
		quickLinksPage = new BrowserQuickLinksPage(this);
		videoFragment = new HomeVideoFragment();
		videoFragment.setHomeHost(this);
		// The game tab is a web fragment whose start URL travels in its arguments bundle.
		gameFragment = createWebFragment("https://games.browser.example/game-channel-ssr/GLOBAL/en/?eh_swiperefresh=0#_miui_fullscreen=2", new HomeGameFragment());
		downloadFragment = new HomeDownloadFragment();
		pagerAdapter = new HomePagerAdapter(activity.getFragmentManager());
		viewPager = (HomeViewPager) rootView.findViewById(R.id.home_view_pager);
		// A limit of 4 covers all four pages, so every page stays alive off screen.
		viewPager.setOffscreenPageLimit(4);
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(this);
		// Bar and pager both start on index 2, the quick links page.
		bottomBar.selectTab(2);
		viewPager.setCurrentItem(2);
	}

	/**
	 * Puts the URL under the "web_view_url" argument key and binds the fragment to this host
	 * before it is attached; the fragment is returned with its concrete type.
	 */
	private <T extends HomeWebFragment> T createWebFragment(String url, T fragment) {
		Bundle bundle = new Bundle();
		bundle.putString("web_view_url", url);
		fragment.initWithHost(this, bundle);
		return fragment;
	}

	@Override
	public boolean isOnHomeTab() {
		return isHomeTabSelected();
	}

	@Override
	public HomeBottomBar getBottomBar() {
		return bottomBar;
	}

	@Override
	public boolean isQuickLinksShowing() {
		// True only while quick links is the current page and reports edit mode; the null checks
		// cover calls made before the adapter or page is set.
		return quickLinksPage != null && pagerAdapter != null && pagerAdapter.getItem(getCurrentIndex()) == quickLinksPage && quickLinksPage.isInEditMode();
	}

	/**
	 * Switches the app-wide night mode only when the requested mode differs from the activity's
	 * configuration. For example, isNightMode true while uiMode reports NIGHT_NO sets
	 * MODE_NIGHT_YES. The adapter refresh runs either way.
	 */
	@Override
	public void onNightModeChanged(boolean isNightMode) {
		if (isNightMode != ((activity.getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK) == android.content.res.Configuration.UI_MODE_NIGHT_YES)) {
			AppCompatDelegate.setDefaultNightMode(isNightMode ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
		}
		pagerAdapter.notifyDataSetChanged();
	}


	@Override
	public View getRootView() {
		return rootView;
	}

	/**
	 * Does nothing when pos is already current. Otherwise it calls onLazyLoad on the page being
	 * left and jumps without animation; the animate flag is not consulted.
	 */
	@Override
	public void selectTab(int pos, boolean animate) {
		if (getCurrentIndex() == pos) {
			return;
		}
		BaseFragment baseFragment = getCurrentFragment();
		baseFragment.onLazyLoad();
		viewPager.setCurrentItem(pos, false);
	}

	@Override
	public boolean isHomeTabSelected() {
		// Index 2, the quick links page, counts as the home tab.
		return viewPager.getCurrentItem() == 2;
	}

	public boolean isVideoTabSelected() {
		return getCurrentFragment() == videoFragment;
	}

	@Override
	public boolean isHidden() {
		return hidden;
	}

	/**
	 * Clears hidden and tells quick links whether it is current. Of the other three fragments,
	 * only the current one is marked user-visible, then a "show" event is reported.
	 */
	@Override
	public void show() {
		hidden = false;
		if (quickLinksPage != null) {
			quickLinksPage.onVisible(getCurrentFragment() == quickLinksPage);
		}
		if (videoFragment != null && getCurrentFragment() == videoFragment) {
			videoFragment.setUserVisibleHint(true);
		}
		if (gameFragment != null && getCurrentFragment() == gameFragment) {
			gameFragment.setUserVisibleHint(true);
		}
		if (downloadFragment != null && getCurrentFragment() == downloadFragment) {
			downloadFragment.setUserVisibleHint(true);
		}
		AnalyticsReporter.reportHomepageOp("show");
	}

	public boolean isAttachedAndVisible() {
		// Requires the pager to exist, have a parent and be VISIBLE.
		return viewPager != null && viewPager.getParent() != null && viewPager.getVisibility() == View.VISIBLE;
	}

	@Override
	public void hide() {
		// Set before the check, so isHidden turns true even when the page callbacks below are
		// skipped because the pager is detached or not visible.
		hidden = true;
		if (isAttachedAndVisible()) {
			if (quickLinksPage != null) {
				quickLinksPage.hideDownloadGuideOnLeave();
			}
			if (videoFragment != null && getCurrentFragment() == videoFragment) {
				videoFragment.setUserVisibleHint(false);
			}
			if (gameFragment != null && getCurrentFragment() == gameFragment) {
				gameFragment.setUserVisibleHint(false);
			}
			if (downloadFragment != null && getCurrentFragment() == downloadFragment) {
				downloadFragment.setUserVisibleHint(false);
			}
		}
	}

	@Override
	public void addTabListener(HomeTabListener homeTabListener) {
		tabListeners.add(homeTabListener);
	}

	public Activity getActivity() {
		return activity;
	}

	@Override
	public boolean onBackPressed() {
		// Delegates to the current page; the result tells the caller whether the press was
		// consumed.
		return getCurrentFragment().handleBackPress();
	}

	@Override
	public void onCreate(Bundle bundle) {
		ListenerBroadcaster.addListener(NetworkStateListener.class, this);
	}

	@Override
	public void onDestroy() {
		listener = null;
		tabListeners = null;
		ListenerBroadcaster.removeListener(NetworkStateListener.class, this);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * Runs in order: the bar, the callback (true only for index 2), each tab listener, then the
	 * quick links guide.
	 */
	@Override
	public void onPageSelected(int pos) {
		bottomBar.selectTab(pos);
		listener.onHomeVisibilityChanged(pos == 2);
		for (HomeTabListener homeTabListener : tabListeners) {
			homeTabListener.onTabSelected(pos);
		}
		quickLinksPage.setGuideVisible(pos == 2);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * Returns null when the current page is not a BaseFragment or the index falls outside 0 to 3.
	 */
	public BaseFragment getCurrentFragment() {
		Fragment item = pagerAdapter.getItem(getCurrentIndex());
		if (item instanceof BaseFragment) {
			return (BaseFragment) item;
		}
		return null;
	}

	public int getCurrentIndex() {
		// Falls back to 0, the video page, until the pager is found.
		return viewPager != null ? viewPager.getCurrentItem() : 0;
	}

	/**
	 * Read by the web fragment and HomeWebHelper to forward navigation; null after onDestroy.
	 */
	public WebViewCallback getListener() {
		return listener;
	}
}
