/*
 * Describes one comparable property: its key, label, comparison settings and optional sub-property
 * list. It also keeps BeanInfo entries keyed by a property string, and one separately stored
 * BeanInfo.
 */
package com.ss.android.garage.item_model.car_compare;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PropertiesBean extends CarCompareBaseModel {

    public String key;
    public String text;
    public int type;
    public int comparable;
    public int compare_type;
    public int compare_std;
    public ArrayList<SubPropertiesBean> sub_list;
    public String title_flag;

    protected Map<String, BeanInfo> dingMap = new HashMap<>();
    protected BeanInfo dingBean;

    public BeanInfo getDingBean() {
        return dingBean;
    }

    public void setDingBean(BeanInfo dingBean) {
        this.dingBean = dingBean;
    }
    /**
     * Returns the live map, so changes made through it affect this bean.
     */
    public Map<String, BeanInfo> getDingMapBean() { return dingMap; }

    /**
     * HashMap.put replaces any earlier entry under the same property key.
     */
    public void putDingMapBean(String property, BeanInfo bean) { dingMap.put(property, bean); }
    public void cleanDingMapBean(){
        dingMap.clear();
    }

    public class SubPropertiesBean {
        public String key;
        public String text;
        public int comparable;
        public int compare_type;
        public int compare_std;
    }
}
