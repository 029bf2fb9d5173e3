package loader;

import android.content.Context;
import android.webkit.WebView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import app.context2.AppContext;
import app.item.ContentItem;
import app.item.ZalsaViaItem;
import app.util.NetworkUtils;
import mb.jalteria.common.retrofit.error.NoNetworkException;
import mb.jalteria.common.retrofit.error.ParseException;
import mb.jalteria.common.retrofit.error.ResponseThrowable;
import mb.jalteria.news.data.MediaDetailModel;
import mb.jalteria.news.webconverter.InstructionsManager;
import mb.jalteria.news.webconverter.WebFeedLoader;
import ui.YoutubeListPresenter;
import ui.YoutubeListScripts;
import youtube.subscribe.ChannelInfo;

/**
 * Reads a YouTube video's detail page in the shared web view: the related videos and the
 * uploader's channel. It works like the channel list presenter, but with the "detail" scripts of
 * the instructions, and hands the videos on as detail models.
 */
public class DataLoader extends YoutubeListPresenter {

    public interface Callback {
        void onLoaded(List<MediaDetailModel> data);

        /** isDetail: the failed load was a detail page, the only page this loader reads. */
        void onLoadError(boolean isDetail);

        void onChannelInfo(ChannelInfo channelInfo);

        void onFinished();
    }

    /** The instructions key (the YouTube site URL) the detail scripts are looked up by. */
    private final String channelUrl;
    private Callback resultCallback;

    public DataLoader(Context context, String channelUrl, WebView webView) {
        super(webView);
        this.channelUrl = channelUrl;
        setListener((YoutubeListPresenter.InfoListener) info -> {
            if (resultCallback != null) {
                resultCallback.onChannelInfo(info);
            }
        });
        setListener(new WebFeedLoader.Callback2() {
            @Override
            public void onLoaded(List<ContentItem> items) {
                if (resultCallback != null) {
                    resultCallback.onLoaded(toDetailModels(items));
                }
            }

            @Override
            public void onFinished() {
                if (resultCallback != null) {
                    resultCallback.onFinished();
                }
            }

            @Override
            public void onError(ResponseThrowable e) {
                if (resultCallback != null) {
                    resultCallback.onLoadError(true);
                }
            }
        });
    }

    public void setCallback(Callback callback) {
        this.resultCallback = callback;
    }

    /** Loads the detail page at url; a load already running is left to finish. */
    public void load(String url) {
        loadData(url, channelUrl, true);
    }

    public void release() {
        resultCallback = null;
        destroy();
    }

    @Override
    protected Observable<YoutubeListScripts> createObservable() {
        return Observable.create(this::subscribeDetail)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void subscribeDetail(ObservableEmitter<YoutubeListScripts> emitter) {
        if (!NetworkUtils.isNetworkConnected(AppContext.getContext())) {
            emitter.onError(new NoNetworkException());
            return;
        }
        YoutubeListScripts scripts = InstructionsManager.getInstance().getDetail(key);
        if (scripts != null) {
            emitter.onNext(scripts);
            emitter.onComplete();
        } else {
            emitter.onError(new ParseException());
        }
    }

    /** Keeps the videos of the page (ZalsaViaItem entries); null stays null. */
    private static List<MediaDetailModel> toDetailModels(List<ContentItem> items) {
        if (items == null) {
            return null;
        }
        List<MediaDetailModel> models = new ArrayList<>();
        for (ContentItem item : items) {
            if (item instanceof ZalsaViaItem) {
                models.add(MediaDetailModel.copyFrom((ZalsaViaItem) item));
            }
        }
        return models;
    }
}
