/*
 * Builds a DriversVideoModel feed card on the device from a VideoUploadInfo, without any request.
 * Its fields, labels, cover images and an sslocal detail URL are filled from the upload info and
 * the current time, and the model is marked native and fromMock.
 */
package com.ss.android.globalcard.followcar;

import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.bean.AutoLabelBean;
import com.ss.android.globalcard.bean.DiscussLabelBean;
import com.ss.android.globalcard.bean.ImageUrlBean;
import com.ss.android.globalcard.bean.ThreadCellImageBean;
import com.ss.android.globalcard.bean.UgcUserInfoBean;
import com.ss.android.globalcard.simplemodel.DriversVideoModel;
import com.ss.android.model.VideoUploadInfo;

import java.util.ArrayList;

public final class VideoModelFactory {
    public static DriversVideoModel buildDriversVideoModel(VideoUploadInfo info, int position) {
        // Null input yields null rather than an empty card, so callers must check the result.
        if (info == null) {
            return null;
        }
        final DriversVideoModel model = new DriversVideoModel();
        model.setFeedType(position);
        // Only position 0 also gets a server type; other positions keep the model's default.
        if (position == 0) {
            model.setServerType("2307");
        }
        model.setHotTime(String.valueOf(System.currentTimeMillis()));
        model.setNative(true);

        UgcUserInfoBean userInfoBean = new UgcUserInfoBean();
        userInfoBean.avatarUrl = GlobalCardModuleCallbacks.getSpipeDataCallback().getSpipeSessionId();
        userInfoBean.name = GlobalCardModuleCallbacks.getSpipeDataCallback().getSpipeToken();
        userInfoBean.userId = String.valueOf(GlobalCardModuleCallbacks.getSpipeDataCallback().getSpipeUserId());
        model.user_info = userInfoBean;
        model.fromMock = true;

        model.content = info.getDesc();
        model.title = info.getDesc();
        model.video_thumb_url = new ImageUrlBean();
        model.video_thumb_url.width = info.getWidth();
        model.video_thumb_url.height = info.getHeight();
        model.video_thumb_url.url = "file://" + info.getCoverPath();
        model.localPath = info.getOutputFile();
        model.image_list = new ArrayList<>();
        ThreadCellImageBean coverImage = new ThreadCellImageBean("file://" + info.getCoverPath(), 0);
        coverImage.width = info.getWidth();
        coverImage.height = info.getHeight();
        model.image_list.add(coverImage);

        model.auto_label = new AutoLabelBean();
        model.auto_label.name = info.getSeriesName();
        model.activity_label = new AutoLabelBean();
        model.activity_label.name = info.getActName();
        model.videoUploadInfo = info;

        // One timestamp string serves as thread_id, video_id and the media_id in open_url, so all
        // three match. It is read separately from the hot time set above, so the two may differ
        // slightly.
        final String threadId = String.valueOf(System.currentTimeMillis());
        model.thread_id = threadId;
        model.video_id = threadId;
        model.read_count = 0;
        model.setPageId(GlobalStatManager.getCurPageId());

        model.discuss_label = new DiscussLabelBean();
        // The series name is used here as well as for auto_label.
        model.discuss_label.name = info.getSeriesName();

        // The detail URL repeats the id, size, local path, labels and title as query parameters,
        // plus mock_data_from_url=1.
        final UrlBuilder builder = new UrlBuilder("sslocal://ugc_detail");
        builder.addParam("media_id", threadId);
        builder.addParam("wid", info.getWidth());
        builder.addParam("hei", info.getHeight());
        builder.addParam("local_path", model.localPath);
        builder.addParam("mock_data_from_url", 1);
        builder.addParam("auto_label", info.getSeriesName());
        builder.addParam("activity_label", info.getActName());
        builder.addParam("title", model.title);
        model.open_url = builder.build();
        return model;
    }
}
