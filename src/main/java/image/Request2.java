package image;

import java.util.Map;

/**
 * A request with a URL, body, headers and options.
 * 请求接口。
 */
public interface Request2<T> {

    /**
     * T is the type returned by getBody.
     */
    String getUrl();

    T getBody();

    Map<String, String> getHeaders();

    boolean isCacheable();

    Priority getPriority();

    int getTimeout();

}
