/*
 * Holds a car series' cover, name, price, id and open_url.
 */
package com.ss.android.globalcard.bean;

public class SeriesListBean
{
    public String cover;
    public String name;
    public String price;
    public String series_id;
    public String open_url;
}
