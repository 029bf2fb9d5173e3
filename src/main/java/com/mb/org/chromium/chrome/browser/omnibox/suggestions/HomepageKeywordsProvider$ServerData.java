/*
 * The server payload for homepage keywords, read from streaming JSON into final fields.
 * deserialize walks one object: update_time and hash are strings, keywords and global_top are
 * arrays read element by element through KeywordAdapter, page_row is a string parsed into an int,
 * and e and c are booleans that become the two analytics flags. Keys it does not know are skipped,
 * and missing ones keep their defaults.
 */
package com.mb.org.chromium.chrome.browser.omnibox.suggestions;

import android.text.TextUtils;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

import mb.jalteria.common.annotation.KeepAll;
import mb.jalteria.common.util.JsonUtils;

@KeepAll
public class HomepageKeywordsProvider$ServerData {
	/**
	 * Private, so instances come only from deserialize, and the fields cannot change once it
	 * returns.
	 */
	private HomepageKeywordsProvider$ServerData

			(String update_time, String hash, HomepageKeywordsProvider$Keyword[] keywords,
			 HomepageKeywordsProvider$Keyword[] topKeywords, int pageRow, boolean isKeywordShownAnalyticsEnabled,
			 boolean isKeywordClickAnalyticsEnabled) {
		this.update_time = update_time;
		this.hash = hash;
		this.keywords = keywords;
		this.pageRow = pageRow;
		this.topKeywords = topKeywords;
		this.isKeywordShownAnalyticsEnabled = isKeywordShownAnalyticsEnabled;
		this.isKeywordClickAnalyticsEnabled = isKeywordClickAnalyticsEnabled;
	}

	public static HomepageKeywordsProvider$ServerData deserialize(JsonReader reader) throws IOException {
		String updateTime = null;
		String hash = null;
		// Both arrays stay null when their keys are absent.
		HomepageKeywordsProvider$Keyword[] keywords = null;
		HomepageKeywordsProvider$Keyword[] topKeywords = null;
		// page_row has three outcomes: if the key is absent it stays 0, if it is an empty string
		// it becomes 2, and text such as "3" is parsed to 3.
		int pageRow = 0;
		boolean isKeywordShownAnalyticsEnabled = false;
		boolean isKeywordClickAnalyticsEnabled = false;

		reader.beginObject();
		while (reader.hasNext()) {
			String name = reader.nextName();
			if (name.equals("update_time")) {
				updateTime = reader.nextString();
			} else if (name.equals("hash")) {
				hash = reader.nextString();
			} else if (name.equals("keywords")) {
				 keywords = JsonUtils.readArray(reader, new HomepageKeywordsProvider$Keyword.KeywordAdapter(),
						HomepageKeywordsProvider$Keyword.class);
			} else if (name.equals("page_row")) {
				String text = reader.nextString();
				// Text that is not a number makes Integer.valueOf throw NumberFormatException,
				// which ends the whole read.
				pageRow = TextUtils.isEmpty(text) ? 2 : Integer.valueOf(text);
			} else if (name.equals("global_top")) {
				topKeywords = JsonUtils.readArray(reader, new HomepageKeywordsProvider$Keyword.KeywordAdapter(),
						HomepageKeywordsProvider$Keyword.class);
			} else if (name.equals("e")) {
				// Key e controls keyword-shown analytics and key c controls keyword-click
				// analytics; both must be literal booleans, and each defaults to false.
				isKeywordShownAnalyticsEnabled = reader.nextBoolean();
			} else if (name.equals("c")) {
				isKeywordClickAnalyticsEnabled = reader.nextBoolean();
			} else {
				reader.skipValue();
			}
		}
		reader.endObject();

		return new HomepageKeywordsProvider$ServerData(updateTime, hash, keywords, topKeywords, pageRow,
				isKeywordShownAnalyticsEnabled, isKeywordClickAnalyticsEnabled);
	}

	public final String update_time;
	public final String hash;
	public final HomepageKeywordsProvider$Keyword[] keywords;
	public final int pageRow;
	public final HomepageKeywordsProvider$Keyword[] topKeywords;
	public final boolean isKeywordShownAnalyticsEnabled;
	public final boolean isKeywordClickAnalyticsEnabled;
}
