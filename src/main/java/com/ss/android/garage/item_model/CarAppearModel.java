/*
 * Holds the data and loading state for one exterior-image row and creates its CarAppearItem. The
 * constructor picks the starting pattern and image list. After that, the item and its caller read
 * and write the public fields (status, mPercent, hasAutoRotate, choosedColor, clickIndex) as
 * loading and colour choices progress.
 */
package com.ss.android.garage.item_model;

import android.text.TextUtils;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.exposure.ExposureTracker;
import com.ss.android.model.AtlasHeadBean;

import java.util.ArrayList;
import java.util.List;

public class CarAppearModel extends SimpleModel {

    /**
     * Values for status; a new model starts as STATUS_LOADING.
     */
    public static final int STATUS_FINISH = 1;
    public static final int STATUS_LOADING = 2;

    public List<AtlasHeadBean.CategoryListBean.ColorPicListBean> headPics; //图片数据
    public int index; //默认展示的color_pic_list下标
    public int clickIndex; // 手动点击了第clickIndex个

    public int status = STATUS_LOADING;
    //若第一个色值图片全部下载完
    public boolean hasAutoRotate;


    public AtlasHeadBean.CategoryListBean.FilterBean.ColorBean choosedColor;

    public List<List<AtlasHeadBean.AnchorBean>> anchorInfo;

    public int choosedIndex;

    public AtlasHeadBean.AnchorBean clickAnchorBean;
    public int mReportPicSize;

    /**
     * A defaultColorPicIndex at or past the end falls back to 0. The full-size list is used when
     * pics_small is missing or empty, and index and clickIndex are set only when both lists are
     * non-empty; otherwise they stay 0. For null or empty headPics, only headPics is assigned.
     */
    public CarAppearModel(List<AtlasHeadBean.CategoryListBean.ColorPicListBean> headPics, int defaultColorPicIndex) {
        this.headPics = headPics;
        if (headPics == null || headPics.size() <= 0) {
            return;
        }

        int showIndex = defaultColorPicIndex;

        if (showIndex >= headPics.size()) {
            showIndex = 0;
        }

        List<String> pics_small = headPics.get(showIndex).pics_small;
        List<String> pics = headPics.get(showIndex).pics;

        if (pics == null || pics.isEmpty()) {
            return;
        }
        mCurLoadingImgs = pics;

        if (pics_small == null || pics_small.isEmpty()) {
            return;
        }
        mCurLoadingImgs = pics_small;
        index = showIndex;
        clickIndex = showIndex;


    }

    /**
     * 最终显示的index
     */
    public int getShowIndex() {
        // A chosen colour with a non-empty value overrides index with choosedIndex. Any result
        // outside headPics, or null headPics, becomes 0: choosedIndex 5 with three patterns gives
        // 0.
        int showIndex = index;
        if(choosedColor != null && !TextUtils.isEmpty(choosedColor.color)){
            showIndex = choosedIndex;
        }
        if (headPics == null || showIndex < 0 || showIndex >= headPics.size()) {
            showIndex = 0;
        }
        return showIndex;
    }

    @Override
    public SimpleItem createItem(boolean b) {
        return new CarAppearItem(this, b);
    }

    /**
     * Field initialisers run before the constructor body whatever their position in the class, so
     * the constructor's assignment replaces this empty list rather than being overwritten by it.
     */
    public List<String> mCurLoadingImgs = new ArrayList<>();
    public float mPercent = 0;
    public float mCallbackPercent = 0;
    public ExposureTracker mViewVisibilityHelper;

    public void setViewVisibilityHelper(ExposureTracker viewVisibilityHelper) {
        mViewVisibilityHelper = viewVisibilityHelper;
    }

    public void setAnchorInfo(List<List<AtlasHeadBean.AnchorBean>> anchorInfo) {
        this.anchorInfo = anchorInfo;
    }
}
