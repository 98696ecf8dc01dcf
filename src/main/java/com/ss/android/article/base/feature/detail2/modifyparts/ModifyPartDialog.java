/*
 * Bottom-sheet dialog that lists parts grouped into sections inside a RecyclerView, with an
 * optional title row above the groups. The window is made transparent and full screen so a mask
 * view can catch taps outside the sliding content panel. setData splits the flat bean list into
 * groups and hands them to the inner adapter. The adapter maps rows to a title holder or a group
 * holder, which passes each group and the click listener to a ModifyPartView. show and dismiss
 * slide the content panel in and out, and the real dismissal waits for the slide-out to end.
 */
package com.ss.android.article.base.feature.detail2.modifyparts;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.article.base.feature.detail.model.ModifyPartBean;
import com.ss.android.article.base.feature.detail2.modifyparts.item.ModifyPartItem;
import com.ss.android.autoprice.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class ModifyPartDialog extends AppCompatDialog implements View.OnClickListener {

    /**
     * The adapter is created here rather than in onCreate, so setData can run before the dialog is
     * first shown.
     */
    public ModifyPartDialog(Context context) {
        super(context, R.style.mg);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        this.adapter = new PartsAdapter();
    }

    private ModifyPartItem.ModifyPartClickListener clickListener;
    private final PartsAdapter adapter;

    private View closeView;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    private View contentView;
    private View maskView;
    private Animation showAnimation;
    private Animation hideAnimation;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getWindow can return null, in which case the window setup below is skipped.
        final Window window =  getWindow();
        if(window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setGravity(Gravity.BOTTOM);
            // Status bar flags are only changed from Lollipop on, where setStatusBarColor is
            // available.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // The content draws under a transparent status bar.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }

            // Both dimensions are MATCH_PARENT so the mask view can cover the whole screen; the
            // panel itself sits at the bottom by gravity.
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }

        setContentView(R.layout.sg);
        final Context context = getContext();

        closeView = findViewById(R.id.k4);
        if(closeView != null) {
            closeView.setOnClickListener(this);
        }
        // Making the content panel clickable lets it consume taps inside it.
        contentView = findViewById(R.id.hv);
        if (contentView != null) {
            contentView.setClickable(true);
        }

        maskView = findViewById(R.id.kc);
        if (maskView != null) {
            maskView.setOnClickListener(this);
        }
        // The list view is cast and used without a null check, so the layout must contain this id.
        this.recyclerView = (RecyclerView) findViewById(R.id.a_);

        this.layoutManager = new LinearLayoutManager(context);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setAdapter(this.adapter);
    }

    public final void setClickListener(ModifyPartItem.ModifyPartClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Beans that are null or have null info are dropped. A bean of type 1110 closes the current
     * non-empty group and starts a new one, and every other bean joins the current group. For
     * example, types [A, 1110, B, C, 1110, D] give [[A], [1110, B, C], [1110, D]], and [1110,
     * 1110] gives [[1110], [1110]].
     */
    public final void setData(List<ModifyPartBean> beans, final String title) {
        List<List<ModifyPartBean>> lists = new LinkedList<>();
        if (!CollectionUtils.isEmpty(beans)) {
            List<ModifyPartBean> list = null;
            for (ModifyPartBean bean : beans) {
                if (null != bean && null != bean.info) {
                    if (bean.type == 1110) {
                        if (!CollectionUtils.isEmpty(list)) {
                            lists.add(list);
                            list = null;
                        }
                    }

                    if (null == list) {
                        list = new ArrayList<>();
                    }
                    list.add(bean);
                }
            }

            // The last open group is flushed here, since only a later 1110 bean would have closed
            // it.
            if (!CollectionUtils.isEmpty(list)) {
                lists.add(list);
            }
        }

        // A null or empty bean list yields no groups, so the list shows only the title row, or
        // nothing when the title is empty.
        adapter.setData(lists, title);
        // The layout manager exists only after onCreate; once it does, the list is scrolled back
        // to the first row so refreshed data starts at the top.
        if (null != layoutManager) {
            layoutManager.scrollToPositionWithOffset(0, 0);
        }
    }

    @Override
    public final void onClick(View v) {
        // Both the mask and the close button go through the animated dismiss below.
        if (v == maskView || v == closeView) {
            dismiss();
        }
    }

    @Override
    public final void show() {
        // super.show runs first because it triggers onCreate on the first call, which is where
        // contentView gets looked up.
        super.show();
        if (showAnimation == null) {
            // The panel starts one full panel height below its place and slides up to it over 250
            // ms.
            showAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_SELF,
                    1, Animation.RELATIVE_TO_SELF, 0);
            showAnimation.setDuration(250);
        }
        if (contentView != null) {
            if (hideAnimation != null && hideAnimation.hasStarted()) {
                hideAnimation.cancel();
            }
            contentView.startAnimation(showAnimation);
        }
    }

    @Override
    public final void dismiss() {
        // The hide animation slides the panel down by its own height over 250 ms, and its end
        // listener performs the real dismissal.
        if (hideAnimation == null) {
            hideAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
            hideAnimation.setDuration(250);
            hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public final void onAnimationEnd(Animation animation) {
                    // Calling the superclass dismiss rather than this override closes the window
                    // without starting the slide-out again.
                    ModifyPartDialog.super.dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }
            });
        }
        if (contentView != null) {
            if (showAnimation != null && showAnimation.hasStarted()) {
                showAnimation.cancel();
            }
            // The slide-out starts only if it is not already running, so repeated dismiss calls
            // during the 250 ms do not restart it.
            if (!hideAnimation.hasStarted() || hideAnimation.hasEnded()) {
                contentView.startAnimation(hideAnimation);
            }
        }
        else {
            // Without a content panel, for example before onCreate has run, the dialog closes at
            // once with no animation.
            super.dismiss();
        }
    }

    /**
     * Row 0 is the title row when the title is non-empty, and every other row holds one group.
     */
    private final class PartsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<List<ModifyPartBean>> groups;
        private String title;

        private final int titleType = 0;
        private final int itemType = 1;

        public final void setData(List<List<ModifyPartBean>> beans, final String title) {
            groups = beans;
            this.title = title;
            notifyDataSetChanged();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
            if (type == titleType) {
                return new TitleViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sd, viewGroup, false));
            }

            return new PartGroupViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.se, viewGroup, false));
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder t, int i) {
            if (t instanceof TitleViewHolder) {
                ((TitleViewHolder) t).titleView.setText(title);
                return;
            }

            if (t instanceof PartGroupViewHolder) {
                final PartGroupViewHolder holder = (PartGroupViewHolder)t;
                // The listener is set on each bind, so recycled rows always carry the dialog's
                // current listener.
                holder.partView.setOnModifyItemClickListener(clickListener);
                // The title row shifts group indexes by one. With title "X" and 3 groups there are
                // 4 rows, and row 2 binds group 1.
                holder.partView.setData(get(TextUtils.isEmpty(title) ? i : i - 1));
            }
        }

        @Override
        public final int getItemViewType(int position) {
            if ((!TextUtils.isEmpty(title)) && position == 0) {
                return titleType;
            }

            return itemType;
        }

        @Override
        public final int getItemCount() {
            return getGroupCount() + (TextUtils.isEmpty(title) ? 0 : 1);
        }

        /**
         * Indexes outside the group range return null, which is then passed on to the part view.
         */
        private List<ModifyPartBean> get(int position) {
            if (position >= 0 && position < getGroupCount()) {
                return groups.get(position);
            }

            return null;
        }

        private int getGroupCount() {
            return null == groups ? 0 : groups.size();
        }
    }

    private final class TitleViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        public TitleViewHolder(View view) {
            super(view);

            this.titleView = (TextView) view.findViewById(R.id.bo);
        }
    }

    private final class PartGroupViewHolder extends RecyclerView.ViewHolder {

        private ModifyPartView partView;

        public PartGroupViewHolder(View view) {
            super(view);

            this.partView = (ModifyPartView) view.findViewById(R.id.ats);
        }
    }
}
