/*
 * Shows a main-page banner whose layout is inflated lazily from a ViewStub the first time the view
 * is made visible or invisible, or is given data. Inflation calls onInflate synchronously, which
 * binds the image, text and close button, so setData can fill them right after inflating. A tap on
 * the close button, or on the banner body once data is set, marks the data disabled and hides the
 * view. The body tap first opens the scheme URL and reports a click event. Every visibility change
 * is passed on to the optional listener.
 */
package com.ss.android.article.base.ui.decortation;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.article.base.R;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.event.EventClick;

import java.util.List;

/**
 * 主页面banner视图 内部懒加载
 *
 * @see #setVisibility(int) 可触发内部改变显示数据
 * @see #setData(BannerData) 可触发内部懒加载
 */
public class MainLayoutBannerView extends LinearLayout implements View.OnClickListener, ViewStub.OnInflateListener {
    private BannerData bannerData;
    private View bannerView;
    private ViewStub bannerStub;
    private SimpleDraweeView bgImage;
    private TextView contentText;
    private View closeButton;
    private VisibleListener visibleListener;

    public MainLayoutBannerView(Context context) {
        this(context, null);
    }

    public MainLayoutBannerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainLayoutBannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The stub is this layout's only child. The view itself is the click target for the banner
     * body, and the close button gets the same listener once inflated.
     */
    private void init(Context context) {
        setOnClickListener(this);
        bannerStub = new ViewStub(context);
        bannerStub.setLayoutResource(R.layout.main_banner_layout);
        bannerStub.setOnInflateListener(this);
        addView(bannerStub, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
    }

    public void setVisibleListener(VisibleListener visibleListener) {
        this.visibleListener = visibleListener;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // GONE never inflates, so a banner that stays hidden never builds its layout. The null
        // check keeps the stub from being inflated twice, because onInflate sets bannerView during
        // the first inflate.
        if (bannerView == null && (visibility == VISIBLE || visibility == INVISIBLE)) {
            bannerStub.inflate();
        }
        // The listener gets true only for VISIBLE; INVISIBLE and GONE both report false. It fires
        // on every call, even when the visibility did not change.
        if (visibleListener != null) {
            visibleListener.onVisibilityChange(visibility == VISIBLE);
        }
    }

    @Override
    public void onInflate(ViewStub stub, View inflated) {
        bannerView = inflated;
        bgImage = inflated.findViewById(R.id.banner_bg);
        contentText = inflated.findViewById(R.id.content);
        closeButton = inflated.findViewById(R.id.close_btn);
        closeButton.setOnClickListener(this);
    }

    public void setData(@NonNull BannerData data) {
        this.bannerData = data;
        if (bannerView == null) {
            bannerStub.inflate();
        }
        // bgImage and contentText are bound here because inflate() runs onInflate before it
        // returns.
        bgImage.setImageURI(data.imageUrl);
        contentText.setText(buildSpannable(data.spanTexts));
    }

    /**
     * Example: items ("Hi", red), ("", blue), ("there", green) give "Hithere" with red over 0-2
     * and green over 2-7. The empty item is skipped and adds no span. A null or empty list yields
     * empty text.
     */
    private Spannable buildSpannable(List<SpanText> spanTexts) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (CollectionUtils.isEmpty(spanTexts)) return builder;
        for (SpanText item : spanTexts) {
            if (item.text == null || item.text.isEmpty()) continue;
            builder.append(item.text);
            builder.setSpan(new ForegroundColorSpan(item.color), builder.length() - item.text.length(), builder.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    public interface VisibleListener {
        void onVisibilityChange(boolean isVisible);
    }

    public static class BannerData {
        /**
         * Set to false here when the banner is closed or tapped.
         */
        public boolean enabled; // 是否显示
        public String imageUrl;
        public String schemeUrl;
        public List<SpanText> spanTexts;
    }

    public static class SpanText {
        public String text;
        public int color; // color with alpha
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            // bannerData may still be null here, since the close button exists once inflated,
            // which can happen before setData.
            if (bannerData != null) bannerData.enabled = false;
            setVisibility(GONE);
        } else if (v == this && bannerData != null) {
            UrlBuilder parser = new UrlBuilder(bannerData.schemeUrl);
            SchemaRouter.open(getContext(), parser.getUrl(), null, null);
            bannerData.enabled = false;
            setVisibility(GONE);
            // page_id page_category obj_id buttom_banner_clk
            new EventClick().obj_id("buttom_banner_clk").demand_id("101378").page_id("page_category").report();
        }
    }
}
