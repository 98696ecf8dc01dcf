package com.ss.android.article.base.feature.detail2.article;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import com.bytedance.article.base.mvp.AbsMvpFragment;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.article.base.ImageProvider;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.app.impression.ImpressionListAdapter;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.model.CommentCell;
import com.ss.android.article.base.feature.detail.presenter.CommentActionListener;
import com.ss.android.article.base.feature.detail.presenter.CommentList;
import com.ss.android.article.base.feature.detail.presenter.CommentRequest;
import com.ss.android.article.base.feature.detail.presenter.DetailBottomBarPresenter;
import com.ss.android.article.base.feature.detail2.DetailView;
import com.ss.android.article.base.feature.detail2.article.callback.DetailController;
import com.ss.android.article.base.feature.detail2.article.detailsections.ArticleDetailViews;
import com.ss.android.article.base.feature.detail2.article.view.ArticleDetailView;
import com.ss.android.article.base.feature.detail2.comment.CommentListAdapter;
import com.ss.android.article.base.feature.detail2.model.DetailArguments;
import com.ss.android.article.base.feature.detail2.widget.DetailActionListener;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.helper.EventParams;
import com.ss.android.article.base.helper.PageIdHelper;
import com.ss.android.auto.config.context.AppSettings2;
import com.ss.android.auto.schema.SchemaRouter;
import com.ss.android.autoprice.R;
import com.ss.android.common.log.EventLogger;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.event.EventSystem;
import com.ss.android.image.loader.LargeImageListener;
import com.ss.android.impression.ImpressionHelper;
import com.ss.android.impression.ImpressionListener;
import com.ss.android.model.ItemIdInfo;
import com.ss.android.newmedia.app.StateViewHolder;
import com.ss.android.newmedia.app.SwipeBackControl;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NewArticleDetailFragment extends AbsMvpFragment<DetailController> implements WeakHandler.IHandler,
        ImageProvider.ImageLoadListener, CommentActionListener, DetailBottomBarPresenter.Callback,
        ArticleDetailView, CommentListAdapter.CommentShowHost, DetailView, DetailActionListener,
        LargeImageListener, SwipeBackControl {
    public static final String TAG = NewArticleDetailFragment.class.getSimpleName();

    ViewGroup mRootView;

    ItemIdInfo mStayPageIdInfo;
    long mStayPageAdId;
    long mStartStayPageTime;
    private long mEnterTimestamp;

    protected Context mContext;
    private DetailArguments mParams;
    private DetailBottomBarPresenter mDetailHelper;
    private ArrayList<CommentCell> mHasShowList = new ArrayList<>();
    long mItemId;
    long mGroupId;
    int mAggrType;
    Article mArticle;
    private boolean mDisableProgressBar;
    ArticleDetailViews mHolder;
    private final Map<String, ImpressionInfo> mImpressionListMap = new HashMap<>();
    private final Map<String, WebImpressionInfo> mWebImpressionMap = new HashMap<>();
    private ImpressionListAdapter mImpressionListAdapter;
    private String mAdArticleUrl;
    private boolean mIsPgcLayoutReady;
    boolean mIsCommentListAdapterInScreen;
    private boolean enableJsPreRender;
    private boolean enablePreLoadWebView;
    private boolean isPreparedWebView;
    private boolean isPreloadSuccess;

    final class CommentHolder extends StateViewHolder {
        public CommentHolder(View view) {
            super(view);
        }

        @Override
        protected final void refresh() {
            // Refreshing before mHolder is set does nothing, since the comment info needs the
            // holder.
            if (NewArticleDetailFragment.this.mHolder != null) {
                NewArticleDetailFragment.this.instanceCommentInfo(NewArticleDetailFragment.this.mGroupId, NewArticleDetailFragment.this.mHolder);
            }

        }

        @Override
        public final void showEmpty() {
            super.showEmpty();
            // An empty result also hides the no-network comment view so the two states do not
            // overlap.
            NewArticleDetailFragment.this.hideNoNetViewComment();
        }
    }

    private void handleRelatedSpreadInfoImpression(ArticleDetailViews holder) {
        if (holder != null && holder.infoSection != null && holder.infoSection.scrollView != null) {
            holder.infoSection.scrollView.onImpression();
        }
    }

    final class ImpressionInfo {
        int position;
        ImpressionListAdapter adapter;


        ImpressionInfo() {
        }
    }

    final static class WebImpressionInfo {
        public String url;
        public int state = 0;
        public int screenCount;
        public float percentage;
        public int maxScrollHeight;

        @Override
        public final String toString() {
            return "url = " + this.url + ", screencount = " + this.screenCount + ", precentage = " + this.percentage + ", maxscrollheight = " + this.maxScrollHeight;
        }

        private WebImpressionInfo() {
        }
    }

    final void handleRelatedNewsImpression(ArticleDetailViews holder) {
        if (holder == null) {
            return;
        }

        if (holder.isPlaying) {
            return;
        }

        if (holder.infoSection != null && holder.infoSection.articleInfo != null && holder.infoSection.scrollView != null) {
            int[] location = new int[2];
            holder.scrollView.getLocationOnScreen(location);
            int visibleBottom = location[1] + holder.scrollView.getHeight();
            // This repeats the check above and cannot be true here.
            if (holder.infoSection.scrollView == null) {
                return;
            }
            holder.infoSection.scrollView.getLocationOnScreen(location);
            // The related block counts as shown once its top is on screen and above the bottom of
            // the outer scroll view. isPlaying then stays set, so the show events fire once per
            // holder.
            if (location[1] >= 0 && location[1] < visibleBottom) {
                holder.isPlaying = true;
                EventLogger.onEvent(this.mContext, "detail", "related_article_show", this.mGroupId, 0L);

                List<ArticleInfo.RelatedNews> relatedNewsList = holder.infoSection.articleInfo.mRelatedNews;
                if (relatedNewsList != null) {
                    try {
                        Iterator<ArticleInfo.RelatedNews> iterator = relatedNewsList.iterator();

                        while (iterator.hasNext()) {
                            ArticleInfo.RelatedNews relatedNews = iterator.next();
                            if (relatedNews != null && !StringUtils.isEmpty(relatedNews.openPageUrl)) {
                                Uri uri = Uri.parse(SchemaRouter.convertUrl(relatedNews.openPageUrl));
                                String host = uri.getHost();
                                if ("forum".equals(host)) {
                                    String forumIdParam = uri.getQueryParameter("fid");
                                    // A forum link without "fid" falls back to "id". If both are
                                    // missing or not numeric, the exception is caught below and
                                    // the rest of the list is skipped.
                                    long forumId = StringUtils.isEmpty(forumIdParam) ? -1L : Long.valueOf(forumIdParam);
                                    if (forumId == -1L) {
                                        forumId = Long.valueOf(uri.getQueryParameter("id"));
                                    }

                                    EventLogger.onEvent(this.mContext, "forum_detail", "show_related", forumId, this.mGroupId);
                                } else if ("concern".equals(host)) {
                                    String concernIdParam = uri.getQueryParameter("cid");
                                    // A missing "cid" is logged as -1.
                                    long concernId = StringUtils.isEmpty(concernIdParam) ? -1L : Long.valueOf(concernIdParam);
                                    EventLogger.onEvent(this.mContext, "concern_page", "show_related", concernId, this.mGroupId);
                                }
                            }
                        }
                    } catch (Exception e) {
                        ;
                    }
                }
            }

        }
    }

    @Override
    public void setWebUrl(String url) {
        String unifyUrl = this.unifyUrlForImpression(url);
        if (unifyUrl == null) {
            return;
        }

        String impressionKey = this.ensureImpressionListAdapter(unifyUrl);
        // The new page's adapter must be current before the others are paused and it is resumed.
        this.pauseOtherImpressionLists(impressionKey);
        if (mImpressionListAdapter != null) {
            mImpressionListAdapter.onResume();
        }

        WebImpressionInfo impressionInfo = this.mWebImpressionMap.get(unifyUrl);
        if (impressionInfo != null) {
            // Revisiting a known url resets its scroll depth but keeps its state index and
            // percentage.
            impressionInfo.maxScrollHeight = 0;
        } else {
            impressionInfo = new WebImpressionInfo();
            impressionInfo.url = unifyUrl;
            // state records the order in which urls were first seen: 0 for the first, 1 for the
            // second, and so on.
            impressionInfo.state = this.mWebImpressionMap.size();
            this.mWebImpressionMap.put(unifyUrl, impressionInfo);
        }
    }

    /**
     * 统一化用于Imprssion的URL处理
     */
    public String unifyUrlForImpression(String url) {
        if (StringUtils.isEmpty(url)) {
            return null;
        }

        // Only a '#' after position 0 is examined; a url starting with '#' or without one keeps
        // its fragment untouched.
        int hashIndex = url.indexOf('#');
        if (hashIndex > 0) {
            int fontIndex = url.indexOf("tt_font=", hashIndex);
            // "tt_font=" directly after '#' means the whole fragment is the font parameter, so
            // everything from '#' on is dropped. Example: "a.html#tt_font=m" becomes "a.html".
            if (fontIndex == hashIndex + 1) {
                url = url.substring(0, hashIndex);
            } else if (fontIndex > hashIndex) {
                int fontParamIndex = url.indexOf("&tt_font=", hashIndex);
                if (fontParamIndex > hashIndex) {
                    url = url.substring(0, fontParamIndex);
                }
            }
        }

        // Local article template urls carry a token parameter that would otherwise make each load
        // a different impression key; the url is cut at "&token=", so any parameters after it are
        // dropped as well.
        if (url.startsWith("file:///android_asset/article/")) {
            int tokenIndex = url.indexOf("&token=");
            if (tokenIndex > 0) {
                url = url.substring(0, tokenIndex);
            }
        }

        return url;
    }

    final WebImpressionInfo getCurrentImpressionInfo() {
        String currentUnifyUrl = this.getCurrentUnifyUrl();
        if (currentUnifyUrl == null) {
            return null;
        } else {
            // 获取当前网页的Impression, 寻址方式是用URL位置定位
            WebImpressionInfo impressionInfo = this.mWebImpressionMap.get(currentUnifyUrl);
            if (impressionInfo == null) {
                // Same creation rule as setWebUrl, so either path may create the entry first and
                // the numbering stays consistent.
                impressionInfo = new WebImpressionInfo();
                impressionInfo.url = currentUnifyUrl;
                impressionInfo.state = this.mWebImpressionMap.size();
                this.mWebImpressionMap.put(currentUnifyUrl, impressionInfo);
            }

            return impressionInfo;
        }
    }

    private String getCurrentUnifyUrl() {
        if (this.mHolder != null && this.mHolder.toolbar != null) {
            String originalUrl = this.mHolder.toolbar.getOriginalUrl();
            String unifyUrl;
            // "about:blank" is treated like no url, so a blank WebView gets no impression record.
            if (!StringUtils.isEmpty(originalUrl) && !originalUrl.equals("about:blank")) {
                unifyUrl = this.unifyUrlForImpression(originalUrl);
            } else {
                unifyUrl = null;
            }

            return unifyUrl;
        } else {
            return null;
        }
    }

    public int getPageCount() {
        // 计算网页总共几页
        int webWindowHeight = this.getWebWindowHeight();
        int pageHeight = this.getPageHeight();
        // A zero window or page height yields 0 pages instead of dividing by zero.
        if (webWindowHeight != 0 && pageHeight != 0) {
            // Ceiling division: page height 2500 and window 1000 gives 2 full pages plus 1
            // partial, so 3.
            int fullPages = pageHeight / webWindowHeight;
            int extraPage;
            if (pageHeight % webWindowHeight != 0) {
                extraPage = 1;
            } else {
                extraPage = 0;
            }
            return fullPages + extraPage;
        } else {
            return 0;
        }
    }

    /**
     * An empty url means the url currently shown in the toolbar. Returns the map key of the
     * adapter that is now current, or null when no url is known.
     */
    String ensureImpressionListAdapter(String url) {
        String currentUnifyUrl;
        if (StringUtils.isEmpty(url)) {
            currentUnifyUrl = this.getCurrentUnifyUrl();
        } else {
            currentUnifyUrl = this.unifyUrlForImpression(url);
        }

        if (StringUtils.isEmpty(currentUnifyUrl)) {
            return null;
        } else {
            Article currentItem = this.getCurrentItem();
            long groupId;
            if (currentItem != null) {
                groupId = currentItem.mGroupId;
            } else {
                groupId = 0L;
            }

            // The lookup key combines group id and unified url, so the same page under two
            // articles gets separate adapters. With no current item the group part is 0.
            String impressionKey = String.valueOf(groupId) + "_" + currentUnifyUrl;
            NewArticleDetailFragment.ImpressionInfo impressionInfo = this.mImpressionListMap.get(impressionKey);
            ImpressionListAdapter adapter;
            if (impressionInfo == null) {
                NewArticleDetailFragment.ImpressionInfo newInfo = new NewArticleDetailFragment.ImpressionInfo();
                // position is the map size at creation, so entries are numbered 0, 1, 2... in the
                // order they are first seen and are never negative here; the position >= 0 checks
                // elsewhere therefore always pass for entries made by this method.
                newInfo.position = this.mImpressionListMap.size();
                String extra;
                if (currentItem != null) {
                    EventParams params = new EventParams();
                    params.put("item_id", currentItem.mItemId);
                    params.put("aggr_type", currentItem.mAggrType);
                    params.put("page_id", PageIdHelper.sPageIdMap.get(this.mContext != null ? this.mContext.getClass().getSimpleName() : ""));
                    extra = params.build().toString();
                } else {
                    extra = null;
                }

                // The adapter name also includes the position, so it differs from the map key;
                // reportRecord is given this name.
                adapter = new ImpressionListAdapter(String.valueOf(groupId) + "_" + newInfo.position + "_" + currentUnifyUrl, extra);
                newInfo.adapter = adapter;
                // The adapter is registered with the fragment lifecycle before it is stored, so it
                // follows pause and resume even when it is not the current list.
                this.registerLifeCycleMonitor(adapter);
                this.mImpressionListMap.put(impressionKey, newInfo);
            } else {
                adapter = impressionInfo.adapter;
            }

            // A stored entry whose adapter is null makes this return null, and the previous
            // current adapter is kept.
            if (adapter == null) {
                return null;
            } else {
                // The impression slots are resized to the current page count on every call, so a
                // page that grew after loading gets more screens.
                adapter.ensureImpressions(this.getPageCount());
                this.mImpressionListAdapter = adapter;
                return impressionKey;
            }
        }
    }

    /**
     * Every list except the one under currentKey is paused, so only one adapter counts impressions
     * at a time. An empty key pauses nothing.
     */
    void pauseOtherImpressionLists(String currentKey) {
        if (!StringUtils.isEmpty(currentKey) && !this.mImpressionListMap.isEmpty()) {
            for (Map.Entry<String, ImpressionInfo> entry : this.mImpressionListMap.entrySet()) {
                if (!currentKey.equals(entry.getKey())) {
                    NewArticleDetailFragment.ImpressionInfo impressionInfo = entry.getValue();
                    if (impressionInfo != null && impressionInfo.position >= 0) {
                        ImpressionListAdapter adapter = impressionInfo.adapter;
                        if (adapter != null) {
                            adapter.onPause();
                        }
                    }
                }
            }
        }
    }

    /**
     * Reports every adapter's record through ImpressionHelper. Entries are not removed from the
     * map here.
     */
    void packAndClearImpression() {
        for (Map.Entry<String, ImpressionInfo> entry : this.mImpressionListMap.entrySet()) {
            ImpressionInfo impressionInfo = entry.getValue();
            if (impressionInfo != null && impressionInfo.position >= 0) {
                ImpressionListAdapter adapter = impressionInfo.adapter;
                if (adapter != null) {
                    ImpressionListener impressionManager = adapter.impressionManager;
                    if (impressionManager != null) {
                        ImpressionHelper.getInstance().reportRecord(impressionManager, adapter.name);
                    }
                }
            }
        }
    }

    void onImpressionListScroll(int scrollY) {
        this.ensureImpressionListAdapter("");
        ImpressionListAdapter adapter = this.mImpressionListAdapter;
        if (adapter != null) {
            int webWindowHeight = this.getWebWindowHeight();
            if (webWindowHeight > 0) {
                // The scroll offset is turned into a screen index: scrollY 2300 with a 1000 px
                // window is screen 2.
                adapter.onScrollChanged(scrollY / webWindowHeight);
            }
        }
    }

    @Override
    public void onWebViewImpression() {
        this.ensureImpressionListAdapter("");
        if (this.mImpressionListAdapter != null) {
            this.mImpressionListAdapter.onPause();
        }

        int webWindowHeight = this.getWebWindowHeight();
        int pageHeight = this.getPageHeight();
        WebImpressionInfo impressionInfo = this.getCurrentImpressionInfo();
        if (impressionInfo == null) {
            return;
        }

        int maxScrollHeight = impressionInfo.maxScrollHeight;
        if (webWindowHeight != 0 && pageHeight != 0) {
            // The share seen is (furthest scroll + one window) / page height. Example: max scroll
            // 1500, window 1000, page 5000 gives 0.5. The value can exceed 1 near the bottom.
            float percentage = (float) (maxScrollHeight + webWindowHeight) / (float) pageHeight;
            short extraPage;
            if (pageHeight % webWindowHeight != 0) {
                extraPage = 1;
            } else {
                extraPage = 0;
            }
            impressionInfo.screenCount = pageHeight / webWindowHeight + extraPage;
            // percentage only grows across calls, so scrolling back up never lowers it; a zero
            // height instead resets it to 0.
            impressionInfo.percentage = Math.max(impressionInfo.percentage, percentage);
        } else {
            impressionInfo.screenCount = 0;
            impressionInfo.percentage = 0.0F;
        }

    }

    @Override
    public void onDetailLoaded(String key, Article article, ArticleDetail detail) {
        if (!this.isFinishing()) {
            this.doOnDetailLoaded(detail);
        }
    }

    private void updatePgcLayout(String pgcName, String pgcAvatar, long mediaId, boolean force) {
        if (!this.isFinishing()) {
            if (!this.mIsPgcLayoutReady && !StringUtils.isEmpty(pgcName) && !StringUtils.isEmpty(pgcAvatar)) {
                this.mIsPgcLayoutReady = true;
            }
        }
    }

    @Override
    public void doOnDetailLoaded(ArticleDetail detail) {
        if (detail != null) {
            // A deleted article goes to the activity and nothing is loaded into the WebView.
            if (detail.mDeleted) {
                if (!this.isFinishing()) {
                    this.getDetailActivity().onArticleDeleted(this.mArticle);
                }

            } else {
                String content;
                if (this.mDisableProgressBar) {
                    this.getDetailActivity().getLoadingView().dismiss();
                    this.hideProgressBar();
                    this.mRootView.setVisibility(View.INVISIBLE);
                }

                content = detail.mContent;
                String h5Extra = detail.mH5Extra;
                this.mParams.articleDetail = detail;
                this.updatePgcLayout(detail.mPgcName, detail.mPgcUserAvatar, detail.mMediaId, true);
                // For an ad, a known ad article url replaces the article url before user agent and
                // headers are bound, so both use the ad url.
                if (this.mParams.adId > 0L && !StringUtils.isEmpty(this.mAdArticleUrl)) {
                    this.mArticle.mArticleUrl = this.mAdArticleUrl;
                }

                if (this.mHolder != null) {
                    this.tryBindUserAgent(this.mArticle, this.mHolder.toolbar);
                }
                this.tryBindWapHeaders(this.mArticle);
                StringUtils.isEmpty(content);
                // Network state is read before content loading so the refresh decision below uses
                // it.
                boolean networkAvailable = NetworkUtils2.isNetworkAvailable(this.mContext);
                this.webViewLoad(content, h5Extra);
                long now = System.currentTimeMillis();
                long expireSeconds = (long) (AppSettings2.getInstance(this.getActivity()).detailCacheExpireSeconds.value.intValue());

                if (detail.mContentExpireTime > 0L) {
                    // A positive content expiry from the server overrides the app setting.
                    expireSeconds = detail.mContentExpireTime;
                }
                // 将缓存期限限制在一小时以内
                if (expireSeconds <= 0L || expireSeconds > 3600L) {
                    expireSeconds = 600L;
                }

                long contentAge = now - detail.mContentTime;
                HashMap eventExtra = new HashMap<>();
                eventExtra.put("time_used", now - this.mEnterTimestamp);
                (new EventSystem()).event_id("page_detail_start_used").event_extra(eventExtra).report();

                if (Logger.debug()) {
                    Logger.v(TAG, "check refresh: " + now + " - " + detail.mContentTime + " = " + contentAge + "  " + expireSeconds * 1000L);
                }

                // 内容已过期且网络可用时刷新详情
                if (contentAge > expireSeconds * 1000L && networkAvailable) {
                    String cacheToken = detail.mCacheToken;
                    if (Logger.debug()) {
                        Logger.d(TAG, "try refresh detail: " + this.mArticle.mGroupId + " " + cacheToken);
                    }

                    String itemKey = this.mArticle.getItemKey();
                    this.getPresenter().refreshDetail(itemKey, this.mArticle, cacheToken);
                }

                this.handleNatantLevel(this.mHolder, this.mArticle);
                this.handleDisplayType();
                // mHolder is used here without the null check done earlier in this method.
                if (this.mHolder.hasFooter) {
                    this.mStartStayPageTime = System.currentTimeMillis();
                    this.mStayPageIdInfo = new ItemIdInfo(this.mArticle.mGroupId, this.mArticle.mItemId, this.mArticle.mAggrType);
                    this.mStayPageAdId = this.mParams.adId;
                }

                this.resetWebTransStatus();
            }
        }
    }

    private void webViewLoad(String content, String h5Extra) {
        // Preloaded rendering needs all four flags. If the preload bind fails, the normal bind
        // runs so content still appears.
        if (this.enableJsPreRender && this.enablePreLoadWebView && this.isPreparedWebView && this.isPreloadJSSafety()) {
            this.isPreloadSuccess = this.bindWebViewContentPreLoad(this.mHolder, content, h5Extra);
            if (isPreloadSuccess) {
                return;
            }
        }

        bindWebViewContent(mHolder, content, h5Extra);
    }

    @Override
    public void onDetailRefreshed(Article article, ArticleDetail detail) {
        if (!this.isFinishing()) {
            // A result for a different group than the article passed in is ignored apart from
            // restoring the scroll position.
            if (article != null && detail != null && article.mGroupId == detail.groupId) {
                String content = detail.mContent;
                if (detail.mDeleted) {
                    if (!this.isFinishing()) {
                        this.getDetailActivity().onArticleDeleted(article);
                    }

                } else {
                    // An empty refreshed body keeps the current content and only restores the
                    // scroll position.
                    if (StringUtils.isEmpty(content)) {
                        this.scrollToRecord();
                    } else {
                        this.mParams.articleDetail = detail;
                        this.mDetailHelper.setMediaId(detail.mMediaId);
                    }
                }
            } else {
                this.scrollToRecord();
            }
        }
    }

    @Override
    public void onCommentLoaded(CommentRequest request, boolean success) {
        if (this.isFinishing()) {
            return;
        }

        if (request == null || request.item == null) {
            return;
        }

        // Results whose source type no longer matches the tab's current offset are stale and are
        // dropped.
        if (request.sourceType != this.mHolder.presenter.tabs[request.tabIndex].getOffset()) {
            return;
        }

        boolean isCurrentTab = request.tabIndex == this.mHolder.presenter.selectedTab && !this.shouldHideComment();
        long groupId = request.item.mGroupId;
        long itemId = request.item.mItemId;
        if (Logger.debug()) {
            Logger.d(TAG, "onCommentLoaded " + groupId + " " + request.tabIndex + " " + request.offset + " " + success);
        }

        // mHolder was already dereferenced above, so the holder != null checks below can never be
        // false here.
        ArticleDetailViews holder = this.mHolder;
        // The tab's loading flag is cleared before the success check, so a failed tab can be
        // requested again.
        holder.presenter.tabLoaded[request.tabIndex] = false;
        if (!success) {
            if (holder != null && isCurrentTab) {
                // 错误码 12 时展示无网络视图
                if (request.errorCode == 12) {
                    this.showNoNetViewComment();
                    return;
                }

                holder.shareHelper.showError();
            }
            return;
        }

        CommentList commentList = this.mHolder.presenter.tabs[request.tabIndex];
        // The timestamp is set only on the first successful load of this list.
        if (commentList.timestamp <= 0L) {
            commentList.timestamp = System.currentTimeMillis();
        }

        commentList.mergeFromByType(request.result, 1);
        adjustCommentCellAttributes(commentList.cells);

        // The offset advances by the count the request reports, not by the number of cells merged.
        commentList.index += request.commentCount;
        if (commentList.cells.isEmpty()) {
            commentList.hasMore = false;
        }

        if (commentList.cells.size() == 0) {
            if (isCurrentTab) {
                holder.shareHelper.hide();
                boolean commentBanned = commentList.banComment || request.item.mBanComment;
                holder.infoSection.setCommentEnabled(!commentBanned);
            }
        } else if (isCurrentTab) {
            // detailNoComment hides the cells unless forceShowComment is set; the helper then
            // shows a different text.
            if (commentList.detailNoComment && !holder.forceShowComment) {
                holder.shareHelper.setText(R.string.oj);
                holder.shareHelper.show();
            } else {
                holder.shareHelper.setText(R.string.y6);
                if (commentList.hasMore) {
                    holder.shareHelper.show();
                } else {
                    holder.shareHelper.hide();
                }
            }
        }

        boolean scrollToComments = false;
        if (isCurrentTab) {
            if (commentList.detailNoComment && !holder.forceShowComment) {
                holder.footerSection.setCells((List) null);
            } else {
                holder.footerSection.setCells(commentList.cells);
                if (request.topCommentId > 0L) {
                    scrollToComments = true;
                }
            }
            holder.footerSection.setBottomTips(commentList.commentBottomTips);
            holder.footerSection.notifyDataSetChanged();
            // Jumps just past the header views to the first comment when a top comment was
            // requested. Selection errors are ignored.
            if (scrollToComments) {
                int headerViewsCount = holder.listView.getHeaderViewsCount();
                try {
                    holder.listView.setSelection(headerViewsCount);
                } catch (Exception e) {
                    ;
                }
            }
        }

        if (commentList.totalNumber >= 0 && request.item != null) {
            // The total is never allowed below the number of loaded cells.
            if (commentList.totalNumber < commentList.cells.size()) {
                commentList.totalNumber = commentList.cells.size();
            }

            // Only a changed count is written to the database and, for the article shown in the
            // current tab, reloads it.
            if (request.item.mCommentCount != commentList.totalNumber) {
                request.item.mCommentCount = commentList.totalNumber;
                ArticleDbHelper.getInstance(this.mContext).updateCommentCount(groupId, itemId, commentList.totalNumber);
                ArticleDetailViews currentHolder = this.mHolder;
                Article article = this.mArticle;
                // Reference comparison: the request must be for the very article object this
                // fragment shows.
                if (currentHolder != null && article != null && article == request.item) {
                    if (commentList.banComment) {
                        request.item.mBanComment = true;
                    }

                    if (isCurrentTab) {
                        this.reloadArticle(article);
                    }
                }
            }
        }

        if (isCurrentTab) {
            this.tryJumpToComment();
        }

        // Runs for every successful load, including tabs that are not current.
        this.tryShowWriteCommentDialog();
    }

    @Override
    public boolean hasSendShowAction(CommentCell cell) {
        return mHasShowList.contains(cell);
    }


    @Override
    public void setHasSendShowAction(CommentCell cell, boolean hasSent) {
        // The hasSent flag is ignored and the cell is always added. The list is never cleared, so
        // a cell can be stored more than once.
        mHasShowList.add(cell);
    }


    @Override
    public boolean isCommentListAdapterInScreen() {
        return mIsCommentListAdapterInScreen;
    }


    /**
     * Divider styles: every cell starts at 0. A type-1 cell followed by a cell of another type
     * gets 1. The last cell always gets 2, even over a 1. Example: types [1, 0, 0] give styles [1,
     * 0, 2].
     */
    public static void adjustCommentCellAttributes(List<CommentCell> commentCells) {
        if (commentCells == null || commentCells.size() == 0) {
            return;
        }

        // Every cell is read without a null check, so a null cell in the list throws.
        for (int i = 0; i < commentCells.size(); i++) {
            CommentCell cell = commentCells.get(i);
            cell.dividerStyle = 0;
            if (cell.cellType != 1) {

                if (i > 0) {
                    CommentCell previousCell = commentCells.get(i - 1);
                    if (previousCell.cellType == 1) {
                        previousCell.dividerStyle = 1;
                    }
                }
            }
            if (i == commentCells.size() - 1) {
                commentCells.get(i).dividerStyle = 2;
            }
        }

    }

}
