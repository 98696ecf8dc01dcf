package com.ss.android.globalcard.bean.afterhavingcar;

import com.ss.android.globalcard.bean.ImageUrlBean;

/**
 * poi车主服务标签
 */
public class PoiLabelBean {
    //服务标签名称
    public String name;
    //服务标签描述
    public String desc;
    //服务标签图片
    public ImageUrlBean image;

    //服务标签的活动标签
    public String activity_flag;
    //服务标签id
    public long concern_id;
    //提供跳转的服务标签列表详情页
    public String open_url;

}
