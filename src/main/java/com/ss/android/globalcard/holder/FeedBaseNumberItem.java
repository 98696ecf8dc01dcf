/*
 * Defines an abstract feed card with a "number" layout that binds through six hooks, like the card
 * base but in its own order: image, price, tags, bottom, extra, info. A bind that carries payloads
 * sends only the first one, as an int, to bindPayload and skips the hooks. No view is hidden after
 * the hooks run. The static helper bindNumberFont lets subclasses show a formatted count in a font
 * bundled in the assets.
 */
package com.ss.android.globalcard.holder;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.autoprice.R;
import com.ss.android.globalcard.cell.thread.FeedItemAdapter;
import com.ss.android.globalcard.simplemodel.FeedBaseModel;
import com.ss.android.globalcard.util.SpanTextHelper;

import java.util.List;

public abstract class FeedBaseNumberItem<T extends FeedBaseModel> extends FeedItemAdapter<T> {

    public FeedBaseNumberItem(T feedBaseModel, boolean showLastDivider) {
        super(feedBaseModel, showLastDivider);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new FeedBaseNumberHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List list) {
        // With no holder or model, the bind stops here.
        if (null == viewHolder || null == mModel) {
            return;
        }

        FeedBaseNumberHolder holder = (FeedBaseNumberHolder) viewHolder;

        // Only the first payload is read, and it must be an Integer. The listener and hooks from
        // the last full bind remain in effect.
        if (null != list && !list.isEmpty()) {
            bindPayload(holder, (int) list.get(0));
            return;
        }

        // listener
        holder.itemView.setOnClickListener(getOnItemClickListener());
        bindImage(holder);
        bindPrice(holder);
        bindTags(holder);
        bindBottom(holder);
        bindExtra(holder);
        bindInfo(holder);
    }

    /**
     * Hides numberText when the formatter returns null or an empty string. Otherwise it shows the
     * text in the asset font. The holder and its numberText must not be null.
     */
    protected static void bindNumberFont(FeedBaseNumberHolder holder, int number) {
        String formatNumber = SpanTextHelper.formatCountOrEmptyAlt(number);
        if (TextUtils.isEmpty(formatNumber)) {
            ViewUtils.setViewVisibility(holder.numberText, View.GONE);
            return;
        }
        ViewUtils.setViewVisibility(holder.numberText, View.VISIBLE);
        // The font file is loaded from the app assets on every call. Typeface.createFromAsset
        // throws if the asset is missing.
        Typeface typeFace = Typeface.createFromAsset(
                holder.numberText.getResources().getAssets(),
                "numberfont.ttf");
        holder.numberText.setTypeface(typeFace);
        holder.numberText.setText(formatNumber);
    }

    /**
     * The default ignores payloads. Subclasses override it for in-place updates.
     */
    protected void bindPayload(FeedBaseNumberHolder holder, int payload) {
        if (null == holder) {
            return;
        }
        // do nothing
    }

    protected abstract void bindInfo(FeedBaseNumberHolder holder);

    protected abstract void bindExtra(FeedBaseNumberHolder holder);

    protected abstract void bindBottom(FeedBaseNumberHolder holder);

    protected abstract void bindTags(FeedBaseNumberHolder holder);

    protected abstract void bindPrice(FeedBaseNumberHolder holder);

    protected abstract void bindImage(FeedBaseNumberHolder holder);

    @Override
    protected int getLayoutId() {
        return R.layout.m9;
    }

    /**
     * Caches the number layout's views once per inflated card. Ids absent from the layout leave
     * their field null.
     */
    public static final class FeedBaseNumberHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public TextView subTitleText;
        public SimpleDraweeView coverImage;
        public TextView tagText;
        public TextView dateText;

        public LinearLayout containerLayout;
        public LottieAnimationView lottieView;
        public TextView numberText;
        public ImageView iconImage;
        public ImageView extraIcon;

        public FeedBaseNumberHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.hx);
            subTitleText = (TextView) itemView.findViewById(R.id.q6);
            coverImage = (SimpleDraweeView) itemView.findViewById(R.id.he);
            tagText = (TextView) itemView.findViewById(R.id.a8b);
            dateText = (TextView) itemView.findViewById(R.id.aah);
            containerLayout = (LinearLayout) itemView.findViewById(R.id.abu);
            lottieView = (LottieAnimationView) itemView.findViewById(R.id.abv);
            numberText = (TextView) itemView.findViewById(R.id.abk);
            iconImage = (ImageView) itemView.findViewById(R.id.abw);
            extraIcon = (ImageView) itemView.findViewById(R.id.adl);
        }
    }

}
