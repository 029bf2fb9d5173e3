/*
 * Checks the channel-keyed video cache behind the provider registered under its authority. Items
 * are turned into ContentValues tied to a channel and inserted with ZalsaViaStore, then read back
 * per channel with ZalsaViaItem.queryByChannel. One test checks fields and order survive the round
 * trip for one channel's page; the other deletes by channel key and checks the other channel's
 * rows remain.
 */
package mb.jalteria.news.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.item.Channel;
import app.item.ContentItem;
import app.item.ZalsaViaItem;
import app.zalsavia.ZalsaViaStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZalsaViaProviderTest {

    private Context context;

    @Before
    public void setUp() {
        // Registers the provider under the authority the store's calls use, before each test.
        Robolectric.setupContentProvider(ZalsaViaProvider.class, "com.m.jalteria.vast.zalsavia");
        context = ApplicationProvider.getApplicationContext();
    }

    /**
     * Builds a channel from name and URL only; the two channels in each test share a URL and
     * differ in name, yet the cache keeps them apart.
     */
    private static Channel channel(String name, String url) {
        Channel channel = new Channel();
        channel.channelName = name;
        channel.channelUrl = url;
        return channel;
    }

    /**
     * Type-29 video with the watch path in summary, the title in coverUrl and the play URL taken
     * after the first '='; "/watch?v=a1" gives "a1", and a path without '=' would keep the whole
     * string since indexOf returns -1.
     */
    private static ZalsaViaItem video(String url, String title) {
        ZalsaViaItem item = new ZalsaViaItem(29);
        item.summary = url;
        item.coverUrl = title;
        item.setPlayUrl(url.substring(url.indexOf('=') + 1));
        return item;
    }

    @Test
    public void feedPageIsCachedPerChannelAndReadBack() {
        Channel home = channel("video-youtube-web", "https://m.youtube.com");
        Channel other = channel("video-youtube-subscribed", "https://m.youtube.com");
        List<ContentItem> page = new ArrayList<>(Arrays.asList(
                video("/watch?v=a1", "One"), video("/watch?v=b2", "Two")));
        ZalsaViaStore.insertZalsaViaList(context, ContentItem.toContentValuesList(home, page, false));
        ZalsaViaStore.insertZalsaViaList(context, ContentItem.toContentValuesList(other,
                new ArrayList<>(Arrays.asList(video("/watch?v=c3", "Three"))), false));

        // Only home's two videos come back, not the other channel's one.
        List<ContentItem> cached = ZalsaViaItem.queryByChannel(context, home);
        assertEquals(2, cached.size());
        // Rows return in the order they were inserted, so "One" is first and "Two" second.
        ZalsaViaItem first = (ZalsaViaItem) cached.get(0);
        assertEquals("/watch?v=a1", first.summary);
        assertEquals("One", first.coverUrl);
        assertEquals("a1", first.getPlayUrl());
        assertEquals("Two", cached.get(1).coverUrl);
    }

    @Test
    public void deleteClearsOnlyThatChannel() {
        Channel home = channel("video-youtube-web", "https://m.youtube.com");
        Channel other = channel("video-youtube-subscribed", "https://m.youtube.com");
        ZalsaViaStore.insertZalsaViaList(context, ContentItem.toContentValuesList(home,
                new ArrayList<>(Arrays.asList(video("/watch?v=a1", "One"))), false));
        ZalsaViaStore.insertZalsaViaList(context, ContentItem.toContentValuesList(other,
                new ArrayList<>(Arrays.asList(video("/watch?v=c3", "Three"))), false));

        // The selection matches the channel column against the key built for home, so home's one
        // row goes and the other channel's stays.
        ZalsaViaStore.deleteZalsaVia(context, "( channel =? )", new String[] {ContentItem.buildKey(home)});

        assertTrue(ZalsaViaItem.queryByChannel(context, home).isEmpty());
        assertEquals(1, ZalsaViaItem.queryByChannel(context, other).size());
    }
}
