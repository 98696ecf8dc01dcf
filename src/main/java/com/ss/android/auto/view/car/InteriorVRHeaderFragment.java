/*
 * Shows one interior VR preview image that opens the VR view on tap, plus the shared action
 * button, built from header JSON parsed into an InteriorVRlModel. loadHeaderData parses the model
 * and releases queued reports before refreshViews loads the image and wires
 * InteriorVRClickListener, which calls back into onClickReport.
 */
package com.ss.android.auto.view.car;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.bytedance.article.bridge.json.JsonHelper;
import com.bytedance.common.utility.Logger;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.auto.exhibit.ExhibitClickEvent;
import com.ss.android.auto.model.InteriorVRlModel;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.image.FrescoUtils;

public class InteriorVRHeaderFragment extends ConcernHeaderFragment {
    InteriorVRlModel vrModel;
    private SimpleDraweeView vrImage;
    private RelativeLayout headerContainer;

    @Override
    protected final int getLayoutId() {
        return R.layout.nx;
    }

    @Override
    protected final void bindViews(View convertView) {
        super.bindViews(convertView);
        headerContainer = convertView.findViewById(R.id.nc);
        // container is the same view that was passed as convertView, so this finds the same child.
        vrImage = container.findViewById(R.id.ahq);
    }

    @Override
    protected final void refreshViews() {
        if (headerDimen != null) {
            LayoutUtils.setLayoutSize(headerContainer, -100, headerDimen.headerHeight);
        }
        // The image and its click listener are set only when dimensions and a VR URL both exist;
        // otherwise taps on the image do nothing.
        if (headerDimen != null && vrModel != null) {
            if (!TextUtils.isEmpty(vrModel.interior_vr_url)) {
                FrescoUtils.loadImage2(vrImage, vrModel.interior_vr_url,
                        (int) (640.0F / headerDimen.hwRatio), 640);
                vrImage.setOnClickListener(new InteriorVRClickListener(this));
            }
        }
        if (vrModel != null) {
            setupActionButton(vrModel.image_num, vrModel.image_open_url);
        }
    }

    @Override
    protected final void loadHeaderData() {
        super.loadHeaderData();
        if (!TextUtils.isEmpty(headerData)) {
            vrModel = JsonHelper.getInstance().fromJson(headerData, InteriorVRlModel.class);
            if (vrModel != null) {
                reportName = vrModel.report_name;
                Logger.d("InteriorVRHeader", vrModel.toString());
            }
            schedulePending();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public final void onClickReport(String position) {
        if (vrModel != null && vrModel.report_name != null) {
            ExhibitClickEvent clickEvent = new ExhibitClickEvent();
            clickEvent.setTabName(vrModel.report_name);
            clickEvent.setCarSeriesName(carSeriesName);
            clickEvent.setCarSeriesId(carSeriesId);
            clickEvent.setPosition(position);
            clickEvent.report();
        }
    }
}
