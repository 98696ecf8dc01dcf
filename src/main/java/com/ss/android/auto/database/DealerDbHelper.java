/*
 * Opens the one SQLite database file that both DAOs share and creates its two tables,
 * pk_car_style's and car_recovery_table's, from their table classes. onUpgrade runs the same
 * create statements and drops nothing first.
 */
package com.ss.android.auto.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ss.android.auto.database.table.CarRecoveryTable;
import com.ss.android.auto.database.table.PkCarStyleTable;

import java.util.ArrayList;
import java.util.List;

public class DealerDbHelper extends SQLiteOpenHelper {
    private static volatile DealerDbHelper instance = null;

    /**
     * Uses double-checked locking on a volatile field, so only one helper is ever built. The first
     * caller's context is the one kept.
     */
    public static DealerDbHelper getInstance(Context ctx) {
        if (instance == null) {
            synchronized (DealerDbHelper.class) {
                if (instance == null) {
                    instance = new DealerDbHelper(ctx);
                }
            }
        }
        return instance;
    }

    private DealerDbHelper(Context context) {
        // Opens the file "dealer.db" at schema version 2. A device holding a lower stored version
        // gets onUpgrade on its next open.
        super(context, "dealer.db", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        List<BaseTable> tables = new ArrayList<>();
        tables.add(new PkCarStyleTable());
        tables.add(new CarRecoveryTable());
        for (BaseTable table : tables) {
            db.execSQL(table.getCreateSql());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        List<BaseTable> tables = new ArrayList<>();
        tables.add(new PkCarStyleTable());
        tables.add(new CarRecoveryTable());
        // Only the create statements run here, and dropSql is never applied. Existing tables and
        // rows are left for those statements to handle.
        for (BaseTable table : tables) {
            db.execSQL(table.getCreateSql());
        }
    }
}
