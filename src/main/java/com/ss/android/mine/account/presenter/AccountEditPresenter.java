/*
 * Drives the profile edit screen: on create it sorts the logged-in user into one of three types,
 * asks the view to show that type, and starts one fetch of the user's audit record through
 * AuditResponseCallback. Audit records from that fetch and from a successful save are merged into
 * userAudit, copied into the shared SpipeData profile by applyCurrentModel, and shown by
 * refreshUserView. The setters collect pending avatar, name and description edits and enable the
 * save button; submitUserInfo sends them, and resetEditState then clears them and disables the
 * button again. onDestroy cancels a fetch that is still running.
 */
package com.ss.android.mine.account.presenter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.article.bridge.json.JsonHelper;
import com.bytedance.article.common.callback.CallbackWrapper;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.frameworks.base.mvp.BasePresenter;
import com.bytedance.retrofit2.RetrofitCall;
import com.bytedance.retrofit2.RetrofitCallback;
import com.ss.android.account.IAccountApi;
import com.ss.android.account.SpipeData;
import com.ss.android.account.internal.AvatarUploader;
import com.ss.android.account.model.UserAuditModel;
import com.ss.android.account.model.UserModel;
import com.ss.android.autoprice.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.mine.account.view.AccountEditView;
import com.ss.android.retrofit.RetrofitFactory;
import com.ss.android.rx.RxSchedulers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONObject;

public final class AccountEditPresenter extends BasePresenter<AccountEditView> {
	/**
	 * Marker for the user type codes 0, 1 and 2 held in userType; its source retention means it
	 * leaves no trace at run time.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface USER_TYPE {
	}

	/**
	 * Kept so that onDestroy can cancel the audit fetch if it has not finished.
	 */
	RetrofitCall<UserAuditModel> userAuditCall;
	/**
	 * Set while an audit fetch is running so that onCreate starts no second one;
	 * AuditResponseCallback clears it on both response and failure.
	 */
	boolean requesting;
	/**
	 * Created once in the constructor and passed through CallbackWrapper.wrap when the fetch is
	 * enqueued.
	 */
	RetrofitCallback<UserAuditModel> auditCallback;
	/**
	 * The three pending edit fields are sent by submitUserInfo, and resetEditState sets them back
	 * to null after each save result.
	 */
	private String description;
	private AvatarUploader accountHelper;
	private String avatarUrl;
	private String userName;
	/**
	 * 0 when SpipeData has a positive mediaId, 1 when the user is verified, otherwise 2; the
	 * constructor's value of 2 holds if onCreate finds no SpipeData.
	 */
	private int userType;
	private SpipeData spipeData;
	/**
	 * Null until the first fetch or save returns a record; after that mergeAuditModel updates it
	 * in place.
	 */
	private UserAuditModel userAudit;

	/**
	 * Blocks a second save while one is running.
	 */
	private boolean saving;

	public AccountEditPresenter(Context context) {
		super(context);
		requesting = false;
		saving = false;
		userType = 2;
		auditCallback = new AuditResponseCallback(this);
	}

	@Override
	public final void onCreate(Bundle savedState, Bundle state) {
		super.onCreate(savedState, state);
		spipeData = SpipeData.getInstance();
		// accountHelper is only taken when a view is attached, so onAvatarClick depends on this
		// having run with a view.
		if (hasMvpView()) {
			accountHelper = getView().getAccountHelper();
			// Save stays disabled until one of the setters records an edit.
			getView().enableSaveBtn(false);
		}

		if (spipeData != null) {
			// The media id is checked first, so a user who has one and is also verified counts as
			// type 0.
			if (spipeData.mediaId > 0L) {
				userType = 0;
			} else if (spipeData.isUserVerified()) {
				userType = 1;
			} else {
				userType = 2;
			}

			if (hasMvpView()) {
				getView().initUserType(userType);
			}
		}

		// Only a logged-in user with a positive id triggers the fetch, and the requesting flag
		// keeps a repeated onCreate from sending it twice.
		if (spipeData != null && spipeData.isLogin() && spipeData.getUserId() > 0L && !requesting) {
			requesting = true;
			userAuditCall = RetrofitFactory.createService("", IAccountApi.class).getUserAuditInfo();
			userAuditCall.enqueue(CallbackWrapper.wrap(auditCallback));
		}
	}

	public final int getUserType() {
		return userType;
	}

	public final SpipeData getSpipeData() {
		return spipeData;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		if (userAuditCall != null && !userAuditCall.isCanceled()) {
			userAuditCall.cancel();
		}
	}

	final void refreshUserView() {
		// Works on a snapshot of the merged audit record; the local profile below is rebuilt from
		// SpipeData on every call.
		UserAuditModel audit = userAudit;
		UserModel model;
		if (spipeData != null) {
			model = new UserModel();
			model.setAvatarUrl(spipeData.getAvatarUrl());
			model.setUserName(spipeData.getUserName());
			model.setDescription(spipeData.getUserDescription());
			// Cleared first; only the branches that actually show audit values set it back to
			// true.
			spipeData.showingAuditInfo = false;
		} else {
			model = null;
		}

		// Type 0: while the pgc record is auditing, each field prefers the audit value and falls
		// back to the local profile, with true as the first argument either way. Otherwise the
		// local profile is shown, with the third argument false when an audit expire time is set
		// and true when there is none or no record exists.
		if (userType == 0) {
			if (audit != null && audit.getPgcAuditModel() != null) {
				if (audit.getPgcAuditModel().isAuditing()) {
					if (hasMvpView() && audit.getPgcAuditModel().getAuditModel() != null) {
						if (!TextUtils.isEmpty(audit.getPgcAuditModel().getAuditModel().getAvatarUrl())) {
							getView().updateUserAvatar(true, Uri.parse(audit.getPgcAuditModel().getAuditModel().getAvatarUrl()), false);
						} else if (model != null && !TextUtils.isEmpty(model.getAvatarUrl())) {
							getView().updateUserAvatar(true, Uri.parse(model.getAvatarUrl()), false);
						}

						if (!TextUtils.isEmpty(audit.getPgcAuditModel().getAuditModel().getUserName())) {
							getView().updateUserName(true, audit.getPgcAuditModel().getAuditModel().getUserName(), false);
						} else if (model != null && !TextUtils.isEmpty(model.getUserName())) {
							getView().updateUserName(true, model.getUserName(), false);
						}

						if (!TextUtils.isEmpty(audit.getPgcAuditModel().getAuditModel().getDescription())) {
							getView().updateUserDesc(true, audit.getPgcAuditModel().getAuditModel().getDescription(), false);
						} else if (model != null && !TextUtils.isEmpty(model.getDescription())) {
							getView().updateUserDesc(true, model.getDescription(), false);
						}

						if (spipeData != null) {
							spipeData.showingAuditInfo = true;
						}
						return;
					}
				} else if (audit.getPgcAuditModel().getAuditExpireTime() > 0L) {
					if (model != null && hasMvpView()) {
						getView().updateUserAvatar(false, Uri.parse(model.getAvatarUrl()), false);
						getView().updateUserName(false, model.getUserName(), false);
						getView().updateUserDesc(false, model.getDescription(), false);
						return;
					}
				} else if (model != null && hasMvpView()) {
					getView().updateUserAvatar(false, Uri.parse(model.getAvatarUrl()), true);
					getView().updateUserName(false, model.getUserName(), true);
					getView().updateUserDesc(false, model.getDescription(), true);
					return;
				}
			} else if (model != null && hasMvpView()) {
				getView().updateUserAvatar(false, Uri.parse(model.getAvatarUrl()), true);
				getView().updateUserName(false, model.getUserName(), true);
				getView().updateUserDesc(false, model.getDescription(), true);
				return;
			}
		} else if (userType == 1) {
			// Type 1: only the name can come from the verified audit record; the avatar and
			// description below always come from the local profile.
			if (audit != null && audit.getVerifiedAuditModel() != null) {
				if (hasMvpView()) {
					if (audit.getVerifiedAuditModel().getAuditModel() != null && !TextUtils.isEmpty(audit.getVerifiedAuditModel().getAuditModel().getUserName())) {
						getView().updateUserName(true, audit.getVerifiedAuditModel().getAuditModel().getUserName(), false);
						if (spipeData != null) {
							spipeData.showingAuditInfo = true;
						}
					} else if (model != null && !TextUtils.isEmpty(model.getUserName())) {
						getView().updateUserName(false, model.getUserName(), true);
					}
				}
			} else if (model != null && hasMvpView()) {
				getView().updateUserName(false, model.getUserName(), true);
			}
			if (model != null && hasMvpView()) {
				getView().updateUserAvatar(false, Uri.parse(model.getAvatarUrl()), true);
				getView().updateUserDesc(false, model.getDescription(), true);
				return;
			}
		} else if (model != null && hasMvpView()) {
			getView().updateUserAvatar(false, Uri.parse(model.getAvatarUrl()), true);
			getView().updateUserName(false, model.getUserName(), true);
			getView().updateUserDesc(false, model.getDescription(), true);
		}
	}

	public final void onAvatarClick() {
		// Needs accountHelper from onCreate; without an attached view at that time it is still
		// null here.
		onEvent("account_setting_avatar");
		accountHelper.showChooser();
	}

	/**
	 * Each setter only records the value and enables save; nothing is sent until submitUserInfo.
	 */
	public final void setAvatarUrl(String value) {
		avatarUrl = value;
		if (hasMvpView()) {
			getView().enableSaveBtn(true);
		}
	}

	public final void setDescription(String value) {
		description = value;
		if (hasMvpView()) {
			getView().enableSaveBtn(true);
		}
	}

	public final String getDescription() {
		return description;
	}

	public final void setUserName(String value) {
		userName = value;
		if (hasMvpView()) {
			getView().enableSaveBtn(true);
		}
	}

	/**
	 * Sends the pending edits only for a logged-in user with a positive id, and only when no save
	 * is running. The context is cast to LifecycleOwner to bind the subscription, so it must be
	 * one. A "success" reply carries an audit record in data that is merged and applied with
	 * notification; an "error" reply shows data.description as a toast.
	 */
	public final void submitUserInfo() {
		if (spipeData != null && spipeData.isLogin() && spipeData.getUserId() > 0L && !saving) {
			saving = true;
			RetrofitFactory.createRxService("", IAccountApi.class).saveUserInfo(userName, description, avatarUrl)
					.map(JSONObject::new)
					.compose(RxSchedulers.applySchedulers())
					.as(RxSchedulers.bindLifecycle((android.arch.lifecycle.LifecycleOwner) getContext()))
					.subscribe(result -> {
						if (result != null) {
							JSONObject object = result;
							String message = object.optString("message");
							if (message == null) {
								return;
							}
							if (message.equals("success")) {
								JSONObject jsonObject = object.getJSONObject("data");
								if (jsonObject == null) {
									return;
								}
								JsonHelper.getInstance();
								UserAuditModel model = JsonHelper.fromJson(jsonObject.toString(), UserAuditModel.class);
								if (model == null) {
									return;
								}
								// Merged first so that applyCurrentModel reads the fresh current
								// model.
								mergeAuditModel(model);
								// true lets SpipeData be notified and a toast name the changed
								// field.
								applyCurrentModel(true);
								if (!TextUtils.isEmpty(model.getDescription())) {
									showToast(model.getDescription());
								}
								// Refreshed after applying, because refreshUserView reads its
								// local values from SpipeData.
								refreshUserView();
								saving = false;
								resetEditState();
								return;
							}
							if (message.equals("error")) {
								JSONObject jsonObject = object.getJSONObject("data");
								if (jsonObject == null) {
									return;
								}
								String errorText = jsonObject.optString("description");
								showToast(errorText == null ? "" : errorText);
								saving = false;
								refreshUserView();
								resetEditState();
							}
						}
					}, throwable -> {
						// A failed request, or a reply the map step cannot parse as JSON, ends
						// here with a fixed toast.
						ViewUtils.showToast(getContext(), R.drawable.ic_toast_info, R.string.yf);
						saving = false;
						refreshUserView();
						resetEditState();
					});
		}
	}

	/**
	 * Clears the edits so that the next save sends only what is changed after this point.
	 */
	private void resetEditState() {
		description = null;
		avatarUrl = null;
		userName = null;
		if (hasMvpView()) {
			getView().enableSaveBtn(false);
		}
	}

	/**
	 * The first record is kept whole; later ones are folded in part by part, so parts missing from
	 * a new record keep their old values.
	 */
	void mergeAuditModel(UserAuditModel newAudit) {
		if (newAudit == null) {
			return;
		}
		if (userAudit == null) {
			userAudit = newAudit;
			return;
		}
		userAudit.setPgcAuditModel(mergeAuditInfo(userAudit.getPgcAuditModel(), newAudit.getPgcAuditModel()));
		userAudit.setVerifiedAuditModel(mergeAuditInfo(userAudit.getVerifiedAuditModel(), newAudit.getVerifiedAuditModel()));
		userAudit.setCurrentModel(mergeUserModel(userAudit.getCurrentModel(), newAudit.getCurrentModel()));
	}

	/**
	 * Updates model in place from other. A positive expire time in other replaces the old one,
	 * otherwise the old one stays (old 100 and new 0 keeps 100), and the auditing flag is always
	 * taken from other. Returns other when model is null, and model when other is null.
	 */
	private static UserAuditModel.AuditModel mergeAuditInfo(UserAuditModel.AuditModel model, UserAuditModel.AuditModel other) {
		if (other != null) {
			if (model != null) {
				long auditExpireTime = model.getAuditExpireTime();
				long auditExpireTime1 = other.getAuditExpireTime();
				model.setAuditExpireTime(auditExpireTime1 > 0L ? auditExpireTime1 : auditExpireTime);
				model.setAuditModel(mergeUserModel(model.getAuditModel(), other.getAuditModel()));
				model.isAuditing();
				model.setAuditing(other.isAuditing());
				return model;
			}
			return other;
		}
		return model;
	}

	/**
	 * Merges field by field through pickValue, returning whichever side exists when only one is
	 * non-null.
	 */
	private static UserModel mergeUserModel(UserModel model, UserModel other) {
		if (other != null) {
			if (model != null) {
				model.setAvatarUrl(pickValue(model.getAvatarUrl(), other.getAvatarUrl()));
				model.setUserName(pickValue(model.getUserName(), other.getUserName()));
				model.setDescription(pickValue(model.getDescription(), other.getDescription()));
				return model;
			}
			return other;
		}
		return model;
	}

	/**
	 * Prefers incoming whenever it is non-null: (null, "b") gives "b", ("a", "b") gives "b", and
	 * ("a", null) gives "a", so a null from the server never clears a value.
	 */
	private static String pickValue(String current, String incoming) {
		if (current == null) {
			return incoming;
		}
		if (incoming != null && !incoming.equals(current)) {
			return incoming;
		}
		return current;
	}

	/**
	 * Copies each non-null field of the merged current model into SpipeData when it differs, and
	 * updates the screen name together with the user name. With shouldNotify, any change calls
	 * notifyActionResult, and a toast names the change only when exactly one field changed;
	 * changing both avatar and name gives no toast. The fetch path passes false and the save path
	 * passes true.
	 */
	void applyCurrentModel(boolean shouldNotify) {
		if (userAudit != null && userAudit.getCurrentModel() != null) {
			UserModel currentModel = userAudit.getCurrentModel();
			if (spipeData != null) {
				boolean avatarChanged = false;
				if (currentModel.getAvatarUrl() != null && (spipeData.getAvatarUrl() == null || !currentModel.getAvatarUrl().equals(spipeData.getAvatarUrl()))) {
					spipeData.setAvatarUrl(currentModel.getAvatarUrl());
					avatarChanged = true;
				}

				boolean nameChanged = false;
				if (currentModel.getUserName() != null && (spipeData.getUserName() == null || !currentModel.getUserName().equals(spipeData.getUserName()))) {
					spipeData.setUserName(currentModel.getUserName());
					spipeData.setScreenName(currentModel.getUserName());
					nameChanged = true;
				}

				boolean descChanged = false;
				if (currentModel.getDescription() != null && (spipeData.getUserDescription() == null || !currentModel.getDescription().equals(spipeData.getUserDescription()))) {
					spipeData.setUserDescription(currentModel.getDescription());
					descChanged = true;
				}

				if (avatarChanged || nameChanged || descChanged) {
					if (shouldNotify) {
						spipeData.notifyActionResult(true, 0, null);
						if (avatarChanged && !nameChanged && !descChanged) {
							ViewUtils.showToast(getContext(), R.drawable.ic_toast_done, R.string.avatar_updated);
						} else if (nameChanged && !avatarChanged && !descChanged) {
							ViewUtils.showToast(getContext(), R.drawable.ic_toast_done, R.string.user_name_updated);
						} else if (descChanged && !avatarChanged && !nameChanged) {
							ViewUtils.showToast(getContext(), R.drawable.ic_toast_done, R.string.description_updated);
						}
					}
				}
			}
		}
	}

	/**
	 * Every event from this screen is logged under the category "edit_profile".
	 */
	public final void onEvent(String s) {
		trackEvent("edit_profile", s);
	}

	/**
	 * Skipped when the presenter has no context.
	 */
	public final void trackEvent(String category, String action) {
		Context context = getContext();
		if (context != null) {
			EventLogger.onEvent(context, category, action);
		}
	}

	/**
	 * Silently does nothing without a context.
	 */
	public final void showToast(String text) {
		Context context = getContext();
		if (context != null) {
			ViewUtils.showToast(context, R.drawable.ic_toast_info, text);
		}
	}
}
