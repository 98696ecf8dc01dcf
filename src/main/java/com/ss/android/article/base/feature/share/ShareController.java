package com.ss.android.article.base.feature.share;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.bytedance.frameworks.base.service.ServiceManager;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.account.SpipeData;
import com.ss.android.account.internal.AccountRefreshListener;
import com.ss.android.account.internal.SimpleActionThread;
import com.ss.android.account.v2.AccountService;
import com.ss.android.article.base.feature.user.social.ReportActivity;
import com.ss.android.article.common.share.utils.ShareDialogHelper;
import com.ss.android.auto.sharedialog.DialogModel;
import com.ss.android.auto.sharedialog.ShareModels;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.common.performance.ActivityUtils;
import com.ss.android.event.EventCommon;
import com.ss.android.event.EventDigg;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.globalcard.simplemodel.callback.IShareModel;
import com.ss.android.share.ShareEventReporter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShareController {
	Activity activity;
	IShareModel shareModel;
	ShareCallback callback;
	AccountRefreshListener loginListener;
	/**
	 * 4 by default; setFullReportType changes it to 6, and openReport passes whichever value is
	 * current to ReportActivity.
	 */
	private int reportType;

	public ShareController() {
		this.reportType = 4;
		this.loginListener = new com.ss.android.article.base.feature.share.AccountRefreshListener(this);
	}

	public final void setCallback(ShareCallback callback) {
		this.callback = callback;
	}

	public final void share(Activity activity, IShareModel shareModel,
			boolean simple) {
		// Null arguments or a dead activity return before any field is written, so the state from
		// an earlier share stays in place.
		if ((shareModel == null) || (activity == null)) {
			return;
		}
		if (!ActivityUtils.isActivityAlive(activity)) {
			return;
		}
		this.activity = activity;
		this.shareModel = shareModel;

		// Example: a full dialog for an item the user has not favored, dugg or buried gives 26,
		// 32, 28, 30, 23, because the favor entry is inserted at index 0 after the others are
		// added; a simple dialog holds only 23.
		ArrayList<DialogModel> actionModels = new ArrayList<DialogModel>();
		if (!simple) {
			actionModels.add(ShareModels.modelType32);
			// The digg and bury entries each come in two variants, chosen by whether the user has
			// already dugg or buried.
			if (shareModel.useDigg()) {
				actionModels.add(ShareModels.modelType29);
			} else {
				actionModels.add(ShareModels.modelType28);
			}
			if (shareModel.useBury()) {
				actionModels.add(ShareModels.modelType31);
			} else {
				actionModels.add(ShareModels.modelType30);
			}
			if (shareModel.isFavor()) {
				actionModels.add(0, ShareModels.modelType27);
			} else {
				actionModels.add(0, ShareModels.modelType26);
			}
		}
		actionModels.add(ShareModels.modelType23);

		ArrayList<DialogModel> platformModules = new ArrayList<DialogModel>();
		platformModules.add(ShareModels.weixinMoments);
		platformModules.add(ShareModels.weixin);
		platformModules.add(ShareModels.qq);
		platformModules.add(ShareModels.qzone);
		platformModules.add(ShareModels.sinaWeibo);
		platformModules.add(ShareModels.modelType5);
		platformModules.add(ShareModels.modelType7);

		JSONObject eventParams = new JSONObject();

		String contentType = ShareEventReporter.getInstance().getContentType();
		try {
			eventParams.put("position", "list");
			eventParams.put("log_pb", shareModel.getLogpb());
			eventParams.put("enter_from", "click_category");
			eventParams.put("group_id", shareModel.getGroupId());
			eventParams.put("category_name", "motor_car_video");
			eventParams.put("item_id", shareModel.getItemId());
			// Concatenating with an empty string stores the position as a string, not a number.
			eventParams.put("share_button_position", ""
					+ ShareEventReporter.getInstance().getSharePosition());
			eventParams.put("content_type", contentType);
		} catch (JSONException e) {
			ThrowableExtension.printStackTrace(e);
		}

		// Checked only after the parameters are built; a finishing activity gets no dialog,
		// although the fields above are already set.
		if (activity.isFinishing()) {
			return;
		}
		String miniProgramPath = shareModel.getMiniProgramPath();
		// The mini-program path serves as the share URL, the image URL also serves as the share
		// id, and the serialized event parameters travel as the source id.
		new ShareDialogHelper.ShareDialogBuilder(activity)
				.setShareUrl(miniProgramPath, contentType)
				.setImageUrl(shareModel.getImageUrl())
				.setDescription(shareModel.getAbstractContent())
				.setTitle(shareModel.getTitle())
				.setItem(
						new ShareDialogListener(this, shareModel, miniProgramPath,
								contentType)).setModels(platformModules)
				.setExtraItems(actionModels).setShareId(shareModel.getImageUrl())
				.setSourceId(eventParams.toString()).build().show();
	}

	public final void dismissShare() {
		if (this.callback != null) {
			this.callback.onDismiss();
		}
	}

	/**
	 * Requests the opposite of the current favor state on a background SimpleActionThread, and
	 * ShareFavorHandler receives its result. Only share sets shareModel, and it sets activity at
	 * the same time, so a non-null model means activity is set.
	 */
	final void toggleFavor() {
		if (this.shareModel == null) {
			return;
		}
		SimpleActionThread actionThread = new SimpleActionThread(
				this.activity.getApplicationContext(), new ShareFavorHandler(
						this), this.shareModel.getGroupId(),
				!this.shareModel.isFavor());
		actionThread.start();
	}

	private void showToast(int message) {
		if (this.activity != null) {
			ToastUtils.showToastResWithIcon(this.activity, message, 0);
		}
	}

	public final void setFullReportType() {
		this.reportType = 6;
	}

	public final void openReport() {
		if ((this.activity == null) || (this.activity.isFinishing())) {
			return;
		}
		Intent reportIntent = new Intent(this.activity, ReportActivity.class);
		// An empty id becomes 0; an id that is not numeric makes Long.parseLong throw
		// NumberFormatException.
		reportIntent.putExtra("group_id", TextUtils.isEmpty(shareModel.getGroupId())?0L:Long.parseLong(shareModel.getGroupId()));
		reportIntent.putExtra("item_id", !TextUtils.isEmpty(shareModel.getItemId())?Long.parseLong(shareModel.getItemId()):0L);
		reportIntent.putExtra("aggr_type", this.shareModel.getAggrType());
		reportIntent.putExtra("ad_id", this.shareModel.getAid());
		reportIntent.putExtra("report_type", this.reportType);
		this.activity.startActivity(reportIntent);
	}

	// Handles the bury (30, 31) and digg (28, 29) actions of the share dialog.
	static void handleDiggOrBury(ShareController controller, int actionType) {
		// Either action is refused with a toast when the user has already dugg or buried; when
		// both are set, the digg check wins.
		if (controller.shareModel != null) {
			if (actionType == 31 || actionType == 30) {
				if (controller.shareModel.useDigg()) {
					controller.showToast(R.string.y0);
					return;
				}
				if (controller.shareModel.useBury()) {
					controller.showToast(R.string.xz);
					return;
				}
				new EventCommon("rt_bury").log_pb(controller.shareModel.getLogpb()).enter_from(controller.shareModel.getEnterFrom())
						.group_id(String.valueOf(controller.shareModel.getGroupId())).item_id(String.valueOf(controller.shareModel.getItemId()))
						.demand_id("101573").page_id(GlobalStatManager.getCurPageId()).position("share").report();
				// The model's count and flag change locally before the request starts on its own
				// thread; this thread gets the action "bury" with 3, while the digg branch uses
				// "digg" with 2.
				controller.shareModel.setUserBuryCount(controller.shareModel.getUserBuryCount() + 1);
				controller.shareModel.setUserUserBury(true);
				new SimpleActionThread(controller.activity.getApplicationContext(), controller.shareModel.getGroupId(),
						controller.shareModel.getItemId(), controller.shareModel.getAggrType(), "bury", 3).start();
				return;
			}
			if (actionType == 29 || actionType == 28) {
				if (controller.shareModel.useDigg()) {
					controller.showToast(R.string.y0);
					return;
				}
				if (controller.shareModel.useBury()) {
					controller.showToast(R.string.xz);
					return;
				}
				new EventDigg().log_pb(controller.shareModel.getLogpb()).enter_from(controller.shareModel.getEnterFrom())
						.group_id(String.valueOf(controller.shareModel.getGroupId())).item_id(String.valueOf(controller.shareModel.getItemId()))
						.demand_id("101573").page_id(GlobalStatManager.getCurPageId()).position("share").report();
				controller.shareModel.setUserDiggCount(controller.shareModel.getUserDiggCount() + 1);
				controller.shareModel.setUserDigg(true);
				// Only the digg branch notifies the callback, because ShareCallback has no bury
				// method.
				if (controller.callback != null) {
					controller.callback.onDigg();
				}
				new SimpleActionThread(controller.activity.getApplicationContext(), controller.shareModel.getGroupId(),
						controller.shareModel.getItemId(), controller.shareModel.getAggrType(), "digg", 2).start();
			}
		}
	}

	// Toggles the favorite state, asking the user to log in first when needed.
	static void toggleFavorOrLogin(ShareController controller) {
		// A logged-in user toggles at once. Otherwise loginListener is registered with SpipeData
		// and the account service starts login with the application context, with no toggle here.
		if (SpipeData.getInstance().isLogin()) {
			controller.toggleFavor();
			return;
		}
		SpipeData.getInstance().registerAccountListener(controller.loginListener);
		ServiceManager.getService(AccountService.class).startLogin(controller.activity.getApplicationContext());
	}

	/**
	 * Set through setCallback: dismissShare forwards to onDismiss, and handleDiggOrBury calls
	 * onDigg after a local digg.
	 */
	public interface ShareCallback {
		void onDigg();

		void onDismiss();
	}
}
