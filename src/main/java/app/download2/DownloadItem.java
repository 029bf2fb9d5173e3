/*
 * Holds the URL, integer transition type and header map for a download. The other setters take
 * their argument but store nothing, so only these three values are kept on the object.
 */
package app.download2;

import java.util.Map;

import downloadextra.ExtraData;

public class DownloadItem
{
    String url;
    int transitionType;



    /**
     * The transition type defaults to 0.
     */
    public DownloadItem(String url)
    {
        // Delegates to the two-argument constructor so both fields are assigned in one place.
        this(url, 0);
    }

    public void setIntentReceivedTime(long intentReceivedTime)
    {

    }

    public void setReferer(String referer)
    {

    }


    public void setExtraData(ExtraData data)
    {

    }

    public void setHeaders(Map<String, String> headers)
    {
        this.headers = headers;
    }
    /**
     * Stays null until setHeaders is called, since no constructor sets it.
     */
    private Map<String, String> headers;

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public void setHasUserGesture(boolean hasUserGesture)
    {

    }

    public DownloadItem(String url, int transitionType)
    {
        this.url = url;
        this.transitionType = transitionType;
    }

    public int getTransitionType()
    {
        return transitionType;
    }

    public void setTransitionType(int transitionType)
    {
        this.transitionType = transitionType;
    }
}
