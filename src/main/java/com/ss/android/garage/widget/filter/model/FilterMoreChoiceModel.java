/*
 * Builds the "more" filter's groups of choices from JSON and keeps two views of the selection in
 * step. One view is the isSelected flag on each option model inside the group models. The other is
 * made of ChoiceTag objects: one tag per option in tagMap, plus selected copies in allChoiceTags.
 * Each tag records its group index and its index within the group, so it can find its option model
 * again. setChoiceTags and clearChoiceTags rewrite both views from a set of flags, while
 * deleteChoiceTag removes one tag and updates one option.
 */
package com.ss.android.garage.widget.filter.model;

import android.text.TextUtils;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.garage.item_model.MoreChoiceImageTextListModel;
import com.ss.android.garage.item_model.MoreChoiceImageTextModel;
import com.ss.android.garage.item_model.MoreChoiceTextListModel;
import com.ss.android.garage.item_model.MoreChoiceTextModel;
import com.ss.android.garage.widget.filter.view.model.ChoiceTag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class FilterMoreChoiceModel extends AbsFilterOptionModel{
    /**
     * Group models in JSON order. Position i here is the group index stored in every tag built
     * from group i, and later lookups rely on that.
     */
    public ArrayList<SimpleModel> allChoiceModels = new ArrayList<>();
    /**
     * Icon and selected-icon URLs of image options, with empty strings skipped; the 9 is only the
     * initial capacity.
     */
    public List<String> preloadImages = new ArrayList<>(9);
    public int count;
    /**
     * Selected tags, rebuilt by resetAllChoiceTags and shortened by deleteChoiceTag.
     */
    public ArrayList<ChoiceTag> allChoiceTags = new ArrayList<>();
    /**
     * Every option's tag, keyed by its uniqueFlag. A later option with the same flag replaces the
     * earlier one.
     */
    public Map<String,ChoiceTag> tagMap = new HashMap<>();

    /**
     * Null data or a missing options array leaves all collections empty.
     */
    public FilterMoreChoiceModel(JSONObject data) {
        if (data ==null){
            return;
        }
        JSONArray options = data.optJSONArray("options");
        if (options == null){
            return;
        }
        for (int i = 0; i < options.length(); i++) {
            JSONObject optionObj = options.optJSONObject(i);
            int template = optionObj.optInt("template");
            String title = optionObj.optString("title");
            // This local count shadows the field and is passed only to the group model.
            int count = optionObj.optInt("count");
            SimpleModel model = null;
            // template 1 is the image+text list, everything else is text only
            if (1 == template){
                model = new MoreChoiceImageTextListModel(title,count,template);
                JSONArray dataArray = optionObj.optJSONArray("data");
                List<MoreChoiceImageTextModel> subList = new ArrayList<>();
                int len = dataArray.length();
                for (int j = 0; j < len; j++) {
                    JSONObject subJson = dataArray.optJSONObject(j);
                    String text = subJson.optString("text");
                    String param = subJson.optString("param");
                    String key = subJson.optString("key");
                    String icon = subJson.optString("icon");
                    String selectedIcon = subJson.optString("selected_icon");
                    MoreChoiceImageTextModel imageTextModel = new MoreChoiceImageTextModel(text,param,key,icon,selectedIcon,j);
                    subList.add(imageTextModel);
                    // The tag stores outer index i and inner index j, and starts unselected.
                    ChoiceTag tag = new ChoiceTag(text,param,key,i,j,false);
                    tagMap.put(tag.uniqueFlag,tag);
                    //save for preload
                    if (!TextUtils.isEmpty(icon)){
                        preloadImages.add(icon);
                    }

                    if (!TextUtils.isEmpty(selectedIcon)){
                        preloadImages.add(selectedIcon);
                    }
                }
                ((MoreChoiceImageTextListModel)model).setData(subList);
            } else {
                model = new MoreChoiceTextListModel(title,count,template);
                JSONArray dataArray = optionObj.optJSONArray("data");
                List<MoreChoiceTextModel> subList = new ArrayList<>();
                int len = dataArray.length();
                for (int j = 0; j < len; j++) {
                    JSONObject subJson = dataArray.optJSONObject(j);
                    String text = subJson.optString("text");
                    String param = subJson.optString("param");
                    String key = subJson.optString("key");
                    MoreChoiceTextModel textModel = new MoreChoiceTextModel(text,param,key,j);
                    subList.add(textModel);
                    ChoiceTag tag = new ChoiceTag(text,param,key,i,j,false);
                    tagMap.put(tag.uniqueFlag,tag);
                }
                ((MoreChoiceTextListModel)model).setData(subList);
            }
            // The model is added last in each pass, so group i ends at index i, matching the
            // position its tags recorded.
            allChoiceModels.add(model);
        }
    }

    /**
     * Passes on the tag's own indices, flag and selected state; returns false for a null tag.
     */
    public boolean modifyChoiceModelValue(ChoiceTag tag){
        if (tag == null){
            return false;
        }
        return modifyChoiceModelValue(tag.position,
                tag.subPosition,
                tag.uniqueFlag,
                tag.isSelected);
    }

    public boolean modifyChoiceModelValue(int groupIndex,
                                          int subIndex,
                                          String groupKey,
                                          boolean isSelected){
        // Returns true only when the group exists, the sub index is in range, and the option there
        // has the same uniqueFlag. A tag whose indices point at a different option therefore
        // changes nothing. Example: sub index 5 in a group of 4 options returns false.
        if(TextUtils.isEmpty(groupKey)){
            return false;
        }
        if (allChoiceModels == null || groupIndex >= allChoiceModels.size()) {
            return false;
        }
        SimpleModel model = allChoiceModels.get(groupIndex);
        if (model instanceof MoreChoiceImageTextListModel){
            List<MoreChoiceImageTextModel> optionList = ((MoreChoiceImageTextListModel)model).moreChoiceImageTextModels;
            if (optionList != null && subIndex < optionList.size() &&
                    groupKey.equals(optionList.get(subIndex).uniqueFlag)){
                optionList.get(subIndex).isSelected = isSelected;
                return true;
            }
        } else if (model instanceof  MoreChoiceTextListModel){
            List<MoreChoiceTextModel> optionList = ((MoreChoiceTextListModel)model).moreChoiceTextModels;
            if (optionList != null && subIndex < optionList.size() &&
                    groupKey.equals(optionList.get(subIndex).uniqueFlag)){
                optionList.get(subIndex).isSelected = isSelected;
                return true;
            }
        }
        return false;
    }

    //设置所有的选中项（包括重置）
    public void setChoiceTags(List<ChoiceTag> choiceTags){
        // A null or empty list returns without changing anything, so clearing the selection goes
        // through clearChoiceTags, not an empty list here.
        if (choiceTags == null || choiceTags.size() == 0){
            return;
        }
        //生成当前的choice flag
        Set<String> choiceFlags = new HashSet<>();
        for (ChoiceTag tag:
             choiceTags) {
            // Flags are built as key:param, so a tag is matched only if its uniqueFlag in tagMap
            // equals that string. Duplicate tags collapse into one entry in the set.
            choiceFlags.add(tag.key + ":" + tag.param);
        }
        //设置到对应的model中
        resetAllChoiceModels(choiceFlags);
        //更新filter tags
        resetAllChoiceTags(choiceFlags);
    }

    /**
     * Walks every tag in tagMap and sets it selected exactly when its flag is in the set. It then
     * copies that state to the option model at the tag's group and sub indices, if the flag there
     * matches. Options whose flag is absent are unset, so this replaces the whole selection rather
     * than adding to it.
     */
    private void resetAllChoiceModels(Set<String> choiceFlags){
        if (choiceFlags == null || allChoiceModels == null){
            return;
        }
        Set<Map.Entry<String,ChoiceTag>> entrySet = tagMap.entrySet();
        for (Map.Entry<String,ChoiceTag> entry:
                entrySet){
            ChoiceTag tag = entry.getValue();
            if (!choiceFlags.isEmpty() && choiceFlags.contains(entry.getKey())){
                tag.isSelected = true;
            } else {
                tag.isSelected = false;
            }
            //更新到model里面
            int groupIndex = tag.position;
            int subIndex = tag.subPosition;
            String groupKey = tag.uniqueFlag;
            boolean isSelected = tag.isSelected;
            SimpleModel model = allChoiceModels.get(groupIndex);
            if (model == null){
                continue;
            }

            if (model instanceof MoreChoiceImageTextListModel){
                List<MoreChoiceImageTextModel> optionList = ((MoreChoiceImageTextListModel)model).moreChoiceImageTextModels;
                if (optionList != null && subIndex < optionList.size() &&
                        groupKey.equals(optionList.get(subIndex).uniqueFlag)){
                    optionList.get(subIndex).isSelected = isSelected;
                }
            } else if (model instanceof  MoreChoiceTextListModel){
                List<MoreChoiceTextModel> optionList = ((MoreChoiceTextListModel)model).moreChoiceTextModels;
                if (optionList != null && subIndex < optionList.size() &&
                        groupKey.equals(optionList.get(subIndex).uniqueFlag)){
                    optionList.get(subIndex).isSelected = isSelected;
                }
            }
        }
    }

    /**
     * Rebuilds the selected tag list from the flags that have a tag in tagMap. Unknown flags are
     * dropped, and the order follows HashSet iteration, not the caller's list.
     */
    private void resetAllChoiceTags(Set<String> choiceFlags){
        allChoiceTags.clear();
        if (choiceFlags == null){
            return;
        }

        for (String choiceFlag: choiceFlags) {
            if (tagMap.containsKey(choiceFlag)){
                ChoiceTag newTag = new ChoiceTag(tagMap.get(choiceFlag));
                newTag.isSelected = true;
                allChoiceTags.add(newTag);
            }
        }
    }

    @Override
    public boolean isSelfChoiceTag(ChoiceTag choiceTag) {
        // Matches when the tag's uniqueFlag is in tagMap, so any option of this model counts,
        // selected or not.
        return choiceTag != null && choiceTag.uniqueFlag != null && tagMap != null &&
                tagMap.size() >0 && tagMap.containsKey(choiceTag.uniqueFlag);
    }

    /**
     * Removes the first listed tag with the same flag, then sets the matching option to the passed
     * tag's isSelected value. The option ends unselected only when the passed tag has isSelected
     * false.
     */
    @Override
    public void deleteChoiceTag(ChoiceTag choiceTag){
        //1.remove choiceTag
        for (ChoiceTag obj : allChoiceTags) {
            if (obj.uniqueFlag.equals(choiceTag.uniqueFlag)) {
                allChoiceTags.remove(obj);
                // The break stops the for-each right after the removal; continuing over the
                // changed list would throw ConcurrentModificationException.
                break;
            }
        }
        //2.修改对应的数据
        modifyChoiceModelValue(choiceTag);
    }

    @Override
    public void clearChoiceTags(){
        // An empty set deselects every tag and option, and empties allChoiceTags.
        Set<String> flags = new HashSet<>();
        resetAllChoiceModels(flags);
        resetAllChoiceTags(flags);
    }
}
