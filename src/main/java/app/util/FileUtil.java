/*
 * Reads a text file from the app assets into a String. An empty path yields null. If opening
 * fails, the error is logged and the null stream makes readJsonFromStream return null as well. The
 * reading itself is delegated to StreamUtils.readToString.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class FileUtil {
	public static String readJsonFromAssets(Context context, String filePath) {
		Log.d(TAG, "readJsonFormAssets, filePath: " + filePath);
		if(TextUtils.isEmpty(filePath)) {
			Log.i(TAG, "filePath is empty !");
			return null;
		}
		InputStream is = null;
		try {
			is = context.getAssets().open(filePath);
		} catch (IOException e) {
			Log.e(TAG, "File doesn't exist: " + filePath, e);
		}
		return readJsonFromStream(is);
	}

	public static String readJsonFromStream(InputStream is) {
		if(is == null){
			Log.i(TAG, "readJsonFromInputStream, is == null");
			return null;
		}
		return StreamUtils.readToString(is);
	}
	
	private static final String TAG = "FileUtil";
}
