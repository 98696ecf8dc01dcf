/*
 * Holds one car in a user's garage and creates the GaragePersonCarItem that shows it. The five
 * VERIFY_STATUS codes are the values the item's switch handles; any other verify_status hides the
 * label.
 */
package com.ss.android.garage.item_model;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

public class GaragePersonModel extends SimpleModel {
    public static final int VERIFY_STATUS_PART_SUBMIT = 1;//修改未提交
    public static final int VERIFY_STATUS_SUBMITTED = 2;//审核中
    public static final int VERIFY_STATUS_SUCCESS = 3;//审核通过
    public static final int VERIFY_STATUS_FAILED = 4;//审核失败
    public static final int VERIFY_STATUS_CANNEL = 5;//审核取消

    public String id;
    public String img_url;
    public String series_name;
    public String name;
    public String price;
    public boolean is_main_car;
    public int year;
    public String detail;
    public String concern_id;
    public String verify_info;
    public String white_pic_url;
    public int verify_status;
    public String verify_status_wenan;
    public String power;
    public int series_id;
    public String oil_consume;
    public String gearbox;
    public String toutiao_uri;

    /**
     * Fields not set here, such as verify_info, verify_status_wenan and is_main_car, keep Java
     * defaults until a caller assigns them.
     */
    public GaragePersonModel(String id, String img_url, String series_name, String name, int year, String concern_id, String white_pic_url, int verify_status) {
        super();
        this.id = id;
        this.img_url = img_url;
        this.series_name = series_name;
        this.name = name;
        this.year = year;
        // This is computed once, so later changes to year or name do not update detail.
        // GaragePersonCarItem builds the same text itself at bind time.
        this.detail = year + " 款 " + name;
        this.concern_id = concern_id;
        this.white_pic_url = white_pic_url;
        this.verify_status = verify_status;
    }

    @Override
    public SimpleItem createItem(boolean showDivider) {
        return new GaragePersonCarItem(this, showDivider);
    }


}
