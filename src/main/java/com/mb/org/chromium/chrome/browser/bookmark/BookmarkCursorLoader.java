package com.mb.org.chromium.chrome.browser.bookmark;

import android.content.Context;
import android.content.CursorLoader;

import mb.jalteria.common_business.provider.BrowserHistoryProvider;

/**
 * Loads bookmark rows in BrowserProvider.BOOKMARK_PROJECTION order (0 id, 1 url, 2 title,
 * 3-5 icons, 6 folder flag, 7 position, 8 parent): by default the root folder's content, after
 * setUri one folder's (bookmarks/folder/#), or with foldersOnly every folder but the root.
 */
public class BookmarkCursorLoader extends CursorLoader {

    public BookmarkCursorLoader(Context context, String selection, String[] selectionArgs) {
        this(context, selection, selectionArgs, false);
    }

    public BookmarkCursorLoader(Context context, String selection, String[] selectionArgs, boolean foldersOnly) {
        super(context, foldersOnly ? BrowserHistoryProvider.ProviderUris.primaryUri
                        : BrowserHistoryProvider.ProviderUris.secondaryUri,
                BrowserProvider.BOOKMARK_PROJECTION,
                foldersOnly ? "folder = 1 AND _id != 1" : selection,
                foldersOnly ? null : selectionArgs,
                foldersOnly ? "position ASC, _id ASC" : null);
    }
}
