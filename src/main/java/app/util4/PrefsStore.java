/*
 * Reads and writes string values in a named Android SharedPreferences file. Each instance keeps
 * only a file name, and getPreferences resolves it through a static cache shared by all instances,
 * so each name opens its file once per process. Writes go through openEditor and then
 * commitEditor, and an empty name makes every call a no-op that yields the default.
 */
package app.util4;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;

import app.context2.AppContext;

public class PrefsStore {

	/**
	 * Keyed by file name and guarded by synchronizing on the map itself, since instances with the
	 * same name may be used from several threads.
	 */
	private static final HashMap<String, SharedPreferences> instances = new HashMap<String, SharedPreferences>();
	private String name;

	public PrefsStore(String name) {
		this.name = name;
	}

	private void commitEditor(SharedPreferences.Editor editor) {
		 // apply() writes to disk asynchronously and exists from API 9, so older devices fall back
		 // to the synchronous commit().
		 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
             editor.apply();
         } else {
             editor.commit();
         }
	}

	private SharedPreferences.Editor openEditor() {
		SharedPreferences sp = getPreferences();
		if (null != sp) {
			return sp.edit();
		}
		return null;
	}

	private SharedPreferences getPreferences() {
		// A null or empty name gives null here, so getString returns defValue and putString writes
		// nothing.
		if (TextUtils.isEmpty(name)) {
			return null;
		}
		SharedPreferences perf;
		synchronized (instances) {
			if (instances.containsKey(name)) {
				perf = instances.get(name);
			} else {
				perf = AppContext.getContext().getSharedPreferences(name,
						Context.MODE_PRIVATE);
				instances.put(name, perf);
			}
		}
		return perf;
	}

	public String getString(String key, String defValue) {
		SharedPreferences sp = getPreferences();
		if (null != sp) {
			return sp.getString(key, defValue);
		}
		return defValue;
	}

	public void putString(String key, String value) {
		SharedPreferences.Editor editor = openEditor();
		if (null != editor) {
			editor.putString(key, value);
			commitEditor(editor);
		}
	}
}
