package com.ss.android.basicapi.ui.datarefresh.cache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The mapping is two-step. contentUri must run for a db/table path before initSQLiteWrapper, or
 * the wrapper is stored under a null key.
 */
public class SQLiteConnector {

    /**
     * 保持dbName/tableName 对 cacheUrl 的映射
     */
    private static HashMap<String, String> mPathToUrlMap = new HashMap<>();

    /**
     * 保持cacheUrl 到 SQLiteWrapper的映射
     */
    private static HashMap<String, SQLiteWrapper> mUrlToWrapperMap = new HashMap<>();

    /**
     * 利用库Name，表Name，构造出缓存地址，并保持表与地址的映射
     *
     * @param authority 缓存提供者
     * @param dbName    数据库名称
     * @param tableName 表名称
     * @return ContentUrl
     */
    public static String contentUri(String authority, String dbName, String tableName) {
        String path = dbName + "/" + tableName;
        String uri = "content://" + authority + "/" + path;
        // Calling this again for the same path replaces the stored uri.
        mPathToUrlMap.put(path, uri);
        return uri;
    }

    /**
     * 注册url 并生成
     *
     * @param dbName      数据库名称
     * @param dbVersion   数据库版本
     * @param tableNamees 同一个url对应的多张表
     */
    protected static void initSQLiteWrapper(String dbName, int dbVersion, String... tableNamees) {
        List<String> tableNames = new ArrayList<>();
        tableNames.addAll(Arrays.asList(tableNamees));
        // All tables named in one call share a single wrapper, and so a single database.
        SQLiteWrapper SQLiteWrapper = new SQLiteWrapper(dbName, dbVersion, tableNames);
        for (String tableName : tableNamees) {
            String path = dbName + "/" + tableName;
            // mUrlToWrappermap 与 mPathToUrlMap 取交集，保证已注册的url可用
            mUrlToWrapperMap.put(mPathToUrlMap.get(path), SQLiteWrapper);
        }
    }

    public static SQLiteWrapper getSQLiteWrapper(String cacheUrl) {
        // This returns null for a url that was never registered with initSQLiteWrapper.
        return mUrlToWrapperMap.get(cacheUrl);
    }

}
