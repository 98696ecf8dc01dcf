/*
 * Handles taps on option cells in the multi-choice panel. Each tap toggles a position key in the
 * owner's selectedKeys and builds a ChoiceTag from the tapped option's data. The tag is then
 * mirrored into both the tag strip and the model's allChoiceTags before the host listener is
 * notified.
 */
package com.ss.android.garage.widget.filter.view;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.garage.item_model.MoreChoiceImageTextListModel;
import com.ss.android.garage.item_model.MoreChoiceImageTextModel;
import com.ss.android.garage.item_model.MoreChoiceTextListModel;
import com.ss.android.garage.item_model.MoreChoiceTextModel;
import com.ss.android.garage.widget.filter.view.model.ChoiceTag;

import java.util.ArrayList;

final class ChoiceItemClickListener extends SimpleRecyclerAdapter.ItemEventListener  {

    final MoreChoiceFilterView owner;

    ChoiceItemClickListener(MoreChoiceFilterView owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder holder, int position, int whichChild) {
        super.onItemClick(holder, position, whichChild);
        // position is the row; item.getSubPos() gives which option inside that row was tapped, and
        // it indexes the row's option list below.
        SimpleItem item = owner.adapter.getItem(position);
        if (item != null) {
            int subPosition = item.getSubPos();
            Log.d("xxx", "position = " + position + "    subPos = " + subPosition);
            // The key combines row and option index, so row 3, option 1 gives "3-1". A second tap
            // on the same option removes it again, so selectedKeys holds the options tapped an odd
            // number of times since the last show().
            String key = position + "-" + subPosition;
            if (owner.selectedKeys == null) {
                owner.selectedKeys = new ArrayList<>();
            }
            if (owner.selectedKeys.contains(key)) {
                owner.selectedKeys.remove(key);
            } else {
                owner.selectedKeys.add(key);
            }
            String text = "";
            String param = "";
            String backendKey = "";
            boolean isSelected = false;

            // The row model's type decides which option list the sub-position indexes; rows of any
            // other type leave backendKey empty and end the method below.
            SimpleModel choiceModel = owner.choiceModels.get(position);
            if (choiceModel instanceof MoreChoiceImageTextListModel) {
                MoreChoiceImageTextListModel listModel = ((MoreChoiceImageTextListModel) choiceModel);
                MoreChoiceImageTextModel imageTextModel = listModel.moreChoiceImageTextModels.get(subPosition);
                text = imageTextModel.text;
                param = imageTextModel.param;
                backendKey = imageTextModel.key;
                isSelected = imageTextModel.isSelected;
            } else if (choiceModel instanceof MoreChoiceTextListModel) {
                MoreChoiceTextListModel listModel = ((MoreChoiceTextListModel) choiceModel);
                MoreChoiceTextModel textModel = listModel.moreChoiceTextModels.get(subPosition);
                text = textModel.text;
                param = textModel.param;
                backendKey = textModel.key;
                isSelected = textModel.isSelected;
            }
            if (TextUtils.isEmpty(backendKey)) return;
            // The tag's selected state is read from the option model as it stands when this
            // listener runs.
            ChoiceTag tag = new ChoiceTag(text, param, backendKey, position, subPosition, isSelected);
            owner.tagContainer.updateTag(tag);

            // A selected tag replaces any entry with the same uniqueFlag and goes to the end of
            // allChoiceTags; a deselected one only removes that entry. Each loop stops right after
            // remove() because continuing to iterate the ArrayList after a removal would throw
            // ConcurrentModificationException.
            if (tag.isSelected) {
                for (ChoiceTag choiceTag : owner.model.allChoiceTags) {
                    if (choiceTag.uniqueFlag.equals(tag.uniqueFlag)) {
                        owner.model.allChoiceTags.remove(choiceTag);
                        break;
                    }
                }
                owner.model.allChoiceTags.add(tag);
            } else {
                for (ChoiceTag choiceTag : owner.model.allChoiceTags) {
                    if (choiceTag.uniqueFlag.equals(tag.uniqueFlag)) {
                        owner.model.allChoiceTags.remove(choiceTag);
                        break;
                    }
                }
            }
            if (owner.listener != null) {
                owner.listener.onTagSelected(tag);
            }
        }
    }

}
