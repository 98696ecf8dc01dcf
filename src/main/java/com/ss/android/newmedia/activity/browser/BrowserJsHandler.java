/*
 * Requests a browser screen handles on behalf of its page. Upload, choose and crop requests arrive
 * as BrowserAction objects that carry their own execute step. Picture taking and collection
 * commands take raw JSON. The other calls set history, back button, status bar and operation
 * button options, clear user data or start auth with a WithdrawInfo.
 */
package com.ss.android.newmedia.activity.browser;

import com.ss.android.newmedia.activity.browser.action.ChooseImageAction;
import com.ss.android.newmedia.activity.browser.action.CropImageAction;
import com.ss.android.newmedia.activity.browser.action.UploadImageAction;
import com.ss.android.withdraw.bridge.WithdrawInfo;

import java.util.List;

import org.json.JSONObject;

public interface BrowserJsHandler {
    void uploadImage(UploadImageAction action);
    void takePicture(JSONObject obj);
    void takeAppPicture(JSONObject obj);
    void chooseImage(ChooseImageAction action);
    void editImage(CropImageAction action);
    void clearUserData();
    void setIsDisableHistory(boolean flag);
    void setBackBtnPositionStyle(String str);
    void setStatusBarFontColor(boolean flag);
    void setBrowserOpBtnVisible(List<BrowserActivity.OperationButton> btnList);
    void setBackBtnColorStyle(String str);
    void setBackBtnIconStyle(String str);
    void doCommandCollection(JSONObject obj);
    void startWXAuth(WithdrawInfo withdrawInfo);
}
