/*
 * Reads storage volumes and their paths through reflection on StorageManager and StorageVolume.
 */
package app.browser;

import android.content.Context;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import app.reflect.ReflectionHelper;

import java.lang.reflect.Method;

public class StorageVolumeHelper {
	/**
	 * Looked up once when the class loads; a failed lookup is printed and leaves it null.
	 */
	private static Method getVolumeListMethod;
	static {
		try {
			getVolumeListMethod = ReflectionHelper.getMethod(StorageManager.class, "getVolumeList");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static StorageVolume[] getStorageVolumes(Context context) {
		StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
		StorageVolume[] volumeList = null;
		try {
			// Any exception from the call is printed and null is returned.
			volumeList = (StorageVolume[]) ReflectionHelper.invoke(getVolumeListMethod, sm);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return volumeList;
	}

	public static String getVolumePath(StorageVolume volume) {
		String path = "";
		try {
			// Looks up getPath on the volume's runtime class at each call; on failure the empty
			// string is returned.
			Method getPath = ReflectionHelper.getMethod(volume.getClass(), "getPath");
			path = (String) ReflectionHelper.invoke(getPath, volume);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return path;
	}

}
