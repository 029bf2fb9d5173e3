/*
 * A keyword entry built from streaming JSON. deserialize reads one object, copies the keys id,
 * cate, t, url, red, pos, clickMonUrl, viewMonUrl and ex into fields, and skips any other key.
 * KeywordAdapter lets JsonUtils array readers call deserialize for each element. The column and
 * row fields never come from JSON and are set afterwards through their setters.
 */
package com.mb.org.chromium.chrome.browser.omnibox.suggestions;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

import mb.jalteria.common.annotation.KeepAll;
import mb.jalteria.common.util.JsonUtils;

@KeepAll
public class HomepageKeywordsProvider$Keyword {
	/**
	 * Private, so instances are created only by deserialize; the value of the JSON key cate is
	 * stored in type.
	 */
	private HomepageKeywordsProvider$Keyword(String id, String type, String title, String url, boolean red, String position,
											 String clickMonUrl, String viewMonUrl, String extra) {
		this.id = id;
		this.type = type;
		this.t = title;
		this.url = url;
		this.red = red;
		this.position = position;
		this.clickMonUrl = clickMonUrl;
		this.viewMonUrl = viewMonUrl;
		this.ex = extra;
	}

	public static HomepageKeywordsProvider$Keyword deserialize(JsonReader reader) throws IOException {
		String id = null;
		String type = null;
		String title = null;
		String url = null;
		boolean red = false;
		String position = null;
		String clickMonUrl = null;
		String viewMonUrl = null;
		String extra = null;

		// A key that is missing leaves its field null, or false for red; a JSON null for a string
		// key makes nextString throw, and red must be a literal boolean.
		reader.beginObject();
		while (reader.hasNext()) {
			String name = reader.nextName();
			if (name.equals("id")) {
				id = reader.nextString();
			} else if (name.equals("cate")) {
				type = reader.nextString();
			} else if (name.equals("t")) {
				title = reader.nextString();
			} else if (name.equals("url")) {
				url = reader.nextString();
			} else if (name.equals("red")) {
				red = reader.nextBoolean();
			} else if (name.equals("pos")) {
				position = reader.nextString();
			} else if (name.equals("clickMonUrl")) {
				clickMonUrl = reader.nextString();
			} else if (name.equals("viewMonUrl")) {
				viewMonUrl = reader.nextString();
			} else if (name.equals("ex")) {
				extra = reader.nextString();
			} else {
				// Skips the entire value of an unknown key, nested objects included, so that
				// reading stays aligned.
				reader.skipValue();
			}
		}
		reader.endObject();

		return new HomepageKeywordsProvider$Keyword(id, type, title, url, red, position, clickMonUrl, viewMonUrl, extra);
	}

	/**
	 * Holds no state, so one instance can serve any number of reads.
	 */
	public static class KeywordAdapter extends JsonUtils.ElementReader<HomepageKeywordsProvider$Keyword> {
		@Override
		public HomepageKeywordsProvider$Keyword read(JsonReader in) throws IOException {
			return HomepageKeywordsProvider$Keyword.deserialize(in);
		}
	}

	public String id;
	public String type;
	public String t;
	public String url;
	public boolean red;
	public String position;
	public String clickMonUrl;
	public String viewMonUrl;
	public String ex;

	/**
	 * deserialize never fills column and row; they stay null until setColumn or setRow is called.
	 */
	public String column;
	public String row;

	public void setColumn(String column) {
		this.column = column;
	}

	public void setRow(String row) {
		this.row = row;
	}
}
