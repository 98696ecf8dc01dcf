/*
 * Serializable group of strings: entry source, series and car ids and names, group id and log_pb.
 */
package com.ss.android.globalcard.bean.garage;

import java.io.Serializable;

public class GarageImageAndVideoEventBean implements Serializable {

    public String enter_from;
    public String series_id;
    public String car_id;
    public String group_id;
    public String car_name;
    public String series_name;
    public String log_pb;
}
