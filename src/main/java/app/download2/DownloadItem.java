package app.download2;

import java.util.Map;

import downloadextra.ExtraData;

public class DownloadItem
{
    String name;
    int index;



    /**
     * The index defaults to 0.
     */
    public DownloadItem(String name)
    {
        this(name, 0);
    }

    public void setTimeout(long timeout)
    {

    }

    public void setReferer(String referer)
    {

    }


    public void setCallback(ExtraData data)
    {

    }

    /**
     * Keeps the caller's map itself, not a copy, so later changes to that map are seen here.
     */
    public void setHeaders(Map<String, String> headers)
    {
        this.headers = headers;
    }
    private Map<String, String> headers;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setEnabled(boolean b)
    {

    }

    public DownloadItem(String name, int index)
    {
        this.name = name;
        this.index = index;
    }

    public int getIndex()
    {
        return index;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }
}
