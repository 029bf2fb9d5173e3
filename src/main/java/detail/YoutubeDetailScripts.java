package detail;

import ui.YoutubeListScripts;

/**
 * The "detail" section of the YouTube instructions: scripts for a video's detail page. They have
 * the keys of a channel list (get_data_js, load_more_js), since the page's related videos are read
 * as a list.
 */
public class YoutubeDetailScripts extends YoutubeListScripts {
}
