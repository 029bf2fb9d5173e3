package com.zeus.gmc.sdk.mobileads.mintmediation.utils.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.zeus.gmc.sdk.mobileads.mintmediation.utils.MLog;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.MintUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Singleton over the private preferences file "MintSharedPreferences". All state is static and
 * every write goes through one shared Editor. The int-key overloads resolve the key with
 * Context.getString, so an unknown resource ID throws Resources.NotFoundException.
 */
public class SharedPreferencesUtils {

    private static final String TAG = "SharedPreferencesUtils";
    /**
     * 默认SharedPreferences 名称
     */
    private static final String DEFAULT_SP_NAME = "MintSharedPreferences";

    /**
     * 获取String 类型的默认值
     */
    private static final String DEFAULT_STRING = "";

    /**
     * 获取int 类型的默认值
     */
    private static final int DEFAULT_INT = 0;

    /**
     * 获取float 类型的默认值
     */
    private static final float DEFAULT_FLOAT = 0;

    /**
     * 获取boolean 类型的默认值
     */
    private static final boolean DEFAULT_BOOLEAN = false;

    /**
     * 获取Set类型数据使用
     */
    private static final Set<String> DEFAULT_STRING_SET = new HashSet<>(0);

    private static Context mContext;
    private static SharedPreferences sSharedPreferences;
    /**
     * One Editor is shared by all writers. Anything staged on it is written out by whichever apply
     * or commit runs next, including one started from a different method.
     */
    private static SharedPreferences.Editor sEditor;
    private static SharedPreferencesUtils sSharedPreferencesUtils;

    /**
     * 获取 SharedPreferencesUtils 实例
     */
    public static SharedPreferencesUtils getInstance() {
        // Built on first call from MintUtil.getApplication(). The constructor fills the static
        // fields, and it is private and called only here.
        if (sSharedPreferencesUtils == null) {
            sSharedPreferencesUtils = new SharedPreferencesUtils(MintUtil.getApplication());
        }
        return sSharedPreferencesUtils;
    }

    /**
     * 私有构造方法，SharedPreferences初始化
     */
    private SharedPreferencesUtils(Context context) {
        mContext = context.getApplicationContext();
        sSharedPreferences = mContext.getSharedPreferences(DEFAULT_SP_NAME, Context.MODE_PRIVATE);
        sEditor = sSharedPreferences.edit();
    }

    /**
     * 清空所有数据
     */
    public SharedPreferencesUtils clear() {
        // An Editor applies clear before the puts staged with it, so a put staged on the shared
        // Editor before this call still survives.
        sEditor.clear();
        sEditor.apply();
        return sSharedPreferencesUtils;
    }

    /**
     * 根据key，判断是否存在
     */
    public boolean contains(int keyID) {
        return contains(mContext.getString(keyID));
    }

    /**
     * 根据key，判断是否存在
     */
    public boolean contains(String key) {
        return sSharedPreferences.contains(key);
    }


    /**
     * 根据key值获取Object 类型对象的数据
     *
     * @param keyID Key 的ID
     * @param obj   默认值
     * @return 对应保存的数值
     */
    public Object get(int keyID, Object obj) {
        return get(mContext.getString(keyID), obj);
    }

    /**
     * 根据key值获取Object 类型对象的数据
     *
     * @param key Key 的名称
     * @param obj 默认值
     * @return 对应保存的数值
     */
    public Object get(String key, Object obj) {
        // The type of the default picks the getter. A null default, or one of another type such as
        // Double, returns null without reading. If the stored value's type differs from the
        // default's, SharedPreferences throws ClassCastException.
        if (obj instanceof String) {
            return sSharedPreferences.getString(key, (String) obj);
        } else if (obj instanceof Integer) {
            return sSharedPreferences.getInt(key, (Integer) obj);
        } else if (obj instanceof Boolean) {
            return sSharedPreferences.getBoolean(key, (Boolean) obj);
        } else if (obj instanceof Float) {
            return sSharedPreferences.getFloat(key, (Float) obj);
        } else if (obj instanceof Long) {
            return sSharedPreferences.getLong(key, (Long) obj);
        } else {
            return null;
        }
    }

    /**
     * 获取所有数据
     */
    public Map<String, ?> getAll() {
        return sSharedPreferences.getAll();
    }

    /**
     * 获取保存的Boolean类型值
     *
     * @param keyID Key的ID
     * @return 默认值为false的对应数值
     */
    public boolean getBoolean(int keyID) {
        return getBoolean(mContext.getString(keyID));
    }

    /**
     * 获取保存的Boolean类型值
     *
     * @param key Key
     * @return 默认值为false的对应数值
     */
    public boolean getBoolean(String key) {
        return getBoolean(key, DEFAULT_BOOLEAN);
    }


    /**
     * 获取保存的Boolean类型值
     *
     * @param keyID      Key的ID
     * @param defaultVal 默认值
     * @return 对应保存的数值
     */
    public boolean getBoolean(int keyID, boolean defaultVal) {
        return getBoolean(mContext.getString(keyID), defaultVal);
    }

    /**
     * 获取保存的Boolean类型值
     *
     * @param key        Key
     * @param defaultVal 默认值
     * @return 对应保存的数值
     */
    public boolean getBoolean(String key, boolean defaultVal) {
        return sSharedPreferences.getBoolean(key, defaultVal);
    }

    /**
     * 获取保存的Float类型值
     *
     * @param keyID Key的ID
     * @return 默认值为0的对应数值
     */
    public float getFloat(int keyID) {
        return getFloat(mContext.getString(keyID));
    }

    /**
     * 获取保存的Float类型值
     *
     * @param key Key
     * @return 默认值为0的对应数值
     */
    public float getFloat(String key) {
        return getFloat(key, DEFAULT_FLOAT);
    }

    /**
     * 获取保存的Float类型值
     *
     * @param keyID      Key的ID
     * @param defaultVal 默认值
     * @return 对应保存的数值
     */
    public float getFloat(int keyID, float defaultVal) {
        return getFloat(mContext.getString(keyID), defaultVal);
    }

    /**
     * 获取保存的Float类型值
     *
     * @param key        Key
     * @param defaultVal 默认值
     * @return 对应保存的数值
     */
    public float getFloat(String key, float defaultVal) {
        return sSharedPreferences.getFloat(key, defaultVal);
    }

    /**
     * 获取保存的Int类型值
     *
     * @param keyID Key的ID
     * @return 默认值为0的对应数值
     */
    public int getInt(int keyID) {
        return getInt(mContext.getString(keyID));
    }

    /**
     * 获取保存的Int类型值
     *
     * @param key Key
     * @return 默认值为0的对应数值
     */
    public int getInt(String key) {
        return getInt(key, DEFAULT_INT);
    }

    /**
     * 获取保存的Int类型值
     *
     * @param keyID      Key的ID
     * @param defaultVal 默认值
     * @return 对应保存的数值
     */
    public int getInt(int keyID, int defaultVal) {
        return getInt(mContext.getString(keyID), defaultVal);
    }

    /**
     * 获取保存的Int类型值
     *
     * @param key        Key
     * @param defaultVal 默认值
     * @return 对应保存的数值
     */
    public int getInt(String key, int defaultVal) {
        return sSharedPreferences.getInt(key, defaultVal);
    }

    /**
     * 获取保存的Long类型值
     *
     * @param keyID Key的ID
     * @return 默认值为0的对应数值
     */
    public long getLong(int keyID) {
        return getLong(mContext.getString(keyID));
    }

    /**
     * 获取保存的Long类型值
     *
     * @param key Key
     * @return 默认值为0的对应数值
     */
    public long getLong(String key) {
        // The int literal widens to long, so the default is 0L.
        return getLong(key, 0);
    }

    /**
     * 获取保存的Long类型值
     *
     * @param keyID      Key的ID
     * @param defaultVal 默认值
     * @return 对应保存的数值
     */
    public long getLong(int keyID, long defaultVal) {
        return getLong(mContext.getString(keyID), defaultVal);
    }

    /**
     * 获取保存的Long类型值
     *
     * @param key        Key
     * @param defaultVal 默认值
     * @return 对应保存的数值
     */
    public long getLong(String key, long defaultVal) {
        return sSharedPreferences.getLong(key, defaultVal);
    }

    /**
     * 获取保存的Object类型值
     *
     * @param key Key
     * @return 对应Value的数值
     */
    public <T> T getObject(String key) {
        // A missing key reads as "", which decodes to zero bytes. The ObjectInputStream header
        // then cannot be read, the IOException is caught, and null is returned. Malformed Base64
        // throws IllegalArgumentException, which is not caught here.
        String productBase64 = sSharedPreferences.getString(key, "");
        //读取字节
        byte[] base64 = Base64.decode(productBase64.getBytes(), Base64.DEFAULT);
        //封装到字节流
        ByteArrayInputStream bais = new ByteArrayInputStream(base64);
        try {
            //再次封装
            ObjectInputStream bis = new ObjectInputStream(bais);
            //读取对象
            return (T) bis.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 获取保存的String类型值
     *
     * @param keyID Key的ID
     * @return 默认值为""的对应数值
     */
    public String getString(int keyID) {
        return getString(mContext.getString(keyID));
    }

    /**
     * 获取保存的String类型值
     *
     * @param key Key
     * @return 默认值为""的对应数值
     */
    public String getString(String key) {
        return getString(key, DEFAULT_STRING);
    }

    /**
     * 获取保存的String类型值
     *
     * @param keyID      Key的ID
     * @param defaultVal 默认值
     * @return 对应保存的数值
     */
    public String getString(int keyID, String defaultVal) {
        return getString(mContext.getString(keyID), defaultVal);
    }

    /**
     * 获取保存的String类型值
     *
     * @param key        Key
     * @param defaultVal 默认值
     * @return 对应保存的数值
     */
    public String getString(String key, String defaultVal) {
        return sSharedPreferences.getString(key, defaultVal);
    }

    /**
     * 获取保存的Set<String>类型值
     *
     * @param keyID Key的ID
     * @return 默认值为new HashSet()的对应数值
     */
    public Set<String> getStringSet(int keyID) {
        return getStringSet(mContext.getString(keyID));
    }

    /**
     * 获取保存的Set<String>类型值
     *
     * @param key Key
     * @return 默认值为new HashSet()的对应数值
     */
    public Set<String> getStringSet(String key) {
        // When the key is absent, the shared DEFAULT_STRING_SET instance itself is returned, not a
        // new set.
        return getStringSet(key, DEFAULT_STRING_SET);
    }

    /**
     * 获取保存的Set<String>类型值
     *
     * @param keyID      Key的ID
     * @param defaultVal 默认值
     * @return 对应保存的数值
     */
    public Set<String> getStringSet(int keyID, Set<String> defaultVal) {
        return getStringSet(mContext.getString(keyID), defaultVal);
    }

    /**
     * 获取保存的Set<String>类型值
     *
     * @param key        Key
     * @param defaultVal 默认值
     * @return 对应保存的数值
     */
    public Set<String> getStringSet(String key, Set<String> defaultVal) {
        return sSharedPreferences.getStringSet(key, defaultVal);
    }

    /**
     * 保存Object类型对象数据
     *
     * @param key   Key值
     * @param value Value值
     */
    public SharedPreferencesUtils put(int key, Object value) {
        return put(mContext.getString(key), value);
    }

    /**
     * 保存Object类型对象数据
     *
     * @param key   Key值
     * @param value Value值
     */
    public SharedPreferencesUtils put(String key, Object value) {
        // The value's runtime type picks the typed putter. Any other type is stored with
        // toString() and reads back only as a String. A null value falls through to toString() and
        // throws NullPointerException.
        if (value instanceof String) {
            sEditor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            sEditor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            sEditor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            sEditor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            sEditor.putLong(key, (Long) value);
        } else {
            sEditor.putString(key, value.toString());
        }
        // apply updates memory at once and writes to disk in the background, so this returns
        // before the value is persisted.
        sEditor.apply();
        return sSharedPreferencesUtils;
    }

    /**
     * 保存boolean参数设置
     *
     * @param keyID Key的ID
     * @param value Value值
     */
    public SharedPreferencesUtils putBoolean(int keyID, boolean value) {
        return putBoolean(mContext.getString(keyID), value);
    }

    /**
     * 保存boolean参数设置
     *
     * @param key   Key
     * @param value Value值
     */
    public SharedPreferencesUtils putBoolean(String key, boolean value) {
        sEditor.putBoolean(key, value);
        sEditor.apply();
        return sSharedPreferencesUtils;
    }

    /**
     * 保存Float值
     *
     * @param keyID Key的ID
     * @param value Value值
     */
    public SharedPreferencesUtils putFloat(int keyID, float value) {
        return putFloat(mContext.getString(keyID), value);
    }

    /**
     * 保存Float值
     *
     * @param key   Key
     * @param value Value值
     */
    public SharedPreferencesUtils putFloat(String key, float value) {
        sEditor.putFloat(key, value);
        sEditor.apply();
        return sSharedPreferencesUtils;
    }

    /**
     * 保存int值
     *
     * @param keyID Key的ID
     * @param value Value值
     */
    public SharedPreferencesUtils putInt(int keyID, int value) {
        return putInt(mContext.getString(keyID), value);
    }

    /**
     * 保存int值
     *
     * @param key   Key
     * @param value Value值
     */
    public SharedPreferencesUtils putInt(String key, int value) {
        sEditor.putInt(key, value);
        sEditor.apply();
        // Returns this. The private constructor runs only from getInstance, so this is the same
        // object the other writers return.
        return this;
    }

    /**
     * 保存long值
     *
     * @param keyID Key的ID
     * @param value Value值
     */
    public SharedPreferencesUtils putLong(int keyID, long value) {
        return putLong(mContext.getString(keyID), value);
    }

    /**
     * 保存long值
     *
     * @param key   Key
     * @param value Value值
     */
    public SharedPreferencesUtils putLong(String key, long value) {
        sEditor.putLong(key, value);
        sEditor.apply();
        return sSharedPreferencesUtils;
    }

    /**
     * 保存Object值
     *
     * @param key          Key
     * @param editorObject Value值
     */
    public void putObject(String key, Object editorObject) throws Exception {
        MLog.e(TAG, "putObject: ");
        if (!(editorObject instanceof Serializable)) {
            // A non-Serializable value throws before anything is staged on the Editor.
            throw new Exception("User must implements Serializable");
        } else {
            //创建字节输出流
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                //创建对象输出流，并封装字节流
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                //写入对象
                oos.writeObject(editorObject);
                // Base64.DEFAULT output contains line breaks. getObject decodes with the same
                // flag, which accepts them.
                String productBase64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));

                sEditor.putString(key, productBase64);
                // Unlike the other writers, this uses commit, which writes to disk on the calling
                // thread.
                sEditor.commit();
            } catch (IOException e) {
                e.printStackTrace();
                MLog.e(TAG, "putObject Exception: ", e);
                throw e;
            }

        }
    }

    /**
     * 保存String型数据
     *
     * @param keyID Key的ID
     * @param value Value值
     */
    public SharedPreferencesUtils putString(int keyID, String value) {
        return putString(mContext.getString(keyID), value);
    }

    /**
     * 保存String型数据
     *
     * @param key   Key
     * @param value Value值
     */
    public SharedPreferencesUtils putString(String key, String value) {
        sEditor.putString(key, value);
        sEditor.apply();
        return sSharedPreferencesUtils;
    }

    /**
     * 保存Set<String>型数据
     *
     * @param keyID Key的ID
     * @param value Value值
     */
    public SharedPreferencesUtils putStringSet(int keyID, Set<String> value) {
        return putStringSet(mContext.getString(keyID), value);
    }

    /**
     * 保存Set<String>型数据
     *
     * @param key   Key
     * @param value Value值
     */
    public SharedPreferencesUtils putStringSet(String key, Set<String> value) {
        sEditor.putStringSet(key, value);
        sEditor.apply();
        return sSharedPreferencesUtils;
    }

    /**
     * 删除指定数据
     */
    public SharedPreferencesUtils remove(int keyID) {
        return remove(mContext.getString(keyID));
    }

    /**
     * 删除指定数据
     */
    public SharedPreferencesUtils remove(String key) {
        sEditor.remove(key);
        sEditor.apply();
        return sSharedPreferencesUtils;
    }
}
