/*
 * Static lookup from content URIs to CacheTable. buildUri records each URI under its path, and
 * register later looks those paths up as dbName/tableName. buildUri must therefore run for a table
 * before that table is registered.
 */
package com.ss.android.basicapi.ui.datarefresh.cache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class CacheRegistry {
  private static HashMap<String, String> uriMap = new HashMap<>();
  private static HashMap<String, CacheTable> tables = new HashMap<>();

  public static String buildUri(String provider, String path, String id) {
    path = path + "/" + id;
    String uri = "content://" + provider + "/" + path;
    uriMap.put(path, uri);
    return uri;
  }

  protected static void register(String dbName, String... tableNames) {
    List<String> tables = new ArrayList<>();
    tables.addAll(Arrays.asList(tableNames));

    CacheTable table = new CacheTable(dbName, tables);
    String uri;
    for (String tableName : tableNames) {
      uri = dbName + "/" + tableName;

      // Every table from one register call shares a single CacheTable; a table with no URI built
      // for it is stored under a null key.
      CacheRegistry.tables.put(uriMap.get(uri), table);
    }
  }

  public static CacheTable getTable(String uri) {
    return tables.get(uri);
  }
}
