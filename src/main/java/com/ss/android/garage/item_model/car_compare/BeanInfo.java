/*
 * One property value of a compared car. The numeric compare_value is checked against another car's
 * value for the same property, using the rule and display type from a properties bean. The result
 * is a label in dingStr and a red flag in dingRed.
 */
package com.ss.android.garage.item_model.car_compare;

import java.text.DecimalFormat;

public class BeanInfo {
    public String value;
    //本地记录字段
    public float compare_value;
    protected String dingStr;//diff string
    protected boolean dingRed;
    private boolean isAddEmpty;
    private DecimalFormat df = new DecimalFormat("#.##");

    public BeanInfo() {
    }

    /**
     * Equality depends only on value, and two null values count as equal. compare_value and the
     * label fields are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof BeanInfo) {
            BeanInfo other = (BeanInfo) obj;
            if (value == null) {
                return other.value == null;
            } else {
                return value.equals(other.value);
            }
        } else {
            return false;
        }
    }

    public BeanInfo setAddOnEmpty(boolean addOnEmpty) {
        isAddEmpty = addOnEmpty;
        return this;
    }

    public boolean isAddOnEmpty() {
        return isAddEmpty;
    }


    public void initDing(PropertiesBean bean, BeanInfo other) {
        // A negative compare_value on either side skips the comparison, and any earlier label
        // stays.
        if (bean == null || other == null || other.compare_value < 0 || compare_value < 0) {
            return;
        }
        compareDing(bean.compare_std, bean.compare_type, other);
    }

    public void initSubDing(PropertiesBean.SubPropertiesBean bean, BeanInfo other) {
        if (bean == null || other == null || other.compare_value < 0 || compare_value < 0) {
            return;
        }
        compareDing(bean.compare_std, bean.compare_type, other);
    }


    /**
     * When compare_std is 1, a larger value than other is red. For any other compare_std, a
     * smaller value is red. Equal values leave both fields as they were.
     */
    private void compareDing(int compare_std, int compare_type, BeanInfo other) {
        if (other.compare_value == compare_value) {
            return;
        }

        boolean isLarge = compare_value > other.compare_value;
        boolean isLarger = compare_std == 1;
        if (isLarger) {
            dingRed = isLarge;
        } else {
            dingRed = !isLarge;
        }

        // Type 0 shows an arrow and the absolute difference. For example, this 5, other 3.5 and
        // std 1 give "(↑1.5)". Type 1 shows only 强 or 弱. Any other type sets dingRed but keeps the
        // old dingStr.
        if (compare_type == 0) {
            String content = dingRed ? "↑" : "↓";
            dingStr = "(" + content + df.format(Math.abs(compare_value - other.compare_value)) + ")";
        } else if (compare_type == 1) {
            String content = dingRed ? "强" : "弱";
            dingStr = "(" + content + ")";
        }
    }

    public void setDingStr(String dingStr) {
        this.dingStr = dingStr;
    }

    public void setDingRed(boolean dingRed) {
        this.dingRed = dingRed;
    }

}
