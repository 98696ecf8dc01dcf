/*
 * Base RecyclerView holder for one row of the message list. The constructor looks up optional
 * shared views by id and wires them to a MsgItemClickListener. bind fills the sender header, the
 * time and the image action from a MessageItem. refreshTheme recolors the views whenever the app's
 * night mode differs from the mode last applied. Subclasses add their own views, set the same
 * listener on itemView, call refreshTheme(true) after their lookups, and override onItemClick and
 * onContentClick, which the listener invokes after reportEvent logs the tap. The message field is
 * the shared state the listener reads, so each bind replaces it.
 */
package com.ss.android.mine.message.holder;

import com.ss.android.common.event.EventLogger;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.account.UserAuthView;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.autoprice.R;
import com.ss.android.event.EventClick;
import com.ss.android.mine.message.format.TimeFormatter;
import com.ss.android.mine.message.model.MessageItem;
import com.ss.android.mine.message.model.MessageSender;
import com.ss.android.mine.message.view.BaseMsgUserHeaderView;
import com.ss.android.mine.message.view.RoleInfoView;
import com.ss.android.utils.ThrottledClickListener;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseMsgViewHolder<M extends MessageItem> extends RecyclerView.ViewHolder {
    private static final String TAG = "a";


    /**
     * Taken from the item view and used for resources, event logging and routing.
     */
    Context context;

    private BaseMsgUserHeaderView userHeaderView;
    /**
     * Last bound item. It stays null until the first bind, and while it is null reportEvent and
     * the profile tap do nothing.
     */
    MessageItem message;

    private UserAuthView userAuthView;

    private TextView titleView;
    private TextView subtitleView;
    private TextView timeView;
    private TextView extraView;
    TextView descView;
    View actionView;

    ThrottledClickListener clickListener;
    private String pageId;

    /**
     * Night mode value last applied to the colors; shouldRefresh compares it against the current
     * AppData setting.
     */
    private boolean nightMode;

    /**
     * Any lookup may yield null when the row layout lacks that id, so later code checks each view
     * before use. Only the user-auth, title and action views get the click listener here;
     * subclasses wire the item view itself.
     */
    BaseMsgViewHolder(View nightModeView) {
        super(nightModeView);
        nightMode = AppData.getInstance().isNightMode();

        clickListener = new MsgItemClickListener(this);
        context = nightModeView.getContext();

        titleView = findViewSafe(R.id.ps);
        subtitleView = findViewSafe(R.id.pu);
        timeView = findViewSafe(R.id.pq);

        userAuthView = findViewSafe(R.id.pk);

        actionView = findViewSafe(R.id.pi);
        extraView = findViewSafe(R.id.pj);

        userHeaderView = findViewSafe(R.id.pr);
        descView = findViewSafe(R.id.pt);

        if (userAuthView != null) {
            userAuthView.setOnClickListener(clickListener);
        }
        if (titleView != null) {
            titleView.setOnClickListener(clickListener);
        }
        if (actionView != null) {
            actionView.setOnClickListener(clickListener);
        }
    }

    /**
     * Sends nothing until a message is bound. A "click" tag also posts an EventClick with sender,
     * style, type and id fields. Every tag then logs a message_cell event whose value is the group
     * id and whose extra JSON carries the action type.
     */
    final void reportEvent(String tag) {
        if(message != null){
            if (TextUtils.equals(tag, "click")) {
                EventClick mNewEvent = new EventClick();
                mNewEvent.page_id(pageId)
                .obj_id("click_system_message")
                .addSingleParam("from_user_id", String.valueOf(message.getContent() == null ? null :  message.getContent().getUserId()))
                .addSingleParam("from_user_name", message.getContent() == null ? null :  message.getContent().getName())
                .addSingleParam("msg_style", String.valueOf(message.getStatus()))
                .addSingleParam("msg_type", message.getActionType())
                .addSingleParam("message_id", String.valueOf(message.getGroupId()))
                .addSingleParam("task_id", message.getSourceTag())
                .demand_id("102781")
                .report();
            }
            EventLogger.onEvent(context, "message_cell", tag, message.getGroupId(), 0L, buildActionJson(message));
        }
    }

    public final void setPageId(String pageId){
        this.pageId = pageId;
    }

    /**
     * Returns an empty object when message is null or the put throws, so the logger always
     * receives a non-null JSON object.
     */
    private static JSONObject buildActionJson(MessageItem message) {
        JSONObject jsonObject = new JSONObject();
        if(message != null) {
            try {
                jsonObject.put("action_type", message.getActionType());
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        return jsonObject;
    }

    /**
     * Runs refreshTheme(false) first, so a holder recycled across a night-mode switch is recolored
     * before any text is set; the call dispatches to the subclass override. message must be
     * non-null, and its sender is used without a null check.
     */
    public void bind(@NonNull M message) {
        refreshTheme(false);
        this.message = message;
        MessageSender sender = message.getContent();

        if (titleView != null) {
            titleView.setText(sender.getName());
        }

        if (userAuthView != null) {
            userAuthView.bindData(sender.getAccountInfo());
        }

        if (userHeaderView != null) {
            BaseMsgUserHeaderView headerView = userHeaderView;
            int childCount = headerView.getChildCount();
            int i = 0;
            // Drop role info views left over from a previous bind
            while (i < childCount) {
                if (headerView.getChildAt(i) instanceof RoleInfoView) {
                    headerView.removeViewAt(i);
                    // The index is not advanced because the removal shifts the next child into
                    // slot i.
                    continue;
                }
                i++;
            }
            userHeaderView.addRoleInfos(sender.getImages());
        }

        // The subtitle is hidden, not left with stale text, when the sender has no URL.
        if (subtitleView != null) {
            if (!TextUtils.isEmpty(sender.getUrl())) {
                subtitleView.setText(sender.getUrl());
                ViewUtils.setViewVisibility(subtitleView, View.VISIBLE);
            } else {
                ViewUtils.setViewVisibility(subtitleView, View.GONE);
            }
        }

        if (timeView != null) {
            timeView.setText(TimeFormatter.formatTime(message.getItemId()));
        }

        // hasImage decides whether the action button shows; extraView then displays the image URL
        // as text.
        if (message.hasImage()) {
            ViewUtils.setViewVisibility(actionView, View.VISIBLE);

            if (extraView != null) {
                extraView.setText(message.getImageUrl());
            }
        } else {
            ViewUtils.setViewVisibility(actionView, View.GONE);
        }
    }

    /**
     * Returns null instead of throwing when the id is absent from this row's layout. The result
     * type is inferred from the assignment target, so a view of another class fails there with
     * ClassCastException.
     */
    @Nullable
    final <T extends View> T findViewSafe(@IdRes int resId) {
        if (itemView.findViewById(resId) == null) {
            return null;
        }

        return itemView.findViewById(resId);
    }

    final Context getContext() {
        return this.context;
    }

    /**
     * Example: a holder built in day mode stores false. After night mode is turned on,
     * shouldRefresh(false) returns true once, and refreshTheme then stores true so later binds
     * skip the recoloring.
     */
    final boolean shouldRefresh(boolean forceRefresh) {
        return forceRefresh || (nightMode != AppData.getInstance().isNightMode());
    }

    public void refreshTheme(boolean forceRefresh) {
        boolean needRefresh = shouldRefresh(forceRefresh);
        if (!needRefresh) {
            return;
        }
        // Updated after the check, so a subclass override that calls shouldRefresh and then super
        // still gets true from the base's own check on a mode change.
        nightMode = AppData.getInstance().isNightMode();
        if (titleView != null) {
            titleView.setTextColor(context.getResources().getColor(R.color.qy));
        }
        if (subtitleView != null) {
            subtitleView.setTextColor(context.getResources().getColor(R.color.rq));
        }
        if (timeView != null) {
            timeView.setTextColor(context.getResources().getColor(R.color.rq));
        }
        if (actionView != null) {
            ViewUtils.setViewBackground(actionView, context.getResources().getDrawable(R.drawable.ce));
        }
        if (extraView != null) {
            extraView.setTextColor(context.getResources().getColor(R.color.s2));
            // Bounds are set to the intrinsic size because setCompoundDrawables, unlike its
            // WithIntrinsicBounds variant, draws nothing without bounds.
            Drawable copyDrawable = context.getResources().getDrawable(R.drawable.a91);
            copyDrawable.setBounds(0, 0, copyDrawable.getIntrinsicWidth(), copyDrawable.getIntrinsicHeight());
            extraView.setCompoundDrawablePadding((int) ViewUtils.dip2Px(context, 5.0F));
            extraView.setCompoundDrawables(null, null, copyDrawable, null);
        }
        if (descView != null) {
            descView.setTextColor(context.getResources().getColor(R.color.qy));
        }

        // Role info children recolor themselves through their own refreshTheme.
        if (userHeaderView != null) {
            int childCount = userHeaderView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = userHeaderView.getChildAt(i);
                if (child instanceof RoleInfoView) {
                    ((RoleInfoView) child).refreshTheme();
                }
            }
        }
    }

    /**
     * Hook for a tap on the whole row; empty here and overridden by subclasses.
     */
    void onItemClick() {
    }

    void openUrl(@NonNull String url) {
        SchemaRouter.open(getContext(), url, null, null);
    }

    /**
     * Hook for a tap on the action view; empty here.
     */
    void onContentClick() {
    }
}
