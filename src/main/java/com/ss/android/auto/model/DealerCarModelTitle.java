/*
 * Header model for dealer car lists: it keeps a name read from JSON and a list type, and
 * createItem builds a DealerCarModelTitleItem that uses the type to lay out the header row.
 */
package com.ss.android.auto.model;

import android.text.TextUtils;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

import org.json.JSONObject;

public class DealerCarModelTitle extends SimpleModel {
    //打开车款列表
    public static final int TYPE_CAR_STYLE_LIST = 1;
    //打开车型选择器
    public static final int TYPE_REPLACE_CAR_MODEL_LIST = 2;
    //打开添加车型
    public static final int TYPE_ADD_CAR_MODEL_LIST = 3;
    //车款配置
    public static final int TYPE_CAR_STYLE_CONFIG_LIST = 4;
    public String name;
    public int type; //列表展示的类型


    public DealerCarModelTitle(JSONObject jsonObject, int type) {
        if (jsonObject == null) {
            return;
        }
        name = jsonObject.optString("name");

        this.type = type;
    }

    @Override
    public SimpleItem createItem(boolean isPinned) {

        return new DealerCarModelTitleItem(this, isPinned);
    }

    /**
     * False when name is empty, including when the constructor got null JSON and left name null.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(name);
    }
}
