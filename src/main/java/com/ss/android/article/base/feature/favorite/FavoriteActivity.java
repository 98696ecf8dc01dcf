/*
 * Hosts the favorites list. init wires the title bar and buttons, registers for account changes,
 * then attaches one ArticleFavoriteFragment that is kept in favoriteFragment and reused, so later
 * intents only ask it to refresh its edit button. The title button flips editMode; toggleEditMode
 * passes the new mode to the fragment, and updateRightBtn can reset it. On every resume and on
 * login, updateFavorPopup chooses between opening the login flow, showing the inline login tip, or
 * hiding it, from login state and two AppData flags. The empty-state view is built on the first
 * showNoDataView call and reused afterwards.
 */
package com.ss.android.article.base.feature.favorite;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.frameworks.service.manager.ServiceManager;
import com.ss.android.account.SpipeData;
import com.ss.android.account.internal.AccountRefreshListener;
import com.ss.android.account.v2.AccountService;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.feed.FeedHost;
import com.ss.android.article.base.feature.splash.SplashAdActivity;
import com.ss.android.article.base.feature.video.BaseVideoActivity;
import com.ss.android.article.base.ui.NoDataView;
import com.ss.android.article.base.ui.NoDataViewFactory;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.PackageUtils;
import com.ss.android.feed.R;

public class FavoriteActivity extends BaseVideoActivity
        implements FeedHost, AccountRefreshListener {


    AppData appConfig;

    private SpipeData accountSession;
    protected TextView manageButton;
    /**
     * True while the list is in edit mode. Only toggleEditMode turns it on; updateRightBtn clears
     * it whenever the button is disabled or force-reset.
     */
    boolean editMode = false;
    private View rootLayout;
    /**
     * Null until showFavoriteFragment first runs and never cleared here; its null check decides
     * whether a fragment still has to be added.
     */
    ArticleFavoriteFragment favoriteFragment = null;
    protected ImageView editButton;
    /**
     * Stays null until the list first reports empty, so hideNoDataView and onStop check it before
     * use.
     */
    private NoDataView noDataView;
    protected View favorPopupView;
    protected TextView tipText;
    /**
     * Passed to the splash ad check on resume and then reset to false, so the value applies to a
     * single resume only.
     */
    private boolean showFavorPopup = false;
    /**
     * While this is true, the next login callback logs one success event for the login tip banner
     * and clears it.
     */
    boolean loginTipPending = false;

    @Override
    protected void init() {
        super.init();
        appConfig = AppData.getInstance();
        accountSession = SpipeData.getInstance();
        // Registered here and removed in onDestroy; onAccountRefresh is the callback it enables.
        accountSession.registerAccountListener(this);
        // Views are bound first so the title bar and buttons are wired before the fragment is
        // attached.
        initViews();
        initContent();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_favorite;
    }

    @Override
    protected int getDayBackgroundRes() {
        return R.color.activity_bg_day;
    }

    @Override
    protected int getNightBackgroundRes() {
        return R.color.activity_bg_night;
    }


    @Override
    protected void onResume() {
        super.onResume();
        SplashAdActivity.checkSplashAd(this, showFavorPopup);
        // Popup state is recomputed on every resume, so a change in login state made on another
        // screen shows up when this one returns.
        showFavorPopup = false;
        updateFavorPopup();
    }


    @Override
    protected void onStop() {
        super.onStop();
        if (noDataView != null) {
            // refreshTheme is static, but it is only called once the empty-state view has been
            // built.
            NoDataView.refreshTheme();
        }
    }

    @Override
    protected void onDestroy() {
        if (accountSession != null) {
            // Removes the listener added in init so account callbacks stop reaching this activity
            // once it is destroyed.
            accountSession.unregisterAccountListener(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (intent != null) {
            // A new intent reuses the current fragment instead of adding a second one; see
            // refreshFragment.
            refreshFragment();
        }
    }

    /**
     * 初始化页面View
     */
    private void initViews() {
        initTitleBar();
        rootLayout = findViewById(R.id.favorite_root);
        editButton = (ImageView) findViewById(R.id.favorite_edit_btn);
        manageButton = (TextView) findViewById(R.id.favorite_manage_btn);
        favorPopupView = findViewById(R.id.favor_popup_layout);
        tipText = (TextView) findViewById(R.id.favor_tip_text);

        manageButton.setOnClickListener(new ManageClickListener(this));
        editButton.setOnClickListener(new EditClickListener(this));
    }

    private void updateFavorPopup() {
        // While logged out, the popup flag wins: the login flow opens once and the flag is
        // cleared, so later resumes fall through to the tip check. Otherwise the inline tip shows
        // when the tip flag is set. In every other case, including any logged-in state, the tip is
        // hidden.
        if (!accountSession.isLogin() && appConfig.shouldShowFavorLoginPopup()) {
            AccountService accountManager = ServiceManager.getService(AccountService.class);
            Bundle args = com.ss.android.account.constants.AccountBundles.buildArgs("title_favor", "favor_popup");
            accountManager.startLogin(this, args);
            appConfig.setShouldShowFavorLoginPopup(false);
            favorPopupView.setVisibility(View.GONE);
        } else if (!accountSession.isLogin() && appConfig.shouldShowFavorLoginTip()) {
            favorPopupView.setVisibility(View.VISIBLE);
        } else {
            favorPopupView.setVisibility(View.GONE);
        }
    }

    private void initTitleBar() {
        mBackBtn.setOnClickListener(new BackClickListener(this));
        mTitleView.setText(R.string.favorite_title);
        mRightBtn.setText(R.string.favorite_edit);
        mRightBtn.setVisibility(View.VISIBLE);
        mRightBtn.setOnClickListener(new RightBtnClickListener(this));

        // The button starts disabled with the edit label and edit mode off, until updateRightBtn
        // enables it.
        updateRightBtn(false, false);
    }
    private void initContent() {
        showFavoriteFragment();
    }

    private void refreshFragment() {
        if (favoriteFragment == null) {
            updateRightBtn(false, false);
            showFavoriteFragment();
        } else {
            // The fragment exists, so it is only told to update its edit button and is not added
            // again.
            favoriteFragment.changeEditBtnStatus(true);
        }
    }

    private void showFavoriteFragment() {
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        if (favoriteFragment == null) {
            favoriteFragment = new ArticleFavoriteFragment();
            // replace adds the fragment only on the first call; later calls use the same
            // transaction just to show the existing instance.
            transaction.replace(R.id.favorite_fragment_container, favoriteFragment);
        }
        transaction.show(favoriteFragment);
        transaction.commit();
    }

    public void hideNoDataView() {
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
    }

    public void showNoDataView() {
        if (noDataView == null) {
            // Built once and attached to mRootView with the not-favorite image and the empty-list
            // text; later calls only re-theme it and show it.
            noDataView = NoDataViewFactory.create(this, mRootView,
                    NoDataViewFactory.ImgOption.ofType(NoDataViewFactory.ImgType.NOT_FAVORITE),
                    NoDataViewFactory.TextOption.ofText(getString(R.string.load_favorite_list_nodata)),
                    null);
        }
        NoDataView.refreshTheme();
        noDataView.setVisibility(View.VISIBLE);
    }

    /**
     * Disabling the button or passing forceReset puts back the edit label and leaves edit mode.
     * Enabling without forceReset keeps the current label and mode: for example, (true, false)
     * while editing only re-enables the button, and the list stays in edit mode.
     */
    public void updateRightBtn(boolean enabled, boolean forceReset) {
        if (!enabled || forceReset) {
            mRightBtn.setText(R.string.favorite_edit);
            editMode = false;
        }
        mRightBtn.setEnabled(enabled);
    }


    /**
     * Enters or leaves edit mode of the list; the title button reads "done" while editing.
     */
    final void toggleEditMode() {
        // With no fragment there is nothing to edit, so editMode and the label stay as they are.
        if (favoriteFragment == null) {
            return;
        }
        editMode = !editMode;
        // The label switches to the a28 text while editing and back to the edit text otherwise.
        mRightBtn.setText(editMode ? R.string.a28 : R.string.favorite_edit);
        favoriteFragment.setEditStatus(editMode);
    }

    final void logTabEvent(String btnTag) {
        // Logs under the favorite_tab category, using the given tag as the label.
        EventLogger.onEvent(this, "favorite_tab", btnTag);
    }

    /**
     * 返回键
     */
    @Override
    public void onBackPressed() {
        // Ignores repeated back presses once finishing has started.
        if (isFinishing()) {
            return;
        }
        Intent parentIntent = null;
        // When this is the only activity in its task, the package's launch intent is started after
        // finish, so leaving this screen lands on the app's launch activity.
        if (isTaskRoot()) {
            parentIntent = PackageUtils.getLaunchIntent(this, getPackageName());
        }
        finish();
        if (parentIntent != null) {
            startActivity(parentIntent);
        }
    }

    @Override
    public void onAccountRefresh(boolean isLogin, int type) {
        // Callbacks that arrive after the views are no longer valid are dropped.
        if (!isViewValid()) {
            return;
        }
        if (isLogin) {
            updateFavorPopup();
            // The flag is cleared before logging, so one pending tip produces exactly one success
            // event.
            if (loginTipPending) {
                loginTipPending = false;
                logTabEvent("login_tip_banner_success");
            }
        }
    }
}
