/*
 * Pairs a property name and optional sub-property with one text to match, plus a sub-item flag and
 * that sub-item's position. The constructor copies its five arguments into public mutable fields.
 */
package com.ss.android.garage.item_model.car_compare;

public class MatchContent {

    public MatchContent(String property, String subProperty, String matchContent, boolean isSubContent, int subPosition) {
        mProperty = property;
        mSubProperty = subProperty;
        mMatchContent = matchContent;
        mIsSubContent = isSubContent;
        mSubPosition = subPosition;
    }

    public int mSubPosition;
    public boolean mIsSubContent;
    public String mProperty;
    public String mSubProperty;
    public String mMatchContent;
}
