/*
 * Handles taps on the answer cells of a QuestionFragment's grid. Each tap flips the answer model's
 * isSelect flag. In a multi-answer question it keeps the fragment's selectedIds in step and
 * redraws the cell. In a single-answer question, a tap that selects submits that one answer
 * straight to the hosting GuideActivity.
 */
package com.ss.android.article.base.feature.guide;

import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

final class AnswerClickListener extends SimpleRecyclerAdapter.ItemEventListener {

    final QuestionFragment fragment;

    AnswerClickListener(QuestionFragment questionFragment) {
        this.fragment = questionFragment;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder viewHolder, int position, int sub) {
        // Relies on each cell's itemView carrying its GuideModle as the tag.
        GuideModle model = (GuideModle) viewHolder.itemView.getTag();
        model.isSelect = !model.isSelect;
        if (fragment.qDict.multi_ans) {
            if (model.isSelect) {
                fragment.selectedIds.add(model.ansListBean.aid);
            } else {
                // The Integer cast selects remove(Object), so the id value is removed; a plain int
                // would remove by index instead.
                fragment.selectedIds.remove((Integer) model.ansListBean.aid);
            }
            fragment.adapter.notifyItemChanged(position);
        } else {
            if (fragment.getActivity() instanceof GuideActivity) {
                // Only the tapped answer is submitted; tapping a selected answer again deselects it
                // without submitting.
                fragment.selectedIds.clear();
                if (!model.isSelect) {
                    return;
                }
                fragment.selectedIds.add(model.ansListBean.aid);
                ((GuideActivity) fragment.getActivity())
                        .submitAnswer(fragment.qDict.qid,
                                fragment.selectedIds,
                                model.ansListBean.goto_qid,
                                fragment.qDict.is_end);
            }
        }
    }

}
