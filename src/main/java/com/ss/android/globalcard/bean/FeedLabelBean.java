/*
 * Gson-mapped title text plus a list of Word entries, where each Word pairs a label name with a
 * link.
 */
package com.ss.android.globalcard.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeedLabelBean {
    @SerializedName("title_more")
    public String title_more;//标题 ：更多相关内容

    @SerializedName("words")
    public List<Word> words;

    /**
     * Replaces a null or empty title_more with the default and stores it, so later reads return
     * the stored default without recomputing it.
     */
    public String getTitleMore() {
        if (TextUtils.isEmpty(title_more)) {
            title_more = getDefaultTitleMore();
        }
        return title_more;
    }

    public String getDefaultTitleMore() {
        return "更多相关内容";
    }


    public class Word {
        @SerializedName("word")
        public String word;//标签名字

        @SerializedName("link")
        public String link;//跳转链接

        /**
         * Also rejects an entry whose word is empty, so only a Word with both parts non-empty
         * counts as valid.
         */
        public boolean isWordValid() {
            // 防止出现 word有，link无的情况
            return !TextUtils.isEmpty(word) && !TextUtils.isEmpty(link);
        }
    }
}
