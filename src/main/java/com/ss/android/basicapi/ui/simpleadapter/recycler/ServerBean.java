/*
 * A contract for beans that carry a hot-time string and a server type.
 */
package com.ss.android.basicapi.ui.simpleadapter.recycler;

public interface ServerBean {
   String getHotTime();
   void setHotTime(String short_cursor);
   void setServerType(String mServerType);
}
