/*
 * Uploads local image files for a page request through the registered network service's uploader,
 * and UploadResultHandler receives the outcome. fromJson builds the action from a JSON object
 * holding localPath_list, upload_type and source.
 */
package com.ss.android.newmedia.activity.browser.action;

import android.app.Activity;

import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.commonlib.CommonLibRegistry;
import com.ss.android.module.network.NetworkService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UploadImageAction extends BrowserAction {
    public List<String> localPaths;
    public int uploadType;
    public String source;//上传图片的来源

    public UploadImageAction(String url, boolean reportable, List<String> localPaths, int uploadType) {
        super(url, reportable);
        this.localPaths = localPaths;
        this.uploadType = uploadType;
    }

    @Override
    public final void execute(Activity activity) {
        // A missing network service and a null uploader both lead to the failure branch.
        NetworkService.Uploader uploader = CommonLibRegistry.getNetworkService() != null
                ? CommonLibRegistry.getNetworkService().getUploader() : null;
        // An empty or null path list is also a failure, without calling the uploader.
        if (localPaths != null && localPaths.size() != 0 && uploader != null) {
            uploader.upload(uploadType, localPaths, new UploadResultHandler(this, activity));
        } else {
            // Forcing reportable makes this failure reach BrowserAction.report even for actions
            // created unreportable, such as those built by fromJson.
            reportable = true;
            report(this, "fail", "上传图片错误", 2);
            ToastUtils.showLongToastText(activity.getApplicationContext(), "上传图片错误");
        }
    }

    public static UploadImageAction fromJson(String url, JSONObject image_obj) throws Exception {
        JSONArray localPathArray = image_obj.optJSONArray("localPath_list");
        // getInt throws when upload_type is missing. A missing localPath_list leaves
        // localPathArray null, so the loop throws. Either way the exception goes to the caller.
        int uploadType = image_obj.getInt("upload_type");
        String source=image_obj.optString("source");
        List<String> localPaths = new ArrayList();
        for (int i = 0; i < localPathArray.length(); ++i) {
            String pathUrl = localPathArray.getString(i);
            localPaths.add(pathUrl);
        }
        // Created with reportable false, so a later success is reported only if someone sets the
        // flag.
        UploadImageAction action= new UploadImageAction(url, false, localPaths, uploadType);
        action.source=source;
        return action;
    }
}
