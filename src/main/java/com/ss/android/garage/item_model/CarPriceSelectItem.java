/*
 * Binds the price-range filter card: a range seek bar, a result line with the matching count, up
 * to three extra choice buttons, and an expand/collapse control. A full bind sets padding, margins
 * and icons from the model's brandListABV1 and isOpenCard values. A bind with a payload only
 * redraws the count or the choice row. Seek bar changes and choice taps go to PriceRangeListener
 * and PriceChoiceClickListener, which receive this item and the holder. Other taps go to the
 * shared item click listener.
 */
package com.ss.android.garage.item_model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.garage.view.RangeSeekBar;

import java.util.List;

/*
* 车型列表--选择价格区间item
*
* */
public class CarPriceSelectItem extends SimpleItem<CarPriceSelectModel> {

    public CarPriceSelectItem(CarPriceSelectModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dv;
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        ViewHolder holder = (ViewHolder)viewHolder;
        Context ctx = holder.mPriceContainer.getContext();
        // A payload marks a partial refresh. Its first entry is read as an int code and handled by
        // localRefresh, which skips the full layout pass.
        if (payloads != null && !payloads.isEmpty()) {
            int type = (int) payloads.get(0);
            localRefresh(ctx, holder, type);
            return;
        }

        if(null == mModel){
            return;
        }

        // Values 1 and 2 of brandListABV1 share one style with a divider line. Any other value
        // hides the line and uses the wider inner padding below.
        if (mModel.brandListABV1 == 1 || mModel.brandListABV1 == 2) {
            ViewUtils.setViewVisibility(holder.mDivideLine, View.VISIBLE);
        } else {
            ViewUtils.setViewVisibility(holder.mDivideLine, View.GONE);
        }

        // A positive isOpenCard shows the expanded card with the seek bar and choices. Zero or a
        // negative value shows the collapsed form with only the expand text.
        if (mModel.isOpenCard > 0){ //打开
            if (mModel.brandListABV1 == 2 || mModel.brandListABV1 == 1 ) {
                // In the 1/2 style the price row gets a 25 dp left margin, the seek bar a 5 dp
                // right margin and the divider a 25 dp right margin. The other sides are passed as
                // -3.
                ViewUtils.updateLayoutMargin(holder.mPriceContainer, LayoutUtils.dpToPx(25f), -3, -3, -3);
                ViewUtils.updateLayoutMargin(holder.mSeekBar, 0, -3, LayoutUtils.dpToPx(5f), -3);
                ViewUtils.updateLayoutMargin(holder.mDivideLine, -3, -3, LayoutUtils.dpToPx(25f), -3);
                holder.mLLContent.setPadding(0,0,0,0);
                holder.mRootLayout.setPadding(LayoutUtils.dpToPx(10f), LayoutUtils.dpToPx(13f), LayoutUtils.dpToPx(15f), LayoutUtils.dpToPx(20f));
                holder.mLLResultContainer.setPadding(LayoutUtils.dpToPx(5f), holder.mLLResultContainer.getPaddingTop(), holder.mLLResultContainer.getPaddingRight(), holder.mLLResultContainer.getPaddingBottom());
            } else {
                holder.mLLContent.setPadding(LayoutUtils.dpToPx(10f), 0, LayoutUtils.dpToPx(20f), 0);
                holder.mRootLayout.setPadding(LayoutUtils.dpToPx(5f), LayoutUtils.dpToPx(15f), LayoutUtils.dpToPx(5f), LayoutUtils.dpToPx(27f));
            }
            // Value 3 swaps in its own background, with a different drawable for the open and
            // closed states.
            if (mModel.brandListABV1 == 3) {
                holder.mRootLayout.setBackgroundResource(R.drawable.xw);
            }
            Drawable drawable = ctx.getResources().getDrawable(R.drawable.a_i);
            // setCompoundDrawables draws nothing unless bounds are set, so the icon first gets
            // bounds of its own minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.mTvExpandCollapseCard.setCompoundDrawables(null, null, drawable, null);
            holder.mTvExpandCollapseCard.setText("收起");
            ViewUtils.setViewVisibility(holder.mTvExpandCard, View.GONE);
            ViewUtils.setViewVisibility(holder.mCardLayout, View.VISIBLE);

            // With a price list, the bar gets its range and the current min and max. A new range
            // listener is attached on every bind, so it refers to the current holder. Without a
            // list the bar is left untouched.
            if (mModel.priceList != null){
                holder.mSeekBar.setShowIndicator(mModel.showIndicator);
                holder.mSeekBar.setPriceRange(mModel.priceList, mModel.minPrice, mModel.maxPrice);
                holder.mSeekBar.setOnClickListener(getOnItemClickListener());
                holder.mSeekBar.setOnRangeChangedListener(new PriceRangeListener(this, holder));
            }

            // The count and the choice row are drawn only in the open state, and the same helpers
            // serve the payload refresh.
            setBrandSelectCount(holder);
            setupChoiceUI(ctx, holder);
        } else { //收起
            if (mModel.brandListABV1 == 2 || mModel.brandListABV1 == 1) {
                ViewUtils.updateLayoutMargin(holder.mDivideLine, -3, -3, LayoutUtils.dpToPx(25f), -3);
                holder.mLLContent.setPadding(0,0,0,0);
                holder.mRootLayout.setPadding(LayoutUtils.dpToPx(10f), LayoutUtils.dpToPx(13f), LayoutUtils.dpToPx(15f), LayoutUtils.dpToPx(14f));
            } else {
                holder.mLLContent.setPadding(LayoutUtils.dpToPx(10f), 0, LayoutUtils.dpToPx(20f), 0);
                holder.mRootLayout.setPadding(LayoutUtils.dpToPx(5f), LayoutUtils.dpToPx(15f), LayoutUtils.dpToPx(5f), LayoutUtils.dpToPx(18f));
            }
            if (mModel.brandListABV1 == 3) {
                holder.mRootLayout.setBackgroundResource(R.drawable.xv);
            }
            Drawable drawable = ctx.getResources().getDrawable(R.drawable.aaf);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.mTvExpandCollapseCard.setCompoundDrawables(null, null, drawable, null);
            holder.mTvExpandCollapseCard.setText("展开");
            ViewUtils.setViewVisibility(holder.mCardLayout, View.GONE);
            ViewUtils.setViewVisibility(holder.mTvExpandCard, View.VISIBLE);
        }

        holder.mTvPriceResult.setOnClickListener(getOnItemClickListener());
        holder.mTvMoreChoices.setOnClickListener(getOnItemClickListener());
        holder.mPriceContainer.setOnClickListener(getOnItemClickListener());
        holder.mTvExpandCard.setText(mModel.expandText);
        holder.mFlExpandCollapseCard.setOnClickListener(getOnItemClickListener());
    }

    /**
     * Code 2 redraws the selected count and code 3 rebuilds the choice row. Any other code leaves
     * the card as it is.
     */
    private void localRefresh(Context ctx, ViewHolder holder, int type) {
        switch (type) {
            case 2:
                setBrandSelectCount(holder);
                break;
            case 3:
                setupChoiceUI(ctx, holder);
                break;
        }
    }

    // 品牌结果选择
    private void setBrandSelectCount(ViewHolder holder){
        String str = holder.mTvPriceResult.getContext().getString(R.string.gq);

        // The string resource is a format pattern with one placeholder for count. The span colors
        // from index 3 for the length of count, so the pattern must put the count right after
        // three leading characters. For example, a count of "128" colors characters 3 through 5.
        String smsg = String.format(str, mModel.count);
        SpannableString spannableString = new SpannableString(smsg);
        spannableString.setSpan(new ForegroundColorSpan(holder.mTvPriceResult.getContext().getResources().getColor(R.color.db)), 3, 3 + mModel.count.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        holder.mTvPriceResult.setText(spannableString);
        holder.mTvPriceResult.setMovementMethod(LinkMovementMethod.getInstance());
    }

    // 其他选择
    private void setupChoiceUI(Context ctx, ViewHolder holder){
        // Each rebuild clears the container first. With a missing or empty list, the container is
        // cleared and hidden.
        if (mModel.choiceItemList != null && mModel.choiceItemList.size() > 0){
            holder.mPriceContainer.removeAllViews();
            ViewUtils.setViewVisibility(holder.mPriceContainer, View.VISIBLE);

            // At most the first three entries are shown, placed left, centre and right by their
            // index in the list. A null entry is skipped but still uses up its slot, so with
            // entries [a, null, c] only the left and right positions are filled.
            for (int i = 0, len = mModel.choiceItemList.size(); i < len && i < 3; i++) {
                CarPriceSelectModel.ChoiceItem choiceItem = mModel.choiceItemList.get(i);
                if (choiceItem == null) {
                    continue;
                }

                // The view is inflated without attaching, so the layout params set below decide
                // its position when addView runs.
                View view = LayoutInflater.from(holder.mPriceContainer.getContext()).inflate(R.layout.kj, holder.mPriceContainer, false);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                if (i == 0) {
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                } else if (i == 1) {
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                } else {
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                }
                view.setLayoutParams(params);
                TextView textView = view.findViewById(R.id.a_q);

                // An entry with no selection shows its dialog title in color c1. Once a condition
                // is chosen, the text shows that condition in color db, the same color used for
                // the highlighted count.
                if(TextUtils.isEmpty(choiceItem.selectCondition)){
                    textView.setText(choiceItem.dialogTitle);
                    textView.setTextColor(ctx.getResources().getColor(R.color.c1));
                }else{
                    textView.setText(choiceItem.selectCondition);
                    textView.setTextColor(ctx.getResources().getColor(R.color.db));
                }

                // The listener gets the index i, so a tap maps back to the matching entry in
                // choiceItemList.
                textView.setOnClickListener(new PriceChoiceClickListener(this, i, holder));

                holder.mPriceContainer.addView(view);
            }
        }else{
            holder.mPriceContainer.removeAllViews();
            ViewUtils.setViewVisibility(holder.mPriceContainer, View.GONE);
        }
    }

    @Override
    public int getViewType() {
        return AppConstants.TYPE_CAR_PRICE_SELECT;
    }


    /**
     * Caches every view the card touches, so each full or partial bind reuses the lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RangeSeekBar mSeekBar;
        public TextView mTvPriceResult;
        public RelativeLayout mPriceContainer;
        public TextView mTvMoreChoices;

        public LinearLayout mRootLayout;

        private LinearLayout mCardLayout;
        private TextView mTvExpandCard;
        private TextView mTvExpandCollapseCard;
        private LinearLayout mLLContent;
        private View mDivideLine;
        private View mFlExpandCollapseCard;
        private LinearLayout mLLResultContainer;

        public ViewHolder(View view){
            super(view);
            mSeekBar = view.findViewById(R.id.u_);
            mTvPriceResult = view.findViewById(R.id.ub);
            mPriceContainer = view.findViewById(R.id.rm);
            mTvMoreChoices = view.findViewById(R.id.uc);
            mRootLayout = view.findViewById(R.id.u3);
            mCardLayout = view.findViewById(R.id.u9);
            mTvExpandCard = view.findViewById(R.id.u6);
            mTvExpandCollapseCard = view.findViewById(R.id.u8);
            mLLContent = view.findViewById(R.id.u2);
            mDivideLine = view.findViewById(R.id.ti);
            mFlExpandCollapseCard = view.findViewById(R.id.u7);
            mLLResultContainer = view.findViewById(R.id.ua);
        }
    }
}
