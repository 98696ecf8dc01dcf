/*
 * Stores emoji settings as strings and one long under fixed keys, in the shared SettingsStore that
 * is created on first use.
 */
package com.ss.android.emoji.util;

public class EmojiPrefs {
    @Deprecated
    private static volatile SettingsStore store;

    private EmojiPrefs() {
    }

    /**
     * Double-checked locking on a volatile field creates the store once; the store uses the
     * context saved by DisplayUtil.init, which must run first.
     */
    private static void ensureStore() {
        if (store == null) {
            synchronized (EmojiPrefs.class) {
                if (store == null) {
                    store = SettingsStore.getInstance(DisplayUtil.getAppContext());
                }

            }
        }
    }

    private static void putString(String key, String value) {
        ensureStore();
        store.putString(key, value);
    }

    private static String getString(String key, String defaultValue) {
        ensureStore();
        return store.getString(key, defaultValue);
    }

    private static long readLong(String key) {
        ensureStore();
        return store.getLong(key);
    }

    public static void setCommonEmojis(String emojis) {
        putString("emoji_common", emojis);
    }

    public static String getCommonEmojis() {
        // Returns an empty string when the value was never written.
        return getString("emoji_common", "");
    }

    public static void setSortList(String list) {
        putString("emoji_sort_list", list);
    }

    public static String getSortList() {
        return getString("emoji_sort_list", "");
    }

    public static long getLastSortListTime() {
        // Returns 0 when the value was never written.
        return readLong("emoji_last_get_sort_list_time");
    }

    public static void setLastSortListTime(long time) {
        ensureStore();
        store.putLong("emoji_last_get_sort_list_time", time);
    }
}
