/*
 * Serializable model of one concern entry keyed by series_id and concern_id. It carries follow and
 * discussion counts, share data, several price texts, entrance and A/B values, and nested
 * test-drive, hero, rent and instruction-video objects. There is no serialVersionUID, so the
 * computed default applies and adding or removing fields breaks reading of instances serialized
 * before the change.
 */
package com.ss.android.article.common.entity;

import com.ss.android.article.base.auto.entity.CarHeroEntry;
import com.ss.android.article.base.auto.entity.CheYouEntranceInfo;
import com.ss.android.article.base.auto.entity.Concern;
import com.ss.android.model.InstructionVideoTagBean;
import com.ss.android.model.RentInfo;
import com.ss.android.model.SubscribeDriveInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class ConcernEntity implements Serializable {

    public int type;

    public String series_id;
    public String name;
    public String brand_name;
    public long concern_id;
    public String avatar_url;
    public long concern_time;

    public int concern_count;
    public int discuss_count;
    public int follow_status;
    public String share_url;
    public String head_info;

    public String desc;

    public ShareEntity share_data;
    /**
     * Prices here and below are held as Strings, so they carry ready text and no class shown
     * parses them as numbers.
     */
    public String dealer_price;
    public String extra;

    //车系车型
    public String car_id_list;
    public String introdution_url;
    public String show_car_list;
    public String new_energy_info;
    public long motor_id;

    public String pre_sale_price;
    public SubscribeDriveInfo test_drive;
    public CheYouEntranceInfo cheyou_entrance_info;
    public String entrance_list;
    public int business_status;
    public CarHeroEntry car_hero_entry;
    public String tab_name_list;
    /**
     * Typed list of comparison tabs with the same element type that
     * CarPageNavigator.createCarAllInfoIntent takes as tabInfos; tab_name_list above is only a
     * plain String.
     */
    public ArrayList<Concern.CompareTabInfo> tab_name_list_v2;
    public String national_dealer_price;
    public String city_dealer_price;
    public String official_price;

    public InstructionVideoTagBean instruction_video_info;

    public int entrance_type;

    public int no_functional_entrance_series;
    public int series_page_ui_ab_v2_res;

    public int price_ui_ab_v1;

    public int consult_entrance_ab;
    public int consult_style_ab;
    public int consult_button_flash_ab;
    public boolean can_consult_price;
    public String white_cover_url;
    public RentInfo rent_info;
}
