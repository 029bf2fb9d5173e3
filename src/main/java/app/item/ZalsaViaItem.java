/*
 * A feed item model that round-trips through the store: fromCursor builds an item from one row,
 * toContentValues writes the same fields back under the same column names, and queryByChannel
 * loads every row whose channel column matches a channel's key. Several inherited ContentItem
 * fields carry other columns: title holds traceId, coverUrl holds title, summary holds url,
 * iconUrl holds channelId, cacheKey holds the source icon, sortOrder holds card_style and parentId
 * holds common_report_id. Because of that, the two mapping methods must be changed together. The
 * extra JSON is unpacked into eid, stockId and recQueueName when a row is read, and the imgs JSON
 * array is parsed on demand.
 */
package app.item;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import app.zalsavia.ZalsaViaStore;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Data model of news flow item
 */
public class ZalsaViaItem extends ContentItem {

    public String type2;  // type

    /**
     * Cache of the URLs in imgs, filled by firstImgUrl on first use and reset by setImgs so it
     * never outlives the string it came from.
     */
    private List<String> imgUrls = new ArrayList<>();  // parsed lazily from imgs
    public long duration;
    /**
     * JSON object text stored as is; fromCursor reads eid, stockId and recQueueName out of it.
     */
    public String extra;
    public String eid;
    /**
     * Taken from extra; isGlobalOpCard checks its prefix, and toContentValues skips storing the
     * item when it matches.
     */
    public String stockId;
    public int playType;
    /**
     * Raw JSON array text, kept exactly as stored in the imgs column.
     */
    private String imgs;
    private int imgCount;
    private String playUrl;
    public int playModel;
    public float gifRadio;
    public int downloadPercent;

    /**
     * The vote fields are neither read from nor written to the store in this class; they appear
     * only in toString.
     */
    public int voteId;
    public String titleIcon;
    public String cardTitle;
    public String cardIcon;
    public boolean isShowCardTitle;
    public String titleA;
    public String iconA;
    public String titleB;
    public String iconB;
    public String againstIcon;
    public int voteAPer;
    public int voteBPer;
    public int voteSum;
    public boolean isVoted;
    public boolean isDisplayVoteReadMore;
    public String votedPoint;
    public String voteReadMoreTitle;

    private String nativeUrl;
    public String cpId;
    public String recQueueName;

    private String contentId;
    private int imgWidth;
    private int imgHeight;
    private String recId;
    public String category;

    public int likeCount;
    private int viewCount;
    private int commentCount;
    private String tag2;
    private String shareUrl;
    /**
     * Stored as 1 or 0 in is_liked and is_hot.
     */
    private boolean liked;
    private boolean hot;

    public String score;

    private String durationText;
    private String metadata;
    private int likeType;

    private String channelLink;

    /**
     * Used only by fromCursor, which sets every stored field itself.
     */
    private ZalsaViaItem() {
        super();
    }

    public ZalsaViaItem(int type) {
        super(type);
    }

    /**
     * Selects rows whose channel column equals buildKey(channel), the same key toContentValues
     * writes, so items saved for a channel come back for that channel.
     */
    public static List<ContentItem> queryByChannel(Context c, Channel channel) {
        List<ContentItem> zalsaVia = ZalsaViaStore.queryZalsaVia(c, "channel =?",
                new String[]{ContentItem.buildKey(channel)});

        return zalsaVia;
    }

    /**
     * Reads each column by name and assigns it to the field named in the overview mapping; integer
     * flags count as true only when they equal 1, so 0, 2 or any other value reads as false.
     */
    public static ZalsaViaItem fromCursor(Cursor cursor) {
        ZalsaViaItem flowItem = new ZalsaViaItem();
        flowItem.itemType = cursor.getInt(cursor.getColumnIndex("layout"));
        flowItem.title = cursor.getString(cursor.getColumnIndex("traceId"));
        flowItem.type2 = cursor.getString(cursor.getColumnIndex("type"));
        flowItem.coverUrl = cursor.getString(cursor.getColumnIndex("title"));
        flowItem.imgs = cursor.getString(cursor.getColumnIndex("imgs"));
        flowItem.imgCount = cursor.getInt(cursor.getColumnIndex("imgCount"));
        flowItem.summary = cursor.getString(cursor.getColumnIndex("url"));
        flowItem.playUrl = cursor.getString(cursor.getColumnIndex("playUrl"));
        flowItem.nativeUrl = cursor.getString(cursor.getColumnIndex("nativeUrl"));
        flowItem.cpId = cursor.getString(cursor.getColumnIndex("cpId"));
        flowItem.tag = cursor.getString(cursor.getColumnIndex("source"));
        flowItem.cacheKey = cursor.getString(cursor.getColumnIndex("sourceIcon"));
        flowItem.playModel = cursor.getInt(cursor.getColumnIndex("playModel"));
        flowItem.playType = cursor.getInt(cursor.getColumnIndex("playType"));
        flowItem.duration = cursor.getLong(cursor.getColumnIndex("duration"));
        try {
            Long.parseLong(cursor.getString(cursor.getColumnIndex("timestamp")));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        flowItem.extra = cursor.getString(cursor.getColumnIndex("extra"));
        cursor.getString(cursor.getColumnIndex("channel"));
        flowItem.iconUrl = cursor.getString(cursor.getColumnIndex("channelId"));

        // An empty or unparsable extra yields "" for all three values instead of null.
        flowItem.eid = getExtraValue(flowItem.extra, "eid");
        flowItem.stockId = getExtraValue(flowItem.extra, "stockId");
        flowItem.recQueueName = getExtraValue(flowItem.extra, "recQueueName");

        flowItem.checked = 1 == cursor.getInt(cursor.getColumnIndex("is_visited"));
        flowItem.selected = 1 == cursor.getInt(cursor.getColumnIndex("is_exposed"));
        flowItem.contentId = cursor.getString(cursor.getColumnIndex("content_id"));
        flowItem.recId = cursor.getString(cursor.getColumnIndex("rec_id"));
        flowItem.imgWidth = cursor.getInt(cursor.getColumnIndex("img_width"));
        flowItem.imgHeight = cursor.getInt(cursor.getColumnIndex("img_height"));
        flowItem.likeCount = cursor.getInt(cursor.getColumnIndex("like_count"));
        flowItem.viewCount = cursor.getInt(cursor.getColumnIndex("view_count"));
        flowItem.commentCount = cursor.getInt(cursor.getColumnIndex("comment_count"));
        flowItem.tag2 = cursor.getString(cursor.getColumnIndex("tag"));
        flowItem.shareUrl = cursor.getString(cursor.getColumnIndex("share_url"));
        flowItem.sortOrder = cursor.getInt(cursor.getColumnIndex("card_style"));
        flowItem.liked = 1 == cursor.getInt(cursor.getColumnIndex("is_liked"));
        flowItem.hot = 1 == cursor.getInt(cursor.getColumnIndex("is_hot"));

        flowItem.parentId = cursor.getString(cursor.getColumnIndex("common_report_id"));

        flowItem.score = cursor.getString(cursor.getColumnIndex("score"));

        flowItem.category = cursor.getString(cursor.getColumnIndex("category"));

        flowItem.durationText = cursor.getString(cursor.getColumnIndex("duration_text"));

        flowItem.metadata = cursor.getString(cursor.getColumnIndex("metadata"));

        flowItem.likeType = cursor.getInt(cursor.getColumnIndex("like_type"));

        // Replays a stored exposed state through the visibility callback so a restored item
        // behaves as one already shown.
        if (flowItem.selected) {
            flowItem.onVisibilityChanged(true);
        }

        flowItem.channelLink = cursor.getString(cursor.getColumnIndex("channel_link"));

        return flowItem;
    }

    /**
     * Returns "" when either argument is empty or extra is not a JSON object; optString also gives
     * "" for a missing key, so {"eid":"42"} gives "42" for eid and "" for stockId.
     */
    private static String getExtraValue(String extra, String key) {
        if (TextUtils.isEmpty(extra) || TextUtils.isEmpty(key)) {
            return "";
        }

        try {
            JSONObject jsonObject = new JSONObject(extra);
            return jsonObject.optString(key);
        } catch (JSONException e) {
            Log.d("ZalsaViaItem", "getExtraValue exception = " + e);
        }

        return "";
    }

    /**
     * Returns an empty list for empty or malformed text; since optString cannot throw, the list is
     * either empty or holds one string per array element, e.g. ["a","b"] gives [a, b].
     */
    private static List<String> parseImgUrls(String jsonList) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(jsonList)) {
            return list;
        }

        try {
            JSONArray jarr = new JSONArray(jsonList);
            for (int i = 0; i < jarr.length(); i++) {
                String url = jarr.optString(i);
                list.add(url);
            }
        } catch (JSONException e) {
            Log.d("ZalsaViaItem", "parse list error");
        }
        return list;
    }

    public void setChannelLink(String channelLink) {
        this.channelLink = channelLink;
    }

    /**
     * Clearing the cache makes the next firstImgUrl call parse the new string instead of returning
     * a URL from the old one.
     */
    public void setImgs(String imgs) {
        this.imgs = imgs;
        this.imgUrls = new ArrayList<>();
    }

    public void setDurationText(String durationText) {
        this.durationText = durationText;
    }

    public void setLikeType(int likeType) {
        this.likeType = likeType;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    /**
     * The source icon lives in the inherited cacheKey, matching the sourceIcon column mapping.
     */
    public void setSourceIcon(String sourceIcon) {
        cacheKey = sourceIcon;
    }

    /**
     * Convert news flow item to content values (database)
     *
     * @param channel channel the item belongs to
     * @param isEnableWaterfall whether the waterfall card layout is enabled
     * @return content values, or null if the item is not stored
     */
    @Override
    public ContentValues toContentValues(Channel channel, boolean isEnableWaterfall) {
        // Global op cards, recommend channel items and live items are not stored
        if (isGlobalOpCard() || Channel.isRecommendChannel(this.iconUrl) || ItemTypes.isLiveType(itemType)) {
            // Callers get null for items that must not be saved; the recommend check passes
            // iconUrl because that field holds the channelId column.
            return null;
        }

        // Column names here mirror the ones fromCursor reads, so a stored item reloads with the
        // same field values.
        ContentValues values = new ContentValues();

        // basic
        values.put("traceId", this.title);
        values.put("type", this.type2);
        values.put("title", this.coverUrl);
        values.put("imgs", this.imgs);
        values.put("imgCount", this.imgCount);
        values.put("url", this.summary);
        values.put("playUrl", this.playUrl);
        values.put("nativeUrl", this.nativeUrl);
        values.put("cpId", this.cpId);
        values.put("source", this.tag);
        values.put("sourceIcon", this.cacheKey);
        values.put("layout", this.itemType);
        values.put("playModel", this.playModel);
        values.put("playType", this.playType);
        // Records the time of writing, not a time carried by the item.
        values.put("timestamp", String.valueOf(System.currentTimeMillis()));
        // Same key queryByChannel filters on.
        values.put("channel", ContentItem.buildKey(channel));
        values.put("channelId", this.iconUrl);
        values.put("duration", this.duration);
        values.put("extra", this.extra);

        // Booleans become 1 or 0, which fromCursor turns back into true only for 1.
        values.put("is_visited", this.checked ? 1 : 0);
        values.put("is_exposed", this.selected ? 1 : 0);

        values.put("content_id", this.contentId);
        values.put("rec_id", this.recId);
        values.put("img_width", this.imgWidth);
        values.put("img_height", this.imgHeight);
        values.put("like_count", this.likeCount);
        values.put("view_count", this.viewCount);
        values.put("comment_count", this.commentCount);
        values.put("tag", this.tag2);
        values.put("share_url", this.shareUrl);
        values.put("card_style", this.sortOrder);
        values.put("is_liked", this.liked ? 1 : 0);
        values.put("is_hot", this.hot ? 1 : 0);

        values.put("common_report_id", this.parentId);

        values.put("score", this.score);

        values.put("category", this.category);

        values.put("duration_text", this.durationText);

        values.put("metadata", this.metadata);

        values.put("like_type", this.likeType);

        values.put("channel_link", this.channelLink);

        // Written as 0 when the waterfall layout is on and 1 otherwise; fromCursor does not read
        // this column back.
        values.put("layout_card_style", isEnableWaterfall ? 0 : 1);

        return values;
    }

    public String getChannelLink() {
        return channelLink;
    }

    public String getImgs() {
        return imgs;
    }

    public String getDurationText() {
        return durationText;
    }

    /**
     * Parses imgs only when the cache is empty and returns the first URL, e.g. ["u1","u2"] gives
     * "u1"; empty or malformed imgs gives "", and since the cache then stays empty each later call
     * parses again.
     */
    public String firstImgUrl() {
        if (imgUrls.isEmpty()) {
            imgUrls = parseImgUrls(imgs);
        }

        if (!imgUrls.isEmpty()) {
            return imgUrls.get(0);
        }

        return "";
    }

    /**
     * Same result as firstImgUrl, including its lazy parse.
     */
    public String getImgUrl() {
        return firstImgUrl();
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getLikeType() {
        return likeType;
    }

    public String getMetadata() {
        return metadata;
    }

    public String getNativeUrl() {
        return nativeUrl;
    }

    @Override
    public String toString() {
        return "ZalsaViaItem{" +
                "type='" + type2 + '\'' +
                ", imgUrls=" + imgUrls +
                ", source='" + tag + '\'' +
                ", duration=" + duration +
                ", extra='" + extra + '\'' +
                ", eid='" + eid + '\'' +
                ", stockId='" + stockId + '\'' +
                ", imgs='" + imgs + '\'' +
                ", imgCount=" + imgCount +
                ", playUrl='" + playUrl + '\'' +
                ", sourceIcon='" + cacheKey + '\'' +
                ", gifRadio=" + gifRadio +
                ", downloadPercent=" + downloadPercent +
                ", voteId=" + voteId +
                ", titleIcon='" + titleIcon + '\'' +
                ", cardTitle='" + cardTitle + '\'' +
                ", cardIcon='" + cardIcon + '\'' +
                ", isShowCardTitle=" + isShowCardTitle +
                ", titleA='" + titleA + '\'' +
                ", iconA='" + iconA + '\'' +
                ", titleB='" + titleB + '\'' +
                ", iconB='" + iconB + '\'' +
                ", againstIcon='" + againstIcon + '\'' +
                ", voteAPer=" + voteAPer +
                ", voteBPer=" + voteBPer +
                ", voteSum=" + voteSum +
                ", isVoted=" + isVoted +
                ", isDisplayVoteReadMore=" + isDisplayVoteReadMore +
                ", votedPoint='" + votedPoint + '\'' +
                ", voteReadMoreTitle='" + voteReadMoreTitle + '\'' +
                ", nativeUrl='" + nativeUrl + '\'' +
                ", cpId='" + cpId + '\'' +
                '}';
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getSourceIcon() {
        return cacheKey;
    }

    /**
     * True for news layout types or when type2 is "ad".
     */
    public boolean isCardOrAd() {
        return ItemTypes.isNewsType(this.itemType) || isAd();
    }

    public boolean isLiked() {
        return liked;
    }

    /**
     * Matches only a non-empty stockId that begins with the given prefix, so a null or empty
     * stockId is never a global op card.
     */
    public boolean isGlobalOpCard() {
        return !TextUtils.isEmpty(stockId) && stockId.startsWith("global:brs:op:card:");
    }

    /**
     * Constant-first comparison, so a null type2 simply gives false.
     */
    public boolean isAd() {
        return "ad".equals(type2);
    }
}
