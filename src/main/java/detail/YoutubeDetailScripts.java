package detail;

import script.JsonModel;

/** The "detail" section of the YouTube instructions: scripts for a video's detail page. */
public class YoutubeDetailScripts extends JsonModel {
}
