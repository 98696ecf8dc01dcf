/*
 * Records an action code on an item's ID info with a timestamp; the three fields are final and set
 * once by the constructor.
 */
package com.ss.android.model;

public class ItemActionV2 {
    public final ItemIdInfo id_info;
    public final int action;
    public final long timestamp;

    public ItemActionV2(final ItemIdInfo id_info, final int action, long timestamp){
        this.id_info = id_info;
        this.action = action;
        this.timestamp = timestamp;
    }

}
