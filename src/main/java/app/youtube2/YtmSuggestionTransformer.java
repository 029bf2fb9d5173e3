/*
 * Turns a stream of typed text into raw suggestion responses: debounce waits until input has
 * paused for 400 ms, then each remaining value is fetched synchronously on the computation
 * scheduler.
 */
package app.youtube2;

import android.text.TextUtils;
import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import java.util.concurrent.TimeUnit;

import app.threading.Schedulers;
import mb.jalteria.news.webconverter.InstructionsManager;

import network2.ApiRequest;
import network2.RetrofitHelper;

public class YtmSuggestionTransformer implements ObservableTransformer<CharSequence, String> {
    private String query;

    /**
     * The constructor argument is the key used to look up the SearchConfig, not the typed text.
     */
    public YtmSuggestionTransformer(String query) {
        this.query = query;
    }

    private String fetchSuggestions(CharSequence query) throws Exception {
        final String key = query.toString().trim();
        // Blank input or a missing config yields an empty string instead of a request.
        if (TextUtils.isEmpty(key))
            return "";
        SearchConfig searchConfig = InstructionsManager.getInstance().getSearch(this.query);
        if (searchConfig == null)
            return "";
        // The trimmed input replaces $browser_key in the config's suggestion URL.
        String url = searchConfig.searchUrl.replace("$browser_key", key);
        Log.d("YTMSearchTransformer", "query " + url);
        return RetrofitHelper.fetchString(new ApiRequest.Builder(url).build());
    }

    @Override
    public ObservableSource<String> apply(Observable<CharSequence> upstream) {
        return upstream
                .debounce(400, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.computationScheduler())
                .unsubscribeOn(Schedulers.computationScheduler()).onTerminateDetach().map(this::fetchSuggestions);
    }
}
