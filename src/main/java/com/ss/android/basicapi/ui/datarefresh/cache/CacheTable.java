/*
 * Describes one cache database and hands out its CacheDbHelper. Helpers are cached by database
 * name in a static map shared by every instance, so each CacheTable with the same name gets the
 * same helper.
 */
package com.ss.android.basicapi.ui.datarefresh.cache;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

public class CacheTable {
  private String name;
  private int version;
  private List<String> tableNames;

  private static HashMap<String, CacheDbHelper> helpers;

  public CacheTable(String name, List<String> tableNames) {
    this.name = name;
    this.tableNames = tableNames;
    // The version is always 1 here.
    this.version = 1;
  }

  public final CacheDbHelper getHelper(Context context) {
    // The class lock guards lazy creation of the shared map and of each helper across threads; the
    // first caller's context is the one a new helper is built with.
    synchronized (CacheTable.class) {
      if (helpers == null) {
        helpers = new HashMap<String, CacheDbHelper>();
      }
      CacheDbHelper helper = helpers.get(name);
      if (helper == null) {
        helper = new CacheDbHelper(context, this.name, this.version, this.tableNames);
        helpers.put(this.name, helper);
      }
      return helper;
    }
  }
}
