/*
 * Runs process startup. The constructor registers a service and share settings; attachApplication
 * records launch time, calls the parent's attach, then builds four task Observables and blocks
 * until they finish. The head task runs first on the calling thread; its one value is flat-mapped
 * through ZipTaskFunction into a zip of two tasks on the shared background executor and a sync
 * task that runs on the calling thread meanwhile. When all three have emitted, traceOnCreate logs
 * the end; a thrown error goes to traceOnCreateError instead. Other overrides add anti-fraud
 * setup, supply the launch state and map memory-trim levels to trim types.
 */
package com.ss.android.auto;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.os.Handler;

import androlua.LuaManager;

import com.bytedance.article.common.monitor.AppLaunchMonitor;
import com.bytedance.article.common.monitor.AppLaunchTimer;
import com.bytedance.article.common.task.DelayTaskRunner;
import com.bytedance.common.antifraud.AntiFraudManager;
import com.bytedance.common.utility.concurrent.DefaultThreadFactory;
import com.bytedance.common.utility.concurrent.ExecutorHolder;
import com.bytedance.frameworks.registry.ServiceLocator;
import com.common.list.ListHelper;
import com.facebook.common.memory.MemoryTrimType;
import com.ss.android.AppInitDelegate;
import com.ss.android.AutoEventMonitor;
import com.ss.android.account.auth.QzoneShareHelper;
import com.ss.android.account.v2.view.AccountShareLoginFragment;
import com.ss.android.ad.adwebview.AdBrowserActivity;
import com.ss.android.ad.adwebview.AdWebViewInitializer;
import com.ss.android.ad.spreadcache.AutoRefreshSpreadManager;
import com.ss.android.article.base.feature.app.jsbridge.PaymentManager;
import com.ss.android.article.base.feature.app.constant.DimenCache;
import com.ss.android.auto.jsbridge.BridgeHandlerFactory;
import com.ss.android.article.base.AppForegroundTracker;
import com.ss.android.article.base.ArticleBaseModule;
import com.ss.android.article.base.app.account.HomeSkinSettings;
import com.ss.android.article.base.app.SingleAppData;
import com.ss.android.article.base.download.DownloadInitializer;
import com.ss.android.article.base.helper.ActivityRegistry;
import com.ss.android.article.base.feature.app.browser.ConcernMoreConfigBrowserFragment;
import com.ss.android.article.base.feature.app.browser.PgcBrowserFragment;
import com.ss.android.article.base.feature.detail2.article.NewArticleDetailFragment;
import com.ss.android.article.base.feature.detail2.picgroup.NewPicGroupDetailFragment;
import com.ss.android.article.base.feature.detail2.video.NewVideoDetailFragment;
import com.ss.android.article.base.feature.feed.activity.CategoryBrowserFragment;
import com.ss.android.article.base.feature.feed.activity.ChannelFeedActivity;
import com.ss.android.article.base.feature.feed.activity.FeedCarSeriesFragment;
import com.ss.android.article.base.feature.feed.activity.FeedCursorListFragment;
import com.ss.android.article.base.feature.feed.activity.FeedDriversFragment;
import com.ss.android.article.base.feature.feed.activity.FeedDriversStaggerFragment;
import com.ss.android.article.base.feature.feed.activity.FeedFragment;
import com.ss.android.article.base.feature.feed.activity.FeedHeaderImplFragment;
import com.ss.android.article.base.feature.feed.activity.FeedStaggerFragment;
import com.ss.android.article.base.feature.feed.activity.MineWendaListFragment;
import com.ss.android.article.base.feature.feed.manager.ActionRecordManager;
import com.ss.android.article.base.feature.pgc.UserProfileFragment;
import com.ss.android.article.base.feature.splash.SplashAdActivity;
import com.ss.android.article.base.feature.splash.SplashAdManager;
import com.ss.android.article.base.feature.update.activity.UpdateDetailFragment;
import com.ss.android.article.common.topic.TopicDependManager;
import com.ss.android.article.share.ThirdPartyInitializeModule;
import com.ss.android.article.share.cache.ShareCache;
import com.ss.android.article.share.wx.ShareBuilder;
import com.ss.android.auto.activity.BusinessDetailActivity;
import com.ss.android.auto.activity.CarStylePKActivity;
import com.ss.android.auto.activity.CommitInquiryInfoActivity;
import com.ss.android.auto.activity.CommitInquiryInfoWithDealerActivity;
import com.ss.android.auto.activity.ConcernDetailTabBrowserFragment;
import com.ss.android.auto.activity.ReplaceCarModelActivity;
import com.ss.android.auto.activity.SpeDealerPriceActivity;
import com.ss.android.auto.activity.SplashActivity;
import com.ss.android.auto.albumselect.AlbumSelectModule;
import com.ss.android.auto.config.SpManager;
import com.ss.android.auto.cropview.CropViewActivity;
import com.ss.android.auto.fragment.CarStyleListFragment;
import com.ss.android.auto.fragment.ConcernCarStyleListFragment;
import com.ss.android.auto.fragment.DealerSelectFragment;
import com.ss.android.auto.feedstream.DefaultRefreshFactory;
import com.ss.android.auto.log.LogHelper;
import com.ss.android.auto.safelua.SafeLuaLoader;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.auto.sharedialog.LayoutUtils;
import com.ss.android.auto.sharedialog.ShareDialogMgr;
import com.ss.android.auto.ugc.video.activity.UgcCommentDetailActivity;
import com.ss.android.auto.ugc.video.fragment.PluginUgcActivityFragment;
import com.ss.android.auto.ugc.video.fragment.UgcDetailFragment;
import com.ss.android.auto.ugc.video.fragment.UgcDetailFragmentV2;
import com.ss.android.auto.ugc.video.fragment.UgcFeedDriversFragment;
import com.ss.android.auto.ugc.video.fragment.UgcFeedVideoFragment;
import com.ss.android.auto.upload.AppContextHolder;
import com.ss.android.auto.videosupport.utils.VideoScreenUtils;
import com.ss.android.basicapi.application.BaseApplication;
import com.ss.android.basicapi.ui.datarefresh.ModelRegistry;
import com.ss.android.basicapi.ui.datarefresh.RefreshManager;
import com.ss.android.basicapi.ui.report.ErrorReporter;
import com.ss.android.basicapi.ui.exposure.OrientationUtils;
import com.ss.android.basicapi.ui.view.font.FontManager;
import com.ss.android.comment.view.NewCommentDetailActivity;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.android.common.performance.CommonConfig;
import com.ss.android.common.location.LocationHelper;
import com.ss.android.common.location.CityLocationHelper;
import com.ss.android.common.util.TaskExecutor;
import com.ss.android.emoji.EmojiManager;
import com.ss.android.event.ActivityLifeCycler;
import com.ss.android.event.BasicEventHook;
import com.ss.android.event.DemandIdMapping;
import com.ss.android.event.PageMapping;
import com.ss.android.garage.activity.AtlasDetailActivity;
import com.ss.android.garage.activity.AtlasFilterActivity;
import com.ss.android.garage.activity.CarFeatureConfigActivity;
import com.ss.android.garage.activity.CarFilterActivity;
import com.ss.android.garage.activity.GarageComponentsDetailActivity;
import com.ss.android.garage.activity.ImageAndVideoDetailActivity;
import com.ss.android.garage.fragment.CarModelOwnerPriceFragment;
import com.ss.android.garage.fragment.CarSeriesOwnerPriceFragment;
import com.ss.android.garage.fragment.GarageFragment;
import com.ss.android.garage.fragment.GaragePersonFragment;
import com.ss.android.garage.fragment.GreenCarFragment;
import com.ss.android.garage.fragment.MineGarageFragment;
import com.ss.android.garage.fragment.MoreConfigBrowFragment;
import com.ss.android.garage.fragment.SameLevelSeriesFragment;
import com.ss.android.garage.fragment.SecondHandCarFragment;
import com.ss.android.garage.fragment.CarDetailVideoListFragment;
import com.ss.android.garagechoose.GarageChooser;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.image.WebViewTweaker;
import com.ss.android.image.MemoryTrimRegistry;
import com.ss.android.media.camera.CameraActivity;
import com.ss.android.mediachooser.MediaChooserActivity;
import com.ss.android.mine.BaseSettingActivity;
import com.ss.android.mine.MineFragmentV2;
import com.ss.android.mine.MineGoldListFragment;
import com.ss.android.mine.WalletActivity;
import com.ss.android.mine.account.view.AccountEditFragment;
import com.ss.android.mine.friend.UgcFindUserFragment;
import com.ss.android.mine.message.MessageNotificationActivity;
import com.ss.android.module.exposed.mediamaker.ContentProxyHolder;
import com.ss.android.newmedia.AppLaunchState;
import com.ss.android.newmedia.activity.EventMediaChooseActivity;
import com.ss.android.newmedia.antifraud.AntifraudConfig;
import com.ss.android.newmedia.config.app.GarageConfigSettings;
import com.ss.android.newmedia.feedback.FeedbackActivity;
import com.ss.android.newmedia.helper.UrlPreloader;
import com.ss.android.newmedia.util.SplashLaunchHelper;
import com.ss.android.permission.PermissionHelper;
import com.ss.android.topic.fragment.SimpleBrowserFragment;
import com.ss.android.utils.thread.LaunchTimer;
import com.ss.android.wenda.feed.CarSeriesPageNewWendaFragment;

import im.quar.autolayout.config.AutoLayoutConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Overrides the AppInitDelegate hooks attachApplication, initAbTestAndCache, createLaunchState and
 * onTrimMemory; the fields application and appContext and the methods getContext, getApplication
 * and the init* calls used by the tasks are not declared here and come from the parent chain.
 */
public final class AutoApplication extends AppInitDelegate {
    private static int sInitCounter;
    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructs this object, and construction throws on a thread that has no Looper.
     */
    protected final Handler mainHandler = new Handler();

    /**
     * Runs when the object is created, before attachApplication, so the service entry and share
     * settings below already exist when any startup task runs; ServiceLocator files a
     * BrowserFragmentFactory holding this instance under the AutoEventMonitor class key.
     */
    public AutoApplication() {
        ServiceLocator.addService(
                AutoEventMonitor.class,
                new BrowserFragmentFactory(this));

        ShareCache.setShareText("YOUR_WECHAT_APP_ID");
        QzoneShareHelper.setAppId("YOUR_QQ_APP_ID");
        ShareBuilder.setAppName("autoprice");
        // The ContentProxyHolder singleton is given a MediaMakerResolver bound to this instance,
        // set once per constructed object.
        ContentProxyHolder.getInstance().setContentProxy(new MediaMakerResolver(this));
    }

    @Override
    public final void attachApplication(Application app) {
        // The static application reference is set before super.attachApplication and before any
        // task, so code that reads BaseApplication.application during startup never sees it
        // unset.
        BaseApplication.application = app;
        // The start time is taken before super.attachApplication, so the launch measurement also
        // covers the parent's own attach work and every task below.
        AppLaunchTimer.setAppStartTime(System.currentTimeMillis());
        AppLaunchMonitor.beginTracking();
        LaunchTimer.start();
        LaunchTimer.logElapsed("AutoBusinessMainProcessApp.onCreate");

        super.attachApplication(app);

        // head tasks
        Observable<Object> headTask = Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            // No subscribeOn is applied, so this body runs on the thread that calls
            // blockingSubscribe below, and it finishes before flatMap builds and subscribes the
            // other three tasks; its one emitted value carries no data and only triggers that
            // flatMap.
            initHeadTasks();
            AppLaunchMonitor.markHeadTask();
            emitter.onNext(true);
            emitter.onComplete();
        });

        // background tasks 0
        Observable<Object> asyncTask0 = Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            // Subscribed on the shared background executor (see subscribeOn at the end of this
            // lambda), so this body overlaps asyncTask1 and the sync task and must not depend on
            // their steps; the difference from bgStart in milliseconds is logged at the end.
            long bgStart = System.currentTimeMillis();
            initBackground(application);

            // Keys are class canonical names and values are page keys; many classes share one key,
            // such as the feed fragments that all map to page_category. A repeated put replaces
            // the earlier value, and the keys put twice here (CategoryBrowserFragment,
            // CarSeriesPageNewWendaFragment) carry the same value both times, so the map is
            // unchanged by the repeat.
            HashMap<String, String> mPageMapping = new HashMap<>();
            mPageMapping.put(GaragePersonFragment.class.getCanonicalName(), "page_garage");
            mPageMapping.put(SecondHandCarFragment.class.getCanonicalName(), "page_brand_list");
            mPageMapping.put(MineFragmentV2.class.getCanonicalName(), "page_mine_tab");
            mPageMapping.put(FeedbackActivity.class.getCanonicalName(), "page_feedback");


            mPageMapping.put(GarageFragment.class.getCanonicalName(), "page_brand_list");
            mPageMapping.put(GreenCarFragment.class.getCanonicalName(), "page_brand_list");
            mPageMapping.put(MineGarageFragment.class.getCanonicalName(), "page_brand_list_garage");

            mPageMapping.put(NewArticleDetailFragment.class.getCanonicalName(),
                    "page_detail");
            mPageMapping.put(NewPicGroupDetailFragment.class.getCanonicalName(),
                    "page_detail");
            mPageMapping.put(NewVideoDetailFragment.class.getCanonicalName(), "page_detail");
            mPageMapping.put(UpdateDetailFragment.class.getCanonicalName(), "page_comment_detail");
            mPageMapping.put(ConcernDetailTabBrowserFragment.class.getCanonicalName(),
                    "page_car_series");
            mPageMapping.put(CarSeriesPageNewWendaFragment.class.getCanonicalName(), "page_car_series");
            mPageMapping.put(PgcBrowserFragment.class.getCanonicalName(), "page_media");
            mPageMapping.put(ConcernMoreConfigBrowserFragment.class.getCanonicalName(),
                    "page_more_config");

            mPageMapping.put(UgcDetailFragment.class.getCanonicalName(),
                    "page_detail");
            mPageMapping.put(UgcDetailFragmentV2.class.getCanonicalName(),
                    "page_detail");
            mPageMapping.put(UgcCommentDetailActivity.class.getCanonicalName(), "page_answer_detail");
            mPageMapping.put(WebViewTweaker.class.getCanonicalName(), "page_series_pic_detail");


            mPageMapping.put(DealerSelectFragment.class.getCanonicalName(), "page_order_sugdealer");
            mPageMapping.put(CarStyleListFragment.class.getCanonicalName(), "page_car_style_list");

            mPageMapping.put(ConcernCarStyleListFragment.class.getCanonicalName(), "page_car_series");
            mPageMapping.put(SimpleBrowserFragment.class.getCanonicalName(), "page_more_config");

            mPageMapping.put(MoreConfigBrowFragment.class.getCanonicalName(), "page_more_config");
            mPageMapping.put(CategoryBrowserFragment.class.getCanonicalName(), "page_category");

            mPageMapping.put(CategoryBrowserFragment.class.getCanonicalName(), "page_category");
            mPageMapping.put(BaseSettingActivity.class.getCanonicalName(), "page_settings");
            mPageMapping.put(MessageNotificationActivity.class.getCanonicalName(), "page_message");
            mPageMapping.put(CarFilterActivity.class.getCanonicalName(), "page_select_para");
            mPageMapping.put(SplashAdActivity.class.getCanonicalName(), "ad_launch");

            mPageMapping.put(SpeDealerPriceActivity.class.getCanonicalName(), "page_order_specdealer");
            mPageMapping.put(ReplaceCarModelActivity.class.getCanonicalName(), "page_select_car_style");
            mPageMapping.put(CarStylePKActivity.class.getCanonicalName(), "page_car_pk_list");
            mPageMapping.put(MediaChooserActivity.class.getCanonicalName(), "page_car_talk_photo_list");
            mPageMapping.put(BusinessDetailActivity.class.getCanonicalName(), "page_car_dealer");


            mPageMapping.put(FeedFragment.class.getCanonicalName(), "page_category");
            mPageMapping.put(FeedCarSeriesFragment.class.getCanonicalName(), "page_car_series");
            mPageMapping.put(CarSeriesPageNewWendaFragment.class.getCanonicalName(), "page_car_series");
            mPageMapping.put(FeedDriversFragment.class.getCanonicalName(), "page_category");
            mPageMapping.put(FeedCursorListFragment.class.getCanonicalName(), "page_my_collection_list");
            mPageMapping.put(EventMediaChooseActivity.class.getCanonicalName(), "page_car_talk_photo_list");

            mPageMapping.put(UgcFeedVideoFragment.class.getCanonicalName(), "page_ugc_dc_main");

            mPageMapping.put(AccountShareLoginFragment.class.getCanonicalName(), "page_tt_login_float_layer");
            mPageMapping.put(CropViewActivity.class.getCanonicalName(), "page_pic_crop");

            mPageMapping.put(FeedStaggerFragment.class.getCanonicalName(), "page_category");
            mPageMapping.put(FeedDriversStaggerFragment.class.getCanonicalName(), "page_category");
            mPageMapping.put(FeedHeaderImplFragment.class.getCanonicalName(), "page_category");
            mPageMapping.put(UgcFeedDriversFragment.class.getCanonicalName(), "page_category");

            mPageMapping.put(UserProfileFragment.class.getCanonicalName(), "page_user_profile");


            mPageMapping.put(AtlasFilterActivity.class.getCanonicalName(),
                    "page_series_pic_item_selected");

            mPageMapping.put(MineGoldListFragment.class.getCanonicalName(),
                    "page_mine_gold_detail");

            mPageMapping.put(GarageComponentsDetailActivity.class.getCanonicalName(),
                    "page_car_highlights_detail");
            mPageMapping.put(CarFeatureConfigActivity.class.getCanonicalName(),
                    "page_car_highlights_list");

            mPageMapping.put(CommitInquiryInfoActivity.class.getCanonicalName(), "page_order_dealer_success");
            mPageMapping.put(NewCommentDetailActivity.class.getCanonicalName(), "page_comment_detail");

            mPageMapping.put(MineWendaListFragment.class.getCanonicalName(), "page_new_my_qa_list");
            // getName gives the same string as getCanonicalName for a top-level class but uses '$'
            // instead of '.' before a nested class name, so the key format depends on where the
            // class is declared.
            mPageMapping.put(CommitInquiryInfoWithDealerActivity.class.getName(), "page_order_success_car_recommend");
            mPageMapping.put(PluginUgcActivityFragment.class.getCanonicalName(), "page_hot_activitys");
            mPageMapping.put(UgcFindUserFragment.class.getCanonicalName(), "page_recommend_user");

            // These keys are plain strings rather than class references, so the map needs no class
            // on hand; they have to be spelled exactly as the canonical names used for the other
            // keys to line up with them.
            mPageMapping.put("com.ss.android.mediaedit.VideoRecordActivity", "page_ugc_video_play");
            mPageMapping.put("com.ss.android.mediaedit.CutVideoActivity", "page_ugc_video_cut");
            mPageMapping.put("com.ss.android.mediaedit.ChooseOnlineMusicActivity", "page_ugc_music_list");
            mPageMapping.put("com.ss.android.mediaedit.ChooseCoverActivity", "page_ugc_cover_selected");
            mPageMapping.put("com.ss.android.mediaedit.VideoPublishEditActivity", "page_edit_ugc_video");
            mPageMapping.put("com.ss.android.mediaedit.VideoPublishActivity", "page_ugc_video_release");
            mPageMapping.put("com.ss.android.mediaedit.MediaChooserActivity",
                    "page_local_photo_list");
            mPageMapping.put("com.ss.android.mediaedit.VideoPublishPreviewActivity", "page_preview_ugc_video");

            mPageMapping.put(CameraActivity.class.getCanonicalName(), "page_shooting_know_car");
            mPageMapping.put(WalletActivity.class.getCanonicalName(), "page_my_wallet");
            mPageMapping.put(AdBrowserActivity.class.getCanonicalName(), "ad_detail_text");
            mPageMapping.put(CarSeriesOwnerPriceFragment.class.getCanonicalName(),
                    "page_series_owner_price");
            mPageMapping.put(CarModelOwnerPriceFragment.class.getCanonicalName(), "page_car_owner_price");
            mPageMapping.put(ChannelFeedActivity.class.getCanonicalName(), "page_channel_feed");
            mPageMapping.put(AccountEditFragment.class.getCanonicalName(), "page_editor_my_profile");
            mPageMapping.put(ImageAndVideoDetailActivity.class.getCanonicalName(), "page_detail");
            mPageMapping.put(AtlasDetailActivity.class.getCanonicalName(), "page_series_pic_detail");

            // The mapping is handed over once, after every entry is put, so PageMapping receives
            // the complete map in a single call rather than piece by piece.
            PageMapping.injectMapping(mPageMapping);

            // Keyed by class name like the page map; ids need not be unique, for example three
            // keys share 100697 and two share 101285, so only the class name identifies an entry.
            HashMap<String, String> mIdMapping = new HashMap<>();
            mIdMapping.put(GaragePersonFragment.class.getCanonicalName(), "100461");
            mIdMapping.put(AtlasFilterActivity.class.getCanonicalName(), "100697");
            mIdMapping.put(MineGoldListFragment.class.getCanonicalName(), "100698");
            mIdMapping.put(GarageComponentsDetailActivity.class.getCanonicalName(),
                    "100766");

            mIdMapping.put(CommitInquiryInfoActivity.class.getCanonicalName(), "100842");
            mIdMapping.put(NewCommentDetailActivity.class.getCanonicalName(), "100849");

            mIdMapping.put(UgcCommentDetailActivity.class.getCanonicalName(),
                    "100765");
            mIdMapping.put(CommitInquiryInfoWithDealerActivity.class.getCanonicalName(),
                    "100863");

            mIdMapping.put("com.ss.android.mediaedit.VideoPublishEditActivity",
                    "100697");
            mIdMapping.put("com.ss.android.mediaedit.MediaChooserActivity",
                    "100697");

            mIdMapping.put(CameraActivity.class.getCanonicalName(),
                    "100910");
            mIdMapping.put(WalletActivity.class.getCanonicalName(),
                    "101142");

            mIdMapping.put(CarSeriesOwnerPriceFragment.class.getCanonicalName(),
                    "101285");
            mIdMapping.put(CarModelOwnerPriceFragment.class.getCanonicalName(),
                    "101285");
            mIdMapping.put(CarDetailVideoListFragment.class.getCanonicalName(),
                    "101484");
            mIdMapping.put(ChannelFeedActivity.class.getCanonicalName(),
                    "101573");
            mIdMapping.put(SameLevelSeriesFragment.class.getCanonicalName(),
                    "101556"); //同级车

            mIdMapping.put(AccountEditFragment.class.getCanonicalName(),
                    "102234");

            mIdMapping.put(ImageAndVideoDetailActivity.class.getCanonicalName(),
                    "102480");
            DemandIdMapping.injectMapping(mIdMapping);

            // The returned instance is discarded; the call is made only for what obtaining the
            // singleton does, and it happens on this background thread.
            ActivityRegistry.getInstance();

            LogHelper.logVerbose("LaunchDebug",
                    "Async Init -- background_thread_task_0: " + (System.currentTimeMillis() - bgStart));
            // Each task marks its own milestone in AppLaunchMonitor just before emitting, so the
            // marks record when that task's work finished rather than when the zip completes.
            AppLaunchMonitor.markAsyncTask0();
            // Exactly one value and then completion: zip pairs the first value of each source, so
            // a task that emitted nothing would stall the zip and keep attachApplication blocked.
            emitter.onNext(true);
            emitter.onComplete();
        }).subscribeOn(Schedulers.from(ExecutorHolder.getBackgroundExecutor()));

        // background tasks 1
        Observable<Object> asyncTask1 = Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            // Also subscribed on the background executor, in parallel with asyncTask0 and the sync
            // task; its steps run in the order written but have no ordering against the other
            // tasks' steps, and its elapsed milliseconds are logged at the end.
            long start = System.currentTimeMillis();
            initBackgroundTasks();

            AutoRefreshSpreadManager.getInstance(getContext());

            SplashAdManager.initSplashAd(getContext());

            AppForegroundTracker.register(application);

            DownloadInitializer.init(getContext());

            AdWebViewInitializer.initWebViewFactory(appContext);

            UrlPreloader.init(getContext());

            // The city helper singleton is given a LocationRefreshCallback bound to this instance
            // as a listener.
            CityLocationHelper.getInstance(getContext()).addListener(new LocationRefreshCallback(this));

            LuaManager.getInstance().init(getContext());

            // SafeLuaLoader.load runs after LuaManager.init within this same task, so the manager
            // has been initialised before the load starts.
            SafeLuaLoader.load(application);
            LogHelper.logVerbose("LaunchDebug",
                    "Async Init -- background_thread_task_1: " + (System.currentTimeMillis() - start));
            AppLaunchMonitor.markAsyncTask1();
            emitter.onNext(true);
            emitter.onComplete();
        }).subscribeOn(Schedulers.from(ExecutorHolder.getBackgroundExecutor()));

        // sync tasks
        Observable<Object> syncTask = Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            // No subscribeOn, so zip subscribes to it on the thread that ran the head task, the
            // one blocked in attachApplication; zip subscribes to its sources in argument order,
            // so both background tasks are already scheduled when this body begins.
            long start = System.currentTimeMillis();

            initSyncTasks(); /*====== 主线程同步执行的task ======*/

            OrientationUtils.init(application); /*====== 全局初始化OrientationUtils ======*/

            // The instance is discarded; only the effect of obtaining the singleton here, on the
            // blocked calling thread, is wanted.
            ActionRecordManager.getInstance();

            // The garage settings listen for the stored settings that initDelayed reads; made
            // later, the new-energy page read its entrance settings unset and failed to load.
            GarageConfigSettings.getInstance();

            try {
                // Class.forName with one argument also initialises the class, running its static
                // initialisers; the returned Class is not used, and any exception, including a
                // missing class, is swallowed so startup continues.
                Class<?> clazz = Class.forName(
                        "com.ss.android.article.base.utils.messageBus.customConfig" +
                                ".RegisterCustomTaskStatic");
            } catch (Exception ignore) {
            }

            TopicDependManager.getInstance();

            getContext();

            new SourceHolder(appContext);

            AutoLayoutConfig.init(getApplication(),
                    new AutoScaleAdapter(this)); /*====== UI适配 ====== */

            // init receives the application before start is called on the same singleton; both run
            // on the calling thread during the sync task.
            SpManager.getInstance().init(application);
            SpManager.getInstance().start(); /*====== 集中管理sharePreference的Manager ======*/

            HomeSkinSettings.init(getContext());

            StartupConfigInitializer.registerHomeKeyReceiver(application);

            FontManager.initialize(application);

            // The listener is registered before LocationHelper.init runs, so it is already
            // attached for anything init does.
            LocationHelper.addListener(new AutoLocationListener(this));
            LocationHelper.init(getContext());

            // RefreshManager gets its factory before the feed models are registered into
            // ModelRegistry.models by a FeedModelRegistry bound to this instance.
            RefreshManager.initialize(getContext(), new DefaultRefreshFactory());
            new FeedModelRegistry(this).registerModels(ModelRegistry.models);

            ErrorReporter.setReporter(new MonitorReporter(this));

            // reading the instance forces the class to load
            ListHelper listHelper = ListHelper.INSTANCE;

            SplashLaunchHelper.scheduleSplashCheck(getContext());

            // Runs only when CommonConfig.lifecycleDisabled is false; the ActivityLifeCycler
            // object created here is not kept, and the static init is then given the application.
            if (!CommonConfig.lifecycleDisabled) {
                new ActivityLifeCycler();
                ActivityLifeCycler.init(application);
            }

            // TaskExecutor's work goes to a cached pool: threads are created on demand, reused
            // when idle, ended after sixty idle seconds, and the pool has no upper bound on thread
            // count.
            TaskExecutor.ExecutorConfigBuilder configBuilder = new TaskExecutor.ExecutorConfigBuilder()
                    .setExecutor(Executors.newCachedThreadPool(
                            new DefaultThreadFactory("application background threads", true)));
            TaskExecutor.getInstance().setConfig(configBuilder);

            AppContextHolder.setAppContext(getContext());

            // The share dialog's layout helper gets the context before its host is set; both
            // must be ready before any share dialog opens.
            Context context = getContext();
            ShareDialogCallbacks shareDialogCallbacks = new ShareDialogCallbacks(this);
            LayoutUtils.init(context);
            DimenCache.initDimens(context);
            ShareDialogMgr.setHost(shareDialogCallbacks);

            ThirdPartyInitializeModule.init(getContext());

            // PermissionHelper receives the context and four bridge objects, each constructed with
            // this instance.
            PermissionHelper.init(
                    getContext(),
                    new UploadPickBridge(this),
                    new WeixinLoginHandler(this),
                    new ShareCallbackStub(this),
                    new CommentCallbackStub(this)
            );

            AlbumSelectModule.init(getContext(), new LoginListenerStub(this));

            // Each setter stores one callback for the global card module; every callback built
            // with new here takes this instance, while DefaultStateCallback.instance below is a
            // shared static object.
            GlobalCardModuleCallbacks.setAppUtilsCallback(new AutoSpreadCallback(this));
            GlobalCardModuleCallbacks.setDisplayCallback(new CardImageDisplayBridge(this));
            GlobalCardModuleCallbacks.setValueCallback(new MessageBusBridge(this));
            GlobalCardModuleCallbacks.setUrlCallback(new TextConverterBridge(this));
            GlobalCardModuleCallbacks.setEventCallback(new StatEventReporter(this));
            // Every reported event is forwarded by its name and its JSON parameters to
            // AppLogNewUtils.onEventV3.
            BasicEventHook.setEventReportHook(event -> AppLogNewUtils.onEventV3(event.getEventName(), event.getParamJson()));
            // The map is captured by the hook below and lives as long as the hook;
            // Collections.synchronizedMap locks the map for each put, get and remove, so callers
            // on different threads are serialised, and get returns null for an absent key.
            final Map<Object, Object> staticRes = Collections.synchronizedMap(new HashMap<>());
            BasicEventHook.setStaticResHook(new BasicEventHook.StaticResHook() {
                @Override
                public void put(Object key, Object value) {
                    staticRes.put(key, value);
                }

                @Override
                public Object get(Object key) {
                    return staticRes.get(key);
                }

                @Override
                public void remove(Object key) {
                    staticRes.remove(key);
                }
            });
            // DefaultStateCallback.instance and, further down, DefaultModuleListener.instance are
            // static shared objects, unlike the other callbacks, which are new objects bound to
            // this instance.
            GlobalCardModuleCallbacks.setStateCallback(DefaultStateCallback.instance);
            GlobalCardModuleCallbacks.setListCallback(new EventDispatcherBridge(this));
            GlobalCardModuleCallbacks.setSpipeDataCallback(new SpipeAccountProvider(this));
            GlobalCardModuleCallbacks.setAppDataCallback(new AppConfigProvider(this));
            GlobalCardModuleCallbacks.setVideoCallback(new VideoDecodeProvider(this));
            GlobalCardModuleCallbacks.setReleaseCallback(new DetailPrefetchProvider(this));
            GlobalCardModuleCallbacks.setPlaceholderCallback(new EmptyGlobalCardBridge(this));
            GlobalCardModuleCallbacks.setUserActionCallback(new PushBadgeProvider(this));
            GlobalCardModuleCallbacks.setAdCallback(new AutoSpreadAdapter(this));
            GlobalCardModuleCallbacks.setDraweeCallback(new DraweeImageProvider(this));
            GlobalCardModuleCallbacks.setPriceDialogCallback(new AskPriceDialogProvider(this));
            GlobalCardModuleCallbacks.setGarageCallback(new ImageLoaderBridge(this));
            // The provider forwards its five arguments unchanged and in the same order to
            // VideoScreenUtils.computeFitSize.
            ArticleBaseModule.setProvider((w, h, maxWidth, defaultHeight, maxHeight) ->
                    VideoScreenUtils.computeFitSize(w, h, maxWidth, defaultHeight, maxHeight));

            ArticleBaseModule.setListener(DefaultModuleListener.instance);
            // The web pages' bridge calls reach the app's own handlers through this provider.
            PaymentManager.getInstance().setProvider(new BridgeHandlerFactory());

            // GarageChooser receives the context and a GarageChooseCallback bound to this
            // instance.
            GarageChooser.init(getContext(), new GarageChooseCallback(this));

            // AutoAppInitializer is only added to the DelayTaskRunner singleton's task list here;
            // it is not run as part of this task.
            DelayTaskRunner.getInstance().addTask(new AutoAppInitializer());

            AppLaunchTimer.setLastSaveTime(System.currentTimeMillis());

            EmojiManager.init(getContext());

            // From here on schema routing goes through an AdSchemaHandler bound to this instance;
            // it is set near the end of the sync task, after the other sync inits.
            SchemaRouter.setDelegate(new AdSchemaHandler(this));

            LogHelper.logVerbose("LaunchDebug",
                    "Sync Init -- main_thread_task: " + (System.currentTimeMillis() - start));
            AppLaunchMonitor.markSyncTask();
            emitter.onNext(true);
            emitter.onComplete();
        });

        //head tasks => three tasks (00、01、sync) zipped => finish callback
        headTask.flatMap(new ZipTaskFunction(asyncTask0, asyncTask1, syncTask))
                .blockingSubscribe(result -> traceOnCreate(),
                        throwable -> traceOnCreateError());
        // Reached only after blockingSubscribe returns, which happens once the zip completes or
        // any task fails, so both this log and markAppEnd run in either case.
        LaunchTimer.logElapsed("ArticleApplication duration");
        AppLaunchMonitor.markAppEnd();
    }

    /**
     * Returns one Observable that emits true once, after each source has emitted its first value,
     * then completes; an error from any source ends it with that error. ZipTaskFunction passes
     * asyncTask0, asyncTask1 and syncTask in that order, so the parameter named headTask receives
     * asyncTask0 and the one named asyncTask0 receives asyncTask1. The return type is Object to
     * fit the raw Function used by flatMap.
     */
    static final Object zipTasks(
            Observable<Object> headTask,
            Observable<Object> asyncTask0,
            Observable<Object> syncTask) throws Exception {
        return Observable.zip(headTask, asyncTask0, syncTask, (first, second, third) -> true);
    }

    /**
     * Value consumer of blockingSubscribe: called for the zip's single true, so it runs once, on
     * the blocked calling thread, after every task has emitted.
     */
    static final void traceOnCreate() throws Exception {
        LaunchTimer.logElapsed("ArticleApplication.onCreate");
        AppLaunchMonitor.markThreadEnd();
    }

    /**
     * Error consumer of blockingSubscribe: a throwable from any task, including one thrown on the
     * background executor, is delivered here on the calling thread, and no value consumer call
     * follows.
     */
    static final void traceOnCreateError() throws Exception {
        LaunchTimer.logElapsed("ArticleApplication.onCreate:throwable");
    }

    /**
     * The parent's setup runs first; then the anti-fraud manager is obtained with the context,
     * given AntifraudConfig as its dependency, obtained again, and its cache is cleared last.
     */
    @Override
    protected final void initAbTestAndCache() {
        super.initAbTestAndCache();

        AntiFraudManager.getInstance(getContext());
        AntiFraudManager.setDepend(AntifraudConfig.getInstance());
        AntiFraudManager.getInstance(getContext());
        AntiFraudManager.clearCache();
    }

    @Override
    protected final AppLaunchState createLaunchState() {
        return new SingleAppData(
                appContext, "/ss_auto", "news",
                "YOUR_WECHAT_APP_ID",
                SplashActivity.class);
    }

    /**
     * super runs for every level; only three exact levels trim image memory here. Example:
     * TRIM_MEMORY_RUNNING_LOW (10) trims as OnCloseToDalvikHeapLimit, while
     * TRIM_MEMORY_RUNNING_CRITICAL (15) or TRIM_MEMORY_COMPLETE (80) match no branch and trim
     * nothing in this method.
     */
    @Override
    public final void onTrimMemory(int level) {
        super.onTrimMemory(level);

        if (ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE == level) {
            MemoryTrimRegistry.getInstance().trimMemory(
                    MemoryTrimType.OnSystemLowMemoryWhileAppInForeground);
        } else if (ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW == level) {
            MemoryTrimRegistry.getInstance().trimMemory(MemoryTrimType.OnCloseToDalvikHeapLimit);
        } else if (ComponentCallbacks2.TRIM_MEMORY_BACKGROUND == level) {
            MemoryTrimRegistry.getInstance().trimMemory(MemoryTrimType.OnSystemLowMemoryWhileAppInBackground);
        }
    }
}
