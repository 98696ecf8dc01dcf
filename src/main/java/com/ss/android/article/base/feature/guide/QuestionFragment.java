/*
 * Shows one questionnaire question: its text, a subtitle and a two-column grid of answers. The
 * QDict and the rank arrive as arguments from GuideActivity. Taps on answers go to
 * AnswerClickListener, which records the picked ids in selectedIds. Multi-answer questions get a
 * visible submit button that hands those ids on through SubmitClickListener, while single-answer
 * questions submit on the tap itself.
 */
package com.ss.android.article.base.feature.guide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.frameworks.decoration.GridSpacingItemDecoration;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.event.EventShow;
import com.ss.android.model.QDict;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class QuestionFragment extends Fragment{

    /**
     * Created in onViewCreated; AnswerClickListener calls notifyItemChanged on it.
     */
    SimpleRecyclerAdapter adapter;

    QDict qDict;

    /**
     * Answer ids picked so far, filled by AnswerClickListener. The list itself is passed to
     * GuideActivity.submitAnswer.
     */
    ArrayList<Integer> selectedIds = new ArrayList<>();

    int rank = 0;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments, qDict stays null and onViewCreated leaves the layout unbound.
            qDict = bundle.getParcelable("QDict");
            rank = bundle.getInt("rank");
        }
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.jd, container, false);
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView tvSubmit = view.findViewById(R.id.a89);
        RecyclerView recyclerView = view.findViewById(R.id.j7);
        TextView title = view.findViewById(R.id.a87);
        TextView subTitle = view.findViewById(R.id.a88);
        // Without a question there is nothing to bind, and no show event is reported.
        if (null == qDict) {
            return;
        }
        title.setText(qDict.q_content);
        subTitle.setText(qDict.addition_content);
        List<GuideModle> models = new ArrayList<>();
        boolean hasNormalStyle = false;
        for (QDict.AnsListBean ansListBean : qDict.ans_list) {
            hasNormalStyle = ansListBean.style_type == 3;
            GuideModle guideModle = new GuideModle(ansListBean);
            models.add(guideModle);
        }
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The grid has a 10 dp gap between cells. The top spacing is 80 dp when the flag computed
        // above is set, and 22 dp otherwise.
        int space = LayoutUtils.dpToPx(10.0f);
        int spaceTop = LayoutUtils.dpToPx(hasNormalStyle ? 80.0f : 22.0f);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spaceTop, space));
        adapter = new SimpleRecyclerAdapter(recyclerView, new RecyclerItemStore().addItems(models));
        adapter.setItemListener(new AnswerClickListener(this));
        recyclerView.setAdapter(adapter);
        // Only multi-answer questions need an explicit submit. The label depends on whether this
        // is the last question.
        if (qDict.multi_ans) {
            tvSubmit.setText(qDict.is_end ? "完成定制" : "下一步");
            tvSubmit.setOnClickListener(new SubmitClickListener(this));
            tvSubmit.setVisibility(View.VISIBLE);
        } else {
            tvSubmit.setVisibility(View.GONE);
        }

        if (qDict != null) {
            // Reports one exposure per bound view, carrying the question text and rank.
            Map obj = new HashMap();
            obj.put("question", qDict.q_content);
            obj.put("rank", rank + "");
            new EventShow().page_id(GuideActivity.pageId)
                    .obj_id("interview_tag")
                    .extra_params(obj)
                    .report();
        }
    }

}
