/*
 * Base type for a filter's option data, letting callers test whether a choice tag belongs to it,
 * remove one tag, or clear them all.
 */
package com.ss.android.garage.widget.filter.model;

import com.ss.android.garage.widget.filter.view.model.ChoiceTag;

import java.io.Serializable;

public abstract class AbsFilterOptionModel implements Serializable {
    public abstract boolean isSelfChoiceTag(ChoiceTag choiceTag);
    public abstract void deleteChoiceTag(ChoiceTag choiceTag);
    public abstract void clearChoiceTags();
}
