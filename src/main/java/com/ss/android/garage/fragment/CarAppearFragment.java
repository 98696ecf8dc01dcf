/*
 * Shows a color-selectable 360° photo header for a car series and prefetches its frames through
 * Fresco in stages. onCreate builds one CarAppearModel from the "360_pic_list" argument, starting
 * at the color whose color_key matches defaultColor. loadPics, for the first load, and
 * bindSpecialItem, for a color tap, then load the shown color's small frames when some big frame
 * is not yet cached, or its big frames straight away otherwise. The package-private hooks near the
 * end chain the next stages: onSliderImagesLoaded starts big-frame disk prefetches,
 * onAnchorImagesLoaded and refreshLoadingProgress start prefetchColorPics, and onColorImagesLoaded
 * redraws the header item. Every request is kept in one of four lists, and a color switch closes
 * all four before queuing its own set.
 */
package com.ss.android.garage.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.facebook.datasource.DataSource;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.ExposureTracker;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.device.DeviceLevelProvider;
import com.ss.android.event.EventClick;
import com.ss.android.event.EventShow;
import com.ss.android.garage.activity.CarAtlasActivity;
import com.ss.android.garage.bean.FullScreenBean;
import com.ss.android.garage.item_model.CarAppearModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.image.FrescoUtils;
import com.ss.android.model.AtlasHeadBean;

import java.util.ArrayList;
import java.util.List;

public final class CarAppearFragment extends AtlasBaseFragment {
    /**
     * Color entries, each with its own small (pics_small) and big (pics) frame URL lists; when
     * null or empty no model is built and loadPics returns early.
     */
    private ArrayList<AtlasHeadBean.CategoryListBean.ColorPicListBean> picList;
    private String anchorJson;
    private FullScreenBean fullScreenInfo;
    /**
     * Parsed from the "anchor" JSON argument and handed to the model; a null string gives a null
     * list.
     */
    private List<List<AtlasHeadBean.AnchorBean>> anchorList;
    /**
     * Header model handed to the adapter through createHeaderModel; it stays null when there are
     * no colors, which loadPics and shouldHideHead check.
     */
    CarAppearModel appearModel;
    private ExposureTracker visibilityHelper;
    /**
     * Makes the show event in onVisibleToUserChanged fire at most once per fragment instance.
     */
    private boolean hasTrackedShow;

    /**
     * Progress counters that this class only resets and never increments: the slider pair on a
     * fresh load or color switch, the anchor pair in prefetchSliderPics and prefetchAnchorPics,
     * and the color pair in prefetchColorPics.
     */
    int sliderLoadedCount = 0;
    int sliderCallbackCount = 0;

    int colorLoadedCount = 0;
    int colorTotalCount = 0;

    int anchorLoadedCount = 0;
    int anchorTotalCount = 0;

    boolean firstLoad = true;

    /**
     * URLs of the frame set last chosen for the shown color, small or big; refreshLoadingProgress
     * compares it with the big set to tell which path was taken.
     */
    List<String> currentPics = new ArrayList<>();
    /**
     * One list per prefetch stage, so cancelRequests can close a whole stage; closed entries stay
     * in the lists.
     */
    private List<DataSource<Void>> picRequests = new ArrayList<>();
    List<DataSource<Void>> sliderRequests = new ArrayList<>();
    List<DataSource<Void>> colorRequests = new ArrayList<>();
    List<DataSource<Void>> anchorRequests = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        picList = bundle.getParcelableArrayList("360_pic_list");
        anchorJson = bundle.getString("anchor");
        fullScreenInfo = bundle.getParcelable("full_screen_info");
        anchorList = new Gson().fromJson(anchorJson, new TypeToken<ArrayList<ArrayList<AtlasHeadBean.AnchorBean>>>() {
        }.getType());
        if (picList != null && !picList.isEmpty()) {
            // Index 0 is kept when no defaultColor key is set or no color matches it; e.g. colors
            // keyed a, b, c with default key "b" start at index 1.
            int clickIndex = 0;
            if (this.defaultColor != null && !TextUtils.isEmpty(this.defaultColor.key)) {
                for (int i = 0, size = picList.size(); i < size; i++) {
                    AtlasHeadBean.CategoryListBean.ColorPicListBean tempModel = picList.get(i);
                    if (this.defaultColor.key.equals(tempModel.color_key)) {
                        clickIndex = i;
                        break;
                    }
                }
            }
            appearModel = new CarAppearModel(picList, clickIndex);
            appearModel.setAnchorInfo(anchorList);
            // The tracker is hidden in onStop and checked again in onResume.
            visibilityHelper = new ExposureTracker();
            visibilityHelper.setListener(new CarAppearVisibilityCallback(this));
            appearModel.setViewVisibilityHelper(visibilityHelper);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadPics(true);
    }

    /**
     * Prefetch size from the device level: 400, or 350 when the level is 4, as the second element,
     * and that value divided by 0.6826 and truncated as the first, giving {585, 400} or {512,
     * 350}.
     */
    static int[] getImageSize() {
        int width = 400;
        if (DeviceLevelProvider.getDeviceLevel() == 4) {
            width = 350;
        }
        return new int[]{(int) (width / 0.6826F), width};
    }

    /**
     * Loads the frames of the model's shown color; it returns early when the activity is gone or
     * finishing, or when there are no colors, no model or no big frames. The parameter, not the
     * field of the same name, decides whether progress is reset, currentPics replaced and
     * subscribers attached; with false the prefetches run without a callback.
     */
    public void loadPics(final boolean firstLoad) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (picList == null || picList.isEmpty()) {
            return;
        }
        if (this.appearModel == null) {
            return;
        }
        if (firstLoad) {
            sliderLoadedCount = 0;
            sliderCallbackCount = 0;
            this.appearModel.mPercent = 0f;
            this.appearModel.mCallbackPercent = 0f;

        }
        int clickIndex = appearModel.getShowIndex();
        List<String> smallPics = picList.get(clickIndex).pics_small;
        final List<String> bigPics = picList.get(clickIndex).pics;
        if (bigPics == null || bigPics.isEmpty()) {
            return;
        }
        // Big frames are used directly when all are already cached or the color has no small set;
        // otherwise the small set loads first. isAllCached runs first, so the cache is checked
        // even when the small set is missing.
        if (isAllCached(bigPics) || smallPics == null || smallPics.isEmpty()) {
            if (firstLoad) {
                if (currentPics == null) {
                    currentPics = new ArrayList<>();
                }
                currentPics.clear();
                currentPics.addAll(bigPics);
            }
            for (String url : bigPics) {
                int[] imageSize = getImageSize();
                DataSource<Void> request = FrescoUtils.prefetchToDiskCache(Uri.parse(url), imageSize[0],
                        imageSize[1], firstLoad ? new ImageLoadSubscriber(this, firstLoad, url, bigPics) : null);
                // Kept in anchorRequests, which a color switch in bindSpecialItem closes as well.
                anchorRequests.add(request);
            }
        } else {
            if (firstLoad) {
                if (currentPics == null) {
                    currentPics = new ArrayList<>();
                }
                currentPics.clear();
                currentPics.addAll(smallPics);
            }
            // Tracked in picRequests, so the next color switch cancels these prefetches.
            for (String url : smallPics) {
                int[] imageSize = getImageSize();
                DataSource<Void> request = FrescoUtils.prefetchWithCallback(Uri.parse(url), imageSize[0], imageSize[1],
                        firstLoad ? new PhotoLoadSubscriber(this, firstLoad, url, smallPics, bigPics) : null);
                picRequests.add(request);
            }
        }
    }

    @Override
    public SimpleModel createHeaderModel() {
        return appearModel;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (visibilityHelper != null) {
            visibilityHelper.forceCheck();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (visibilityHelper != null) {
            visibilityHelper.forceHide();
        }
    }

    /**
     * Handles taps from the header: the full-screen button, or a color item whose model sits in
     * the view's tag. A color tap that leaves clickIndex equal to index changes nothing; otherwise
     * the header goes to status 2 with zero progress and the new color's frames are chosen by the
     * same test as loadPics.
     */
    @Override
    public void bindSpecialItem(RecyclerView.ViewHolder holder, int subPos) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (subPos == R.id.ai2) {
            // 点击全屏按钮
            new EventClick()
                    .obj_id("series_atlas_3d_full_screen")
                    .demand_id("101285")
                    .page_id(getPageId())
                    .obj_text("模型|全屏按钮")
                    .car_series_name(seriesName)
                    .car_series_id(seriesId)
                    .sub_tab("extra")
                    .report();

            if (fullScreenInfo != null) {
                // The shown color index and the series are copied into the bean before it goes to
                // the full-screen view; a null bean is still passed on.
                fullScreenInfo.clickIndex = appearModel.clickIndex;
                fullScreenInfo.mSeriesId = seriesId;
                fullScreenInfo.mSeriesName = seriesName;
            }
            // The host must be a CarAtlasActivity for this cast to succeed.
            CarAtlasActivity act = (CarAtlasActivity) getActivity();
            if (act.fullAtlasView != null) {
                act.fullAtlasView.setData(fullScreenInfo);
            }
            return;
        }
        CarAppearModel model = (CarAppearModel) holder.itemView.getTag();
        if (model == null) {
            return;
        }
        if (model.clickIndex == model.index) {
            return;
        }
        model.status = 2;
        model.mPercent = 0f;
        appearModel.mCallbackPercent = 0f;
        // Item 0 is the header; it is redrawn with payload 3 before any frame of the new color
        // arrives.
        getRecycleView().getAdapter().notifyItemChanged(0, 3);
        sliderLoadedCount = 0;
        sliderCallbackCount = 0;
        List<String> smallPics = model.headPics.get(model.clickIndex).pics_small;
        final List<String> bigPics = model.headPics.get(model.clickIndex).pics;
        if (bigPics == null || bigPics.isEmpty()) {
            return;
        }
        if (isAllCached(bigPics) || smallPics == null || smallPics.isEmpty()) {
            if (currentPics == null) {
                currentPics = new ArrayList<>();
            }
            currentPics.clear();
            currentPics.addAll(bigPics);
            // picture_type carries the frame count, e.g. 36 big frames report "360_36".
            new EventClick()
                    .obj_id("series_atlas_top_pic_color_selected")
                    .obj_text(model.headPics.get(model.clickIndex).color_name)
                    .car_series_id(seriesId)
                    .car_series_name(seriesName)
                    .sub_tab(getSubTab())
                    .picture_type("360_" + bigPics.size())
                    .demand_id("101285")
                    .report();

            // All four stages are closed before the new prefetches are queued, so work still
            // running for the previous color is cancelled first.
            cancelRequests(picRequests);
            cancelRequests(sliderRequests);
            cancelRequests(colorRequests);
            cancelRequests(anchorRequests);
            for (String url : bigPics) {
                int[] imageSize = getImageSize();
                DataSource<Void> prefetchToDiskCache = FrescoUtils.prefetchToDiskCache(Uri.parse(url),
                        imageSize[0], imageSize[1], new CarAppearLoadSubscriber(this, url, model, bigPics));
                colorRequests.add(prefetchToDiskCache);
            }
        } else {
            if (currentPics == null) {
                currentPics = new ArrayList<>();
            }
            currentPics.clear();
            currentPics.addAll(smallPics);

            cancelRequests(picRequests);
            cancelRequests(sliderRequests);
            cancelRequests(colorRequests);
            cancelRequests(anchorRequests);

            new EventClick()
                    .obj_id("series_atlas_top_pic_color_selected")
                    .obj_text(model.headPics.get(model.clickIndex).color_name)
                    .car_series_id(seriesId)
                    .car_series_name(seriesName)
                    .sub_tab(getSubTab())
                    .picture_type("360_" + smallPics.size())
                    .demand_id("101285")
                    .report();

            for (String url : smallPics) {
                int[] imageSize = getImageSize();
                DataSource<Void> prefetchWithCallback = FrescoUtils.prefetchWithCallback(Uri.parse(url), imageSize[0], imageSize[1],
                        new CarAppearListLoadSubscriber(this, url, model, smallPics, bigPics));
                picRequests.add(prefetchWithCallback);
            }
        }
    }

    /**
     * Returns false at the first URL missing from Fresco's cache; an empty list counts as cached,
     * though both callers reject empty big sets before calling.
     */
    private static boolean isAllCached(List<String> urlList) {
        for (int i = 0; i < urlList.size(); i++) {
            if (!FrescoUtils.isCached(Uri.parse(urlList.get(i)))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Closes each DataSource and skips null entries; a null or empty list is a no-op.
     */
    private static void cancelRequests(List<DataSource<Void>> list) {
        if (list != null && !list.isEmpty()) {
            for (DataSource<Void> r : list) {
                if (r != null) {
                    r.close();
                }
            }
        }
    }

    /**
     * Decides whether the header is hidden, true meaning hide; without binding or model it hides.
     * With no colorKey the model is forced to status 2 with colorFilter as chosen color, and
     * frames reload with the header kept when the filter has no color or its color matches an
     * entry; e.g. a filter color equal to headPics[2].color sets choosedIndex 2, calls
     * loadPics(true) and returns false. A set colorKey, or a filter color matching nothing,
     * returns true.
     */
    @Override
    protected boolean shouldHideHead() {
        if (this.dataBinding == null) {
            return true;
        }
        if (this.appearModel == null) {
            return true;
        }
        boolean needReload = false;
        CarAppearModel appearModel = this.appearModel;
        if (TextUtils.isEmpty(colorKey)) {
            appearModel.status = 2;
            appearModel.choosedColor = colorFilter;
            if (colorFilter == null || TextUtils.isEmpty(colorFilter.color)) {
                needReload = true;
            } else {
                for (int i = 0; i < appearModel.headPics.size(); i++) {
                    if (colorFilter.color.equals(appearModel.headPics.get(i).color)) {
                        appearModel.choosedIndex = i;
                        needReload = true;
                        break;
                    }
                }
            }
        }
        if (needReload) {
            loadPics(true);
        }
        return !needReload;
    }

    @Override
    public int getSpecialViewType() {
        return AppConstants.VIEW_TYPE_CAR_APPEAR;
    }

    /**
     * Reports a show event the first time the page becomes visible with a model; pic_num is the
     * size of mCurLoadingImgs, or 0 when it is null or empty.
     */
    @Override
    public void onVisibleToUserChanged(boolean visibleToUser, boolean invokeInResumeOrPause) {
        super.onVisibleToUserChanged(visibleToUser, invokeInResumeOrPause);
        if (visibleToUser && appearModel != null && !hasTrackedShow) {
            hasTrackedShow = true;
            int picNum = 0;
            if (appearModel.mCurLoadingImgs != null && appearModel.mCurLoadingImgs.size() > 0) {
                picNum = appearModel.mCurLoadingImgs.size();
            }
            new EventShow()
                    .obj_id("car_series_atlas_big_pic")
                    .page_id(getPageId())
                    .sub_tab(getSubTab())
                    .car_series_name(seriesName)
                    .car_series_id(seriesId)
                    .addExtraParamsMap("pic_num", String.valueOf(picNum))
                    .demand_id("100768")
                    .report();
        }
    }

    /**
     * Queues disk prefetches into sliderRequests; each request has its own subscriber, but all get
     * the same total and both lists. It resets the anchor counters, not the slider ones.
     */
    void prefetchSliderPics(List<String> pics, List<String> relatedPics) {
        if (pics != null && !pics.isEmpty()) {
            anchorLoadedCount = 0;
            anchorTotalCount = 0;
            int[] imageSize = getImageSize();
            int size = pics.size();
            for (String url : pics) {
                DataSource<Void> request = FrescoUtils.prefetchToDiskCache(Uri.parse(url), imageSize[0], imageSize[1],
                        new ImageListLoadSubscriber(this, size, pics, relatedPics));
                sliderRequests.add(request);
            }
        }
    }

    /**
     * Same shape as prefetchSliderPics but into anchorRequests, with a subscriber given only the
     * total and the list.
     */
    void prefetchAnchorPics(List<String> pics) {
        if (pics != null && !pics.isEmpty()) {
            anchorLoadedCount = 0;
            anchorTotalCount = 0;
            int[] imageSize = getImageSize();
            int size = pics.size();
            for (String url : pics) {
                DataSource<Void> request = FrescoUtils.prefetchToDiskCache(Uri.parse(url), imageSize[0], imageSize[1],
                        new ImageLoadCountSubscriber(this, size, pics));
                anchorRequests.add(request);
            }
        }
    }

    /**
     * Fetches with a callback rather than only to disk, into colorRequests, after resetting the
     * color counters.
     */
    void prefetchColorPics(List<String> pics) {
        if (pics != null && !pics.isEmpty()) {
            colorTotalCount = 0;
            colorLoadedCount = 0;
            int size = pics.size();
            for (String url : pics) {
                int[] imageSize = getImageSize();
                DataSource<Void> request = FrescoUtils.prefetchWithCallback(Uri.parse(url), imageSize[0], imageSize[1],
                        new LoadCountSubscriber(this, size, pics));
                colorRequests.add(request);
            }
        }
    }

    /**
     * The small frames of the shown color have all answered: they are shown now, and the big
     * frames are fetched to take their place once they are on disk.
     */
    void onSliderImagesLoaded(List<String> smallPics, List<String> bigPics) {
        appearModel.mCurLoadingImgs = smallPics;
        prefetchSliderPics(bigPics, bigPics);
    }

    /**
     * The big frames now stand in the header; they are decoded into memory as well, so the first
     * rotation does not wait on the disk.
     */
    void onAnchorImagesLoaded(List<String> pics) {
        prefetchColorPics(pics);
    }

    /**
     * Every big frame is decoded: the frame on screen is reloaded at full size (payload 2).
     */
    void onColorImagesLoaded(List<String> pics) {
        SimpleRecyclerAdapter adapter = getAdapter();
        // The redraw is skipped while the adapter or its data is missing or empty.
        if (adapter != null && adapter.getDataSource() != null && adapter.getDataSource().getItemCount() > 0) {
            adapter.notifyItemChanged(0, 2);
        }
    }

    /**
     * Runs after each answer for the shown color. Once the big frames were loaded straight away
     * (no small set first) and all have answered, they are decoded into memory as in
     * onAnchorImagesLoaded.
     */
    void refreshLoadingProgress() {
        // Exits unless the model has reached STATUS_FINISH and the chosen index is the one shown.
        if (appearModel == null || appearModel.status != CarAppearModel.STATUS_FINISH
                || appearModel.clickIndex != appearModel.index) {
            return;
        }
        List<String> bigPics = appearModel.headPics.get(appearModel.clickIndex).pics;
        // List.equals compares URL by URL, so this holds only when the big set was chosen directly
        // and currentPics holds those same URLs.
        if (bigPics != null && bigPics.equals(currentPics)) {
            prefetchColorPics(bigPics);
        }
    }
}
