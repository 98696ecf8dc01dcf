/*
 * Inflates its layout, looks up the children and puts one shared throttled listener on the
 * clickable ones; that listener maps each click by view id to the ToolBarCallback from
 * setOnChildViewClickCallback. The constructor picks day or night icons and colours, and it starts
 * the next button, bottom layout and digg button hidden. setToolBarStyle re-themes the bar for the
 * two picture-group styles. The other setters update the counts, the digg and favor icons and the
 * hint, and the click listener reads writeCommentDisabled back.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail2.view.NewDetailActivity;
import com.ss.android.autoprice.R;
import com.ss.android.theme.drawable.TextDrawableBuilder;
import com.ss.android.utils.ThrottledClickListener;

/**
 * Bottom toolbar of a detail page: comment entry, comments with their count, favor, share (the
 * forward view) and digg controls, with click events passed to a ToolBarCallback.
 */
public class DetailToolBar extends LinearLayout {
    protected RelativeLayout diggButton;
    protected RelativeLayout bottomLayout;
    protected LottieAnimationView diggLottie;
    protected TextView diggIconView;
    protected TextView diggCountView;

    protected TextView commentCountView;
    protected TextView forwardView;

    protected ImageView nextButton;
    /**
     * Null until setOnChildViewClickCallback is called; ToolBarClickListener checks it on every
     * click, so clicks that come earlier reach no callback.
     */
    ToolBarCallback callback;
    private LottieAnimationView favorLottie;
    private TextView favorIconText;
    private LottieAnimationView favorAnimation;
    private RelativeLayout commentContainer;
    private TextView commentHintView;
    private ImageView iconView;
    private View dividerView,commentView;
    /**
     * Package-visible so ToolBarClickListener can read it: when true, tapping the comment hint
     * shows a toast instead of reaching the callback.
     */
    boolean writeCommentDisabled;
    private DetailStyle style;
    /**
     * True only when the context is a NewDetailActivity; it shows the favor icon and comment
     * container, and setFavorIconSelected does nothing when it is false.
     */
    private boolean isNewDetail;
    /**
     * Set the first time a picture-group style is applied; it makes setFavorIconSelected use the
     * tinted favor icon with colour up instead of the plain one with gd.
     */
    private boolean favorHighlighted;

    public DetailToolBar(Context context) {
        this(context, null);
    }

    private int commentCount = 0;

    public void setOnChildViewClickCallback(ToolBarCallback callback){
        this.callback = callback;
    }

    /**
     * Field initializers run after super() and before the constructor body, so this listener
     * already exists when the body registers it.
     */
    private ThrottledClickListener clickListener = new ToolBarClickListener(this);

    /**
     * Only NATIVE_PICGROUP_STYLE and WAP_PICGROUP_STYLE have an effect; any other style returns at
     * once without touching the view or this.style. Each of the two sets its own background, then
     * the same hint, comment count, forward and digg styling.
     */
    public void setToolBarStyle(DetailStyle style){
        if(style == DetailStyle.NATIVE_PICGROUP_STYLE){
            setBackgroundResource(R.color.gi);
        }else if(style == DetailStyle.WAP_PICGROUP_STYLE){
            setBackgroundResource(R.color.ti);
        } else {
            return;
        }
        commentHintView.setTextColor(getContext().getResources().getColor(R.color.rq));
        ViewUtils.setViewBackgroundWithPadding(commentHintView,R.drawable.p8);
        new TextDrawableBuilder().view(commentCountView).drawable(R.drawable.j1).tinted().apply();
        commentCountView.setTextColor(getContext().getResources().getColor(R.color.up));
        new TextDrawableBuilder().view(forwardView).drawable(R.drawable.js).tinted().apply();
        forwardView.setTextColor(getContext().getResources().getColor(R.color.up));
        new TextDrawableBuilder().view(diggIconView).drawable(R.drawable.jd).apply();
        diggIconView.setTextColor(getContext().getResources().getColor(R.color.up));
        // If a picture-group style was already applied, the favor setup below was done then, so
        // only the new style is recorded.
        if(this.style ==DetailStyle.NATIVE_PICGROUP_STYLE || this.style==DetailStyle.WAP_PICGROUP_STYLE){
            this.style = style;
            return;
        }
        this.style = style;
        favorHighlighted = true;
        // Switches the favor animation to the pic_images asset folder, replacing images/ from the
        // constructor, then reloads favor.json.
        favorAnimation.setImageAssetsFolder("pic_images/");
        favorAnimation.setAnimation("favor.json");
        new TextDrawableBuilder().view(favorIconText).drawable(R.drawable.iz).tinted().apply();
        favorIconText.setTextColor(getContext().getResources().getColor(R.color.up));
    }

    /**
     * Every clickable child gets the same clickListener: comment container, comment hint, comment,
     * forward, next, bottom layout and digg button. The comment container is shown only on a new
     * detail page, and that is also the only case where the favor icon is made visible.
     */
    public DetailToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        isNewDetail = context instanceof NewDetailActivity;

        inflate(getContext(), R.layout.tv, this);
        // 15dp of left and right padding converted to pixels, e.g. 45px at density 3.
        setPadding((int)ViewUtils.dipToPx(getContext(), 15),0,(int)ViewUtils.dipToPx(getContext(), 15),0);

        favorLottie = findViewById(R.id.ayb);
        favorAnimation = (LottieAnimationView) findViewById(R.id.ayc);
        favorAnimation.setImageAssetsFolder("images/");
        favorAnimation.setAnimation("favor.json");
        favorIconText = findViewById(R.id.ayd);
        if (isNewDetail) {
            favorIconText.setVisibility(View.VISIBLE);
            favorHighlighted = false;
            new TextDrawableBuilder().view(favorIconText).drawable(R.drawable.iz).apply();
        }
        commentContainer = (RelativeLayout) findViewById(R.id.aya);
        commentContainer.setOnClickListener(clickListener);
        ViewUtils.setViewVisibility(commentContainer, isNewDetail ? View.VISIBLE : View.GONE);

        commentHintView = (TextView) findViewById(R.id.ay4);
        commentHintView.setOnClickListener(clickListener);
        commentHintView.setText(AppData.getInstance().getWriteCommentHint());

        commentView = super.findViewById(R.id.ay5);
        commentCountView = (TextView) super.findViewById(R.id.ay8);
        commentView.setOnClickListener(clickListener);
        forwardView = (TextView) super.findViewById(R.id.aye);
        forwardView.setOnClickListener(clickListener);
        dividerView = super.findViewById(R.id.ay7);
        iconView = (ImageView) super.findViewById(R.id.ay6);

        nextButton = (ImageView) super.findViewById(R.id.ayf);
        nextButton.setVisibility(View.GONE);
        nextButton.setOnClickListener(clickListener);

        bottomLayout = (RelativeLayout)super.findViewById(R.id.abi);
        bottomLayout.setOnClickListener(clickListener);
        diggLottie = (LottieAnimationView)super.findViewById(R.id.abv);
        diggIconView = (TextView) super.findViewById(R.id.abw);
        bottomLayout.setVisibility(View.GONE);

        diggButton = (RelativeLayout)super.findViewById(R.id.ay9);
        diggButton.setOnClickListener(clickListener);
        diggCountView = (TextView)super.findViewById(R.id.ay_);
        applyDiggIcon(diggCountView, false);
        diggButton.setVisibility(View.GONE);

        AppData.getInstance();
        // In night mode the comment count and forward icons are tinted and their text uses colour
        // up; in day mode they stay untinted with colour gd. The digg icon is untinted in both
        // modes.
        boolean isNewStyleHour = AppData.isNightMode();

        setBackgroundResource(R.color.up);
        commentHintView.setTextColor(getContext().getResources().getColorStateList(R.color.w0));
        ViewUtils.setViewBackgroundWithPadding(commentHintView, R.drawable.dz);
        if (!isNewStyleHour) {
            new TextDrawableBuilder().view(commentCountView).drawable(R.drawable.j1).apply();
            commentCountView.setTextColor(getContext().getResources().getColor(R.color.gd));

            new TextDrawableBuilder().view(forwardView).drawable(R.drawable.js).apply();
            forwardView.setTextColor(getContext().getResources().getColor(R.color.gd));

            new TextDrawableBuilder().view(diggIconView).drawable(R.drawable.jd).apply();
            diggIconView.setTextColor(getContext().getResources().getColor(R.color.gd));
        } else {
            new TextDrawableBuilder().view(commentCountView).drawable(R.drawable.j1).tinted().apply();
            commentCountView.setTextColor(getContext().getResources().getColor(R.color.up));

            new TextDrawableBuilder().view(forwardView).drawable(R.drawable.js).tinted().apply();
            forwardView.setTextColor(getContext().getResources().getColor(R.color.up));

            new TextDrawableBuilder().view(diggIconView).drawable(R.drawable.jd).apply();
            diggIconView.setTextColor(getContext().getResources().getColor(R.color.up));
        }

        iconView.setImageResource(R.drawable.mu);

        // The four slide animations are field initializers, so they are already built here; each
        // lasts 200 ms, and fillAfter keeps the view at its final offset afterwards.
        slideInFromBottom.setDuration(200);
        slideInFromTop.setDuration(200);
        slideOutToTop.setDuration(200);
        slideOutToBottom.setDuration(200);

        slideInFromBottom.setFillAfter(true);
        slideInFromTop.setFillAfter(true);
        slideOutToTop.setFillAfter(true);
        slideOutToBottom.setFillAfter(true);
    }

    /**
     * Offsets are fractions of the view's own height: from 1 to 0 means a 48px-high bar starts
     * 48px below its place and slides up into it; the other three use -1 and 0 the same way.
     */
    private Animation slideInFromBottom = new TranslateAnimation(
            Animation.ABSOLUTE, 0,
            Animation.ABSOLUTE, 0,
            Animation.RELATIVE_TO_SELF, 1,
            Animation.RELATIVE_TO_SELF, 0
    );

    private Animation slideInFromTop = new TranslateAnimation(
            Animation.ABSOLUTE, 0,
            Animation.ABSOLUTE, 0,
            Animation.RELATIVE_TO_SELF, -1,
            Animation.RELATIVE_TO_SELF, 0
    );

    private Animation slideOutToTop = new TranslateAnimation(
            Animation.ABSOLUTE, 0,
            Animation.ABSOLUTE, 0,
            Animation.RELATIVE_TO_SELF, 0,
            Animation.RELATIVE_TO_SELF, -1
    );

    private Animation slideOutToBottom = new TranslateAnimation(
            Animation.ABSOLUTE, 0,
            Animation.ABSOLUTE, 0,
            Animation.RELATIVE_TO_SELF, 0,
            Animation.RELATIVE_TO_SELF, 1
    );

    /**
     * A positive count is shown as digits and stored, e.g. 12 shows "12"; zero or less shows a
     * fixed text label instead. A Throwable while setting the text is caught, and commentCount
     * then keeps its old value.
     */
    public final  void setCommentCount(int count) {
        if (count>0) {
            try {
                commentCountView.setText(String.valueOf(count));
                this.commentCount = count;
            }catch (Throwable e){}
            return;
        }
        commentCountView.setText("评论");
    }

    /**
     * Only true does anything: it hides the static icon, shows the Lottie view and starts its
     * animation unless it is already running, so repeated calls don't restart it; false leaves the
     * current state.
     */
    public void setDiggSelected(boolean isDiggSelected) {
        if (isDiggSelected) {
            diggIconView.setVisibility(GONE);
            diggLottie.setVisibility(VISIBLE);
            if (!diggLottie.isAnimating()) {
                diggLottie.playAnimation();
            }
        }
    }

    public void setDiggBtnVisibility(boolean visible) {
        ViewUtils.setViewVisibility(diggButton, visible ? VISIBLE : GONE);
        ViewUtils.setViewVisibility(diggCountView, visible ? VISIBLE : GONE);
    }

    /**
     * Returns without change while the digg button is GONE, so setDiggBtnVisibility(true) must
     * come first. Positive counts show as digits and zero or less as a fixed label; the icon then
     * follows isDiggSelected.
     */
    public final void setDiggCount(int diggCount, boolean isDiggSelected) {
        if (diggButton.getVisibility() == GONE) {
            return;
        }

        if (diggCount > 0) {
            diggCountView.setText(String.valueOf(diggCount));
        } else {
            diggCountView.setText("点赞");
        }

        applyDiggIcon(diggCountView, isDiggSelected);
    }

    private static void applyDiggIcon(TextView diggCountView, boolean isDiggSelected) {
        if (isDiggSelected) {
            new TextDrawableBuilder().view(diggCountView).drawable(R.drawable.v7).apply();
        } else {
            new TextDrawableBuilder().view(diggCountView).drawable(R.drawable.jd).apply();
        }
    }

    public void setNextStatus(boolean flag) {
        if(flag){
            nextButton.setAlpha(1f);
        }else {
            nextButton.setAlpha(0.6f);
        }
    }

    /**
     * Returns at once unless on a new detail page. Both branches end with the static favor icon
     * visible and both Lottie views hidden; favored uses drawable v3, otherwise iz in the style
     * that favorHighlighted picks.
     */
    public final void setFavorIconSelected(boolean favored) {
        if (!isNewDetail) {
            return;
        }
        if (favored) {
            new TextDrawableBuilder().view(favorIconText).drawable(R.drawable.v3).apply();
            favorIconText.setVisibility(VISIBLE);
            favorLottie.setVisibility(GONE);
            favorAnimation.setVisibility(GONE);
        } else {
            favorLottie.setVisibility(GONE);
            if (favorHighlighted) {
                new TextDrawableBuilder().view(favorIconText).drawable(R.drawable.iz).tinted().apply();
                favorIconText.setTextColor(getContext().getResources().getColor(R.color.up));
            } else {
                new TextDrawableBuilder().view(favorIconText).drawable(R.drawable.iz).apply();
                favorIconText.setTextColor(getContext().getResources().getColor(R.color.gd));
            }
            favorIconText.setVisibility(VISIBLE);
            favorAnimation.setVisibility(GONE);
        }
    }

    public void setWriteCommentEnabled(boolean enabled) {
        writeCommentDisabled = !enabled;
    }

    private boolean commentWritten;

    public final void markCommentWritten() {
        commentWritten = true;
    }

    public void setCommentHint(String hint) {
        commentHintView.setText(hint);
    }

    public static void release() {}

    /**
     * ToolBarClickListener calls each method after throttling; onDiggClick serves both the bottom
     * layout and the digg button, and the next button maps to no method.
     */
    public interface ToolBarCallback {
        void onCommentInputClick();

        void onFavorClick();

        void onCommentClick();

        void onForwardClick();

        void onDiggClick();
    }
}
