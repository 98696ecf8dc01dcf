/*
 * Extends the car comparison fragment with a page id, sub tab and car ids taken from the
 * arguments, a lower limit on deleting cars, and a message-bus handler that replaces the compared
 * id list. After each reload triggered by that handler, the comma-joined ids go to the host
 * activity when it implements CarIdsListener.
 */
package com.ss.android.garage.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.auto.bus.event.CommaSplitListEvent;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.garage.activity.CarCompareFragment;
import com.ss.android.messagebus.Subscriber;

import java.util.HashMap;

public class CarCompareDetailFragment extends CarCompareFragment {

    /**
     * Implemented by a host activity that wants the comma-joined id list each time the compared
     * cars are replaced.
     */
    public interface CarIdsListener {
        void onCarIdsChanged(String carids);
    }

    /**
     * Set only from the arguments; the event handler changes mIdList but not this value, so
     * generateCommonParams keeps sending the initial ids.
     */
    private String mCarIds;
    private String mSubTab;
    private String mPageId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Read before delegating, so the fields are already set when the parent's onCreateView
        // runs.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mSubTab = bundle.getString("sub_tab");
            mPageId = bundle.getString("page_id");
            mCarIds = bundle.getString("car_ids");

        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void deleteDingData() {
        // Only when mSourceFrom is "car_compare_detail": with three or fewer entries in mTopData
        // the delete is refused with a toast and the parent is never called.
        if ("car_compare_detail".equals(mSourceFrom) && mTopData.size() <= 3) {
            ToastUtils.showToastText(MainProcessApp.getAppContext(), "至少要保留2款车哦");
            return;
        }
        super.deleteDingData();
    }

    @Override
    public void deleteDataByPosition(int position) {
        // Same guard as deleteDingData, applied to single-position deletes.
        if ("car_compare_detail".equals(mSourceFrom) && mTopData.size() <= 3) {
            ToastUtils.showToastText(MainProcessApp.getAppContext(), "至少要保留2款车哦");
            return;
        }
        super.deleteDataByPosition(position);
    }


    @Subscriber
    public void handleAddCarToCompareEvent(final CommaSplitListEvent event) {
        // A null or empty event is ignored; otherwise the whole id list is replaced, not merged,
        // before the count label, data request and host notification run.
        if (event != null && !CollectionUtils.isEmpty(event.items)) {
            mIdList.clear();
            mIdList.addAll(event.items);
            tvCarCount.setText(getCarCount());
            requestData(true);
            notifyJsUpdateCarIds();
        }
    }

    @Override
    protected void notifyJsUpdateCarIds() {
        if (getActivity() instanceof CarIdsListener) {
            ((CarIdsListener) getActivity()).onCarIdsChanged(TextUtils.join(",", mIdList));
        }
    }

    @Override
    public String getPageId() {
        return mPageId;
    }

    @Override
    public String getSubTab() {
        return mSubTab;
    }

    @Override
    public HashMap<String, String> generateCommonParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("car_ids", mCarIds);
        return params;
    }
}
