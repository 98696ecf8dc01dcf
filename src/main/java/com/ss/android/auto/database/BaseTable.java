/*
 * Abstract base for table definitions that supply their own CREATE statement.
 */
package com.ss.android.auto.database;

public abstract class BaseTable<T> {
    protected String dropSql = "DROP TABLE  IF EXISTS %s";

    public abstract String getCreateSql();
}
