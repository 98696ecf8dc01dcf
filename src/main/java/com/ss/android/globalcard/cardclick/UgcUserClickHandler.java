/*
 * Handles clicks on a user card in a user list, whose model is the row view's tag. A click on id
 * ny for a user who is not followed redraws the row with payload 114, starts a follow request tied
 * to the context's lifecycle and logs the follow; FollowResultConsumer handles the reply and
 * ItemRefreshConsumer handles an error. Any other id, or ny for a followed user, opens the user's
 * schema and logs entry to the user page. refreshItem is the shared step that redraws the row with
 * payload 113.
 */
package com.ss.android.globalcard.cardclick;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.ss.android.auto.log.LogHelper;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.simplemodel.ugc.UgcFindUserContentModel;
import com.ss.android.globalcard.util.FollowApi;

import java.util.HashMap;

public class UgcUserClickHandler extends BaseCardHandler {

    @Override
    public final void onCardClick(Context context, RecyclerView.ViewHolder viewHolder, final int position, int id, SimpleItem simpleItem, final SimpleRecyclerAdapter simpleRecyclerAdapter) {
        if (viewHolder == null || viewHolder.itemView == null) {
            return;
        }
        if (!(viewHolder.itemView.getTag() instanceof UgcFindUserContentModel)) {
            return;
        }
        UgcFindUserContentModel model = (UgcFindUserContentModel) (viewHolder.itemView.getTag());
        switch (id) {
            case R.id.ny:
                // The break sits inside this if, so for a followed user control drops into
                // default.
                if (!model.follow) {
                    // FollowApi.follow needs the context as a LifecycleOwner. Any other context
                    // only reports an error naming its class, and the row is left unchanged.
                    if (context instanceof LifecycleOwner) {
                        final LifecycleOwner lifecycleOwner = (LifecycleOwner) context;
                        // The row is redrawn with payload 114 before the request starts. A later
                        // reply that is not a confirmed follow, or an error, sends 113 for the
                        // same position; a confirmed follow sends no redraw.
                        simpleRecyclerAdapter.notifyItemChanged(position, Integer.valueOf(114));
                        FollowApi.follow(model.user_id, null, "6011", lifecycleOwner,
                                new FollowResultConsumer(this, model, simpleRecyclerAdapter, position),
                                new ItemRefreshConsumer(simpleRecyclerAdapter, position));
                        if (model != null) {
                            HashMap<String, String> eventParams = new HashMap<>();
                            // A missing motor_auth_show_info is logged as verify type 0.
                            eventParams.put("user_verify_type", model.motor_auth_show_info == null ? "0" : String.valueOf(model.motor_auth_show_info.auth_v_type));
                            eventParams.put("is_searched", model.isSearched() ? "1" : "0");
                            GlobalCardModuleCallbacks.getEventCallback()
                                    .logEvent(true, "102114", model.user_id, "list", "6011", "from_other", eventParams);
                        }
                    } else {
                        LogHelper.reportError("Context type error " + context.getClass().getCanonicalName());
                    }
                    break;
                }
                // 已关注时与默认点击相同, 进入用户主页
            default:
                // default opens model.schema and logs follow_status from the model's follow flag,
                // so a followed user who falls through from ny is logged as followed.
                GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, model.schema);
                if (model != null) {
                    HashMap<String, String> eventParams = new HashMap<>();
                    eventParams.put("user_id", model.user_id);
                    eventParams.put("user_verify_type", String.valueOf(model.motor_auth_show_info == null ? 0 : model.motor_auth_show_info.auth_v_type));
                    eventParams.put("is_searched", model.isSearched() ? "1" : "0");
                    eventParams.put("follow_status", model.follow ? "followed" : "not_followed");
                    GlobalCardModuleCallbacks.getEventCallback().logEventExtended("enter_user_home_page", "", "", "", "102114", eventParams);
                }
        }
    }

    /**
     * 请求出错应该恢复为点击之前的样式
     */
    static final void refreshItem(SimpleRecyclerAdapter simpleRecyclerAdapter, int position) throws Exception {

        // Payload 113 matches the one FollowResultConsumer sends when a follow is not confirmed.
        simpleRecyclerAdapter.notifyItemChanged(position, Integer.valueOf(113));
    }
}
