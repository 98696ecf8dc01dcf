/*
 * Handles clicks on rows of the inquiry form's recycler list. The clicked row's view type picks
 * the action. Type 1 rows are two-option questions and type 2 rows are multi-option questions;
 * each records the chosen option's value under the question key in mStateMap and adds the row
 * model's hash to mSet. Type 3 rows submit the form. Once the commit model first reports
 * isCanCommit, the last row is refreshed with payload 6 so it can change to a submittable look.
 * mHasSetState makes that refresh happen only once and also gates submission.
 */
package com.ss.android.auto.activity;

import android.support.v7.widget.RecyclerView;

import com.ss.android.auto.model.InquiryFiveModel;
import com.ss.android.auto.model.InquiryTowModel;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

final class CommitInquiryItemClickListener extends SimpleRecyclerAdapter.ItemEventListener {
    @Override
    public final void onItemClick( RecyclerView.ViewHolder viewHolder,  int i,  int viewType) {
        // Position 0 is never handled, and neither is a list without an attached adapter.
        if(this.activity.mRecyclerView != null && this.activity.mRecyclerView.getAdapter() != null && i > 0) {
            RecyclerItemStore actionList = ((SimpleRecyclerAdapter)this.activity.mRecyclerView.getAdapter()).getDataSource();
            if(actionList != null) {
                // For type 1 rows the third parameter holds the id of the clicked option view, not
                // a view type.
                if(viewHolder.getItemViewType() == 1) {
                    InquiryTowModel item = (InquiryTowModel)actionList.getItemAt(i).getModel();
                    // Only questions with exactly two options are handled; any other option count
                    // falls through and does nothing.
                    if(item.option != null && item.option.size() == 2) {
                        // R.id.ahe selects option 0 and R.id.ahf selects option 1; any other view
                        // id still marks the row as answered without storing a value.
                        if(R.id.ahe == viewType) {
                            this.activity.mStateMap.put(item.key, item.option.get(0).value);
                        } else if(R.id.ahf == viewType) {
                            this.activity.mStateMap.put(item.key, item.option.get(1).value);
                        }

                        this.activity.mInquiryCommitModel.mSet.add(item.hashCode());
                        // Example: with 8 items, the row at position 7 (totalCount - 1) is
                        // refreshed once, and mHasSetState then blocks any repeat.
                        if(!this.activity.mInquiryCommitModel.mHasSetState && this.activity.mInquiryCommitModel.isCanCommit()) {
                            int totalCount = actionList.getTotalCount();
                            this.activity.mRecyclerView.getAdapter().notifyItemChanged(totalCount - 1, Integer.valueOf(6));
                            this.activity.mInquiryCommitModel.mHasSetState = true;
                        }

                        // Refreshes the clicked row with the option view id as payload so that
                        // only its selection state is rebound.
                        this.activity.mRecyclerView.getAdapter().notifyItemChanged(i, Integer.valueOf(viewType));
                        return;
                    }
                } else {
                    if(viewHolder.getItemViewType() == 2) {
                        InquiryFiveModel model = (InquiryFiveModel)actionList.getItemAt(i).getModel();
                        // The row model's own mClickPosition is the selection and must lie in
                        // 0..size-1. With 3 options, positions 0, 1 and 2 are accepted and 3 or -1
                        // is ignored.
                        if(model.option != null && model.option.size() > model.mClickPosition && model.mClickPosition >= 0) {
                            // The parameter is reused to carry the selected index, which then
                            // becomes the refresh payload below.
                            viewType = model.mClickPosition;
                            this.activity.mStateMap.put(model.key, model.option.get(viewType).value);
                            this.activity.mInquiryCommitModel.mSet.add(model.hashCode());
                            if(!this.activity.mInquiryCommitModel.mHasSetState && this.activity.mInquiryCommitModel.isCanCommit()) {
                                int totalCount = actionList.getTotalCount();
                                this.activity.mRecyclerView.getAdapter().notifyItemChanged(totalCount - 1, Integer.valueOf(6));
                                this.activity.mInquiryCommitModel.mHasSetState = true;
                            }

                            this.activity.mRecyclerView.getAdapter().notifyItemChanged(i, Integer.valueOf(viewType));
                            return;
                        }

                        return;
                    }

                    if(viewHolder.getItemViewType() == 3) {
                        // Submission is ignored until the form has reached the commit-ready state
                        // above.
                        if(!this.activity.mInquiryCommitModel.mHasSetState) {
                            return;
                        }

                        this.activity.onCommitInquiry();
                        return;
                    }
                }
            }
        }

    }

    CommitInquiryItemClickListener(CommitInquiryInfoActivity activity) {
        this.activity = activity;
    }

    final CommitInquiryInfoActivity activity;
}
