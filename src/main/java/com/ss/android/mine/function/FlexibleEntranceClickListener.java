/*
 * Click handler for one flexible function entrance. It picks one of three paths: log in first for
 * the collection list, open the user page for the follow list when there is no URL, or route any
 * non-empty URL as a scheme. The two navigation paths then report the same click event with the
 * entrance title.
 */
package com.ss.android.mine.function;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.frameworks.registry.ProviderRegistry;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model.CommonFunctionV3Entrance;
import com.ss.android.account.v2.AccountService;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.event.EventClick;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.globalcard.util.DebouncedClickListener;
import com.ss.android.mine.MineNavigator;

/**
 * Click handler for one entrance cell; the debounced base routes only single clicks to
 * onSingleClick.
 */
final class FlexibleEntranceClickListener extends DebouncedClickListener {
    /**
     * Entrance data for the cell. It may be null.
     */
    final CommonFunctionV3Entrance entrance;
    /**
     * Its owner view supplies the context for login, navigation and routing.
     */
    final FlexibleFunctionView.EntranceAdapter holder;

    FlexibleEntranceClickListener(FlexibleFunctionView.EntranceAdapter holder, CommonFunctionV3Entrance entrance) {
        this.holder = holder;
        this.entrance = entrance;
    }

    @Override
    public final void onSingleClick(View v) {
        FlexibleFunctionView.EntranceAdapter entranceAdapter = this.holder;
        CommonFunctionV3Entrance entrance = this.entrance;
        // A null entrance does nothing on click.
        if (entrance != null) {
            // the collection list needs a logged-in user
            if (!SpipeData.getInstance().isLogin() && "collect_article_list_entrance".equals(entrance.entrance_name)) {
                // This branch only starts login. It neither navigates nor reports, so the user
                // must tap again after logging in.
                ProviderRegistry.getInstance(AccountService.class).startLogin(entranceAdapter.owner.getContext());
            } else if (TextUtils.isEmpty(entrance.open_url)) {
                // The user page needs an Activity, so a non-Activity context skips both the
                // navigation and the click report.
                if ("focus_list_entrance".equals(entrance.entrance_name) && (entranceAdapter.owner.getContext() instanceof Activity)) {
                    // The user id is concatenated with an empty string to pass it as text, e.g.
                    // 123 becomes "123".
                    MineNavigator.openUserPage((Activity) entranceAdapter.owner.getContext(), SpipeData.getInstance().getUserId() + "");
                    // Only reached for the follow-list entrance inside an Activity. Any other
                    // entrance with an empty URL does nothing.
                    new EventClick().demand_id("104076").obj_id("my_function_entrance_button").page_id(GlobalStatManager.getCurPageId()).obj_text(entrance.title).report();
                }
            } else {
                // Any non-empty open_url is routed as a scheme, and the click is reported after
                // the open call.
                SchemaRouter.open(entranceAdapter.owner.getContext(), entrance.open_url, null, null);
                // Same demand id and object id as the user page branch, so both clicks count as
                // one event type, told apart by obj_text.
                new EventClick().demand_id("104076").obj_id("my_function_entrance_button").page_id(GlobalStatManager.getCurPageId()).obj_text(entrance.title).report();
            }
        }
    }
}
