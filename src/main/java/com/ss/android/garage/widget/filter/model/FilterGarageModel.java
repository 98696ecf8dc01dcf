/*
 * Option data for the brand filter. The constructor sets only the key, so the lists and the index
 * map start null. Tags are matched by key alone.
 */
package com.ss.android.garage.widget.filter.model;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.garage.widget.filter.view.model.ChoiceTag;

import java.util.HashMap;
import java.util.List;

public class FilterGarageModel extends AbsFilterOptionModel {
    public String key;
    public List<String> titleList;
    public List<Object> brandNum;
    public List<SimpleModel> garageList;
    public HashMap<String, Integer> titleIndexMap;

    public FilterGarageModel(String key) {
        this.key = key;
    }

    @Override
    public boolean isSelfChoiceTag(ChoiceTag choiceTag) {
        return choiceTag != null && choiceTag.key != null && key != null && choiceTag.key.equals(key);
    }

    /**
     * Deleting or clearing leaves this model unchanged, so no brand selection state is reset here.
     */
    @Override
    public void deleteChoiceTag(ChoiceTag choiceTag) {

    }

    @Override
    public void clearChoiceTags() {

    }
}
