/*
 * Catalog of shared DialogModel constants for the dialog's lists, plus names for platform item
 * types. isShareType splits item types into share targets, types 1 to 18, and other actions.
 * ShareDlgActivity filters share targets by install checks, and ShareClickHandler forwards only
 * share types to the host.
 */
package com.ss.android.auto.sharedialog;

import com.ss.android.autoprice.R;

import java.util.HashMap;

public final class ShareModels {
    public static final DialogModel weixinMoments;
    public static final DialogModel weixin;
    public static final DialogModel qq;
    public static final DialogModel qzone;
    public static final DialogModel sinaWeibo;
    public static final DialogModel modelType5;
    public static final DialogModel modelType7;
    public static final DialogModel modelType21;
    public static final DialogModel modelType22;
    public static final DialogModel modelType29;
    public static final DialogModel modelType25;
    public static final DialogModel modelType20;
    public static final DialogModel modelType23;
    public static final DialogModel modelType24;
    public static final DialogModel modelType26;
    public static final DialogModel modelType27;
    public static final DialogModel modelType28;
    public static final DialogModel modelType30;
    public static final DialogModel modelType31;
    public static final DialogModel modelType32;
    public static final DialogModel modelType33;
    public static final DialogModel modelType34;
    public static final DialogModel modelType35;
    /**
     * Only types 1, 2, 3, 4 and 8 have names; a lookup for any other type returns null.
     */
    public static HashMap<Integer, String> platformNames;

    static {
        platformNames = new HashMap();
        platformNames.put(1, "weixin_moments");
        platformNames.put(2, "weixin");
        platformNames.put(3, "qq");
        platformNames.put(4, "qzone");
        platformNames.put(8, "sina_weibo");

        // Types 1 to 4, 8, 20 and 25 use the three-argument constructor, so their icons are set as
        // a view background. Every other entry here is a vector icon.
        weixinMoments = new DialogModel(R.string.wk, R.drawable.rt,
                1);
        weixin = new DialogModel(R.string.wj,
                R.drawable.rs, 2);
        qq = new DialogModel(R.string.wd, R.drawable.rp,
                3);
        qzone = new DialogModel(R.string.we, R.drawable.rq,
                4);
        // Types 5 and 7 count as share types but have no platform name and are never filtered by
        // an install check.
        modelType5 = new DialogModel(R.string.wa,
                R.drawable.jt, 5, true);
        modelType7 = new DialogModel(R.string.w_,
                R.drawable.j2, 7, true);
        sinaWeibo = new DialogModel(R.string.wf,
                R.drawable.rr, 8);
        // Types 20 and above fall outside isShareType, so a click on them is not forwarded to
        // shareWithPlatform.
        modelType20 = new DialogModel(R.string.sf, R.drawable.p0, 20);
        modelType21 = new DialogModel(R.string.si, R.drawable.to, 21, true);
        modelType22 = new DialogModel(R.string.sh, R.drawable.j8, 22, true);
        modelType23 = new DialogModel(R.string.se, R.drawable.jp, 23, true);
        modelType24 = new DialogModel(R.string.s6, R.drawable.j5, 24, true);
        modelType25 = new DialogModel(R.string.sb, R.drawable.oz, 25);
        modelType26 = new DialogModel(R.string.sd, R.drawable.iz, 26, true);
        modelType27 = new DialogModel(R.string.sc, R.drawable.v3, 27, true);
        modelType28 = new DialogModel(R.string.s_, R.drawable.jd, 28, true);
        modelType29 = new DialogModel(R.string.s9, R.drawable.v7, 29, true);
        modelType30 = new DialogModel(R.string.s8, R.drawable.jw, 30, true);
        modelType31 = new DialogModel(R.string.s7, R.drawable.v8, 31, true);
        modelType32 = new DialogModel(R.string.sa, R.drawable.j5, 32, true);
        modelType33 = new DialogModel(R.string.s5, R.drawable.tf, 33, true);
        modelType34 = new DialogModel(R.string.sg, R.drawable.jr, 34, true);
        modelType35 = new DialogModel(R.string.s4, R.drawable.is, 35, true);
    }

    public static boolean isShareType(final int itemType) {
        // Both bounds are exclusive: 1 and 18 are share types, while 0, 19 and 20 are not.
        return itemType < 19 && itemType > 0;
    }
}
