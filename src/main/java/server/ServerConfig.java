package server;

import browser.endpoints.ApiUrls;

/** The browser API's base URL; every call of network2.RetrofitHelper gives a full URL. */
public class ServerConfig {
    public static final String BASE_URL = ApiUrls.API_BASE + "/";
}
