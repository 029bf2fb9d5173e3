/*
 * Application interceptor that refreshes the ConfigProvider service on every request. In incognito
 * mode it also cancels any call whose host appears inside one of the listed base URLs, then hands
 * the request on.
 */
package network2;

import browser.endpoints.ApiUrls;

import core.registry.ServiceRegistry;

import java.io.IOException;

import mb.jalteria.common_business.app.Common;

import okhttp3.Interceptor;
import okhttp3.Response;

import services.ConfigProvider;

public class BlockedHostInterceptor implements Interceptor {

    private static String[] BLOCKED_HOSTS;
    ConfigProvider statsService;

    static {
        BLOCKED_HOSTS = new String[]{ApiUrls.API_BASE, ApiUrls.HOT_NEWSFEED_BASE, ApiUrls.WEBAPP_BASE
                , "https://api.alpha.example", ApiUrls.SANDBOX_API_BROWSER_BASE
                , "https://api.beta.example", ApiUrls.SANDBOX_API_MINTBRS_BASE
                , "https://stats.gamma.example/submit", "http://stats-staging.gamma.example/submit"};
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        if (statsService == null) {
            // The service is looked up lazily, and the lookup is tried again on later requests for
            // as long as the registry returns null.
            statsService = ServiceRegistry.getService(ConfigProvider.class);
        }

        if (statsService != null) {
            statsService.refresh();
        }

        if (Common.getIncognitoMode()) {
            String host = chain.request().url().host();
            String[] arr = BLOCKED_HOSTS;
            boolean matches = false;
            int length = arr.length;

            for (int index = 0; index < length; ++index) {
                String blocked = arr[index];
                if (blocked.contains(host)) {
                    matches = true;
                    break;
                }
            }
            if (matches) {
                // The call is cancelled, and chain.proceed below still runs; the request itself is
                // not altered.
                chain.call().cancel();
            }
        }

        return chain.proceed(chain.request());
    }
}
