/*
 * Builds the account module of the "mine" page. The constructor inflates the layout, caches the
 * subviews and attaches one shared debounced listener to every clickable view. updateAccount
 * switches between a logged-out state, which shows the third-party bind entries, and a logged-in
 * profile with avatar, counts, check-in button and badge. refreshBindings chooses which bind
 * entries show from share capability, a server login list and installed apps, and
 * checkSnsStateChanged reruns it only when share capability flips. onClick matches the clicked
 * view by identity and routes to profile, subscription, edit, auth, medal or check-in screens.
 */
package com.ss.android.mine.account;

import com.ss.android.common.event.EventLogger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.ss.adnroid.event.ShowEvent;
import com.ss.android.account.SpipeData;
import com.ss.android.account.helper.AppInstallChecker;
import com.ss.android.account.helper.ShareUtils;
import com.ss.android.account.model.CheckInEntrance;
import com.ss.android.account.model.MedalInfo;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.helper.UiUtils;
import com.ss.android.article.base.model.SubscriptionFragmentModel;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.view.font.FontManager;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.event.EventClick;
import com.ss.android.mine.MineAuthView;
import com.ss.android.mine.MineBaseItemView;
import com.ss.android.mine.account.view.AccountEditActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的页面 的账号模块
 */
public class MineAccountView extends MineBaseItemView implements View.OnClickListener {

    private View profileContainer;
    private SimpleDraweeView avatarView;
    private ImageView levelBadgeView;
    private TextView nameView;
    private View editProfileView;

    private View medalContainer;
    private TextView medalTitleView;
    private TextView medalSubtitleView;

    private View vipContainer;
    private TextView scoreView;
    private View followView;
    private TextView coinView;
    private TextView amountView;
    private View fansView;
    private TextView checkInView;

    private View bindSectionView;
    private View toutiaoBindView;
    private View mobileBindView;
    private View qzoneBindView;
    private View weiboBindView;
    private View weixinBindView;
    private View toutiaoBindAltView;

    /**
     * URL of the last avatar that loaded successfully, set through setAvatarUrl from
     * AvatarLoadCallback; updateAccount skips building a new controller while the account's URL
     * equals it.
     */
    private String avatarUrl;
    /**
     * Last value passed to updateAccount; it can be null, so every click branch and refreshBalance
     * check it before use.
     */
    private SpipeData accountData;
    /**
     * Share capability seen by the last refreshBindings run that found the bind section visible;
     * starts false, and checkSnsStateChanged compares the current capability against it.
     */
    private boolean snsBound;
    /**
     * Created on the first refreshBindings run with a visible bind section and kept for later
     * runs.
     */
    private IWXAPI wxApi;
    /**
     * Field initializers run after super() and before the constructor body, so this listener
     * already exists when the constructor attaches it to the subviews.
     */
    private View.OnClickListener clickListener = new ClickDelegate(this);

    /**
     * Both shorter constructors end in the three-argument one, with null attributes and default
     * style 0.
     */
    public MineAccountView(Context context) {
        this(context, null);
    }

    public MineAccountView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineAccountView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as parent attaches the layout's views directly under it, so
        // findViewById below searches them.
        LayoutInflater.from(context).inflate(R.layout.s7, this);
        profileContainer = findViewById(R.id.asx);
        profileContainer.setOnClickListener(clickListener);
        avatarView = findViewById(R.id.yj);
        // Resets the avatar hierarchy to its initial state, so no image shows until updateAccount
        // sets a controller.
        avatarView.getHierarchy().reset();
        levelBadgeView = findViewById(R.id.asy);
        nameView = findViewById(R.id.wd);
        editProfileView = findViewById(R.id.at0);
        editProfileView.setOnClickListener(clickListener);

        medalContainer = findViewById(R.id.at1);
        // The medal entry starts hidden, and its click is still handled in onClick.
        UIUtils.setViewVisibility(medalContainer, View.GONE);
        medalContainer.setOnClickListener(clickListener);
        medalTitleView = medalContainer.findViewById(R.id.at2);
        medalSubtitleView = medalContainer.findViewById(R.id.at3);

        vipContainer = findViewById(R.id.at4);
        scoreView = findViewById(R.id.at5);
        vipContainer.setOnClickListener(clickListener);

        followView = findViewById(R.id.at6);
        followView.setOnClickListener(clickListener);
        coinView = findViewById(R.id.at7);
        amountView = findViewById(R.id.at9);
        // The three numeric fields share one number font; the file name is passed to FontManager
        // as given.
        FontManager.getInstance().applyTypeface(scoreView, "numberfont.ttf");
        FontManager.getInstance().applyTypeface(coinView, "numberfont.ttf");
        FontManager.getInstance().applyTypeface(amountView, "numberfont.ttf");
        fansView = findViewById(R.id.at8);
        checkInView = findViewById(R.id.asz);
        fansView.setOnClickListener(clickListener);
        checkInView.setOnClickListener(clickListener);
        // Row holding the coin-style items that may be shrunk to fit narrow screens.
        ViewGroup coinItems = findViewById(R.id.ata);
        float horizontalPadding = getContext().getResources().getDimension(R.dimen.hg);
        float minimumTouchArea = getContext().getResources().getDimension(R.dimen.hh);
        // Uses the shorter screen side minus padding on both sides, so the result does not depend
        // on orientation; e.g. short side 1080 and padding 30 leave 1020.
        float availSpace = Math.min(LayoutUtils.getShortSide(), LayoutUtils.getLongSide()) - horizontalPadding * 2;
        // shrink the four items to square cells when they do not fit the width
        if (4 * minimumTouchArea > availSpace) {
            // With 1020 available and a minimum touch size of 300, 4 × 300 = 1200 exceeds it, so
            // each cell becomes 1020 / 4 = 255. The divisor is always 4, whatever the row's child
            // count.
            float size = availSpace / 4;
            for (int i = 0; i < coinItems.getChildCount(); i++) {
                View item = coinItems.getChildAt(i);
                ViewGroup.LayoutParams layoutParams = item.getLayoutParams();
                if (layoutParams != null) {
                    // The int cast truncates, e.g. 1019 / 4 = 254.75 becomes 254; children without
                    // layout params keep their size.
                    layoutParams.width = layoutParams.height = (int) size;
                }
            }
        }

        // The six bind entries are looked up inside the bind section only, so ids are resolved
        // within that subtree.
        bindSectionView = findViewById(R.id.at_);
        toutiaoBindView = bindSectionView.findViewById(R.id.atb);
        mobileBindView = bindSectionView.findViewById(R.id.atc);
        qzoneBindView = bindSectionView.findViewById(R.id.atd);
        weixinBindView = bindSectionView.findViewById(R.id.ate);
        weiboBindView = bindSectionView.findViewById(R.id.atf);
        toutiaoBindAltView = bindSectionView.findViewById(R.id.atg);

        toutiaoBindView.setOnClickListener(clickListener);
        mobileBindView.setOnClickListener(clickListener);
        qzoneBindView.setOnClickListener(clickListener);
        weixinBindView.setOnClickListener(clickListener);
        weiboBindView.setOnClickListener(clickListener);
        toutiaoBindAltView.setOnClickListener(clickListener);
    }

    /**
     * isInit marks the first bind, which forces a check-in exposure report even if the button was
     * already visible.
     */
    public final void updateAccount(SpipeData accountData, boolean isInit) {
        this.accountData = accountData;
        // A null account counts as logged out, so the profile is hidden and the bind entries are
        // shown.
        if (this.accountData == null || !this.accountData.isLogin()) {
            // Opaque near-white background for the logged-out state; the logged-in branch clears
            // it to transparent 0.
            setBackgroundColor(0xfffafafa);
            UIUtils.setViewVisibility(profileContainer, View.GONE);
            UIUtils.setViewVisibility(bindSectionView, View.VISIBLE);
            UIUtils.setViewVisibility(checkInView, View.GONE);
            // Must run after the bind section is made visible, because refreshBindings does
            // nothing while that section is hidden.
            refreshBindings();
            return;
        }
        setBackgroundColor(0);
        UIUtils.setViewVisibility(profileContainer, View.VISIBLE);
        UIUtils.setViewVisibility(bindSectionView, View.GONE);
        String avatar = this.accountData.getAvatarUrl();
        // TextUtils.equals treats two nulls as equal. A URL whose load failed never reaches
        // avatarUrl, so the next update builds the controller again and retries.
        if (!TextUtils.equals(avatar, this.avatarUrl)) {
            // Passing the old controller lets Fresco reuse it; the listener records the URL only
            // once the image has loaded.
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(avatar)
                    .setImageOriginListener(new AvatarLoadCallback(this, avatar))
                    .setOldController(avatarView.getController())
                    .build();
            avatarView.setController(controller);
        }
        nameView.setText(this.accountData.getUserName());
        // Concatenating with an empty string turns the value into text, so setText takes its
        // CharSequence overload.
        scoreView.setText("" + this.accountData.getDynamicCount());
        CheckInEntrance checkInEntrance = this.accountData.getCheckInEntrance();
        // The check-in button needs both an entrance and non-empty text; otherwise it is hidden.
        if (checkInEntrance == null || TextUtils.isEmpty(checkInEntrance.check_in_text)) {
            UIUtils.setViewVisibility(checkInView, View.GONE);
        } else {
            // Checked before the button is shown, so exposure is reported on the first bind or on
            // each hidden-to-shown change, and not on every refresh while it stays visible.
            if (isInit || !UIUtils.isViewVisible(checkInView)) {
                reportCheckIn();
            }
            UIUtils.setViewVisibility(checkInView, View.VISIBLE);
            checkInView.setText(checkInEntrance.check_in_text);
            // onClick reads the entrance back from this tag to find the check-in URL.
            checkInView.setTag(checkInEntrance);
        }

        // Fills coinView from the follow count; amountView on the next line shows the fans count.
        refreshBalance();
        amountView.setText(UiUtils.formatCountWan(this.accountData.getFansCount()));
        // Pending counts 1, 2 and 3 each pick a badge drawable; 0, negatives and anything above 3
        // hide the badge.
        if (this.accountData.getPendingCount() == 1) {
            levelBadgeView.setImageResource(R.drawable.adw);
            levelBadgeView.setVisibility(VISIBLE);
        } else if (this.accountData.getPendingCount() == 2) {
            levelBadgeView.setImageResource(R.drawable.acj);
            levelBadgeView.setVisibility(VISIBLE);
        } else if (this.accountData.getPendingCount() == 3) {
            levelBadgeView.setImageResource(R.drawable.aef);
            levelBadgeView.setVisibility(VISIBLE);
        } else {
            levelBadgeView.setVisibility(GONE);
        }
    }

    /**
     * Package-private setter that AvatarLoadCallback calls on the UI thread after a successful
     * load.
     */
    final void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * Runs only while the bind section is visible, which means the logged-out state; logged in, it
     * changes nothing, not even snsBound.
     */
    public final void refreshBindings() {
        if (UIUtils.isViewVisible(bindSectionView)) {
            snsBound = ShareUtils.canShare(getContext());
            // The toutiao entry follows share capability; the mobile entry and the alternate
            // toutiao entry are not touched here.
            UIUtils.setViewVisibility(toutiaoBindView, this.snsBound ? View.VISIBLE : View.GONE);
            // The login list is read as a JSON array of platform names, e.g. ["QQ","weibo"] sets
            // both flags. Matching is exact and case-sensitive, and Gson throws on a malformed
            // string, which is not caught here.
            String entry = AppData.getInstance().getLoginList();
            boolean qqEntry = false;
            boolean weiboEntry = false;
            if (!TextUtils.isEmpty(entry)) {
                String[] platforms = new Gson().fromJson(entry, String[].class);
                // fromJson can return null for a JSON null, which is guarded here along with an
                // empty array.
                if (platforms != null && platforms.length > 0) {
                    for (String platform : platforms) {
                        if ("QQ".equals(platform)) {
                            qqEntry = true;
                        }
                        if ("weibo".equals(platform)) {
                            weiboEntry = true;
                        }
                        // the wechat entry has no effect, the weixin bind view stays hidden
                        "wechat".equals(platform);
                    }
                }
            }

            // Created once and reused on later refreshes.
            if (wxApi == null) {
                wxApi = AppData.getInstance().createWxApi(getContext());
            }
            // The weixin entry is hidden on every refresh, whatever the login list holds.
            UIUtils.setViewVisibility(weixinBindView, View.GONE);

            // An entry shows only if its app is installed and the server list names it; e.g. a
            // list with "weibo" but no weibo app installed keeps it hidden.
            boolean hasWeiboEntry = AppInstallChecker.isAppInstalled(getContext(), "com.sina.weibo") && weiboEntry;
            UIUtils.setViewVisibility(weiboBindView, hasWeiboEntry ? View.VISIBLE : View.GONE);

            // Same rule for QQ: the package must be installed and "QQ" must be in the list.
            boolean hasQzoneEntry = AppInstallChecker.isAppInstalled(getContext(), "com.tencent.mobileqq") && qqEntry;
            UIUtils.setViewVisibility(qzoneBindView, hasQzoneEntry ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Cheap check for callers such as resume handling: it refreshes the entries only when share
     * capability differs from the value recorded at the last visible refresh.
     */
    public final void checkSnsStateChanged() {
        if (snsBound == ShareUtils.canShare(getContext())) {
            return;
        }
        refreshBindings();
    }

    /**
     * Does nothing before the first non-null updateAccount; updates only the follow count shown in
     * coinView.
     */
    public final void refreshBalance() {
        if (null != accountData) {
            coinView.setText(UiUtils.formatCountWan(accountData.getFollowCount()));
        }
    }

    @Override
    public void onClick(View v) {
        // Without a mine context no click is handled, including the auth entries.
        MineAuthView mineAuthView = getMineContext();
        if (mineAuthView == null) {
            return;
        }
        // Profile and VIP clicks both open the profile URL with hide_bar=1 appended, after any
        // query parameters it already has; an empty URL or a missing activity does nothing.
        if (v == profileContainer || v == vipContainer) {
            if (null != accountData) {
                Activity activity = mineAuthView.getActivity();
                String profileUrl = this.accountData.getProfileUrl();
                if (null != activity && !android.text.TextUtils.isEmpty(profileUrl)) {
                    Uri.Builder uri = Uri.parse(profileUrl).buildUpon();
                    uri.appendQueryParameter("hide_bar", "1");
                    SchemaRouter.open(activity, uri.toString(), null, null);
                }
            }
        } else if (v == fansView) {
            if (null != accountData) {
                Activity activity = mineAuthView.getActivity();
                // The numeric user id is turned into a string for the subscription model.
                String userId = "" + accountData.getUserId();
                if (null != activity) {
                    Intent intent = new Intent();
                    // Fans opens the subscription screen with a single tab built from a fragment
                    // class name, a title string and the user id.
                    SubscriptionFragmentModel model = new SubscriptionFragmentModel(
                            "com.ss.android.auto.fragment.FansSubcribeFragment",
                            activity.getResources().getString(R.string.lf), userId);
                    List<SubscriptionFragmentModel> fragmentModels = new ArrayList<>();
                    fragmentModels.add(model);
                    // ArrayList is Serializable, so the list passes as a Serializable extra that
                    // the subscription screen reads by the key "model_list".
                    intent.putExtra("model_list", (Serializable) fragmentModels);
                    intent.putExtra("is_show_search_people_icon", true);
                    // The target activity is named by a string, so renaming it breaks this launch
                    // without a compile error.
                    intent.setClassName(activity, "com.ss.android.article.base.feature.main.SubscriptionActivity");
                    activity.startActivity(intent);
                }
            }
        } else if (v == followView) {
            if (null != accountData) {
                Activity activity = mineAuthView.getActivity();
                String userId = "" + accountData.getUserId();
                if (null != activity) {
                    // Only the follow path logs this event before launching.
                    EventLogger.onEvent(activity, "mine_tab", "enter_follow");
                    Intent intent = new Intent();
                    // Follow opens two tabs, followed users then garage, and move_to_index 0
                    // selects the first.
                    SubscriptionFragmentModel model1 = new SubscriptionFragmentModel(
                            "com.ss.android.auto.fragment.FollowSubcribeFragment",
                            activity.getResources().getString(R.string.zy), userId);
                    SubscriptionFragmentModel model2 = new SubscriptionFragmentModel(
                            "com.ss.android.garage.fragment.GarageSubcribeFragment",
                            activity.getResources().getString(R.string.m3), userId);
                    List<SubscriptionFragmentModel> fragmentModels = new ArrayList<>();
                    fragmentModels.add(model1);
                    fragmentModels.add(model2);
                    intent.putExtra("model_list", (Serializable) fragmentModels);
                    intent.putExtra("move_to_index", 0);
                    intent.putExtra("is_show_search_people_icon", true);
                    intent.setClassName(activity, "com.ss.android.article.base.feature.main.SubscriptionActivity");
                    activity.startActivity(intent);
                }
            }
        } else if (v == editProfileView) {
            // Editing also requires a logged-in account, not only non-null data.
            if (null != accountData && accountData.isLogin()) {
                Activity activity = mineAuthView.getActivity();
                if (null != activity) {
                    AccountEditActivity.launch(activity);
                }
            }
        } else if (v == toutiaoBindAltView || v == toutiaoBindView) {
            mineAuthView.toAuth("toutiao");
        } else if (v == mobileBindView) {
            mineAuthView.toAuth("mobile");
        } else if (v == qzoneBindView) {
            mineAuthView.toAuth("qzone_sns");
        } else if (v == weixinBindView) {
            mineAuthView.toAuth("weixin");
        } else if (v == weiboBindView) {
            mineAuthView.toAuth("sina_weibo");
        } else if (v == medalContainer) {
            // Medal info is read from the SpipeData singleton, not from accountData.
            MedalInfo medalInfo = SpipeData.getInstance().medalInfo;
            if (medalInfo != null && !TextUtils.isEmpty(medalInfo.jump_url)) {
                // The click event is reported only when a jump URL exists, just before routing to
                // it.
                new EventClick()
                        .obj_id("my_medal_page_medal_type")
                        .page_id(mineAuthView.getPageId())
                        .demand_id("100869")
                        .report();
                SchemaRouter.open(mineAuthView.getActivity(), medalInfo.jump_url, null, null);
            }
        } else if (v == checkInView) {
            // The tag is set by updateAccount; if it is missing, no page opens but the click is
            // still reported.
            Object tag = checkInView.getTag();
            if (tag instanceof CheckInEntrance) {
                CheckInEntrance checkInEntrance = (CheckInEntrance) tag;
                SchemaRouter.open(mineAuthView.getActivity(), checkInEntrance.check_in_url, null, null);
            }
            // Uses this view's page id, while the medal event takes it from the mine context.
            new EventClick()
                    .obj_id("my_page_sign_button")
                    .page_id(getPageId())
                    .demand_id("104323")
                    .report();
        }
    }

    /**
     * Reports the check-in exposure when the page becomes visible by a path other than resume and
     * the button is showing; updateAccount covers the first bind and the button appearing.
     */
    @Override
    protected void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResume) {
        super.onVisibleToUserChanged(isVisibleToUser, invokeInResume);
        if (!invokeInResume && isVisibleToUser && UIUtils.isViewVisible(checkInView)) {
            reportCheckIn();
        }
    }

    /**
     * Shares its object and demand ids with the check-in click event, so show and click counts
     * line up.
     */
    private void reportCheckIn() {
        new ShowEvent()
                .obj_id("my_page_sign_button")
                .page_id(getPageId())
                .demand_id("104323")
                .report();
    }
}
