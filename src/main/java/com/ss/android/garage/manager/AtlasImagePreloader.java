/*
 * Prefetches the car appearance gallery's pictures into Fresco's disk cache and records progress
 * on the shared CarAppearModel (status, mPercent, mCallbackPercent, mCurLoadingImgs) through
 * subscriber classes that update this object's package-visible counters. loadPics loads the
 * clicked head group's full pictures through PicListSubscriber. loadPreferredPics picks a color
 * group by the model's show index: when every full picture is already cached, or there are no
 * small pictures, it loads the full ones through SmallUrlSubscriber; otherwise it loads the small
 * ones first, and their subscribers chain further rounds over the full list. loadedUrls holds the
 * current batch so that subscribers of a replaced batch ignore their results.
 */
package com.ss.android.garage.manager;

import android.net.Uri;

import com.facebook.datasource.DataSource;
import com.ss.android.garage.appear.CarAppearViewHolder;
import com.ss.android.garage.item_model.CarAppearModel;
import com.ss.android.image.FrescoUtils;
import com.ss.android.model.AtlasHeadBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AtlasImagePreloader {
    /**
     * Counters for the chained small and large rounds; SmallUrlFallbackSubscriber and
     * SmallPicSubscriber reset them to 0 before starting each round.
     */
    int largeSuccessCount;
    int largeFailCount;
    int smallFailCount;
    int smallSuccessCount;
    List<DataSource<Void>> smallRequests;
    List<DataSource<Void>> largeRequests;
    CarAppearModel model;
    LoadCallback loadCallback;
    /**
     * Counts for the first round of a load; both are reset to 0 at the start of loadPics and
     * loadPreferredPics and read by every subscriber of that round.
     */
    int successCount;
    int failedCount;
    /**
     * URLs of the current first round; subscribers check membership, so clearing and refilling it
     * makes callbacks from an earlier batch no-ops.
     */
    List<String> loadedUrls;
    private ArrayList<AtlasHeadBean.CategoryListBean.ColorPicListBean> colorPicList;
    private List<DataSource<Void>> thumbRequests;
    private List<DataSource<Void>> fullRequests;

    public AtlasImagePreloader(ArrayList<AtlasHeadBean.CategoryListBean.ColorPicListBean> list, CarAppearModel carAppearModel) {
        this.loadedUrls = new ArrayList<>();
        this.thumbRequests = new ArrayList<>();
        this.fullRequests = new ArrayList<>();
        this.smallRequests = new ArrayList<>();
        this.largeRequests = new ArrayList<>();
        this.model = carAppearModel;
        this.colorPicList = list;
    }

    public final void setLoadCallback(LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    /**
     * Marks the model as loading (status 2, both percentages 0) and notifies the callback with
     * code 1 before any request starts; an empty or null picture list for the clicked group stops
     * right after that.
     */
    public final void loadPics() {
        this.model.status = 2;
        this.model.mPercent = 0.0f;
        this.model.mCallbackPercent = 0.0f;
        if (this.loadCallback != null) {
            this.loadCallback.onLoadCallBack(1);
        }
        this.successCount = 0;
        this.failedCount = 0;
        List<String> picsSmall = this.model.headPics.get(this.model.clickIndex).pics_small;
        List<String> pics = this.model.headPics.get(this.model.clickIndex).pics;
        if (pics == null || pics.isEmpty()) {
            return;
        }
        // Scans the leading cached pictures; the result is not used
        for (int i = 0; i < pics.size() && FrescoUtils.isCached(Uri.parse(pics.get(i))); i++) {
        }
        if (this.loadedUrls == null) {
            this.loadedUrls = new ArrayList<>();
        }
        this.loadedUrls.clear();
        this.loadedUrls.addAll(pics);
        // Outstanding large prefetches from an earlier load are closed before the new round
        // starts.
        cancelRequests(this.largeRequests);
        Iterator<String> iterator = pics.iterator();
        while (iterator.hasNext()) {
            String url = iterator.next();
            int[] imageSize = CarAppearViewHolder.computeImageSize();
            // Each full-size URL is prefetched at the size computed by CarAppearViewHolder, and
            // every handle is kept in smallRequests.
            this.smallRequests.add(FrescoUtils.prefetchToDiskCache(Uri.parse(url), imageSize[0], imageSize[1], new PicListSubscriber(this, url, pics)));
        }
    }

    /**
     * Closes every non-null request in the list; a null or empty list does nothing.
     */
    private static void cancelRequests(List<DataSource<Void>> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        Iterator<DataSource<Void>> iterator = list.iterator();
        while (iterator.hasNext()) {
            DataSource<Void> request = iterator.next();
            if (request != null) {
                request.close();
            }
        }
    }

    /**
     * Unlike loadPics, this leaves status unchanged and sends no callback up front; it returns
     * early when there is no color list or model, or when the chosen group has no full-size
     * pictures.
     */
    public final void loadPreferredPics() {
        if (this.colorPicList == null || this.colorPicList.isEmpty() || this.model == null) {
            return;
        }
        this.successCount = 0;
        this.failedCount = 0;
        this.model.mPercent = 0.0f;
        this.model.mCallbackPercent = 0.0f;
        int showIndex = this.model.getShowIndex();
        List<String> picsSmall = this.colorPicList.get(showIndex).pics_small;
        List<String> pics = this.colorPicList.get(showIndex).pics;
        if (pics == null || pics.isEmpty()) {
            return;
        }
        boolean allCached = false;
        int i = 0;
        // Stops at the first uncached picture; for [a, b, c] with only b uncached the loop breaks
        // at i = 1 and allCached stays false, while reaching the end sets it true.
        while (true) {
            if (i >= pics.size()) {
                allCached = true;
                break;
            } else if (!FrescoUtils.isCached(Uri.parse(pics.get(i)))) {
                break;
            } else {
                i++;
            }
        }
        // Not every full-size picture is cached: load the small ones first
        if (!allCached && picsSmall != null && !picsSmall.isEmpty()) {
            if (this.loadedUrls == null) {
                this.loadedUrls = new ArrayList<>();
            }
            this.loadedUrls.clear();
            // In this path loadedUrls holds the small URLs, since those are what the first-round
            // subscribers check.
            this.loadedUrls.addAll(picsSmall);
            Iterator<String> iterator = picsSmall.iterator();
            while (iterator.hasNext()) {
                String url = iterator.next();
                int[] imageSize = CarAppearViewHolder.computeImageSize();
                // Each subscriber also receives the full-size list so that, once every small
                // picture has finished, it can chain the next round over it.
                FrescoUtils.prefetchToDiskCache(Uri.parse(url), imageSize[0], imageSize[1], new SmallUrlFallbackSubscriber(this, url, picsSmall, pics));
            }
            return;
        }
        // Reached when all full pictures are cached or no small pictures exist; the full-size list
        // then becomes the current batch.
        if (this.loadedUrls == null) {
            this.loadedUrls = new ArrayList<>();
        }
        this.loadedUrls.clear();
        this.loadedUrls.addAll(pics);
        Iterator<String> picsIterator = pics.iterator();
        while (picsIterator.hasNext()) {
            String url = picsIterator.next();
            int[] imageSize = CarAppearViewHolder.computeImageSize();
            // These handles go into largeRequests, so the next loadPics closes them.
            this.largeRequests.add(FrescoUtils.prefetchToDiskCache(Uri.parse(url), imageSize[0], imageSize[1], new SmallUrlSubscriber(this, url, pics)));
        }
    }

    public interface LoadCallback {
        void onLoadCallBack(int code);
    }
}
