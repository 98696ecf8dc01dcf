/*
 * Builds a feed tab that puts locally made cards for just-published posts above the server items,
 * with an optional operation entrance. Upload-success events from the message bus become mock
 * video or picture cards. Each card is inserted at index 0 of the refresh manager's item store,
 * and the list scrolls to it. A later successful refresh first strips every card flagged fromMock,
 * so server items take their place. A static RecyclerItemStore shared by all instances supplies
 * extra items to addLocalData and is pruned each time a header request starts. After every
 * refresh, pass or fail, refreshOperation either hides the entrance for operation id "3010" or
 * prefetches its image.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.feature.operation.OperationModel;
import com.ss.android.article.base.feature.feed.ui.publish.PublishReminderView;
import com.ss.android.article.base.feature.operation.OperationManager;
import com.ss.android.article.common.event.TagHolder;
import com.ss.android.auto.upload.IGlobalUploadRootViewProxy;
import com.ss.android.auto.upload.model.UploadType;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.event.EventClick;
import com.ss.android.globalcard.bean.AutoLabelBean;
import com.ss.android.globalcard.bean.DiscussLabelBean;
import com.ss.android.globalcard.bean.ThreadCellImageBean;
import com.ss.android.globalcard.bean.UgcUserInfoBean;
import com.ss.android.globalcard.followcar.VideoModelFactory;
import com.ss.android.globalcard.simplemodel.DriversPicModel;
import com.ss.android.globalcard.simplemodel.DriversVideoModel;
import com.ss.android.image.FrescoUtils;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.model.GraphicInfo;
import com.ss.android.model.VideoUploadInfo;
import com.ss.android.newmedia.config.app.remote.MotorMainConfig;
import com.ss.android.upload.event.VideoUploadStateEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FeedDriversFragment extends FeedHeaderImplFragment {

    /**
     * Created in setUploadProxy during initView; which factory builds it depends on the root
     * view's type.
     */
    private IGlobalUploadRootViewProxy mUploadProxy;
    /**
     * Static, so its items outlive any single fragment and are shared by every instance;
     * addLocalData reads it and clearLocalUploadSuccessModel prunes it.
     */
    private static RecyclerItemStore sLocalSdb = new RecyclerItemStore();
    /**
     * Both views are looked up by id in setOperationLayout, so they stay null until initView has
     * run.
     */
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
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInvisible) {
        super.onVisibleToUserChanged(isVisibleToUser, invokeInvisible);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.j6;
    }

    private void setUploadProxy() {
        // A ViewGroup root gets a proxy built from the activity and tuned with fixed dp offsets
        // (15 dp, 65 dp). Any other root falls back to placing the proxy inside swipeToLoadLayout
        // without that tuning.
        if (mRootView instanceof ViewGroup) {
            mUploadProxy = PublishReminderView.createFor(getActivity());
            mUploadProxy.hideProgress(2);
            mUploadProxy.showStage(LayoutUtils.dpToPx(15.0F));
            mUploadProxy.updateProgress(LayoutUtils.dpToPx(65.0F));
        } else {
            mUploadProxy = PublishReminderView.createIn(swipeToLoadLayout);
        }
    }

    private void setOperationLayout() {
        // The casts assume the layout from getViewLayout holds a RelativeLayout and a
        // SimpleDraweeView under these ids; a missing id would fail on the setOnClickListener
        // line.
        mOperationLayout = (RelativeLayout) mRootView.findViewById(R.id.a7o);
        mOperationMain = (SimpleDraweeView) mRootView.findViewById(R.id.a7p);
        mOperationLayout.setOnClickListener(new FragmentOperationClickListener(this));
    }

    /**
     * Reports one click event with fixed object, demand and act_name values, tagged with this
     * page's id and sub tab.
     */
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
     * Each guard below hides the entrance and stops; this method never makes it visible itself, so
     * showing it is left to the prefetch subscriber.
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
        // Only the first image model is used; its dp width and height are converted to pixels, and
        // a non-positive result counts as unusable.
        String imgUrl = model.imgModels.get(0).url;
        int imgW = LayoutUtils.dpToPxAdaptive(model.imgModels.get(0).width);
        int imgH = LayoutUtils.dpToPxAdaptive(model.imgModels.get(0).height);
        if(TextUtils.isEmpty(imgUrl) || imgW<=0 || imgH<=0){
            UiUtils.setVisibilityIfChanged(mOperationLayout,View.GONE);
            return;
        }
        // The subscriber receives the pixel size and URL so it can act once the prefetch reports
        // back.
        FrescoUtils.prefetchWithCallback(Uri.parse(imgUrl), imgW, imgH, new OperationImageSubscriber(this, imgW, imgH, imgUrl));
    }

    @Override
    protected void doCreateHeaderHttp() {
        super.doCreateHeaderHttp();
        // Runs after the base class starts the header request, so local items matching
        // UploadingFilter are dropped before new header data arrives.
        clearLocalUploadSuccessModel();
    }

    private void clearLocalUploadSuccessModel() {
        // Matches are gathered into a separate list first and then removed one by one; an empty
        // list leaves the store untouched.
        List<SimpleItem> list = sLocalSdb.filterItems(new UploadingFilter(this));
        if(!list.isEmpty()){
            for(SimpleItem item : list){
                sLocalSdb.removeItem(item);
            }
        }
    }

    @Override
    protected void doRefreshMoreSuccess(ArrayList models) {
        // Mock cards inserted after uploads are removed before the new page is applied; the store
        // is re-attached only when clearLocalData reports that something was removed.
        if (clearLocalData()) {
            mRefreshManager.attachAdapter(mRefreshManager.createAdapter());
        }
        super.doRefreshMoreSuccess(models);
        // Called on both success and failure, so the operation entrance is rechecked after every
        // refresh attempt.
        refreshOperation();
    }

    @Override
    protected void doRefreshMoreFail() {
        super.doRefreshMoreFail();
        refreshOperation();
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
    public void addLocalData(ArrayList models) {
        // Prepends all local models at index 0 in their store order, ahead of whatever the list
        // already held; with two local items A, B and models [X], the result is [A, B, X].
        if (sLocalSdb!=null && sLocalSdb.getItemCount()>0){
            List<SimpleModel> list = new ArrayList<>();
            for(SimpleItem item : sLocalSdb.getItems()){
                list.add(item.getModel());
            }
            models.addAll(0,list);
        }
    }

    @Override
    protected void modifyHeaderModelBeforeAddToRecyclerView(RecyclerItemStore store) {
        super.modifyHeaderModelBeforeAddToRecyclerView(store);
    }

    /**
     * Removes only the first item whose thread id matches the tag and then re-attaches the store;
     * no match, or no refresh manager or store, means nothing changes.
     */
    private void deleteUploadItem(String tag) {
        if(mRefreshManager == null || mRefreshManager.createAdapter() == null){
            return;
        }
        RecyclerItemStore newStore = mRefreshManager.createAdapter();
        List<SimpleItem> list = newStore.filterItems(new ThreadIdFilter(this,tag));
        if (list.isEmpty()) {
            return;
        }
        SimpleItem item = list.get(0);
        newStore.removeItem(item);
        mRefreshManager.attachAdapter(newStore);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1000:
                if(data != null && data.getExtras() != null && resultCode == Activity.RESULT_OK){
                    if(data.getExtras().get("extra_images") != null) {
                        return;
                    } else {
                        return;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Subscriber
    public void handleUploadDeleteEvent(TagHolder tagHolder) {
        // Tags that are null or empty are ignored rather than matched against items.
        if (tagHolder == null || TextUtils.isEmpty(tagHolder.tag)){
            return;
        }
        deleteUploadItem(tagHolder.tag);
    }

    @Subscriber
    public void handleDriversUploadSuccessEvent(UploadType upload) {
        // The two checks are independent: MODE_SINGLE routes to the video handler and MODE_NONE to
        // the picture handler; other statuses do nothing.
        if (upload.status == VideoUploadStateEvent.MODE_SINGLE) {
            handleDriversVideoUploadSuccess(upload.videoUploadInfo);
        }
        if(upload.status == VideoUploadStateEvent.MODE_NONE) {
            handleDriversPicUploadSuccess(upload.graphicInfo);
        }
    }

    /**
     * Unlike the picture path, insertion here runs at once on the calling thread instead of being
     * posted to mHandler.
     */
    public void handleDriversVideoUploadSuccess(VideoUploadInfo videoInfo) {
        DriversVideoModel model = VideoModelFactory.buildDriversVideoModel(videoInfo, getFeedType());
        // A null model from the factory is skipped here and is not inserted below.
        if (model != null) {
            model.mShowImage = MotorMainConfig.getInstance().shouldShowSplash();
        }
        RecyclerItemStore filteredStore = mRefreshManager.createAdapter();
        // A card is added only when the store already holds items, so an empty feed gets no mock
        // card.
        if (model != null && filteredStore != null && filteredStore.getItemCount() > 0) {
            // The single model is wrapped in a list because addItemsAt takes a list of models.
            List<? extends SimpleModel> list = new ArrayList<>();
            ((List<SimpleModel>) list).add(model);
            filteredStore.addItemsAt(0, (List<? extends SimpleModel>) list);
            mRefreshManager.attachAdapter(filteredStore);
            // Scrolls to the position equal to the header count, the first position past the
            // header items.
            mRecyclerView.scrollToPosition(filteredStore.getHeaderCount());
            notifyUgcList();
            delayAutoPlayVideo();
        }
    }

    /**
     * Walks the store's item list and removes, through the iterator, every video or picture model
     * flagged fromMock; returns true if at least one was removed.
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

    /**
     * Current epoch time in milliseconds as a decimal string, e.g. 1700000000123 becomes
     * "1700000000123", used as the mock card's hot time.
     */
    public String getMockHotTime(){
        return String.valueOf(System.currentTimeMillis());
    }

    public void handleDriversPicUploadSuccess(GraphicInfo info) {
        int mFeedType = getFeedType();
        String mHostTime = getMockHotTime();
        DriversPicModel model;
        // A null GraphicInfo gives a null model, and the insertion step below is then skipped.
        if (info == null) {
            model = null;
        } else {
            // 由本地图文信息构造一条发布成功的mock卡片
            model = new DriversPicModel();
            model.setHotTime(mHostTime);
            model.setFeedType(mFeedType);
            model.setServerType("2306");
            model.setNative(true);
            UgcUserInfoBean userInfo = new UgcUserInfoBean();
            // Author fields come from the signed-in account, so the card shows the current user as
            // poster.
            userInfo.avatarUrl = SpipeData.getInstance().getAvatarUrl();
            userInfo.name = SpipeData.getInstance().getUserName();
            userInfo.userId = "" + SpipeData.getInstance().getUserId();
            model.user_info = userInfo;
            model.fromMock = true;
            model.content = info.content;
            model.activity_label = new AutoLabelBean();
            if (!TextUtils.isEmpty(info.series_name)) {
                AutoLabelBean seriesLabel = new AutoLabelBean();
                seriesLabel.name = info.series_name;
                model.activity_label = seriesLabel;
            }
            model.image_list = new ArrayList<>();
            // One image bean per local path, in list order; type is fixed to 0.
            for (int i = 0; i < info.localImageList.size(); i++) {
                ThreadCellImageBean image = new ThreadCellImageBean();
                image.url = info.localImageList.get(i);
                image.type = 0;
                // 只解析图片尺寸，不加载位图
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                options.inJustDecodeBounds = true;
                String path = info.localImageList.get(i);
                if (path.startsWith("file://")) {
                    path = path.replace("file://", "");
                }
                // With inJustDecodeBounds set, the call fills outWidth and outHeight; Android sets
                // them to -1 if the file cannot be decoded, and those values are copied as they
                // are.
                BitmapFactory.decodeFile(path, options);
                image.width = options.outWidth;
                image.height = options.outHeight;
                model.image_list.add(image);
            }
            model.auto_label = new AutoLabelBean();
            model.auto_label.name = info.series_name;
            // The final activity label is a fresh bean, named "#" plus act_name only when act_name
            // is non-empty (act_name "run" gives "#run"); otherwise it has no name.
            model.activity_label = new AutoLabelBean();
            if (!TextUtils.isEmpty(info.act_name)) {
                model.activity_label.name = "#" + info.act_name;
                model.activity_label.open_url = "null";
            }
            model.read_count = 0;
            model.discuss_label = new DiscussLabelBean();
            model.discuss_label.name = info.series_name;
            model.thread_id = String.valueOf(info.thread_id);
            model.open_url = "sslocal://drivers_detail?&tid=" + model.thread_id + "&ugc_is_mock=1";
        }
        if (model != null) {
            model.mShowImage = MotorMainConfig.getInstance().shouldShowSplash();
        }
        RecyclerItemStore filteredStore = mRefreshManager.createAdapter();
        // Same guard as the video path: a null model or an empty store means no insertion.
        if(model != null && filteredStore != null && filteredStore.getItemCount()>0){
            DriversPicModel tempModel = model;
            // The insertion, scroll and notifications run in a later message on mHandler; the
            // lambda captures tempModel and the store fetched above.
            mHandler.post(() -> {
                List<? extends SimpleModel> list = new ArrayList<>();
                ((List<SimpleModel>)list).add(tempModel);
                filteredStore.addItemsAt(0, (List<? extends SimpleModel>) list);
                mRefreshManager.attachAdapter(filteredStore);
                mRecyclerView.scrollToPosition(filteredStore.getHeaderCount());
                notifyUgcList();
                delayAutoPlayVideo();
            });
        }
    }

}
