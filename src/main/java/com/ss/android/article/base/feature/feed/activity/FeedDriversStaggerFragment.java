/*
 * Builds the staggered-grid variant of the drivers feed tab. It shows the same operation entrance
 * for id "3010" after every refresh and strips fromMock cards on a successful refresh. Only video
 * upload events are handled here, and only when the event's uniquePageId equals this activity's
 * hash code. The new card is then inserted at the top. A delayed task is posted so a staggered
 * grid can lay out again. This variant keeps no static local item store.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.article.base.feature.feed.ui.publish.PublishReminderView;
import com.ss.android.article.base.feature.operation.OperationManager;
import com.ss.android.article.base.feature.operation.OperationModel;
import com.ss.android.auto.upload.IGlobalUploadRootViewProxy;
import com.ss.android.auto.upload.model.UploadType;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.event.EventClick;
import com.ss.android.globalcard.followcar.VideoModelFactory;
import com.ss.android.globalcard.simplemodel.DriversPicModel;
import com.ss.android.globalcard.simplemodel.DriversVideoModel;
import com.ss.android.image.FrescoUtils;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.model.VideoUploadInfo;
import com.ss.android.upload.event.VideoUploadStateEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FeedDriversStaggerFragment extends FeedStaggerFragment {

    /**
     * Set in setUploadProxy from initView; a ViewGroup root hosts it directly, otherwise
     * swipeToLoadLayout does.
     */
    private IGlobalUploadRootViewProxy mUploadProxy;
    RelativeLayout mOperationLayout;
    SimpleDraweeView mOperationMain;

    @Override
    protected void initView() {
        super.initView();
        setUploadProxy();
        setOperationLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int getViewLayout() {
        return R.layout.j7;
    }

    @Override
    protected boolean useHeaderCache() {
        return true;
    }

    @Override
    protected boolean isNeedCacheHeader() {
        return true;
    }

    @Override
    protected void doRefreshMoreSuccess(ArrayList models) {
        // Mock video and picture cards are removed before the new page is applied; the store is
        // re-attached only if clearLocalData removed something.
        if (clearLocalData()) {
            mRefreshManager.attachAdapter(mRefreshManager.createAdapter());
        }
        super.doRefreshMoreSuccess(models);
        refreshOperation();
    }

    @Override
    protected void doRefreshMoreFail() {
        super.doRefreshMoreFail();
        // The entrance is rechecked after failures as well as successes.
        refreshOperation();
    }

    @Override
    protected void modifyHeaderModelBeforeAddToRecyclerView(RecyclerItemStore store) {
        super.modifyHeaderModelBeforeAddToRecyclerView(store);
    }

    private void setUploadProxy() {
        if (mRootView instanceof ViewGroup) {
            mUploadProxy = PublishReminderView.createIn((ViewGroup) mRootView);
            // The staggered variant uses stage value 1 and a 15 dp offset, and skips the progress
            // update the list variant applies.
            mUploadProxy.hideProgress(1);
            mUploadProxy.showStage(LayoutUtils.dpToPx(15.0F));
        } else {
            mUploadProxy = PublishReminderView.createIn(swipeToLoadLayout);
        }
    }

    private void setOperationLayout() {
        mOperationLayout = (RelativeLayout) mRootView.findViewById(R.id.a7o);
        mOperationMain = (SimpleDraweeView) mRootView.findViewById(R.id.a7p);
        mOperationLayout.setOnClickListener(new StaggerOperationClickListener(this));
    }

    final void eventV3OpClick() {
        new EventClick()
                .page_id(getPageId())
                .obj_id("category_act_main_entrance")
                .sub_tab(getSubTab())
                .demand_id("100520")
                .addExtraParamsMap("act_name", "red_package_rain")
                .report();
    }

    /**
     * Every guard hides the entrance and returns; making it visible is left to
     * StaggerOperationImageSubscriber after the prefetch.
     */
    private void refreshOperation() {
        if(!OperationManager.getInstance().canShowById("3010")){
            UiUtils.setVisibilityIfChanged(mOperationLayout,View.GONE);
            return;
        }
        OperationModel model = OperationManager.getInstance().getModel("3010");
        if(model == null || model.imgModels == null || model.imgModels.size() == 0){
            UiUtils.setVisibilityIfChanged(mOperationLayout,View.GONE);
            return;
        }
        String imgUrl = model.imgModels.get(0).url;
        // Only the first image model is used; dp sizes that convert to zero or less hide the
        // entrance.
        int imgW = LayoutUtils.dpToPxAdaptive(model.imgModels.get(0).width);
        int imgH = LayoutUtils.dpToPxAdaptive(model.imgModels.get(0).height);
        if(TextUtils.isEmpty(imgUrl) || imgW<=0 || imgH<=0){
            UiUtils.setVisibilityIfChanged(mOperationLayout,View.GONE);
            return;
        }
        FrescoUtils.prefetchWithCallback(Uri.parse(imgUrl), imgW, imgH, new StaggerOperationImageSubscriber(this, imgW, imgH, imgUrl));
    }

    @Subscriber
    public void handleDriversUploadSuccessEvent(UploadType upload) {
        // The page check keeps an upload started from another activity from adding a card here;
        // picture uploads (MODE_NONE) are ignored in this variant.
        if (upload.status == VideoUploadStateEvent.MODE_SINGLE
                && String.valueOf(getActivity().hashCode()).equals(upload.videoUploadInfo.uniquePageId)) {
            handleDriversVideoUploadSuccess(upload.videoUploadInfo);
        }
    }

    public void handleDriversVideoUploadSuccess(VideoUploadInfo videoInfo) {
        DriversVideoModel model = VideoModelFactory.buildDriversVideoModel(videoInfo, getFeedType());
        RecyclerItemStore mFilteredItemStore = mRefreshManager.createAdapter();
        // Nothing is inserted for a null model or an empty store.
        if (model != null && mFilteredItemStore != null && mFilteredItemStore.getItemCount() > 0) {
            List<SimpleModel> list = new ArrayList<>();
            list.add(model);
            mFilteredItemStore.addItemsAt(0, list);
            mRefreshManager.attachAdapter(mFilteredItemStore);
            // Scrolls to the header count, the first position after the header items.
            mRecyclerView.scrollToPosition(mFilteredItemStore.getHeaderCount());
            notifyUgcList();
            RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
            // The 200 ms delayed task is posted only for a StaggeredGridLayoutManager; other
            // layout managers get no follow-up.
            if(layoutManager instanceof StaggeredGridLayoutManager){
                mHandler.postDelayed(new LayoutRefreshTask(this,layoutManager), 200);
            }
        }
    }

    /**
     * Removes, through the iterator, each video or picture model flagged fromMock and returns
     * whether any removal happened.
     */
    private boolean clearLocalData(){
        boolean deleted = false;
        if(mRefreshManager.createAdapter() != null && mRefreshManager.createAdapter().getItems() != null){
            Iterator<SimpleItem> iterator = mRefreshManager.createAdapter().getItems().iterator();
            while (iterator.hasNext()){
                SimpleItem item = iterator.next();
                SimpleModel model = item.getModel();
                if(model instanceof DriversVideoModel
                        && ((DriversVideoModel)model).fromMock){
                    deleted = true;
                    iterator.remove();
                }
                if(model instanceof DriversPicModel
                        && ((DriversPicModel)model).fromMock){
                    deleted = true;
                    iterator.remove();
                }
            }
        }
        return deleted;
    }

}
