/*
 * Builds the table's create statement: an auto-increment _id key, five TEXT columns and an INTEGER
 * is_selected column.
 */
package com.ss.android.auto.database.table;

import com.ss.android.auto.database.BaseTable;
import com.ss.android.auto.model.PkCarStyleModel;

/**
 * pk_car_style 表，保存加入对比的车款
 */
public final class PkCarStyleTable extends BaseTable<PkCarStyleModel> {
    @Override
    public final String getCreateSql() {
        // IF NOT EXISTS keeps a repeat run from failing on an existing table.
        return String.format(
                "CREATE TABLE IF NOT EXISTS '%s' ('%s' INTEGER PRIMARY KEY AUTOINCREMENT,'%s' TEXT,'%s' TEXT,'%s' TEXT,'%s' TEXT,'%s' TEXT,'%s' INTEGER);",
                "pk_car_style", "_id",
                "car_id", "car_name", "series_id", "series_name", "year", "is_selected");
    }
}
