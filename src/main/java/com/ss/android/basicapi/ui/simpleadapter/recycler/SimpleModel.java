/*
 * Serializable base for list data models. It holds the server id and type, the hot-time and
 * sort-cursor strings, a save time, and header, native, duplicate and blank-type flags, all of
 * them plain getters and setters. Each subclass turns itself into a SimpleItem through createItem,
 * and that SimpleItem is what the recycler adapter binds.
 */
package com.ss.android.basicapi.ui.simpleadapter.recycler;

import java.io.Serializable;

public abstract class SimpleModel implements ServerBean, Serializable {
    protected String mServerId;
    protected String mServerType;

    protected long mSaveTime;

    protected String behot_time;
    protected String mSortCursor;

    protected boolean isNative;


    protected boolean isHeader;
    protected int blank_type;
    protected boolean duplicate;

    public String getServerId() {
        return mServerId;
    }

    public String getServerType() {
        return mServerType;
    }

    @Override
    public void setServerType(String serverType) {
        this.mServerType = serverType;
    }

    public void setServerId(String serverId) {
        this.mServerId = serverId;
    }

    @Override
    public String getHotTime() {
        return behot_time;
    }

    @Override
    public void setHotTime(String behotTime) {
        this.behot_time = behotTime;
    }

    public long getSaveTime() {
        return mSaveTime;
    }

    public void setSaveTime(long saveTime) {
        this.mSaveTime = saveTime;
    }

    /**
     * The key is the server id, so two models with the same server id share a key.
     */
    public String getKey() {
        return mServerId;
    }

    public boolean isDuplicate() {
        return duplicate;
    }

    public void setDuplicate(boolean duplicate) {
        this.duplicate = duplicate;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public int getBlankType() {
        return blank_type;
    }

    public void setBlankType(int blankType) {
        this.blank_type = blankType;
    }

    public boolean isNative() {
        return isNative;
    }

    public void setNative(boolean aNative) {
        isNative = aNative;
    }

    /**
     * Subclasses build the SimpleItem that renders this model. The preload flag is passed through
     * for the subclass to interpret.
     */
    public abstract SimpleItem createItem(boolean preload);

    public void setSortCursor(String sortCursor) {
        this.mSortCursor = sortCursor;
    }

    public String getSortCursor() {
        return mSortCursor;
    }

}
