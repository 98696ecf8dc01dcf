/*
 * Supplies the creation SQL for the key/value table, typed to RecoveryRecord through BaseTable.
 */
package com.ss.android.auto.database.table;

import com.ss.android.auto.database.BaseTable;
import com.ss.android.auto.database.model.RecoveryRecord;

/**
 * car_recovery_table 表，保存 key/value 记录
 */
public final class CarRecoveryTable extends BaseTable<RecoveryRecord> {

    @Override
    public final String getCreateSql() {
        // Expands to an auto-increment integer _id plus text key and value columns. IF NOT EXISTS
        // lets it run again on an existing table, and because there is no unique constraint the
        // same key can fill several rows.
        return String.format(
                "CREATE TABLE IF NOT EXISTS '%s' ('%s' INTEGER PRIMARY KEY AUTOINCREMENT,'%s' TEXT,'%s' TEXT);",
                "car_recovery_table", "_id",
                "key", "value");
    }
}
