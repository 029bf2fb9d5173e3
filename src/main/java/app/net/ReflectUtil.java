/*
 * Holds a reflection helper that swaps a field's value in place.
 */
package app.net;

import android.util.ArrayMap;

import java.lang.reflect.Field;

public class ReflectUtil {
    private static ArrayMap<String, Field> caches = new ArrayMap<>();

    /**
     * Looks only at fields declared by clazz itself, not inherited ones. Passing a null host works
     * for static fields. Returns the previous value, or null when lookup or access throws.
     */
    public static Object replaceField(Class clazz, Object host, String filedName, Object value) {
        try {
            Field f = clazz.getDeclaredField(filedName);
            f.setAccessible(true);
            Object old = f.get(host);
            f.set(host, value);
            return old;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
