/*
 * Wraps one MMKV store behind typed put/get helpers and adds a search history of up to ten words,
 * saved as one comma-joined string with the newest first. One shared instance holds the store.
 * saveSearchWord, getSearchHistory and clearSearchHistory all work on the Search_History key.
 * clear writes an empty string instead of removing the key, and the history reader turns that
 * empty value back into an empty list.
 */
package com.calrolix.lib_core.storage;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @describe：MMKV辅助
 */

public class MMKVUtil {
    private MMKV mmKv;
    /**
     * The single shared instance: only the id passed on the first getInstance call is used, and
     * later calls return this same store whatever id they pass.
     */
    private static MMKVUtil mInstance;

    private MMKVUtil(String withId) {
        mmKv = MMKV.mmkvWithID(withId);
    }

    public static MMKVUtil getInstance(String withId) {
        if (mInstance == null) {
            synchronized (MMKVUtil.class) {
                if (mInstance == null) {
                    mInstance = new MMKVUtil(withId);
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取mmKv中所有的key
     */
    public String[] getAllDataKey() {
        return mmKv.allKeys();
    }


    /**
     * key-value 存储使用，api提供了 非常多的接口，可以很方便的进行数据类型转换
     */

    /**
     * int
     */
    public void putInt(String key, int value) {
        mmKv.encode(key, value);
    }

    /**
     * Missing keys give MMKV's defaults: 0 for int, long and double, and null for strings and byte
     * arrays.
     */
    public int getInt(String key) {
        return mmKv.decodeInt(key);
    }


    public int getInt(String key, int defaultValue) {
        return mmKv.decodeInt(key, defaultValue);
    }

    /**
     * long
     */
    public void putLong(String key, long value) {
        mmKv.encode(key, value);
    }

    public long getLong(String key) {
        return mmKv.decodeLong(key);
    }

    /**
     * byte[]
     */
    public void putByte(String key, byte[] value) {
        mmKv.encode(key, value);
    }

    public byte[] getByte(String key) {
        return mmKv.decodeBytes(key);
    }

    /**
     * String
     */
    public void putString(String key, String value) {
        mmKv.encode(key, value);
    }

    public String getString(String key) {
        return mmKv.decodeString(key);
    }

    public String getString(String key, String defaultValue) {
        return mmKv.decodeString(key, defaultValue);
    }


    /**
     * double
     */
    public void putDouble(String key, double value) {
        mmKv.encode(key, value);
    }

    public Double getDouble(String key) {
        return mmKv.decodeDouble(key);
    }

    /**
     * boolean
     */
    public void putBoolean(String key, boolean value) {
        mmKv.encode(key, value);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mmKv.decodeBool(key, defaultValue);
    }


    /**
     * 根据 key 置空
     */
    public void clear(String key) {
        // Stores an empty string instead of removing the key, so getString afterwards returns ""
        // rather than null.
        mmKv.encode(key, "");
    }

    /**
     * 清除mmKv中存储的所有数据
     */
    public void clearAll() {
        mmKv.clearAll();
    }

    /**
     * Moves an existing copy of the word to the front, or inserts it there if new, then trims to
     * ten entries. For example, stored "a,b," plus "b" becomes ["b","a"] and is saved as "b,a,".
     */
    public void saveSearchWord(String word) {
        String string = mmKv.decodeString(MMKVKeyConst.Search_History);
        // Null means nothing has been saved yet, so the word is stored alone without a trailing
        // comma.
        if (string != null) {
            String[] split = string.split(",");
            List<String> list = new ArrayList<>(Arrays.asList(split));
            // split gives an empty array only for text made of commas alone. A cleared value ""
            // yields [""], which passes here and leaves an empty trailing entry that the next read
            // drops.
            if (list.size()>0){
                for (int i = 0; i < list.size(); i++) {
                    if (word.equals(list.get(i))) {
                        list.remove(i);
                        break;
                    }
                }

                list.add(0, word);
                // Only one word is added per call, so removing a single item from the end keeps
                // the list at ten at most.
                if (list.size() > 10) {
                    list.remove(list.size() - 1);
                }
                StringBuilder builder2 = new StringBuilder();
                for (int j = 0; j < list.size(); j++) {
                    // Every entry gets a trailing comma. String.split drops trailing empty
                    // strings, so reading back yields no extra blank item.
                    builder2.append(list.get(j) + ",");
                }
                mmKv.encode(MMKVKeyConst.Search_History, builder2.toString());
            }else{
                mmKv.encode(MMKVKeyConst.Search_History, word);
            }
        } else {
            mmKv.encode(MMKVKeyConst.Search_History, word);
        }
    }

    public List<String> getSearchHistory() {
        String string = mmKv.decodeString(MMKVKeyConst.Search_History);
        if (string != null) {
            String[] split = string.split(",");
            List<String> list = new ArrayList<>(Arrays.asList(split));
            // A cleared value of "" splits to one empty string, which is dropped here so the
            // caller gets an empty list.
            if (list.size() == 1) {
                if (list.get(0).equals("")) {
                    list.clear();
                }
            }
            return list;
        } else {
            return new ArrayList<>();
        }
    }

    public void clearSearchHistory() {
        clear(MMKVKeyConst.Search_History);
    }
}
