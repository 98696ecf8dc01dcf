/*
 * Serializable retweet model for an article, reporting type code 211 and holding ids, comment text
 * and a RetweetOriginLayoutData. The default constructor allocates the data object, so it is not
 * null on that path. The copy constructor copies every id and string and builds a new data object
 * field by field, so the copy and the source do not share it.
 */
package com.ss.android.article.base.app.account.retweet;

public class ArticleRetweetModel implements IRetweetModel {
    public RetweetOriginLayoutData data;
    public long item_id;
    public long group_id;
    public long opt_item_id;
    public long opt_group_id;
    public long opt_thread_id;
    public long opt_comment_id;
    public long fw_user_id;
    public String comment;
    public String content_rich_span;

    @Override
    public int getRetweetType() {
        return 211;
    }

    public ArticleRetweetModel() {
        this.data = new RetweetOriginLayoutData();
    }

    /**
     * source and source.data must be non-null, or a NullPointerException is thrown.
     */
    public ArticleRetweetModel(final ArticleRetweetModel source) {
        this.item_id = source.item_id;
        this.group_id = source.group_id;
        this.opt_item_id = source.opt_item_id;
        this.opt_group_id = source.opt_group_id;
        this.opt_thread_id = source.opt_thread_id;
        this.opt_comment_id = source.opt_comment_id;
        this.fw_user_id = source.fw_user_id;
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
