/*
 * Holds name, url and title strings for a media item; only name and url have setters, so title is
 * never assigned in this class.
 */
package mb.jalteria.exo.player;

public class MediaInfo {

    private String name;
    private String url;
    private String title;

    public String getTitle(){
        return title;
    }

    public String getUrl(){
        return url;
    }

    public String getName() {
        return name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setName(String name) {
        this.name = name;
    }
}
