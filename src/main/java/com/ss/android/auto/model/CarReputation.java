/*
 * Builds a car reputation summary from a JSON response: a title, a list of voice entries and at
 * most two comment category models. The static parser reads data.info.audio.info for voices and
 * data.info.comment.info for categories, then hands them to the constructor. The constructor sums
 * the two categories' tag counts into tagAllCount.
 */
package com.ss.android.auto.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

public class CarReputation {
    public String mTitle;
    public List<CarRepVoice> mVoiceList;
    public CarRepCommentModel mFirstCommentModel;
    public CarRepCommentModel mSecondCommentModel;
    private int firstCommentTagCount;
    private int secondCommentTagCount;

    public CarReputation(String title, List<CarRepVoice> voiceList, CarRepCommentModel firstCommentModel, CarRepCommentModel secondCommentModel) {
        mTitle = title;
        mVoiceList = voiceList;
        mFirstCommentModel = firstCommentModel;
        mSecondCommentModel = secondCommentModel;
        // A null model or a null tag list counts as zero tags. For example, 3 tags in the first
        // category and a null second model give tagAllCount 3.
        if (mFirstCommentModel != null) {
            firstCommentTagCount = mFirstCommentModel.tag_list == null ? 0 : mFirstCommentModel.tag_list.size();
        }
        if (mSecondCommentModel != null) {
            secondCommentTagCount = mSecondCommentModel.tag_list == null ? 0 : mSecondCommentModel.tag_list.size();
        }
        tagAllCount = firstCommentTagCount + secondCommentTagCount;
    }

    public static CarReputation getCarReputationFromJson(JsonObject jsonObject) throws Exception {
        // Any message other than success returns null. Objects missing along the expected path
        // surface as exceptions, which the method lets propagate.
        if ("success".equals(jsonObject.get("message").getAsString())) {
            JsonObject dataObject = jsonObject.getAsJsonObject("data");
            JsonObject infoObject = dataObject.getAsJsonObject("info");
            JsonObject infoAudioObject = infoObject.getAsJsonObject("audio");
            List<CarRepVoice> voiceList = CarRepVoice.getCarRepVoiceFromJson(infoAudioObject.getAsJsonArray("info"));

            JsonObject commentObject = infoObject.getAsJsonObject("comment");
            JsonArray infoArray = commentObject.getAsJsonArray("info");
            List<CarRepCommentModel> list = CarRepCommentModel.getCarRepCommentModelListFromJson(infoArray);
            CarRepCommentModel firstCommentModel = null;
            CarRepCommentModel secondCommentModel = null;
            // An empty list leaves both models null, and entries after the second are ignored.
            if (list.size() == 1) {
                firstCommentModel = list.get(0);
            } else if (list.size() >= 2) {
                firstCommentModel = list.get(0);
                secondCommentModel = list.get(1);
            }

            String title = dataObject.get("tag_name").getAsString();
            return new CarReputation(title, voiceList, firstCommentModel, secondCommentModel);
        }
        return null;
    }

    private int tagAllCount;

    public int getTagAllCount() {
        return tagAllCount;
    }

    /**
     * Replaces the sum computed in the constructor.
     */
    public void setTagAllCount(int tagAllCount) {
        this.tagAllCount = tagAllCount;
    }
}
