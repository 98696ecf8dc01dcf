/*
 * Reacts to a tag removed from the strip. It asks the model to update the matching option value
 * and rebinds the list when that returns true. It then deletes the tag from the model and passes
 * the tag to the host's onTagSelected.
 */
package com.ss.android.garage.widget.filter.view;

import com.ss.android.garage.widget.filter.view.model.ChoiceTag;

final class TagDeleteHandler implements FilterTagContainer.TagDeleteListener {

    final MoreChoiceFilterView owner;

    TagDeleteHandler(MoreChoiceFilterView owner) {
        this.owner = owner;
    }

    @Override
    public final void onTagDelete(ChoiceTag tag) {//delete
        if (tag != null && owner.model.modifyChoiceModelValue(tag)) {
            owner.onUpdate(3);//updateModelList
        }
        owner.model.deleteChoiceTag(tag);
        if (owner.listener != null) {
            owner.listener.onTagSelected(tag);
        }
    }
}
