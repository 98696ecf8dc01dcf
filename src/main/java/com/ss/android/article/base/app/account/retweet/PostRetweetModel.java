/*
 * Serializable retweet model for a post thread, reporting type code 212. Its default constructor
 * allocates the data object, and its copy constructor duplicates every field into a new
 * RetweetOriginLayoutData rather than sharing the source's.
 */
package com.ss.android.article.base.app.account.retweet;

public class PostRetweetModel implements IRetweetModel {
    public RetweetOriginLayoutData data;
    public long thread_id;
    public long thread_user_id;
    public long opt_thread_id;
    public long opt_comment_id;
    public long opt_reply_id;
    public String comment;
    public String content_rich_span;

    @Override
    public int getRetweetType() {
        return 212;
    }

    public PostRetweetModel() {
        this.data = new RetweetOriginLayoutData();
    }

    /**
     * Throws NullPointerException if source or source.data is null; strings are shared by
     * reference, which Java's immutable String allows.
     */
    public PostRetweetModel(final PostRetweetModel source) {
        this.thread_id = source.thread_id;
        this.thread_user_id = source.thread_user_id;
        this.opt_thread_id = source.opt_thread_id;
        this.opt_comment_id = source.opt_comment_id;
        this.opt_reply_id = source.opt_reply_id;
        this.comment = source.comment;
        this.content_rich_span = source.content_rich_span;
        this.data = new RetweetOriginLayoutData();
        this.data.isVideo = source.data.isVideo;
        this.data.mSingleLineText = source.data.mSingleLineText;
        this.data.mUrl = source.data.mUrl;
        this.data.status = source.data.status;
        this.data.type = source.data.type;
        this.data.showOrigin = source.data.showOrigin;
        this.data.showTips = source.data.showTips;
        this.data.isUserAvatar = source.data.isUserAvatar;
    }
}
