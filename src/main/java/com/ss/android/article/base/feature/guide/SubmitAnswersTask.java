/*
 * Posts the collected questionnaire answers to the server as form parameters. is_finish carries
 * "true" or "false", and ans_list carries the JSON text of the answer array, for example
 * [{"qid":1,"aid_list":"[3, 5]"}]. Any exception from building or sending the request is printed
 * and dropped, so the caller is never told of a failure.
 */
package com.ss.android.article.base.feature.guide;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.message.NameValuePair;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

final class SubmitAnswersTask extends ApiRequest {

    final GuideActivity activity;
    final boolean finished;
    final JSONArray answers;
    
    SubmitAnswersTask(GuideActivity activity, boolean submitFinish, JSONArray answers) {
        this.activity = activity;
        this.finished = submitFinish;
        this.answers = answers;
    }
    
    @Override
    public void run() {
        super.run();
        try {
            List<NameValuePair> postParams = new ArrayList<>();
            postParams.add(new NameValuePair("is_finish",
                    String.valueOf(finished)));
            postParams.add(new NameValuePair("ans_list",
                    answers.toString()));
            NetworkUtils2.executePost(-1, "https://api.example/motor/discuss_ugc/questionnaire_answer/v1/",
                    postParams);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

}
