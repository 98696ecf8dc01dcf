/*
 * Runs a questionnaire in a bottom-anchored window. The intent carries a JSON map of questions
 * keyed by id, plus the id of the first question. Each shown question gets a new QuestionFragment
 * with an increasing rank. submitAnswer, called by the fragment's listeners, appends the answer to
 * a JSON array and then either shows the next question or marks the run complete. finish() sends
 * whatever was collected, together with the completion flag, through SubmitAnswersTask, whether
 * the user finished or closed early.
 */
package com.ss.android.article.base.feature.guide;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;

import com.bytedance.article.bridge.json.JsonHelper;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.autoprice.R;
import com.ss.android.common.performance.BaseActivity;
import com.ss.android.messagebus.EventBus;
import com.ss.android.model.QDict;
import com.ss.android.showcheck.PromptManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GuideActivity extends BaseActivity {

    private FragmentManager fragmentManager;

    /**
     * Keys are question ids as strings, so the int ids from the intent and from submitAnswer are
     * converted before lookup.
     */
    private Map<String, QDict> questions = new HashMap<>();

    private JSONArray answers = new JSONArray();

    /**
     * True only between the final submitAnswer and finish(). It tells SubmitAnswersTask whether
     * the questionnaire was completed.
     */
    private boolean submitted = false;

    int rank = 0;

    QDict currentQDict = null;

    public static String pageId = "page_default";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getAttributes().windowAnimations = R.style.f1;
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Intent intent = getIntent();
        String firstQuestionId = "";
        String qDictString = "";
        if (null != intent) {
            // A missing extra gives "-1". Unless the map has that key, showQuestion fails and the
            // activity closes.
            firstQuestionId += intent.getIntExtra("firstQ", -1);
            qDictString = intent.getStringExtra("qDict");
        }
        // Without question data there is nothing to show. The answers array is still empty, so
        // finish() uploads nothing.
        if(TextUtils.isEmpty(qDictString)){
            finish();
            return;
        }
        questions = JsonHelper.getInstance().fromJson(qDictString, new GuideTypeToken(this).getType());
        setContentView(R.layout.au);
        fragmentManager = getSupportFragmentManager();
        if(!showQuestion(firstQuestionId)){
            finish();
            return;
        }
        submitted = false;
        findViewById(R.id.l9).setOnClickListener(new CloseClickListener(this));
    }

    private boolean showQuestion(String firstQuestionId){
        if(questions != null && questions.containsKey(firstQuestionId)){
            currentQDict = questions.get(firstQuestionId);
        }
        if(currentQDict == null){
            return false;
        }
        QuestionFragment questionFragment = new QuestionFragment();
        Bundle bundle = new Bundle();
        rank++;
        bundle.putParcelable("QDict", currentQDict);
        bundle.putInt("rank", rank);
        questionFragment.setArguments(bundle);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.f, R.anim.h);
        // Uses add rather than replace, so each new fragment is stacked over the earlier ones in
        // R.id.la.
        transaction.add(R.id.la, questionFragment);
        transaction.commitAllowingStateLoss();
        return true;
    }

    public final void submitAnswer(int qid, ArrayList<Integer> answerIds, int nextQid, boolean finish) {
        JSONObject answerObject = new JSONObject();
        try {
            answerObject.putOpt("qid", qid);
            int[] answerArray = new int[answerIds.size()];
            for (int i=0;i<answerIds.size();i++){
                answerArray[i] = answerIds.get(i);
            }
            // aid_list is stored as Arrays.toString text; for example, ids 3 and 5 become "[3, 5]"
            // rather than a JSON array.
            answerObject.putOpt("aid_list", Arrays.toString(answerArray));
            answers.put(answerObject);
            if (!finish) {
                showQuestion(String.valueOf(nextQid));
            } else {
                // Set before finish() so the upload reports completion.
                submitted = true;
                finish();
                EventBus.post(new GuideMessageEvent(2));
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The flag is read before submitted is reset, so the task gets this run's value.
        boolean submitFinish = submitted;
        JSONArray answerList = answers;
        if(null != answerList && answerList.length() > 0){
            new SubmitAnswersTask(GuideActivity.this, submitFinish, answerList).start();
        }
        submitted = false;
        PromptManager.getInstance().cancelShow(3);
    }
}
