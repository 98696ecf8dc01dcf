/*
 * Public mutable data holder for an exterior 360-degree image set: the image URLs, their count, an
 * adjustment factor, a gyroscope flag, tab labels and links.
 */
package com.ss.android.auto.model;

import java.util.ArrayList;

/**
 * 外观
 */

public class Appear360Model {
    public int series_page_3d_gyroscope_ab_res;
    public int image_num;
    public float image_adjust;
    public String extra;
    public String image_open_url;
    public String tab_icon_url;
    public String tab_title;
    public String report_name;
    public ArrayList<String> appear_360_img_list;

    /**
     * Prints the image list (a single space when it is null) and four string fields; the numeric
     * fields and report_name are left out.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AppearNormalModel\n");
        sb.append(" appear_360_img_list = ");
        if (appear_360_img_list != null) {
            sb.append(appear_360_img_list.toString());
        } else {
            sb.append(" ");
        }
        sb.append(" extra = ").append(extra)
                .append(" image_open_url = ").append(image_open_url)
                .append(" tab_icon_url = ").append(tab_icon_url)
                .append(" tab_title = ").append(tab_title);
        return sb.toString();
    }
}
