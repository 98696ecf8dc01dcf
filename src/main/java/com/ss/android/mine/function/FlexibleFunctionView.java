/*
 * Shows server-provided function entrances in a four-column grid under a fixed title. setEntrances
 * hands the list to the inner adapter, which inflates one tile per entrance. The adapter binds
 * icon, title, red-dot badge and score, then attaches a click listener per item. Tiles of known
 * entrance kinds get a bundled placeholder icon, while other kinds load their icon from a URL.
 */
package com.ss.android.mine.function;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.account.model.CommonFunctionV3Entrance;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.event.EventClick;

import java.util.List;

public class FlexibleFunctionView extends LinearLayout {

    private TextView titleView;
    private RecyclerView entranceList;
    private EntranceAdapter adapter;

    public FlexibleFunctionView(Context context) {
        this(context, null);
    }

    public FlexibleFunctionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so inflation and list setup happen once for every way
     * the view is created.
     */
    public FlexibleFunctionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.s8, this);

        titleView = (TextView) findViewById(R.id.bt);
        entranceList = (RecyclerView) findViewById(R.id.ath);
        // The list is made non-focusable and the grid manager disables vertical scrolling, so the
        // tiles lay out inside this view without scrolling on their own.
        entranceList.setFocusable(false);
        entranceList.setLayoutManager(new FunctionGridLayoutManager(this, getContext()));
        adapter = new EntranceAdapter();
        entranceList.setAdapter(adapter);
    }

    public final void setEntrances(List<CommonFunctionV3Entrance> entrances) {

        // A null or empty list returns before anything changes, leaving the visibility, the title
        // and the adapter's previous list as they were.
        if (entrances == null || CollectionUtils.isEmpty(entrances)) {
            return;
        }

        UiUtils.setVisibilityIfChanged(this, VISIBLE);

        UiUtils.setTextSafe(titleView, "常用功能");

        if (adapter != null) {
            // The caller's list reference is kept as is, so later changes to that list show up at
            // the next rebind.
            adapter.entrances = entrances;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Adapter over the current entrance list; it holds an explicit reference to the enclosing view
     * and builds holders from a single item layout.
     */
    public final class EntranceAdapter extends RecyclerView.Adapter {

        final FlexibleFunctionView owner = FlexibleFunctionView.this;
        List<CommonFunctionV3Entrance> entrances;

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.oi, parent, false);
            return new EntranceViewHolder(view);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            EntranceViewHolder holder = (EntranceViewHolder) viewHolder;

            // These guards make binding skip silently when the list is null or empty, or when the
            // entry at this position is null.
            if (holder == null || entrances == null || CollectionUtils.isEmpty(entrances)) {
                return;
            }

            final CommonFunctionV3Entrance item = entrances.get(position);
            if (item == null) {
                return;
            }

            // Entrance names are matched exactly. A known name only sets its bundled placeholder
            // and never loads item.icon, while any other name loads item.icon when it is
            // non-empty.
            if ("history_entrance".equals(item.entrance_name)) {
                holder.icon.getHierarchy()
                        .setPlaceholderImage(R.drawable.adj);
            } else if ("coin_entrance".equals(item.entrance_name)) {
                holder.icon.getHierarchy()
                        .setPlaceholderImage(R.drawable.ade);
            } else if ("score_entrance".equals(item.entrance_name)) {
                holder.icon.getHierarchy()
                        .setPlaceholderImage(R.drawable.adk);
            } else if ("wallet_entrance".equals(item.entrance_name)) {
                holder.icon.getHierarchy()
                        .setPlaceholderImage(R.drawable.adq);
            } else if ("order_entrance".equals(item.entrance_name)) {
                holder.icon.getHierarchy()
                        .setPlaceholderImage(R.drawable.adn);
            } else if ("focus_list_entrance".equals(item.entrance_name)) {
                holder.icon.getHierarchy()
                        .setPlaceholderImage(R.drawable.adi);
            } else if ("my_follow_cars_entrance".equals(item.entrance_name)) {
                holder.icon.getHierarchy()
                        .setPlaceholderImage(R.drawable.adb);
            } else if ("motor_koubei_entrance".equals(item.entrance_name)) {
                holder.icon.getHierarchy()
                        .setPlaceholderImage(R.drawable.ado);
            } else if ("collect_article_list_entrance".equals(item.entrance_name)) {
                holder.icon.getHierarchy()
                        .setPlaceholderImage(R.drawable.adf);
            } else if ("wenda_entrance".equals(item.entrance_name)) {
                holder.icon.getHierarchy()
                        .setPlaceholderImage(R.drawable.ada);
            } else if ("feedback_entrance".equals(item.entrance_name)) {
                holder.icon.getHierarchy()
                        .setPlaceholderImage(R.drawable.ad9);
            } else if ("report_entrance".equals(item.entrance_name)) {
                holder.icon.getHierarchy()
                        .setPlaceholderImage(R.drawable.ae9);
            } else if ("community_entrance".equals(item.entrance_name)) {
                holder.icon.getHierarchy()
                        .setPlaceholderImage(R.drawable.add);
            } else {
                if (!TextUtils.isEmpty(item.icon)) {
                    holder.icon.setImageURI(item.icon);
                }
            }

            // An empty title or score leaves whatever text the recycled holder already shows.
            if (!TextUtils.isEmpty(item.title)) {
                UiUtils.setTextSafe(holder.titleView, item.title);
            }

            // Badge text is capped: a red_notify of 5 shows 5, 120 shows 99+, and 0 or below hides
            // the badge.
            if (item.red_notify > 0) {
                UiUtils.setVisibilityIfChanged(holder.badge, VISIBLE);
                holder.badge.setText(item.red_notify > 99 ? "99+" : String.valueOf(item.red_notify));

            } else {
                UiUtils.setVisibilityIfChanged(holder.badge, GONE);
            }

            if (!TextUtils.isEmpty(item.score)) {
                holder.scoreView.setText(item.score);
            }

            // Long clicks are cleared and a new listener carrying the current item is created on
            // each bind, so a recycled holder acts on the item it was last bound to.
            holder.itemView.setOnLongClickListener(null);
            holder.itemView.setOnClickListener(new FlexibleEntranceClickListener(this, item));
        }

        @Override
        public final int getItemCount() {
            // A null or empty list counts as zero items.
            return entrances == null || CollectionUtils.isEmpty(entrances)
                    ? 0 : entrances.size();
        }

        /**
         * Holder for one tile; its view ids match those that FunctionEntrance's holder looks up.
         */
        public final class EntranceViewHolder extends RecyclerView.ViewHolder {

            SimpleDraweeView icon;
            TextView badge;
            TextView titleView;
            TextView scoreView;

            public EntranceViewHolder(View itemView) {
                super(itemView);
                icon = (SimpleDraweeView) itemView.findViewById(R.id.g1);
                badge = (TextView) itemView.findViewById(R.id.aj0);
                titleView = (TextView) itemView.findViewById(R.id.bo);
                scoreView = (TextView) itemView.findViewById(R.id.a3y);
            }
        }

        /**
         * Click handler for a single entrance model. It routes to the model's open_url through the
         * enclosing view's context, cast to Activity, and reports the shared click event with the
         * model title.
         */
        private class EntranceItemClickListener implements OnClickListener {

            private final CommonFunctionV3Entrance model;

            public EntranceItemClickListener(CommonFunctionV3Entrance model) {
                this.model = model;
            }

            @Override
            public void onClick(View v) {
                // A null model makes the click do nothing; an empty open_url skips routing but the
                // click is still reported.
                if (model == null) {
                    return;
                }

                if (!TextUtils.isEmpty(model.open_url)) {
                    SchemaRouter.open((Activity) getContext(),
                            model.open_url, null, null);
                }

                new EventClick()
                        .demand_id("104076")
                        .obj_id("my_function_entrance_button")
                        .obj_text(model.title)
                        .report();
            }
        }
    }

}
