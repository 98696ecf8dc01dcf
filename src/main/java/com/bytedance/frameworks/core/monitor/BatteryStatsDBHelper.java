/*
 * Defines the SQLite schema for battery log records: one table, created in onCreate the first time
 * SQLiteOpenHelper opens a database file that does not yet exist. Its public column name constants
 * are shared with BatteryLogManager, which builds its queries and ContentValues from them.
 */
package com.bytedance.frameworks.core.monitor;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BatteryStatsDBHelper extends SQLiteOpenHelper {
    static final String DB_NAME = "battery_monitor.db";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file to decide whether to call
     * onCreate or onUpgrade.
     */
    static final int DB_VERSION = 1;

    public static final String T_BATTERY = "t_monitor_battery";
    public static final String COL_ID = "_id";
    public static final String BATTERY_COL_FRONT = "front"; // 是否在前台启动
    public static final String BATTERY_COL_TYPE = "type";
    public static final String BATTERY_COL_TIME = "time";
    public static final String BATTERY_COL_STATUS = "status";
    public static final String BATTERY_COL_SCENE = "scene";
    public static final String BATTERY_COL_ACCUMULATION = "accumulation";
    public static final String BATTERY_COL_SOURCE = "source";
    public static final String BATTERY_COL_VERSION_ID = "version_id";
    /**
     * A row inserted without this column gets the default 0, which is what the delete_flag = 0
     * filters in BatteryLogManager select; saveLog puts no value for it.
     */
    public static final String BATTERY_COL_DELETE = "delete_flag"; // 是否删除，0表示未删除，1表示已删除
    public static final String BATTERY_COL_PROCESS_NAME = "process";
    public static final String BATTERY_COL_MAIN_PROCESS = "main_process"; // 是否是主进程
    public static final String BATTERY_COL_START_UUID = "start_uuid"; // 进程唯一标志符
    public static final String BATTERY_COL_EXTRA = "extra";
    public static final String BATTERY_COL_EXTRA1 = "extra1";
    public static final String BATTERY_COL_EXTRA2 = "extra2";

    private static final String SQL_CREATE_BATTERY_TABLE =
            "CREATE TABLE " + T_BATTERY + " ( "
                    + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + BATTERY_COL_VERSION_ID + " Integer, "
                    + BATTERY_COL_FRONT + " Integer DEFAULT 1, "
                    + BATTERY_COL_TIME + " Integer, "
                    + BATTERY_COL_TYPE + " TEXT, "
                    + BATTERY_COL_STATUS + " Integer, "
                    + BATTERY_COL_SCENE + " TEXT, "
                    + BATTERY_COL_ACCUMULATION + " Integer, "
                    + BATTERY_COL_SOURCE + " TEXT, "
                    + BATTERY_COL_DELETE + " Integer DEFAULT 0, "
                    + BATTERY_COL_PROCESS_NAME + " TEXT, "
                    + BATTERY_COL_MAIN_PROCESS + " Integer, "
                    + BATTERY_COL_START_UUID + " TEXT, "
                    + BATTERY_COL_EXTRA + " TEXT, "
                    + BATTERY_COL_EXTRA1 + " TEXT, "
                    + BATTERY_COL_EXTRA2 + " TEXT "
                    + " )";

    public BatteryStatsDBHelper(Context context) {
        // Passing null uses the default cursor factory; the file is opened lazily on the first
        // getReadableDatabase or getWritableDatabase call.
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_BATTERY_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
