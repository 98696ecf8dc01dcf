/*
 * Holds the entry list for the function row, list and click positions and an experiment value, and
 * creates its GarageFuncEntryItem. It also reports one show event per instance, joining all entry
 * texts.
 */
package com.ss.android.garage.item_model;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.google.gson.annotations.SerializedName;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.event.EventShow;
import com.ss.android.event.GlobalStatManager;

import java.util.List;

public class GarageFuncEntryModel extends SimpleModel {

    //入口数据
    public List<FuncEntryBean> data;

    /**
     * -1 means no position has been set yet. The same default applies to clickPos.
     */
    public int listPos = -1;
    //表示用户进行了点击
    public int clickPos = -1;
    //品牌入口实验
    @SerializedName("brand_list_ab_res_v1")
    public int brandListABV1;

    /**
     * Gson skips transient fields, so this flag is never read from or written to JSON. Once it is
     * true, reportShowEvent does nothing for this instance.
     */
    private transient boolean isShowed = false;

    @Override
    public SimpleItem createItem(boolean isPreLoad) {
        return new GarageFuncEntryItem(this, isPreLoad);
    }

    public static class FuncEntryBean {
        public String image_url;
        public String open_url;
        public String text;
    }

    public void reportShowEvent() {
        if (isShowed) {
            return;
        }
        // A null or empty list reports nothing and leaves isShowed false, so a later call with
        // data can still report.
        if (CollectionUtils.isEmpty(data)) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        // Joins the texts with a pipe and no trailing separator. Texts A, B and C give "A|B|C"; a
        // single text A gives "A".
        for (int i = 0; i < data.size(); i++) {
            builder.append(data.get(i).text);
            if (i < data.size() - 1) {
                builder.append("|");
            }
        }
        new EventShow()
                .obj_id("top_operation_button")
                .demand_id("102231")
                .sub_tab(GlobalStatManager.getCurSubTab())
                .obj_text(builder.toString())
                .report();
        // Set only after report is called, so each instance reports at most once.
        isShowed = true;
    }
}
