/*
 * Screen for writing and sending a repost of a media account to a chosen social platform. init()
 * maps the intent's action_id to a platform name, checks that a media id or preset text is
 * present, and sets up a 120-character editor prefilled with that text. Sending either starts
 * ShareMediaAccountTask, whose outcome comes back through the weak handler to handleMsg(), or
 * opens AuthorizeActivity to bind the platform first. That activity's result can raise a
 * repeat-bind flag that onResume() turns into a duplicate-login dialog.
 */
package com.ss.android.article.base.feature.pgc;

import android.content.Intent;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.utility.collection.WeakHandler.WeakHandlerCallback;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.account.SpipeData;
import com.ss.android.account.activity.AuthorizeActivity;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.common.share.entry.Action;
import com.ss.android.autoprice.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.newmedia.activity.BaseNewMediaActivity;

public class PgcRepostActivity extends BaseNewMediaActivity implements
        WeakHandlerCallback {
    private AppData app;
    private TextView sendButton;
    private TextView hintView;
    private View contentContainer;
    EditText editText;
    TextView textCounter;
    ProgressBar progressBar;
    SpipeData spipeData;
    private int actionId;
    long mediaId;
    private String repostContent;

    /**
     * The WeakHandler lets the task post results without the handler keeping the activity alive.
     */
    WeakHandler handler = new WeakHandler(this);
    /**
     * Stays empty when action_id matches none of the known platforms.
     */
    String platform = "";
    /**
     * Set from AuthorizeActivity's result and consumed once in onResume().
     */
    private boolean repeatBindError = false;

    private final TextWatcher textWatcher = new RepostTextWatcher(this);

    private final View.OnClickListener clickListener = new RepostClickListener(this);

    @Override
    protected int getLayout() {
        return R.layout.w5;
    }

    @Override
    protected int getDayBackgroundRes() {
        return R.color.e0;
    }

    @Override
    protected void init() {
        super.init();


        boolean valid = false;

        app = AppData.getInstance();
        final Intent intent = getIntent();
        if (null != intent) {
            valid = true;
            // A missing action_id falls back to 5, which maps to sina_weibo below.
            actionId = intent.getIntExtra("action_id", 5);
            spipeData = SpipeData.getInstance();
            mediaId = intent.getLongExtra("media_id", 0L);
            repostContent = intent.getStringExtra("repost_content");
            // Invalid only when the media id is missing (0 or less) and the preset text is also
            // empty.
            if (mediaId <= 0 && StringUtils.isEmpty(repostContent)) {
                valid = false;
            } else {
                switch (actionId) {
                    case 4:
                        platform = "qzone_sns";
                        break;

                    case 5:
                        platform = "sina_weibo";
                        break;

                    case 6:
                        platform = "qq_weibo";
                        break;

                    case 7:
                        platform = "renren_sns";
                        break;

                    default:
                }
            }
        }

        if (valid) {
            sendButton = (TextView) findViewById(R.id.b5j);
            Action action = Action.indexOf(actionId);
            String actionName = "";
            if (null != action && action.textId > 0) {
                actionName = getString(action.textId);
            }

            // The action's name fills the title format; an unknown action, or one without a text
            // id, leaves it empty.
            mTitleView.setText(String.format(getString(R.string.vg), actionName));
            contentContainer = findViewById(R.id.nk);
            hintView = (TextView) findViewById(R.id.b2e);
            editText = (EditText) findViewById(R.id.nl);
            textCounter = (TextView) findViewById(R.id.nm);
            progressBar = (ProgressBar) findViewById(R.id.atw);
            editText.addTextChangedListener(textWatcher);
            // The length filter also applies to setText() below, so preset text longer than 120
            // characters is cut; the counter starts at 120 to match.
            editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(120) });
            textCounter.setText("120");
            editText.requestFocus();
            sendButton.setOnClickListener(clickListener);
            editText.setText(repostContent);
            // Puts the cursor at the end of the prefilled text.
            editText.setSelection(editText.getText().toString().length());
        } else {
            finish();
            return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The dialog appears only if authorization reported a repeat binding and the platform is
        // still not logged in; the flag is cleared either way, so it shows at most once per
        // result.
        if (repeatBindError && !spipeData.isPlatformLoggedIn(platform)) {
            SpipeData.showDuplicateLoginDialog(this);
        }
        repeatBindError = false;
    }

    @Override
    public void onActivityResult(int arg0, int arg1, Intent arg2) {
        // 10005 is the request code sendRepost() uses for AuthorizeActivity; the flag is read only
        // when that activity returns result code 0 with data.
        if (arg0 == 10005) {
            if (arg1 == 0 && arg2 != null) {
                repeatBindError = arg2.getBooleanExtra("repeat_bind_error", false);
            }
        } else {
            super.onActivityResult(arg0, arg1, arg2);
        }
    }

    // Sends the repost, or asks the user to authorize the platform first.
    static void sendRepost(PgcRepostActivity activity) {
        if (!NetworkUtils2.isNetworkAvailable(activity)) {
            ViewUtils.showIconToast(activity, R.drawable.yl, R.string.xj);
            return;
        }
        // Sending needs both an app login and a login on the target platform; the trimmed editor
        // text goes to the task, and the progress bar stays up until handleMsg() gets 10 or 11.
        if (activity.spipeData.isLogin() && activity.spipeData.isPlatformLoggedIn(activity.platform)) {
            activity.progressBar.setVisibility(View.VISIBLE);
            new ShareMediaAccountTask(activity, activity.handler, activity.mediaId, activity.editText.getText().toString().trim()).start();
            return;
        }
        // Otherwise a toast is shown and authorization starts; onActivityResult() does not resend,
        // so sendRepost() must be called again after binding.
        ViewUtils.showIconToast(activity, R.drawable.yl, R.string.xt);
        Intent intent = new Intent(activity, AuthorizeActivity.class);
        intent.putExtra("platform", activity.platform);
        activity.startActivityForResult(intent, 10005);
    }

    @Override
    public void handleMsg(Message msg) {
        // Messages arriving after the views are gone are dropped.
        if (!isViewValid()) {
            return;
        }
        switch (msg.what) {
            // 10 is success: for qq_weibo an event is logged with msg.obj as its value, or 0 when
            // obj is not a Long, and then the screen closes.
            case 10:
                progressBar.setVisibility(View.GONE);

                if ("qq_weibo".equals(platform)) {
                    long id = 0;
                    try {
                        id = (Long) msg.obj;
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                        id = 0L;
                    }
                    EventLogger.onEvent(PgcRepostActivity.this, "pgc_profile", "share_tweibo_done", id, 0L);
                }

                ViewUtils.showIconToast(this, R.drawable.l_, R.string.yo);
                finish();
                break;

            // 11 is failure: the screen stays open so the text can be sent again.
            case 11:
                progressBar.setVisibility(View.GONE);
                ViewUtils.showIconToast(this, R.drawable.yl, R.string.yn);
                break;

            default:
                break;
        }
    }
}
