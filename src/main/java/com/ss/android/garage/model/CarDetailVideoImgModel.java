/*
 * Model for one strip tile, adding a tag, a cover title and a display type to the video model;
 * transDatas turns a card's beans into these tiles.
 */
package com.ss.android.garage.model;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.simplemodel.DriversVideoModel;

import java.util.ArrayList;
import java.util.List;

public class CarDetailVideoImgModel extends DriversVideoModel {
    public int motor_video_main_type;

    public String tag;

    public String cover_title;

    public int displayType;

    @Override
    public SimpleItem createItem(boolean showNegativeFeedback) {
        return new CarDetailVideoImgItem(this, showNegativeFeedback);
    }

    public static List<CarDetailVideoImgModel> transDatas(List<CarDetailVideoListModel.CarDetailVideoBean> videos, int displayType) {
        List<CarDetailVideoImgModel> result = new ArrayList<>();

        if (videos == null || videos.isEmpty()) {
            return result;
        }

        // Null beans and beans without info are dropped. The info objects themselves are returned
        // after displayType is written into them, so each tile sizes itself by its parent card's
        // type.
        for (CarDetailVideoListModel.CarDetailVideoBean video : videos) {
            if (video == null || video.info == null) {
                continue;
            }

            video.info.displayType = displayType;
            result.add(video.info);
        }
        return result;
    }

}
