/*
 * Applies option changes from the filter container to the controller's tag lists. onChoiceChanged
 * edits only tempTags and reports a preview. onChoiceSelected edits tempTags, commits it to
 * selectedTags, refreshes the chip strip and scrolls to the affected chip. onSelectionCleared
 * discards pending edits by copying selectedTags back into tempTags.
 */
package com.ss.android.garage.widget.filter.control;

import com.ss.android.garage.widget.filter.view.FilterContainer;
import com.ss.android.garage.widget.filter.view.model.ChoiceTag;

final class TagSelectionListener implements FilterContainer.OnChoiceChangeListener {

    final FilterController controller;

    TagSelectionListener(FilterController controller) {
        this.controller = controller;
    }

    @Override
    public final void onChoiceChanged(ChoiceTag anchor) {
        if (anchor == null) return;
        // The size is read before any change; each loop breaks right after a removal, so the stale
        // bound is never passed.
        int preIndex, preCount = controller.tempTags.size();
        if (anchor.isSelected) {
            preIndex = -1;
            for (int i = 0; i < preCount; i++) {
                if (controller.tempTags.get(i).uniqueFlag.equals(anchor.uniqueFlag)) {
                    preIndex = i;
                    break;
                }
            }

            // stable tags keep their position, others move to the end
            if (preIndex == -1) {
                controller.tempTags.add(anchor);
            } else {
                // For example, tempTags [A, B, C] with B re-selected becomes [A, C, B]. If B is
                // stable, the list stays [A, B, C] holding the new B object. An unknown tag is
                // simply appended.
                controller.tempTags.remove(preIndex);
                if (anchor.stable) {
                    controller.tempTags.add(preIndex, anchor);
                } else {
                    controller.tempTags.add(anchor);
                }
            }
        } else {
            // Deselection removes the first tag with the same uniqueFlag; an unknown tag leaves
            // the list unchanged.
            for (int i = 0; i < preCount; i++) {
                if (controller.tempTags.get(i).uniqueFlag.equals(anchor.uniqueFlag)) {
                    controller.tempTags.remove(i);
                    break;
                }
            }
        }
        if (controller.listener != null) {
            controller.listener.onParamsChanged(FilterController.buildParamMap(controller.tempTags));
        }
    }

    @Override
    public final void onChoiceSelected(String source, ChoiceTag anchor, int subIndex) {
        int preIndex;
        if (anchor != null) {
            preIndex = -1;
            int prevCount = controller.tempTags.size();
            if (anchor.isSelected) {
                for (int i = 0; i < prevCount; i++) {
                    if (controller.tempTags.get(i).uniqueFlag.equals(anchor.uniqueFlag)) {
                        preIndex = i;
                        break;
                    }
                }

                if (preIndex == -1) {
                    controller.tempTags.add(anchor);
                } else {
                    controller.tempTags.remove(preIndex);
                    if (anchor.stable) {
                        controller.tempTags.add(preIndex, anchor);
                    } else {
                        controller.tempTags.add(anchor);
                    }
                }
            } else {
                for (int i = 0; i < prevCount; i++) {
                    if (controller.tempTags.get(i).uniqueFlag.equals(anchor.uniqueFlag)) {
                        controller.tempTags.remove(i);
                        break;
                    }
                }

            }
        }

        // Commit: selectedTags becomes a copy of the working list, then displayTags is rebuilt
        // from it for the strip.
        controller.selectedTags.clear();
        controller.selectedTags.addAll(controller.tempTags);
        controller.collectDisplayTags(controller.tempTags);
        // index of the displayed tag to scroll to
        preIndex = -1;
        if (anchor != null) {
            int displaySize = controller.displayTags.size();
            for (int i = 0; i < displaySize; i++) {
                ChoiceTag tag = controller.displayTags.get(i);
                if (tag.uniqueFlag.equals(anchor.uniqueFlag)) {
                    // A stable tag keeps its slot, so the strip scrolls to it. Any other selected
                    // tag was moved to the end, so it scrolls to the last chip. A deselected or
                    // hidden anchor leaves the index at -1.
                    preIndex = tag.stable ? i : controller.displayTags.size() - 1;
                    break;
                }
            }
        } else {
            // With no anchor, scroll to the last chip, or -1 when the strip is empty.
            preIndex = controller.displayTags.size() - 1;
        }

        if (controller.tagContainer != null) {
            controller.tagContainer.setData(controller.displayTags);
            controller.tagContainer.scrollToIndex(preIndex);
        }
        if (controller.listener != null) {
            controller.listener.onParamsChangedWithSource(
                    FilterController.buildParamMap(controller.selectedTags), source, subIndex);
        }
    }

    @Override
    public final void onSelectionCleared() {
        // Reverts uncommitted toggles; listeners then get the committed parameters and tag list.
        controller.tempTags.clear();
        controller.tempTags.addAll(controller.selectedTags);
        if (controller.listener != null) {
            controller.listener.onParamsChanged(FilterController.buildParamMap(controller.selectedTags));
            controller.listener.onTagsChanged(controller.selectedTags);
        }
    }
}
