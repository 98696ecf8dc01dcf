/*
 * Shows a full-screen car appearance view for a list of color picture entries and preloads their
 * pictures. onCreate reads the list, series and starting color from the arguments, onCreateView
 * inflates a root view once, and onActivityCreated builds the model, view holder and
 * AtlasImagePreloader around that root. The preloader reports loaded positions through
 * onLoadCallBack to update the holder, and clicks on a color circle log an event and start another
 * load through the preloader. reuseFragment swaps new data into an existing view by detaching the
 * old holder and preloader and running the same setup again.
 */
package com.ss.android.garage.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.ExposureTracker;
import com.ss.android.baseframework.fragment.BaseFragment;
import com.ss.android.event.EventClick;
import com.ss.android.garage.appear.CarAppearViewHolder;
import com.ss.android.garage.item_model.CarAppearModel;
import com.ss.android.garage.manager.AtlasImagePreloader;
import com.ss.android.garage.view.CheckableCircleView;
import com.ss.android.model.AtlasHeadBean;

import java.util.ArrayList;

public class AtlasFull360Fragment extends BaseFragment implements View.OnClickListener, AtlasImagePreloader.LoadCallback {
    private ArrayList<AtlasHeadBean.CategoryListBean.ColorPicListBean> mHeadPicList;
    private int mCurrentIndex;
    private String mSeriesName;
    private String mSeriesId;
    private ExposureTracker mViewVisibilityHelper;
    private CarAppearModel mModel;
    private CarAppearViewHolder mHolder;
    private AtlasImagePreloader mAtlasLoadManager;
    private View mRootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handleArgs();
    }

    /**
     * Missing arguments leave the list and names null; a missing color index becomes 0.
     */
    private void handleArgs() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        mHeadPicList = arguments.getParcelableArrayList("extra_360_appear_mode");
        mSeriesName = arguments.getString("series_name");
        mSeriesId = arguments.getString("series_id");
        mCurrentIndex = arguments.getInt("color_index", 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is inflated once without a parent and returned on later calls, which is what
        // isCreatedView and reuseFragment test.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.k1, null);
        }
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        init();
    }


    /**
     * Needs mRootView, so it runs from onActivityCreated after onCreateView. Each call builds a
     * new tracker, model, holder and preloader, with index and clickIndex both starting at the
     * current color.
     */
    private void init() {
        mViewVisibilityHelper = new ExposureTracker();
        mModel = new CarAppearModel(mHeadPicList, mCurrentIndex);
        mModel.setViewVisibilityHelper(mViewVisibilityHelper);
        mModel.index = mCurrentIndex;
        mModel.clickIndex = mCurrentIndex;
        mHolder = new CarAppearViewHolder(mRootView, mModel);
        mHolder.setClickListener(this);
        mHolder.bind();
        mAtlasLoadManager = new AtlasImagePreloader(mHeadPicList, mModel);
        mAtlasLoadManager.setLoadCallback(this);
        mAtlasLoadManager.loadPreferredPics();
    }

    @Override
    public void onLoadCallBack(int position) {
        mHolder.updateState(position);
    }

    @Override
    public void onClick(View v) {
        // The event text is the color name at mModel.clickIndex, read before loadPics is called.
        if (v instanceof CheckableCircleView) {
            new EventClick()
                .obj_id("series_atlas_3d_full_screen_color_selected")
                .obj_text(mModel.headPics.get(mModel.clickIndex).color_name)
                .car_series_id(mSeriesId)
                .car_series_name(mSeriesName)
                .page_id("page_series_atlas_3d_full_screen")
                .sub_tab("extra")
                .demand_id("101285")
                .report();
            mAtlasLoadManager.loadPics();
        }
    }

    public void reuseFragment (int currentIndex
            , ArrayList<AtlasHeadBean.CategoryListBean.ColorPicListBean> headPicList) {
        // Does nothing before the view exists; otherwise the old holder's click listener and the
        // old preloader's callback are cleared before init replaces both objects.
        if (mRootView == null) {
            return;
        }
        mCurrentIndex = currentIndex;
        mHeadPicList = headPicList;
        if (mHolder != null) {
            mHolder.setClickListener(null);
        }
        if (mAtlasLoadManager != null) {
            mAtlasLoadManager.setLoadCallback(null);
        }
        init();
    }

    public boolean isCreatedView () {
        return mRootView != null;
    }

    @Override
    public String getSubTab() {
        return "extra";
    }
}
