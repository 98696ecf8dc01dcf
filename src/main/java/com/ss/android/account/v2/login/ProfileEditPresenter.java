/*
 * Presenter for a profile edit screen where the user picks an avatar and a nickname. onCreate may
 * propose a name from the first account of a fixed account type. It also deletes any old avatar
 * file and registers for account results. The image flow goes from a picker or camera result,
 * through the crop activity, to a preview, with every step writing to or reading from avatarFile.
 * saveProfile uploads that file through SaveProfileCallback when it exists and then updates the
 * name, or updates the name directly. The name change reports back through onActionResult, which
 * posts AccountFlag(true) on success or shows a mapped error.
 */
package com.ss.android.account.v2.login;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.base.mvp.BaseMvpPresenter;
import com.bytedance.frameworks.registry.ProviderRegistry;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.account.AccountDelegate;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model2.AccountFlag;
import com.ss.android.account.helper.AccountEventTracker;
import com.ss.android.account.helper.AccountFileUtils;
import com.ss.android.account.helper.AccountLogger;
import com.ss.android.account.internal.ActionResultListener;
import com.ss.android.account.v2.AccountService;
import com.ss.android.account.v2.b.AccountApi;
import com.ss.android.account.v2.b.ResultCallback;
import com.ss.android.account.v2.view.AccountShareView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.image.Image;
import com.ss.android.messagebus.EventBus;
import com.ss.android.utils.FileUriUtils;

import java.io.File;

public final class ProfileEditPresenter
        extends BaseMvpPresenter<AccountShareView>
        implements ActionResultListener{
    /**
     * Request layer for name lookups and photo uploads; SaveProfileCallback saves the uploaded
     * image URL through a separate service.
     */
    private AccountApi loginModel;
    /**
     * Pending avatar upload; cancelRequests cancels it along with the other pending calls.
     */
    private ResultCallback<String> uploadCallback;
    private ResultCallback<Void> saveCallback;
    /**
     * Pending name lookup started in onCreate; cancelRequests cancels it.
     */
    private ResultCallback<String> nameCallback;
    private String source;

    /**
     * Nickname last sent by updateUserName, used only in the 107 error message.
     */
    private String userName;
    /**
     * Shared target of the crop output, the preview and the upload; SaveProfileCallback deletes it
     * after a successful upload.
     */
    File avatarFile;

    /**
     * Package-private so AuditResponseConsumer can write the saved avatar, name and description
     * into it.
     */
    SpipeData spipeData = SpipeData.getInstance();

    public ProfileEditPresenter(Context context) {
        super(context);
        loginModel = new AccountApi(context);
    }

    @Override
    public final void onCreate(Bundle state, Bundle savedState) {
        // 1. Check login and fill default name
        boolean isLogin = ProviderRegistry.getInstance(AccountService.class).getDelegate().isLoggedIn();
        if (isLogin) {
            try {
                AccountManager accountManager = AccountManager.get(getContext());
                // Only the first account of this type is used; with none, or with an empty name,
                // nothing is proposed.
                Account[] accounts = accountManager.getAccountsByType("com.tencent.mm.account");
                if (accounts != null && accounts.length > 0) {
                    String defaultName = accounts[0].name;
                    if (!TextUtils.isEmpty(defaultName)) {
                        // Offline, the local account name is shown directly; online, the server's
                        // reply is shown, and UserNameCallback falls back to the local name when
                        // the request fails.
                        if (!NetworkUtils2.isNetworkAvailable(getContext())) {
                            // If network not connected, use wechat default name
                            if (hasMvpView()) {
                                getMvpView().showMessage(defaultName);
                            }
                        } else {
                            // If network is available, use the name returned by the server, or the wechat default name on error
                            nameCallback = new UserNameCallback(this, defaultName);
                            loginModel.sendVerifyCode(defaultName, nameCallback);
                        }
                    }
                }
            } catch (Exception e) {
                // An exception from the account lookup or the request is printed and ignored, so
                // the file setup and listener registration below still run.
                ThrowableExtension.printStackTrace(e);
            }
        }
        // 2. Initialize image save path
        File imageDirectory = AccountFileUtils.getDirectory(getContext(), "head");
        // The file is removed so that hasAvatarFile is true only after a crop in this session
        // writes a new one.
        avatarFile = new File(imageDirectory, "head.data");
        if (avatarFile.exists()) {
            //Delete previously stored temporary upload files
            avatarFile.delete();
        }
        // 3. Register for account status callbacks
        spipeData.registerSecondaryListener(this);
        // 4. Source for tracking
        if (state != null) {
            source = state.getString("extra_source");
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        spipeData.unregisterSecondaryListener(this);
        cancelRequests();
    }

    /**
     * Each callback is cancelled and cleared only if present, so repeated calls are harmless.
     */
    public final void cancelRequests() {
        if (uploadCallback != null) {
            uploadCallback.cancel();
            uploadCallback = null;
        }
        if (saveCallback != null) {
            saveCallback.cancel();
            saveCallback = null;
        }
        if (nameCallback != null) {
            nameCallback.cancel();
            nameCallback = null;
        }
    }

    public final void refreshAvatar() {
        if (hasMvpView()) {
            getMvpView().showFile(avatarFile);
        }
    }

    /**
     * Business order: upload image -> verify image -> update nickname -> update nickname callback
     */
    public final void saveProfile(String nickname, boolean bySkip) {
        // The confirm click is tracked before any validation, so rejected attempts are counted
        // too.
        reportEvent("profile_settings_click_confirm", source);
        // 1. Validate nickname
        if (bySkip || !TextUtils.isEmpty(nickname)) {
            // no op
        } else {
            if (hasMvpView()) {
                getMvpView().showMessageWithFlag(getContext().getString(R.string.ax, spipeData.getUserName()), hasAvatarFile());
            }
            return;
        }
        if (hasMvpView()) {
            getMvpView().showLoadingDialog();
        }

        // 2. Start uploading
        if (hasAvatarFile()) {
            uploadCallback = new SaveProfileCallback(this, nickname);
            loginModel.uploadPhoto(avatarFile.getAbsolutePath(), uploadCallback);
        } else {
            updateUserName(nickname);
        }
    }

    public final void skipProfile() {
        reportEvent("profile_settings_click_skip", source);

        if (hasMvpView()) {
            // Skipping only tracks the click and shows the name prompt; nothing is uploaded or
            // changed.
            getMvpView().showMessageWithFlag(getContext().getString(R.string.ax, spipeData.getUserName()), false);
        }
    }

    public final void showNamePrompt() {
        if (hasMvpView()) {
            getMvpView().showMessageWithFlag(getContext().getString(R.string.ax, spipeData.getUserName()), false);
        }
    }

    private boolean hasAvatarFile() {
        // The path must exist and be a regular file; a directory at that path does not count.
        return avatarFile.exists() && avatarFile.isFile();
    }

    void updateUserName(String name) {
        if (hasMvpView()) {
            getMvpView().showLoadingDialog();
        }
        // Stored before the call so that a 107 error in onActionResult can name the requested
        // nickname.
        this.userName = name;
        spipeData.startPlatformBind(getContext(), name);
    }

    ///////////////////
    // -- Image ops --
    ///////////////////

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any non-OK result, including a cancelled pick or crop, ends here for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Request 101 crops avatarFile itself through a file URI, with fromCamera set; an
            // exception while building the URI is ignored.
            case 101: {
                try {
                    cropImage(FileUriUtils.getFileUri(getContext(), avatarFile), true);
                } catch (Exception e) {
                }
            }
            break;
            // Request 100 takes the picked image; a null intent does nothing.
            case 100: {
                if (intent != null) {
                    Uri originalUri = intent.getData();
                    String imagePath = AccountDelegate.getInstance().resolveUriPath(getContext(), originalUri);
                    // A path that cannot be resolved, or a file that no longer exists, shows the
                    // same toast and stops before cropping.
                    if (StringUtils.isEmpty(imagePath)) {
                        ToastUtils.showToastResWithIcon(getContext(),
                                R.string.tz, R.drawable.yl);
                        return;
                    } else if (!new File(imagePath).exists()) {
                        ToastUtils.showToastResWithIcon(getContext(),
                                R.string.tz, R.drawable.yl);
                        return;
                    }
                    Uri uri = originalUri;
                    // A plain file URI is rebuilt from the resolved path through
                    // AccountDelegate.buildUri; other schemes go to the crop as they are.
                    if ("file".equals(originalUri.getScheme())) {
                        // "file://"...
                        uri = AccountDelegate.getInstance().buildUri(getContext(), imagePath);
                    }

                    cropImage(uri, false);
                }
            }
            break;
            // Request 102 is the crop started by cropImage; an empty or missing avatarFile means
            // the crop wrote nothing, so a toast is shown instead of a preview.
            case 102: {
                if (avatarFile.exists() && avatarFile.length() > 0) {
                    Image previewImage = new Image();
                    previewImage.local_uri = Uri.fromFile(avatarFile).toString();
                    if (hasMvpView()) {
                        getMvpView().showImage(previewImage);
                    }
                } else {
                    ToastUtils.showToastResWithIcon(getContext(), R.string.tz, R.drawable.yl);
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Starts the crop activity with request code 102 so that its output in avatarFile reaches the
     * 102 branch of onActivityResult.
     */
    private void cropImage(Uri uri, boolean fromCamera) {
        if (uri == null) {
            return;
        }

        Intent intent = new Intent("com.android.camera.action.CROP");
        try {
            if (fromCamera) {
                // A camera image is passed as is, with read permission granted to the crop
                // activity.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                // For a picked image, a last segment with a colon is cut to the part after the
                // first colon on KitKat and later. For example "image:42" becomes "42".
                String lastSeg = uri.getLastPathSegment();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                        && !StringUtils.isEmpty(lastSeg)
                        && lastSeg.contains(":")) {
                    lastSeg = lastSeg.split(":")[1];
                }
                try {
                    // The numeric id becomes a MediaStore external image URI, such as
                    // ".../images/media/42"; a segment that is not a number leaves the original
                    // URI.
                    uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.parseLong(lastSeg));
                } catch (Throwable th) {
                    //nop
                }
            }
            // A 1:1 crop scaled to 360 by 360 and saved as JPEG into avatarFile, which is where
            // hasAvatarFile, the preview and the upload look for it.
            intent.putExtra("return-data", false);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("scale", true);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 360);
            intent.putExtra("outputY", 360);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true);
            intent.putExtra("scaleUpIfNeeded", true);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(avatarFile));
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // An exception from starting the crop, such as no activity handling the action, is
        // swallowed, and the avatar stays unchanged.
        try {
            if (hasMvpView()) {
                getMvpView().startActivityForResult(intent, 102);
            }
        } catch (Exception e) {
        }
    }

    ///////////////////////////
    // -- Account callbacks --
    ///////////////////////////

    @Override
    public final void onActionResult(boolean success, int apiResultCode, String apiResultMessage) {
        if (hasMvpView()) {
            getMvpView().dismissLoadingDialog();
        }
        // Success only posts AccountFlag(true) and shows no message.
        if (success) {
            EventBus.post(new AccountFlag(true));
            return;
        }

        String resultMessage = apiResultMessage;
        // 106 and 107 get their own strings, with 107 naming the requested nickname; any other
        // code keeps the server message, or uses a generic string when that message is empty.
        switch (apiResultCode) {
            case 106:
                resultMessage = getContext().getString(R.string.zd);
                break;
            case 107:
                resultMessage = getContext().getString(R.string.ze, userName);
                break;
            default:
                if (TextUtils.isEmpty(apiResultMessage)) {
                    resultMessage = getContext().getString(R.string.yf);
                }
                break;
        }
        if (hasMvpView()) {
            getMvpView().showError(resultMessage);
        }

        // Log error
        AccountLogger.getInstance();
        // The failure is logged with its code and the message that was shown.
        AccountLogger.logEvent("empty", "113_change_name_event",
                apiResultCode, resultMessage,
                "account module & AccountProfilePresenter.java ");
    }

    private void reportEvent(String eventBame, String source) {
        AccountEventTracker.trackEvent(getContext(), eventBame, source);
    }
}
