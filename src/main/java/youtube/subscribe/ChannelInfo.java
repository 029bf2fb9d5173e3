/*
 * Mutable holder for one channel's link, name, subhead, icon, header image and subscribed flag,
 * set and read through accessors with no validation.
 */
package youtube.subscribe;

import android.text.TextUtils;

/**
 * Channel details
 */
public class ChannelInfo {

  private String link;
  private String name;
  private String subhead;
  private String icon;
  private boolean subscribed;

  private String headerImg;

  /**
   * constructor
   */
  public ChannelInfo() {
    // nothing
  }

  public String getHeaderImg() {
    return headerImg;
  }

  public String getIcon() {
    return icon;
  }

  public String getLink() {
    return link;
  }

  public String getName() {
    return name;
  }

  public String getSubhead() {
    return subhead;
  }

  public boolean isSubscribed() {
    return subscribed;
  }

  /**
   * True only when name and icon are both non-null and non-empty, which TextUtils.isEmpty checks
   * together; link, subhead and header image are not checked.
   */
  public boolean isComplete() {
    return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(icon);
  }

  public void setHeaderImg(String headerImg) {
    this.headerImg = headerImg;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }

  public void setLink(String link) {
    this.link = link;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setSubhead(String subhead) {
    this.subhead = subhead;
  }

  public void setSubscribed(boolean subscribed) {
    this.subscribed = subscribed;
  }

  @Override
  public String toString() {
    // Starts with Object's class-name-and-hash text; fields that were never set print as null.
    return super.toString() +
        " link =" + link +
        " name= " + name +
        " subhead= " + subhead +
        " icon= " + icon +
        " subscribed= " + subscribed +
        " headerImg= " + headerImg;
  }

}
