/*
 * Extends the app bridge with the commands that browser pages send. Each message's funcName
 * selects a case in handleCommand, which reads the params and then calls the BrowserJsHandler set
 * through setCallback or an app singleton. Each case either fills result or not, and returns a
 * flag to the base class. Unknown names fall through to the base handleCommand, and handleUri does
 * the same for every host except disable_overlay. Several commands finish the activity held in
 * contextRef as part of their work. fillPublicMethodNames and fillProtectedMethodNames add some of
 * these command names at those two levels.
 */
package com.ss.android.article.base.feature.app.browser.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.common.utility.StringUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model.BaseUser;
import com.ss.android.account.model.MineIncent;
import com.ss.android.account.useraction.UserActionManager;
import com.ss.android.article.base.feature.app.jsbridge.AppJsBridge;
import com.ss.android.article.base.helper.CityManager;
import com.ss.android.article.base.helper.LocationRequestDispatcher;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.common.util.ImmersiveStatusBar;
import com.ss.android.globalcard.impression.QuestionnaireManager;
import com.ss.android.newmedia.activity.browser.BrowserActivity;
import com.ss.android.newmedia.activity.browser.BrowserJsHandler;
import com.ss.android.newmedia.activity.browser.action.ChooseImageAction;
import com.ss.android.newmedia.activity.browser.action.CropImageAction;
import com.ss.android.newmedia.activity.browser.action.UploadImageAction;
import com.ss.android.newmedia.app.NightOverlayControl;
import com.ss.android.newmedia.helper.JsBridgeHandler;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.withdraw.bridge.WithdrawInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BrowserJsBridge extends AppJsBridge {
    /**
     * This is the handler most commands act on. It stays null until setCallback is called, and
     * commands that check it do nothing while it is null.
     */
    private BrowserJsHandler callback;

    public final void setCallback(BrowserJsHandler callback) {
        this.callback = callback;
    }

    @Override
    protected final boolean handleCommand(JsBridgeHandler.JsMessage message, JSONObject result) throws Exception {
        // A missing or empty funcName becomes "", so the switch never sees null, which would
        // throw. The empty name matches no case and goes to the base handler.
        String funcName = "";
        if (!TextUtils.isEmpty(message.funcName)) {
            funcName = message.funcName;
        }

        JSONObject params;
        switch (funcName) {
            case "setBrowserOpBtnVisible": {
                params = message.params;
                Activity activity = this.getActivity();
                // This command needs params, an activity and a callback; if any is missing,
                // nothing changes and the command returns false.
                if (params == null || activity == null) {
                    break;
                }

                if (this.callback == null) {
                    break;
                }

                // Each data item names a button by key. Only items with visible equal to 1 (the
                // default when the field is absent) are kept, so {"key":"share","visible":0} is
                // dropped.
                JSONArray items = params.optJSONArray("data");
                if (items != null && items.length() > 0) {
                    List<BrowserActivity.OperationButton> buttons = new ArrayList<>();

                    for (int i = 0; i < items.length(); ++i) {
                        JSONObject item = items.optJSONObject(i);
                        if (item != null) {
                            String key = item.optString("key");
                            int visible = item.optInt("visible", 1);
                            if (!StringUtils.isEmpty(key) && visible == 1) {
                                // The key is mapped to an index from 0 to 3 by its hash and then
                                // confirmed with equals. A key that matches none of the four keeps
                                // -1 and adds nothing.
                                byte buttonIndex = -1;
                                switch (key.hashCode()) {
                                    case -505242385:
                                        if (key.equals("copylink")) {
                                            buttonIndex = 1;
                                        }
                                        break;
                                    case 52172568:
                                        if (key.equals("openwithbrowser")) {
                                            buttonIndex = 2;
                                        }
                                        break;
                                    case 109400031:
                                        if (key.equals("share")) {
                                            buttonIndex = 3;
                                        }
                                        break;
                                    case 1085444827:
                                        if (key.equals("refresh")) {
                                            buttonIndex = 0;
                                        }
                                }

                                // The list keeps the page's order: keys share then refresh give
                                // [SHARE, REFRESH]. A repeated key is added twice.
                                switch (buttonIndex) {
                                    case 0:
                                        buttons.add(BrowserActivity.OperationButton.REFRESH);
                                        continue;
                                    case 1:
                                        buttons.add(BrowserActivity.OperationButton.COPYLINK);
                                        continue;
                                    case 2:
                                        buttons.add(BrowserActivity.OperationButton.OPEN_WITH_BROWSER);
                                        continue;
                                    case 3:
                                        buttons.add(BrowserActivity.OperationButton.SHARE);
                                }
                            }
                        }
                    }

                    // The handler is called whenever data had at least one item. If every item was
                    // filtered out, it receives an empty list.
                    this.callback.setBrowserOpBtnVisible(buttons);
                    break;
                }
                // A missing or empty data array calls nothing.
                break;
            }
            case "backButton": {
                params = message.params;
                if (params == null) {
                    break;
                }

                if (this.callback == null) {
                    break;
                }

                // Each style is applied only when its string is non-empty, so a page can change
                // one of icon, color and position and leave the others as they are.
                String icon = params.optString("icon");
                String color = params.optString("color");
                String position = params.optString("position");
                if (!StringUtils.isEmpty(icon)) {
                    this.callback.setBackBtnIconStyle(icon);
                }

                if (!StringUtils.isEmpty(color)) {
                    this.callback.setBackBtnColorStyle(color);
                }

                if (!StringUtils.isEmpty(position)) {
                    this.callback.setBackBtnPositionStyle(position);
                }
                break;
            }
            // Sets the flag to true; no command here ever clears it.
            case "disableHistory":
                if (this.callback != null) {
                    this.callback.setIsDisableHistory(true);
                }
                break;
            case "statusBar": {
                String color = message.params.optString("color");
                // "white" asks for light text (dark=false) and "black" for dark text. Any other
                // color leaves the font as it is.
                if ("white".equals(color)) {
                    this.updateStatusBarFontColor(false);
                } else if ("black".equals(color)) {
                    this.updateStatusBarFontColor(true);
                }

                // code is 1 only when immersive mode is supported and the SDK is at least M;
                // otherwise it is 0. The font change above is attempted either way.
                int code = 0;
                if (ImmersiveStatusBar.isImmersiveSupported()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        code = 1;
                    }
                }

                result.put("code", code);
                return true;
            }
            case "getStatusBarInfo": {
                // Without a live context the height cannot be computed, so the command ends with
                // false.
                if (this.contextRef.get() == null) {
                    break;
                }

                JSONObject info = new JSONObject();
                boolean enabled = ImmersiveStatusBar.isImmersiveSupported();
                info.put("isEnable", enabled);
                info.put("height", ImmersiveStatusBar.computeStatusBarHeight(this.contextRef.get(), false));
                // The info object goes under "code", giving the shape
                // {"code":{"isEnable":true,"height":<px>}}.
                result.put("code", info);
                return true;
            }
            case "setLocation": {
                Log.e("DetailTTAndroidObject", "[setLocation]  location = " + result);
                params = message.params;
                // The activity is finished before the city is stored. A city name that contains 服务
                // is not stored as the selected city.
                if (this.contextRef != null && params != null) {
                    ((Activity) this.contextRef.get()).finish();
                    String city = params.optString("city");
                    if (!TextUtils.isEmpty(city) && !city.contains("服务")) {
                        CityManager.getInstance(this.contextRef.get()).setSelectedCity(city);
                    }
                }

                return true;
            }
            case "setRequestLocation": {
                Log.e("DetailTTAndroidObject", "[setRequestLocation]  location = " + result);
                params = message.params;
                // Unlike setLocation, the activity is finished only if the context is one, and the
                // city is never stored here; it only gates the notice below.
                if (this.contextRef != null) {
                    Context context = this.contextRef.get();
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }

                if (params != null) {
                    String city = params.optString("city");
                    int requestCode = params.optInt("request_code", -1);
                    // The waiting request is notified only when request_code is 0 or more and the
                    // city is non-empty and free of 服务. The default of -1 therefore notifies
                    // nothing.
                    if (requestCode >= 0 && !TextUtils.isEmpty(city) && !city.contains("服务")) {
                        LocationRequestDispatcher.getInstance().notifyResult(requestCode);
                    }
                }
                return true;
            }
            case "page_state_change": {
                params = message.params;
                if (params != null) {
                    Context context = this.contextRef.get();
                    if (context != null) {
                        // An id that is missing or not a number stays 0 instead of failing the
                        // command.
                        long id = 0L;
                        long userId = 0L;

                        try {
                            userId = Long.parseLong(params.optString("user_id"));
                        } catch (Exception e) {
                        }

                        try {
                            id = Long.parseLong(params.optString("id"));
                        } catch (Exception e) {
                        }

                        // The user is built from both ids and then reads its follow flags from the
                        // same params.
                        BaseUser user = new BaseUser(userId, id);
                        user.extractIsFollowed(params);
                        user.extractIsFollowing(params);
                        // For type user_action, status overrides the following flag: 0 means not
                        // following, and any other number means following.
                        if ("user_action".equals(params.optString("type"))) {
                            user.setIsFollowing(params.optInt("status") != 0);
                        }

                        // The changed follow state goes to the app-wide user action manager.
                        UserActionManager.getInstance(context).notifyFollowStateChanged(user);
                    }
                }
                return true;
            }
            case "open_position_setting": {
                Context context = this.contextRef.get();
                if (context != null) {
                    // Open this app's details page in the system settings
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // GINGERBREAD and later open the system app-details screen for this package.
                    // Older systems use the settings app's InstalledAppDetails activity with the
                    // package name as an extra.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                    } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                        intent.setAction("android.intent.action.VIEW");
                        intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                        intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
                    }

                    context.startActivity(intent);
                    // After settings is opened, the calling activity is closed.
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
                return true;
            }
            case "takePicture":
                // Only camera requests are passed on; other types, missing params or a missing
                // handler are ignored.
                if (message != null && this.callback != null) {
                    if (message.params == null) {
                        break;
                    }

                    if (!"camera".equals(message.params.optString("type"))) {
                        break;
                    }

                    try {
                        // The params are copied through their JSON text, so adding callback_id
                        // does not change the message's own object.
                        params = new JSONObject(message.params.toString());
                        params.put("callback_id", message.callbackId);
                        this.callback.takePicture(params);
                    } catch (JSONException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
                break;
            // Same checks and copy as takePicture, but the result goes to takeAppPicture.
            case "takeAppPicture":
                if (message != null && this.callback != null) {
                    if (message.params == null) {
                        break;
                    }

                    if (!"camera".equals(message.params.optString("type"))) {
                        break;
                    }

                    try {
                        params = new JSONObject(message.params.toString());
                        params.put("callback_id", message.callbackId);
                        this.callback.takeAppPicture(params);
                    } catch (JSONException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
                break;
            case "choose_img": {
                int selectCount;

                try {
                    // A missing select_count reads as 0, which shows the error toast instead of
                    // opening the picker.
                    selectCount = message.params.optInt("select_count");
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    selectCount = 0;
                }

                if (selectCount == 0) {
                    ToastUtils.showToastText(this.getActivity(), "图片选择指令错误");
                } else {
                    ChooseImageAction action = new ChooseImageAction(message.callbackId, true, selectCount);
                    this.callback.chooseImage(action);
                }
                break;
            }
            case "edit_img": {
                int width = 0;
                int height = 0;
                String localPath = null;

                try {
                    // All three values are required. An empty path, or a width or height of 0,
                    // shows the crop error toast and stops.
                    localPath = message.params.optString("localPath");
                    width = message.params.optInt("width");
                    height = message.params.optInt("height");
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }

                if (TextUtils.isEmpty(localPath) || width == 0 || height == 0) {
                    ToastUtils.showToastText(this.getActivity(), "图片裁切指令错误");
                    break;
                }

                String fileUri = localPath;
                if (!localPath.startsWith("file://")) {
                    fileUri = "file://" + localPath;
                }

                CropImageAction action = new CropImageAction(message.callbackId, true, fileUri, width, height);
                this.callback.editImage(action);
                break;
            }
            case "do_command_array":
                try {
                    // The command list and callback id are sent as one object. The command returns
                    // false whether the handler call succeeds or not, and shows a toast on
                    // failure.
                    params = new JSONObject();
                    params.put("command_array", message.params.optJSONArray("command_array"));
                    params.put("callback_id", message.callbackId);
                    this.callback.doCommandCollection(params);
                    return false;
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    ToastUtils.showToastText(this.getActivity(), "合集指令错误");
                    return false;
                }
            case "upload_img":
                // uploadImages logs its own failures, and this command returns false.
                this.uploadImages(message);
                break;
            case "refresh_on_sign_success": {
                // Updates the cached incentive data in place: ContinueFCount goes up by one and
                // ActionStatus becomes 4. With no cached data, nothing happens.
                MineIncent incent = SpipeData.getInstance().getMineIncent();
                if (incent != null) {
                    incent.task7_info.ContinueFCount++;
                    incent.task7_info.ActionStatus = 4;
                }
                return true;
            }
            case "send_sms":
                try {
                    // Opens the SMS app with the number and text filled in; mobile_number 123
                    // gives smsto:123. Any failure, such as a missing data object, is only logged.
                    JSONObject data = message.params.optJSONObject("data");
                    String mobileNumber = data.optString("mobile_number");
                    String smsContent = data.optString("sms_content");
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SENDTO");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("sms_body", smsContent);
                    intent.setData(Uri.parse(String.format("smsto:%s", mobileNumber)));
                    // The activity starts from the application context, which is why NEW_TASK is
                    // set.
                    MainProcessApp.getAppContext().startActivity(intent);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                return true;
            case "wx_withdraw":
                try {
                    // A missing data object throws and is only logged. Otherwise the handler gets
                    // the amount as the string the page sent.
                    String withdrawAmount = message.params.optJSONObject("data").optString("withdraw_amount");
                    WithdrawInfo action = new WithdrawInfo(message.callbackId, withdrawAmount);
                    this.callback.startWXAuth(action);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                return true;
            case "cancel_success":
                this.callback.clearUserData();
                return true;
            case "onInterestSelected": {
                // Works like setRequestLocation: the activity is finished first, then data goes to
                // the questionnaire manager only when request_code is 0 or more.
                params = message.params;
                if (this.contextRef != null) {
                    Context context = this.contextRef.get();
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }

                if (params != null) {
                    String data = params.optString("data");
                    int requestCode = params.optInt("request_code", -1);
                    if (requestCode >= 0) {
                        QuestionnaireManager.getInstance().submitQuestionnaire(requestCode, data);
                    }
                }
                return true;
            }
            default:
                // Any other name, including "", is handled by the base bridge.
                return super.handleCommand(message, result);
        }

        // Every case that breaks out of the switch ends here with false.
        return false;
    }

    /**
     * Reads localPath_list, upload_type and source. A missing path list throws inside the try, so
     * nothing is uploaded and the error is only logged.
     */
    private void uploadImages(JsBridgeHandler.JsMessage message) {
        List<String> paths = new ArrayList<>();
        try {
            JSONArray pathArray = message.params.optJSONArray("localPath_list");

            for (int i = 0; i < pathArray.length(); ++i) {
                paths.add(pathArray.getString(i));
            }

            int uploadType = message.params.optInt("upload_type");
            String source = message.params.optString("source");
            UploadImageAction action = new UploadImageAction(message.callbackId, true, paths, uploadType);
            action.source = source;
            this.callback.uploadImage(action);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public final void handleUri(Uri uri) {
        // A null URI is ignored, and any exception while handling one is swallowed.
        if (uri != null) {
            try {
                String host = uri.getHost();
                // A URI with no host is dropped rather than passed to the base class.
                if (StringUtils.isEmpty(host)) {
                    return;
                }

                // Only the disable_overlay host is handled here; every other host goes to the base
                // handleUri.
                if (!"disable_overlay".equals(host)) {
                    super.handleUri(uri);
                    return;
                }

                Context context = null;
                if (this.contextRef != null) {
                    context = this.contextRef.get();
                }

                // The overlay can be turned off only when the context implements
                // NightOverlayControl. Otherwise the URI is dropped.
                if (!(context instanceof NightOverlayControl)) {
                    return;
                }

                ((NightOverlayControl) context).setDisableNightOverlay();
            } catch (Exception e) {
            }
        }

    }

    @Override
    protected final void fillPublicMethodNames(List<String> names) {
        // The base names come first, and then these four browser commands are added at the public
        // level.
        super.fillPublicMethodNames(names);
        names.add("setBrowserOpBtnVisible");
        names.add("disableHistory");
        names.add("statusBar");
        names.add("backButton");
    }

    @Override
    protected final void fillProtectedMethodNames(List<String> names) {
        super.fillProtectedMethodNames(names);
        // getStatusBarInfo is added at the protected level, unlike statusBar, which is public.
        names.add("getStatusBarInfo");
    }

    /**
     * dark is true for dark text. With no handler set, the request is dropped.
     */
    private void updateStatusBarFontColor(boolean dark) {
        if (this.callback == null) {
            return;
        }

        this.callback.setStatusBarFontColor(dark);
    }

    public BrowserJsBridge(Context context) {
        super(context);
    }
}
