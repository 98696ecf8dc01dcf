/*
 * Renders a question with a grid of option cells, columnCount per row. A full bind rebuilds the
 * grid from mModel.option, fills in texts and per-option click listeners, and restores
 * mModel.mChoiceIndex. A partial bind carries only a new index and re-highlights. The cells live
 * in optionViews on this item object, not the holder, so a partial bind depends on the views the
 * last full bind built. Clicks pass through OptionClickListener, which stores the index and
 * forwards to the item view's listener.
 */
package com.ss.android.auto.i;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.auto.model.InquiryFiveModel;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

import java.util.ArrayList;
import java.util.List;

public final class InquiryFiveAdapter extends SimpleItem<InquiryFiveModel> {

    /**
     * Cells in creation order, so cell i matches mModel.option index i; cleared and refilled on
     * each full bind.
     */
    private ArrayList<TextView> optionViews = new ArrayList();
    /** 代表一排有几个view */
    private int columnCount = 3;
    /** This item's option count, set on each full bind. */
    private int optionCount;

    public InquiryFiveAdapter(InquiryFiveModel model, boolean relatedData) {
        super(model, relatedData);
    }

    @Override protected int getLayoutId() {
        return R.layout.np;
    }

    @Override protected RecyclerView.ViewHolder createHolder(View view) {
        return new FiveViewHolder(view);
    }

    @Override protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        FiveViewHolder holder = (FiveViewHolder) viewHolder;
        // A missing or empty option list leaves the holder untouched, including rows from an
        // earlier bind.
        if (mModel != null && mModel.option != null && mModel.option.size() != 0) {
            if (payloads == null || payloads.size() == 0) {
                optionCount = mModel.option.size();
                holder.optionsLayout.removeAllViews(); // 先移除之前添加的view
                optionViews.clear();

                LinearLayout rowLayout;
                // The do-while builds at least one row. Each pass adds a whole row of columnCount
                // cells and stops once the cells cover optionCount. With 5 options and 3 columns,
                // the first row gives 3 cells and the second brings the total to 6, so two rows
                // are built.
                do {
                    Context context = holder.itemView.getContext();
                    rowLayout = new LinearLayout(context);
                    rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                    ViewGroup.LayoutParams rowlayoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, // 宽度，使用MATCH_PARENT占满屏幕宽度
                            ViewGroup.LayoutParams.WRAP_CONTENT); // 高度，由内容决定
                    // 将LayoutParams设置给LinearLayout
                    ((LinearLayout.LayoutParams)rowlayoutParams).setMargins(0, 0, 0, LayoutUtils.dpToPx(8));
                    // Every row gets an 8dp bottom margin; the pre-draw listener later clears it
                    // on the last row only.
                    rowLayout.setLayoutParams(rowlayoutParams);
                    //通过循环创建一行中的列
                    for (int i = 1; i <= columnCount; i++) {
                        TextView option = new TextView(context);
                        LinearLayout.LayoutParams textViewLayoutParams = new LinearLayout.LayoutParams(
                                0, // 宽度，由weight分配
                                LayoutUtils.dpToPx(40)); // 高度40dp
                        textViewLayoutParams.weight = 1;
                        option.setLayoutParams(textViewLayoutParams);
                        option.setGravity(Gravity.CENTER);
                        option.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ex));
                        option.setTextColor(ContextCompat.getColor(context, R.color.dw));
                        option.setTextSize(14);
                        optionViews.add(option);
                        //多余的view隐藏掉
                        if (optionViews.size() > optionCount) {
                            // INVISIBLE still takes layout space, so surplus cells keep the last
                            // row's cells as wide as those above. In the 5-option case the sixth
                            // cell is hidden.
                            option.setVisibility(View.INVISIBLE);
                        }
                        //最后一个view不添加分割线
                        rowLayout.addView(option);
                        // Breaking before the divider gives each row one 7.3dp spacer between
                        // neighbouring cells and none at the end.
                        if (i == columnCount) {
                            break;
                        }
                        View line = new View(context);
                        LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(
                                LayoutUtils.dpToPx(7.3f), // 宽度7.3dp
                                LayoutUtils.dpToPx(40)); // 高度40dp
                        line.setLayoutParams(lineLayoutParams);
                        rowLayout.addView(line);
                    }
                    holder.optionsLayout.addView(rowLayout);
                } while (optionViews.size() < optionCount);

                //预绘制时清除最后一行的margin
                rowLayout.getViewTreeObserver()
                        .addOnPreDrawListener(new OptionLayoutPreDrawListener(this, rowLayout));

                // Only the first optionCount cells get text and listeners; hidden surplus cells
                // stay blank and do nothing when clicked.
                holder.questionView.setText(mModel.question);
                for (int i = 0; i < optionCount; i++) {
                    optionViews.get(i).setText(mModel.option.get(i).text);
                    optionViews.get(i).setOnClickListener(new OptionClickListener(this, i, holder));
                }

                holder.itemView.setOnClickListener(getOnItemClickListener());
                if (mModel.mChoiceIndex >= 0 && mModel.mChoiceIndex < optionCount) {
                    highlightOption(holder, mModel.mChoiceIndex);
                }
            } else {
                // The first payload must be an Integer index, or the cast fails. An index outside
                // 0..optionCount-1 selects nothing, so every cell shows the default style.
                int index = (Integer) payloads.get(0);
                mModel.mChoiceIndex = index;
                highlightOption(holder, index);
            }
        } else {
            return;
        }
    }

    /**
     * Gives the chosen cell the selected style and every other cell the default, so the earlier
     * selection is cleared in the same pass.
     */
    private void highlightOption(FiveViewHolder holder, int index) {
        for (int i = 0; i < optionCount; i++) {
            if (i == index) {
                optionViews.get(i).setBackgroundDrawable(holder.itemView.getResources().getDrawable(R.drawable.es));
            } else {
                optionViews.get(i).setBackgroundDrawable(holder.itemView.getResources().getDrawable(R.drawable.ex));
            }
        }
    }

    @Override public int getViewType() {
        return 2;
    }

    public static final class FiveViewHolder extends RecyclerView.ViewHolder {

        TextView questionView;
        LinearLayout optionsLayout;

        public FiveViewHolder(View itemView) {
            super(itemView);
            questionView = (TextView) itemView.findViewById(R.id.bt);
            optionsLayout = (LinearLayout) itemView.findViewById(R.id.ahd);
        }
    }
}
