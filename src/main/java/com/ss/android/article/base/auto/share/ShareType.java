/*
 * Lists the types a panel item can stand for. Share constants are targets that onShareItemClick
 * logs and passes to a ShareAction; Feature constants are acted on only through the listener or by
 * updateItem. Every constant is built with zeros, and its fields are public and mutable, so a
 * change to one is seen by every user of that constant.
 */
package com.ss.android.article.base.auto.share;

public interface ShareType {

    public static  enum Share implements ShareType{
        //normal share
        WX_TIMELINE(0, 0, 0), WX(0, 0, 0), QQ(0, 0, 0), QZONE(0, 0, 0), WEIBO_XL(0, 0, 0), WEIBO_TX(0, 0, 0), MESSAGE(0, 0, 0), MAIL(0, 0, 0), LINK(0, 0, 0), TEXT(0, 0, 0), LINK_COPY(0, 0, 0), ALIPAY(0, 0, 0), ALIPAY_SHQ(0, 0, 0),DINGDING(0, 0, 0);

        public int   mTextResId  = 0;
        public int   mIconResId  = 0;
        public int   mItemId     = 0;
        public String mIconUrl   = "";
        public boolean mStatus = false;

        Share(int textResId, int iconResId, int itemId) {
            mTextResId = textResId;
            mIconResId = iconResId;
            mItemId = itemId;
            mStatus = false;
            mIconUrl = "";
        }
    }

    /**
     * updateItem reads mTextStr, mTextResId, mStatus and mIconUrl from these constants to refresh
     * the current panel item.
     */
    public static  enum Feature implements ShareType{
        MY_UPDATE(0, 0, 0), VIEW_PGC(0, 0, 0), FAVOR(0, 0, 0), NIGHT_THEME(0, 0, 0), DISPLAY_SETTING(0, 0, 0), REPORT(0, 0, 0),SPREAD(0, 0, 0), ADD_PGC_DESKTOP(0, 0, 0),
        ASK_BAN_COMMENT(0, 0, 0),ASK_ALLOW_COMMENT(0, 0, 0),ASK_DELETE_ANSWER(0, 0, 0),
        FOLLOW(0, 0, 0),UN_FOLLOW(0, 0, 0),BLACK_USER(0, 0, 0),UNBLACK_USER(0, 0, 0),DELETE_SELF_POST(0, 0, 0),
        THREAD_SET_RATE(0, 0, 0),THREAD_CANCEL_RATE(0, 0, 0),THREAD_SET_STAR(0, 0, 0),THREAD_CANCEL_STAR(0, 0, 0),THREAD_SET_TOP(0, 0, 0),THREAD_CANCEL_TOP(0, 0, 0),THREAD_DELETE(0, 0, 0)

        ,DIGDOWN(0, 0, 0), DIGUP(0, 0, 0),DISLIKE(0, 0, 0),
        FOLLOW_PGC(0, 0, 0),
        EDIT(0, 0, 0)
        ;

        public int   mTextResId  = 0;
        public int   mIconResId  = 0;
        public int   mItemId     = 0;
        public String mIconUrl  ="";
        public boolean mStatus = false;
        /**
         * Not touched by the constructor; updateItem copies it only when it is non-empty.
         */
        public String mTextStr = "";

        Feature(int textResId, int iconResId, int itemId) {
            mTextResId = textResId;
            mIconResId = iconResId;
            mItemId = itemId;
            mStatus = false;
            mIconUrl = "";
        }
    }
}
