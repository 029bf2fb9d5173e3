package com.mb.org.chromium.chrome.browser.search;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.EnumMap;
import java.util.Map;

/**
 * The current search engine's icon of one IconType, kept for the views that show it; update()
 * reloads it after the engine data or the chosen engine changed.
 */
public class BookmarkAdapter {
    private static final Map<SearchEngineDataProvider.IconType, BookmarkAdapter> instances =
            new EnumMap<>(SearchEngineDataProvider.IconType.class);

    private final SearchEngineDataProvider.IconType type;
    private Bitmap icon;

    private BookmarkAdapter(SearchEngineDataProvider.IconType type) {
        this.type = type;
    }

    public static synchronized BookmarkAdapter getInstance(Context context, SearchEngineDataProvider.IconType type) {
        BookmarkAdapter adapter = instances.get(type);
        if (adapter == null) {
            adapter = new BookmarkAdapter(type);
            instances.put(type, adapter);
        }
        return adapter;
    }

    public void update(Context context) {
        icon = SearchEngineDataProvider.getInstance(context).getIcon(type);
    }

    public Bitmap getIcon() {
        return icon;
    }
}
