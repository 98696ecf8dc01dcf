/*
 * Stores the cars picked for comparison in pk_car_style, one row per car_id, with a selected flag.
 * One instance holds the application context and opens the writable database from DealerDbHelper
 * on first use, then reuses it for every call. Reads go through queryOrderBy with distinct rows,
 * and writes go through insert, deleteByCarId and update. The batch methods call those single-row
 * methods inside one transaction on the same cached database, so a batch commits or rolls back as
 * a whole. insert skips ids already stored, so replaceAll deletes each car before inserting it in
 * order to refresh its row and position.
 */
package com.ss.android.auto.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.auto.database.table.PkCarStyleTable;
import com.ss.android.auto.model.PkCarStyleModel;

import java.util.ArrayList;
import java.util.List;

public final class PkCarStyleDao {
    private static PkCarStyleDao instance;
    private Context context;
    private PkCarStyleTable table;
    /**
     * Set on the first getDatabase call and reused afterwards, so every method, including those
     * run inside a batch transaction, works on the same connection.
     */
    private SQLiteDatabase database;

    private PkCarStyleDao(Context context) {
        this.context = context;
        this.table = new PkCarStyleTable();
    }

    public synchronized static PkCarStyleDao getInstance(Context context) {
        if (instance == null) {
            // Storing the application context keeps the long-lived singleton from holding an
            // Activity.
            instance = new PkCarStyleDao(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 获取全部pk车型
     */
    public List<PkCarStyleModel> getAll() {
        List<PkCarStyleModel> result = new ArrayList<>();

        if (getDatabase() == null) {
            return result;
        }
        // Rows come back newest _id first. For example, rows with _id 1, 2 and 3 are returned as
        // 3, 2, 1.
        Cursor cursor = queryOrderBy("pk_car_style", null, null, null, "_id DESC");
        if (cursor == null) {
            return result;
        }
        // The loop runs on the row count. An empty table gives a count of 0, so no row is read and
        // an empty list is returned.
        int count = cursor.getCount();
        cursor.moveToFirst();
        for (int i = 0; i < count; i++) {
            result.add(cursor2PkCarStyle(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return result;
    }

    /**
     * 获取全部pk车型数目
     */
    public int count() {
        if (getDatabase() == null) {
            return 0;
        }
        // Fetches only the _id column and returns the number of rows in the cursor.
        Cursor cursor = query("pk_car_style", new String[]{"_id"}, null, null);
        if (cursor == null) {
            return 0;
        }
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * 获取全部选中pk车型数目
     */
    public int countSelected() {
        if (getDatabase() == null) {
            return 0;
        }

        // toValues and update always store is_selected as 1 or 0, so matching the string "1"
        // counts exactly the selected cars.
        Cursor cursor = query("pk_car_style", new String[]{"_id"}, "is_selected=?", new String[]{"1"});
        if (cursor == null) {
            return 0;
        }
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * 插入一个pk车型到数据库，已存在则跳过
     */
    public void insert(PkCarStyleModel car) {
        if (car == null) {
            return;
        }
        if (getDatabase() == null) {
            return;
        }
        // exists returns false for a null or empty carId, so a car without an id is inserted on
        // every call. The row id returned by insert, which is -1 on failure, is ignored.
        if (exists(car.carId)) {
            return;
        }
        ContentValues values2 = toValues(car);
        getDatabase().insert("pk_car_style", null, values2);
    }

    /**
     * 检查此车型是否存在
     */
    public boolean exists(String carId) {
        if (TextUtils.isEmpty(carId)) {
            return false;
        }
        // There is no database check here. queryOrderBy returns null when no database is
        // available, and that null leads to false.
        Cursor cursor = query("pk_car_style", null, "car_id=?", new String[]{carId});
        if (cursor == null) {
            return false;
        }
        cursor.moveToFirst();
        int count = cursor.getCount();
        cursor.close();
        return count > 0;
    }

    /**
     * 根据carId删除一个pk车型
     */
    public void deleteByCarId(String carId) {
        if (TextUtils.isEmpty(carId)) {
            return;
        }
        if (getDatabase() == null) {
            return;
        }
        // Removes every row with this car_id, not just one.
        getDatabase().delete("pk_car_style", "car_id=?", new String[]{carId});
    }

    /**
     * 从列表删除pk车型
     */
    public void deleteAll(List<PkCarStyleModel> cars) {
        if (cars == null || cars.isEmpty()) {
            return;
        }

        // Each deleteByCarId uses the same cached database and so joins this transaction. If an
        // exception happens before setTransactionSuccessful, endTransaction rolls back every
        // delete in the list.
        getDatabase().beginTransaction();
        try {

        for (PkCarStyleModel item : cars) {
            if (item == null) {
                continue;
            }
            deleteByCarId(item.carId);
        }

        getDatabase().setTransactionSuccessful();
        } finally {
            getDatabase().endTransaction();
        }
    }

    /**
     * 从列表插入pk车型
     */
    public void insertAll(List<PkCarStyleModel> cars) {
        if (CollectionUtils.isEmpty(cars)) {
            return;
        }

        // Each insert joins this transaction. Because exists sees the transaction's own
        // uncommitted rows, a list holding the same carId twice stores it only once: the second
        // copy is skipped.
        getDatabase().beginTransaction();
        try {

        for (PkCarStyleModel item : cars) {
            insert(item);
        }

        getDatabase().setTransactionSuccessful();
        } finally {
            getDatabase().endTransaction();
        }
    }

    /**
     * 从列表插入或更新pk车型
     */
    public void replaceAll(List<PkCarStyleModel> inserts, List<PkCarStyleModel> updates) {
        if (CollectionUtils.isEmpty(inserts) && CollectionUtils.isEmpty(updates)) {
            return;
        }

        if (getDatabase() == null) {
            return;
        }

        getDatabase().beginTransaction();
        try {

        // 从后向前重新插入，使列表最前面的车型最后插入
        if (!CollectionUtils.isEmpty(inserts)) {
            // For example, inserts [A, B, C] are written in the order C, B, A. If _id grows with
            // each insert, A ends with the highest _id, so getAll, which sorts by _id DESC, lists
            // A first. Deleting first also moves a car that was already stored to its new place.
            for (int i = inserts.size() - 1; i >= 0; i--) {
                PkCarStyleModel item = inserts.get(i);
                deleteByCarId(item.carId);
                insert(item);
            }
        }

        if (!CollectionUtils.isEmpty(updates)) {
            for (PkCarStyleModel item : updates) {
                // update only changes rows whose car_id already exists. A car missing from the
                // table is not added by this loop.
                update(item);
            }
        }

        getDatabase().setTransactionSuccessful();
        } finally {
            getDatabase().endTransaction();
        }
    }

    /**
     * 按carId更新pk车型
     */
    public void update(PkCarStyleModel car) {
        if (car == null || TextUtils.isEmpty(car.carId)) {
            return;
        }
        if (getDatabase() == null) {
            return;
        }

        // Every column except car_id, which is the match key, is overwritten. A null field on the
        // model is stored as NULL.
        ContentValues values = new ContentValues();
        values.put("car_name", car.carName);
        values.put("series_id", car.seriesId);
        values.put("series_name", car.seriesName);
        values.put("year", car.year);
        values.put("is_selected", car.isSelected ? 1 : 0);
        getDatabase().update("pk_car_style", values, "car_id=?", new String[]{car.carId});
    }

    private SQLiteDatabase getDatabase() {
        if (database == null) {
            database = DealerDbHelper.getInstance(context).getWritableDatabase();
        }
        return database;
    }

    private Cursor query(String tableName, String[] columns, String selection, String[] selectionArgs) {
        return queryOrderBy(tableName, columns, selection, selectionArgs, null);
    }

    private Cursor queryOrderBy(String tableName, String[] columns, String selection, String[] selectionArgs, String orderBy) {
        if (getDatabase() == null) {
            return null;
        }
        // distinct is true, with no grouping, having clause or limit. A null columns argument
        // selects every column.
        return getDatabase().query(true, tableName, columns, selection, selectionArgs, null, null, orderBy, null);
    }

    private ContentValues toValues(PkCarStyleModel car) {
        ContentValues values = new ContentValues();
        values.put("car_id", car.carId);
        values.put("car_name", car.carName);
        values.put("series_id", car.seriesId);
        values.put("series_name", car.seriesName);
        values.put("year", car.year);
        values.put("is_selected", car.isSelected ? 1 : 0);
        return values;
    }

    /**
     * Reads each column by name, so the order of columns in the query does not matter. is_selected
     * becomes true only for the value 1.
     */
    private PkCarStyleModel cursor2PkCarStyle(Cursor cursor) {
        PkCarStyleModel result = null;
        if (cursor == null) {
            return result;
        }
        String carId = cursor.getString(cursor.getColumnIndex("car_id"));
        String carName = cursor.getString(cursor.getColumnIndex("car_name"));
        String seriesId = cursor.getString(cursor.getColumnIndex("series_id"));
        String seriesName = cursor.getString(cursor.getColumnIndex("series_name"));
        String year = cursor.getString(cursor.getColumnIndex("year"));
        boolean isSelected = cursor.getInt(cursor.getColumnIndex("is_selected")) == 1;

        result = new PkCarStyleModel(carId, carName, seriesId, seriesName, year, isSelected);
        return result;
    }
}
