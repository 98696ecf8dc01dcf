/*
 * Maps activity simple class names to the page identifiers used as event sources; both detail
 * activities share "page_detail". A name not listed here looks up as null.
 */
package com.ss.android.article.base.helper;

import java.util.HashMap;

public final class ActivityPageMap {

    public static HashMap<String, String> pageNames = new HashMap<>();

    static {
        pageNames.put("MainActivity", "page_category");
        pageNames.put("NewVideoDetailActivity", "page_detail");
        pageNames.put("NewDetailActivity", "page_detail");
        pageNames.put("ConcernDetailActivity", "page_car_series");

        pageNames.put("AnswerListActivity", "page_qa_list");
        pageNames.put("NewAnswerDetailActivity", "page_qa_detail");
    }

}
