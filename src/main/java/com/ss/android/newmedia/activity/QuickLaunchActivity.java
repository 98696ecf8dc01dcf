/*
 * Decides what finishing does for an activity that may be opened from outside the app, using
 * extras read in onCreate. finish can open the app's main launch intent, return to a previous
 * task, or simply finish. stay_tt defaults to 1. When the extras give it as 0, the previous task
 * id and its intent URI are read. finish then tries to relaunch that task's intent instead of
 * opening the main screen.
 */
package com.ss.android.newmedia.activity;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.common.util.PackageUtils;

import java.util.List;

public class QuickLaunchActivity extends AnimTransActivity {
    /**
     * Any nonzero value lets finish open the main launch intent when this activity is the task
     * root; 0 enables the return to the previous task.
     */
    protected int mStayTt = 1;
    /**
     * Stays -1 unless stay_tt is 0, and any value not above 0 skips the return to a previous task.
     */
    protected int mPreviousTaskId = -1;
    protected String mPreviousTaskIntent = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extrasParse();
    }

    /**
     * Every finish goes through handleSchemaFinish, which calls super.finish on each of its paths
     * and so keeps the back transition.
     */
    @Override
    public void finish() { handleSchemaFinish(); }

    private void extrasParse() {
        Intent intent = this.getIntent();
        if (intent == null)
            return;
        Bundle bundle = intent.getExtras();
        if (bundle == null)
            return;
        if (bundle.containsKey("stay_tt")) {
            mStayTt = bundle.getInt("stay_tt");

            // The previous task fields are read only when stay_tt is 0. A missing id key gives 0,
            // which fails the greater-than-zero check later.
            if (mStayTt == 0) {
                mPreviousTaskId = bundle.getInt("previous_task_id");
                mPreviousTaskIntent = bundle.getString("previous_task_intent");
            }
        }
    }

    protected void handleSchemaFinish() {
        boolean boFinishDefault = false;
        if (mStayTt == 0)
            boFinishDefault = true;

        Intent mainIntent = null;
        // A null launch intent falls through to the else branch.
        if (isTaskRoot() && !boFinishDefault) // 作为任务根时打开主界面
            mainIntent = PackageUtils.getLaunchIntent(MainProcessApp.getAppContext(), MainProcessApp.getAppContext().getPackageName());
        if (mainIntent != null) {
            // This activity finishes first and the main screen then starts, marked with the
            // quick_launch extra.
            super.finish();
            mainIntent.putExtra("quick_launch", true);
            startActivity(mainIntent);
        } else {
            boolean boAlreadyFinished = false;
            if (boFinishDefault && mPreviousTaskId > 0 && !StringUtils.isEmpty(mPreviousTaskIntent)) { // 上一个任务仍是最近的任务时回到该任务
                try {
                    android.app.ActivityManager activityManager =  (android.app.ActivityManager)this.getSystemService(ACTIVITY_SERVICE);
                    // Asks for at most two recent tasks; the entry at index 1 is the one compared
                    // with mPreviousTaskId.
                    List<ActivityManager.RecentTaskInfo> taskList = activityManager.getRecentTasks(2, ActivityManager.RECENT_IGNORE_UNAVAILABLE);
                    ActivityManager.RecentTaskInfo lastTaskInfo = null;
                    if (taskList != null && taskList.size() > 1) {
                        lastTaskInfo = taskList.get(1);
                    }
                    if (lastTaskInfo != null && lastTaskInfo.id == mPreviousTaskId) {
                        Intent previousIntent = Intent.parseUri(mPreviousTaskIntent, Intent.URI_INTENT_SCHEME);
                        // Clearing the selector and every URI grant flag stops the parsed URI from
                        // picking another target or carrying URI permissions when this activity
                        // starts it.
                        previousIntent.setSelector(null);
                        previousIntent.setFlags(previousIntent.getFlags()
                                & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                        // The intent is relaunched only if it resolves to an exported activity or
                        // to an activity in another package.
                        if (isPublicActivity(previousIntent)) {
                            super.finish();
                            startActivity(previousIntent);
                            boAlreadyFinished = true;
                        }
                    }
                } catch (Exception ex) {
                }
            }
            // Reached when there is no previous task, its id no longer matches, the check fails or
            // an exception was caught.
            if (!boAlreadyFinished)
                super.finish();
        }
    }

    private boolean isPublicActivity(Intent intent) {
        ResolveInfo info = getPackageManager().resolveActivity(intent, 0);
        if (info == null || info.activityInfo == null)
            return false;
        // Activities in this package must be exported; activities in other packages pass whatever
        // their exported flag is.
        return info.activityInfo.exported || !getPackageName().equals(info.activityInfo.packageName);
    }
}
