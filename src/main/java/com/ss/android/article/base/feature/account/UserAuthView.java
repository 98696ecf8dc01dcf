/*
 * Compound view that shows a user's avatar, name and verification badge, inflating a layout chosen
 * by a styleable attribute. Data arrives either through the plain setters or through bindData,
 * which registers three binders on a UserAuthState so that field changes reach the child views.
 * bindAuthInfo builds such a state from an AuthInfo. bindLabel resolves the badge icon, its aspect
 * ratio and its click URL from UserAuthConfig. Night mode tints the avatar and badge with a shared
 * color filter, applied at construction and again on each attach.
 */
package com.ss.android.article.base.feature.account;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.article.common.utils.TTUtils;
import com.bytedance.common.databinding.ViewDataBinder;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.ss.android.article.base.app.AppData;
import com.ss.android.autoprice.R;
import com.ss.android.image.AsyncImageView;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONObject;

public class UserAuthView extends LinearLayout {
    /**
     * Color matrix that scales red, green and blue by 0.95 and keeps alpha unchanged, slightly
     * darkening whatever it is applied to.
     */
    public final static ColorFilter DIM_FILTER = new ColorMatrixColorFilter(new float[]{
            0.95f, 0, 0, 0, 0, 0, 0.95f, 0, 0, 0, 0, 0, 0.95f, 0, 0, 0, 0, 0, 1F, 0});

    /**
     * Computed once when the class loads, so every instance shares one filter object.
     */
    public final static ColorFilter NIGHT_FILTER = TTUtils.getNightColorFilter();
    private final static String TAG              = "UserAuthView";
    AsyncImageView avatarView;
    AsyncImageView verifiedIconView;
    TextView       userNameView;
    /**
     * Stays 0 unless the styleable attribute supplies a layout resource id.
     */
    private int layoutId;
    private ViewDataBinder binding;

    private SimpleDateFormat timeFormat = new SimpleDateFormat("H:mm", Locale.US);

    public UserAuthView(Context context) {
        this(context, null);
    }

    public UserAuthView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Child views are looked up by id after inflation. Any id the layout lacks gives a null field,
     * which is why the setters and bindData check each view before using it.
     */
    public UserAuthView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // the layout to inflate comes from the view's attributes
        TypedArray a = context.obtainStyledAttributes(attrs, unnamed.StyleableAttributes.userAuthViewAttrs);

        // The first entry of the styleable array holds the layout resource. The TypedArray must be
        // recycled after reading, as the framework requires.
        if (a.hasValue(0)) {
            layoutId = a.getResourceId(0, layoutId);
        }

        a.recycle();

        // Inflates the layout with this view as parent, so the children are attached before the
        // findViewById lookups below.
        inflate(getContext(), layoutId, this);

        avatarView = (AsyncImageView) findViewById(R.id.pl);
        verifiedIconView = (AsyncImageView) findViewById(R.id.pm);
        userNameView = (TextView) findViewById(R.id.wd);
        binding = ViewDataBinder.bind(this);

        AppData appData = AppData.getInstance();
        // The night tint is applied here and again in onAttachedToWindow, so a view reattached
        // after the mode changed picks up the current setting.
        setNightMode(appData.isNightMode());
    }

    public AsyncImageView getAvatarView() {
        return avatarView;
    }

    public TextView getUserNameView() {
        return userNameView;
    }

    /**
     * A view holds a single click listener, so each call replaces any earlier one, including one
     * set by setAvatarClickListener.
     */
    public void setAvatarClickUrl(String clickUrl) {
        if (avatarView != null) {
            avatarView.setOnClickListener(new AvatarClickListener(this, clickUrl));
        }
    }

    public void setUserNameClickListener(OnClickListener listener) {
        if (userNameView != null) {
            userNameView.setOnClickListener(listener);
        }
    }

    public void setAvatarClickListener(OnClickListener listener) {
        if (avatarView != null) {
            avatarView.setOnClickListener(listener);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AppData appData = AppData.getInstance();
        setNightMode(appData.isNightMode());
    }

    /**
     * Chain of early returns: an empty key, a missing badge view, no matching config entry, a
     * label type other than 1 or 2 (no icon object is found), or an empty icon URL each leave the
     * badge untouched.
     */
    public final void bindLabel(String typeConfigJson, int labelType) {
        if (StringUtils.isEmpty(typeConfigJson)) {
            return;
        }
        if (verifiedIconView == null) {
            return;
        }
        JSONObject typeConfig = UserAuthConfig.getTypeConfig(typeConfigJson);
        if (typeConfig == null) {
            return;
        }
        String typeName = null;
        switch (labelType) {
            case 1:
                typeName = "avatar_icon";
                break;
            case 2:
                typeName = "label_icon";
                break;
        }
        JSONObject iconObj = typeConfig.optJSONObject(typeName);
        if (iconObj == null) {
            return;
        }
        Logger.d(TAG, iconObj.toString());
        String iconUrl = iconObj.optString("icon");
        if (StringUtils.isEmpty(iconUrl)) {
            return;
        }
        //调整view 的长宽
        float width = iconObj.optInt("width");
        float height = iconObj.optInt("height");

        // Keeps the icon's aspect ratio at the view's current height. For example, config width 40
        // and height 20 give a ratio of 0.5, so a 30-pixel-high view gets a width of 60.
        float ratio = height * 1f / width;
        ViewGroup.LayoutParams localLayoutParams = verifiedIconView.getLayoutParams();
        localLayoutParams.width = (int) (localLayoutParams.height / ratio);

        // The tag remembers the last loaded URL, so rebinding the same icon skips building a new
        // controller. setOldController lets Fresco reuse the previous controller.
        if (!iconUrl.equals(verifiedIconView.getTag())) {
            PipelineDraweeControllerBuilder build = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(iconUrl));
            build.setOldController(verifiedIconView.getController());
            AbstractDraweeController controller = build.build();
            verifiedIconView.setController(controller);
            verifiedIconView.setTag(iconUrl);
        }
        // The click URL comes from the type entry itself, not from the icon object. An empty URL
        // makes setVerifiedViewClickUrl return early, so any earlier listener stays in place.
        String verifiedUrl = typeConfig.optString("url");
        setVerifiedViewClickUrl(verifiedUrl);
    }


    /**
     * Empty names are ignored, so the previous text stays rather than being cleared.
     */
    public void setUserName(String userName) {
        if (StringUtils.isEmpty(userName) || this.userNameView == null) {
            return;
        }
        userNameView.setText(userName);
    }

    public void setVerifiedViewClickUrl(String clickUrl) {
        if (verifiedIconView == null || StringUtils.isEmpty(clickUrl)) {
            return;
        }
        verifiedIconView.setOnClickListener(new VerifiedClickListener(this, clickUrl));
    }

    /**
     * A null filter clears the tint, which restores normal colors in day mode.
     */
    public final void setNightMode(boolean nightMode) {
        if (avatarView != null) {
            avatarView.setColorFilter(nightMode ? NIGHT_FILTER : null);
        }
        if (verifiedIconView != null) {
            verifiedIconView.setColorFilter(nightMode ? NIGHT_FILTER : null);
        }
    }

    /**
     * All three listeners are registered between startBinding and commitBinding; avatar and
     * verified icon are bound only if their views exist.
     */
    /**
     * Shows the name, the picture and, when visible, the badge of the given verification type;
     * the style picks the avatar icon (1) or the label icon (2).
     */
    public final void bindAuthInfo(AuthInfo authInfo) {
        if (authInfo == null) {
            return;
        }
        UserAuthState model = new UserAuthState();
        model.setUserName(authInfo.getUserName());
        model.setAvatarUrl(authInfo.getAvatarUrl());
        model.authType.set(authInfo.getAuthType());
        model.labelType.set(authInfo.getAuthStyle());
        // The badge is shown when either flag is true. With both false, verifiedVisible is false
        // and VerifiedIconBinder hides the badge with GONE.
        model.setVerifiedVisible(authInfo.isAuthVisible() || authInfo.isVerified());
        bindData(model);
    }

    public final void bindData(UserAuthState model) {
        if (model == null) {
            return;
        }
        // The fields passed with each binder are exactly those its onChanged reads: name with
        // visibility, avatar URL with visibility, and label key, label type and badge visibility.
        binding.startBinding();
        binding.bindListeners(new UserNameBinder(this, model), model.userName, model.nameVisible);
        if (avatarView != null) {
            binding.bindListeners(new AvatarBinder(this, model), model.avatarUrl, model.avatarVisible);
        }
        if (verifiedIconView != null) {
            binding.bindListeners(new VerifiedIconBinder(this, model), model.labelJson, model.labelType, model.verifiedVisible);
        }
        binding.commitBinding();
    }
}
