/*
 * Key-value store over car_recovery_table in the database shared through DealerDbHelper.
 * getRecovery reads the row for a key, and save updates that row's value or inserts a new row when
 * none is found. It is a single instance that opens the writable database on first use. save calls
 * getRecovery first, and the lookup and the write run as separate statements with no transaction
 * around them.
 */
package com.ss.android.auto.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ss.android.auto.database.model.RecoveryRecord;
import com.ss.android.auto.database.table.CarRecoveryTable;

public final class RecoveryDao {
    private static RecoveryDao instance;
    private Context context;
    private CarRecoveryTable table;
    private SQLiteDatabase database;

    private String[] columns = new String[]{"key", "value"};

    /**
     * With a null context the instance is still built and cached, but its context and table stay
     * null.
     */
    private RecoveryDao(Context context) {
        if(context == null){
            return;
        }
        this.context = context.getApplicationContext();
        this.table = new CarRecoveryTable();
    }

    /**
     * Only the first caller's context matters. Later context arguments are ignored once the
     * instance exists.
     */
    public synchronized static RecoveryDao getInstance(Context context) {
        if (instance == null) {
            instance = new RecoveryDao(context);
        }
        return instance;
    }

    private SQLiteDatabase getDatabase() {
        if (database == null) {
            database = DealerDbHelper.getInstance(context).getWritableDatabase();
        }
        return database;
    }

    public RecoveryRecord getRecovery(String key){
        if(TextUtils.isEmpty(key)){
            return null;
        }
        String[] selectionArgs = new String[]{key};
        // Selects only key and value. When several rows share the key, only the first row returned
        // is used.
        Cursor cursor = query("car_recovery_table",columns,"key= ?",selectionArgs);
        if(cursor == null){
            return null;
        }
        RecoveryRecord recoveryRecord = null;
        // An empty cursor skips this block, so null is returned when no row matches.
        if(cursor.moveToFirst()){
            if(cursor != null){
               String colKey = cursor.getString(cursor.getColumnIndex("key"));
               String colValue = cursor.getString(cursor.getColumnIndex("value"));
               recoveryRecord = new RecoveryRecord(colKey,colValue);

            }
        }
        cursor.close();
        return recoveryRecord;
    }

    public void save(String key,String value){
        // A null or empty key makes getRecovery return null, so that key takes the insert branch
        // and is never looked up again.
        RecoveryRecord  existRecord= getRecovery(key);
        if(existRecord == null){
            if(getDatabase() != null){
                ContentValues contentValues = new ContentValues();
                contentValues.put("key",key);
                contentValues.put("value",value);
                getDatabase().insert("car_recovery_table",null,contentValues);
            }
        }else{
            if(getDatabase()!= null){
                ContentValues contentValues  = new ContentValues();
                contentValues.put("value",value);
                // Only the value column changes, and every row with this key is updated.
                getDatabase().update("car_recovery_table",contentValues,"key=?",new String[]{key});
            }
        }


    }


    private Cursor query(String tableName, String[] columns, String selection, String[] selectionArgs) {
        return queryOrderBy(tableName, columns, selection, selectionArgs, null);
    }

    private Cursor queryOrderBy(String tableName, String[] columns, String selection, String[] selectionArgs, String orderBy) {
        if (getDatabase() == null) {
            return null;
        }
        return getDatabase().query(true, tableName, columns, selection, selectionArgs, null, null, orderBy, null);
    }

}
