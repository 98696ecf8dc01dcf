/*
 * Handles taps on fan-source platform rows. Every tap on a row whose adapter item and tag are
 * present is reported as an EventClick with the platform name. The row's package then decides what
 * follows: a missing app brings up the not-installed message, an installed app with an open_url
 * brings up the installed dialog and reports that it was shown, and any other row stops after the
 * click event.
 */
package com.ss.android.auto.fragment;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.event.EventClick;
import com.ss.android.event.EventShow;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.globalcard.simplemodel.FansCategorySingleModel;
import com.ss.android.common.util.PackageUtils;

final class FansListClickListener extends SimpleRecyclerAdapter.ItemEventListener {
    final FansSubcribeFragment fragment;

    FansListClickListener(FansSubcribeFragment fansSubcribeFragment) {
        this.fragment = fansSubcribeFragment;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder holder, int i, int i2) {
        // i is the adapter position; the item is looked up in the recycler view's own adapter,
        // which must be a SimpleRecyclerAdapter or this cast throws.
        if (holder != null && holder.itemView != null && ((SimpleRecyclerAdapter) this.fragment.mFansDataBinding.recyclerView.getAdapter()).getDataSource().getItemAt(i) != null) {
            FansCategorySingleModel fansCategorySingleModel = (FansCategorySingleModel) holder.itemView.getTag();
            if (fansCategorySingleModel != null) {
                new EventClick().obj_id("fans_list_source_platform").page_id(GlobalStatManager.getCurPageId()).demand_id("").obj_text(fansCategorySingleModel.name).report();
                // Rows with an empty app_name report the click but open nothing.
                if (!TextUtils.isEmpty(fansCategorySingleModel.app_name)) {
                    if (TextUtils.equals(fansCategorySingleModel.app_name, "")) {
                        return;
                    }
                    // The source app is not installed: ask the user to download it first
                    if (!PackageUtils.isAppInstalled(this.fragment.getContext(), fansCategorySingleModel.package_name)) {
                        this.fragment.showUninstalledAppDialog(fansCategorySingleModel.not_downloaded_msg);
                        return;
                    } else if (!TextUtils.isEmpty(fansCategorySingleModel.open_url)) {
                        // The show event is reported right after the dialog is requested and uses
                        // the same downloaded_msg as its text.
                        this.fragment.showInstalledAppDialog(fansCategorySingleModel.downloaded_msg, fansCategorySingleModel.open_url, fansCategorySingleModel.package_name);
                        new EventShow().obj_id("open_outside_app_reminder").page_id(GlobalStatManager.getCurPageId()).obj_text(fansCategorySingleModel.downloaded_msg).demand_id("").report();
                        return;
                    } else {
                        return;
                    }
                }
                return;
            }
            return;
        }
    }
}
