/*
 * Static entry points that open pages reached from the mine tab. Each one returns quietly when the
 * activity is null. The follow and notification entries first log a mine_tab event, while the user
 * page is routed by scheme without logging.
 */
package com.ss.android.mine;

import android.app.Activity;
import android.content.Intent;

import com.ss.android.article.base.model.SubscriptionFragmentModel;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.autoprice.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.mine.message.MessageNotificationActivity;

import java.util.ArrayList;

public final class MineNavigator {

    public static void openFollowPage(Activity activity, String source) {
        if (activity == null) {
            return;
        }

        EventLogger.onEvent(activity, "mine_tab", "enter_follow");
        Intent intent = new Intent();
        SubscriptionFragmentModel followModel =
            new SubscriptionFragmentModel("com.ss.android.auto.fragment.FollowSubcribeFragment",
                activity.getString(R.string.zy), source);
        SubscriptionFragmentModel garageModel =
            new SubscriptionFragmentModel("com.ss.android.garage.fragment.GarageSubcribeFragment",
                activity.getString(R.string.m3), source);
        // Order matters: move_to_index 1 selects index 1 of this list, which is the garage model.
        ArrayList models = new ArrayList();
        models.add(followModel);
        models.add(garageModel);
        intent.putExtra("model_list", models);
        intent.putExtra("is_show_search_people_icon", true);
        intent.putExtra("move_to_index", 1);
        // The target activity is named by a class string, so it is resolved at run time rather
        // than linked at compile time.
        intent.setClassName(activity, "com.ss.android.article.base.feature.main.SubscriptionActivity");
        activity.startActivity(intent);
    }

    public static void openNotificationPage(Activity activity, boolean enabled, String source, String extra) {
        if (activity == null) {
            return;
        }

        EventLogger.onEvent(activity, "mine_tab", "enter_notification");
        MessageNotificationActivity.start(activity, enabled, source, extra);
    }

    /**
     * Opens the profile page of the given user through the profile scheme.
     */
    public static void openUserPage(Activity activity, String userId) {
        if (activity == null) {
            return;
        }
        // The id is appended as is, so a null userId becomes the text null in the scheme.
        SchemaRouter.open(activity, "sslocal://profile?uid=" + userId, null, null);
    }
}
