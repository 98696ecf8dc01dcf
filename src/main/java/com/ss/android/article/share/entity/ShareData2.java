package com.ss.android.article.share.entity;

import com.ss.android.article.share.api.ShareItem;

/**
 * Plain holder of one share-panel entry; every field is public and set directly by callers, with
 * no checks.
 */
public final class ShareData2 {
    public int type;

    public String title;
    public String text;
    public int flags;
    public Object extra;
    public ShareItem target;
    public boolean enabled;

    public int position;
}
