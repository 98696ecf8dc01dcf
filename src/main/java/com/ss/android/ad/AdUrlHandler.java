/*
 * Contract for ad URL handling that AdServiceProxy implements and forwards to: look up, test and
 * open an ad URL.
 */
package com.ss.android.ad;

import android.content.Context;

import org.json.JSONObject;

public interface AdUrlHandler
{

    public abstract String getAdUrl(String s);

    public abstract boolean isAdUrl(String s);

    public abstract long openAdUrl(String s, String s1, Context context, boolean flag, boolean flag1, boolean flag2, boolean flag3, JSONObject jsonobject);
}
