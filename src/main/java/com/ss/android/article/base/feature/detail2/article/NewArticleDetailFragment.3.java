package com.ss.android.article.base.feature.detail2.article;

import android.content.Context;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import com.bytedance.article.base.ui.MvpFragment;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.web.WebViewUtils;
import com.ss.android.account.ExpiredNotifyManager;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.ImageProvider;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.autocomment.fragment.DetailCommentFragment;
import com.ss.android.article.base.feature.app.LoginPermissionDialog;
import com.ss.android.article.base.feature.app.impression.ImpressionListAdapter;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.presenter.CommentActionListener;
import com.ss.android.article.base.feature.detail.presenter.CommentRequest;
import com.ss.android.article.base.feature.detail.presenter.DetailBottomBarPresenter;
import com.ss.android.article.base.feature.detail2.DetailView;
import com.ss.android.article.base.feature.detail2.article.callback.DetailController;
import com.ss.android.article.base.feature.detail2.article.detailsections.ArticleDetailViews;
import com.ss.android.article.base.feature.detail2.article.view.ArticleDetailView;
import com.ss.android.article.base.feature.detail2.comment.CommentListAdapter;
import com.ss.android.article.base.feature.detail2.model.DetailArguments;
import com.ss.android.article.base.feature.detail2.view.ThumbPreviewPvActivity;
import com.ss.android.article.base.feature.detail2.widget.DetailActionListener;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.update.comment.UpdateItemManager;
import com.ss.android.article.base.helper.ImagePreloader;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.comment.action.model.CommentItem;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.ui.view.SwipeOverlayFrameLayout;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.WebViewScripts;
import com.ss.android.image.Image;
import com.ss.android.image.loader.LargeImageListener;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.model.ItemIdInfo;
import com.ss.android.model.SpipeItem;
import com.ss.android.newmedia.UrlUtils;
import com.ss.android.newmedia.app.StateViewHolder;
import com.ss.android.newmedia.app.SwipeBackControl;
import com.ss.android.newmedia.helper.WapStatHelper;
import com.ss.android.newmedia.util.WebDownloadUtils;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class NewArticleDetailFragment extends MvpFragment<DetailController>
    implements WeakHandler.WeakHandlerCallback, ImageProvider.ImageLoadListener, CommentActionListener,
    DetailBottomBarPresenter.ItemProvider, ArticleDetailView, CommentListAdapter.CommentShowHost,
    DetailView, DetailActionListener, LargeImageListener, SwipeBackControl
{
  public static final String TAG;
  public boolean scrollFromComment;
  protected Context mContext;
  AppData mAppData;
  protected SpipeData mSpipe;
  private final Map<String, WebImpressionInfo> mWebImpressionMap;
  private DetailArguments mParams;
  long mGroupId;
  long mItemId;
  int mAggrType;
  long mStartStayPageTime;
  long mStayPageAdId;
  ItemIdInfo mStayPageIdInfo;
  String mLogExtra;
  ArticleDetailViews mHolder;
  Article mArticle;
  private DetailBottomBarPresenter mDetailHelper;
  private boolean mIsCommentOpened;
  boolean mIsBackupType;
  int mJsCommentReqId;
  SwipeOverlayFrameLayout mSwipeOverlay;
  DetailCommentFragment mDetailCommentFragment;
  boolean mPendingScrollDownWebView;
  boolean isLeavingPage;

  void sendReadPctEvent(Article paramArticle) {
    if (paramArticle == null)
      return;
    WebImpressionInfo localObject = null;
    // When several pages are in state 0, the last one reached by the map's iteration wins, so the
    // choice follows the map's order, not load order.
    Iterator<WebImpressionInfo> localIterator = this.mWebImpressionMap.values().iterator();
    while (localIterator.hasNext()) {
      WebImpressionInfo localWebImpressionInfo = localIterator.next();
      if (localWebImpressionInfo.state == 0)
        localObject = localWebImpressionInfo;
      if (!(Logger.debug()))
        continue;
      Logger.v(TAG, new StringBuilder("== ").append(localWebImpressionInfo.state).append(" ").append(localWebImpressionInfo.url).append(" ").append(localWebImpressionInfo.percentage).append(" ").append(localWebImpressionInfo.screenCount).toString());
    }
    int i = 0;
    int j = 0;

    // Only a page in state 0 counts, and its numbers are sent only when it is the bundled article
    // page or the article's own URL; otherwise pct and page_count are reported as 0.
    if ((localObject != null) && (localObject.url != null) && ((localObject.url.startsWith("file:///android_asset/article/")) || (UrlUtils.isSameUrl(localObject.url, paramArticle.mArticleUrl)))) {
      // Percentage is a fraction from 0 to 1 turned into a whole percent, e.g. 0.374 becomes 37
      // and 0.995 becomes 100.
      i = Math.round(localObject.percentage * 100.0F);
      j = localObject.screenCount;
    }
    try {
      JSONObject localJSONObject = new JSONObject();
      localJSONObject.put("pct", i);
      localJSONObject.put("page_count", j);
      localJSONObject.put("item_id", paramArticle.mItemId);
      localJSONObject.put("aggr_type", paramArticle.mAggrType);
      String detailSrcLabel = getDetailSrcLabel();
      getContext();
      AppLog.onEvent("article", "read_pct", detailSrcLabel, paramArticle.mGroupId, this.mParams.adId, localJSONObject);
    }
    catch (JSONException localJSONException) {
    }
  }

  void tryStartStayPage(ArticleDetailViews paramArticleDetailViews) {
    if (paramArticleDetailViews == null) {
      return;
    }
    Article localArticle = this.mArticle;
    if ((!(isActive())) || (localArticle == null)) {
      return;
    }
    // Switching to a different group closes out the previous stay first, so its time is reported
    // against the old ids before they are replaced.
    if ((this.mStayPageIdInfo == null) || (this.mStayPageIdInfo.mGroupId != localArticle.mGroupId)) {
      checkPageStay();

      // Reset before the new ids so the check below starts a fresh timer for the new group.
      this.mStartStayPageTime = 0L;
      this.mStayPageIdInfo = new ItemIdInfo(localArticle.mGroupId, localArticle.mItemId, localArticle.mAggrType);
    }

    this.mStayPageAdId = this.mParams.adId;
    // A running timer is kept, so calling this again for the same group does not restart the stay.
    if (this.mStartStayPageTime <= 0L)
      this.mStartStayPageTime = System.currentTimeMillis();
  }

  void checkPageStay()
  {
    // Nothing is reported unless a stay was started for a positive group id.
    if ((this.mStayPageIdInfo != null) && (this.mStayPageIdInfo.mGroupId > 0L) && (this.mStartStayPageTime > 0L)) {
      long l = System.currentTimeMillis() - this.mStartStayPageTime;
      // stays of three seconds or less are not reported
      if (l > 3000L) {
        JSONObject localJSONObject2 = null;
        if (this.mStayPageAdId > 0L)
          try {
            // The ad id is a number, so the built text is valid JSON, e.g. ad id 42 gives
            // {"ad_id":42}.
            String str = new StringBuilder("{\"ad_id\":").append(this.mStayPageAdId).append("}").toString();

            localJSONObject2 = new JSONObject(str);
          } catch (Exception localException1) {
          }
        sendEventWithSrc("stay_page", this.mStayPageIdInfo, l, localJSONObject2);
        // This ad stay report uses the current arguments' ad id, while the events around it use
        // the ad id saved when the stay began.
        if ((this.mHolder != null) && (this.mParams.adId > 0L)) {
          JSONObject localJSONObject1 = new JSONObject();
          try {
            localJSONObject1.put("log_extra", this.mLogExtra);
          }
          catch (JSONException localJSONException) {
            com.google.a.a.a.a.a.a.a(localJSONException);
          }
          WapStatHelper.sendStayPage(getDetailActivity(), l, this.mParams.adId, null, localJSONObject1);
        }
        if (this.mStayPageAdId > 0L)
          sendEventWithSrc("stay_page2", this.mStayPageIdInfo, this.mStayPageAdId);
      }
    }
  }

  void reloadArticle(Article paramArticle)
  {
    if (paramArticle == null)
      return;
    reloadItem();
    if (!(isFinishing()))
      getDetailActivity().updateTitle(paramArticle.mTitle);
  }

  private void handleViewComment()
  {
    toggleInfo(false, 4, false);
  }

  private void tryStartReportActivity() {
    Article localArticle = getCurrentItem();
    if (this.mDetailHelper != null)
      this.mDetailHelper.reportItem(localArticle, this.mParams.adId);
  }

  private void showToast(int drawable, int text)
  {
    if (isFinishing())
      return;
    ToastUtils.showToastResWithIcon(getContext(), text, drawable);
  }

  void embedContextInfo(ArticleDetailViews paramArticleDetailViews, ArticleInfo paramArticleInfo, boolean paramBoolean)
  {
    if ((paramArticleInfo == null) || (paramArticleDetailViews == null))
      return;
    String str;

    boolean flag2 = false;
    boolean flag3 = false;
    // The context div is inserted only when the caller asks for it; the info script runs whenever
    // one is present.
    if ((paramBoolean) && (!(StringUtils.isEmpty(paramArticleInfo.context)))) {
      str = new StringBuilder("javascript:insertDiv(").append(paramArticleInfo.context).append(")").toString();
      WebViewScripts.executeScript(paramArticleDetailViews.webView, str);
      flag2 = true;
    }
    try {
      if (!(StringUtils.isEmpty(paramArticleInfo.script))) {
        // counted as embedded even if running the script fails
        flag3 = true;
        str = new StringBuilder("javascript:").append(paramArticleInfo.script).toString();
        WebViewScripts.executeScript(paramArticleDetailViews.webView, str);
      }
    } catch (Exception localException) {
      Logger.w(TAG, new StringBuilder("load info script exception: ").append(localException).toString());
    }
    if (!(Logger.debug()))
      return;
    long l = this.mGroupId;
    Logger.v(TAG, new StringBuilder("embedContextInfo ").append(l).append(" ").append(flag2).append(" ").append(flag3).toString());
  }

  private void stopWebAudio()
  {
    // Calls the page's disappear hook only if the page defines it, which lets page audio stop when
    // leaving.
    if (this.mHolder.webView != null) {
      String str = "javascript:window.on_page_disappear&&on_page_disappear()";
      WebViewScripts.executeScript(this.mHolder.webView, str);
    }
  }

  @Override
  public void showLargeImage(List<ImageInfo> paramList, int paramInt)
  {
    showLargeImage(paramList, paramInt, "NONE");
  }

  @Override
  public void showLargeImage(List<ImageInfo> paramList, int paramInt, String paramString) {
    // Opening the image viewer is not leaving the page, so the flag is cleared before the viewer
    // starts.
    this.isLeavingPage = false;
    List<Image> localList = ImagePreloader.toImageList(paramList);
    ThumbPreviewPvActivity.launch(getContext(), localList, paramInt, String.valueOf(this.mArticle.getGroupId()), this.mArticle.mLogPb, "pgc_article");
  }

  @Override
  public int getCurrentDisplayType()
  {
    Article localArticle = getCurrentItem();
    if (localArticle == null)
      return 0;
    return localArticle.getDisplayType();
  }

  private boolean shouldHideComment() {
    int i = getCurrentDisplayType();
    // Display types 1 and 2 hide comments; handleDisplayType treats the same two values the same
    // way.
    return ((i == 1) || (i == 2));
  }

  @Override
  public void onRemoteImageLoaded(long paramLong1, int paramInt, boolean paramBoolean1, boolean paramBoolean2)
  {
    if (isFinishing())
      return;

    // Group ids must be positive and image indexes must not be negative; other callbacks are
    // dropped.
    if ((paramLong1 <= 0L) || (paramInt < 0))
      return;

    if ((Logger.debug())) {
      String str = new StringBuilder("onRemoteImageLoaded ").append(paramLong1).append(" ").append(paramInt).append(" ").append(paramBoolean1).append(" ").append(paramBoolean2).toString();

      Logger.v(TAG, str);
    }
    ArticleDetailViews localArticleDetailViews = this.mHolder;
    if (localArticleDetailViews == null)
      return;
    long l;
    // The loaded article's group id is preferred, with the id from the arguments used until an
    // article exists.
    if (this.mArticle != null)
      l = this.mArticle.mGroupId;
    else {
      l = this.mGroupId;
    }

    if ((Logger.debug())) {
      StringBuilder localStringBuilder = new StringBuilder("== check image_load_cb ").append(paramLong1).append(" ").append(paramInt).append(" ").append(l).append(" ");
      localStringBuilder.append(localArticleDetailViews.hasCommentBar);
      Logger.v(TAG, localStringBuilder.toString());
    }
    // The callback reaches the page only for the group shown right now and only once the footer is
    // present, so late loads for an earlier article are dropped.
    if ((l == paramLong1) && (localArticleDetailViews.hasFooter)) {
      StringBuilder localStringBuilder = new StringBuilder("javascript:image_load_cb(").append(paramInt).append(", ").append(paramBoolean1 ? "true" : "false").append(", ").append(paramBoolean2 ? "true" : "false").append(")");

      WebViewScripts.executeScript(localArticleDetailViews.webView, localStringBuilder.toString());
    }
  }

  void handleDownload(String paramString1, String paramString2, String paramString3, String paramString4, long paramLong)
  {
    String str = null;
    if ((this.mHolder != null) && (this.mHolder.webView != null)) {
      str = this.mHolder.webView.getUrl();
    }

    // With no ad, a download started from a page outside the app's domain list is passed to the
    // unsafe download path and no download dialog opens.
    if ((this.mParams.adId <= 0L) && (!(StringUtils.isEmpty(str))) && (!(this.mAppData.isSafeDomain(str)))) {
      JSONObject localJSONObject1 = new JSONObject();
      JSONObject localJSONObject3 = new JSONObject();
      try {
        localJSONObject3.put("url", paramString1);
        localJSONObject3.put("referer_url", str);
        localJSONObject1.put("label", "browser");
        localJSONObject1.put("ext_json", localJSONObject3);
      } catch (JSONException localJSONException1) {
      }
      WebDownloadUtils.onUnsafeDownload(getContext(), localJSONObject1);
      return;
    }
    try {
      JSONObject localJSONObject2 = new JSONObject();
      JSONObject localJSONObject4 = new JSONObject();
      try
      {
        localJSONObject4.put("url", paramString1);
        localJSONObject4.put("ad_id", this.mParams.adId);

        if (!(StringUtils.isEmpty(str))) {
          localJSONObject4.put("referer_url", str);
        }
        if (this.mArticle != null) {
          localJSONObject4.put("group_id", this.mArticle.mGroupId);
          localJSONObject4.put("item_id", this.mArticle.mItemId);
          localJSONObject4.put("aggr_type", this.mArticle.mAggrType);

          // init_url is added only when the page has moved away from the article's own URL.
          if ((!(StringUtils.isEmpty(str))) && (!(UrlUtils.isSameUrl(str, this.mArticle.mArticleUrl))))
          {
            localJSONObject4.put("init_url", this.mArticle.mArticleUrl);
          }
        }

        // Reaching here without an ad means the page's domain passed the list check above, or the
        // page URL was empty.
        if (this.mParams.adId <= 0L) {
          localJSONObject4.put("in_white_list", 1);
        }
        localJSONObject2.put("label", "browser");
        localJSONObject2.put("ext_json", localJSONObject4);
      } catch (JSONException localJSONException2) {
      }
      WebDownloadUtils.showDownloadDialog(this.mContext, paramString1, paramString2, paramString3, paramString4, paramLong, localJSONObject2, new long[1]);
    }
    catch (Exception localException)
    {
      Logger.w(TAG, new StringBuilder("handleDownload exception ").append(paramString1).append(" : ").append(localException).toString());
    }
  }

  @Override
  public void handleMsg(Message paramMessage)
  {
    if (!(isViewValid()))
      return;
    // The bottom bar presenter gets the first chance at every message, and anything it handles
    // stops here.
    if ((this.mDetailHelper != null) && (this.mDetailHelper.handleMessage(paramMessage))) {
      return;
    }
    AppData.isAppFeatureEnabled();
    boolean commentState = false;
    switch (paramMessage.what) {
    case 14:
      hideProgressBar();
      return;
    case 17:
      // Falls back to transcoded content only while the web view is still not ready.
      if ((this.mHolder != null) && (!(this.mHolder.visibilityHelper.isReady())))
        setWebTransContent();
      break;
    case 1003:
      commentState = true;
      // falls through: both messages deliver loaded comments
    case 1004:
      if ((paramMessage.obj instanceof CommentRequest)) {
        onCommentLoaded((CommentRequest)paramMessage.obj, commentState);
        return;
      }
      break;
    case 10001:
      showToast(R.drawable.l_, R.string.a1j);
      return;
    case 10002:
      showToast(R.drawable.yl, R.string.a1g);
      return;
    case 10011:
      // Blocks network loads only while the fragment is inactive; when active the message is
      // ignored.
      if ((!(isActive())) && (this.mHolder != null)) {
        try {
          this.mHolder.webView.getSettings().setBlockNetworkLoads(true);
        }
        catch (Exception localException1)
        {
        }
        return;
      }
      break;
    default:
      break;
    }
  }

  private void setWebTransContent()
  {
    if ((this.mArticle == null) || (this.mArticle.mDisAllowWebTrans))
      return;
    // Marks the article as a backup type and sets its type to 0 before loading, so
    // resetWebTransStatus can put type 1 back if loading cannot start.
    this.mIsBackupType = true;
    this.mArticle.mArticleType = 0;
    webTransaction();

    JSONObject localJSONObject = new JSONObject();
    try {
      localJSONObject.put("item_id", this.mArticle.mItemId);
      localJSONObject.put("aggr_type", this.mArticle.mAggrType);
    }
    catch (Exception localException)
    {
    }
    EventLogger.onEvent(this.mContext, "detail", "transcode_start", this.mArticle.mGroupId, 0L, localJSONObject);
  }

  /**
   * Without a loaded article a key and a placeholder article are built from the ids in the
   * arguments, but the presenter still receives the possibly null field as its second argument.
   */
  private void webTransaction() {
    String json = null;
    Article localArticle = null;
    if (this.mArticle != null) {
      json = this.mArticle.getItemKey();
      localArticle = this.mArticle;
    } else {
      json = Article.buildKey(this.mGroupId, this.mItemId);
      localArticle = new Article(this.mGroupId, this.mItemId, this.mAggrType);
    }

    // With no network the backup switch is undone straight away, not left half made.
    if (!(NetworkUtils2.isNetworkAvailable(getActivity()))) {
      resetWebTransStatus();
      return;
    }
    getPresenter().loadWebTransContent(json, this.mArticle, localArticle);
  }

  private void resetWebTransStatus() {
    // Undone only when the switch was made and transcoding is still allowed.
    if ((this.mIsBackupType) && (!(this.mArticle.mDisAllowWebTrans))) {
      this.mArticle.mArticleType = 1;
      this.mIsBackupType = false;
    }
  }

  final void toggleInfo(boolean paramBoolean1, int paramInt, boolean paramBoolean2)
  {
    if (isFinishing())
      return;
    ArticleDetailViews localArticleDetailViews = this.mHolder;
    if (localArticleDetailViews == null)
      return;
    int i = 0;
    if (mDetailCommentFragment != null) {
      i = mDetailCommentFragment.getCommentCount();
    }
    Article localArticle = getCurrentItem();
    // For a natant article, when the caller asks, mode 2 is used in place of the requested mode.
    if ((localArticle != null) && (localArticle.isNatant()) && (paramBoolean2)) {
      paramInt = 2;
    }
    switch (paramInt) {
    default:
      break;
    // Mode 4 always targets position 1, whatever the comment count.
    case 4:
      i = 1;
    }
    i += 0;
    try
    {
      // When the scroll is above half the web view's height the comment list goes to the target
      // position; otherwise it goes to the top.
      int j = (localArticleDetailViews.scrollView.getScrollY() < localArticleDetailViews.scrollView.getWebViewHeight() / 2) ? 1 : 0;
      ((LinearLayoutManager)this.mDetailCommentFragment.getRecyclerView().getLayoutManager()).scrollToPositionWithOffset(j != 0 ? i : 0, 0);
      localArticleDetailViews.listView.setSelection(i);
      this.scrollFromComment = true;
    }
    catch (Exception localException)
    {
    }
    if (localArticleDetailViews.footerSection.dataReady) {
      localArticleDetailViews.footerSection.dataReady = false;
    }
    if (paramBoolean1) {
      this.mIsCommentOpened = true;
      localArticleDetailViews.scrollView.openCommentList();
    } else {
      toggleInfo();
    }
  }

  void toggleInfo() {
    if (isFinishing())
      return;
    ArticleDetailViews localArticleDetailViews = this.mHolder;
    if (localArticleDetailViews == null) {
      return;
    }
    if (localArticleDetailViews.footerSection.dataReady)
      localArticleDetailViews.footerSection.dataReady = false;
    // Opening comments on an article with no comments also opens the write dialog.
    if ((localArticleDetailViews.scrollView.webViewShowing) && (this.mArticle != null) && (this.mArticle.mCommentCount == 0))
    {
      handleWriteComment();
    }

    this.mIsCommentOpened = localArticleDetailViews.scrollView.toggleCommentList();

    // A closed comment list cancels any pending scroll of the web view.
    if (!(this.mIsCommentOpened)) {
      this.mPendingScrollDownWebView = false;
    }

    // Comments are fetched at most once per view holder, on the first opening while the scroll
    // view is visible.
    if ((localArticleDetailViews.scrollView.getVisibility() == 0) && (this.mIsCommentOpened) && (!(localArticleDetailViews.commentsLoaded))) {
      localArticleDetailViews.commentsLoaded = true;
      if ((localArticleDetailViews.footerSection.commentCells.isEmpty()) && (localArticleDetailViews.presenter != null)) {
        doShowComments(localArticleDetailViews, localArticleDetailViews.presenter);
      }
    }
  }

  @Override
  public long getCurrentAdId()
  {
    return this.mParams.adId;
  }

  private void handleDisplayType() {
    if (getCurrentItem() == null)
      return;
    if (this.mHolder == null) {
      return;
    }

    switch (getCurrentDisplayType()) {
    case 1:
    case 2:
      if (!(isFinishing()))
        getDetailActivity().showCommentBar(false);
      this.mHolder.shareHelper.dismiss();
      this.mHolder.infoSection.updateVisibility(8);
      // Hidden comment modes clear the footer list so old comments do not stay visible.
      this.mHolder.footerSection.setComments(null);
      this.mHolder.footerSection.notifyDataSetChanged();
      break;
    default:
      if (!(isFinishing()))
        getDetailActivity().showCommentBar(true);
      this.mHolder.infoSection.updateVisibility(0);
      if (this.mHolder.presenter != null)
        doShowComments(this.mHolder, this.mHolder.presenter);
      break;
    }
    sendModeEvent();
  }

  public void reloadItem()
  {
    SpipeItem localArticle = getCurrentItem();
    if (localArticle == null)
      return;
    getCurrentDisplayType();

    boolean bAllowComment = !(localArticle.mBanComment);

    if (!(isFinishing()))
      getDetailActivity().setCommentEnabled(bAllowComment);
  }

  public int getTitlebarHeight()
  {
    if (isFinishing()) return 0;
    return getDetailActivity().getTitleBarHeight();
  }

  private int getWebWindowHeight()
  {
    if (this.mSwipeOverlay == null) {
      return 0;
    }
    return this.mSwipeOverlay.getHeight();
  }

  private int getPageHeight()
  {
    if ((this.mHolder == null) || (this.mHolder.webView == null)) {
      return 0;
    }
    // Content height is in CSS pixels, so it is multiplied by the zoom scale, e.g. 2000 at scale
    // 1.5 gives 3000 screen pixels.
    return (int)(WebViewUtils.getScale(this.mHolder.webView) * this.mHolder.webView.getContentHeight());
  }

  protected void handleReportClick()
  {
    if (getCurrentItem() == null)
      return;
    tryStartReportActivity();
  }

  public void handleWriteComment() {
    SpipeItem localArticle = getCurrentItem();
    if (localArticle == null)
      return;

    // A banned article turns the comment entry off rather than opening the dialog.
    if (localArticle.mBanComment) {
      if (!(isFinishing()))
        getDetailActivity().setCommentEnabled(false);
      return;
    }
    if (this.mDetailHelper != null) {
      showPgcDetailCommentDialog();
      // Comments opened from native controls clear any pending script request id.
      this.mJsCommentReqId = 0;
    }
  }

  @Override
  public void onClickCommentBtn(CommentItem paramCommentItem)
  {
    if ((!(isViewValid())) || (paramCommentItem == null))
      return;
    repostComment(paramCommentItem);
  }

  void repostComment(CommentItem paramCommentItem)
  {
    if ((this.mHolder == null) || (this.mArticle == null))
      return;
    // Replies are accepted only for comments belonging to the article shown.
    if ((paramCommentItem == null) || (this.mArticle.mGroupId != paramCommentItem.groupId))
      return;
    EventLogger.onEvent(getContext(), "comment", "click_comment");
    EventLogger.onEvent(getContext(), "comment", "repost_menu");
    if (this.mDetailHelper != null) {
      this.mDetailHelper.prepareComment();
      this.mDetailHelper.replyToComment(paramCommentItem);
      this.mJsCommentReqId = 0;
    }
  }

  @Override
  public void onClickDeleteBtn(CommentItem paramCommentItem)
  {
    if (paramCommentItem == null) {
      return;
    }
    boolean ok = UpdateItemManager.getInstance(getContext()).checkReplyPermission(paramCommentItem.userId);
    if (!(ok)) {
      return;
    }

    UpdateItemManager.showConfirmDialog(getContext(), new DeleteCommentClickListener(this, paramCommentItem));
  }

  final void doDeleteComment(CommentItem paramCommentItem)
  {
    if (paramCommentItem == null) {
      return;
    }
    ArticleDetailViews localArticleDetailViews = this.mHolder;
    if ((localArticleDetailViews == null) || (localArticleDetailViews.presenter == null)) {
      return;
    }
    // The count and comment views change only when the presenter really removed the comment; the
    // server delete below is sent either way.
    if (localArticleDetailViews.presenter.removeComment(paramCommentItem.commentId)) {
      // The footer shows the comments of the tab that is selected now.
      localArticleDetailViews.footerSection.setComments(localArticleDetailViews.presenter.tabs[localArticleDetailViews.presenter.selectedTab].comments);
      localArticleDetailViews.footerSection.notifyDataSetChanged();

      this.mArticle.mCommentCount -= 1;
      reloadArticle(this.mArticle);
      doShowComments(this.mHolder, this.mHolder.presenter);
    }

    getCurrentItem();
    UpdateItemManager.getInstance(getContext()).confirmDeleteComment(paramCommentItem.commentId);
  }

  private void checkShowLoginDlg(Context context) {
    // The login dialog appears only for users not logged in, when the expiry manager allows it and
    // the forced close setting does not block it.
    if ((!(this.mSpipe.isLogin())) && (ExpiredNotifyManager.getInstance().shouldShowDialog())) {
      if (isForceClosePermissionDialog()) {
        return;
      }
      showLoginPermissionDlg(context, new LoginPermissionClickListener(this));
      // Time and count are recorded only after the dialog was shown, so dialogs that were skipped
      // do not count.
      ExpiredNotifyManager.getInstance().recordShowTime(System.currentTimeMillis());
      ExpiredNotifyManager.getInstance().incrementShowCount();
    }
  }

  private void showLoginPermissionDlg(Context paramContext, View.OnClickListener paramOnClickListener) {
    if (!(isViewValid()))
      return;
    LoginPermissionDialog localc=null;
    String str="login_detail_comment";

    localc = new LoginPermissionDialog(paramContext, str);
    localc.setContent(0, R.string.t8, R.string.t6);
    localc.setButton(R.string.t5, paramOnClickListener);
    localc.show();
  }

    final class CommentHolder extends StateViewHolder {
        public CommentHolder(View holder) {
            super(holder);
        }

        @Override
        protected final void refresh() {
            if (NewArticleDetailFragment.this.mHolder != null) {
                NewArticleDetailFragment.this.instanceCommentInfo(NewArticleDetailFragment.this.mGroupId, NewArticleDetailFragment.this.mHolder);
            }
        }

        @Override
        public final void showEmpty() {
            super.showEmpty();
            NewArticleDetailFragment.this.hideNoNetViewComment();
        }
    }

    /**
     * Per-page scroll data used by sendReadPctEvent; a new entry starts in state 0, the only state
     * that method reports.
     */
    static final class WebImpressionInfo {
        public int state;
        public String url;
        public int screenCount;
        public int maxScrollHeight;
        public float percentage;

        private WebImpressionInfo() {
            this.state = 0;
        }

        @Override
        public final String toString() {
            return "url = " + this.url + ", screencount = " + this.screenCount + ", precentage = " + this.percentage + ", maxscrollheight = " + this.maxScrollHeight;
        }
    }

    final class ImpressionInfo {
        ImpressionListAdapter adapter;
        int position;
    }
}
