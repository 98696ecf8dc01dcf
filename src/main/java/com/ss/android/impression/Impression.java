/*
 * A plain mutable holder with public fields and no logic; a listener fills in one for each batch
 * it packs.
 */
package com.ss.android.impression;

import org.json.JSONArray;

/**
 * One packed batch of impressions of a list: its key name, list type, session and extra, and the
 * impression items as a JSON array.
 */
public class Impression {
    public String keyName;
    public int listType;
    public long sessionId;
    public String extra;
    public JSONArray impressions;
}
