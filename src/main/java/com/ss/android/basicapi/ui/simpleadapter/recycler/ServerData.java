/*
 * Contract for list data that exposes a key and a duplicate flag, plus hot time, server type and
 * server id strings, each with a setter and getter.
 */
package com.ss.android.basicapi.ui.simpleadapter.recycler;

public interface ServerData {
    String getKey();
    boolean isDuplicate();
    void setDuplicate(boolean isDuplicated);
    void setHotTime(String hotTimeStr);
    String getHotTime();
    void setServerType(String server_type);
    String getServerType();
    void setServerId(String id);
    String getServerId();
}
