/*
 * Keeps two versionable data sources, quick links and search engine, refreshed from the network
 * and notifies registered DataSetObservers when one succeeds. refresh records the application
 * context and skips all work when night mode is supported or the network is down or 2G. Otherwise
 * it hands each ProviderState to tryUpdate, which starts an AsyncTask download unless one is
 * running or retries are used up. A failed task posts its state to a main-looper Handler, which
 * tries again five minutes later. ProviderState holds the retry count and in-progress flag that
 * these steps share.
 */
package app.data;

import app.device.SystemUtil;
import app.thread.ThreadPools;
import app.util.NetworkUtils;

import android.content.Context;
import android.database.DataSetObservable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import mb.jalteria.common.util.LogUtils;
import mb.jalteria.common_business.provider.VersionableDataLoader;
import mb.jalteria.common_business.provider.VersionableDataProvider;
import mb.jalteria.homepage.provider.QuickLinksVersionableData;

/**
 * @description 核对数据并更新
 */
public class DataUpdateManager extends DataSetObservable {
    private static final String TAG = DataUpdateManager.class.getName();
    /**
     * Eager singleton, so every caller shares the same ProviderState objects and their flags and
     * retry counts.
     */
    private static DataUpdateManager instance = new DataUpdateManager();
    /**
     * Set from the first refresh call and then reused by the network checks, the handler's retries
     * and every UpdateTask.
     */
    private Context mContext;

    /**
     * 记录数据类
     */
    private ProviderState quickLinksData = new ProviderState(QuickLinksVersionableData.getInstance());
    /**
     * Only these two sources are checked by refresh; the other loaders appear here only in
     * cleanOldData and UpdateTask.
     */
    private ProviderState searchEngineData = new ProviderState(SearchEngineData.getInstance());

    /**
     * 定时重试
     */
    private Handler handler;

    private DataUpdateManager() {
        handler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                // Each delayed message carries the failed ProviderState. Counting the retry before
                // tryUpdate is what ends the loop: after three failures the count goes 1, 2, then
                // 3, and tryUpdate then returns, giving three attempts in all.
                ProviderState state = (ProviderState) msg.obj;
                if (state != null) {
                    state.incrementRetry();
                    // Retries are forced, so the provider's own interval check is bypassed; the
                    // network check in refresh is not repeated here.
                    tryUpdate(state, true);
                }
            }
        };
    }

    /**
     * Only retry counts are cleared; the updating flag is left as is, so a running task still
     * blocks a new one.
     */
    private void resetProviders() {
        quickLinksData.reset();
        searchEngineData.reset();
    }

    public static DataUpdateManager getInstance() {
        return instance;
    }

    /**
     * 网络不可用或受限时暂时不进行联网请求
     */
    private boolean isUpdateBlocked() {
        // True when there is no connection or the connection is 2G.
        return !NetworkUtils.isNetworkConnected(mContext) || NetworkUtils.is2GNetwork(mContext);
    }

    private void tryUpdate(ProviderState state, boolean force) {
        // Skip when the provider is missing, a task for this source is already running, or three
        // attempts have been used since the last reset.
        if( state == null
                || state.getProvider() == null
                || state.isUpdating()
                || state.getRetryCount() >= 3) {
            return;
        }

        VersionableDataProvider provider = state.getProvider();
        // Without force the provider decides from its own timing; with force the download always
        // starts.
        if (force || provider.shouldCheckUpdate(mContext)) {
            // Marking the state busy first stops a second refresh from starting a duplicate task;
            // onPostExecute clears it.
            state.setUpdating(true);
            new UpdateTask(this, state, mContext, force).execute();
        }
    }

    public void cleanOldData(final Context context) {
        ThreadPools.executeIo(new Runnable() {
            @Override
            public void run() {
                QuickLinksVersionableData.getInstance().cleanOldData(context);
                YellowPageData.getInstance().cleanOldData(context);
                KeywordsData.getInstance().cleanOldData(context);
                HeadBannerData.getInstance().cleanOldData(context);
                SearchEngineData.getInstance().cleanOldData(context);
            }
        });
    }

    /**
     * isChecking is passed on as force, so true makes both sources download regardless of their
     * update interval.
     */
    public void refresh(Context context, boolean isChecking){
        if (mContext == null) {
            // Stored as the application context so the singleton does not keep an Activity.
            mContext = context.getApplicationContext();
        }
        if (SystemUtil.isNightModeSupported(context)) {
            return;
        }

        if (isUpdateBlocked()) {
            // Going offline clears retry counts, so once the network returns each source again
            // gets its three attempts.
            resetProviders();
            return;
        }

        tryUpdate(quickLinksData, isChecking);
        tryUpdate(searchEngineData, isChecking);
    }

    /**
     * Static, so the task reaches the manager only through the weak reference and does not keep it
     * alive.
     */
    static class UpdateTask extends AsyncTask<Void, Void, Boolean> {
        WeakReference<DataUpdateManager> managerRef;
        private Context context;
        VersionableDataLoader provider;
        ProviderState state;
        boolean force;

        UpdateTask(DataUpdateManager manager, ProviderState state, Context context, boolean force) {
            this.managerRef = new WeakReference<>(manager);
            this.context = context.getApplicationContext();
            this.state = state;
            this.provider = state.getProvider();
            this.force = force;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Runs on a background thread; a null provider counts as a failure and leads to a
            // retry.
            return provider != null && provider.doUpgrade(context, force);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            DataUpdateManager manager = managerRef.get();
            if (manager == null) {
                return;
            }

            state.setUpdating(false);

            if(!result) {
                LogUtils.e(TAG, (provider == null ? "" : provider.getClass().getSimpleName()) + " failed to update, retry...");
                Message message = Message.obtain();
                message.obj = state;
                if (manager.handler != null) {
                    // Retry after 300,000 ms, which is five minutes, via the handler that counts
                    // the retry.
                    manager.handler.sendMessageDelayed(message, 5 * 60 * 1000);
                }
            } else {
                LogUtils.info(TAG, (provider == null ? "" : provider.getClass().getSimpleName()) + " success to update.");
                if (!(provider instanceof HeadBannerData)) {//除了head_banner之外，所有的数据源在更新成功后通知ui变化
                    manager.notifyChanged();
                }
            }

            //把是否下载到新列表文件的状态置空
            VersionableDataProvider.setNewFileAvailable(context, false);

            // The name is picked from the provider's runtime class; a provider matching none
            // leaves it empty and the method ends.
            String interfaceName = "";
            //接口名称： 
            // 快捷方式：speed_dial
            // 黄页：topsite
            // 搜索引擎：search_engine
            // 搜索引擎_海外：search_engine_out
            // 搜索热词：hot_word
            // headbanner：head_banner
            // 快捷搜索：quick_search
            if (provider instanceof QuickLinksVersionableData) {
                interfaceName = "speed_dial";
            } else if (provider instanceof YellowPageData) {
                interfaceName = "topsite";
            } else if (provider instanceof SearchEngineData) {
                interfaceName = "search_engine";
            } else if (provider instanceof SearchEngineOutData) {
                interfaceName = "search_engine_out";
            } else if (provider instanceof KeywordsData) {
                interfaceName = "hot_word";
            } else if (provider instanceof HeadBannerData) {
                interfaceName = "head_banner";
            } else if (provider instanceof FastSearchData) {
                interfaceName = "quick_search";
            }
            if(TextUtils.isEmpty(interfaceName)) {
                return;
            }

            Map<String, String> params = new HashMap<>();
            params.put("interface_name", interfaceName);
            params.put("update_result", result.booleanValue() ? "success" : "fail");
        }
    }

    /**
     * Per-source bookkeeping read and written by tryUpdate, the retry handler and UpdateTask.
     */
    class ProviderState {
        private int retryCount = 0;
        private boolean updating = false;
        private VersionableDataLoader provider;

        ProviderState(VersionableDataLoader provider) {
            this.provider = provider;
        }

        void reset() {
            retryCount = 0;
        }

        int getRetryCount() {
            return retryCount;
        }

        VersionableDataLoader getProvider() {
            return provider;
        }

        void incrementRetry() {
            retryCount++;
        }

        boolean isUpdating() {
            return updating;
        }

        void setUpdating(boolean updating) {
            this.updating = updating;
        }
    }
}
