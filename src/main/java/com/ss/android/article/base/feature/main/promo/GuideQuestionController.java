/*
 * Decides from QuestionnaireFetcher data whether to open the questionnaire guide, and coordinates
 * this with PromptManager prompt 3. showGuideIfNeeded reads need_display, serv_data, first_qid and
 * q_dict, and any missing or invalid piece reports prompt 3 as not showing. A valid set becomes a
 * GuideLaunchTask that runs now or is stored for PromptManager to run later. Running it sets the
 * static hasShownGuide flag and starts GuideActivity with the first question id and the question
 * dictionary.
 */
package com.ss.android.article.base.feature.main.promo;

import android.content.Intent;
import android.text.TextUtils;

import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.guide.GuideActivity;
import com.ss.android.article.base.feature.guide.QuestionnaireFetcher;
import com.ss.android.article.base.feature.main.MainActivity;
import com.ss.android.showcheck.PromptManager;

import org.json.JSONObject;

public final class GuideQuestionController {
    /**
     * Static, so it is shared by all instances and stays set for the process once any guide
     * launches.
     */
    public static boolean hasShownGuide;
    private MainActivity host;

    /**
     * Requires both the questionnaire data and the category data to be loaded.
     */
    public static boolean canShowGuide() {
        return QuestionnaireFetcher.getInstance().isDataReady() && AppData.getInstance().isCategoryLoaded();
    }

    public final void showGuideIfNeeded() {
        GuideLaunchTask guideLaunchTask;
        JSONObject data = QuestionnaireFetcher.getInstance().getData();
        JSONObject servData = null;
        if (data == null) {
            PromptManager.getInstance().shouldShow(3, false);
            return;
        }
        // need_display must be exactly 1. optInt returns 0 for a missing key, which leaves
        // servData null.
        if (data.optInt("need_display") == 1) {
            servData = data.optJSONObject("serv_data");
        }
        if (servData == null) {
            PromptManager.getInstance().shouldShow(3, false);
            return;
        }
        int firstQid = servData.optInt("first_qid");
        String qDict = servData.optString("q_dict");
        // optInt gives 0 and optString gives an empty string for absent keys, so a missing
        // first_qid or q_dict ends here.
        if (firstQid <= 0 || TextUtils.isEmpty(qDict)) {
            PromptManager.getInstance().shouldShow(3, false);
            return;
        }
        guideLaunchTask = new GuideLaunchTask(firstQid, qDict);
        if (!PromptManager.getInstance().shouldShow(3, true)) {
            PromptManager.getInstance().setRunnable(3, guideLaunchTask);
        } else {
            guideLaunchTask.run();
        }
    }

    public GuideQuestionController(MainActivity mainActivity) {
        this.host = mainActivity;
    }

    private final class GuideLaunchTask implements Runnable {
        int firstQid;
        String qDict;

        @Override
        public final void run() {
            // A task stored in PromptManager may run much later; this check only skips the launch
            // when the activity reference is null.
            if (GuideQuestionController.this.host != null) {
                GuideQuestionController.hasShownGuide = true;
                Intent intent = new Intent(GuideQuestionController.this.host, GuideActivity.class);
                intent.putExtra("firstQ", this.firstQid);
                intent.putExtra("qDict", this.qDict);
                GuideQuestionController.this.host.startActivity(intent);
            }
        }

        public GuideLaunchTask(int firstQid, String qDict) {
            this.firstQid = firstQid;
            this.qDict = qDict;
        }
    }
}
