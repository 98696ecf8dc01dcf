/*
 * Handles the submit button shown for multi-answer questions. With at least one answer picked, it
 * reports a next or finish event, depending on whether this is the last question. It then passes
 * the question id, the selected ids, the follow-up question id and the end flag to
 * GuideActivity.submitAnswer.
 */
package com.ss.android.article.base.feature.guide;

import android.view.View;

import com.ss.android.event.EventClick;
import com.ss.android.model.QDict;

import java.util.HashMap;
import java.util.Map;

final class SubmitClickListener implements View.OnClickListener {

    final QuestionFragment fragment;

    SubmitClickListener(QuestionFragment questionFragment) {
        fragment = questionFragment;
    }

    @Override
    public final void onClick(View view) {
        // With nothing selected, the tap does nothing.
        if (null != fragment.selectedIds && fragment.selectedIds.size() > 0) {
            if (fragment.qDict != null) {
                Map obj = new HashMap();
                obj.put("question", fragment.qDict.q_content);
                obj.put("rank", fragment.rank + "");
                // The event's answer text is built the same way as in CloseClickListener, from the
                // question's full answer list.
                StringBuilder answer = new StringBuilder();
                for (int i = 0; i < fragment.qDict.ans_list.size(); i++) {
                    QDict.AnsListBean ansListBean = fragment.qDict.ans_list.get(i);
                    if (ansListBean != null) {
                        answer.append(ansListBean.a_content);
                        if (i < fragment.qDict.ans_list.size() - 1) {
                            answer.append(",");
                        }
                    }
                }
                obj.put("answer", answer.toString());
                new EventClick().page_id(GuideActivity.pageId)
                        .obj_id(fragment.qDict.is_end ? "interview_tag_finish" : "interview_tag_next")
                        .extra_params(obj)
                        .report();
            }
            // Unlike a single-answer tap, this takes the next question from the question's
            // goto_qid rather than from the chosen answer's.
            if(fragment.getActivity() instanceof GuideActivity){
                ((GuideActivity) fragment.getActivity()).submitAnswer(fragment.qDict.qid, fragment.selectedIds,
                        fragment.qDict.goto_qid, fragment.qDict.is_end);
            }
        }
    }

}
