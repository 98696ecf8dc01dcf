/*
 * Serializable model for one filter choice: the filter key, the param value, display text, its
 * place as position and subPosition, and selection flags. Every constructor sets display to true,
 * and most build uniqueFlag as key + ":" + param, so key "price" with param "10-20" gives
 * "price:10-20". createItem wraps the tag in a ChoiceTagItem for recycler lists.
 */
package com.ss.android.garage.widget.filter.view.model;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

import java.io.Serializable;

import org.json.JSONObject;

public class ChoiceTag extends SimpleModel implements Serializable {

    public String param;
    public String text;
    public String key;
    public int position;
    public int subPosition;
    public boolean isSelected;
    /**
     * ChoiceClickListener writes the tag text into its tab only when this is false.
     */
    public boolean display;
    /**
     * Identity string built from key and param; the no-argument constructor and a null JSON leave
     * it null.
     */
    public String uniqueFlag;
    public boolean stable;

    public ChoiceTag() {
        super();
        this.display = true;
    }

    public ChoiceTag(String label, String param, String key, int position, int subPosition, boolean isSelected) {
        super();
        this.display = true;
        this.param = param;
        this.key = key;
        this.text = label;
        this.position = position;
        this.subPosition = subPosition;
        this.isSelected = isSelected;
        this.uniqueFlag = this.key + ":" + this.param;
    }

    /**
     * With is_init_all false the flag is the key alone, so every tag of that key shares one flag
     * whatever its param. Position, subPosition and isSelected keep their defaults of 0 and false.
     */
    public ChoiceTag(String label, String param, String key, boolean is_init_all) {
        super();
        this.display = true;
        this.text = label;
        this.param = param;
        this.key = key;
        if(is_init_all) {
            this.uniqueFlag = this.key + ":" + this.param;
        } else {
            this.uniqueFlag = this.key;
        }

    }

    /**
     * A null object leaves key, param, text and uniqueFlag null. Missing fields come back from
     * optString as empty strings rather than null.
     */
    public ChoiceTag(JSONObject json) {
        super();
        this.display = true;
        if(json == null) {
            return;
        }

        this.key = json.optString("key");
        this.param = json.optString("param");
        this.text = json.optString("text");
        this.uniqueFlag = this.key + ":" + this.param;
    }

    /**
     * Display and stable are not copied, and uniqueFlag is rebuilt rather than copied: a copy of a
     * tag built with is_init_all false gets "key:param" instead of "key".
     */
    public ChoiceTag(ChoiceTag another) {
        super();
        this.display = true;
        this.text = another.text;
        this.param = another.param;
        this.key = another.key;
        this.position = another.position;
        this.subPosition = another.subPosition;
        this.isSelected = another.isSelected;
        this.uniqueFlag = this.key + ":" + this.param;
    }

    /**
     * Leaves out display, stable and uniqueFlag.
     */
    public String toString() {
        return "key=" + this.key + ", param=" + this.param + ", text=" + this.text + ", position=" + this.position + ", subPosition=" + this.subPosition + ", isSelected=" + this.isSelected;
    }

    @Override  // com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel
    public SimpleItem createItem(final boolean isShowDivider) {
        return new ChoiceTagItem(this, isShowDivider);
    }
}
