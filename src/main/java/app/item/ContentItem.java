/*
 * Base for feed entries shown in a multi-type list. itemType picks the row layout, while a
 * separate private type is kept through getType and setType. Subclasses override toContentValues
 * to turn themselves into database rows, and toContentValuesList gathers those rows for one
 * channel. The nested ItemTypes class holds the integer codes and the predicates that group them.
 */
package app.item;

import android.content.ContentValues;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public abstract class ContentItem implements MultiItemEntity {
    /**
     * The no-argument constructor leaves this at 0, the same value as TYPE_WEB_LINK.
     */
    public int itemType;
    public String title;
    public String subtitle;
    public String summary;
    public String iconUrl;
    public String coverUrl;
    public int sortOrder = 0;
    public long timestamp;
    public String tag;
    public boolean selected;
    public boolean checked;
    protected String parentId;
    protected String cacheKey;
    /**
     * Separate from itemType: getItemType never reads this field.
     */
    private int type;

    ContentItem() {
    }

    ContentItem(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Build cache key from channel
     *
     * @param channel channel object
     * @return key string
     */
    public static String buildKey(Channel channel) {
        if (channel == null) {
            return null;
        }
        // A null name or url is appended as the text "null". For example, name "News" and url "u"
        // give "News[u]".
        return channel.channelName + "[" + channel.channelUrl + "]";
    }

    public static List<ContentValues> toContentValuesList(Channel ch,
                                                          List<ContentItem> items, boolean fromManager) {
        // The loop walks a copy, so it sees the elements present at call time. A null list throws
        // NullPointerException here.
        List<ContentItem> copyList = new ArrayList<ContentItem>(items);
        List<ContentValues> result = new ArrayList<ContentValues>();
        for (ContentItem item : copyList) {
            // Items with a positive timestamp are skipped, so only items at 0 or below produce
            // rows.
            if (item.timestamp > 0) {
                continue;
            }
            ContentValues values = item.toContentValues(ch, fromManager);
            // The base toContentValues returns null, so items whose class does not override it add
            // nothing. An empty input gives an empty list.
            if (values == null) {
                continue;
            }
            result.add(values);
        }
        return result;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Empty hooks: subclasses override the ones they need.
     */
    public void onSelectionChanged(int adapterPosition, boolean selected) {
    }

    public void onExpandChanged(int expand, boolean is) {
    }

    public void onVisibilityChanged(boolean visible) {

    }

    public ContentValues toContentValues(Channel channel, boolean fromManager) {
        return null;
    }

    public static class ItemTypes {
        public static final int TYPE_IMAGE = 2;
        public static final int TYPE_VIDEO = 3;
        public static final int TYPE_NEWS = 4;
        public static final int TYPE_CARD_SMALL = 7;
        public static final int TYPE_CARD_LARGE = 8;
        public static final int TYPE_CARD_VIDEO = 9;
        public static final int TYPE_CHANNEL_TAG = 10;
        public static final int TYPE_CARD_SMALL_NEWS = 11;
        public static final int TYPE_CARD_MEDIUM_NEWS = 12;
        public static final int TYPE_CARD_LARGE_NEWS = 13;
        public static final int TYPE_VIDEO_YOUTUBE = 5;
        public static final int TYPE_VIDEO_NATIVE = 6;
        public static final int TYPE_NEWS_MSN = 21;
        public static final int TYPE_NEWS_FACEBOOK = 22;
        public static final int TYPE_NEWS_VOV = 23;

        public static final int TYPE_LIVE = 24;
        public static final int TYPE_LIVE2 = 25;

        public static final int TYPE_SHORT_VIDEO = 100;
        public static final int TYPE_HOROSCOPE = 50;
        public static final int TYPE_CALENDAR = 26;

        /**
         * 本地搜索
         */
        public static final int TYPE_LOCAL_SEARCH = -15;

        public static final int TYPE_NEWS_INSTANT = 20;
        public static final int TYPE_YAHOO_ENTERTAIN = 27;
        public static final int TYPE_YAHOO_SCIENCE = 28;
        public static final int TYPE_PUSHED_NEWS = 400;
        public static final int TYPE_THIRD_PUSHED_NEWS = 406;
        public static final int TYPE_COMMUNITY = 401;
        public static final int TYPE_OTHER = 403;
        public static final int TYPE_SAFE_NOTICE = 404;

        public static final int TYPE_PUSHED_NEWS_DELIVER = -5;

        public static final int TYPE_AD_TOPBAR = -17;
        public static final int TYPE_AD_FIXED_REFRESH_ROW = -18;
        public static final int TYPE_HEADLINE_HISTORY = -16;
        public static final int TYPE_TOP_NEWS_STICK = -14;

        public static final int TYPE_PUSHED_NEWS_DELIVER2 = 405;

        public static final int TYPE_WEB_LINK = 0;

        public static final int TYPE_WEB_ENGINE = 1;
        /**
         * True for -1 and for every system, local and ad code, that is -15, -5, -16, -14, -17 and
         * -18.
         */
        public static boolean isSpecialType(int type) {
            return type == -1
                    || isSystemType(type)
                    || isLocalType(type)
                    || isAdType(type);
        }

        public static String typeName(int type) {
            // Uses its own small code set rather than the TYPE constants. 0 gives "url", 1 gives
            // "youtube", 2 gives "native", and any other value gives an empty string.
            switch (type) {
                case 0:
                    return "url";
                case 1:
                    return "youtube";
                case 2:
                    return "native";
                default:
                    return "";
            }
        }

        public static boolean isLocalType(int type) {
            return type == TYPE_HEADLINE_HISTORY || type == TYPE_TOP_NEWS_STICK;
        }

        public static boolean isSystemType(int type) {
            return type == TYPE_LOCAL_SEARCH || type == TYPE_PUSHED_NEWS_DELIVER;
        }

        public static boolean isCardType(int type) {
            // Only the small card and the large news card count. TYPE_CARD_LARGE, TYPE_CARD_VIDEO
            // and the small and medium news cards return false.
            return (type == TYPE_CARD_LARGE_NEWS || type == TYPE_CARD_SMALL);
        }

        public static boolean isVideoType(int type) {
            // Matches the bare code 15 and the YouTube and native video codes, but not TYPE_VIDEO
            // itself.
            return (type == 15
                    || type == TYPE_VIDEO_YOUTUBE
                    || type == TYPE_VIDEO_NATIVE);
        }

        public static boolean isNewsType(int type) {
            // The safe notice and second deliver codes are in this set. TYPE_NEWS,
            // TYPE_NEWS_INSTANT and TYPE_PUSHED_NEWS are not.
            return (type == TYPE_NEWS_MSN
                    || type == TYPE_NEWS_VOV
                    || type == TYPE_NEWS_FACEBOOK
                    || type == TYPE_PUSHED_NEWS_DELIVER2
                    || type == TYPE_SAFE_NOTICE
            );
        }

        public static boolean isAdType(int type) {
            return type == TYPE_AD_FIXED_REFRESH_ROW || type == TYPE_AD_TOPBAR;
        }

        public static boolean isLiveType(int type) {
            return type == TYPE_LIVE || type == TYPE_LIVE2;
        }

        public static boolean isShortVideo(int type) {
            return type == TYPE_SHORT_VIDEO;
        }

        public static boolean isKnownType(int type) {
            // Every non-negative constant here is accepted except TYPE_SHORT_VIDEO, along with the
            // bare codes 14, 15 and 19. No negative code is accepted.
            switch (type) {
                case TYPE_IMAGE:
                case TYPE_VIDEO:
                case TYPE_VIDEO_YOUTUBE:
                case TYPE_VIDEO_NATIVE:
                case TYPE_LIVE:
                case TYPE_LIVE2:
                case TYPE_NEWS:
                case TYPE_NEWS_FACEBOOK:
                case TYPE_NEWS_MSN:
                case TYPE_NEWS_VOV:
                case TYPE_NEWS_INSTANT:
                case TYPE_YAHOO_ENTERTAIN:
                case TYPE_YAHOO_SCIENCE:
                case TYPE_PUSHED_NEWS:
                case TYPE_PUSHED_NEWS_DELIVER2:
                case TYPE_THIRD_PUSHED_NEWS:
                case TYPE_WEB_ENGINE:
                case TYPE_CHANNEL_TAG:
                case TYPE_HOROSCOPE:
                case TYPE_CARD_SMALL:
                case TYPE_CARD_LARGE:
                case TYPE_CARD_VIDEO:
                case TYPE_CARD_SMALL_NEWS:
                case TYPE_CARD_MEDIUM_NEWS:
                case TYPE_CARD_LARGE_NEWS:
                case 14:
                case 15:
                case 19:
                case TYPE_OTHER:
                case TYPE_SAFE_NOTICE:
                case TYPE_WEB_LINK:
                case TYPE_COMMUNITY:
                case TYPE_CALENDAR:
                    return true;
            }
            return false;
        }

        public static boolean isNativeCard(int itemType, int HttpType, int isCard) {
            // All three conditions must hold: itemType is TYPE_PUSHED_NEWS, HttpType is 1, and
            // isCard is 1 or 2. For example, (400, 1, 2) gives true, while (400, 0, 1) stops here
            // and gives false.
            if (itemType != TYPE_PUSHED_NEWS || HttpType != 1) {
                return false;
            }

            return isCard == 1 || isCard == 2;
        }
    }
}
