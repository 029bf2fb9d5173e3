/*
 * Holds one omnibox suggestion as a set of public fields, filled by one of the constructors or set
 * directly, with nested types for links, labels and ad data. The short constructors fix a title, a
 * type and a link, and send the title through setTitle so a null becomes an empty string. The long
 * constructor copies every field as given. The primary link is private and is reached through
 * getUrl and setUrl, which creates its Url holder on first use. Url and AdsInfo each read
 * themselves from a streaming JsonReader, and AdsInfo can write a compact JSON form that toString
 * embeds.
 */
package com.mb.org.chromium.chrome.browser.omnibox.suggestions;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

import mb.jalteria.common.annotation.KeepAll;

import org.json.JSONException;
import org.json.JSONObject;

@KeepAll
public class SuggestItem {
    public String id;
    public String image;
    public String packageName;
    /**
     * Stays -1 unless the long constructor supplies a score; the short constructors leave it
     * unchanged.
     */
    public float score = -1;
    public String type;
    public String title;
    public String subtitle;
    public String discription;
    public Label[] labels;
    public AdsInfo ads = null;
    /**
     * Null until setUrl or a constructor sets it; getUrl then returns its url field, so a Url with
     * a null url still reads back as null.
     */
    private Url url = null;
    public Url actionUrl = null;
    public Url detailUrl = null;
    public Url auxiliaryUrl = null;
    public String docType;
    public String appPackageName;
    public int index;
    public int view_type;
    public String extra;

    public CommonUrl[] activityUrls = null;
    public CommonUrl[] subsectionUrls = null;
    public ImageUrl[] navImageSiteUrls = null;
    public CommonUrl[] navSiteUrls = null;

    /**
     * Leaves every field at its default, including a null title, because setTitle is not called
     * here.
     */
    public SuggestItem() {
    }

    public String getUrl() {
        if (url == null) {
            return null;
        }
        return url.url;
    }

    /**
     * Maps null to an empty string, so any constructor that calls this gives a non-null title that
     * SuggestionView.setTitle can call startsWith on.
     */
    private void setTitle(String title) {
        this.title = title != null ? title : "";
    }

    /**
     * Parses the JSON into a new AdsInfo; on malformed input the stack trace is printed and ads
     * keeps its previous value.
     */
    public void setAdsInfo(String adsJson) {
        try {
            ads = new Gson().fromJson(adsJson, AdsInfo.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses an existing Url so its packageName, text and miniVersion survive, and replaces only
     * the url string; a null argument still creates the holder.
     */
    public void setUrl(String url) {
        if (this.url == null) {
            this.url = new Url();
        }
        this.url.url = url;
    }

    /**
     * Copies references as given, and title is the one field normalised through setTitle; the Url
     * objects and arrays are shared with the caller, not copied.
     */
    public SuggestItem(String id, String image, String packageName, float score, String title, String subtitle,
                       String discription, String type, Label[] labels, AdsInfo adsInfo, Url url,
                       Url actionUrl, Url detailUrl, Url auxiliaryUrl, String docType, String appPackageName,
                       int index, int view_type,
                       CommonUrl[] activityUrls,
                       CommonUrl[] subsectionUrls,
                       ImageUrl[] navImageSiteUrls,
                       CommonUrl[] navSiteUrls) {
        this.id = id;
        this.image = image;
        this.packageName = packageName;
        this.score = score;
        setTitle(title);
        this.subtitle = subtitle;
        this.discription = discription;
        this.type = type;
        this.labels = labels;
        this.ads = adsInfo;
        this.url = url;
        this.actionUrl = actionUrl;
        this.detailUrl = detailUrl;
        this.auxiliaryUrl = auxiliaryUrl;
        this.docType = docType;
        this.appPackageName = appPackageName;
        this.index = index;
        this.view_type = view_type;
        this.activityUrls = activityUrls;
        this.subsectionUrls = subsectionUrls;
        this.navImageSiteUrls = navImageSiteUrls;
        this.navSiteUrls = navSiteUrls;
    }

    @Override
    public String toString() {
        // Joins id, image, package name, score, title, subtitle, type, ads, url, actionUrl and
        // detailUrl with commas. Each Url is rendered as [package:..,url:..,text:..] and a missing
        // ad or Url is written as null; labels, docType, auxiliaryUrl and the URL arrays are left
        // out.
        StringBuffer item = new StringBuffer();
        item.append("id:");
        item.append(this.id);
        item.append(",");
        item.append("image:");
        item.append(this.image);
        item.append(",");
        item.append("package");
        item.append(this.packageName);
        item.append(",");
        item.append("score:");
        item.append(this.score);
        item.append(",");
        item.append("title:");
        item.append(this.title);
        item.append(",");
        item.append("subtitle");
        item.append(this.subtitle);
        item.append(",");
        item.append("type:");
        item.append(this.type);
        item.append(",");
        if (this.ads != null) {
            item.append("ads:");
            // Uses the compact keyed form from AdsInfo.toJson, so an ad with only aid 5 set prints
            // as ads:{"i":5}.
            item.append(this.ads.toJson());
            item.append(",");
        } else {
            item.append("ads:");
            item.append("null");
            item.append(",");
        }
        if (this.url != null) {
            item.append("url:");
            item.append("[");
            item.append("package:");
            item.append(this.url.packageName);
            item.append(",");
            item.append("url:");
            item.append(this.url.url);
            item.append(",");
            item.append("text:");
            item.append(this.url.text);
            item.append("]");
            item.append(",");
        } else {
            item.append("url:");
            item.append("null");
            item.append(",");            
        }
        if (this.actionUrl != null) {
            item.append("actionUrl:");
            item.append("[");
            item.append("package:");
            item.append(this.actionUrl.packageName);
            item.append(",");
            item.append("url:");
            item.append(this.actionUrl.url);
            item.append(",");
            item.append("text:");
            item.append(this.actionUrl.text);
            item.append("]");
            item.append(",");
        } else {
            item.append("actionUrl:");
            item.append("null");
            item.append(",");            
        }
        if (this.detailUrl != null) {
            item.append("detailUrl:");
            item.append("[");
            item.append("package:");
            item.append(this.detailUrl.packageName);
            item.append(",");
            item.append("url:");
            item.append(this.detailUrl.url);
            item.append(",");
            item.append("text:");
            item.append(this.detailUrl.text);
            item.append("]");
            item.append(",");
        } else {
            item.append("detailUrl:");
            item.append("null");
            item.append(",");            
        }
        return item.toString();
    }

    /**
     * The title also serves as the link, e.g. title "news" gives getUrl() "news" and no subtitle.
     */
    public SuggestItem(String title, String type) {
        setTitle(title);
        this.type = type;
        setUrl(title);
    }

    /**
     * The link is shown as the subtitle and is also stored as the navigation URL.
     */
    public SuggestItem(String title, String url, String type) {
        setTitle(title);
        this.subtitle = url;
        this.type = type;
        setUrl(url);
    }

    /**
     * Like the three-argument form, but the attach string serves as both subtitle and URL, and an
     * id is kept.
     */
    public SuggestItem(String id, String title, String attach, String type) {
        this.id = id;
        setTitle(title);
        this.subtitle = attach;
        this.type = type;
        setUrl(attach);
    }

    public SuggestItem(String id, String title, String subTitle, String type, String docType, String detail,
                        String url) {
        this.id = id;
        setTitle(title);
        this.subtitle = subTitle;
        this.type = type;
        this.docType = docType;
        // detailUrl is created only for a non-empty detail, so null and "" both leave it null
        // rather than holding an empty link.
        if (!TextUtils.isEmpty(detail)) {
            this.detailUrl = new Url();
            this.detailUrl.url = detail;
        }
        setUrl(url);
    }

    /**
     * Same as the seven-argument constructor without an id, which stays null.
     */
    public SuggestItem(String title, String subTitle, String type, String docType, String detail, String url) {
        setTitle(title);
        this.subtitle = subTitle;
        this.type = type;
        this.docType = docType;
        if (!TextUtils.isEmpty(detail)) {
            this.detailUrl = new Url();
            this.detailUrl.url = detail;
        }
        setUrl(url);
    }

    @KeepAll
    public static class Url {
        public String packageName;
        public int miniVersion;
        public String text;
        public String url;

        /**
         * Expects the reader to be at the start of an object and consumes it through its closing
         * brace. Unknown keys are skipped, and missing keys leave null strings and a miniVersion
         * of -1. For example {"url":"u","min_version":3,"x":1} gives url u, miniVersion 3 and null
         * packageName and text. A value of the wrong JSON type makes the reader throw.
         */
        public static Url deserialize(JsonReader reader) throws IOException{
            String packageName = null;
            String text = null;
            String url = null;
            int mini_version = -1;
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if (name.equals("package")) {
                    packageName = reader.nextString();
                } else if (name.equals("text")) {
                    text = reader.nextString();
                } else if (name.equals("url")) {
                    url = reader.nextString();
                } else if (name.equals("min_version")) {
                    mini_version = reader.nextInt();
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
            return new Url(packageName, text, url, mini_version);
        }

        private Url(String packageName, String text, String url, int mini_version) {
            this.packageName = packageName;
            this.text = text;
            this.url = url;
            this.miniVersion = mini_version;
        }

        /**
         * Empty holder that setUrl and the detail constructors fill one field at a time.
         */
        private Url() {}
    }

    @KeepAll
    public static class Label {
        @Expose
        public String text;
        public String icon;

        private Label(String text, String icon) {
            this.text = text;
            this.icon = icon;
        }
    }

    @KeepAll
    public static class AdsInfo {
        public int aid;
        public String eid;
        public int template;
        public String tid;
        
        private AdsInfo(int aid, String eid, int template, String tid) {
            this.aid = aid;
            this.eid = eid;
            this.template = template;
            this.tid = tid;
        }
        
        /**
         * Reads the same way as Url.deserialize: unknown keys are skipped and absent keys stay at
         * -1 or null.
         */
        public static AdsInfo deserialize(JsonReader reader) throws IOException {
            int aid = -1;
            String eid = null;
            int template = -1;
            String tid = null;
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if (name.equals("aid")) {
                    aid = reader.nextInt();                    
                } else if (name.equals("eid")) {
                    eid = reader.nextString();
                } else if (name.equals("template")) {
                    template = reader.nextInt();
                } else if (name.equals("tid")) {
                    tid = reader.nextString();
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
            return new AdsInfo(aid, eid, template, tid);
        }

        /**
         * Writes only present values, under one-letter keys: aid as i, eid as e, template as t,
         * tid as r. For aid 5, eid "", template -1 and tid "x" the result is {"i":5,"r":"x"}. A
         * JSONException is printed, and whatever was put so far is returned.
         */
        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                if (aid >= 0) {
                    json.put("i", aid);
                }
                if (!TextUtils.isEmpty(eid)) {
                    json.put("e", eid);
                }
                if (template >= 0) {
                    json.put("t", template);
                }
                if (!TextUtils.isEmpty(tid)) {
                    json.put("r", tid);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json;
        }
    }

    @KeepAll
    public static class CommonUrl {
        @Expose
        public String text;
        public String url;

        private CommonUrl(String text, String url) {
            this.text = text;
            this.url = url;
        }
    }

    @KeepAll
    public static class ImageUrl {
        @Expose
        public String text;
        public String url;
        public String image;

        private ImageUrl(String text, String url, String image) {
            this.text = text;
            this.url = url;
            this.image = image;
        }
    }
}
