/*
 * Holds one channel's descriptive fields as an entry for a multi-type list adapter. Static checks
 * classify a channel by its id string. Equality compares the channels field by field, and ordering
 * treats every pair as equal.
 */
package app.item;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Channel implements MultiItemEntity, Comparable<Channel> {

    public String channelId;
    public String channelName;
    public boolean isDefault;
    public int kind;
    public int priority;
    public String label;
    public String iconUrl;
    public String coverUrl;
    public String description;
    public String tag;
    public String channelUrl;
    public boolean visible;
    public int count;
    private int sourceType;
    /**
     * Starts at 1 and nothing here changes it, so getItemType returns 1 for every channel.
     */
    private int itemType = 1;

    public static boolean isRecommendChannel(String channelId) {
        // Calling equals on the literal makes a null id return false rather than throw.
        return "recommend_msn".equals(channelId);
    }

    public static boolean isYoutubeChannel(String channelId) {
        // A null id returns false, and any id that begins with the prefix matches, e.g.
        // "video-youtube-music".
        return channelId != null && channelId.startsWith("video-youtube");
    }

    public boolean isVideoChannel() {
        return kind == 3;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Channel)) {
            return false;
        }
        Channel other = (Channel) obj;
        // Compares every public field except channelUrl, plus sourceType, but not itemType. String
        // fields use TextUtils.equals, so two nulls count as equal.
        return TextUtils.equals(channelId, other.channelId)
                && TextUtils.equals(channelName, other.channelName)
                && isDefault == other.isDefault
                && kind == other.kind
                && TextUtils.equals(label, other.label)
                && priority == other.priority
                && TextUtils.equals(iconUrl, other.iconUrl)
                && TextUtils.equals(coverUrl, other.coverUrl)
                && TextUtils.equals(description, other.description)
                && sourceType == other.sourceType
                && count == other.count
                && visible == other.visible
                && TextUtils.equals(tag, other.tag);
    }

    @Override
    public int compareTo(Channel another) {
        // Every pair compares as equal, so a stable sort such as Collections.sort leaves channels
        // in their existing order.
        return 0;
    }
}
