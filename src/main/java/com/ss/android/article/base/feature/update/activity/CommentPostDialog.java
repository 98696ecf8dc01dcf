/*
 * Shows a bottom-anchored dialog for writing and sending a comment or reply on a Notice.
 * onPostClicked checks login first; if the user is not logged in, it opens a login screen, and the
 * account listener registered in the constructor calls submitComment once a login refresh arrives.
 * submitComment validates the text, shows progress, locks the dialog and starts CommentTask or
 * UpdateActionTask with the handler. PostHandler then receives the result (1005 success, 1006
 * error), restores the dialog state and notifies the callback. Unsent text is kept in two static
 * draft slots keyed by a digest of the item id; onDialogDismissed saves it and restoreDraft
 * refills the field.
 */
package com.ss.android.article.base.feature.update.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bytedance.common.utility.DigestUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.frameworks.registry.ProviderRegistry;
import com.ss.android.account.SpipeData;
import com.ss.android.account.constants.AccountBundles;
import com.ss.android.account.internal.AccountRefreshListener;
import com.ss.android.account.v2.AccountService;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.update.comment.CommentTask;
import com.ss.android.article.base.feature.update.comment.UpdateActionTask;
import com.ss.android.article.base.feature.update.model.Notice;
import com.ss.android.article.base.ui.ImeFrameLayout;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.digg.RepostConfig;
import com.ss.android.dialog.DialogStateListener;
import com.ss.android.newmedia.app.WeakDialogListener;

import java.lang.ref.WeakReference;

public final class CommentPostDialog extends Dialog implements 
	AccountRefreshListener, ImeFrameLayout.OnImeEventListener {
	
	/**
	 * Stored as a Context but cast to Activity in onStop, so the constructor's Activity argument
	 * is relied on.
	 */
	private Context activity;
	
	private ImeFrameLayout imeLayout;
	EditText commentEdit;
	private TextView sendButton;
	private boolean nightMode;
	protected Handler handler;
	/**
	 * Milliseconds from showForItem to the moment a request was started in submitComment.
	 */
	private long postDuration;
	private long dialogOpenTime;
	Notice commentItem;
	private Notice titleItem;
	/**
	 * Title of titleItem captured before the first prepend, so repeated submits do not stack text:
	 * title "X", comment "a" gives "aX"; a retry with "b" gives "bX", not "baX".
	 */
	private String baseTitle;
	/**
	 * The default 1 sends through UpdateActionTask.
	 */
	private int postType = 1;

	/** 对话框消失的回调 */
	DismissListener dismissListener;
	private InputMethodManager inputMethodManager;
	
	/**
	 * 判断当前的activity是否已经销毁
	 */
	private boolean activityAlive = true;
	private View progressView;
	private View dividerView;
	/**
	 * 发送与回复的草稿
	 */
	static String draftOne;
	static String draftTwo;

	/**
	 * One-shot flag set by showForItem and reset at the end of restoreDraft.
	 */
	private boolean cursorAtStart = false;
	
	/**
	 * 0 means no draft slot; showForItem sets 1 when its flag is true and 2 when it is false.
	 */
	int draftType = 0;
	
	private Resources resources;
	
	protected SpipeData account;
	private CommentPostCallback callback;

	public CommentPostDialog(Activity activity) {
		super(activity);
		handler = new PostHandler(this);
		this.activity = activity;

		account = SpipeData.getInstance();
		// While registered, any login refresh triggers submitComment; submitComment unregisters
		// once a request has been started.
		account.registerAccountListener(this);

		resources = this.activity.getResources();
		
		setOwnerActivity(activity);

		// The activity becomes the default callback only if it implements the interface;
		// setCallback replaces it.
		if (activity instanceof CommentPostCallback) {
			callback = (CommentPostCallback) activity;
		}

		// imeListener is a field initializer, and field initializers run before this constructor
		// body, so it is already non-null here.
		WeakDialogListener listener = new WeakDialogListener(imeListener);
		setOnShowListener(listener);
		setOnDismissListener(listener);
	}

	/** 设置对话框消失的回调 */
	public final void setDismissListener(DismissListener dismissListener) {
		this.dismissListener = dismissListener;
	}
	
	/** 设置监听对话框回调 */
	public final void setCallback(CommentPostCallback callback) {
		this.callback = callback;
	}

	/** 0 sends through CommentTask (comment replies and forwards), 1 through UpdateActionTask. */
	public final void setPostType(int postType) {
		this.postType = postType;
	}

	public final void setCommentItem(Notice item) {
		this.commentItem = item;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before setContentView, or the window feature request fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.yu);

		getWindow().setBackgroundDrawableResource(R.drawable.sy);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.BOTTOM);
		// Asks for the keyboard whenever the dialog window gains focus.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

		inputMethodManager = (InputMethodManager) getOwnerActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		
		setCancelable(true);
		setCanceledOnTouchOutside(true);

		imeLayout = (ImeFrameLayout) findViewById(R.id.ni);
		imeLayout.setOnImeEventListener(this);

		commentEdit = (EditText) findViewById(R.id.hv);
		commentEdit.addTextChangedListener(new CommentTextWatcher(this));

		// The hint is only set here if the item was supplied before show(); restoreDraft sets it
		// again later.
		if (commentItem != null) {
			if (!TextUtils.isEmpty(commentItem.userName)) {
				commentEdit.setHint(String.format(resources.getString(R.string.m0), commentItem.userName));
			} else {
				commentEdit.setHint(R.string.a6m);
			}
		}

		progressView = findViewById(R.id.atw);
		dividerView = findViewById(R.id.azv);
		sendButton = (TextView) findViewById(R.id.no);
		sendButton.setOnClickListener(new ReplyClickListener(this));
		// Starts with Send disabled because the field is still empty.
		refreshSendState();

		updateTheme();
	}

	/**
	 * Reapplies colors only when the night setting differs from the last one applied. nightMode
	 * starts false, so in day mode the layout's own colors stay untouched.
	 */
	private void updateTheme() {
		if (imeLayout == null) {
			return;
		}
		AppData.getInstance();
		boolean isNight = AppData.isNightMode();
		if(nightMode != isNight) {
			nightMode = isNight;
			
			Resources res = activity.getResources();
			imeLayout.setBackgroundColor(res.getColor(R.color.u4));

			commentEdit.setHintTextColor(res.getColor(R.color.u6));
			commentEdit.setTextColor(res.getColor(R.color.u9));

			ViewUtils.setViewBackground(dividerView, R.color.u5);
		}
	}

	/**
	 * flag true uses draft slot 1 with the cursor at the end; false uses slot 2 with the cursor at
	 * the start. The open time is taken after show().
	 */
	public final void showForItem(Notice item, boolean flag) {
		this.commentItem = item;
		this.cursorAtStart = !flag;
		this.draftType = flag ? 1 : 2;
		show();
		dialogOpenTime = System.currentTimeMillis();
	}

	@Override
	public final void onStop() {
		if(((Activity) activity).isFinishing()){
			activityAlive = false;
		}
	}

	/**
	 * Hiding the keyboard closes the dialog.
	 */
	@Override
	public final void onImeHidden() {
		if(!isShowing()) {
			return;
		}
		dismiss();
	}

	/**
	 * For item id 42, draftOne = digest("42") + "---hello" restores "hello". A mismatched or empty
	 * slot leaves cacheContent null, and setText(null) clears the field. The cursor then goes to
	 * the end of the text, or to 0 when cursorAtStart is set.
	 */
	protected final void restoreDraft() {
		if (commentEdit != null && commentItem != null) {
			if (!TextUtils.isEmpty(commentItem.userName)) {
				commentEdit.setHint(String.format(resources.getString(R.string.m0), commentItem.userName));
			} else {
				String hint = RepostConfig.getInstance().getRepostInputHint();
				if (!StringUtils.isEmpty(hint)) {
					commentEdit.setHint(hint);
				}
			}
			String cacheContent = null;
			Notice notice = this.commentItem;
			if (notice != null)
				switch (this.draftType) {
				case 1:
					String s111 = this.draftOne;
					String s1 = DigestUtils.md5Hex(String.valueOf(notice.id));
					if ((!StringUtils.isEmpty(s111))
							&& (s111.startsWith(s1 + "---"))) {
						cacheContent = s111.substring((s1 + "---").length());
					}
					break;
				case 2:
					String s222 = this.draftTwo;
					String s2 = DigestUtils.md5Hex(String.valueOf(notice.id));
					if ((!StringUtils.isEmpty(s222))
							&& (s222.startsWith(s2 + "---"))) {
						cacheContent = s222.substring((s2 + "---").length());
					}
					break;
				}
			commentEdit.setText(cacheContent);
		}

		updateTheme();
		
		if (commentEdit != null) {
			commentEdit.requestFocus();
			int st = 0;
			if(!(StringUtils.isEmpty(commentEdit.getText().toString())))
			{
				st = commentEdit.getText().length();
			}
			commentEdit.setSelection(this.cursorAtStart? 0:st);
			inputMethodManager.showSoftInput(commentEdit, 0);
		}
		cursorAtStart = false;
	}
	
	final void refreshSendState() {
		commentEdit.getText().length();
		updateSendEnabled();
	}
	
	/**
	 * Enabled only when the trimmed text is non-empty, so "  " keeps Send disabled.
	 */
	private void updateSendEnabled() {
		int len = commentEdit.getText().toString().trim().length();
		sendButton.setEnabled(len > 0);
	}

	@Override
	public final void onAccountRefresh(boolean hasLogin, int type) {
		if (hasLogin) {
			submitComment();
		}
	}

	/**
	 * When the user is not logged in, nothing is sent now; the registered onAccountRefresh sends
	 * after a successful login.
	 */
	public final void onPostClicked() {
		if (!account.isLogin()) {
			// A real Activity gets the auth screen with post-comment arguments; any other Context
			// goes through the registered AccountService.
			if (activity instanceof Activity) {
				Bundle args = AccountBundles.buildArgs(
						"title_post",
						"post_comment");
				
				SpipeData.getInstance();
				SpipeData.openAuthActivity((Activity) activity, args);
			} else {
				ProviderRegistry.getInstance(AccountService.class).startLogin(activity);
			}
			return;
		}

		submitComment();
	}

	public final long getPostDuration() {
		return postDuration;
	}

	/** 验证并提交评论请求 */
	private void submitComment() {
		// The network check comes first and changes no state.
		if(!NetworkUtils2.isNetworkAvailable(activity)) {
			ViewUtils.displayToastWithIcon(activity, R.drawable.yl, R.string.xj);
			return;
		}

		// No target item means there is nothing to post, so the dialog just closes.
		if(commentItem == null) {
			dismiss();
			return;
		}
		String comment = commentEdit.getText().toString();
		if (comment != null) {
			comment = comment.trim();
		}

		// Whitespace-only input is cleared from the field and not sent.
		if (comment == null || comment.length() == 0) {
			commentEdit.setText("");
			return;
		}

		// The limit applies to the trimmed text: 401 characters is rejected with a toast and
		// nothing is sent.
		if (comment.length() > 400) {
			ViewUtils.displayToastWithIcon(activity, R.drawable.yl, R.string.jd);
			return;
		}
		progressView.setVisibility(View.VISIBLE);
		// The dialog stays non-cancelable with progress visible until PostHandler handles the
		// task's message.
		setCancelable(false);

		// The text is written onto the shared Notice, which the task receives.
		commentItem.content = comment;
		
		EventLogger.onEvent(activity, "xiangping", "update_write_confirm");

		// For mark 1 the comment is prepended to the saved base title.
		if(commentItem.mark == 1) {
			if (titleItem != commentItem) {
				titleItem = commentItem;
				baseTitle = commentItem.title;
			}
			commentItem.title = comment + baseTitle;
		}
		
		if(postType == 0) {
			new CommentTask(activity, handler, commentItem).start();
		} else {
			new UpdateActionTask(activity, handler, commentItem).start();
		}
		
		// The active draft slot is cleared so that sent text is not restored the next time the
		// dialog opens.
		if (appConfig != null) {
			switch (draftType) {
			case 1:
				draftOne = null;
				break;
			case 2:
				draftTwo = null;
				break;
			}
		}
		account.unregisterAccountListener(this);
		postDuration = System.currentTimeMillis() - dialogOpenTime;
	}

	/** 对话框消失时按类型保存未发送的草稿 */
	final void onDialogDismissed() {
		if (draftType != 0) {
			if (dismissListener != null) {
				dismissListener.onDismiss();
			}
			String text;
			if (commentEdit != null) {
				text = commentEdit.getText().toString();
			} else {
				text = null;
			}
			if (!StringUtils.isEmpty(text)) {
				switch (draftType) {
				case 1:
					draftOne = DigestUtils.md5Hex(String.valueOf(commentItem.id)) + "---" + text;
					break;
				case 2:
					draftTwo = DigestUtils.md5Hex(String.valueOf(commentItem.id)) + "---" + text;
					break;
				}
				draftType = 0;
			}
		}
	}
	
	private AppData appConfig = AppData.getInstance();
	
    /**
     * Wrapped by WeakDialogListener in the constructor as both the show and dismiss listener.
     */
    private DialogStateListener imeListener = new UpdateDialogListener(this);


	/** 评论或回复对话框消失的监听器 */
	public interface DismissListener {

		void onDismiss();
	}
	
	/** 评论或回复成功失败 */
	public interface CommentPostCallback {

		void onCommentPostSuccess(Notice item);
		
		void onCommentPostError(Notice item);
	}
	
	/**
	 * Holds the dialog through a WeakReference, so a queued task message does not keep the dialog
	 * reachable; messages that arrive after it is collected are dropped.
	 */
	private static final class PostHandler extends Handler {

		WeakReference<CommentPostDialog> dialogRef;
		
		public PostHandler(CommentPostDialog dialog) {
			super();
			dialogRef = new WeakReference<CommentPostDialog>(dialog);
		}

		@Override
		public final void handleMessage(Message msg) {
			CommentPostDialog dialog = dialogRef.get();
			if(dialog == null) return;
			// After the activity has finished, only progress and cancelability are reset.
			if(!dialog.activityAlive){
                dialog.setCancelable(true);
                dialog.progressView.setVisibility(View.GONE);
				return;
			}
			// A message without an object is treated as neither success nor error.
			if (msg.obj == null) {
                dialog.setCancelable(true);
                dialog.progressView.setVisibility(View.GONE);
				return;
			}

			Notice item = null;
			if (msg.obj instanceof Notice) {
				item = (Notice) msg.obj;
			}
			
			switch (msg.what) {
			// Success: the field is cleared before dismiss, so onDialogDismissed finds no text to
			// save as a draft. Then a toast is shown and the callback is told; exceptions from the
			// callback are swallowed.
			case 1005: {
                dialog.setCancelable(true);
                dialog.progressView.setVisibility(View.GONE);
				if(item != null) {

					dialog.commentEdit.setText("");
					dialog.updateSendEnabled();
					
					if (dialog.isShowing())
						dialog.dismiss();
					
					ToastUtils.showToastResWithIcon(dialog.activity, R.string.yo, R.drawable.l_);

					try {
						if (dialog.callback != null && item != null) {
							dialog.callback.onCommentPostSuccess(item);
						}
					} catch (Exception e) {}
				}

				
			}
				break;
			// Error: the typed text stays in place for a retry, and Send is re-evaluated.
			case 1006: {

                dialog.setCancelable(true);
                dialog.progressView.setVisibility(View.GONE);
				if(item != null) {

					ToastUtils.showToastResWithIcon(dialog.activity, R.string.yn, R.drawable.yl);
					dialog.updateSendEnabled();
					if (dialog.callback != null)
						dialog.callback.onCommentPostError(item);
				}
				break;
			}
			// Unknown codes only unlock the dialog.
			default:
				dialog.setCancelable(true);
                dialog.progressView.setVisibility(View.GONE);
				break;
			}
			
		}
		
	}

}
