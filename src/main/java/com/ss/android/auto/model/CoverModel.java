/*
 * Plain data holder for a report's name, open URL, image count, extra string and list of cover
 * image URLs, with a toString that prints all five fields and quotes the strings.
 */
package com.ss.android.auto.model;

import java.util.List;

public class CoverModel {
    public String report_name;
    public String image_open_url;

    public int image_num;
    public String extra;

    public List<String> cover_img_list;

    @Override
    public String toString() {
        return "CoverModel{" +
                "report_name='" + report_name + '\'' +
                ", image_open_url='" + image_open_url + '\'' +
                ", image_num=" + image_num +
                ", extra='" + extra + '\'' +
                ", cover_img_list=" + cover_img_list +
                '}';
    }
}
