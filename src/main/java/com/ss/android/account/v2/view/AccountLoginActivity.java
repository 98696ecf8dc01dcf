/*
 * Hosts the account flow inside a full-screen sliding drawer. It reads the requested action, entry
 * source and title type from the start intent, then picks the first login or profile fragment.
 * Later fragments drive navigation by posting objects on the message bus: AccountFragmentHolder,
 * AccountSignal, AccountTrigger, AccountSwitch and AccountFlag reach the Subscriber methods here,
 * which push fragments, go back, track typing or close the page. Back handling pops pushed
 * fragments first; on the first page it either asks to cancel registration (once typing has
 * started) or closes the drawer. The mobileLoginShown flag lets the mobile login show event be
 * tracked at most once per activity instance.
 */
package com.ss.android.account.v2.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ss.android.account.SpipeData;
import com.ss.android.account.model2.AccountActionNone;
import com.ss.android.account.model2.AccountFlag;
import com.ss.android.account.model2.AccountFragmentHolder;
import com.ss.android.account.model2.AccountSignal;
import com.ss.android.account.model2.AccountSwitch;
import com.ss.android.account.model2.AccountTrigger;
import com.ss.android.account.constants.AccountConstant.AccountAction;
import com.ss.android.account.customview.dialog.CustomAlertDialog;
import com.ss.android.account.customview.slidingdrawer.SuperSlidingDrawer;
import com.ss.android.account.helper.AccountEventTracker;
import com.ss.android.account.helper.PhoneUtils;
import com.ss.android.account.helper.ShareUtils;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.activity.BaseActivity;
import com.ss.android.messagebus.EventBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.utils.SoftInputUtils;

import im.quar.autolayout.utils.AutoLayoutHelper;
import im.quar.autolayout.utils.AutoUtils;

/**
 * Account entrance activity.
 *
 * <ul>
 *     <li>Login or Sign up.</li>
 *     <li>Modify profile.</li>
 * </ul>
 *
 */
public class AccountLoginActivity extends BaseActivity {

    //=========================Views==============================================================//

    /**
     * Sliding drawer layout cover total current view.
     */
    SuperSlidingDrawer slidingDrawer;

    /**
     * Close this page.
     */
    private ImageView closeButton;

    /**
     * Container of the account fragments.
     */
    private View fragmentContainer;

    /**
     * Dialog asking whether to cancel registration.
     */
    private CustomAlertDialog cancelDialog;

    //=========================Fields=============================================================//

    /**
     * Login or modify profile.
     */
    private AccountAction accountAction;

    /**
     * First launch show which login type.
     */
    private String loginFrom;

    /**
     * The title right now show.
     */
    private String titleType;

    /**
     *  Where does take you into here.
     */
    String source;

    /**
     * Param pass from dialog.
     */
    private boolean fromDialog;

    /**
     * Reported with the mobile login show event.
     */
    private boolean hasShareLogin;

    /**
     * Whether the mobile login show event was reported already.
     */
    private boolean mobileLoginShown = false;

    //=========================Components=========================================================//

    /**
     * Notification handler.
     */
    Handler handler;

    /**
     * Manage Fragment.
     *
     */
    private FragmentManager fragmentManager;

    /**
     * Whether the user has started typing; back then asks to cancel registration.
     */
    boolean isImeVisible;

    private boolean isHandlingBack = false;

    boolean isClosing;

    //====生命周期回调============================================================================//

    /**
     * At here, was receive  send option , then show which part
     * of  account options.
     *
     * @param savedInstanceState savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before any fragment is added so that the Subscriber methods below receive
        // what the fragments post; onDestroy unregisters to end that pairing.
        EventBus.register(this);

        Intent startIntent = getIntent();
        if (startIntent == null) {
            finish();
        }

        // Login or modify profile.
        accountAction = (AccountAction) startIntent.getSerializableExtra("extra_account_type");
        // Who trigger this action.
        loginFrom = startIntent.getStringExtra("extra_login_from");

        // A missing extra falls back to LOGIN, so a plain start without extras shows a login page.
        if (accountAction == null) {
            accountAction = AccountAction.LOGIN;
        }
        // From where request.
        titleType = getIntent().getStringExtra("extra_title_type");
        source = getIntent().getStringExtra("extra_source");
        // is from dialog clicked.
        fromDialog = getIntent().getBooleanExtra("extra_from_dialog", false);
        // Stored as the 1/0 flag sent with the mobile login show event when the first page is the
        // mobile page.
        hasShareLogin = PhoneUtils.isSimReady(this);

        handler = new Handler();

        setContentView(R.layout.a3);

        // Widens the window to the whole screen so the drawer can cover the full view.
        getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;

        slidingDrawer = (SuperSlidingDrawer) findViewById(R.id.hu);
        closeButton = (ImageView) findViewById(R.id.h6);
        fragmentContainer = findViewById(R.id.hv);
        slidingDrawer.setExpandedOffset(AutoUtils.scaleValue(0));
        // Tapping outside the drawer's content closes it.
        slidingDrawer.setClosedOnTouchOutside(true);

        fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager has already restored the previous page into the
        // container, so a new fragment is built only when none is there; in the restored case tag
        // stays null and the replace below is untagged.
        Fragment fragment = fragmentManager.findFragmentById(R.id.hv);
        String tag = null;
        if (fragment == null) {
            // is login show
            if (accountAction == AccountAction.LOGIN) {
                // Share login wins only when sharing is possible and the caller did not ask for
                // "mobile"; for example loginFrom "mobile" shows the mobile page even if
                // ShareUtils.canShare returns true.
                if (ShareUtils.canShare(this) && !"mobile".equals(loginFrom)) {
                    fragment = new AccountShareLoginFragment();
                    tag = "share_login";
                } else {
                    fragment = new AccountMobileLoginFragment();
                    if (!mobileLoginShown) {
                        AccountEventTracker.trackEventWithFlag(this, "mobile_login_show", source, hasShareLogin ? 1 : 0);
                    }
                    mobileLoginShown = true;
                    tag = "mobile_login";
                }
            } else if (accountAction == AccountAction.PROFILE) {
                fragment = new MobileLoginPageFragment();
                tag = "profile_login";
            }

            // The first page is marked is_last_fragment and gets the same title type and source as
            // every later page.
            Bundle bundle = new Bundle();
            bundle.putString("extra_title_type", titleType);
            bundle.putString("extra_source", source);
            bundle.putBoolean("is_last_fragment", true);
            fragment.setArguments(bundle);
        }

        // The first page is placed with replace and not added to the back stack, so
        // popBackStackImmediate in onBackPressed returns false on it and back closes the drawer
        // instead.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (tag != null) {
            fragmentTransaction.replace(R.id.hv, fragment, tag);
        } else {
            fragmentTransaction.replace(R.id.hv, fragment);
        }
        fragmentTransaction.commit();
        // Runs SlidingOpenRunnable 100 ms later on the decor view, after the content view and the
        // fragment commit above have been queued on the main thread.
        getWindow().getDecorView().postDelayed(new SlidingOpenRunnable(this), 100);

        slidingDrawer.setOnDrawerCloseListener(new SlidingOpenListener(this));
        slidingDrawer.setOnDrawerScrollListener(new SlidingCloseListener(this));
        TouchSlopListener touchSlopListener = new TouchSlopListener(this);
        closeButton.setOnTouchListener(touchSlopListener);
        closeButton.setOnClickListener(new BackClickListener(this));
        fragmentContainer.setOnTouchListener(new ActivityTouchListener(this));
    }

    /**
     * Turn to auto arrange holder view.
     *
     * @param name one of name
     * @param context current layout context.
     * @param attrs attributes
     * @return the auto layout view, or the default one
     */
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // The auto-layout helper gets first chance at each inflated view; a null result means it
        // does not handle that name, so normal inflation applies.
        View view = AutoLayoutHelper.createAutoLayoutView(name, context, attrs);
        if (view != null) {
            return view;
        }
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed here.
        if (cancelDialog != null && cancelDialog.isShowing()) {
            cancelDialog.dismiss();
        }
    }

    //=========================Events=============================================================//

    @Subscriber
    public void onNextFragmentEvent(AccountFragmentHolder holder) {
        // When both login pages are already in the manager, a request for any page other than
        // MobileLoginPageFragment pops the top one and stops, returning the user to the page
        // underneath instead of stacking a third login page; profile requests skip this check.
        boolean aboutMoreOrMobile = false;
        if (holder != null
                && !(holder.fragment instanceof MobileLoginPageFragment)) {
            if (fragmentManager.findFragmentByTag("mobile_login") != null
                    && fragmentManager.findFragmentByTag("share_login") != null) {
                fragmentManager.popBackStackImmediate();
                aboutMoreOrMobile = true;
            }
        }
        if (aboutMoreOrMobile) {
            return;
        }
        // Existing arguments are reused so extras set by the posting fragment survive, with source
        // and title type added on top.
        Bundle bundle = holder.fragment.getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("extra_source", source);
        bundle.putString("extra_title_type", titleType);
        holder.fragment.setArguments(bundle);
        String tag;
        // A pushed mobile page is tracked without the share flag, unlike the first-page path in
        // onCreate; the shared flag keeps either path from reporting twice.
        if (holder.fragment instanceof AccountMobileLoginFragment) {
            if (!mobileLoginShown) {
                AccountEventTracker.trackEvent(this, "mobile_login_show", source);
            }
            mobileLoginShown = true;
            tag = "mobile_login";
        } else {
            // Anything that is neither mobile nor share login is tagged profile_login; the
            // mobile_login and share_login tags are what the guard at the top of this method looks
            // up.
            tag = holder.fragment instanceof AccountShareLoginFragment
                    ? "share_login" : "profile_login";
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The four animations are, in order, enter, exit, pop-enter and pop-exit.
        fragmentTransaction.setCustomAnimations(
                R.anim.a3, R.anim.a4, R.anim.a2, R.anim.a5);
        Fragment old = fragmentManager.findFragmentById(R.id.hv);
        // The current page is hidden, not removed, so it keeps its state; addToBackStack lets back
        // undo this add and show it again.
        if (old != null) {
            fragmentTransaction.hide(old);
        }
        fragmentTransaction.add(R.id.hv, holder.fragment, tag);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Subscriber
    public void onModifyProfileEvent(AccountSignal signal) {
        // A profile request becomes a normal push; because the holder carries a
        // MobileLoginPageFragment, the pop check in onNextFragmentEvent is bypassed.
        MobileLoginPageFragment fragment = new MobileLoginPageFragment();
        onNextFragmentEvent(new AccountFragmentHolder(fragment));
    }

    @Subscriber
    public void onRequestBackEvent(AccountTrigger trigger) {
        // Fragments asking to go back take exactly the same path as the hardware back key.
        onBackPressed();
    }

    @Subscriber
    public void onStartInputEvent(AccountSwitch accountSwitch) {
        // The mobile login page posts this with enabled true whenever either of its fields is
        // non-empty; onBackPressed uses it to decide whether to ask before closing.
        isImeVisible = accountSwitch.enabled;
    }

    /**
     * Deal with the exit action of account page
     * when the account option was finished.
     */
    @Subscriber
    public void onFinishEvent(AccountFlag flag) {
        // enabled true closes through the drawer animation; false finishes right away with
        // RESULT_OK.
        if (flag.enabled) {
            // Render the closing drawer gesture.
            slidingDrawer.animateClose();
        } else {
            // Just finish page.
            setResult(RESULT_OK);
            // On API 21 and later finishAfterTransition lets activity exit transitions run before
            // the activity finishes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAfterTransition();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A successful pop means a pushed page was showing; AccountActionNone is posted so
        // listeners learn that back was handled by a pop.
        if (fragmentManager.popBackStackImmediate()) {
            EventBus.post(new AccountActionNone());
        } else {
            if (isImeVisible) {
                showCancelRegisterDialog();
            } else {
                slidingDrawer.animateClose();
                // Logged after the close animation starts but while the mobile page is still the
                // visible fragment, which logMobileLoginClose checks.
                logMobileLoginClose();
                SpipeData.getInstance().notifyAccountUpdate(R.string.bd);
            }
        }
    }

    final void showCancelRegisterDialog() {
        // The soft keyboard is hidden first so it does not cover the dialog.
        AccountEventTracker.trackEvent(this, "cancel_register_dialog_show", source);
        SoftInputUtils.hideSoftInput(this);
        // A new dialog is built on each call and replaces the stored one; onDestroy dismisses only
        // the latest.
        cancelDialog = new CustomAlertDialog.Builder(this)
                .setMessage(getString(R.string.aw))
                .setPositiveButton(getString(R.string.ay), new ContinueRegisterListener(this))
                .setNegativeButton(getString(R.string.b5), new CancelRegisterListener(this))
                .build();
        cancelDialog.show();
    }

    final void logMobileLoginClose() {
        // Logs only when the fragment in the container is the mobile login page; the null check
        // covers a call before onCreate set the manager.
        if (fragmentManager != null && fragmentManager.findFragmentById(R.id.hv) instanceof AccountMobileLoginFragment) {
            AccountEventTracker.trackEvent(this, "mobile_login_close", source);
        }
    }

}
