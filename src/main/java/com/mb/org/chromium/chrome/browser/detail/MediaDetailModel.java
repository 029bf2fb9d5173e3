/*
 * Holds a media item's display name and address and lets it travel between components as a
 * Parcelable. fromUri builds one from a Uri and falls back to the Uri's last path segment when no
 * name is given.
 */
package com.mb.org.chromium.chrome.browser.detail;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class MediaDetailModel implements Parcelable {

    private String name;
    private String url;

    public static MediaDetailModel fromUri(Uri baseUri, String name) {
        MediaDetailModel imageDetailModel = new MediaDetailModel();
        if (baseUri != null) {
            imageDetailModel.setUrl(baseUri.toString());
            imageDetailModel.setName(TextUtils.isEmpty(name) ? baseUri.getLastPathSegment() : name);
        }
        return imageDetailModel;
    }

    public MediaDetailModel() {
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes name then url; the Parcel constructor reads them back in this same order, so the two
     * must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.url);
    }

    protected MediaDetailModel(Parcel in) {
        this.name = in.readString();
        this.url = in.readString();
    }

    /**
     * Required by the Parcelable contract; Android uses it to rebuild single instances and arrays
     * from a Parcel.
     */
    public static final Creator<MediaDetailModel> CREATOR = new Creator<MediaDetailModel>() {
        @Override
        public MediaDetailModel createFromParcel(Parcel source) {
            return new MediaDetailModel(source);
        }

        @Override
        public MediaDetailModel[] newArray(int size) {
            return new MediaDetailModel[size];
        }
    };
}
