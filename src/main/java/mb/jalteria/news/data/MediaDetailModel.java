/*
 * Holds one feed item in a form that can be parcelled and shown in a multi-type list. It is built
 * from a ZalsaViaItem in one of two ways: fromSource sorts the source into video, card or native
 * card and drops unsupported items, while copyFrom fills a smaller set of fields and fixes the
 * type. The Parcel constructor reads every field that writeToParcel writes, in the same order. The
 * is* helpers derive display decisions from itemType, displayStyle and hasPlayer.
 */
package mb.jalteria.news.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import app.item.ContentItem;
import app.item.ZalsaViaItem;

public class MediaDetailModel implements Parcelable, MultiItemEntity {

    private String videoUrl;
    private String contentId;
    private String channelName;
    private String channelKey;
    private String coverUrl;
    private int sortIndex;
    /**
     * List type read by isNormal and isBanner: 0 video, 1 card, 2 native card, 3 banner.
     */
    private int itemType;
    private String publisher;
    private String subtitle;
    private String summary;
    private String tag;
    private String imageUrl;
    private String timeText;
    /**
     * 1 means small card and 2 means big card; any other value is neither.
     */
    private int displayStyle;

    protected String sourceName;

    private long timestamp;
    private boolean hasPlayer;
    private int duration;
    private boolean pinned;
    private boolean promoted;

    protected String thumbnail;
    protected String originUrl;
    protected int playCount;
    /**
     * Filled from the source item's itemType field in the two-argument constructor, separate from
     * this model's own itemType.
     */
    public int commentCount;
    /**
     * Default pool name; it is carried through parcelling and can be replaced with setPool.
     */
    private String pool = "newsfeed_pool";
    private boolean locked;

    /**
     * The field mapping differs from the ZalsaViaItem constructor; for example, contentId comes
     * from getMetadata rather than tag. The item type is always 2 and the display style always 1
     * (small card). A null input returns null.
     */
    public static MediaDetailModel copyFrom(ZalsaViaItem item) {
        if (item == null) {
            return null;
        }

        MediaDetailModel detailItem = new MediaDetailModel();
        detailItem.setSubtitle(item.summary);
        detailItem.setPublisher(item.getPlayUrl());
        detailItem.setTimeText(item.getDurationText());
        detailItem.setContentId(item.getMetadata());
        detailItem.setChannelName(item.coverUrl);
        // Type 2 is the native-card value in resolveItemType's numbering, so isNormal returns
        // false for copied items, and display style 1 makes isSmallCard and isImageCard return
        // true.
        detailItem.setItemType(2);
        detailItem.setDisplayStyle(1);
        detailItem.setVideoUrl(item.iconUrl);
        detailItem.setCoverUrl(item.getImgs());
        detailItem.setSortIndex(item.getLikeType());
        return detailItem;
    }

    /**
     * Returns null both for a null item and for one whose type resolveItemType maps to -1, so
     * callers must handle null for unsupported content.
     */
    public static MediaDetailModel fromSource(ZalsaViaItem item) {
        if (item == null) {
            return null;
        }
        final int targetType = resolveItemTypeOf(item);
        if (targetType == -1) {
            return null;
        }
        return new MediaDetailModel(item, targetType);
    }

    private static int resolveItemTypeOf(ZalsaViaItem item) {
        return resolveItemType(item.getItemType(), item.playModel, item.playType);
    }

    // 0 = video, 1 = card, 2 = native card, -1 = unsupported
    private static int resolveItemType(int type, int playModel, int cardClickStyle) {
        // The checks run in order, so a type accepted by both the video and the card test becomes
        // 0; playModel and cardClickStyle matter only for the native-card test.
        if (ContentItem.ItemTypes.isVideoType(type)) {
            return 0;
        } else if (ContentItem.ItemTypes.isCardType(type)) {
            return 1;
        } else if (ContentItem.ItemTypes.isNativeCard(type, playModel, cardClickStyle)) {
            return 2;
        }
        return -1;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setTimeText(String timeText) {
        this.timeText = timeText;
    }

    public void setPool(String pool) {
        this.pool = pool;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setDisplayStyle(int displayStyle) {
        this.displayStyle = displayStyle;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelKey() {
        return channelKey;
    }

    public String getTimeText() {
        return timeText;
    }

    public String getPool() {
        return pool;
    }

    /**
     * Returned through MultiItemEntity so that a multi-type list adapter can choose a view type
     * for each item.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTag() {
        return tag;
    }


    public String getContentId() {
        return contentId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getDisplayStyle() {
        return displayStyle;
    }


    /**
     * Reports the hasPlayer flag, which the two-argument constructor copies from the source's
     * selected field rather than from itemType; copyFrom leaves it false.
     */
    public boolean isVideo() {
        return hasPlayer;
    }

    /**
     * True for the video (0) and card (1) types from fromSource; native cards (2), including every
     * copyFrom result, are excluded.
     */
    public boolean isNormal() {
        return itemType == 0 || itemType == 1;
    }

    /**
     * Neither factory in this class produces type 3; only setItemType or a parcel can.
     */
    public boolean isBanner() {
        return itemType == 3;
    }

    /**
     * Parcelable requires this static CREATOR; it rebuilds a model through the Parcel constructor
     * and sizes arrays for bulk reads.
     */
    public static final Creator<MediaDetailModel> CREATOR = new Creator<MediaDetailModel>() {
        @Override
        public MediaDetailModel createFromParcel(Parcel in) {
            return new MediaDetailModel(in);
        }

        @Override
        public MediaDetailModel[] newArray(int size) {
            return new MediaDetailModel[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order here must equal the read order in the Parcel constructor; adding,
        // removing or reordering a field in one place but not the other shifts every later read.
        // Booleans go out as single bytes, 1 for true and 0 for false.
        parcel.writeString(contentId);

        parcel.writeString(channelName);
        parcel.writeString(coverUrl);

        parcel.writeString(publisher);

        parcel.writeString(subtitle);
        parcel.writeString(summary);

        parcel.writeInt(displayStyle);
        parcel.writeString(imageUrl);
        parcel.writeString(videoUrl);
        parcel.writeString(tag);
        parcel.writeString(channelKey);

        parcel.writeInt(commentCount);
        parcel.writeInt(itemType);
        parcel.writeInt(sortIndex);
        parcel.writeString(thumbnail);
        parcel.writeString(sourceName);
        parcel.writeInt(playCount);
        parcel.writeString(originUrl);
        parcel.writeInt(duration);
        parcel.writeLong(timestamp);
        parcel.writeString(timeText);
        parcel.writeByte((byte) (hasPlayer ? 1 : 0));

        parcel.writeByte((byte) (pinned ? 1 : 0));
        parcel.writeByte((byte) (promoted ? 1 : 0));
        parcel.writeString(pool);
        parcel.writeByte((byte) (locked ? 1 : 0));
    }

    public boolean isHidden() {
        return false;
    }

    public boolean isImageCard() {
        // A displayStyle of 1 or 2 counts as an image card; for example, copyFrom always sets 1,
        // so its results are small image cards, while a value such as 0 is neither.
        return isSmallCard() || isBigCard();
    }

    /**
     * displayStyle is copied from playType in the ZalsaViaItem constructor; 1 means small card and
     * 2 means big card.
     */
    public boolean isBigCard() {
        return displayStyle == 2;
    }

    public boolean isSmallCard() {
        return displayStyle == 1;
    }

    /**
     * Used by copyFrom; every field starts at its default, and pool starts at its initializer
     * value.
     */
    public MediaDetailModel() {
    }

    /**
     * targetType is the value resolveItemType produced and becomes itemType, while the source's
     * own itemType field goes into commentCount.
     */
    public MediaDetailModel(ZalsaViaItem item, int targetType) {
        contentId = item.tag;
        channelName = item.coverUrl;
        coverUrl = item.getImgUrl();
        publisher = item.getPlayUrl();
        subtitle = item.summary;
        summary = item.getNativeUrl();
        displayStyle = item.playType;
        imageUrl = item.type2;
        videoUrl = item.iconUrl;
        tag = item.stockId;
        commentCount = item.itemType;
        itemType = targetType;

        thumbnail = item.eid;
        sourceName = item.title;
        playCount = item.getType();
        originUrl = item.recQueueName;
        hasPlayer = item.selected;

        pinned = item.checked;
        channelKey = item.cpId;

        duration = item.getLikeCount();
        timestamp = item.duration;
        promoted = item.isLiked();
    }

    /**
     * Reads the fields in exactly the sequence writeToParcel writes them; each boolean is restored
     * as true for any non-zero byte.
     */
    public MediaDetailModel(Parcel parcel) {
        contentId = parcel.readString();

        channelName = parcel.readString();
        coverUrl = parcel.readString();

        publisher = parcel.readString();
        subtitle = parcel.readString();
        summary = parcel.readString();
        displayStyle = parcel.readInt();
        imageUrl = parcel.readString();
        videoUrl = parcel.readString();
        tag = parcel.readString();
        channelKey = parcel.readString();
        commentCount = parcel.readInt();
        itemType = parcel.readInt();
        sortIndex = parcel.readInt();
        thumbnail = parcel.readString();
        sourceName = parcel.readString();
        playCount = parcel.readInt();
        originUrl = parcel.readString();
        duration = parcel.readInt();
        timestamp = parcel.readLong();
        timeText = parcel.readString();

        hasPlayer = parcel.readByte() != 0;

        pinned = parcel.readByte() != 0;
        promoted = parcel.readByte() != 0;
        // The parcelled pool replaces the field's default, so a value set with setPool survives
        // the round trip.
        pool = parcel.readString();

        locked = parcel.readByte() != 0;
    }
}
