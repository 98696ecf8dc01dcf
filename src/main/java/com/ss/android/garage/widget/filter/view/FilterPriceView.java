/*
 * Price filter panel combining a RangeSeekBar, a count line that applies the chosen range, and a
 * grid of preset price options, all driven by a FilterPriceOptionModel. bindModel stores the model
 * and calls refreshPriceUi. That method copies the model's selected range into minPrice, maxPrice,
 * extras, params and the shared choiceTag, then rebuilds the bar and the option grid. The
 * package-private fields are also written directly by the apply, option and range listeners.
 * onShow pushes minPrice and maxPrice back into the model when the two differ.
 */
package com.ss.android.garage.widget.filter.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.autoprice.R;
import com.ss.android.garage.view.RangeSeekBar;
import com.ss.android.garage.widget.filter.model.AbsFilterOptionModel;
import com.ss.android.garage.widget.filter.model.FilterPriceOptionModel;
import com.ss.android.garage.widget.filter.view.model.ChoiceTag;

public final class FilterPriceView extends AbsFilterView {

    private FrameLayout confirmLayout;
    RangeSeekBar seekBar;
    private TextView countText;
    private LinearLayout optionContainer;
    /**
     * Set only by bindModel. onUpdate(2) and onShow read it without a null check, so a price model
     * must be bound before they run.
     */
    FilterPriceOptionModel model;
    String rangeParam;
    String writeBackText;
    /**
     * The working range. refreshPriceUi overwrites it from the model, and the apply and option
     * listeners update it from user input.
     */
    int minPrice = 0;
    int maxPrice = -1;
    /**
     * One tag object is reused for every report, so receivers get the same instance each time and
     * see any later changes to it.
     */
    ChoiceTag choiceTag = new ChoiceTag();

    public FilterPriceView(Context context, RelativeLayout parent) {
        super(context);
        this.context = context;
        this.parent = parent;
        View v = LayoutInflater.from(this.context).inflate(R.layout.im, null);
        confirmLayout = v.findViewById(R.id.qg);
        seekBar = v.findViewById(R.id.u_);
        countText = v.findViewById(R.id.ub);
        optionContainer = v.findViewById(R.id.rm);
        // The option grid stays hidden until refreshPriceUi finds options.
        ViewUtils.setViewVisibility(optionContainer, View.GONE);
        View blank = v.findViewById(R.id.u3);
        // The blank area gets a do-nothing listener, which makes it clickable so it takes its own
        // taps.
        blank.setOnClickListener(new FilterPriceNoopClickListener(this));
        // Tapping confirmLayout hides the panel and fires onDismiss; tapping countText applies the
        // seek-bar range.
        confirmLayout.setOnClickListener(new FilterPriceConfirmClickListener(this));
        countText.setOnClickListener(new FilterPriceApplyClickListener(this));

        // confirmLayout, not the inflated root, becomes the panel content.
        setContentView(confirmLayout);
    }

    @Override
    public final void bindModel(AbsFilterOptionModel model) {
        if (!(model instanceof FilterPriceOptionModel)) {
            return;
        }
        this.model = (FilterPriceOptionModel) model;
        refreshPriceUi();
    }

    @Override
    public final void onUpdate(int... updateTypes) {
        // No update types means a full refresh. Type 1 re-applies minPrice and maxPrice to the
        // bar, type 2 redraws the series count text, and other values are ignored.
        if (updateTypes == null || updateTypes.length == 0) {
            refreshPriceUi();
        } else {
            for (int updateType : updateTypes) {
                if (updateType == 1) {
                    seekBar.setSelectedRange(minPrice, maxPrice);
                } else if (updateType == 2) {
                    String mSeriesCount = String.valueOf(model.mSeriesCount);
                    if (mSeriesCount != null) {
                        String textStr = String.format(countText.getContext().getString(R.string.gq), mSeriesCount);
                        SpannableString style = new SpannableString(textStr);
                        // The span runs from index 2 to 3 plus the count's length, end exclusive;
                        // for a count of 12 that colours characters 2 to 4.
                        style.setSpan(new ForegroundColorSpan(countText.getContext().getResources().getColor(R.color.db)), 2, 3 + mSeriesCount.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        countText.setText(style);
                        countText.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                }
            }
        }
    }

    private void refreshPriceUi() {
        if (model == null) {
            return;
        }
        // The model's selected range is the source on refresh. writeBackText is not recomputed
        // here, so the tag keeps whatever text the last user action left, or null if there was
        // none.
        minPrice = model.mSelectMinPrice;
        maxPrice = model.mSelectMaxPrice;
        extras.put(model.key, model.mSelectMinPrice + "," + model.mSelectMaxPrice);
        params.put(model.key, model.mSelectMinPrice + "," + model.mSelectMaxPrice);
        choiceTag.text = writeBackText;
        choiceTag.key = model.key;
        choiceTag.param = minPrice + "," + maxPrice;
        choiceTag.isSelected = true;
        choiceTag.uniqueFlag = choiceTag.key;
        choiceTag.stable = true;
        // With no price list, both the bar and the count text are hidden, leaving only the
        // options.
        if (model.priceList != null && !model.priceList.isEmpty()) {
            seekBar.setVisibility(View.VISIBLE);
            countText.setVisibility(View.VISIBLE);
            seekBar.setPriceList(model.priceList);
            // A new range listener is attached on every refresh.
            seekBar.setOnRangeChangedListener(new FilterPriceRangeListener(this));
            seekBar.setSelectedRange(minPrice, maxPrice);
        } else {
            seekBar.setVisibility(View.GONE);
            countText.setVisibility(View.GONE);
        }
        // The grid is rebuilt from scratch on each refresh.
        optionContainer.removeAllViews();
        if (model.options != null && model.options.size() > 0) {
            int n = model.options.size();
            ViewUtils.setViewVisibility(optionContainer, View.VISIBLE);
            LinearLayout.LayoutParams optionContainerLp = (LinearLayout.LayoutParams) optionContainer.getLayoutParams();
            optionContainerLp.bottomMargin = (int) ViewUtils.dip2Px(getContext(), 15);

            LinearLayout container = null;
            for (int i = 0; i < n; i++) {
                // Four options per row: a new horizontal row starts at i = 0, 4, 8 and so on. For
                // example, 6 options give rows of 4 and 2. Each cell has weight 1, so a two-cell
                // row splits its width in half.
                int j = i % 4;
                if (j == 0) {
                    container = new LinearLayout(getContext());
                    container.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams containerLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ViewUtils.dip2Px(getContext(), 27));
                    containerLp.topMargin = (int) ViewUtils.dip2Px(getContext(), 15);
                    container.setLayoutParams(containerLp);
                    optionContainer.addView(container);
                }
                TextView t = new TextView(getContext());
                LinearLayout.LayoutParams tLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                tLp.weight = 1;
                t.setLayoutParams(tLp);
                t.setGravity(Gravity.CENTER);
                t.setText(model.options.get(i).text);
                t.setTextColor(getContext().getResources().getColor(R.color.cc));
                t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                // The tag holds the option text, which the follow-up callback in
                // FilterPriceOptionClickListener can read from the tapped view.
                t.setTag(model.options.get(i).text);
                t.setOnClickListener(new FilterPriceOptionClickListener(this, i));
                container.addView(t);
                // A divider follows every cell except the fourth in a row, so a partial row ends
                // with a trailing divider. With 6 options, the second row is cell, divider, cell,
                // divider.
                if (j != 3) {
                    View divider = new View(getContext());
                    LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams((int) ViewUtils.dip2Px(getContext(), 0.5F), -1);
                    dividerLp.topMargin = (int) ViewUtils.dip2Px(getContext(), 3.5F);
                    dividerLp.bottomMargin = (int) ViewUtils.dip2Px(getContext(), 3.5F);
                    divider.setLayoutParams(dividerLp);
                    divider.setBackgroundColor(getContext().getResources().getColor(R.color.dr));
                    container.addView(divider);
                }
            }
        }
    }

    /**
     * The range listener changes only the model, while minPrice and maxPrice change only on apply,
     * option pick or refresh. A drag that was never applied is therefore reverted in the model and
     * on the bar the next time the panel is shown.
     */
    @Override
    protected final void onShow() {
        super.onShow();
        if (maxPrice != model.mSelectMaxPrice || minPrice != model.mSelectMinPrice) {
            model.mSelectMinPrice = minPrice;
            model.mSelectMaxPrice = maxPrice;
            seekBar.setSelectedRange(minPrice, maxPrice);
        }
    }

    /**
     * Back closes the panel, fires onDismiss and returns true so the press is consumed here.
     */
    @Override
    public final boolean onBackPressed() {
        hide();
        if (listener != null) {
            listener.onDismiss();
        }
        return true;
    }

}
