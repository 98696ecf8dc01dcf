/*
 * Handles removal of a chip from the tag strip. It drops the matching tag from the working list,
 * commits that list, reports the new parameters, fires the clear listener and finally unchecks the
 * tag in the filter view.
 */
package com.ss.android.garage.widget.filter.control;

import com.ss.android.garage.widget.filter.view.FilterTagContainer;
import com.ss.android.garage.widget.filter.view.model.ChoiceTag;

final class TagDeleteHandler implements FilterTagContainer.TagDeleteListener {

    final FilterController controller;

    TagDeleteHandler(FilterController controller) {
        this.controller = controller;
    }

    @Override
    public final void onTagDelete(ChoiceTag tag) {
        for (ChoiceTag deleted : controller.tempTags) {
            // Matching is by uniqueFlag, not identity. Only the first match is removed, and the
            // break ends iteration right after the list is modified.
            if (deleted.uniqueFlag.equals(tag.uniqueFlag)) {
                controller.tempTags.remove(deleted);
                break;
            }
        }

        controller.selectedTags.clear();
        controller.selectedTags.addAll(controller.tempTags);
        if (controller.listener != null) {
            controller.listener.onParamsChangedWithSource(
                    FilterController.buildParamMap(controller.selectedTags),
                    "",
                    -1);
        }
        if (controller.clearListener != null) {
            controller.clearListener.onClick(null);
        }
        controller.filterView.removeChoiceTag(tag);
    }
}
