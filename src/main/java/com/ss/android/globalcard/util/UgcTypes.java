/*
 * Maps a numeric UGC type to its name: 0 and 2 share the article name, 1 gives video and 3 gives
 * qa. Any other value returns an empty string.
 */
package com.ss.android.globalcard.util;

public final class UgcTypes {

    public static String getUgcType(int ugcType) {
        String strUgcType = "";
        switch (ugcType) {
            case 0:
            case 2:
                strUgcType = "ugc_article";
                break;
            case 1:
                strUgcType = "ugc_video";
                break;
            case 3:
                strUgcType = "ugc_qa";
                break;
        }
        return strUgcType;
    }
}
