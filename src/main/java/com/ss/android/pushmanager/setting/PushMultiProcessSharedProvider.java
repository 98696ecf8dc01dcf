/*
 * Stores typed key-value settings in one SharedPreferences file inside this ContentProvider, so
 * every process of the app reads and writes the same values through ContentResolver. A value's
 * address is a content URI whose first path segment is the key and whose second is the type. query
 * returns a one-column, one-row cursor, and update or insert writes the value and notifies
 * observers of that URI. MultiProcessShared reads through the resolver and Editor batches writes.
 * They fall back to defaults or drop changes when the provider cannot be reached.
 */
package com.ss.android.pushmanager.setting;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Preferences shared between the main and the push process. Values live in one
 * SharedPreferences file owned by this provider; every read and write goes through the provider,
 * and a write notifies observers of content://&lt;authority&gt;/&lt;key&gt;/&lt;type&gt;.
 */
public class PushMultiProcessSharedProvider extends ContentProvider {
    /**
     * Name of the backing preferences file. Only this provider opens it, so all access goes
     * through its URIs.
     */
    private static final String PREFS_NAME = "push_multi_process_config";
    private static final String COLUMN_VALUE = "value";
    /**
     * Built once from the first caller's package name. Resolver calls reach this provider only if
     * it is declared under the same authority.
     */
    private static String authority;
    /**
     * One accessor per process, created on first request.
     */
    private static MultiProcessShared shared;
    /**
     * Opened in onCreate, which the platform runs before any query or update reaches this
     * instance.
     */
    private SharedPreferences prefs;

    public static synchronized String getAuthority(Context context) {
        if (authority == null) {
            // Example: the package com.example.app gives
            // com.example.app.push.SHARE_PROVIDER_AUTHORITY.
            authority = context.getPackageName() + ".push.SHARE_PROVIDER_AUTHORITY";
        }
        return authority;
    }

    /**
     * type is one of string, integer, long, float and boolean.
     */
    public static Uri getContentUri(Context context, String key, String type) {
        return Uri.parse("content://" + getAuthority(context) + "/" + key + "/" + type);
    }

    public static synchronized MultiProcessShared getMultiprocessShared(Context context) {
        if (shared == null) {
            // The application context of the first call is kept, so contexts passed in later calls
            // are ignored.
            shared = new MultiProcessShared(context.getApplicationContext());
        }
        return shared;
    }

    @Override
    public boolean onCreate() {
        prefs = getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> segments = uri.getPathSegments();
        // A missing key, or a URI without both segments, yields a null cursor, which
        // MultiProcessShared turns into the caller's default.
        if (segments.size() < 2 || !prefs.contains(segments.get(0))) {
            return null;
        }
        String key = segments.get(0);
        String type = segments.get(1);
        Object value;
        // The type segment picks the getter, so a value must be read with the type it was written
        // with. SharedPreferences throws ClassCastException on a mismatch.
        if ("integer".equals(type)) {
            value = prefs.getInt(key, 0);
        } else if ("long".equals(type)) {
            value = prefs.getLong(key, 0L);
        } else if ("float".equals(type)) {
            value = prefs.getFloat(key, 0F);
        } else if ("boolean".equals(type)) {
            // Booleans travel as 1 or 0 in the cursor, and MultiProcessShared.getBoolean compares
            // the column with 1.
            value = prefs.getBoolean(key, false) ? 1 : 0;
        } else {
            // Any type other than integer, long, float or boolean, string included, reads as a
            // string.
            value = prefs.getString(key, null);
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{COLUMN_VALUE});
        cursor.addRow(new Object[]{value});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // insert behaves like update and returns the given URI whether or not anything was
        // written.
        update(uri, values, null, null);
        return uri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        List<String> segments = uri.getPathSegments();
        if (segments.isEmpty()) {
            return 0;
        }
        // Only the key segment matters. The key is removed and 1 returned even when the key did
        // not exist.
        prefs.edit().remove(segments.get(0)).apply();
        getContext().getContentResolver().notifyChange(uri, null);
        return 1;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<String> segments = uri.getPathSegments();
        // Without both segments or a value column, nothing is written and no observer is notified;
        // 0 tells the caller so.
        if (segments.size() < 2 || values == null || !values.containsKey(COLUMN_VALUE)) {
            return 0;
        }
        String key = segments.get(0);
        String type = segments.get(1);
        SharedPreferences.Editor editor = prefs.edit();
        if ("integer".equals(type)) {
            editor.putInt(key, values.getAsInteger(COLUMN_VALUE));
        } else if ("long".equals(type)) {
            editor.putLong(key, values.getAsLong(COLUMN_VALUE));
        } else if ("float".equals(type)) {
            editor.putFloat(key, values.getAsFloat(COLUMN_VALUE));
        } else if ("boolean".equals(type)) {
            editor.putBoolean(key, values.getAsBoolean(COLUMN_VALUE));
        } else {
            editor.putString(key, values.getAsString(COLUMN_VALUE));
        }
        // apply updates the in-memory preferences at once and writes the file in the background,
        // so a query right after sees the new value.
        editor.apply();
        getContext().getContentResolver().notifyChange(uri, null);
        return 1;
    }

    /**
     * Reads and writes the shared values through the provider. A value the provider does not
     * have reads as the default.
     */
    public static class MultiProcessShared {
        private final Context context;

        MultiProcessShared(Context context) {
            this.context = context;
        }

        private Cursor query(String key, String type) {
            try {
                // Any failure, such as the provider not being reachable, becomes a null cursor and
                // therefore the default value.
                return context.getContentResolver().query(getContentUri(context, key, type), null, null, null, null);
            } catch (Throwable e) {
                return null;
            }
        }

        public String getString(String key, String defValue) {
            Cursor cursor = query(key, "string");
            try {
                return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : defValue;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        public int getInt(String key, int defValue) {
            Cursor cursor = query(key, "integer");
            try {
                return cursor != null && cursor.moveToFirst() ? cursor.getInt(0) : defValue;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        public long getLong(String key, long defValue) {
            Cursor cursor = query(key, "long");
            try {
                return cursor != null && cursor.moveToFirst() ? cursor.getLong(0) : defValue;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        public boolean getBoolean(String key, boolean defValue) {
            Cursor cursor = query(key, "boolean");
            try {
                // A stored 1 reads as true and any other number as false. A missing key still
                // returns defValue.
                return cursor != null && cursor.moveToFirst() ? cursor.getInt(0) == 1 : defValue;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        /**
         * Each call starts an empty editor. Its changes reach the provider only on apply.
         */
        public Editor edit() {
            return new Editor(context);
        }
    }

    /**
     * Collects changes; apply sends each one to the provider.
     */
    public static class Editor {
        private final Context context;
        /**
         * Parallel lists: the URI and the values at one index form one change.
         */
        private final List<Uri> uris = new ArrayList<>();
        private final List<ContentValues> values = new ArrayList<>();

        Editor(Context context) {
            this.context = context;
        }

        private Editor put(String key, String type, ContentValues value) {
            uris.add(getContentUri(context, key, type));
            values.add(value);
            return this;
        }

        public Editor putString(String key, String value) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(COLUMN_VALUE, value);
            return put(key, "string", contentValues);
        }

        public Editor putInt(String key, int value) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(COLUMN_VALUE, value);
            return put(key, "integer", contentValues);
        }

        public Editor putLong(String key, long value) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(COLUMN_VALUE, value);
            return put(key, "long", contentValues);
        }

        public Editor putFloat(String key, float value) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(COLUMN_VALUE, value);
            return put(key, "float", contentValues);
        }

        public Editor putBoolean(String key, boolean value) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(COLUMN_VALUE, value);
            return put(key, "boolean", contentValues);
        }

        public void apply() {
            ContentResolver resolver = context.getContentResolver();
            // Changes are sent one by one in the order they were put, so a key put twice ends with
            // its last value. A failed change does not stop the rest, and the batch as a whole is
            // not atomic.
            for (int i = 0; i < uris.size(); i++) {
                try {
                    resolver.update(uris.get(i), values.get(i), null, null);
                } catch (Throwable e) {
                    // the provider is not reachable; the change is dropped
                }
            }
            // Cleared so the same editor can collect a new batch.
            uris.clear();
            values.clear();
        }
    }
}
