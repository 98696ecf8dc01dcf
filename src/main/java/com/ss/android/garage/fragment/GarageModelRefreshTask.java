/*
 * Swaps freshly loaded guess-like, tag and brand models into the fragment's list in place of the
 * ones already shown, then starts preloading series images. Each new model takes the list position
 * of the fragment's current model of the same kind and becomes that fragment field. It replaces
 * the old item in the item store sdb, after which the adapter is told that single position
 * changed. A model passed as null leaves its slot alone.
 */
package com.ss.android.garage.fragment;

import com.ss.android.article.common.cache.ImagePreloader;
import com.ss.android.garage.item_model.GarageBrandModel;
import com.ss.android.garage.item_model.GarageGuessLikeModel;
import com.ss.android.garage.item_model.GarageTagModel;

import java.util.ArrayList;
import java.util.List;

final class GarageModelRefreshTask implements java.lang.Runnable {
    final GarageGuessLikeModel guessLikeModel;
    /**
     * Image tasks given to ImagePreloader after the swaps.
     */
    final List imageTaskList;
    final GarageTagModel tagModel;
    final GarageBrandModel brandModel;
    final GarageFragment fragment;

    GarageModelRefreshTask(GarageFragment fragment, GarageGuessLikeModel guessLikeModel, GarageTagModel tagModel, GarageBrandModel brandModel, List imageTaskList) {
        this.fragment = fragment;
        this.guessLikeModel = guessLikeModel;
        this.tagModel = tagModel;
        this.brandModel = brandModel;
        this.imageTaskList = imageTaskList;
    }

    @Override
    public final void run() {
        // Nothing happens, not even image preloading, if the activity is gone or finishing or the
        // adapter or item store is missing.
        if (this.fragment.getActivity() == null) return;
        if (this.fragment.getActivity().isFinishing()) return;
        if (this.fragment.mSimpleAdapter == null) return;
        if (this.fragment.sdb == null) return;
        // Each model replaces the one already shown at the same list position
        if (!(this.guessLikeModel == null)) {
            // A swap happens only when the fragment already has a model of this kind whose listPos
            // is at least 0 and below both the adapter's item count and the store's size; for
            // example listPos 3 with 10 items is replaced, while listPos 10 with 10 items is
            // skipped.
            if ((this.fragment.mGarageGuessLikeModel == null)) {
            } else if ((this.fragment.mGarageGuessLikeModel.listPos < 0)) {
            } else if ((this.fragment.mGarageGuessLikeModel.listPos >= this.fragment.mSimpleAdapter.getItemCount())) {
            } else if ((this.fragment.sdb.getItems() == null)) {
            } else if ((this.fragment.mGarageGuessLikeModel.listPos >= this.fragment.sdb.getItems().size())) {
            } else {
                this.guessLikeModel.listPos = this.fragment.mGarageGuessLikeModel.listPos;
                // The old guess-like model's currentCategory is carried over to the new one.
                this.guessLikeModel.currentCategory = this.fragment.mGarageGuessLikeModel.currentCategory;
                this.fragment.mGarageGuessLikeModel = this.guessLikeModel;
                // Removing and then inserting at the same index keeps every other item at its
                // position.
                this.fragment.sdb.removeItemAt(this.fragment.mGarageGuessLikeModel.listPos);
                List models = new ArrayList<>();
                models.add(this.fragment.mGarageGuessLikeModel);
                this.fragment.sdb.addItemsAt(this.fragment.mGarageGuessLikeModel.listPos, models);
                if (!(this.fragment.mSimpleAdapter == null)) {
                    // Notifying only this position, with a payload of 0, updates one row instead
                    // of the whole list.
                    this.fragment.mSimpleAdapter.notifyItemChanged(this.fragment.mGarageGuessLikeModel.listPos, 0);
                }
            }
        }

        // The same checks and swap apply to the tag model, with no category to carry over.
        if (!(this.tagModel == null)) {
            if ((this.fragment.mGarageTagModel == null)) {
            } else if ((this.fragment.mGarageTagModel.listPos < 0)) {
            } else if ((this.fragment.mGarageTagModel.listPos >= this.fragment.mSimpleAdapter.getItemCount())) {
            } else if ((this.fragment.sdb.getItems() == null)) {
            } else if ((this.fragment.mGarageTagModel.listPos >= this.fragment.sdb.getItems().size())) {
            } else {
                this.tagModel.listPos = this.fragment.mGarageTagModel.listPos;
                this.fragment.mGarageTagModel = this.tagModel;
                this.fragment.sdb.removeItemAt(this.fragment.mGarageTagModel.listPos);
                List models = new ArrayList<>();
                models.add(this.fragment.mGarageTagModel);
                this.fragment.sdb.addItemsAt(this.fragment.mGarageTagModel.listPos, models);
                if (!(this.fragment.mSimpleAdapter == null)) {
                    this.fragment.mSimpleAdapter.notifyItemChanged(this.fragment.mGarageTagModel.listPos, 0);
                }
            }
        }

        // The same applies to the brand model; the three swaps are independent, so one can be
        // skipped while the others go ahead.
        if (!(this.brandModel == null)) {
            if ((this.fragment.mGarageBrandModel == null)) {
            } else if ((this.fragment.mGarageBrandModel.listPos < 0)) {
            } else if ((this.fragment.mGarageBrandModel.listPos >= this.fragment.mSimpleAdapter.getItemCount())) {
            } else if ((this.fragment.sdb.getItems() == null)) {
            } else if ((this.fragment.mGarageBrandModel.listPos >= this.fragment.sdb.getItems().size())) {
            } else {
                this.brandModel.listPos = this.fragment.mGarageBrandModel.listPos;
                this.fragment.mGarageBrandModel = this.brandModel;
                this.fragment.sdb.removeItemAt(this.fragment.mGarageBrandModel.listPos);
                List models = new ArrayList<>();
                models.add(this.fragment.mGarageBrandModel);
                this.fragment.sdb.addItemsAt(this.fragment.mGarageBrandModel.listPos, models);
                if (!(this.fragment.mSimpleAdapter == null)) {
                    this.fragment.mSimpleAdapter.notifyItemChanged(this.fragment.mGarageBrandModel.listPos, 0);
                }
            }
        }
        // Preloading runs whether or not any swap took place.
        ImagePreloader.getInstance().preloadSeriesImages
                (this.imageTaskList);
    }
}
