/*
 * Handles GuideActivity's close button. When a question is showing, it reports a close event with
 * that question's text, the current rank and its answers. It then finishes the activity either
 * way, which lets finish() upload any answers already collected.
 */
package com.ss.android.article.base.feature.guide;

import android.view.View;

import com.ss.android.event.EventClick;
import com.ss.android.model.QDict;

import java.util.HashMap;
import java.util.Map;

final class CloseClickListener implements View.OnClickListener {

    final GuideActivity activity;

    CloseClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (null != activity.currentQDict) {
            Map obj = new HashMap();
            obj.put("question", activity.currentQDict.q_content);
            obj.put("rank", activity.rank + "");
            // Joins the a_content of every non-null entry with commas; for example, answers A, B
            // and C give "A,B,C".
            StringBuilder answer = new StringBuilder();
            for (int i = 0; i < activity.currentQDict.ans_list.size(); i++) {
                QDict.AnsListBean ansListBean = activity.currentQDict.ans_list.get(i);
                if (ansListBean != null) {
                    answer.append(ansListBean.a_content);
                    if (i < activity.currentQDict.ans_list.size() - 1) {
                        answer.append(",");
                    }
                }
            }
            obj.put("answer", answer.toString());
            new EventClick().page_id(GuideActivity.pageId).obj_id("interview_tag_close")
                    .extra_params(obj)
                    .report();
        }
        activity.finish();
    }

}
