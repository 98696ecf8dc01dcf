/*
 * Holds a group id, title and image URL, all as strings.
 */
package com.ss.android.auto.response;

import java.io.Serializable;

public class EntranceDataEntity implements Serializable {
    public String group_id;
    public String title;
    public String image_url;
}
