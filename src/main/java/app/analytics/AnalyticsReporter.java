/*
 * Static entry points that turn app actions into analytics events. Each method returns at once
 * until enable() sets the flag and initialises Firebase. After that, a report builds an
 * AnalyticsEvent and hands it to FirebaseReporter.logEventAsync, which can still drop keys outside
 * its allow-list. Third-party track URLs take a separate route: each one is fetched on a
 * low-priority pool thread, and failures are ignored.
 */
package app.analytics;

import app.util.Logger;

import app.context2.AppContext;
import app.thread.ThreadPools;
import app.util4.BackgroundHandler;
import core.registry.ServiceRegistry;
import network2.UrlFetcher;
import search.SearchConfig;

import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnalyticsReporter {
    /**
     * Package-visible switch that starts false; the only assignment here is in enable(), which
     * sets it to true.
     */
    static boolean enabled = false;

    /**
     * 开启Analytics
     */
    public static void enable() {
        enabled = true;
        FirebaseReporter.initFirebase();
    }

    public static void reportEvent(String key) {
        if (!enabled) {
            return;
        }
        reportEventWithParams(key, new HashMap<>());
    }

    public static void reportEventWithParam(String key, String paramName, String paramValue) {
        if (!enabled) {
            return;
        }
        // A one-entry map; a null name or value goes into the HashMap unchanged.
        Map<String, String> params = new HashMap<>();
        params.put(paramName, paramValue);
        reportEventWithParams(key, params);
    }

    public static void reportEventWithParams(String key, Map<String, String> params) {
        if (!enabled) {
            return;
        }
        FirebaseReporter.logEventAsync(new AnalyticsEvent.Builder().setKey(key).addParams(params).build());
    }

    public static void reportExperienceImprove() {
        if (!enabled) {
            return;
        }
        // The report is routed through BackgroundHandler.postOrRun rather than being built
        // directly in the calling method.
        BackgroundHandler.postOrRun(new Runnable() {
            @Override
            public void run() {
                AnalyticsReporter.reportEvent("click_experience_improve");
            }
        });
    }

    public static void reportHomepageOp(String op) {
        if (!enabled) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("op", op);
        reportEventWithParams("homepage_op", params);
    }

    public static void reportSearchPageOp(String op) {
        if (!enabled) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("op", op);
        SearchConfig config = ServiceRegistry.getService(SearchConfig.class);
        // null 等于联想词没开
        String pageKey = config != null && !config.isAssociateDisabled() ? "search_associate" : "icon";
        // The page is "search_associate" only when a SearchConfig is registered and associate is
        // not disabled; a missing config and a disabled one both give "icon".
        params.put("page", pageKey);
        reportEventWithParams("new_search_page_op", params);
    }

    /**
     * duration is given in ms and reported in seconds.
     */
    public static void reportVideoDuration(long duration) {
        if (!enabled) {
            return;
        }
        // Integer division truncates: 2999 ms is reported as "2", and anything under 1000 ms as
        // "0".
        reportEventWithParam("video_tab_duration", "duration_time", duration / 1000 + "");
    }

    public static void reportThirdPartyTracks(List<String> trackUrls) {
        if (!enabled) {
            return;
        }
        // A null or empty list sends nothing.
        if (trackUrls == null || trackUrls.isEmpty()) {
            return;
        }
        for (final String url : trackUrls) {
            Logger.debug("ThirdPartyAnalytic", "third track url:" + url);
            ThreadPools.getLowPriorityExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // A malformed URL throws inside this task and, like any fetch failure, is
                    // swallowed, so one bad URL does not stop the other tasks.
                    try {
                        UrlFetcher.fetchUrl(AppContext.getContext(), new URL(url));
                    } catch (Exception ignored) {
                    }
                }
            });
        }
    }
}
