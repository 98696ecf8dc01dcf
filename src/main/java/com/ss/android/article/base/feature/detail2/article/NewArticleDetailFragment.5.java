package com.ss.android.article.base.feature.detail2.article;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import com.bytedance.article.base.mvp.PresenterFragment;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils.NetworkType;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.google.gson.Gson;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.ImageProvider;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.presenter.CommentActionListener;
import com.ss.android.article.base.feature.detail.presenter.DetailBottomBarPresenter;
import com.ss.android.article.base.feature.detail2.DetailView;
import com.ss.android.article.base.feature.detail2.article.callback.DetailController;
import com.ss.android.article.base.feature.detail2.article.detailsections.ArticleDetailViews;
import com.ss.android.article.base.feature.detail2.article.view.ArticleDetailView;
import com.ss.android.article.base.feature.detail2.article.webview.ArticleDetailWebLoader;
import com.ss.android.article.base.feature.detail2.comment.CommentShowHost;
import com.ss.android.article.base.feature.detail2.config.DetailStyleConfig;
import com.ss.android.article.base.feature.detail2.model.DetailArguments;
import com.ss.android.article.base.feature.detail2.widget.DetailActionListener;
import com.ss.android.article.base.feature.detail2.widget.SerialCatalogView;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.app.impression.ImpressionListAdapter;
import com.ss.android.article.base.feature.feed.FeedHost;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.base.feature.subscribe.manager.SubscribeManager;
import com.ss.android.article.base.helper.ArticleConfig;
import com.ss.android.article.base.helper.NightModeUtils;
import com.ss.android.auto.config.settings.AutoSettings;
import com.ss.android.auto.config.upload.CloudUploadSettings;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.comment.action.model.CommentItem;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.WebViewScripts;
import com.ss.android.image.loader.LargeImageListener;
import com.ss.android.model.ItemIdInfo;
import com.ss.android.newmedia.app.StateViewHolder;
import com.ss.android.newmedia.app.SwipeBackControl;
import com.ss.android.newmedia.model.ArticleCacheResponse;
import com.ss.android.newmedia.util.WebDownloadUtils;
import com.ss.android.timing.StageTracker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewArticleDetailFragment
        extends PresenterFragment<DetailController>
        implements WeakHandler.WeakHandlerCallback, ImageProvider.ImageLoadListener,
        CommentActionListener,
        DetailBottomBarPresenter.ItemProvider,
        ArticleDetailView, CommentShowHost,
        DetailView, DetailActionListener, LargeImageListener, SwipeBackControl {


    public static final String TAG;
    protected SpipeData mSpipe;
    AppData mAppData;
    ArticleDetailViews mHolder;
    long mStayPageAdId;
    String mUserAgent;
    String mDefaultUA;
    Article mArticle;
    long mItemId;
    long mGroupId;
    boolean mHasLocalDataBinded;
    int mFontSizePref;
    boolean mTranscodeSent;
    protected Context mContext;
    long mStartStayPageTime;
    ItemIdInfo mStayPageIdInfo;
    SerialCatalogView mCatalogLayout;
    private boolean isBindCataLog;
    private boolean enableJsPreRender;
    private boolean enablePreLoadWebView;
    private AutoSettings mIns;
    private DetailArguments mParams;

    static final class WebImpressionInfo {
        public int state = 0;
        public int screenCount;
        public float percentage;
        public String url;
        public int maxScrollHeight;

        private WebImpressionInfo() {
        }

        @Override
        public final String toString() {
            return "url = " + url + ", screencount = " + screenCount + ", precentage = " + percentage + ", maxscrollheight = " + maxScrollHeight;
        }
    }

    final class CommentHolder extends StateViewHolder {
        public CommentHolder(View parent) {
            super(parent);
        }

        @Override
        protected final void refresh() {
            if (mHolder != null)
                instanceCommentInfo(mGroupId, mHolder);
        }

        @Override
        public final void showEmpty() {
            super.showEmpty();
            hideNoNetViewComment();
        }
    }

    final class ImpressionInfo {
        ImpressionListAdapter adapter;
        int position;
    }

    public static boolean USEING_PGC_DETAIL_URL = false;

    @Override
    public String bindWebUrl(final ArticleDetailViews holder, final String url, final boolean fromWebview) {
        String nurl = url;
        if (holder == null)
            return "";

        ViewUtils.setVisibility(holder.scrollView, View.VISIBLE);
        ViewUtils.setVisibility(holder.toolbar, View.VISIBLE);

        if (mParams.articleDetail != null) {
            updatePgcLayout(mParams.articleDetail.mPgcName, mParams.articleDetail.mPgcUserAvatar, mParams.articleDetail.mMediaId, false);
        }

        refreshNightOverlay();

        holder.toolbar.setTag(R.id.cd, null);
        holder.hasFooter = true;

        if (fromWebview) {
            // Maps the font preference to the page's tt_font value: 1 is s, 2 is l, 3 is xl, and
            // any other value, 0 included, stays m.
            String font_size = "m";
            if (mFontSizePref == 1) {
                font_size = "s";
            } else if (mFontSizePref == 2)
                font_size = "l";
            else if (mFontSizePref == 3)
                font_size = "xl";

            int loadImage = CloudUploadSettings.getInstance(getContext()).loadImageMode.getValue();
            NetworkType type = NetworkUtils2.getNetworkType(mContext);
            boolean load_image_4_g = mAppData.getAbSettings().isLoadImage4G();
            // On 4G with the load-image-on-4G switch on, mode 1 replaces the user's setting, so
            // mode 2 can no longer turn images off there.
            if (load_image_4_g == true && type == NetworkType.MOBILE_4G) {
                loadImage = 1;
            }

            // Image rule for web pages: no network always means no images and Wi-Fi always means
            // images; on other networks only load mode 2 turns them off.
            boolean tt_image = true;
            if (type == NetworkType.NONE) {
                // 无网络，不加载图片
                tt_image = false;
            } else if (type == NetworkType.WIFI) {
                // wifi，加载
                tt_image = true;
            } else if (loadImage == 2) {
                tt_image = false;
            }

            boolean tt_daymode = !AppData.isAppFeatureEnabled();

            // Query separator: "&" only when a '?' appears after the first character, otherwise
            // "?". A url such as "a.html?x=1" gets "&tt_font=m...", while "a.html" gets
            // "?tt_font=m...".
            StringBuilder b = new StringBuilder(nurl);
            if (nurl != null && nurl.indexOf('?') > 0)
                b.append("&");
            else
                b.append("?");

            b.append("tt_font=").append(font_size);
            b.append("&tt_daymode=").append(tt_daymode ? 1 : 0);
            b.append("&tt_image=").append(tt_image ? 1 : 0);
            b.append("&tt_from=app");

            nurl = b.toString();
        } else {
            setWebViewTextSize(holder.toolbar, mFontSizePref);
        }

        // The web view tags record how the content was bound. A remote url sets ce, clears cc and
        // cf, and leaves cb to the caller; bindWebViewContent sets cf and cb instead.
        holder.toolbar.setTag(R.id.ce, fromWebview ? Boolean.TRUE : null);

        holder.toolbar.setTag(R.id.cc, null);
        holder.toolbar.setTag(R.id.cf, null);

        HashMap<String, String> headers = new HashMap<String, String>();
        if (mArticle != null) {
            String ua = this.mUserAgent;
            // Web-type articles that forbid UA changes get the default user agent instead of the
            // app's custom one.
            if (mArticle != null && mArticle.isWebType() && mArticle.forbidModiyUA()) {
                ua = this.mDefaultUA;
            }
            WebDownloadUtils.putRequestHeaders(headers, ua, mArticle.mWapHeaders);
        }
        if (holder.toolbar != null) {
            holder.toolbar.setAddCommonParam(false);
        }
        NetworkUtils2.loadUrlWithHeaders(nurl, holder.toolbar, headers, false);

        setWebUrl(nurl);
        // History is cleared after the new url is set, so going back cannot return to the previous
        // article's page.
        holder.toolbar.clearHistory();

        if (mArticle != null) {
            updateReadStatus(mArticle);
        }
        tryStartStayPage(holder);

        holder.scrollView.setEnableDetectContentSizeChange(true);

        return nurl;
    }

    /**
     * Chooses between loading the article url through the presenter, loading it straight into the
     * web view, or treating the article as native content. Then it starts stay-page timing and
     * binds the info section.
     */
    void tryBindContent(
            final ArticleDetailViews holder,
            final Article article,
            final long shareMeiId,
            final long adId,
            final boolean useffBackupUrl) {
        if (holder == null)
            return;

        // Deleted articles bind nothing; the activity is told only while it is not finishing.
        if (article.mDeleted) {
            if (!isFinishing()) {
                getDetailActivity().onArticleDeleted(article);
            }
            return;
        }

        final long groupId = article.mGroupId;
        final long itemId = article.mItemId;
        final int aggrType = article.mAggrType;

        String url = null;
        boolean supportJs = false;
        boolean transcode = false;
        if (article.isWebType()) {
            url = article.mArticleUrl;
            supportJs = article.supportJs();
            transcode = article.getTransformWeb();
            // Transcoding is reported as off for ad pages, whatever the article's setting.
            if (transcode) {
                if (adId > 0L) {
                    transcode = false;
                }
            }
        }

        if (!StringUtils.isEmpty(url)) {
            // The transcode_false event is sent at most once per fragment, guarded by
            // mTranscodeSent.
            if (transcode && !mTranscodeSent) {
                mTranscodeSent = true;
                onEvent("transcode_false");
            }

            // Non-ad articles with no backup url are loaded by the presenter with group_id and
            // log_pb added. Ads and the backup path go straight to the web view.
            if (adId <= 0L && !useffBackupUrl) {
                holder.scrollView.setVisibility(View.VISIBLE);
                refreshNightOverlay();
                UrlBuilder urlBuilder = new UrlBuilder(url);
                urlBuilder.addParam("group_id", groupId);
                urlBuilder.addParam("log_pb", article.mLogPb);

                getPresenter().loadGroupUrl(urlBuilder.build(), groupId);
                updateProgress(10);
                getPresenter().reloadDetail();
            } else {
                // When the same url is already showing, the view is blanked first so the page
                // loads again rather than keeping stale content.
                if (url.equals(holder.toolbar.getUrl())) {
                    WebViewScripts.executeScript(holder.toolbar, "about:blank");
                }

                final ArticleCacheResponse cacheResponse = getPresenter().getCacheResponse();
                // A cached response replaces the url only on a 200 status with content and a
                // matching url, so the page loads from the cached address.
                if (cacheResponse != null && cacheResponse.statusCode == 200 && !StringUtils.isEmpty(cacheResponse.content) && WebDownloadUtils.isUrlMatch(cacheResponse.url, url)) {
                    url = cacheResponse.url;
                }

                if (adId <= 0) {
                    getPresenter().setCurrentUrl(url);
                }
                final String preloadUrl = bindWebUrl(holder, url, supportJs);
                if (useffBackupUrl) {
                    holder.toolbar.setTag(R.id.cb, preloadUrl);
                }
            }
        } else {
            // No url means native content, so the page-load progress bar is disabled.
            mDisableProgressBar = true;
            doOnDetailLoaded(mParams.articleDetail);
        }

        if (holder.hasFooter) {
            long curTime = System.currentTimeMillis();
            // Marks the article read again only if it was last read under 60 seconds (60 * 1000
            // ms) ago.
            if (article != null && curTime - article.mReadTimestamp < 60 * 1000) {
                updateReadStatus(article);
            }

            // Stay-page timing starts once; later binds keep the first start time, ids and ad id.
            if (mStartStayPageTime <= 0) {
                mStartStayPageTime = curTime;
                mStayPageIdInfo = new ItemIdInfo(groupId, itemId, aggrType);
                mStayPageAdId = adId;
            }
        }

        holder.infoSection.bindArticle(article);

        tryLoadInfo(article);

        initCommentFragment();
    }

    private ArticleDetailWebLoader articleWebViewPreloadHelper;


    /**
     * Pre-rendered path. It returns false without touching the holder unless JS pre-render and web
     * view preload are both enabled and an article is set. Otherwise it returns what the preload
     * helper reports.
     */
    private boolean bindWebViewContentPreLoad(final ArticleDetailViews holder, final String webViewContent, final String h5Extra) {
        if (holder == null || mArticle == null || !enableJsPreRender || !this.enablePreLoadWebView) {
            return false;
        }

        holder.hasCommentBar = false;
        holder.hasFooter = true;
        // scrollState is incremented on every bind and sent as the page token, so each load
        // carries a new token.
        ++holder.scrollState;
        holder.scrollView.setVisibility(View.VISIBLE);

        final Article article = mArticle;
        if (article == null)
            return false;

        updateReadStatus(article);

        tryStartStayPage(holder);

        if (holder.toolbar != null) {
            getPresenter().setCurrentGroupId(article.getGroupId());

            final boolean ret = articleWebViewPreloadHelper.bindPreloadContent(mContext, holder.scrollView, getPresenter(), webViewContent, h5Extra, mArticle, mParams.articleDetail, getPresenter().isGalleryMode());
            mHasLocalDataBinded = true;
            setWebUrl("file:///android_asset/article/");

            return ret;
        }

        return false;
    }

    /**
     * Builds a full HTML page around webViewContent and loads it with a local asset base url.
     * Display settings go into meta tags and extra data into window globals for the page scripts.
     */
    void bindWebViewContent(final ArticleDetailViews holder, final String webViewContent, final String h5Extra) {
        if (holder == null || mArticle == null) {
            return;
        }

        holder.hasCommentBar = false;
        holder.hasFooter = true;
        ++holder.scrollState;
        holder.scrollView.setVisibility(View.VISIBLE);

        final Article article = mArticle;
        if (article == null) {
            return;
        }

        updateReadStatus(article);

        tryStartStayPage(holder);

        String url = "file:///android_asset/article/" + "?item_id=" + article.mGroupId + "&token=" + holder.scrollState + "&iid=" + AppLog.getInstallId() + "&device_platform=android";
        int vc = 0;
        PackageManager pm = mContext.getPackageManager();
        if (pm != null) {
            try {
                PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), 0);
                vc = pi.versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (vc != 0)
            url += ("&version_code=" + vc);
        // device_id
        if (!TextUtils.isEmpty(AppLog.getDeviceId()))
            url += ("&device_id=" + AppLog.getDeviceId());

        final String jsConfigText = mAppData.getJsConfigText();
        String assetUriPrefix = jsConfigText + "/v55";
        File f = new File(assetUriPrefix);
        String baseUri;
        // Uses the v55 folder under the path from getJsConfigText when it exists on disk,
        // otherwise the relative "v55/" under the asset base url.
        if (f.exists()) {
            baseUri = "file://" + assetUriPrefix + "/";
        } else
            baseUri = "v55/";

        if (NightModeUtils.isNightMode(getContext())) {
            String backupEventSender = AppData.getInstance().getEventSenderHostBackup();
            if (!StringUtils.isEmpty(backupEventSender))
                baseUri = backupEventSender;
        }

        String androidJsUri = baseUri + "js/android.js";
        String androidCssUri = baseUri + "css/android.css";
        String libJsUri = baseUri + "js/lib.js";

        StringBuilder b = new StringBuilder();

        if (Logger.debug())
            Logger.v(TAG, "bindContent for " + article.mGroupId + " " + baseUri);

        boolean loadImage = true;
        String load_image = "thumb";
        int loadImageMode = CloudUploadSettings.getInstance(getContext()).loadImageMode.getValue();
        boolean load_image_4_g = mAppData.getAbSettings().isLoadImage4G();
        NetworkType type = NetworkUtils2.getNetworkType(mContext);
        // Image mode for the page: none without a network; origin on Wi-Fi, with load mode 1, or
        // on 4G with the 4G switch; none with mode 2; thumb otherwise.
        if (type == NetworkType.NONE) {
            // 无网络，不加载图片
            loadImage = false;
            load_image = "none";
        } else if (type == NetworkType.WIFI || loadImageMode == 1) {
            // wifi，加载原图
            load_image = "origin";
        } else if (type == NetworkType.MOBILE_4G && load_image_4_g == true) {
            // 4g下，按照 "流量设置" 里面的设置加载原图
            load_image = "origin";
        } else if (loadImageMode == 2) {
            // 不加载图片
            loadImage = false;
            load_image = "none";
        } else {
            load_image = "thumb";
        }

        // Content size changes are watched only in thumb mode.
        holder.scrollView.setEnableDetectContentSizeChange("thumb".equals(load_image));

        int user_digg = 0;
        if (article.mUserDigg)
            user_digg = 1;
        int user_bury = 0;
        if (article.mUserBury)
            user_bury = 1;

        final String font = getFontSize(mFontSizePref);

        b.append("<html>");

        b.append("<head>");

        b.append("<meta name=\"viewport\" content=\"width=device-width, user-scalable=no, initial-scale=1.0\" >\n");

        if (AppData.isAppFeatureEnabled()) {
            b.append("<meta name=\"night_mode\" content=\"1\" >\n");
        }

        boolean show_video = NetworkUtils2.isNetworkAvailable(mContext);

        //[begin] lazy load parameter for H5
        mAppData.syncAbSettings();
        // Lazy-load policy: 1 turns it on for Wi-Fi only, 2 for Wi-Fi or 3G, and any other value
        // leaves it off.
        int lazyLoadMode = (mIns.lazyLoadPolicy).value;

        boolean useLazyLoad = false;

        if (lazyLoadMode == 1 || lazyLoadMode == 2) {
            useLazyLoad = true;
            if (lazyLoadMode == 2) {
                useLazyLoad = (type == NetworkType.MOBILE_3G || type == NetworkType.WIFI);
            }
            if (lazyLoadMode == 1) {
                useLazyLoad = (type == NetworkType.WIFI);
            }
        }
        //[end] lazy load

        b.append("<meta name=\"show_avatar\" content=\"").append(loadImage ? 1 : 0).append("\" >\n");
        b.append("<meta name=\"show_video\" content=\"").append(show_video ? 1 : 0).append("\" >\n");
        b.append("<meta name=\"load_image\" content=\"").append(load_image).append("\" >\n"); // 可选：[none, thumb, origin]
        b.append("<meta name=\"digg_count\" content=\"").append(article.mDiggCount).append("\" >\n");
        b.append("<meta name=\"bury_count\" content=\"").append(article.mBuryCount).append("\" >\n");
        b.append("<meta name=\"user_digg\" content=\"").append(user_digg).append("\" >\n");
        b.append("<meta name=\"user_bury\" content=\"").append(user_bury).append("\" >\n");
        b.append("<meta name=\"font_size\" content=\"").append(font).append("\" >\n");
        b.append("<meta name=\"group_id\" content=\"").append(article.mGroupId).append("\" >\n");

        b.append("<link rel=\"stylesheet\" type=\"text/css\" href=\"");
        if (USEING_PGC_DETAIL_URL)
            b.append("http://static.example/article.css");
        else
            b.append(androidCssUri);

        b.append("\" />\n");

        b.append("<style>.mediasug-arrow-button, .mediasug-outer-container, .copy-authorbar{display:none !important;}" +
                ".subscribe-button{-webkit-transform: translateX(0) !important;transform: translateX(0) !important;}</style>");

        b.append("<script type=\"text/javascript\">\n");
        b.append("  var url_prefix = \"").append("content://com.ss.android.article.base.ImageProvider12251/").append("\";\n");

        // [begin] lazy load parameter for H5
        if (useLazyLoad) {
            b.append("  var close_lazyload = true;\n");
        }
        // [end] lazy load
        b.append("</script>\n");

        b.append("</head>");

        // Body font class uses the part of the font name before the first underscore. For
        // "m_large" the class is "font_m".
        String[] fonts = font.split("_");
        String fontStyle = "";
        if (fonts != null && fonts.length > 0) {
            fontStyle = "font_" + fonts[0];
        }

        if (AppData.isAppFeatureEnabled()) {
            b.append("<body class=\"night ").append(fontStyle).append("\">");
        } else {
            b.append("<body class=\"").append(fontStyle).append("\">");
        }

        b.append(webViewContent);

        if (!StringUtils.isEmpty(h5Extra)) {
            JSONObject newHExtra = null;
            try {
                newHExtra = new JSONObject(h5Extra);
                // Any JSON failure while enriching h5Extra is caught. If h5Extra itself does not
                // parse, no h5_extra script is written.
                final boolean isSubscribed = SubscribeManager.getInstance().isSubscribed(mParams.articleDetail.mMediaId, mArticle.isSubscribed());
                newHExtra.put("is_subscribed", isSubscribed);
                newHExtra.put("is_author", mSpipe.isLogin() && mSpipe.getPgcMediaId() == mParams.articleDetail.mMediaId);
                newHExtra.put("gid", mArticle.mGroupId);
                newHExtra.put("item_id", mArticle.mItemId);
                newHExtra.put("ab_client", MainProcessApp.getCommonContext().getAbClient());
                newHExtra.put("is_gallery", getPresenter().isGalleryMode());
                if (!TextUtils.isEmpty(mParams.articleDetail.mSerialDataJson)) {
                    JSONObject jsonObject = new JSONObject(mParams.articleDetail.mSerialDataJson);
                    newHExtra.put("novel_data", jsonObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (newHExtra != null) {
                b.append("<script type=\"text/javascript\">window.h5_extra = ").append(newHExtra.toString()).append("; </script>");
            }
        }

        if (!StringUtils.isEmpty(DetailStyleConfig.getCustomStyle())) {
            b.append("<script type=\"text/javascript\">window.custom_style = ").append(DetailStyleConfig.getCustomStyle()).append("; </script>");
        }

        if (this.mArticle.mZZCommentList != null && !this.mArticle.mZZCommentList.isEmpty()) {
            JSONArray commentList = new JSONArray();
            for (CommentItem commentItem : this.mArticle.mZZCommentList) {
                commentList.put(commentItem.toJson());
            }
            b.append("<script type=\"text/javascript\">window.zz_comments = ").append(commentList.toString()).append("; </script>");
        }
        // The catalog script is written only on the first bind in a fragment's life, kept so by
        // isBindCataLog.
        if (mHolder != null && mHolder.infoSection != null && mHolder.infoSection.articleDetail != null && !CollectionUtils.isEmpty(mHolder.infoSection.articleDetail.mCataLogModel) && !isBindCataLog) {
            isBindCataLog = true;
            b.append("<script type=\"text/javascript\">window.keyframe = ").append(new Gson().toJson(mHolder.infoSection.articleDetail.mCataLogModel)).append("; </script>");
        }
        b.append("<script type=\"text/javascript\" src=\"").append(libJsUri).append("\"></script>");
        b.append("<script type=\"text/javascript\" src=\"");
        if (USEING_PGC_DETAIL_URL)
            b.append("http://static.example/article.js\n");
        else
            b.append(androidJsUri);

        b.append("\" ></script>");

        b.append("</body>");
        b.append("</html>");


        String replaceStr = b.toString();

        // The built url is both base url and history url, so relative script and style paths
        // resolve against the asset folder.
        holder.toolbar.loadDataWithBaseURL(url, replaceStr, "text/html", "utf-8", url);

        holder.toolbar.setTag(R.id.cf, Boolean.TRUE);
        holder.toolbar.setTag(R.id.cc, null);
        holder.toolbar.setTag(R.id.ce, null);
        holder.toolbar.setTag(R.id.cb, url);

        mHasLocalDataBinded = true;
        setWebUrl(url);

        if (mParams.articleDetail.mSerialData != null) {
            // The catalog view is inflated from its stub once and starts invisible; later binds
            // only rebind data.
            if (mCatalogLayout == null) {
                ViewStub viewStub = (ViewStub) findViewById(com.ss.android.autoprice.R.id.aua);
                View inflatedView = viewStub.inflate();
                mCatalogLayout = (SerialCatalogView) inflatedView;
                mCatalogLayout.setVisibility(View.INVISIBLE);
            }
            mCatalogLayout.bind(mParams.articleDetail.mSerialData, mGroupId, mItemId);
        }
    }

    void tryLoadInfo(Article article) {
        if (article != null) {
            final ArticleInfo info = getPresenter().getArticleInfo(article.mGroupId);
            long currentTime = System.currentTimeMillis();
            // Article info is requested again when missing or older than 10 minutes (600,000 ms),
            // and only when the network is up.
            if (info == null || currentTime - info.fetchTime > 10 * 60 * 1000)
                if (NetworkUtils2.isNetworkAvailable(mContext)) {
                    StageTracker.markStageStart(StageTracker.detailFragmentRequestArticleInfo);
                    // Notification launches report "apn" as the source instead of the detail
                    // source.
                    getPresenter().requestArticleInfo(article.getItemKey(), article, mParams.fromNotification ? "apn" : mParams.detailSource);
                }
        }
    }

    /**
     * Stamps the read time in memory, persists it through the database helper, and then updates
     * the matching card entry in the feed. It does nothing when the helper is null.
     */
    void updateReadStatus(Article article) {
        if (article == null) {
            return;
        }
        article.mReadTimestamp = System.currentTimeMillis();

        final ArticleDbHelper dbHelper = ArticleDbHelper.getInstance(mContext);
        if (dbHelper == null)
            return;
        dbHelper.markItemRead(article);

        updateCardArticleReadStatus(article);
    }

    private void updateCardArticleReadStatus(Article article){
        // A negative cardPosition means no card is tracked. The card must exist in the current
        // feed list, and only the first entry with a matching group id is updated and saved.
        if (ArticleConfig.cardPosition >= 0 && article != null && mAppData != null){
            FeedHost feedHost = mAppData.getFeedFragment();
            if (feedHost == null)
                return;
            List<CellRef> list = new ArrayList();
            feedHost.getCurrentList(-1, list);

            if (list.size() <= ArticleConfig.cardPosition)
                return;
            CellRef cellRef = list.get(ArticleConfig.cardPosition);
            if (cellRef == null || cellRef.articleList == null || cellRef.articleList.size() == 0)
                return;
            // 找这个点击的article的cellRef 更新已读时间戳
            for (int i = 0; i < cellRef.articleList.size(); i++){
                CellRef cellArticle = cellRef.articleList.get(i);
                if (cellArticle.article.mGroupId == article.mGroupId){
                    cellArticle.article.mReadTimestamp = System.currentTimeMillis();
                    ArticleConfig.saveCellArticleRead(getContext(), cellRef, i);
                    return;
                }
            }

        }
    }

    private boolean mDisableProgressBar;

    private void handleNatantLevel(final ArticleDetailViews holder, final Article article) {
        if (mHolder == null)
            return;
        // Natant articles disable scroll-over; a null article counts as not natant.
        boolean natant = article != null && article.isNatant();
        mHolder.scrollView.setDisableScrollOver(natant);
    }

}
