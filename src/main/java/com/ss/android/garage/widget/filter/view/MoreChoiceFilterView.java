/*
 * Multi-choice filter panel laid over the activity's content view, filling it. bindModel fills the
 * tag strip, the option list and the count label from a FilterMoreChoiceModel. As the user taps,
 * ChoiceItemClickListener and TagDeleteHandler edit that model and the strip. selectedKeys records
 * which options were tapped since the last show(); when it is non-empty, confirm, count or back
 * report the "more" option before the panel closes. The host pushes refreshes back in through
 * onUpdate.
 */
package com.ss.android.garage.widget.filter.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.common.performance.BaseActivity;
import com.ss.android.common.util.ImmersiveStatusBar;
import com.ss.android.garage.widget.filter.model.AbsFilterOptionModel;
import com.ss.android.garage.widget.filter.model.FilterMoreChoiceModel;
import com.ss.android.garage.widget.filter.view.model.ChoiceTag;

import java.util.ArrayList;
import java.util.List;

public final class MoreChoiceFilterView extends AbsFilterView {
    private RelativeLayout rootLayout;
    private LinearLayout headerLayout;
    private TextView confirmButton;
    private TextView titleView;
    FilterTagContainer tagContainer;
    private RecyclerView recyclerView;
    SimpleRecyclerAdapter adapter;
    private RecyclerItemStore modelList = new RecyclerItemStore();
    TextView countButton;
    /**
     * Used by MoreClickListener to clear clickLocked after a delay.
     */
    Handler handler = new Handler();
    /**
     * Position keys of options tapped since the last show(), in the form row-option; cleared on
     * every show().
     */
    List<String> selectedKeys = new ArrayList<>();
    private ArrayList<ChoiceTag> choiceTags;
    FilterMoreChoiceModel model;
    ArrayList<SimpleModel> choiceModels;
    /**
     * Set while a confirm tap is being handled, so repeat taps within 500 ms are ignored; cleared
     * by ResetClickRunnable.
     */
    boolean clickLocked;

    public MoreChoiceFilterView(Context context) {
        super(context);
        this.context = context;
        // Only an Activity context gives a parent; otherwise parent stays null and show() does
        // nothing.
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            ViewGroup decorView = (ViewGroup) window.getDecorView();
            if (decorView != null) {
                parent = (ViewGroup) decorView.findViewById(android.R.id.content);
            }
        }
        // Passing parent with attachToRoot false gives the root view layout params from the
        // container without adding it; show() does the attaching.
        View view = LayoutInflater.from(this.context).inflate(R.layout.ij, this.parent, false);
        rootLayout = view.findViewById(R.id.a6c);
        headerLayout = view.findViewById(R.id.jb);
        UiUtils.setSizeIfChanged(headerLayout, LayoutUtils.shortSide, -3);
        confirmButton = view.findViewById(R.id.kr);
        // confirmButton uses the debounced MoreClickListener, while countButton below uses
        // ConfirmClickListener, which disables the button until the next show().
        confirmButton.setOnClickListener(new MoreClickListener(this));
        titleView = view.findViewById(R.id.hx);
        titleView.setText("条件选车");
        tagContainer = view.findViewById(R.id.sl);
        tagContainer.setOnTagDeleteListener(new TagDeleteHandler(this));
        recyclerView = view.findViewById(R.id.a6f);
        LinearLayoutManager llm = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(llm);
        adapter = new SimpleRecyclerAdapter(recyclerView, modelList)
                .setItemListener(new ChoiceItemClickListener(this));
        recyclerView.setAdapter(adapter);
        countButton = view.findViewById(R.id.a6e);
        countButton.setOnClickListener(new ConfirmClickListener(this));
        setContentView(rootLayout);
    }


    @Override
    public final void show(boolean addParent, AbsFilterView... others) {
        super.show(addParent, others);
        // In immersive full-screen mode the status bar overlaps the content, so the panel's top
        // margin is set to the status bar height.
        if (context instanceof BaseActivity) {
            ImmersiveStatusBar statusBar = ((BaseActivity) context).getImmersedStatusBarHelper();
            int statusBarHeight = statusBar.getStatusBarHeight();
            //沉浸式状态栏下为顶部留出状态栏高度
            if (ImmersiveStatusBar.isImmersiveSupported() && statusBar.isFullScreen()) {
                LayoutUtils.setMargins(rootLayout, -100, statusBarHeight, -100, -100);
            }
        }
        // Re-enables the count button that ConfirmClickListener disabled, and starts selection
        // tracking afresh for this showing.
        if (countButton != null) {
            countButton.setEnabled(true);
        }
        if (selectedKeys == null) {
            selectedKeys = new ArrayList<>();
        }
        selectedKeys.clear();
    }

    private void updateCount(int count) {
        // Negative counts are shown as 0. The color span covers the first place the number string
        // occurs in the formatted text, so count 12 colors the two characters "12".
        String countStr = String.valueOf(count <= 0 ? 0 : count);
        String full = String.format(context.getString(R.string.gq), countStr);
        SpannableString spannableString = new SpannableString(full);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.d5));
        int colorIndex = full.indexOf(countStr);
        spannableString.setSpan(colorSpan, colorIndex, colorIndex + countStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        countButton.setText(spannableString);
    }

    @Override
    public final void bindModel(AbsFilterOptionModel model) {
        super.bindModel(model);
        if (!(model instanceof FilterMoreChoiceModel)) return;
        this.model = (FilterMoreChoiceModel) model;
        choiceTags = this.model.allChoiceTags;
        // setData copies the model's tags, so later edits to allChoiceTags reach the strip only
        // through updateTag or another setData.
        tagContainer.setData(choiceTags);
        choiceModels = this.model.allChoiceModels;
        modelList.addItems(choiceModels);
        adapter.updateDataSource(modelList);
        updateCount(this.model.count);
    }

    @Override
    public final void onUpdate(int... flags) {
        // Flag dispatch: {2} refreshes the count, {3} rebinds the list, {4, n} redraws adapter
        // item n, and anything else, including no flags, reloads tags, count and list.
        if (flags.length == 1 && flags[0] == 2) {//updateCount
            updateCount(model.count);
        } else if (flags.length == 1 && flags[0] == 3) {//updateModelList
            adapter.updateDataSource(modelList);
        } else if (flags.length > 1 && flags[0] == 4) {
            adapter.notifyItemChanged(flags[1]);
        } else {
            tagContainer.setData(model.allChoiceTags);
            updateCount(model.count);
            adapter.updateDataSource(modelList);
        }
    }

    @Override
    protected final Animation getShowAnimation() {
        return AnimationUtils.loadAnimation(context, R.anim.b);
    }

    @Override
    protected final Animation getHideAnimation() {
        return AnimationUtils.loadAnimation(context, R.anim.l);
    }

    @Override
    public final boolean onBackPressed() {
        // If options were tapped, the "more" selection is reported before the panel hides and the
        // dismissal is reported.
        if (selectedKeys != null && !selectedKeys.isEmpty()) {
            if (listener != null) {
                listener.onOptionSelected("more", null);
            }
        }
        hide();
        if (listener != null) {
            listener.onDismiss();
        }
        return true;
    }

}
