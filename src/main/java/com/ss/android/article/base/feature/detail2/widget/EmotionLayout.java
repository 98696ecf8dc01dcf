/*
 * A relative-layout action bar for a detail page. The constructor inflates emotion_layout once,
 * and the bar then shows a like (digg) control, an admire text button, a report text and a row of
 * overlapping round user avatars. Callers attach behaviour through the setOn...ClickListener
 * methods and push state through setLiked, setLikeNum, setAdmireNum and the two avatar setters.
 * The widget itself keeps only admireNum and avatarCount. Both avatar setters append views to
 * avatarContainer, and applyTheme recolours the fixed children and then walks those appended
 * views.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.content.Context;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.ss.android.article.base.feature.update.model.CommentDigger;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.detail.R;
import com.ss.android.globalcard.ui.view.FloatingIndicator;
import com.ss.android.globalcard.ui.view.DiggLayout;

import java.util.List;

public class EmotionLayout extends RelativeLayout {

    /**
     * Separator that setAdmireButtonVisible shows and hides together with admireText.
     */
    private View divider;
    /**
     * Has no access modifier, unlike the other views, so classes in the same package can reach it
     * directly.
     */
    TextView admireText;
    private TextView admireCountText;
    private TextView reportText;
    private DiggLayout likeLayout;
    private View admireUsersLayout;
    private LinearLayout avatarContainer;

    /**
     * Size of the list last passed to either avatar setter, counting skipped null CommentDigger
     * entries, so it can differ from the number of child views.
     */
    private int avatarCount;
    /**
     * Last value given to setAdmireNum, kept because admireCountText holds only the formatted
     * string.
     */
    private int admireNum;
    public EmotionLayout(Context context) {
        super(context);
        initView();
    }

    /**
     * Runs from the constructor and must come before any other method, since every view field
     * stays null until it is looked up here; each cast assumes emotion_layout declares that id
     * with that view type, or a ClassCastException follows.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.emotion_layout, this);
        admireText = (TextView) findViewById(R.id.txt_admire);
        reportText = (TextView) findViewById(R.id.txt_report);
        likeLayout = (DiggLayout) findViewById(R.id.detail_like);
        // The two resources are the label colours for the normal and selected states of the like
        // control.
        likeLayout.setTextColorRes(R.color.color_main, R.color.ssxinzi14_selector);
        likeLayout.updateDrawables(R.drawable.common_icon_like_16, R.drawable.common_icon_like_selected_16, false);
        divider = findViewById(R.id.divider);
        admireUsersLayout = findViewById(R.id.admire_users_layout);
        avatarContainer = (LinearLayout) findViewById(R.id.user_avatar_container);
        admireCountText = (TextView) findViewById(R.id.txt_admire_user_count);

        // This touch listener works alongside any click listener later set through
        // setOnAdmireClickListener; the two are independent.
        admireText.setOnTouchListener(new AdmireTouchListener(this));
    }

    public void setDiggAnimationView(FloatingIndicator view) {
        // A null view is ignored, so any animation view set earlier stays in place.
        if (view == null)
            return;
        if (likeLayout != null) {
            likeLayout.setDiggAnimationView(view);
        }
    }

    public void setLiked(boolean isLiked) {
        // The selected state picks which of the two drawables given to updateDrawables is shown.
        likeLayout.setSelected(isLiked);
    }

    public void playDiggAnimation() {
        likeLayout.onDiggClick();
    }

    public void setDiggEnabled(boolean enabled) {
        likeLayout.setDiggEnabled(enabled);
    }

    public void setLikeNum(int num) {
        // Zero and negative counts both show the detail_digg string instead of a number, e.g. -3
        // or 0 give that label and 12 gives "12".
        if (num <= 0) {
            likeLayout.setText(R.string.detail_digg);
        } else {
            likeLayout.setText(String.valueOf(num));
        }
    }

    public void setAdmireNum(int num) {
        this.admireNum = num;
        // detail_admire_count is a format string that takes num as its argument; the field is
        // stored first so getAdmireNum matches the shown text.
        admireCountText.setText(getResources().getString(R.string.detail_admire_count, num));
    }
    
    public int getAdmireNum() {
        return admireNum;
    }

    public int getAvatarCount() {
        return this.avatarCount;
    }

    public void setOnAdmireClickListener(OnClickListener l) {
        admireText.setOnClickListener(l);
    }

    public void setOnLikeClickListener(OnClickListener l) {
        likeLayout.setOnClickListener(l);
    }

    public void setOnReportClickListener(OnClickListener l) {
        reportText.setOnClickListener(l);
    }

    public void setOnAvatarClickListener(OnClickListener l) {
        admireUsersLayout.setOnClickListener(l);
    }

    /**
     * Each branch changes visibility only on an actual transition; the divider follows the admire
     * button, and GONE collapses both views' space.
     */
    public void setAdmireButtonVisible(boolean visible) {
        if (visible) {
            if (admireText.getVisibility() != VISIBLE) {
                admireText.setVisibility(VISIBLE);
                divider.setVisibility(VISIBLE);
            }
        } else {
            if (admireText.getVisibility() == VISIBLE) {
                admireText.setVisibility(GONE);
                divider.setVisibility(GONE);
            }
        }
    }

    /**
     * uris must be non-null; each Uri becomes one view, appended in list order, and its index is
     * passed so only the first avatar sits without overlap; an empty list hides the avatar row.
     */
    public void setAdmireUserAvatars(List<Uri> uris) {
        avatarCount = uris.size();
        if (avatarCount > 0) {
            if (admireUsersLayout.getVisibility() != VISIBLE) {
                admireUsersLayout.setVisibility(VISIBLE);
            }
            for (int i = 0; i < uris.size(); i++) {
                avatarContainer.addView(createAvatarView(uris.get(i), i));
            }
        } else {
            if (admireUsersLayout.getVisibility() == VISIBLE) {
                admireUsersLayout.setVisibility(GONE);
            }
        }
    }

    private View createAvatarView(Uri uri, int position) {
        NightModeAsyncImageView ret = new NightModeAsyncImageView(getContext());
        RoundingParams params = RoundingParams.asCircle();
        // dip2Px converts 1dp to pixels for the ring width; the same value is later added to the
        // avatar size so the ring does not eat into the picture.
        int borderWidth = (int)UIUtils.dip2Px(getContext(), 1);
        params.setBorder(getResources().getColor(R.color.ssxinxian12), borderWidth);
        ret.getHierarchy().setRoundingParams(params);
        ret.setPlaceHolderImage(R.drawable.big_defaulthead_head);
        ret.setImageURI(uri);

        // Worked example at density 2: border 2px and cutWidth 8px; if avatar_width_small is 60px,
        // each view is 62x62, and every view after the first gets leftMargin -8, so neighbours
        // overlap by 8px.
        int cutWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, getResources().getDisplayMetrics());
        int width = getResources().getDimensionPixelSize(R.dimen.avatar_width_small) + borderWidth;//size of avatar, unit: px

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, width);
        if (position > 0) {
            lp.leftMargin = -cutWidth;
        }
        ret.setLayoutParams(lp);
        return ret;
    }

    /**
     * Same flow as setAdmireUserAvatars, but each row is inflated from rewards_user_avatar; null
     * entries are skipped yet still counted, so [a, null, b] sets avatarCount to 3 with two views
     * added.
     */
    public void setRewardUserAvatars(List<CommentDigger> commentDiggers) {
        avatarCount = commentDiggers.size();
        if (avatarCount > 0) {
            if (admireUsersLayout.getVisibility() != VISIBLE) {
                admireUsersLayout.setVisibility(VISIBLE);
            }
            for (int i = 0; i < commentDiggers.size(); i++) {
                CommentDigger diggUser = commentDiggers.get(i);
                if (diggUser != null) {
                    avatarContainer.addView(createRewardAvatarView(diggUser));
                }
            }
        } else {
            if (admireUsersLayout.getVisibility() == VISIBLE) {
                admireUsersLayout.setVisibility(GONE);
            }
        }
    }

    private View createRewardAvatarView(CommentDigger user) {
        // attachToRoot is false, so the XML layout params are built for avatarContainer while
        // adding the view is left to the caller.
        View ret = LayoutInflater.from(getContext()).inflate(R.layout.rewards_user_avatar, avatarContainer, false);
        NightModeAsyncImageView avatarIv = (NightModeAsyncImageView) ret.findViewById(R.id.avatar);
        avatarIv.setUrl(user.avatarUrl);
        ImageView markIv = (ImageView) ret.findViewById(R.id.mark_v);
        // INVISIBLE rather than GONE keeps the mark's space, so verified and unverified avatars
        // line up the same.
        markIv.setVisibility(user.verified ? VISIBLE : INVISIBLE);
        return ret;
    }

    /**
     * The fixed views reload their colours and drawables from resources on every call; only
     * likeLayout and the avatar images receive isDarkMode directly.
     */
    public void applyTheme(boolean isDarkMode) {
        divider.setBackgroundColor(getResources().getColor(R.color.ssxinxian1));
        admireText.setTextColor(getResources().getColorStateList(R.color.ssxinzi14));
        admireText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.details_admire_icon), null, null, null);
        likeLayout.updateState(isDarkMode);
        reportText.setTextColor(getResources().getColorStateList(R.color.ssxinzi14_selector));
        admireCountText.setTextColor(getResources().getColor(R.color.ssxinzi14_selector));

        // This local shadows the field and counts the container's child views, not the last list
        // size.
        final int avatarCount = avatarContainer.getChildCount();
        if (avatarCount > 0) {
            for (int i = 0; i < avatarCount; i++) {
                View child = avatarContainer.getChildAt(i);
                // findViewById also matches the child itself; children with no R.id.avatar view
                // skip the border step.
                NightModeAsyncImageView avatarIv = (NightModeAsyncImageView) child.findViewById(R.id.avatar);
                if (avatarIv != null) {
                    RoundingParams params = avatarIv.getHierarchy().getRoundingParams();
                    // The border is re-applied at 0.5dp, converted to a float pixel value.
                    params.setBorder(getResources().getColor(R.color.ssxinxian12), TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, getResources().getDisplayMetrics()));
                    avatarIv.getHierarchy().setRoundingParams(params);
                    avatarIv.setNightMode(isDarkMode);
                }
                // Only the mark drawable is reset; the visibility chosen in createRewardAvatarView
                // is left as it was.
                ImageView markIv = (ImageView) child.findViewById(R.id.mark_v);
                if (markIv != null) {
                    markIv.setImageResource(R.drawable.common_subscript_v_20);
                }
            }
        }
    }

}
