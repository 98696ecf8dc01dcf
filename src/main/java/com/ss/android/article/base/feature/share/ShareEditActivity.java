package com.ss.android.article.base.feature.share;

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
import com.ss.android.account.SpipeData;
import com.ss.android.account.activity.AuthorizeActivity;
import com.ss.android.autoprice.R;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.model.ItemIdInfo;
import com.ss.android.newmedia.activity.BaseNewMediaActivity;

public class ShareEditActivity extends BaseNewMediaActivity implements com.bytedance.common.utility.collection.WeakHandler.WeakHandlerCallback
{

    protected String platform;
    protected long itemId;
    protected long groupItemId;
    protected int aggrType;
    protected long adId;
    protected String repostContent;
    protected boolean hasImage;
    protected int type;
    protected String utmSource;
    protected String utmMedium;
    protected String utmCampaign;
    protected SpipeData spipeData;
    /**
     * A WeakHandler with this activity as its callback, so messages posted to it arrive in
     * handleMsg.
     */
    protected WeakHandler handler;
    protected ProgressBar progressBar;
    protected EditText contentEdit;
    private TextView confirmView;
    private View hintView;
    private TextView imageTipView;
    /**
     * Package-visible so CommentLengthWatcher can update the remaining-character count.
     */
    TextView wordCountView;
    /**
     * Set from AuthorizeActivity's result, then read and cleared by the next onResume.
     */
    private boolean repeatBindError;
    private int platformTitleRes;
    /**
     * Created in field initializers, so both exist before init attaches them to the views.
     */
    private final TextWatcher lengthWatcher = new CommentLengthWatcher(this);
    private final android.view.View.OnClickListener submitListener = new SubmitClickListener(this);

    public ShareEditActivity()
    {
        handler = new WeakHandler(this);
        repeatBindError = false;
    }

    @Override
    protected int getDayBackgroundRes()
    {
        return R.color.e0;
    }

    @Override
    protected int getLayout()
    {
        return R.layout.w5;
    }

    @Override
    protected void init()
    {
        super.init();
        // Stays false, and the activity finishes without building its views, unless the intent has
        // a positive item id and one of five supported platform keys; the key also picks the
        // platform's title resource.
        boolean valid = false;
        Intent intent = getIntent();
        if(intent != null)
        {
            spipeData = SpipeData.getInstance();
            platform = intent.getStringExtra("platform");
            itemId = intent.getLongExtra("item_id", 0L);
            groupItemId = intent.getLongExtra("group_item_id", 0L);
            aggrType = intent.getIntExtra("aggr_type", 0);
            adId = intent.getLongExtra("ad_id", 0L);
            repostContent = intent.getStringExtra("repost_content");
            hasImage = intent.getBooleanExtra("has_image", false);
            type = intent.getIntExtra("type", 1);
            utmSource = intent.getStringExtra("utm_source");
            utmMedium = intent.getStringExtra("utm_medium");
            utmCampaign = intent.getStringExtra("utm_campaign");
            if(itemId > 0L)
            {
                if("sina_weibo".equals(platform))
                {
                    platformTitleRes = R.string.cm;
                    valid = true;
                } else
                if("qzone_sns".equals(platform))
                {
                    platformTitleRes = R.string.cf;
                    valid = true;
                } else
                if("qq_weibo".equals(platform))
                {
                    platformTitleRes = R.string.cj;
                    valid = true;
                } else
                if("renren_sns".equals(platform))
                {
                    platformTitleRes = R.string.cg;
                    valid = true;
                } else
                if("kaixin_sns".equals(platform))
                {
                    platformTitleRes = R.string.cb;
                    valid = true;
                }
            }
        }
        if(!valid)
        {
            finish();
            return;
        }
        confirmView = (TextView)findViewById(R.id.b5j);
        TextView titleView = mTitleView;
        Object args[] = new Object[1];
        args[0] = getString(platformTitleRes);
        // The title format takes the platform's display name as its single argument.
        titleView.setText(String.format(getString(R.string.vg), args));
        hintView = findViewById(R.id.nk);
        imageTipView = (TextView)findViewById(R.id.b2e);
        contentEdit = (EditText)findViewById(R.id.nl);
        wordCountView = (TextView)findViewById(R.id.nm);
        progressBar = (ProgressBar)findViewById(R.id.atw);
        // The watcher is attached before the preset text below is set, so the remaining count also
        // reflects any prefilled repost content.
        contentEdit.addTextChangedListener(lengthWatcher);
        // Caps input at 120 characters, the same limit CommentLengthWatcher counts against.
        contentEdit.setFilters(new InputFilter[] {
            new android.text.InputFilter.LengthFilter(120)
        });
        wordCountView.setText("120");
        contentEdit.requestFocus();
        confirmView.setOnClickListener(submitListener);
        if(hasImage)
        {
            imageTipView.setText(R.string.vf);
        }
        if(!StringUtils.isEmpty(repostContent))
        {
            contentEdit.setText(repostContent);
            // Places the cursor at the end of the prefilled text.
            contentEdit.setSelection(contentEdit.getText().toString().length());
        }
    }

    @Override
    public void handleMsg(Message message)
    {
        // Messages that arrive after the views are no longer valid are dropped.
        if(isViewValid())
        {
            switch(message.what)
            {
            // what 10 hides the progress bar, shows a toast and closes the screen.
            case 10:
                progressBar.setVisibility(View.GONE);
                ViewUtils.displayToast(this, R.drawable.l_, R.string.yo);
                finish();
                return;

            case 11:
                progressBar.setVisibility(View.GONE);
                // arg1 105 only refreshes the login status and then falls through to the generic
                // failure toast. arg1 108 with a String obj that names this platform refreshes the
                // account state and shows the recommend dialog instead of the toast.
                if(message.arg1 == 105)
                {
                    if(spipeData != null)
                    {
                        spipeData.refreshLoginStatus();
                    }
                } else
                if(message.arg1 == 108 && (message.obj instanceof String))
                {
                    String errorMessage = (String)message.obj;
                    if(!StringUtils.isEmpty(errorMessage) && errorMessage.contains(platform))
                    {
                        spipeData.refreshAccountState();
                        spipeData.showRecommendDialog(platform, this);
                        return;
                    }
                }
                ViewUtils.displayToast(this, R.drawable.yl, R.string.yn);
                return;
            }
        }
    }

    protected void sendRepost()
    {
        // There are three outcomes: with no network, a toast; for a logged-in user bound to this
        // platform, a ShareMessageTask with the trimmed text; for anyone else, a toast and
        // AuthorizeActivity under request 10005.
        if(!NetworkUtils2.isNetworkAvailable(this))
        {
            ViewUtils.displayToast(this, R.drawable.yl, R.string.xj);
        } else
        if(spipeData.isLogin() && spipeData.isPlatformLoggedIn(platform))
        {
            progressBar.setVisibility(View.VISIBLE);
            String content = contentEdit.getText().toString().trim();
            (new ShareMessageTask(this, handler, platform, content, new ItemIdInfo(itemId, groupItemId, aggrType), adId, type)).start();
            return;
        } else
        {
            ViewUtils.displayToast(this, R.drawable.yl, R.string.xt);
            Intent intent = new Intent(this, AuthorizeActivity.class);
            intent.putExtra("platform", platform);
            startActivityForResult(intent, 10005);
            return;
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // repeatBindError is reset on every resume, so the duplicate-login dialog appears at most
        // once per authorization result, and only while the platform is still not bound.
        if(repeatBindError && !spipeData.isPlatformLoggedIn(platform))
        {
            SpipeData.showDuplicateLoginDialog(this);
        }
        repeatBindError = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        if(requestCode == 10005)
        {
            // For request 10005, only a cancelled result (code 0) that carries an intent is read;
            // other results for this request are ignored and never reach super.
            if(resultCode == 0 && intent != null)
            {
                repeatBindError = intent.getBooleanExtra("repeat_bind_error", false);
                return;
            }
        } else
        {
            super.onActivityResult(requestCode, resultCode, intent);
            return;
        }
    }
}
