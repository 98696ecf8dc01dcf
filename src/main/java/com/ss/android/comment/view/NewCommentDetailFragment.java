/*
 * Hosts a comment detail screen on top of AbsCommentDetailFragment. It supplies a cached header
 * fragment and a cached bottom toolbar fragment, forwards load and refresh calls to the header,
 * and reads the header's loaded bean to answer id queries. Each id getter re-reads that bean from
 * the header fragment into mNewCommentHeaderDataBeanProxy, so the field only holds whichever bean
 * was read last. Reply additions, deletions and count changes are posted on EventBus as
 * SyncCommentData or CommentParams events carrying the detail id. While the header fragment or its
 * bean is still null, most methods return early or return -1 or an empty string.
 */
package com.ss.android.comment.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.article.base.autocomment.api.CommentUrls;
import com.ss.android.article.base.autocomment.fragment.AbsCommentDetailFragment;
import com.ss.android.article.base.autocomment.holder.CommentParams;
import com.ss.android.article.base.autocomment.util.SyncCommentData;
import com.ss.android.auto.commentpublish.model.ReplyData;
import com.ss.android.baseframework.fragment.BaseFragment;
import com.ss.android.comment.bean.NewCommentHeaderDataBean;
import com.ss.android.messagebus.EventBus;

public class NewCommentDetailFragment extends AbsCommentDetailFragment {

    /**
     * Created lazily by getContentHeadFragment and reused afterwards; while it is null, the
     * header-based methods below bail out.
     */
    private NewHeaderCommentDetailFragment mNewHeaderCommentDetailFragment;

    private NewCommentToolBarFragment mNewCommentToolBarFragment;
    /**
     * Cached from the toolbar fragment on each bottom toolbar update; it stays null until that
     * fragment's view has been set up.
     */
    private NewDetailToolBar mNewDetailToolbarProxy;
    private NewCommentHeaderDataBean mNewCommentHeaderDataBeanProxy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns the same header instance on every call, but re-registers it as the user tag listener
     * on each call, not only when it is first created.
     */
    @Override
    protected BaseFragment getContentHeadFragment() {
        if (mNewHeaderCommentDetailFragment == null)
            mNewHeaderCommentDetailFragment = new NewHeaderCommentDetailFragment();
        setUserTagListener(mNewHeaderCommentDetailFragment);
        return mNewHeaderCommentDetailFragment;
    }

    @Override
    protected BaseFragment getBottomToolbarFragment() {
        if (mNewCommentToolBarFragment == null)
            mNewCommentToolBarFragment = new NewCommentToolBarFragment();
        return mNewCommentToolBarFragment;
    }

    @Override
    protected void onUpdateBottomToolbarDataCallback() {
        if(mNewCommentToolBarFragment == null) return;
        // The toolbar view is only looked up in NewCommentToolBarFragment.onActivityCreated, so it
        // can still be null here.
        mNewDetailToolbarProxy = mNewCommentToolBarFragment.getUgcDetailToolBar();
        if(mNewDetailToolbarProxy == null)
            return;
        mNewDetailToolbarProxy.setSmilingFaceVisible(true);
        if (!TextUtils.isEmpty(mCommentUserName)) {
            // The hint is only set when a user name is known; otherwise the toolbar keeps the hint
            // from its layout.
            mNewDetailToolbarProxy.setCommentHint("回复 " + mCommentUserName + ":");
        }
        // The listener is given this fragment, so clicks on the toolbar are routed back here.
        mNewDetailToolbarProxy.setOnToolBarClickCallback(new CommentToolBarListener(NewCommentDetailFragment.this));

        // The automatic reply below depends on loaded header data, so it is skipped if the header
        // or its bean is missing.
        if(mNewHeaderCommentDetailFragment == null) return;
        mNewCommentHeaderDataBeanProxy = mNewHeaderCommentDetailFragment.getCommentDetailDataBean();
        if(mNewCommentHeaderDataBeanProxy == null) return;
        // No replies yet: open the reply input right away
        if(mNewCommentHeaderDataBeanProxy.comment_count == 0){
            replyComment();
        }
    }

    @Override
    protected long getCommentDetailId() {
        // -1 means no detail id is available yet; callers that turn it into a string, such as
        // onAddSubCommentList, then send "-1".
        if(mNewHeaderCommentDetailFragment == null)
            return -1;
        mNewCommentHeaderDataBeanProxy = mNewHeaderCommentDetailFragment.getCommentDetailDataBean();
        if(mNewCommentHeaderDataBeanProxy == null)
            return -1;
        return mNewCommentHeaderDataBeanProxy.id;
    }

    @Override
    protected String getGroupId() {
        // An empty string, not null, is returned whenever the header, its bean or the bean's group
        // is missing; getItemId follows the same rule.
        if(mNewHeaderCommentDetailFragment == null)
            return "";
        mNewCommentHeaderDataBeanProxy = mNewHeaderCommentDetailFragment.getCommentDetailDataBean();
        if(mNewCommentHeaderDataBeanProxy == null)
            return "";
        if(mNewCommentHeaderDataBeanProxy.group == null)
            return "";
        return mNewCommentHeaderDataBeanProxy.group.group_id;
    }

    @Override
    protected String getItemId() {
        if(mNewHeaderCommentDetailFragment == null)
            return "";
        mNewCommentHeaderDataBeanProxy = mNewHeaderCommentDetailFragment.getCommentDetailDataBean();
        if(mNewCommentHeaderDataBeanProxy == null)
            return "";
        if(mNewCommentHeaderDataBeanProxy.group == null)
            return "";

        return mNewCommentHeaderDataBeanProxy.group.item_id;
    }

    @Override
    protected String getReplyListUrl() {
        return CommentUrls.REPLY_LIST_URL;
    }

    @Override
    protected void loadHeaderData(AbsCommentDetailFragment.ContentHeadCallback callback) {
        if(mNewHeaderCommentDetailFragment == null)
            return;
        // All request arguments are copied from the base class fields before either load call, and
        // both loads report to the same callback.
        mNewHeaderCommentDetailFragment.setNetArgms(mGroupId, mItemId, mCommentId, mSource, mLogPb);
        mNewHeaderCommentDetailFragment.setEnterFrom(mEnterFrom);
        mNewHeaderCommentDetailFragment.setSourceFrom(mSourceFrom);
        mNewHeaderCommentDetailFragment.setCategoryName(mCategoryName);
        mNewHeaderCommentDetailFragment.setAuthorUserId(mUgcAuthorUserId);
        mNewHeaderCommentDetailFragment.setUgcFromPage(mUgcFromPage);
        mNewHeaderCommentDetailFragment.setHideDelBtn(mHideDelBtn);
        mNewHeaderCommentDetailFragment.loadCommentHeadData(callback);
        mNewHeaderCommentDetailFragment.loadCommentDiggData(callback);
    }

    @Override
    protected void onUpdateContentHeadDataCallback() {
        if(mNewHeaderCommentDetailFragment == null)
            return;
        mNewHeaderCommentDetailFragment.onUpdateContentHeadDataCallback();
    }

    @Override
    protected void onAddSubCommentList(ReplyData data) {
        // Nothing is posted unless the reply data, its bean and its comment are all present.
        if (data == null || data.replyCommentBean == null || data.replyCommentBean.comment == null)
            return;
        SyncCommentData syncData = new SyncCommentData();
        // Operation 0 is used for added replies here and 1 for removed ones in
        // onDeleteSubCommentList, so listeners can tell the two apart by this field.
        syncData.operation = 0;
        if (!TextUtils.isEmpty(data.replyCommentBean.comment.content_rich_span)) {
            // When a rich span exists, a fixed text marker is appended to the plain content; for
            // example, content "nice" becomes "nice" followed by that marker.
            syncData.content = data.replyCommentBean.comment.content + "[图片]";
        } else {
            // A reply without a rich span carries only its plain content. A null reply was
            // already skipped above.
            syncData.content = data.replyCommentBean.comment.content;
        }
        // The parent detail id goes into id and the new reply's own id into subId, so a listener
        // can find both the comment and the reply.
        syncData.id = String.valueOf(getCommentDetailId());
        syncData.ispgcauthor = data.replyCommentBean.comment.is_pgc_author ? 1 : 0;
        syncData.name = data.replyCommentBean.comment.user.name;
        syncData.userId = String.valueOf(data.replyCommentBean.comment.user.user_id);
        syncData.subId = String.valueOf(data.replyCommentBean.comment.id);
        EventBus.post(syncData);
    }

    @Override
    protected void onDeleteSubCommentList(String subId) {
        SyncCommentData data = new SyncCommentData();
        // Only the operation, id and subId are set for a delete; the content and user fields are
        // not set.
        data.operation = 1;
        data.id = String.valueOf(getCommentDetailId());
        data.subId = subId;
        EventBus.post(data);
    }

    @Override
    protected void onUpdateToolBarCommentCount(int count) {
        // Posts the new count keyed by the detail id; when no header bean is loaded, the key is
        // "-1".
        EventBus.post(new CommentParams(String.valueOf(getCommentDetailId()),
                -1,
                false,
                count));
    }
}
