/*
 * Holds a page's index, title and URL in public fields, with getters and setters that read and
 * write them directly and do no checks.
 */
package app.pageinfo;

public class PageInfo {
    public int index;
    public String title;
    public String url;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
