/*
 * Turns a Bundle into the raw bytes of a Parcel, and turns those bytes back into a Bundle. Null or
 * empty input on either side yields null.
 */
package app.util;

import android.os.Bundle;
import android.os.Parcel;

public class BundleUtils {

	public static byte[] bundleToBytes(Bundle data) {
		if (data == null) {
			return null;
		}
		// isEmpty can throw while unpacking a parcelled Bundle, and that case is treated as having
		// no data.
		try {
			if(data.isEmpty()) {
				return null;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			return null;
		}
		Parcel parcel = Parcel.obtain();
		data.writeToParcel(parcel, 0);
		byte[] bytes = parcel.marshall();
		parcel.recycle();
		return bytes;
	}

	public static Bundle bytesToBundle(byte[] bytes) {
		if(bytes == null || bytes.length == 0) {
			return null;
		}
		Parcel parcel = Parcel.obtain();
		parcel.unmarshall(bytes, 0, bytes.length);
		// unmarshall leaves the read position at the end, so it is rewound before readBundle.
		parcel.setDataPosition(0);
		Bundle data = parcel.readBundle();
		parcel.recycle();
		return data;
	}
}
