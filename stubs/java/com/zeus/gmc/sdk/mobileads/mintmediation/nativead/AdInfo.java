// Stand-in for the Mint mediation SDK's AdInfo (public API; not in the tree nor served): a native ad's texts,
// network type and network ad object.
package com.zeus.gmc.sdk.mobileads.mintmediation.nativead;

public class AdInfo {
    private String title;
    private String desc;
    private String callToActionText;
    private int type;
    private Object adObject;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCallToActionText() {
        return callToActionText;
    }

    public void setCallToActionText(String callToActionText) {
        this.callToActionText = callToActionText;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getAdObject() {
        return adObject;
    }

    public void setAdObject(Object adObject) {
        this.adObject = adObject;
    }
}
