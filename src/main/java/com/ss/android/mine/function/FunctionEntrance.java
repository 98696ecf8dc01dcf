/*
 * One tile of the function grid. Fluent setters fill in icon, title, subtitle, link and badge, and
 * bindViewHolder copies them onto a FunctionViewHolder and attaches a debounced click listener.
 * onEntranceClick then routes to the link and reports a click event. FavoriteEntrance and
 * FeedbackEntrance override onEntranceClick and call super first, keeping the shared reporting.
 */
package com.ss.android.mine.function;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.autoprice.R;
import com.ss.android.event.EventClick;
import com.ss.android.mine.MineAuthView;

public class FunctionEntrance extends FunctionItem {

    private int iconRes;
    private String iconUrl;
    private String title;
    private String subtitle;
    private String openUrl;
    private String eventTag;
    /**
     * Opaque gray subtitle colour; no setter here changes it.
     */
    private int textColor = 0xff999999;
    private int badgeCount;

    public final FunctionEntrance setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public final FunctionEntrance setIconRes(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public final FunctionEntrance setTitle(String title) {
        this.title = title;
        return this;
    }

    public final FunctionEntrance setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public final FunctionEntrance setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
        return this;
    }

    public final FunctionEntrance setEventTag(String eventTag) {
        this.eventTag = eventTag;
        return this;
    }

    /**
     * Returns void, so it has to close a setter chain, as the dealer entrance in
     * CommonFunctionView does.
     */
    public final void setBadgeCount(int count) {
        this.badgeCount = count;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder) {
        FunctionViewHolder mHolder = (FunctionViewHolder) holder;

        // An icon resource of 0 means none was set, so a fixed colour resource serves as the
        // placeholder until the URL image loads.
        if(iconRes != 0) {
            mHolder.icon.getHierarchy().setPlaceholderImage(iconRes);
        } else {
            mHolder.icon.getHierarchy().setPlaceholderImage(R.color.dt);
        }

        mHolder.icon.setImageURI(iconUrl);
        mHolder.titleView.setText(title);
        if(badgeCount > 0){
            mHolder.badge.setVisibility(View.VISIBLE);
            // Counts above 99 are capped in the text, so 150 shows as 99+, while a count of 0 or
            // less hides the badge.
            mHolder.badge.setText(badgeCount > 99 ? "99+" : String.valueOf(badgeCount));
        } else {
            mHolder.badge.setVisibility(View.GONE);
        }
        mHolder.subtitleView.setText(subtitle);
        mHolder.subtitleView.setTextColor(textColor);

        // Holders are recycled, so any earlier long-click listener is cleared and a fresh click
        // listener bound to this entrance replaces the previous one.
        mHolder.itemView.setOnLongClickListener(null);
        mHolder.itemView.setOnClickListener(new EntranceClickListener(this, mHolder));
    }

    protected void onEntranceClick(FunctionViewHolder holder) {
        MineAuthView mineContext = this.mineContext;
        // Without a mine context nothing happens, not even the event. An empty openUrl skips
        // navigation, but the click is still reported with the page id and title.
        if(mineContext != null){
            if (!TextUtils.isEmpty(openUrl)) {
                SchemaRouter.open(mineContext.getActivity(), openUrl, null, null);
            }

            new EventClick()
                    .demand_id("104076")
                    .obj_id("my_function_entrance_button")
                    .page_id(mineContext.getPageId())
                    .obj_text(title)
                    .report();
        }
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(View itemView) {
        return new FunctionViewHolder(itemView);
    }

    public static final class FunctionViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView icon;
        private TextView badge;
        private TextView titleView;
        private TextView subtitleView;

        public FunctionViewHolder(View itemView) {
            super(itemView);
            this.icon = (SimpleDraweeView) itemView.findViewById(R.id.g1);
            this.badge = (TextView) itemView.findViewById(R.id.aj0);
            this.titleView = (TextView) itemView.findViewById(R.id.bo);
            this.subtitleView = (TextView) itemView.findViewById(R.id.a3y);
        }
    }
}
