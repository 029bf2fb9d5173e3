/*
 * Callbacks a detail fragment takes from its host: the subscribe hook, the web view, channel and
 * source context, the subscribe state and refresh signals.
 */
package mb.jalteria.news.detail;

import mb.jalteria.news.webconverter.YTMWebView;

import youtube.subscribe.YoutubeSubscriber;

public interface DetailFragmentContract {

    void setInfoFlowCallback(YoutubeSubscriber subscribeCallback);

    void setWebView(YTMWebView webview);

    void updateSubscribeState(int state);

    void setChannelId(String channelId);

    void setFromSource(String fromSource);

    void onSearchRefresh();

    void onDetailReady();

}
