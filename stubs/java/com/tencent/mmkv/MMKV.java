/*
 * Stand-in for Tencent MMKV (com.tencent:mmkv). The served MMKV needs its native library, which does not load on the
 * JVM, so this class keeps the members the app calls (MMKVUtil, TokenUtils) and stores each MMKV id in the app's
 * SharedPreferences file "mmkv_<id>". Values persist as MMKV's do; like MMKV, a key holds one value whatever its
 * type, and reading it as another type gives the default.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.util.Map;

public class MMKV {

    private static Context sContext;

    private final String mmapID;

    private MMKV(String mmapID) {
        this.mmapID = mmapID;
    }

    /**
     * The root path is only worked out here: no directory is made and no native library is loaded,
     * while MMKV's initialize loads its library and sets up that directory.
     */
    public static String initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return sContext.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static MMKV mmkvWithID(String mmapID) {
        if (sContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return new MMKV(mmapID);
    }

    /** Looked up on every call, so an instance follows the context given to the latest initialize(). */
    private SharedPreferences prefs() {
        return sContext.getSharedPreferences("mmkv_" + mmapID, Context.MODE_PRIVATE);
    }

    private Object get(String key) {
        return prefs().getAll().get(key);
    }

    // ---- encode ----

    public boolean encode(String key, boolean value) {
        return prefs().edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return prefs().edit().putInt(key, value).commit();
    }

    public boolean encode(String key, long value) {
        return prefs().edit().putLong(key, value).commit();
    }

    /** SharedPreferences has no double; the value is kept as its text. */
    public boolean encode(String key, double value) {
        return prefs().edit().putString(key, "d:" + Double.toString(value)).commit();
    }

    public boolean encode(String key, String value) {
        if (value == null) {
            return prefs().edit().remove(key).commit();
        }
        return prefs().edit().putString(key, value).commit();
    }

    public boolean encode(String key, byte[] value) {
        if (value == null) {
            return prefs().edit().remove(key).commit();
        }
        return prefs().edit().putString(key, "b:" + Base64.encodeToString(value, Base64.NO_WRAP)).commit();
    }

    // ---- decode ----

    public boolean decodeBool(String key, boolean defaultValue) {
        Object v = get(key);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    public int decodeInt(String key) {
        return decodeInt(key, 0);
    }

    public int decodeInt(String key, int defaultValue) {
        Object v = get(key);
        return v instanceof Integer ? (Integer) v : defaultValue;
    }

    public long decodeLong(String key) {
        return decodeLong(key, 0L);
    }

    public long decodeLong(String key, long defaultValue) {
        Object v = get(key);
        if (v instanceof Long) return (Long) v;
        if (v instanceof Integer) return (Integer) v;
        return defaultValue;
    }

    public double decodeDouble(String key) {
        Object v = get(key);
        if (v instanceof String && ((String) v).startsWith("d:")) {
            try {
                return Double.parseDouble(((String) v).substring(2));
            } catch (NumberFormatException e) {
                return 0.0;
            }
        }
        return 0.0;
    }

    public String decodeString(String key) {
        return decodeString(key, null);
    }

    public String decodeString(String key, String defaultValue) {
        Object v = get(key);
        return v instanceof String ? (String) v : defaultValue;
    }

    public byte[] decodeBytes(String key) {
        Object v = get(key);
        if (v instanceof String && ((String) v).startsWith("b:")) {
            return Base64.decode(((String) v).substring(2), Base64.NO_WRAP);
        }
        return null;
    }

    public String[] allKeys() {
        Map<String, ?> all = prefs().getAll();
        return all.keySet().toArray(new String[0]);
    }

    public void clearAll() {
        prefs().edit().clear().commit();
    }

    // ---- the SharedPreferences-style members MMKV also offers ----

    public String getString(String key, String defValue) {
        return decodeString(key, defValue);
    }

    public MMKV putString(String key, String value) {
        encode(key, value);
        return this;
    }

    public long getLong(String key, long defValue) {
        return decodeLong(key, defValue);
    }

    public MMKV putLong(String key, long value) {
        encode(key, value);
        return this;
    }

    public MMKV clear() {
        clearAll();
        return this;
    }
}
