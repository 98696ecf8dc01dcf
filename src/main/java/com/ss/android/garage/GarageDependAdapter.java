/*
 * Supplies the garage module's implementations of CarPageNavigator. Each method either returns a
 * fragment class for the caller to instantiate, builds an Intent through a static factory of an
 * activity, or opens an inquiry dialog. No state is kept, so every call forwards its arguments
 * unchanged and the result depends only on them.
 */
package com.ss.android.garage;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ss.android.article.base.auto.entity.Concern;
import com.ss.android.article.common.StateListener;
import com.ss.android.article.common.detail.CarPageNavigator;
import com.ss.android.auto.activity.SugDealerPriceActivity;
import com.ss.android.auto.view.InquiryPriceDialog;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.garage.activity.CarAllInfoActivity;
import com.ss.android.garage.activity.CarComparedActivity;
import com.ss.android.garage.activity.GaragePersonActivity;
import com.ss.android.garage.activity.ImageAndVideoDetailActivity;
import com.ss.android.garage.fragment.CarDetailVideoListFragment;
import com.ss.android.garage.fragment.GarageContainerFragment;
import com.ss.android.garage.fragment.SameLevelSeriesFragment;

import java.util.ArrayList;
import java.util.List;

public class GarageDependAdapter implements CarPageNavigator {
    @Override
    public Class<?> getFragmentClass() {
        // Returns the class only, and creating and attaching the fragment is left to the caller.
        return GarageContainerFragment.class;
    }

    @Override
    public Intent createCarCompareIntent(Context context, ArrayList<String> carIdList, String brandName,
                                         String seriesId, String seriesName, String anchor, int showAdd) {
        // The anchor and showAdd values go straight to CarComparedActivity.createIntent, and this
        // adapter does not interpret them.
        return CarComparedActivity.createIntent(context, carIdList, brandName, seriesId, seriesName, anchor, showAdd);
    }

    @Override
    public Intent createCarAllInfoIntent(Context context, String openUrl, List<String> carIdList, List<String> tabNameList,
                                         ArrayList<Concern.CompareTabInfo> tabInfoList, String brandName, String seriesId, String seriesName,
                                         int showAdd) {
        // The lists are passed through as given, so null or empty lists reach the activity factory
        // unchecked.
        return CarAllInfoActivity.createIntent(context, openUrl, carIdList, tabNameList, tabInfoList, brandName, seriesId, seriesName, showAdd);
    }

    @Override
    public Intent createSugDealerPriceIntent(Context context, String brandName, String seriesId, String seriesName, String carId,
                                             String carName, List<SimpleModel> priceDealers, List<SimpleModel> distanceDealers, String prePagePosition,
                                             String fromApp) {
        return SugDealerPriceActivity.createIntent(context, brandName, seriesId, seriesName, carId, carName, priceDealers, distanceDealers, prePagePosition, fromApp);
    }

    public Intent createGaragePersonIntent(Context context) {
        return GaragePersonActivity.createIntent(context);
    }

    @Override
    public Class<? extends Fragment> getSameLevelSeriesFragment() {
        // SameLevelSeriesFragment here and CarDetailVideoListFragment below are likewise returned
        // as classes for the caller to instantiate.
        return SameLevelSeriesFragment.class;
    }

    @Override
    public Class<? extends Fragment> getUseCarVideoFragment() {
        return CarDetailVideoListFragment.class;
    }

    @Override
    public Intent createVideoAndImageDetailIntent(Context context, String schema) {
        return ImageAndVideoDetailActivity.buildIntent(context, schema);
    }

    /**
     * The four showAskPriceDialog overloads each call a different InquiryPriceDialog opener,
     * chosen by which extras are passed. With both a listener and needPhone7 the call goes to
     * openDialogWithListener, with neither to openDialog, with needPhone7 alone to
     * openDialogWithRent, and with a listener alone to openDialogWithCallback.
     */
    @Override
    public void showAskPriceDialog(Context context, String seriesId, StateListener listener, boolean needPhone7) {
        InquiryPriceDialog.openDialogWithListener(context, seriesId, listener, needPhone7);
    }

    @Override
    public void showAskPriceDialog(Context context, String seriesId) {
        InquiryPriceDialog.openDialog(context, seriesId);
    }

    @Override
    public void showAskPriceDialog(Context context, String seriesId, boolean needPhone7) {
        InquiryPriceDialog.openDialogWithRent(context, seriesId, needPhone7);
    }

    @Override
    public void showAskPriceDialog(Context context, String seriesId, StateListener listener) {
        InquiryPriceDialog.openDialogWithCallback(context, seriesId, listener);
    }
}
