/*
 * Returns a per-install random identifier, created once as a UUID string and kept in private
 * shared preferences so later launches reuse it; the first call loads or creates it and then
 * caches it in memory for the rest of the process.
 */
package com.ss.android.deviceinfo.cell;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Provide Cdid
 */
public final class CdidProvider {

  /**
   * Set only after cdid is assigned; its volatile write publishes that value to any thread that
   * later reads true here.
   */
  private static final AtomicBoolean initialized = new AtomicBoolean(false);
  private static String cdid = "";

  /**
   * return cdid
   *
   * @param ctx app Context
   * @return cdid
   */
  public static String getCdid(Context ctx) {
    if (!initialized.get()) {
      synchronized (CdidProvider.class) {
        if (!initialized.get()) {
          SharedPreferences sp = ctx.getSharedPreferences(
              "com.ss.android.deviceregister.utils.Cdid",
              Context.MODE_PRIVATE);
          String value = sp.getString("cdid", "");
          // An empty or absent stored value triggers a fresh UUID; apply() writes asynchronously,
          // but the in-memory copy is used right away.
          if (TextUtils.isEmpty(value)) {
            value = UUID.randomUUID().toString();
            sp.edit().putString("cdid", value).apply();
          }
          cdid = value;
          initialized.set(true);
        }
      }
    }
    return cdid;
  }
}
