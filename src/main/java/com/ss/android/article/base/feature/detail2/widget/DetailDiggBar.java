/*
 * Action bar that combines a like control, an admire button with its count, a strip of supporter
 * avatars and a report link. The constructor inflates the layout and caches every child view, and
 * all setters assume that has happened. Callers wire behaviour by passing click listeners, then
 * push counts and avatar lists in. They call updateNightMode after a theme switch to recolour
 * every part, including avatars already added. Like state and its floating animation are delegated
 * to the DiggLayout, while the admire and avatar counts are kept in fields for the getters.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.ss.android.article.base.feature.update.model.UserProfile;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.autoprice.R;
import com.bytedance.common.utility.UIUtils;
import com.ss.android.globalcard.ui.view.DiggLayout;
import com.ss.android.globalcard.ui.view.FloatingIndicator;

import java.util.List;

/**
 * 点赞/打赏/举报栏
 */
public final class DetailDiggBar extends RelativeLayout {
    /**
     * Package-private so ViewAlphaTouchListener can dim and restore it while it is touched.
     */
    TextView admireView;
    private View admireBackground;
    private View avatarContainer;
    private LinearLayout avatarLayout;
    private TextView reportView;
    private TextView admireCountView;
    private DiggLayout diggLayout;

    /**
     * Last value passed to setAdmireNum, returned unchanged by getAdmireNum; only the shown text
     * is formatted from it.
     */
    private int admireNum;

    /**
     * Size of the last list given to either avatar setter, counting null entries that
     * setRewardUserAvatars skips, so it can exceed the number of avatar views shown.
     */
    private int avatarCount;

    public DetailDiggBar(Context context) {
        super(context);
        // Inflating with this as root makes the layout's children this view's children, which the
        // findViewById calls below rely on.
        LayoutInflater.from(getContext()).inflate(R.layout.hp, this);
        admireView = (TextView) findViewById(R.id.a4f);
        reportView = (TextView) findViewById(R.id.a4h);
        diggLayout = (DiggLayout) findViewById(R.id.a4g);
        diggLayout.setTextColor(R.color.wp);
        diggLayout.resetState();
        admireBackground = findViewById(R.id.m);
        avatarContainer = findViewById(R.id.a4i);
        avatarLayout = (LinearLayout) findViewById(R.id.a4j);
        admireCountView = (TextView) findViewById(R.id.a4k);
        // The listener returns false, so the alpha feedback runs alongside the click listener set
        // later instead of consuming the touch.
        admireView.setOnTouchListener(new ViewAlphaTouchListener(this));
    }

    /**
     * A null indicator is ignored, leaving any previously set animation view in place.
     */
    public final void setDiggAnimationView(FloatingIndicator view) {
        if (view == null) {
            return;
        }
        if (diggLayout != null) {
            diggLayout.setDiggAnimationView(view);
        }
    }

    public final void setLiked(boolean liked) {
        diggLayout.setSelected(liked);
    }

    public final void onDiggClick() {
        diggLayout.onDiggClick();
    }

    public final void unlockClick() {
        diggLayout.unlockClick();
    }

    /**
     * Zero or negative counts show a placeholder string instead of a number, e.g. 0 or -3 show the
     * placeholder while 12 shows "12".
     */
    public final void setLikeNum(int num) {
        if (num <= 0) {
            diggLayout.setText(R.string.je);
        } else {
            diggLayout.setText(String.valueOf(num));
        }
    }

    public final void setAdmireNum(int num) {
        admireNum = num;
        admireCountView.setText(getResources().getString(R.string.jc, num));
    }

    public final int getAdmireNum() {
        return admireNum;
    }

    public final int getAvatarCount() {
        return avatarCount;
    }

    public final void setOnAdmireClickListener(OnClickListener listener) {
        admireView.setOnClickListener(listener);
    }

    public final void setOnLikeClickListener(OnClickListener listener) {
        diggLayout.setOnClickListener(listener);
    }

    public final void setOnReportClickListener(OnClickListener listener) {
        reportView.setOnClickListener(listener);
    }

    public final void setOnAvatarClickListener(OnClickListener listener) {
        avatarContainer.setOnClickListener(listener);
    }

    /**
     * Visibility is checked first so repeated calls change nothing; the background is toggled
     * together with the button.
     */
    public final void setAdmireButtonVisible(boolean show) {
        if (show) {
            if (admireView.getVisibility() != VISIBLE) {
                admireView.setVisibility(VISIBLE);
                admireBackground.setVisibility(VISIBLE);
            }
        } else {
            if (admireView.getVisibility() == VISIBLE) {
                admireView.setVisibility(GONE);
                admireBackground.setVisibility(GONE);
            }
        }
    }

    /**
     * Builds circular, bordered avatars from URIs and adds them after any avatars already in
     * avatarLayout, left to right. An empty list hides the container.
     */
    public final void setAdmireUserAvatars(List<Uri> urlList) {
        avatarCount = urlList.size();
        if (avatarCount > 0) {
            if (avatarContainer.getVisibility() != VISIBLE) {
                avatarContainer.setVisibility(VISIBLE);
            }
            for (int i = 0; i < urlList.size(); i++) {
                Uri url = urlList.get(i);
                LinearLayout container = avatarLayout;
                final NightModeAsyncImageView avatarIv = new NightModeAsyncImageView(getContext());
                final RoundingParams params = RoundingParams.asCircle();
                // The 1dp border is converted to whole pixels and reused below for the view size.
                int borderWidth = (int) UIUtils.dip2Px(getContext(), 1.0f);
                params.setBorder(getResources().getColor(R.color.p3), borderWidth);
                avatarIv.getHierarchy().setRoundingParams(params);
                avatarIv.setPlaceHolderImage(R.drawable.a9e);
                avatarIv.setImageURI(url);
                int overlap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                        getResources().getDisplayMetrics()); // 头像之间重叠4dp
                int size = getResources().getDimensionPixelSize(R.dimen.ca);
                // The square grows by the border width, e.g. a 40px dimension with a 3px border
                // gives a 43px view.
                size += borderWidth; // 设置边框
                LinearLayout.LayoutParams avatarLp = new LinearLayout.LayoutParams(size, size);
                // A negative left margin on every avatar but the first produces the 4dp overlap;
                // the first stays flush.
                if (i > 0) {
                    avatarLp.leftMargin = -overlap;
                }
                avatarIv.setLayoutParams(avatarLp);
                container.addView(avatarIv);
            }
        } else {
            if (avatarContainer.getVisibility() == VISIBLE) {
                avatarContainer.setVisibility(GONE);
            }
        }
    }

    /**
     * Follows the same visibility rules as setAdmireUserAvatars, but each avatar is an inflated
     * item with a verification badge. Null users are skipped, yet they still count in avatarCount.
     */
    public final void setRewardUserAvatars(List<UserProfile> users) {
        avatarCount = users.size();
        if (avatarCount > 0) {
            if (avatarContainer.getVisibility() != VISIBLE) {
                avatarContainer.setVisibility(VISIBLE);
            }
            for (int i = 0; i < users.size(); i++) {
                UserProfile user = users.get(i);
                if (user == null) {
                    continue;
                }
                LinearLayout container = avatarLayout;
                // Inflating against avatarLayout without attaching gives the item LinearLayout
                // params from its XML; it is added explicitly below.
                View avatarItem = LayoutInflater.from(getContext()).inflate(R.layout.w6, avatarLayout, false);
                NightModeAsyncImageView avatarIv = (NightModeAsyncImageView) avatarItem.findViewById(R.id.yj);
                avatarIv.setUrl(user.avatarUrl);

                ImageView badgeIv = (ImageView) avatarItem.findViewById(R.id.b2g);
                // INVISIBLE rather than GONE keeps the badge's space, so verified and unverified
                // items keep the same layout.
                badgeIv.setVisibility(user.userVerified ? VISIBLE : INVISIBLE);
                container.addView(avatarItem);
            }
        } else {
            if (avatarContainer.getVisibility() == VISIBLE) {
                avatarContainer.setVisibility(GONE);
            }
        }
    }

    /**
     * Colours and drawables are reloaded from resources so they resolve for the current theme,
     * then the existing avatar children are updated.
     */
    public final void updateNightMode(boolean nightMode) {
        Resources res = getResources();
        admireBackground.setBackgroundColor(res.getColor(R.color.ox));
        admireView.setTextColor(res.getColorStateList(R.color.r9));
        Drawable iconDw = res.getDrawable(R.drawable.zd);
        admireView.setCompoundDrawablesWithIntrinsicBounds(iconDw, null, null, null);
        diggLayout.updateState(nightMode);
        reportView.setTextColor(res.getColorStateList(R.color.wp));
        admireCountView.setTextColor(res.getColor(R.color.wp));

        int childCount = avatarLayout.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View child = avatarLayout.getChildAt(i);
                // Avatars from setAdmireUserAvatars are bare image views created without this id,
                // so the lookup returns null for them and they are left as they are.
                NightModeAsyncImageView image = (NightModeAsyncImageView) child.findViewById(R.id.yj);
                if (image != null) {
                    RoundingParams params = image.getHierarchy().getRoundingParams();
                    // Resets the border to 0.5dp, thinner than the 1dp used when admire avatars
                    // are created.
                    params.setBorder(res.getColor(R.color.p3),
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, res.getDisplayMetrics()));
                    image.getHierarchy().setRoundingParams(params);
                    image.setNightMode(nightMode);
                }
                ImageView iv = (ImageView) child.findViewById(R.id.b2g);
                if (iv != null) {
                    iv.setImageResource(R.drawable.v9);
                }
            }
        }
    }
}
